/*
 * Shows a group's apps as an auto-rotating image banner that spans the screen width.
 * inflateContentView passes the pull-to-refresh frame to the banner, sizes it from the screen
 * width and hides the base class bottom line. bindContentView configures the banner style, image
 * loader, delay and indicator on every bind. It maps banner clicks by position back to the shared
 * item listener, loads the list, and hides the banner when the list is empty.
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
import com.syvero.customhomepage.widget.HomepageBanner;
import com.syvero.customhomepage.widget.HomepageBannerImageLoader;
import com.syvero.customhomepage.widget.HomepageCusPtrClassicFrameLayout;
import com.youth.banner.listener.OnBannerListener;

import java.util.List;

public class HomeType1018Holder extends BaseHeaderViewHolder {

    private HomepageBanner banner;

    public HomeType1018Holder(View itemView, OnItemClickAPP apponclick, HomepageCusPtrClassicFrameLayout mPtrFrame) {
        super(itemView, apponclick, mPtrFrame);
    }

    @Override
    protected int getContentResId() {
        return R.layout.hp_adapter_item_view_type_1018;
    }

    @Override
    protected void inflateContentView() {
        banner = ViewHolder.get(itemView, R.id.banner);
        banner.setParentView(mPtrFrame);
        int width = DensityUtil.getWidth(mContext);
        // The cast requires the banner's parent in the layout to be a LinearLayout; any other
        // parent type throws ClassCastException.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) banner.getLayoutParams();
        params.width = width;
        // Height keeps a 375:90 width-to-height ratio; e.g. a 1080 px wide screen gives
        // 1080*90/375.0 = 259.2, truncated to 259 px.
        params.height = (int) (width * 90 / 375.0F);
        banner.setLayoutParams(params);
        setBottomLine(View.GONE);
    }

    @Override
    protected void bindContentView() {
        // The list is final so the click listener below can capture it; a null list skips all
        // setup and leaves the banner as it was.
        final List<FirstPageInfo> applist = mAppGroupsBean.getAppInfoList();
        if (applist != null) {
            banner.setBannerStyle(1);
            //设置是否允许ViewPager滚动
            banner.setViewPagerIsScroll(true);
            //设置图片加载器
            banner.setImageLoader(new HomepageBannerImageLoader());
            //设置轮播时间
            banner.setDelayTime(3000);
            //设置指示器位置（当banner模式中有指示器时）
            banner.setIndicatorGravity(6);
            banner.setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(int position) {
                    // A click is dropped when its position is past the list end, when the entry is
                    // null, or when no listener was given.
                    if (applist != null && position < applist.size()) {
                        FirstPageInfo fpi = applist.get(position);
                        if (fpi != null && mApponclick != null) {
                            mApponclick.onitemClick(fpi);
                        }
                    }
                }
            });

            // update runs even for an empty list; visibility is then chosen from the size.
            banner.update(applist);
            if (applist.size() > 0) {
                banner.setVisibility(View.VISIBLE);
            } else {
                banner.setVisibility(View.GONE);
            }
        }
    }

}
