/*
 * Binds a header made of one icon and a marquee that flips through scroll-content items. The icon
 * shows the group's first app and passes that app to onitemClick when tapped. Each marquee item
 * passes its own data to scrollContentClick. Flipping starts at the end of every bind.
 */
package com.syvero.toonlib.business.homepageround.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.gongwen.marqueen.MarqueeFactory;
import com.gongwen.marqueen.MarqueeView;
import com.syvero.toonlib.R;
import com.syvero.toonlib.business.homepageround.base.BaseHeaderViewHolder;
import com.syvero.toonlib.business.homepageround.bean.FirstPageInfo;
import com.syvero.toonlib.business.homepageround.bean.ScrollContentBean;
import com.syvero.toonlib.business.homepageround.commonlib.imageloader.ImageLoaderFactory;
import com.syvero.toonlib.business.homepageround.listener.OnItemClickAPP;
import com.syvero.toonlib.business.homepageround.util.ViewHolder;
import com.syvero.toonlib.business.homepageround.widget.ComplexViewMF;
import com.syvero.toonlib.business.homepageround.widget.HomepageCusPtrClassicFrameLayout;

import java.util.List;

public class HomeTypeGHolder extends BaseHeaderViewHolder {
    private MarqueeView mSwitcher;
    private ImageView mImageView;

    public HomeTypeGHolder(View itemView, OnItemClickAPP apponclick, HomepageCusPtrClassicFrameLayout mPtrFrame) {
        super(itemView, apponclick, mPtrFrame);
    }

    @Override
    protected int getContentResId() {
        return R.layout.adapter_item_view_type_g;
    }

    @Override
    protected void inflateContentView() {
        mSwitcher = (MarqueeView) itemView.findViewById(R.id.switcher);
        mImageView = (ImageView) itemView.findViewById(R.id.iv_icon);
        // lineview is a holder field, looked up here from this layout's lineview id.
        lineview = ViewHolder.get(itemView, R.id.lineview);
    }

    @Override
    protected void bindContentView() {
        List<ScrollContentBean> scrollContentBeanList = mAppGroupsBean.getScrollContentList();
        final List<FirstPageInfo> firstPageInfos = mAppGroupsBean.getAppInfoList();
        // With a null or empty app list, the icon gets neither an image load nor a click listener
        // in this bind.
        if (firstPageInfos != null && firstPageInfos.size() > 0) {
            ImageLoaderFactory.getInstance().loadNet(mImageView, firstPageInfos.get(0).getAppPic(), mOptions);
            mImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // firstPageInfos is final so the listener can read it, and a tap sends element
                    // 0.
                    mApponclick.onitemClick(firstPageInfos.get(0));
                }
            });
        }
        // ComplexViewMF builds a RelativeLayout for each ScrollContentBean; on a tap, the listener
        // receives that holder and forwards its data.
        MarqueeFactory<RelativeLayout, ScrollContentBean> marqueeFactory = new ComplexViewMF(mContext);
        marqueeFactory.setOnItemClickListener(new MarqueeFactory.OnItemClickListener<RelativeLayout, ScrollContentBean>() {
            @Override
            public void onItemClickListener(MarqueeFactory.ViewHolder<RelativeLayout, ScrollContentBean> holder) {
                mApponclick.scrollContentClick(holder.data);
            }
        });
        // Passed with no null or empty check, so the marquee gets whatever getScrollContentList
        // returns.
        marqueeFactory.setData(scrollContentBeanList);
        mSwitcher.setMarqueeFactory(marqueeFactory);
        mSwitcher.startFlipping();
    }
}
