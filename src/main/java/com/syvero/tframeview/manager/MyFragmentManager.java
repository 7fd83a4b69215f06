/*
 * Supplies one tab of a tabbed screen: getMainView creates the tab's content fragment, and
 * getTabView inflates the tab button, whose selected state onShow and onHide then switch.
 * getTabView must run before onShow or onHide, because both use the tab view it stores. The click,
 * activity-result and key callbacks only log.
 */
package com.syvero.tframeview.manager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvero.tframeview.R;
import com.syvero.tframeview.fragment.MyFragment;
import com.syvero.tframeview.uitls.DrawableSelectorUtils;
import com.syvero.tlog.TLog;

/**
 * 我自己UI的业务逻辑
 *
 */
public class MyFragmentManager {

    private final static String TAG = MyFragmentManager.class.getSimpleName();

    private Context mContext;
    /**
     * Replaced on every getMainView call; it holds the last fragment created.
     */
    private Fragment mMaintView;
    private View mTabView;

    public MyFragmentManager(Context context) {
        TLog.logD(TAG, "MainViewManager");
        mContext = context;
    }

    public Fragment getMainView(Context context) {
        TLog.logD(TAG, "getMainView");
        mMaintView = new MyFragment();
        return mMaintView;
    }

    @SuppressLint("ResourceType")
    public View getTabView(Context context) {
        TLog.logD(TAG, "getTabView");
        mTabView = View.inflate(context, R.layout.layout_tab_my_main, null);

        ImageView icon = (ImageView) mTabView.findViewById(R.id.main_tab_icon);
        icon.setImageDrawable(DrawableSelectorUtils.getDrawableSelector(context, R.drawable.tab_app_my_blue, R.drawable.tab_app_my_gray));
        TextView text = (TextView) mTabView.findViewById(R.id.main_tab_text);
        text.setText(R.string.my_tab_name);
        // The tab starts unselected; onShow and onHide flip that state later.
        mTabView.setSelected(false);
        return mTabView;
    }

    public void onTabClick() {
        TLog.logD(TAG, "onTabClick");
    }

    public void onTabDoubleClick() {
        TLog.logD(TAG, "onTabDoubleClick");
    }

    /**
     * Throws NullPointerException if getTabView has not been called yet, since mTabView is only
     * set there.
     */
    public void onShow() {
        TLog.logD(TAG, "onShow");
        mTabView.setSelected(true);
    }

    public void onHide() {
        TLog.logD(TAG, "onHide");
        mTabView.setSelected(false);
    }

    public void onActivityResultFun(int requestCode, int resultCode, Intent data) {
        TLog.logD(TAG, "onActivityResult: " + requestCode + " " + resultCode + " " + data);
    }

    /**
     * Always returns true, whatever the key.
     */
    public boolean onKeyDownFun(int keyCode, KeyEvent event) {
        TLog.logD(TAG, "onKeyDown: " + keyCode + " " + event);
        return true;
    }
}
