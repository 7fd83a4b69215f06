/*
 * Holds the shared state of the homepage group row holders: the bound group bean and its row
 * position, the context, the app click listener, the image options and a left margin in pixels.
 * Subclasses override one of the `bindHolder` overloads and call the super version first.
 * `setHeaderView` renders a group header row from the bean. If the title is empty, it hides the
 * whole row. Otherwise it sets the title, loads or clears the background image, lays out the title
 * according to the bean's position value, and wires a "more" link that reports a parsed integer
 * link type.
 */
package com.syvero.toonlib.business.homepageround.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.toonlib.R;
import com.syvero.toonlib.business.homepageround.bean.AppGroupsBean;
import com.syvero.toonlib.business.homepageround.commonlib.imageloader.ILoader;
import com.syvero.toonlib.business.homepageround.commonlib.imageloader.ImageLoaderFactory;
import com.syvero.toonlib.business.homepageround.listener.OnItemClickAPP;

import java.util.List;

public class HomepageBaseHolder extends RecyclerView.ViewHolder {
    protected int mPosition;
    protected Context mContext;
    protected View mView;
    protected AppGroupsBean mBean;
    protected OnItemClickAPP mApponclick;
    /**
     * Both the placeholder and the error image arguments are the same gray drawable, so every
     * header background image loaded here uses it.
     */
    protected ILoader.Options mOptions;
    /**
     * Pixel offset of `dimen_50`. It is used only as the title's left margin when the bean
     * position is 1.
     */
    private int marginLeft;

    public HomepageBaseHolder(View itemView, Context context, OnItemClickAPP apponclick) {
        super(itemView);
        mContext = context;
        mView = itemView;
        mApponclick = apponclick;
        mOptions = new ILoader.Options(R.drawable.default_gray, R.drawable.default_gray);
        marginLeft = context.getResources().getDimensionPixelOffset(R.dimen.dimen_50);
    }

    public void bindHolder(AppGroupsBean appBean, int position) {
        mBean = appBean;
        mPosition = position;
    }

    /**
     * Stores the same two fields as the two-argument overload, so either one leaves `mBean` and
     * `mPosition` set for subclasses.
     */
    public void bindHolder(AppGroupsBean appBean, List<AppGroupsBean> orgList, int position) {
        this.mBean = appBean;
        this.mPosition = position;
    }

    /**
     * `appBean`, `tabTitle`, `serviceType`, `serviceMore` and `selectTv` must be non-null, and
     * `serviceType` must sit in a `RelativeLayout` for the new layout params to apply. Only `ivBg`
     * may be null, in which case the background step is skipped.
     */
    protected void setHeaderView(final AppGroupsBean appBean, LinearLayout tabTitle, TextView serviceType, TextView serviceMore, final ImageView ivBg, View selectTv) {
        if (TextUtils.isEmpty(appBean.getTitle())) {
            tabTitle.setVisibility(View.GONE);
        } else {
            tabTitle.setVisibility(View.VISIBLE);
            serviceType.setText(appBean.getTitle());
            if (ivBg != null && !TextUtils.isEmpty(appBean.getImg())) {
                // Posting defers the network load to the view's message queue instead of starting
                // it during binding.
                ivBg.post(new Runnable() {
                    @Override
                    public void run() {
                        ImageLoaderFactory.getInstance().loadNet(ivBg, appBean.getImg(), mOptions);
                    }
                });
            } else if (ivBg != null) {
                // Holders are recycled, so resource 0 clears any image left from an earlier group
                // when this bean has no image URL.
                ivBg.setImageResource(0);
            }
            // With value 0 the indicator is shown and the title sits right of it with no margin.
            // With 1 the indicator is hidden and the title gets `marginLeft`. With 2 the title is
            // centred in the parent. Any other value keeps whatever layout params the view already
            // had.
            switch (appBean.getPosition()) {
                case 0:
                    selectTv.setVisibility(View.VISIBLE);
                    // A fresh params object replaces the previous binding's rules entirely, so no
                    // rule from another position case carries over.
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    layoutParams.addRule(RelativeLayout.RIGHT_OF, selectTv.getId());
                    layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
                    layoutParams.setMargins(0, 0, 0, 0);
                    serviceType.setLayoutParams(layoutParams);
                    break;
                case 1:
                    selectTv.setVisibility(View.GONE);
                    RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    layoutParams1.addRule(RelativeLayout.RIGHT_OF, selectTv.getId());
                    layoutParams1.addRule(RelativeLayout.CENTER_VERTICAL);
                    layoutParams1.setMargins(marginLeft, 0, 0, 0);
                    serviceType.setLayoutParams(layoutParams1);
                    break;
                case 2:
                    selectTv.setVisibility(View.GONE);
                    RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    layoutParams2.addRule(RelativeLayout.CENTER_IN_PARENT);
                    layoutParams2.addRule(RelativeLayout.RIGHT_OF, selectTv.getId());
                    layoutParams2.setMargins(0, 0, 0, 0);
                    serviceType.setLayoutParams(layoutParams2);

                    break;
            }

            // Only null is checked, so an empty remark or link still shows the "more" view.
            if (appBean.getRemark() != null && appBean.getLinkUrl() != null) {
                serviceMore.setVisibility(View.VISIBLE);
                serviceMore.setText(appBean.getRemark());
                serviceMore.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        // A non-numeric or null link falls back to 0. For example, "3" gives 3 and
                        // "abc" gives 0 before `onItemMore` is called.
                        int linkType = 0;
                        try {
                            linkType = Integer.parseInt(appBean.getLinkUrl());
                        } catch (Exception e) {
                        }
                        // The listener passed to the constructor must be non-null, or the click
                        // throws here.
                        mApponclick.onItemMore(linkType);
                    }
                });
            } else {
                serviceMore.setVisibility(View.GONE);
            }
        }
    }
}
