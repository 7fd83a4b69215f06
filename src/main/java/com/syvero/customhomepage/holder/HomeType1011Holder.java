/*
 * Shows the group's app entries as an auto-playing image banner. The banner keeps its layout size,
 * and the holder's bottom line is hidden. inflateContentView caches the banner and hands it the
 * frame passed to the constructor. bindContentView sets style, loader, delay and indicator gravity
 * 6, and maps a tapped page position back to its app entry. It then loads the list and hides the
 * banner when the list is empty; a null list changes nothing.
 */
package com.syvero.customhomepage.holder;

import android.view.View;

import com.syvero.customhomepage.R;
import com.syvero.customhomepage.base.BaseHeaderViewHolder;
import com.syvero.customhomepage.bean.FirstPageInfo;
import com.syvero.customhomepage.listener.OnItemClickAPP;
import com.syvero.customhomepage.util.ViewHolder;
import com.syvero.customhomepage.widget.HomepageBanner;
import com.syvero.customhomepage.widget.HomepageBannerImageLoader;
import com.syvero.customhomepage.widget.HomepageCusPtrClassicFrameLayout;
import com.youth.banner.listener.OnBannerListener;

import java.util.List;

/**
 * 轮播
 */

public class HomeType1011Holder extends BaseHeaderViewHolder {


    private HomepageBanner banner;
    public HomeType1011Holder(View itemView, OnItemClickAPP apponclick, HomepageCusPtrClassicFrameLayout mPtrFrame) {
        super(itemView, apponclick, mPtrFrame);
    }

    @Override
    protected int getContentResId() {
        return R.layout.hp_adapter_item_view_type_1011;
    }

    @Override
    protected void inflateContentView() {
        banner = (HomepageBanner) ViewHolder.get(itemView, R.id.banner);
        banner.setParentView(mPtrFrame);
        // The divider is hidden once, at inflation, so no bind of this row shows it.
        setBottomLine(View.GONE);
    }

    @Override
    protected void bindContentView() {
        final List<FirstPageInfo> applist = mAppGroupsBean.getAppInfoList();
        if(applist!=null){
            banner.setBannerStyle(1);
            banner.setViewPagerIsScroll(true);
            banner.setImageLoader(new HomepageBannerImageLoader());
            banner.setDelayTime(3000);
            //指示器位置
            banner.setIndicatorGravity(6);
            banner.setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(int position) {
                    // A page index beyond the current list, or a null entry, produces no click.
                    if(applist!=null&&position<applist.size()) {
                        FirstPageInfo fpi = applist.get(position);
                        if (fpi != null && mApponclick != null) {
                            mApponclick.onitemClick(fpi);
                        }
                    }
                }
            });
            // update runs even for an empty list, which the check below then hides.
            banner.update(applist);
            if (applist.size() > 0) {
                banner.setVisibility(View.VISIBLE);
            } else {
                banner.setVisibility(View.GONE);
            }
        }

    }


}
