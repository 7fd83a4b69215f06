/*
 * Hosts AppDisplayFragment as the only page of a base tabbed activity with its tab bar hidden. The
 * launching intent's extras are handed to that fragment as its arguments. Back presses, activity
 * results and orientation changes are forwarded to it. On creation it also requests the contacts
 * permission if it has not been granted.
 */
package com.syvero.tcreader.mwap.appui.view;

import android.Manifest;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.syvero.tcontactcommon.view.BaseFragment;
import com.syvero.tcardcommon.view.BaseFragmentActivity;
import com.syvero.tcreader.R;

import java.util.ArrayList;

public class AppDisplayActivity extends BaseFragmentActivity {

    public static final int INDEX_FIRST = 0;

    @Override
    public void onPrepareTabSpecs(ArrayList<TabSpec> tabs) {
        // The single tab sits at INDEX_FIRST and shows AppDisplayFragment.
        TabSpec tabspeNews = new TabSpec(R.string.defalut_title, null, INDEX_FIRST, AppDisplayFragment.class);
        tabs.add(tabspeNews);

    }

    @Override
    public void setCustomViewPagerMarginBottom() {
        // Gives the pager a full-parent layout, so content fills the screen with no space kept at
        // the bottom for the tab bar.
        if (mViewPager != null) mViewPager.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    protected void onCreate(Bundle arg0) {
        // The default tab index is assigned before super.onCreate runs.
        mDefTabIndex = INDEX_FIRST;
        super.onCreate(arg0);
        // The tab strip is hidden because only one page exists.
        if (tabContainer != null) tabContainer.setVisibility(View.GONE);
        BaseFragment currentFragment = getCurrentFragment();
        if(getIntent() !=null){
            // Passes the launching extras on as the fragment's arguments, where AppDisplayFragment
            // reads its OPEN_APP_INFO entry.
            currentFragment.setArguments(getIntent().getExtras());
        }
        requestContactPermissions();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (getCurrentFragment() != null){
            // Results are forwarded so the fragment can react to request 10001 and to result code
            // 999.
            getCurrentFragment().onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the fragment alone decides between going back in the web history
        // and finishing; if the current fragment is another type, back does nothing.
        if (getCurrentFragment() instanceof AppDisplayFragment) {
            ((AppDisplayFragment)getCurrentFragment()).onBackPressed();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Portrait shows the fragment's title bar and landscape hides it; any other orientation
        // value leaves it unchanged.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            BaseFragment currentFragment = getCurrentFragment();
            if (currentFragment != null && currentFragment instanceof AppDisplayFragment) {
                AppDisplayFragment appDisplayFragment = (AppDisplayFragment) currentFragment;
                appDisplayFragment.showHeadView();
            }
        }
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            BaseFragment currentFragment = getCurrentFragment();
            if (currentFragment != null && currentFragment instanceof AppDisplayFragment) {
                AppDisplayFragment appDisplayFragment = (AppDisplayFragment) currentFragment;
                appDisplayFragment.hideHeadView();
            }
        }
    }

    /**
     * 申请通讯录的权限
     */
    private void requestContactPermissions() {
        // The request is made only when READ_CONTACTS is not already granted.
        if (!hasPermission(Manifest.permission.READ_CONTACTS)) {
            requestPermissions(Manifest.permission.READ_CONTACTS);
        }
    }
}
