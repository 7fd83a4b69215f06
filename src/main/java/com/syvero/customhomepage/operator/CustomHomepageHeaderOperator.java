/*
 * Drives the top area of a home page list: a banner of up to five app entries and a tappable
 * authentication prompt image. init must run first, because it stores the context, pull-to-refresh
 * frame and presenter that initView relies on before wiring the prompt's click. Afterwards
 * setBannerUpdate feeds banner data and shows or hides the whole header, setUserApproveStatus
 * toggles the prompt, and onResume and onPause start and stop auto-play. A banner click reads the
 * list setBannerUpdate last stored and hands that entry to the presenter.
 */
package com.syvero.customhomepage.operator;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.syvero.customhomepage.R;
import com.syvero.customhomepage.bean.AppGroupsBean;
import com.syvero.customhomepage.bean.FirstPageInfo;
import com.syvero.customhomepage.presenter.CustomHomePageBannerPresenter;
import com.syvero.customhomepage.util.DensityUtil;
import com.syvero.customhomepage.util.HomepageRouter;
import com.syvero.customhomepage.widget.HomepageBannerImageLoader;
import com.syvero.customhomepage.widget.HomepageCusPtrClassicFrameLayout;
import com.syvero.customhomepage.widget.HomepageHeanderBanner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

public class CustomHomepageHeaderOperator implements View.OnClickListener {

    protected HomepageHeanderBanner banner;
    protected HomepageCusPtrClassicFrameLayout mPtrfView;
    protected Context context;
    protected ImageView mAuthIv;
    protected LinearLayout headLl;
    /**
     * Entries now on the banner, at most five; null until setBannerUpdate runs, so clicks before
     * then are ignored.
     */
    protected List<FirstPageInfo> mDataList;
    protected CustomHomePageBannerPresenter presenter;

    public void init(Context context, CustomHomePageBannerPresenter presenter, View headView, HomepageCusPtrClassicFrameLayout mPtrfView){
        // These are set before initView because it measures with context and passes mPtrfView to
        // the banner.
        this.context = context;
        this.mPtrfView = mPtrfView;
        this.presenter = presenter;
        initView(headView);
        initOnClick();
    }

    protected void initView(View view){
        headLl = view.findViewById(R.id.header_view);
        // The header starts hidden and appears only once setBannerUpdate gets at least one entry.
        headLl.setVisibility(View.GONE);
        mAuthIv = view.findViewById(R.id.no_auth_iv);
        LinearLayout.LayoutParams authParams = (LinearLayout.LayoutParams) mAuthIv.getLayoutParams();
        // Width is screen width minus 15dp on each side; e.g. a 1080px screen at density 3 gives
        // 1080 - 90 = 990px, and the height below becomes (int)(990 * 42 / 345F) = 120px.
        int bannerWidth = DensityUtil.getWidth(context) - DensityUtil.dip2px(context, 15 * 2);
        authParams.width = bannerWidth;
        //宽高比为345 : 42
        authParams.height = (int) (bannerWidth * 42 / 345F);
        authParams.gravity = Gravity.CENTER_HORIZONTAL;
        int left = DensityUtil.dip2px(context, 15);
        int top = DensityUtil.dip2px(context, 15);
        int right = DensityUtil.dip2px(context, 15);
        int bottom = DensityUtil.dip2px(context, 3);
        //设置图片的外边距
        authParams.setMargins(left, top, right, bottom);
        mAuthIv.setLayoutParams(authParams);
        banner = view.findViewById(R.id.header_banner);
        banner.setParentView(mPtrfView);
        banner.setBannerStyle(1);
        banner.setViewPagerIsScroll(true);
        banner.setImageLoader(new HomepageBannerImageLoader());
        banner.setDelayTime(3000);
        banner.setIndicatorGravity(7);
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // A position past the list, such as a stale index after the data shrank, is
                // dropped instead of throwing.
                if(mDataList==null||position >= mDataList.size()){
                    return;
                }
                //heanderBannerView没有的数据不能点击
                if(TextUtils.isEmpty(mDataList.get(position).getAppTitle())||mDataList.get(position).getAppId()==null){
                    return;
                }
                presenter.ListViewItemClick(mDataList.get(position));
                presenter.getV().setNormalClick(true);
            }
        });
    }

    protected void initOnClick(){
        mAuthIv.setOnClickListener(this);
    }



    @Override
    public void onClick(View view) {
        int id = view.getId();

        if (id == R.id.no_auth_iv) {
            HomepageRouter.openAuthenticationLevelPage(context);
        }
    }

    public void setBannerUpdate(AppGroupsBean appGroup) {
        // A fresh list is built on every call, so a null bean or null app list empties the banner
        // and hides the header.
        mDataList = new ArrayList<>();
        if (appGroup != null && appGroup.getAppInfoList() != null) {
            // The entries from appGroup are copied into a new list, so the bean's own list is
            // never changed here.
            mDataList.addAll(appGroup.getAppInfoList());
        }
        if (mDataList.size() == 0) {
            headLl.setVisibility(View.GONE);
        } else {
            headLl.setVisibility(View.VISIBLE);
        }
        if (mDataList.size() > 5) {
            // subList keeps only the first five of the copy; e.g. seven entries leave indexes 0 to
            // 4.
            mDataList = mDataList.subList(0, 5);
        }
        banner.update(mDataList);
    }

    public void setUserApproveStatus(String statusCode) {
        // Only "L1" shows the prompt; any other non-empty code hides it, and a null or empty code
        // leaves it unchanged.
        if (!TextUtils.isEmpty(statusCode)) {
            if ("L1".equals(statusCode)) {
                mAuthIv.setVisibility(View.VISIBLE);
                return;
            }
            mAuthIv.setVisibility(View.GONE);
        }
    }

    public void onResume() {
        // banner is null until init runs, so lifecycle calls before then do nothing.
        if (banner != null) {
            banner.startAutoPlay();
        }
    }

    public void onPause() {
        if (banner != null) {
            banner.stopAutoPlay();
        }
    }
}
