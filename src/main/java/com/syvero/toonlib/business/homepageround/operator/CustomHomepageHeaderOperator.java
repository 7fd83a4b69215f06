/*
 * Sets up a homepage header that holds an authentication prompt image and an auto-playing carousel
 * of app entries. `init` must run before the other methods, because it binds the views and click
 * listeners they use. `setBannerUpdate` copies at most five apps into `mDataList`, and the
 * banner's click handler reads that same list to pick the app it hands to the presenter.
 * `setUserApproveStatus` toggles the prompt image, and `onResume`/`onPause` start and stop the
 * carousel's auto-play.
 */
package com.syvero.toonlib.business.homepageround.operator;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.syvero.toonlib.R;
import com.syvero.toonlib.business.homepageround.bean.AppGroupsBean;
import com.syvero.toonlib.business.homepageround.bean.FirstPageInfo;
import com.syvero.toonlib.business.homepageround.presenter.CustomHomePageBannerPresenter;
import com.syvero.toonlib.business.homepageround.util.DensityUtil;
import com.syvero.toonlib.business.homepageround.util.HomepageRouter;
import com.syvero.toonlib.business.homepageround.widget.HomepageBannerImageLoader;
import com.syvero.toonlib.business.homepageround.widget.HomepageCusPtrClassicFrameLayout;
import com.syvero.toonlib.business.homepageround.widget.HomepageHeanderBanner;
import com.youth.banner.BannerConfig;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

public class CustomHomepageHeaderOperator implements View.OnClickListener {
    protected HomepageHeanderBanner banner;
    protected List<FirstPageInfo> mDataList;
    protected LinearLayout headLl;
    protected HomepageCusPtrClassicFrameLayout mPtrfView;
    protected ImageView mAuthIv;
    protected Context context;
    protected CustomHomePageBannerPresenter presenter;

    /**
     * `context` and `mPtrfView` are stored first because `initView` reads both. `initOnClick` runs
     * last because it needs `mAuthIv`, which `initView` binds.
     */
    public void init(Context context, CustomHomePageBannerPresenter presenter, View headView, HomepageCusPtrClassicFrameLayout mPtrfView) {
        this.context = context;
        this.mPtrfView = mPtrfView;
        this.presenter = presenter;
        initView(headView);
        initOnClick();
    }

    protected void initView(View view) {
        headLl = (LinearLayout) view.findViewById(R.id.header_view);
        headLl.setVisibility(View.GONE);
        mAuthIv = (ImageView) view.findViewById(R.id.no_auth_iv);
        LinearLayout.LayoutParams ivLayoutParams = (LinearLayout.LayoutParams) mAuthIv.getLayoutParams();
        // The image spans the screen width minus 30dp, matching the 15dp left and right margins
        // below. Its height keeps a 345:42 ratio: on a 1080 px screen with 30dp = 30 px, the width
        // is 1050 and the height is (int)(44100 / 345.0f) = 127.
        int imageWidth = DensityUtil.getWidth(context) - DensityUtil.dip2px(context, 30);
        ivLayoutParams.width = imageWidth;
        ivLayoutParams.height = (int) (imageWidth * 42 / 345.0f);
        ivLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        ivLayoutParams.setMargins(DensityUtil.dip2px(context, 15), DensityUtil.dip2px(context, 15), DensityUtil.dip2px(context, 15),
                DensityUtil.dip2px(context, 3));
        mAuthIv.setLayoutParams(ivLayoutParams);

        banner = (HomepageHeanderBanner) view.findViewById(R.id.header_banner);
        banner.setParentView(mPtrfView);
        //设置样式，里面有很多种样式可以自己都看看效果
        banner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
        //允许ViewPager滑动
        banner.setViewPagerIsScroll(true);
        //设置图片加载器
        banner.setImageLoader(new HomepageBannerImageLoader());
        //设置轮播间隔
        banner.setDelayTime(3000);
        //设置指示器位置（当banner模式中有指示器时）
        banner.setIndicatorGravity(BannerConfig.RIGHT);
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // The position is checked against `mDataList` because the banner was last fed that
                // list. An entry is opened only when it has a non-empty title and a non-null app
                // id.
                if (mDataList != null && position < mDataList.size()) {
                    if (!TextUtils.isEmpty(mDataList.get(position).getAppTitle()) && mDataList.get(position).getAppId() != null) {
                        presenter.ListViewItemClick(mDataList.get(position));
                        presenter.getV().setNormalClick(true);
                    }
                }
            }
        });
    }


    protected void initOnClick() {
        mAuthIv.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.no_auth_iv) {
            //认证页面跳转
            HomepageRouter.openAuthenticationLevelPage(context);
        }
    }

    /**
     * A null bean or a null app list leaves the list empty and hides the header. Otherwise the
     * bean's apps are copied into a new mDataList, so the bean's own list is never changed here.
     */
    public void setBannerUpdate(AppGroupsBean bean) {
        mDataList = new ArrayList<>();
        if (bean != null && bean.getAppInfoList() != null) {
            mDataList.addAll(bean.getAppInfoList());
        }
        if (mDataList.size() == 0) {
            headLl.setVisibility(View.GONE);
        } else {
            headLl.setVisibility(View.VISIBLE);
        }
        // The banner shows at most five entries. subList is a view over this operator's copy of
        // the list.
        if (mDataList.size() > 5) {
            mDataList = mDataList.subList(0, 5);
        }
        // The banner shows the same list the click handler indexes, so each click position maps to
        // the entry on screen.
        banner.update(mDataList);
    }


    /**
     * A null or empty level leaves the image as it was. Otherwise only "L1" shows the image, and
     * any other level hides it.
     */
    public void setUserApproveStatus(String level) {
        if (!TextUtils.isEmpty(level)) {
            if ("L1".equals(level)) {
                mAuthIv.setVisibility(View.VISIBLE);
            } else {
                mAuthIv.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The null check lets this run before `init` has bound the banner, in which case it does
     * nothing.
     */
    public void onResume() {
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
