/*
 * Shows every app of the group as a slide in an auto-rotating HomepageBanner and forwards a tapped
 * slide's app to the shared item-click listener. inflateContentView finds the banner, passes it
 * the pull-to-refresh frame and sets the base class's bottom line to GONE. bindContentView
 * configures style, image loader, delay, indicator and click handler on every call, then feeds in
 * the list and shows the banner only when the list has entries.
 */
package com.syvero.toonlib.business.homepageround.holder;

import android.view.View;

import com.syvero.toonlib.R;
import com.syvero.toonlib.business.homepageround.base.BaseHeaderViewHolder;
import com.syvero.toonlib.business.homepageround.bean.FirstPageInfo;
import com.syvero.toonlib.business.homepageround.listener.OnItemClickAPP;
import com.syvero.toonlib.business.homepageround.util.ViewHolder;
import com.syvero.toonlib.business.homepageround.widget.HomepageBanner;
import com.syvero.toonlib.business.homepageround.widget.HomepageBannerImageLoader;
import com.syvero.toonlib.business.homepageround.widget.HomepageCusPtrClassicFrameLayout;
import com.youth.banner.listener.OnBannerListener;

import java.util.List;

/*
 * 首页样式（展示n个app，banner轮播图）
 *
 */
public class HomeTypeKHolder extends BaseHeaderViewHolder {

    private HomepageBanner banner;

    public HomeTypeKHolder(View view, OnItemClickAPP apponclick, HomepageCusPtrClassicFrameLayout mPtrFrame) {
        super(view, apponclick, mPtrFrame);
    }

    @Override
    protected int getContentResId() {
        return R.layout.adapter_item_view_type_k;
    }

    @Override
    protected void inflateContentView() {
        banner = (HomepageBanner) ViewHolder.get(itemView, R.id.banner);
        banner.setParentView(mPtrFrame);
        setBottomLine(View.GONE);
    }

    @Override
    protected void bindContentView() {

        final List<FirstPageInfo> applist = mAppGroupsBean.getAppInfoList();
        // A null list skips all setup and leaves the banner as an earlier bind left it; an empty
        // list is still passed to update, and the banner is then hidden.
        if (applist != null) {
            //设置banner样式
            this.banner.setBannerStyle(1);
            this.banner.setViewPagerIsScroll(true);
            //设置图片加载器
            this.banner.setImageLoader(new HomepageBannerImageLoader());
            //设置轮播时间
            this.banner.setDelayTime(3000);
            //设置小标志位置
            this.banner.setIndicatorGravity(6);
            //设置点击事件
            this.banner.setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(int position) {

                    // The position is checked against the list size before get, and null entries
                    // or a missing listener are skipped instead of throwing.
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
