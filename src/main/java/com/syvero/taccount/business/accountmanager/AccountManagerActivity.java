/*
 * Builds its content view in code as a single FrameLayout and installs the account manager
 * fragment into it as the root.
 */
package com.syvero.taccount.business.accountmanager;

import android.os.Bundle;
import android.widget.FrameLayout;

import com.syvero.taccount.R;
import com.syvero.taccount.archframework.layout.BaseFragmentActivity;

/**
 * Hosts the account manager page; the pages it opens stack on the same root.
 */
public class AccountManagerActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        // setRootFragment is given this id as the container, so the id must be set before the
        // fragment is placed.
        root.setId(R.id.taccount_fragment_root);
        setContentView(root);
        setRootFragment(savedInstanceState, R.id.taccount_fragment_root, new AccountManagerFragment());
    }
}
