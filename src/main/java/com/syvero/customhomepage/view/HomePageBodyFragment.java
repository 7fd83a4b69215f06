/*
 * Shows the homepage body as a two-page ViewPager, each page its own CustomHomePageFragment
 * instance. The base header container is hidden and no presenter is created. showHomePage jumps to
 * page 0 and changeHomePage toggles between pages 0 and 1. Both need onCreateContentView to have
 * built the pager first.
 */
package com.syvero.customhomepage.view;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.syvero.customhomepage.R;
import com.syvero.customhomepage.adapter.HomepageBodyAdapter;
import com.syvero.customhomepage.base.view.BaseFragment;
import com.syvero.customhomepage.base.view.Header;

import java.util.ArrayList;
import java.util.List;

import rx.subscriptions.CompositeSubscription;

public class HomePageBodyFragment extends BaseFragment {

    private ViewPager mViewPager;
    private List<Fragment> mFragmentList;
    private CompositeSubscription mSubscriptions;

    @Override
    public Header onCreateHeader(RelativeLayout hearderContainer) {
        // Hides the base class's header container and returns null, so no Header object is built
        // for this fragment.
        hearderContainer.setVisibility(View.GONE);
        return null;
    }

    @Override
    public View onCreateContentView() {
        // The divider line is hidden only on KitKat (API 19) and newer; older devices keep it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mDivideLine.setVisibility(View.GONE);
        }
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.hp_fragment_homepage_body, null);
        mViewPager = (ViewPager) view.findViewById(R.id.mVp);
        mFragmentList = new ArrayList<>();
        // Two separate instances are added so that each pager page owns its own fragment object.
        mFragmentList.add(new CustomHomePageFragment());
        mFragmentList.add(new CustomHomePageFragment());
        // Uses the child fragment manager for the pager pages.
        HomepageBodyAdapter adapter = new HomepageBodyAdapter(getChildFragmentManager(), mFragmentList);
        mViewPager.setAdapter(adapter);
        addChangeListener();
        return view;
    }

    public void showHomePage() {
        mViewPager.setCurrentItem(0);
    }

    public void changeHomePage() {
        // The toggle assumes exactly two pages: any index other than 0 leads back to 0.
        if (mViewPager.getCurrentItem() == 0) {
            mViewPager.setCurrentItem(1);
        } else {
            mViewPager.setCurrentItem(0);
        }
    }

    @Override
    public void onDestroy() {
        // Unsubscribes any held Rx subscriptions before the base teardown and drops the reference,
        // so a repeat call does nothing.
        if (null != mSubscriptions) {
            mSubscriptions.unsubscribe();
            mSubscriptions = null;
        }
        super.onDestroy();
    }

    private void addChangeListener() {
    }

    @Override
    public void initData(Bundle bundle) {
    }

    @Override
    public void skinSwitch() {

    }

    @Override
    public Object newP() {
        return null;
    }
}
