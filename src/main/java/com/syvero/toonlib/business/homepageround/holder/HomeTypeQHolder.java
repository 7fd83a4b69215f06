/*
 * Shows the group's apps as a full-width HomepageHeanderBanner whose height keeps a 172:375 ratio
 * to the width that DensityUtil.getWidth returns. inflateContentView sizes the banner and hands it
 * the pull-to-refresh frame. bindContentView then configures the banner, wires clicks to the
 * shared item-click listener and feeds it the list, showing the banner only when there are
 * entries.
 */
package com.syvero.toonlib.business.homepageround.holder;

import android.view.View;
import android.widget.LinearLayout;

import com.syvero.toonlib.R;
import com.syvero.toonlib.business.homepageround.base.BaseHeaderViewHolder;
import com.syvero.toonlib.business.homepageround.bean.FirstPageInfo;
import com.syvero.toonlib.business.homepageround.listener.OnItemClickAPP;
import com.syvero.toonlib.business.homepageround.util.DensityUtil;
import com.syvero.toonlib.business.homepageround.util.ViewHolder;
import com.syvero.toonlib.business.homepageround.widget.HomepageBannerImageLoader;
import com.syvero.toonlib.business.homepageround.widget.HomepageCusPtrClassicFrameLayout;
import com.syvero.toonlib.business.homepageround.widget.HomepageHeanderBanner;
import com.youth.banner.listener.OnBannerListener;

import java.util.List;

/*
 * 首页热点活动(banner轮播图,适用于通栏)
 *
 */
public class HomeTypeQHolder extends BaseHeaderViewHolder {

    private HomepageHeanderBanner banner;

    public HomeTypeQHolder(View view, OnItemClickAPP apponclick, HomepageCusPtrClassicFrameLayout mPtrFrame) {
        super(view, apponclick, mPtrFrame);
    }

    @Override
    protected int getContentResId() {
        return R.layout.adapter_item_view_type_q;
    }

    @Override
    protected void inflateContentView() {
        banner = (HomepageHeanderBanner) ViewHolder.get(itemView, R.id.banner);
        LinearLayout.LayoutParams bannerParams = (LinearLayout.LayoutParams) banner.getLayoutParams();
        bannerParams.weight = DensityUtil.getWidth(mContext);
        // Height is width × 172 / 375, truncated to int. For a width of 1080 px that is 185760 /
        // 375 = 495.36, so 495 px.
        bannerParams.height = (int) (DensityUtil.getWidth(mContext) * 172 / 375.0f);
        banner.setLayoutParams(bannerParams);
        banner.setParentView(mPtrFrame);
    }

    @Override
    protected void bindContentView() {

        final List<FirstPageInfo> applist = mAppGroupsBean.getAppInfoList();
        // A null list leaves the banner untouched; an empty list is still passed to update, and
        // the banner is then set to GONE.
        if (applist != null) {
            //设置banner样式
            this.banner.setBannerStyle(1);
            this.banner.setViewPagerIsScroll(true);
            //设置图片加载器
            this.banner.setImageLoader(new HomepageBannerImageLoader());
            //设置轮播时间
            this.banner.setDelayTime(3000);
            //设置小标志位置
            this.banner.setIndicatorGravity(7);
            //设置点击事件
            this.banner.setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(int position) {
                    // The index is checked against the list size, and null entries or a missing
                    // listener are skipped, so a position outside the list does nothing.
                    if (applist != null && position < applist.size()) {
                        FirstPageInfo fpi = applist.get(position);
                        if (fpi != null && mApponclick != null) {
                            mApponclick.onitemClick(fpi);
                        }
                    }
                }
            });
            //设置轮播数据
            this.banner.update(applist);

            if (applist.size() > 0) {
                this.banner.setVisibility(View.VISIBLE);
            } else {
                this.banner.setVisibility(View.GONE);
            }
        }

    }
}
