/*
 * Binds a home-page roll block: a MarqueeView that cycles headline entries, and an icon beside it
 * whose size, default image and click target come from the group's roll bean. inflateContentView
 * looks up the views, reads three pixel sizes from dimension resources and keeps the icon's layout
 * params. bindContentView uses those fields, so it must run after inflateContentView; it picks one
 * of three marquee factories by content style, resizes the icon, starts flipping and wires the
 * icon click by link type. setToplineList packs roll entries two per item for the style that shows
 * pairs.
 */
package com.syvero.toonlib.business.homepageround.holder;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.gongwen.marqueen.MarqueeFactory;
import com.gongwen.marqueen.MarqueeView;
import com.syvero.toonlib.R;
import com.syvero.toonlib.business.homepageround.base.BaseHeaderViewHolder;
import com.syvero.toonlib.business.homepageround.bean.HomepageRollBaseBean;
import com.syvero.toonlib.business.homepageround.bean.HomepageRollBean;
import com.syvero.toonlib.business.homepageround.bean.ToplineTwoBean;
import com.syvero.toonlib.business.homepageround.commonlib.imageloader.ImageLoaderFactory;
import com.syvero.toonlib.business.homepageround.listener.OnItemClickAPP;
import com.syvero.toonlib.business.homepageround.util.HomepageRouter;
import com.syvero.toonlib.business.homepageround.util.ViewHolder;
import com.syvero.toonlib.business.homepageround.widget.ComplexViewMFHeadline;
import com.syvero.toonlib.business.homepageround.widget.ComplexViewMFHeadlineSingleLine;
import com.syvero.toonlib.business.homepageround.widget.ComplexViewMFHeadlineTwoLine;
import com.syvero.toonlib.business.homepageround.widget.HomepageCusPtrClassicFrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页轮播
 */
public class HomeTypeINewHolder extends BaseHeaderViewHolder {

    private MarqueeView mSwitcher;
    /**
     * This is the same params object the icon holds, and each style case writes both width and
     * height, so a recycled holder switched to another style never keeps a stale dimension.
     */
    private RelativeLayout.LayoutParams layoutParams;
    private int mHeightSquare;
    private int mHeightRectangle;
    private int mWidthRectangle;
    private ImageView imageView;
    private LayoutInflater inflater;

    public HomeTypeINewHolder(View view, OnItemClickAPP apponclick, HomepageCusPtrClassicFrameLayout mPtrFrame) {
        super(view, apponclick, mPtrFrame);
    }

    @Override
    protected boolean isShowTitle() {

        return false;
    }

    @Override
    protected int getContentResId() {
        return R.layout.adapter_item_view_type_i_new;
    }

    @Override
    protected void inflateContentView() {

        mSwitcher = (MarqueeView) ViewHolder.get(itemView, R.id.switcher);
        imageView = (ImageView) ViewHolder.get(itemView,R.id.iv_icon);
        inflater = LayoutInflater.from(mContext);
        layoutParams = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
        mHeightSquare = mContext.getResources().getDimensionPixelOffset(R.dimen.dimen_44);
        mHeightRectangle = mContext.getResources().getDimensionPixelOffset(R.dimen.dimen_16);
        mWidthRectangle = mContext.getResources().getDimensionPixelOffset(R.dimen.dimen_86);

    }

