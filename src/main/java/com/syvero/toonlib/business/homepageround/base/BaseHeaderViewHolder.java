/*
 * Adds the shared header strip of a homepage group card: a title row with an optional background
 * image, a select marker, a "more" link and separator lines. inflateHeaderView runs once, from the
 * base constructor, to find the header views. bindHeaderView runs on every bind to set them from
 * mAppGroupsBean and mPosition. Subclasses steer the result through isShowTitle, isShowLineview,
 * isSelectView and isShowBottomLine, and supply the content part themselves.
 */
package com.syvero.toonlib.business.homepageround.base;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.toonlib.R;
import com.syvero.toonlib.business.homepageround.bean.AppGroupsBean;
import com.syvero.toonlib.business.homepageround.commonlib.imageloader.ImageLoaderFactory;
import com.syvero.toonlib.business.homepageround.listener.OnItemClickAPP;
import com.syvero.toonlib.business.homepageround.widget.HomepageCusPtrClassicFrameLayout;

public abstract class BaseHeaderViewHolder extends BaseViewHolder {
    protected LinearLayout tabTitle;
    protected TextView serviceType;
    protected TextView serviceMore;
    protected ImageView ivBg;//背景图片
    protected View mBottomLine;
    protected View selectTv;
    protected View lineview;//分割线
    protected RelativeLayout rlTitle;


    public BaseHeaderViewHolder(View view, OnItemClickAPP apponclick, HomepageCusPtrClassicFrameLayout mPtrFrame) {
        super(view, apponclick, mPtrFrame);
    }

    /**
     * This layout is inflated into the item_header frame only while that frame is empty, and every
     * id looked up below must exist in it.
     */
    protected int getHeaderResId() {
        return R.layout.adapter_item_view_type_header;
    }

    protected void inflateHeaderView() {
        tabTitle = (LinearLayout) findViewById(R.id.tab_title);
        serviceType = (TextView) findViewById(R.id.serviceType);
        serviceMore = (TextView) findViewById(R.id.more);
        ivBg = (ImageView) findViewById(R.id.item_head_bg);
        selectTv = findViewById(R.id.tv_select);
        lineview = findViewById(R.id.lineview);
        mBottomLine = findViewById(R.id.bottom_line);
        // Decided once at creation, because this runs from the base constructor before subclass
        // field initializers. Overrides of isShowBottomLine should therefore not depend on
        // subclass fields, and setBottomLine changes the choice later.
        if (isShowBottomLine()) {
            mBottomLine.setVisibility(View.VISIBLE);
        } else {
            mBottomLine.setVisibility(View.GONE);
        }

        rlTitle = (RelativeLayout) findViewById(R.id.rl_title);
    }

    protected void bindHeaderView() {
        if (isShowLineview()) {
            // The separator is hidden above the first adapter item, so the list does not start
            // with a line.
            if (mPosition == 0) {
                lineview.setVisibility(View.GONE);
            } else {
                lineview.setVisibility(View.VISIBLE);
            }
        } else {
            lineview.setVisibility(View.GONE);
        }
        if (isShowTitle()) {
            setHeaderView(mAppGroupsBean, tabTitle, serviceType, serviceMore, ivBg, selectTv);
        } else {
            // With titles off, only the title row is hidden; the separator above still follows
            // isShowLineview.
            tabTitle.setVisibility(View.GONE);
        }
    }

