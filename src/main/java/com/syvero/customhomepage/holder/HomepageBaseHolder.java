/*
 * Base RecyclerView holder that keeps the context, root view, click listener and the last bound
 * group and position for its subclasses. Both bindHolder overloads only record the bean and
 * position; subclasses override them to fill their views. setHeaderView builds a section title row
 * from a group. It hides the row when the title is empty. Otherwise it sets the title and the
 * background image, applies one of three title layouts chosen by the group's position, and adds an
 * optional "more" link that passes a parsed number to the listener.
 */
package com.syvero.customhomepage.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.customhomepage.R;
import com.syvero.customhomepage.bean.AppGroupsBean;
import com.syvero.customhomepage.commonlib.imageloader.ILoader;
import com.syvero.customhomepage.commonlib.imageloader.ImageLoaderFactory;
import com.syvero.customhomepage.listener.OnItemClickAPP;

import java.util.List;

/**
 * 用于显示不同视图
 */
public class HomepageBaseHolder extends RecyclerView.ViewHolder {
    protected Context mContext;
    protected View mView;
    protected OnItemClickAPP mApponclick;
    protected int mPosition;
    protected AppGroupsBean mBean;
    /**
     * Image options for header backgrounds, built with the gray default drawable for both
     * arguments.
     */
    protected ILoader.Options mOptions ;
    /**
     * Left indent in pixels for title style 1, read once from dimen_50 in the constructor.
     */
    private int marginLeft;

    public HomepageBaseHolder(View itemView, Context context, OnItemClickAPP apponclick) {
        super(itemView);
        this.mContext = context;
        this.mView = itemView;
        this.mApponclick = apponclick;
        mOptions = new ILoader.Options(R.drawable.hp_default_gray,
        		 R.drawable.hp_default_gray);
        marginLeft = context.getResources().getDimensionPixelOffset(R.dimen.dimen_50);
    }


    public void bindHolder(AppGroupsBean appBean, int position) {
        this.mBean = appBean;
        this.mPosition = position;
    }

    /**
     * orgList is ignored; this overload records the same state as the two-argument one.
     */
    public void bindHolder(AppGroupsBean appBean, List<AppGroupsBean> orgList, int position) {
        this.mBean = appBean;
        this.mPosition = position;
    }

    //headerView视图

    protected void setHeaderView(final AppGroupsBean appBean, LinearLayout tabTitle, final TextView serviceType, TextView serviceMore, final ImageView ivBg, View selectTv) {
        // An empty title hides the whole row and skips every other view, so the background,
        // selector and more link keep their state from any earlier bind.
        if (TextUtils.isEmpty(appBean.getTitle())) {
            tabTitle.setVisibility(View.GONE);
        } else {
            tabTitle.setVisibility(View.VISIBLE);
            serviceType.setText(appBean.getTitle());
            if(ivBg!=null && !TextUtils.isEmpty(appBean.getImg())){
                // post queues the load on the view's UI thread rather than running it inside the
                // bind call.
                ivBg.post(new Runnable() {
                    @Override
                    public void run() {
                        ImageLoaderFactory.getInstance().loadNet(ivBg,appBean.getImg(),mOptions);
                    }
                });
            }else if (ivBg != null) {
                // Resource 0 clears the image, so a recycled row does not keep another group's
                // background.
                ivBg.setImageResource(0);
            }

            //设置固定样式
            switch (appBean.getPosition()) {
                case 0:
                    selectTv.setVisibility(View.VISIBLE);
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParams.addRule(RelativeLayout.RIGHT_OF, selectTv.getId());
                    // -1 is the value of RelativeLayout.TRUE, which switches the centering rule
                    // on.
                    layoutParams.addRule(RelativeLayout.CENTER_VERTICAL,-1);
                    layoutParams.setMargins(0, 0, 0, 0);
                    serviceType.setLayoutParams(layoutParams);
                    break;
                case 1:
                    selectTv.setVisibility(View.GONE);
                    RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParams1.addRule(RelativeLayout.RIGHT_OF, selectTv.getId());
                    layoutParams1.addRule(RelativeLayout.CENTER_VERTICAL,-1);
                    layoutParams1.setMargins(marginLeft, 0, 0, 0);
                    serviceType.setLayoutParams(layoutParams1);

                    break;
                case 2:
                    selectTv.setVisibility(View.GONE);
                    RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParams2.addRule(RelativeLayout.CENTER_IN_PARENT,-1);
                    layoutParams2.addRule(RelativeLayout.RIGHT_OF, selectTv.getId());
                    layoutParams2.setMargins(0, 0, 0, 0);
                    serviceType.setLayoutParams(layoutParams2);

                    break;
            }

            // The more link appears only when both remark and link are non-null; empty strings
            // still show it.
            if (appBean.getRemark() == null || appBean.getLinkUrl() == null) {
                serviceMore.setVisibility(View.GONE);
            } else {
                serviceMore.setVisibility(View.VISIBLE);
                serviceMore.setText(appBean.getRemark());
                serviceMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A link that is not an integer string falls back to 0, because the parse
                        // exception is swallowed; e.g. "12" sends 12 and "abc" sends 0.
                        int jump = 0;
                        try {
                            jump = Integer.parseInt(appBean.getLinkUrl());
                        }catch(Exception e){};
                        mApponclick.onItemMore(jump);
                    }
                });
            }
        }
    }
}