    @Override
    protected void bindContentView() {

        // When getRoll returns null nothing is rebound, so the marquee and icon keep whatever an
        // earlier bind set.
        final HomepageRollBaseBean rollBaseBean = mAppGroupsBean.getRoll();

        if (rollBaseBean == null) {
            return;
        }

        switch (rollBaseBean.getContentStyle()) {

            // Style 0 shows two headlines per marquee step, so the flat roll list is first
            // regrouped by setToplineList; styles 1 and 2 hand the list over as it is.
            case 0:

                //方形图标，两条一组轮播
                layoutParams.height = mHeightSquare;
                layoutParams.width = mHeightSquare;
                imageView.setLayoutParams(layoutParams);

                MarqueeFactory<RelativeLayout, ToplineTwoBean> marqueeFactory = new ComplexViewMFHeadline(mContext, inflater, rollBaseBean.getTagState(), mApponclick);
                marqueeFactory.setData(setToplineList(rollBaseBean.getRollDatas()));
                mSwitcher.setMarqueeFactory(marqueeFactory);

                break;

            case 1:

                //方形图标，两行显示
                layoutParams.height = mHeightSquare;
                layoutParams.width = mHeightSquare;
                imageView.setLayoutParams(layoutParams);

                MarqueeFactory<RelativeLayout, HomepageRollBean> marqueeFactoryT1 = new ComplexViewMFHeadlineTwoLine(mContext, inflater, rollBaseBean.getTagState(), mApponclick);
                marqueeFactoryT1.setData(rollBaseBean.getRollDatas());
                mSwitcher.setMarqueeFactory(marqueeFactoryT1);

                break;

            case 2:

                //长方形
                layoutParams.height = mHeightRectangle;
                layoutParams.width = mWidthRectangle;
                imageView.setLayoutParams(layoutParams);

                MarqueeFactory<RelativeLayout, HomepageRollBean> marqueeFactoryT2 = new ComplexViewMFHeadlineSingleLine(mContext, inflater, rollBaseBean.getTagState(), mApponclick);
                marqueeFactoryT2.setData(rollBaseBean.getRollDatas());
                mSwitcher.setMarqueeFactory(marqueeFactoryT2);

                break;
            // Any other style leaves the icon size and the previously set factory unchanged, yet
            // flipping is still started below.
            default:

                break;
        }

        mSwitcher.startFlipping();

        // A configured icon URL takes precedence over the built-in drawables; without one, style 2
        // gets the wide default to match its rectangular size and every other style gets the
        // square one.
        if (!TextUtils.isEmpty(rollBaseBean.getContentIcon())) {

            ImageLoaderFactory.getInstance().loadNet(imageView, rollBaseBean.getContentIcon(), mOptions);
        } else {

            if (rollBaseBean.getContentStyle() == 2) {

                imageView.setImageResource(R.drawable.icon_bj_topline_h);

            } else {

                imageView.setImageResource(R.drawable.icon_bj_topline);
            }
        }

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Link type 0 opens the URL only when it is present and casts the context to
                // Activity, so the holder must be built with an Activity context. Type 1 forwards
                // the app info only when it is non-null, and type 2 needs no bean data.
                switch (rollBaseBean.getLinkType()) {
                    case 0:

                        if (!TextUtils.isEmpty(rollBaseBean.getLinkUrl())) {

                            HomepageRouter.openAppDisplay((Activity) mContext, rollBaseBean.getLinkUrl());
                        }

                        break;
                    case 1:

                        if (rollBaseBean.getAppInfo() != null) {

                            mApponclick.onitemClick(rollBaseBean.getAppInfo());
                        }

                        break;
                    case 2:

                        HomepageRouter.switchMainActivityForTopline(mContext);

                        break;

                    default:

                        break;

                }

            }

        });

    }


    /**
     * Pairs entries in order as the top and bottom of each ToplineTwoBean, giving ceil(n / 2)
     * items; null or empty input returns null, not an empty list.
     */
    public List<ToplineTwoBean> setToplineList(List<HomepageRollBean> data) {

        List<ToplineTwoBean> toplineList = null;
        if (data != null && data.size() != 0) {

            toplineList = new ArrayList<>();

            int listCount = data.size();

            // For example, 5 entries give ceil(2.5) = 3 items: (0,1), (2,3) and (4,0).
            int count = (int) Math.ceil(listCount / 2.0);

            for (int i = 0; i < count; i++) {

                ToplineTwoBean bean = new ToplineTwoBean();
                bean.setToplineTop(data.get(2 * i));
                if (2 * i + 1 < listCount) {
                    bean.setToplineBotoom(data.get(2 * i + 1));
                } else {
                    // With an odd count the last item's bottom wraps round to entry 0. The
                    // exception is a single entry: that item is also the first, so its bottom
                    // stays unset and the lone entry is not paired with itself.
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
