/*
 * Hosts ContactMainFragment in a FrameLayout made in code and forwards back presses and activity
 * results to it.
 */
package com.syvero.tcontact.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.syvero.tcontactcommon.view.BaseActivity;

/**
 * The contact main page as a screen of its own (the page the contact tab shows).
 */
public class ContactMainActivity extends BaseActivity {

    private ContactMainFragment mFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        // A fixed id lets the fragment manager put a restored fragment back into this container
        // after recreation.
        container.setId(android.R.id.primary);
        setContentView(container);
        // After recreation the fragment is already restored, so it is looked up here; adding
        // another would stack a second copy.
        if (savedInstanceState != null) {
            mFragment = (ContactMainFragment) getSupportFragmentManager().findFragmentById(container.getId());
        }
        if (mFragment == null) {
            mFragment = new ContactMainFragment();
            getSupportFragmentManager().beginTransaction().add(container.getId(), mFragment).commit();
        }
    }

    @Override
    public void onBackPressed() {
        // The fragment returns true when it handled back itself; only false lets the default back
        // handling run.
        if (!mFragment.onBackPress()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mFragment.onActivityResult(requestCode, resultCode, data);
    }
}
