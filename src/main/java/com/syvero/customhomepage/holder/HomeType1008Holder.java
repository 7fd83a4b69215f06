/*
 * Draws a headline ticker row whose layout depends on the roll bean's content style. Style 0 shows
 * entries two per page. Styles 1 and 2 show one entry per page through different marquee
 * factories, and style 2 also turns the leading icon from a square into a rectangle.
 * inflateContentView caches the views, the icon's layout params and three pixel sizes.
 * bindContentView needs all of these: it picks the factory, sizes the icon, starts flipping only
 * when there is more than one page, and loads the icon from the bean or falls back to a built-in
 * drawable. Icon taps go to VersionTransitionUtils with the whole roll bean.
 */
package com.syvero.customhomepage.holder;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.gongwen.marqueen.MarqueeFactory;
import com.gongwen.marqueen.MarqueeView;
import com.syvero.customhomepage.R;
import com.syvero.customhomepage.base.BaseHeaderViewHolder;
import com.syvero.customhomepage.bean.HomepageRollBaseBean;
import com.syvero.customhomepage.bean.HomepageRollBean;
import com.syvero.customhomepage.bean.ToplineTwoBean;
import com.syvero.customhomepage.commonlib.imageloader.ImageLoaderFactory;
import com.syvero.customhomepage.listener.OnItemClickAPP;
import com.syvero.customhomepage.util.VersionTransitionUtils;
import com.syvero.customhomepage.util.ViewHolder;
import com.syvero.customhomepage.widget.ComplexViewMFHeadline;
import com.syvero.customhomepage.widget.ComplexViewMFHeadlineSingleLine;
import com.syvero.customhomepage.widget.ComplexViewMFHeadlineTwoLine;
import com.syvero.customhomepage.widget.HomepageCusPtrClassicFrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播
 */

public class HomeType1008Holder extends BaseHeaderViewHolder {
    private MarqueeView mSwitcher;
    private int mHeightSquare;
    private int mHeightRectangle;
    private int mWidthRectangle;
    private ImageView imageView;
    /**
     * Taken from the icon once and changed in place on each bind, so the style bound last decides
     * the icon size.
     */
    private RelativeLayout.LayoutParams layoutParams;
    private LayoutInflater inflater;

    public HomeType1008Holder(View itemView, OnItemClickAPP apponclick, HomepageCusPtrClassicFrameLayout mPtrFrame) {
        super(itemView, apponclick, mPtrFrame);
    }

    @Override
    protected boolean isShowTitle() {
        return false;
    }

    @Override
    protected int getContentResId() {
        return R.layout.hp_adapter_item_view_type_1008;
    }

    @Override
    protected void inflateContentView() {
        mSwitcher = (MarqueeView) ViewHolder.get(itemView, R.id.switcher);
        imageView = (ImageView) ViewHolder.get(itemView, R.id.iv_icon);
        inflater = LayoutInflater.from(mContext);
        layoutParams = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
        // Pixel sizes read from dimension resources: the square side, then the rectangle's height
        // and width.
        mHeightSquare = mContext.getResources().getDimensionPixelOffset(R.dimen.dimen_44);
        mHeightRectangle =  mContext.getResources().getDimensionPixelOffset(R.dimen.dimen_21);
        mWidthRectangle = mContext.getResources().getDimensionPixelOffset(R.dimen.dimen_41);
    }

