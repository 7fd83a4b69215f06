/*
 * Shows the group's app entries as an auto-playing image banner whose height follows the screen
 * width. inflateContentView sizes the banner and hands it the frame passed to the constructor.
 * bindContentView sets the style, image loader, delay and indicator, and registers a click handler
 * that maps a page position back to its app entry. It then loads the list and hides the banner
 * when the list is empty. A null list leaves the banner exactly as it was.
 */
package com.syvero.customhomepage.holder;

import android.view.View;
import android.widget.LinearLayout;

import com.syvero.customhomepage.R;
import com.syvero.customhomepage.base.BaseHeaderViewHolder;
import com.syvero.customhomepage.bean.FirstPageInfo;
import com.syvero.customhomepage.listener.OnItemClickAPP;
import com.syvero.customhomepage.util.DensityUtil;
import com.syvero.customhomepage.util.ViewHolder;
import com.syvero.customhomepage.widget.HomepageBannerImageLoader;
import com.syvero.customhomepage.widget.HomepageCusPtrClassicFrameLayout;
import com.syvero.customhomepage.widget.HomepageHeanderBanner;
import com.youth.banner.listener.OnBannerListener;

import java.util.List;

/**
 * 轮播
 */

public class HomeType1010Holder extends BaseHeaderViewHolder {


    private HomepageHeanderBanner banner;
    public HomeType1010Holder(View itemView, OnItemClickAPP apponclick, HomepageCusPtrClassicFrameLayout mPtrFrame) {
        super(itemView, apponclick, mPtrFrame);
    }

    @Override
    protected int getContentResId() {
        return R.layout.hp_adapter_item_view_type_1010;
    }

    @Override
    protected void inflateContentView() {
        banner = (HomepageHeanderBanner) ViewHolder.get(itemView, R.id.banner);
        LinearLayout.LayoutParams bannerParams = (LinearLayout.LayoutParams) banner.getLayoutParams();
        bannerParams.weight = DensityUtil.getWidth(mContext);
        // Keeps a 375:172 width-to-height ratio. On a 1080 px wide screen the height is 1080 * 172
        // / 375f = 495.36, which the cast cuts to 495.
        bannerParams.height = (int) (DensityUtil.getWidth(mContext) * 172 / 375f);
        banner.setLayoutParams(bannerParams);
        banner.setParentView(mPtrFrame);

    }

    @Override
    protected void bindContentView() {
        final List<FirstPageInfo> applist = mAppGroupsBean.getAppInfoList();
        if(applist!=null){
            banner.setBannerStyle(1);
            banner.setViewPagerIsScroll(true);
            banner.setImageLoader(new HomepageBannerImageLoader());
            // Pages advance every 3000 ms.
            banner.setDelayTime(3000);
            //指示器位置
            banner.setIndicatorGravity(7);
            banner.setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(int position) {
                    // The bounds check stops a page index past the end of the list from reaching
                    // get, and a null entry is skipped.
                    if(applist!=null&&position<applist.size()) {
                        FirstPageInfo fpi = applist.get(position);
                        if (fpi != null && mApponclick != null) {
                            mApponclick.onitemClick(fpi);
                        }
                    }
                }
            });
            // The banner gets the list before visibility is decided, so even an empty list is
            // passed to it and then hidden.
            banner.update(applist);
            if (applist.size() > 0) {
                banner.setVisibility(View.VISIBLE);
            } else {
                banner.setVisibility(View.GONE);
            }
        }

    }


}
