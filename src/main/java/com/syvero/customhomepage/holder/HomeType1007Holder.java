/*
 * Fills a home page row with one tappable icon beside a vertically scrolling marquee of text
 * entries. inflateContentView looks up the marquee, the icon and the divider once. bindContentView
 * relies on those fields and reads the current group bean: its first app entry drives the icon,
 * and its scroll-content list feeds the marquee. Taps on either are passed to the shared click
 * listener, as an app item or as a scroll-content item.
 */
package com.syvero.customhomepage.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.gongwen.marqueen.MarqueeFactory;
import com.gongwen.marqueen.MarqueeView;
import com.syvero.customhomepage.R;
import com.syvero.customhomepage.base.BaseHeaderViewHolder;
import com.syvero.customhomepage.bean.FirstPageInfo;
import com.syvero.customhomepage.bean.ScrollContentBean;
import com.syvero.customhomepage.commonlib.imageloader.ImageLoaderFactory;
import com.syvero.customhomepage.listener.OnItemClickAPP;
import com.syvero.customhomepage.util.ViewHolder;
import com.syvero.customhomepage.widget.ComplexViewMF;
import com.syvero.customhomepage.widget.HomepageCusPtrClassicFrameLayout;

import java.util.List;

/**
 * 轮播
 */
public class HomeType1007Holder extends BaseHeaderViewHolder {


    private MarqueeView mSwitcher;
    private ImageView mImageView;

    public HomeType1007Holder(View itemView, OnItemClickAPP apponclick, HomepageCusPtrClassicFrameLayout mPtrFrame) {
        super(itemView, apponclick, mPtrFrame);
    }

    @Override
    protected int getContentResId() {
        return R.layout.hp_adapter_item_view_type_1007;
    }

    @Override
    protected void inflateContentView() {
        // The views are looked up once and kept in fields, so each bind only has to set data.
        mSwitcher = (MarqueeView) itemView.findViewById(R.id.switcher);
        mImageView = (ImageView) itemView.findViewById(R.id.iv_icon);
        lineview = ViewHolder.get(itemView, R.id.lineview);
    }

    @Override
    protected void bindContentView() {
        final List<ScrollContentBean> scrollContentBeanList = mAppGroupsBean.getScrollContentList();
        final List<FirstPageInfo> firstPageInfos = mAppGroupsBean.getAppInfoList();
        // With no app entries, the icon keeps whatever image and click handler an earlier bind
        // gave it.
        if (firstPageInfos != null && firstPageInfos.size() > 0) {
            ImageLoaderFactory.getInstance().loadNet(mImageView, firstPageInfos.get(0).getAppPic(), mOptions);
            mImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mApponclick.onitemClick(firstPageInfos.get(0));
                }
            });
        }
        // A new factory is built on every bind, so the marquee shows this group's list and not one
        // from a previous bind.
        final MarqueeFactory<RelativeLayout, ScrollContentBean> marqueeFactory = new ComplexViewMF(
                mContext);
        marqueeFactory
                .setOnItemClickListener(new MarqueeFactory.OnItemClickListener<RelativeLayout, ScrollContentBean>() {
                    @Override
                    public void onItemClickListener(MarqueeFactory.ViewHolder<RelativeLayout, ScrollContentBean> holder) {
                            // holder.data is the scroll-content entry of the page that was tapped.
                            mApponclick.scrollContentClick(holder.data);
                    }
                });
        marqueeFactory.setData(scrollContentBeanList);
        mSwitcher.setMarqueeFactory(marqueeFactory);
        // Flipping starts whatever number of entries the list holds.
        mSwitcher.startFlipping();
    }

}
