/*
 * Builds the layout in code: a vertical LinearLayout with the navigation bar first and the
 * subclass's view filling the rest. Subclasses set up the bar in onCreateHeader, supply their view
 * from onCreateContentView, and may load data in initDataForActivity, which runs last, once all
 * views exist.
 */
package com.syvero.tskin.view.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;

import com.syvero.toon.view.navigationBar.NavigationBar;
import com.syvero.tskin.utils.IssLoadingDialog;

/**
 * Screen with a navigation bar on top and the subclass's content below it, and a loading dialog.
 */
public abstract class BaseStyleTitleActivity extends AppCompatActivity {

    private IssLoadingDialog mLoadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        NavigationBar header = new NavigationBar(this);
        root.addView(header, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        setContentView(root);
        // Runs after setContentView, so the bar is already attached to the window when the
        // subclass configures it.
        onCreateHeader(header);
        // A null content view is allowed and leaves only the bar on screen.
        View content = onCreateContentView();
        if (content != null) {
            // A height of 0 with weight 1 makes the content take all of the height left under the
            // bar.
            root.addView(content, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        }
        initDataForActivity();
    }

    public abstract void onCreateHeader(NavigationBar header);

    public abstract View onCreateContentView();

    public void initDataForActivity() {
    }

    public void showLoadingDialog(boolean cancelable, String content) {
        // Keeps a dialog from opening over a screen that is already closing.
        if (isFinishing()) {
            return;
        }
        // The dialog is created once and then reused, so later calls only change its cancelable
        // flag and its text.
        if (mLoadingDialog == null) {
            mLoadingDialog = new IssLoadingDialog(this);
        }
        mLoadingDialog.setCancelable(cancelable);
        mLoadingDialog.show(content);
    }

    public void dismissLoadingDialog() {
        // Does nothing if the dialog was never created or is already hidden.
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }
}
