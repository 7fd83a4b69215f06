/*
 * Customises the inherited homepage banner fragment by keeping its header frame hidden and
 * replacing its pull-to-refresh and scroll wiring. Starting a pull turns the status bar dark, and
 * a reset turns it light again. A completed pull asks the presenter to show data again with
 * onShow(false, false). Scrolling passes the top view's on-screen offset to the search header
 * operator so it can set its gradient.
 */
package com.syvero.customhomepage.view;

import android.support.v4.widget.NestedScrollView;
import android.view.View;

import com.syvero.tuser.common.base.view.ImmersedStatusBarUtil;
import com.syvero.customhomepage.widget.HomePtrClassicHeader;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

public class JZCustomHomePageBannerFragment extends CustomHomePageBannerFragment {

    @Override
    protected void initOperator(View view) {
        super.initOperator(view);
        // Hidden right after the base setup, so the base header frame never shows in this variant.
        mHeaderFrameLayout.setVisibility(View.GONE);
    }

    @Override
    protected void refreshView() {
        mPtrFrame.setStatusListener(new HomePtrClassicHeader.onStatusListener() {
            @Override
            public void onUIRefreshPrepare() {
                // Hidden again on every pull and reset, so refresh states cannot bring the header
                // frame back.
                mHeaderFrameLayout.setVisibility(View.GONE);
                ImmersedStatusBarUtil.setDarkStatusBar(getActivity());
            }

            @Override
            public void onUIRefreshBegin() {

            }

            @Override
            public void onUIRefreshComplete() {

            }

            @Override
            public void onUIReset() {
                mHeaderFrameLayout.setVisibility(View.GONE);
                ImmersedStatusBarUtil.setLightStatusBar(getActivity());
            }
        });
        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Refresh is allowed only when mScrollView is at its top; the content view that
                // the frame passes in is not used for this check.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mScrollView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                getP().onShow(false, false);
            }
        });

        mScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                int[] location = new int[2];
                mTopView.getLocationOnScreen(location);
                // Negating the screen Y turns upward travel into a positive value. For example, if
                // the top view sits at y = -120 after scrolling, locY is 120.
                int locY=-location[1];
                if (mHeaderSearchOperator != null){
                    mHeaderSearchOperator.setViewGradient(locY);
                }
            }
        });
    }

}
