/*
 * Binds one app shortcut cell, its title and icon, and handles its tap. onBindViewHolder sets the
 * text, loads the icon URL through ToonImageLoader with a shared config, and attaches a click
 * listener that holds the bean. onAppItemClick records a buried-point event with a service id
 * based on the application type. It then opens either a group through ToplineGroupRouter or a web
 * app through ContentWebAppRouter.
 */
package com.syvero.content.topline.topline.app;

import android.app.Activity;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvero.content.business.router.ContentWebAppRouter;
import com.syvero.content.business.util.CommonUtil;
import com.syvero.content.topline.R;
import com.syvero.content.topline.common.router.ToplineGroupRouter;
import com.syvero.content.topline.topline.bean.ToplineAppItemBean;
import com.syvero.content.topline.utils.ToplineBuriedPointUtil;
import com.syvero.toon.imageloader.ToonDisplayImageConfig;
import com.syvero.toon.imageloader.ToonImageLoader;
import com.syvero.toon.imageloader.ToonImageScaleType;

public class ToplineAppHolder extends RecyclerView.ViewHolder  {
    private ImageView mImageView;
    private TextView mTextView;
    /**
     * Shared by every holder. One default image covers empty, loading and failed URLs; results are
     * cached in memory and on disk. RGB_565 drops alpha and uses two bytes per pixel instead of
     * four.
     */
    private static final ToonDisplayImageConfig mConfig = new ToonDisplayImageConfig.Builder()
            .showImageForEmptyUri(R.drawable.icon_topline_default_image)
            .showImageOnLoading(R.drawable.icon_topline_default_image)
            .showImageOnFail(R.drawable.icon_topline_default_image)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .imageScaleType(ToonImageScaleType.EXACTLY)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .build();
    private View mView;
    public ToplineAppHolder(View itemView) {
        super(itemView);
        mImageView = (ImageView) itemView.findViewById(R.id.topline_app_icon);
        mTextView = (TextView) itemView.findViewById(R.id.topline_app_name);
        mView = itemView;
    }

    public void onBindViewHolder(final ToplineAppItemBean bean) {
        // A null title or icon leaves whatever the recycled view showed before.
        if (bean.getAppTitle() != null) {
            mTextView.setText(bean.getAppTitle());
        }
        if (bean.getIcon() != null) {
            ToonImageLoader.getInstance().displayImage(bean.getIcon(), mImageView, mConfig);
        }
        // Replaced on every bind, so a recycled cell always opens its current bean.
        mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onAppItemClick(bean, v);
            }
        });
    }


    /**
     * applicationType：
     * 1：服务ID取appId
     * 2：群
     * 其他：网页应用，appId不为0时按认证级别打开
     */
    private void onAppItemClick(ToplineAppItemBean data, View v) {
        // Without an activity or data, nothing is recorded and nothing opens.
        Activity activity = CommonUtil.getActivity(mView);
        if (activity == null || data == null) {
            return;
        }
        // 服务ID
        String serviceId = "";
        // Type 1 logs appId as text (appId 42 gives "42"), type 2 logs the group number, and any
        // other type logs an empty string.
        switch (data.getApplicationType()) {
            case 1:
                serviceId = String.valueOf(data.getAppId());
                break;
            case 2:
                serviceId = data.getGroupNo();
                break;
        }
        // 埋点
        ToplineBuriedPointUtil.onHeadServiceClick(serviceId, data.getAppTitle(), data.getAppUrl());
        // 跳转
        switch (data.getApplicationType()) {
            //判断是否为群=2
            case 2:
                // Only type 2 opens a group; every other type, 1 included, is opened as a web app.
                new ToplineGroupRouter().openFroumMain(activity, data.getGroupNo());
                break;
            //appId=0，跳转链接
            default:
                // appId 0 opens the URL without an authentication level.
                if (0 == data.getAppId()) {
                    new ContentWebAppRouter().openWebApp(activity, data.getAppUrl());//跳转链接
                } else {
                    int authentication = data.getIsAuthentication();
                    // The level label is isAuthentication plus one: 0 gives "L1" and 2 gives "L3".
                    authentication++;
                    String authLevel = "L" + authentication;
                    new ContentWebAppRouter().openWebApp(activity, authLevel, data.getAppUrl());
                }
                break;
        }
    }
}
