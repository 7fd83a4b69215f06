/*
 * Hosts a standalone topline feed screen. It hides the base activity's header and places a new
 * ToplineFragment into the activity_topline layout, with no margin argument, so there is no bottom
 * padding.
 */
package com.syvero.content.topline.topline;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.syvero.content.business.view.base.BaseTitleActivity;
import com.syvero.content.business.view.base.Header;
import com.syvero.content.topline.R;

public class ToplineActivity extends BaseTitleActivity {
    @Override
    public Header onCreateHeader(RelativeLayout headLayout) {
        Header.Builder builder = new Header.Builder(getApplicationContext(), headLayout);
        Header header = builder.build();
        header.hideHeader();
        return header;
    }

    @Override
    public View onCreateContentView() {
        // FragmentTransaction.commit is asynchronous, so the replace into topline_fragment runs
        // after this view has been returned to the base class and attached.
        View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.activity_topline, null);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.replace(R.id.topline_fragment, new ToplineFragment());
        transaction.commit();
        return view;
    }
}