    @Override
    protected void bindContentView() {
        final HomepageRollBaseBean rollBaseBean = mAppGroupsBean.getRoll();
        // A group without roll data leaves the whole row as it was.
        if (rollBaseBean != null) {
            MarqueeFactory<RelativeLayout, ToplineTwoBean> marqueeFactory;
            MarqueeFactory<RelativeLayout, HomepageRollBean> marqueeFactoryT1;
            MarqueeFactory<RelativeLayout, HomepageRollBean> marqueeFactoryT2;
            // A style other than 0, 1 or 2 sets no factory and leaves the icon size unchanged, but
            // the icon image and click handler below are still set.
            switch (rollBaseBean.getContentStyle()) {
                case 0:
                    layoutParams.height = mHeightSquare;
                    layoutParams.width = mHeightSquare;
                    imageView.setLayoutParams(layoutParams);
                    marqueeFactory = new ComplexViewMFHeadline(mContext, inflater, rollBaseBean.getTagState(), mApponclick);
                    List<ToplineTwoBean> list = setToplineList(rollBaseBean.getRollDatas());
                    marqueeFactory.setData(list);
                    mSwitcher.setMarqueeFactory(marqueeFactory);
                    // This counts pages, not entries. With two entries the list holds one pair, so
                    // the marquee stays still; with three entries it holds two pages and flips.
                    if (list != null && list.size() > 1) {
                        mSwitcher.startFlipping();
                    }
                    break;
                case 1:
                    layoutParams.height = mHeightSquare;
                    layoutParams.width = mHeightSquare;
                    imageView.setLayoutParams(layoutParams);
                    marqueeFactoryT1 = new ComplexViewMFHeadlineTwoLine(mContext, inflater, rollBaseBean.getTagState(), mApponclick);
                    marqueeFactoryT1.setData(rollBaseBean.getRollDatas());
                    mSwitcher.setMarqueeFactory(marqueeFactoryT1);
                    // Here each entry is its own page, so two or more entries make the marquee
                    // flip.
                    if (rollBaseBean.getRollDatas() != null && rollBaseBean.getRollDatas().size() > 1) {
                        mSwitcher.startFlipping();
                    }
                    break;
                case 2:
                    layoutParams.height = mHeightRectangle;
                    layoutParams.width = mWidthRectangle;
                    imageView.setLayoutParams(layoutParams);
                    marqueeFactoryT2 = new ComplexViewMFHeadlineSingleLine(mContext, inflater, rollBaseBean.getTagState(), mApponclick);
                    marqueeFactoryT2.setData(rollBaseBean.getRollDatas());
                    mSwitcher.setMarqueeFactory(marqueeFactoryT2);
                    if (rollBaseBean.getRollDatas() != null && rollBaseBean.getRollDatas().size() > 1) {
                        mSwitcher.startFlipping();
                    }
                    break;
            }
            if (!TextUtils.isEmpty(rollBaseBean.getContentIcon())) {
                ImageLoaderFactory.getInstance().loadNet(imageView, rollBaseBean.getContentIcon(), mOptions);
            } else {
                // The fallback drawable follows the style: style 2 gets its own icon, and every
                // other style shares one.
                if (rollBaseBean.getContentStyle() == 2) {
                    imageView.setImageResource(R.drawable.hp_icon_nitice);
                } else {
                    imageView.setImageResource(R.drawable.hp_icon_bj_topline);
                }

            }
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (VersionTransitionUtils.getInstance() != null) {
                        // mContext is cast to Activity, so this holder must be built with an
                        // Activity context.
                        VersionTransitionUtils.getInstance().noticeIconClick((Activity) mContext, rollBaseBean);
                    }
                }
            });

        }
    }

    /**
     * Groups entries two per ToplineTwoBean for the paired headline style, and returns null for a
     * null or empty list. With five entries, count is ceil(5 / 2.0) = 3, which gives the pairs
     * (0,1), (2,3) and (4,0). The odd last entry is paired with the first, so its bottom line is
     * not blank. With one entry, count is 1 and i is 0, so the bottom stays unset rather than
     * repeating the same entry.
     */
    public List<ToplineTwoBean> setToplineList(List<HomepageRollBean> data) {
        List<ToplineTwoBean> toplineList = null;
        if (data != null && data.size() != 0) {
            toplineList = new ArrayList<>();
            int listCount = data.size();
            // Dividing by 2.0 keeps the fraction, so ceil rounds an odd count up instead of
            // dropping the last entry.
            int count = (int) Math.ceil(listCount / 2.0);
            for (int i = 0; i < count; i++) {
                ToplineTwoBean bean = new ToplineTwoBean();
                bean.setToplineTop(data.get(2 * i));
                if (2 * i + 1 < listCount) {
                    bean.setToplineBotoom(data.get(2 * i + 1));
                } else {
                    if (i != 0) {
                        bean.setToplineBotoom(data.get(0));
                    }
                }
                toplineList.add(bean);
            }
        }
        return toplineList;
    }

}