    protected void setHeaderView(AppGroupsBean appBean, LinearLayout tabTitle, TextView serviceType, TextView serviceMore, ImageView ivBg, View selectTv) {
        // A null bean leaves every header view in its previous state.
        if (appBean != null) {
            int marginLeft = getContext().getResources().getDimensionPixelOffset(R.dimen.dimen_50);
            int marginLeft2 = getContext().getResources().getDimensionPixelOffset(R.dimen.dimen_15);
            // An empty title hides the whole title row and skips the background, placement and
            // more-link steps below, so those views keep their old values.
            if (TextUtils.isEmpty(appBean.getTitle())) {
                tabTitle.setVisibility(View.GONE);
            } else {
                tabTitle.setVisibility(View.VISIBLE);
                serviceType.setText(appBean.getTitle());
                if (ivBg != null && !TextUtils.isEmpty(appBean.getImg())) {
                    // The load is posted to run later on the view's UI thread rather than inline.
                    // It captures the bean bound now, and each later bind posts its own load.
                    ivBg.post(new Runnable() {
                        @Override
                        public void run() {
                            ImageLoaderFactory.getInstance().loadNet(ivBg, appBean.getImg(), mOptions);
                        }

                    });
                } else {
                    // Resource id 0 clears any image a recycled header may still show.
                    ivBg.setImageResource(0);
                }
                // The bean's position picks where the title goes: 0 beside the optional select
                // marker, 1 indented by dimen_50, and 2 centered. Any other value keeps the marker
                // visibility and title layout from the previous bind.
                switch (appBean.getPosition()) {
                    case 0:
                        if (isSelectView()) {
                            selectTv.setVisibility(View.VISIBLE);
                        } else {
                            selectTv.setVisibility(View.GONE);
                        }

                        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                                RelativeLayout.LayoutParams.WRAP_CONTENT,
                                RelativeLayout.LayoutParams.WRAP_CONTENT);

                        layoutParams.addRule(RelativeLayout.RIGHT_OF, selectTv.getId());
                        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
                        // With the marker shown, RIGHT_OF already places the title after it, so it
                        // gets no margin. Without the marker, the title gets the smaller dimen_15
                        // inset.
                        if (isSelectView()) {
                            layoutParams.setMargins(0, 0, 0, 0);
                        } else {
                            layoutParams.setMargins(marginLeft2, 0, 0, 0);
                        }

                        serviceType.setLayoutParams(layoutParams);
                        break;
                    case 1:
                        selectTv.setVisibility(View.GONE);
                        RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(
                                RelativeLayout.LayoutParams.WRAP_CONTENT,
                                RelativeLayout.LayoutParams.WRAP_CONTENT);

                        layoutParams1.addRule(RelativeLayout.RIGHT_OF, selectTv.getId());
                        layoutParams1.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);

                        layoutParams1.setMargins(marginLeft, 0, 0, 0);
                        serviceType.setLayoutParams(layoutParams1);
                        break;
                    case 2:
                        selectTv.setVisibility(View.GONE);
                        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(
                                RelativeLayout.LayoutParams.WRAP_CONTENT,
                                RelativeLayout.LayoutParams.WRAP_CONTENT);

                        // Centering is combined with RIGHT_OF the hidden marker and a dimen_15
                        // left margin.
                        layoutParams2.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                        layoutParams2.addRule(RelativeLayout.RIGHT_OF, selectTv.getId());

                        layoutParams2.setMargins(marginLeft2, 0, 0, 0);
                        serviceType.setLayoutParams(layoutParams2);
                        break;
                }


                // Both remark and linkUrl must be non-null to show the link, and an empty string
                // still counts as present.
                if (appBean.getRemark() != null && appBean.getLinkUrl() != null) {
                    serviceMore.setVisibility(View.VISIBLE);
                    serviceMore.setText(appBean.getRemark());
                    serviceMore.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            int jump = 0;
                            try {
                                // linkUrl is read as an integer jump code: "12" gives 12, while a
                                // non-numeric value such as "abc" leaves 0, which is still sent to
                                // onItemMore.
                                jump = Integer.parseInt(appBean.getLinkUrl());
                            } catch (Exception e) {
                            }
                            mApponclick.onItemMore(jump);
                        }
                    });
                } else {
                    serviceMore.setVisibility(View.GONE);
                }

            }
        }
    }

    /**
     * Overrides the visibility chosen at creation by isShowBottomLine.
     */
    public void setBottomLine(int visibility) {
        mBottomLine.setVisibility(visibility);
    }

    /**
     * By default the bottom line is hidden; a subclass returns true to show it from creation.
     */
    public boolean isShowBottomLine() {
        return false;
    }
}
