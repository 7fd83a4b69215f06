/*
 * Binds a headline header made of an icon that routes to the topline screen and a marquee whose
 * items each carry two headlines. setToplineList pairs the incoming roll beans into toplineList.
 * bindContentView hands that list to the marquee factory, so headlines appear only if
 * setToplineList ran before the bind. The same toplineList object is cleared and refilled on each
 * call.
 */
package com.syvero.toonlib.business.homepageround.holder;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.gongwen.marqueen.MarqueeFactory;
import com.gongwen.marqueen.MarqueeView;
import com.syvero.toonlib.R;
import com.syvero.toonlib.business.homepageround.base.BaseHeaderViewHolder;
import com.syvero.toonlib.business.homepageround.bean.HomepageRollBean;
import com.syvero.toonlib.business.homepageround.bean.ToplineTwoBean;
import com.syvero.toonlib.business.homepageround.commonlib.imageloader.ImageLoaderFactory;
import com.syvero.toonlib.business.homepageround.listener.OnItemClickAPP;
import com.syvero.toonlib.business.homepageround.util.HomepageRouter;
import com.syvero.toonlib.business.homepageround.util.ViewHolder;
import com.syvero.toonlib.business.homepageround.widget.ComplexViewMFHeadline;
import com.syvero.toonlib.business.homepageround.widget.HomepageCusPtrClassicFrameLayout;

import java.util.ArrayList;
import java.util.List;

public class HomeTypeIHolder extends BaseHeaderViewHolder {
    private MarqueeView mSwitcher;
    private ImageView imageView;
    /**
     * Paired headlines built by setToplineList; null until the first call.
     */
    private List<ToplineTwoBean> toplineList;//头条数据
    private LayoutInflater inflater;

    public HomeTypeIHolder(View itemView, OnItemClickAPP apponclick, HomepageCusPtrClassicFrameLayout mPtrFrame) {
        super(itemView, apponclick, mPtrFrame);
    }

    @Override
    protected int getContentResId() {
        return R.layout.adapter_item_view_type_i;
    }

    @Override
    protected void inflateContentView() {
        mSwitcher = (MarqueeView) ViewHolder.get(itemView, R.id.switcher);
        imageView = (ImageView) ViewHolder.get(itemView, R.id.iv_icon);
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    protected void bindContentView() {
        // The group's own image is used when present; a null or empty value falls back to the
        // bundled icon_bj_topline drawable.
        if (!TextUtils.isEmpty(mAppGroupsBean.getImg())) {
            ImageLoaderFactory.getInstance().loadNet(imageView, mAppGroupsBean.getImg(), mOptions);
        } else {
            imageView.setImageResource(R.drawable.icon_bj_topline);
        }
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HomepageRouter.switchMainActivityForTopline(mContext);
            }
        });
        // The factory receives the shared inflater, 0 and the click listener, and is fed the pairs
        // built by setToplineList.
        MarqueeFactory<RelativeLayout, ToplineTwoBean> marqueeFactory = new ComplexViewMFHeadline(mContext, inflater, 0, mApponclick);
        marqueeFactory.setData(toplineList);
        mSwitcher.setMarqueeFactory(marqueeFactory);
        mSwitcher.startFlipping();
    }

    @Override
    protected boolean isShowTitle() {
        return false;
    }

    public void setToplineList(List<HomepageRollBean> data) {
        if (toplineList == null) {
            toplineList = new ArrayList<>();
        }
        // Cleared before the early return, so null or empty data leaves the list empty.
        toplineList.clear();
        if (data == null || data.size() == 0) {
            return;
        }
        int listCount = data.size();
        // Two headlines per bean, rounded up: 5 items give ceil(2.5) = 3 beans, and 4 items give
        // 2.
        int count = (int) Math.ceil(listCount / 2.0);
        ToplineTwoBean bean;
        for (int i = 0; i < count; i++) {
            bean = new ToplineTwoBean();
            bean.setToplineTop(data.get(i * 2));
            if (i * 2 + 1 < listCount) {
                bean.setToplineBotoom(data.get(i * 2 + 1));
            } else {
                // An odd count pads the last bean's bottom with the first item, so 5 items pair as
                // (0,1), (2,3), (4,0). A single item gets no bottom, because i is 0.
                if (i != 0) {
                    bean.setToplineBotoom(data.get(0));
                }
            }
            toplineList.add(bean);
        }
    }
}
