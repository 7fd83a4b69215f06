/*
 * Shows a map snapshot with a location label in the content detail list, and opens the map module
 * when the image is tapped. The constructor keeps the bean only if it is a ContentDetailMapBean
 * and logs an error otherwise; without a bean nothing is loaded or labelled. Binding first sizes
 * the image from the width and height stored in the bean. It then loads the URL with the binder's
 * display config and resizes again from the loaded bitmap's real dimensions. Both sizings use the
 * same fixed width and keep the image's aspect ratio.
 */
package com.syvero.forum.content.lib.content.detail.binder;

import android.app.Activity;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvero.content.business.app.AppContextUtils;
import com.syvero.content.business.holder.ContentViewHolder;
import com.syvero.content.business.listener.OnClickListenerThrottle;
import com.syvero.content.business.map.MapModuleRouter;
import com.syvero.content.business.util.ContentLog;
import com.syvero.content.business.util.ScreenUtils;
import com.syvero.forum.R;
import com.syvero.forum.content.lib.content.detail.IContentDetailItemBean;
import com.syvero.forum.content.lib.content.detail.bean.ContentDetailMapBean;
import com.syvero.forum.content.lib.content.detail.impl.AContentDetailBinder;
import com.syvero.toon.imageloader.ToonDisplayImageConfig;
import com.syvero.toon.imageloader.ToonImageLoader;
import com.syvero.toon.imageloader.ToonImageLoaderListener;
import com.syvero.toon.imageloader.ToonImageScaleType;

/**
 * 地图binder
 */
public class ContentDetailMapBinder extends AContentDetailBinder {

    private static final String LOG_TAG = "ContentDetailMapBinder";
    private ContentDetailMapBean mMapBean;
    /**
     * Screen width less a 15dp margin on each side; on a 1080px screen at density 3 this is 1080 −
     * 2×45 = 990px.
     */
    private static final int DEFAULT_MAP_WIDTH =
            ScreenUtils.widthPixels - ScreenUtils.dp2px(15) * 2;

    /**
     * Caches in memory and on disk, scales exactly to the target view, and decodes as RGB_565,
     * which uses two bytes per pixel and has no alpha channel. A new config is built for each
     * binder instance.
     */
    ToonDisplayImageConfig config = new ToonDisplayImageConfig.Builder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .imageScaleType(ToonImageScaleType.EXACTLY)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .build();

    public ContentDetailMapBinder(@NonNull IContentDetailItemBean bean) {
        super(bean);
        if (bean != null) {
            if (bean instanceof ContentDetailMapBean) {
                mMapBean = (ContentDetailMapBean) bean;
            } else {
                ContentLog.log_e(LOG_TAG,
                        bean.getClass().getName() + " cannot be cast to " + ContentDetailMapBean.class.getName());
            }
        } else {
            ContentLog.log_e(LOG_TAG, "param bean can not be null");
        }
    }

    @Override
    public void onBindViewHolder(ContentViewHolder viewHolder, int position, int partial) {
        if (viewHolder != null) {
            final ImageView mapImage = (ImageView) viewHolder.findViewById(R.id.content_detail_map);
            TextView locationText = (TextView) viewHolder.findViewById(R.id.content_detail_location_tv);

            // When there is no URL, both presizing and loading are skipped.
            if (null != mMapBean && !TextUtils.isEmpty(mMapBean.getImageUrl())){

                final String url= mMapBean.getImageUrl();

                //计算加载图片的尺寸,防止界面抖动
                if (mMapBean.getImageHeight() != null && mMapBean.getImageWidth() != null && mMapBean.getImageHeight() != 0 && mMapBean.getImageWidth() != 0) {
                    ViewGroup.LayoutParams params = mapImage.getLayoutParams();
                    // Height follows the stored aspect ratio in integer math; an 800×600 image at
                    // 990px wide gets 990×600/800 = 742px, since 742.5 is truncated.
                    params.height = DEFAULT_MAP_WIDTH * mMapBean.getImageHeight() / mMapBean.getImageWidth();
                    params.width = DEFAULT_MAP_WIDTH;
                    mapImage.setLayoutParams(params);
                }

                ToonImageLoader.getInstance().displayImage(url, mapImage, config, new ToonImageLoaderListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {
                    }
                    @Override
                    public void onLoadingFailed(String imageUri, View view) {

                    }
                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
                        //根据图片的实际尺寸调整图片的高度，宽度设置成屏幕宽度
                        if (bitmap != null) {
                            ViewGroup.LayoutParams params = mapImage.getLayoutParams();
                            // The bitmap's real size may differ from the size stored in the bean,
                            // so the height is recomputed the same way before the bitmap is set on
                            // the view directly.
                            params.height = DEFAULT_MAP_WIDTH * bitmap.getHeight() / bitmap.getWidth();
                            params.width = DEFAULT_MAP_WIDTH;
                            mapImage.setLayoutParams(params);
                            mapImage.setImageBitmap(bitmap);
                        }
                    }
                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {

                    }
                });
            }

            // With an empty location, the label keeps whatever text it already had.
            if (mMapBean != null && !TextUtils.isEmpty(mMapBean.getLocation())){
                locationText.setText(mMapBean.getLocation());
            }

            // The listener is set even without a bean. At click time it checks for the bean and
            // for non-empty latitude and longitude strings, which are parsed as doubles before
            // routing to the map.
            mapImage.setOnClickListener(new OnClickListenerThrottle() {
                @Override
                public void onClickBack(View view) {
                    if (mMapBean != null && !TextUtils.isEmpty(mMapBean.getLatitude()) && !TextUtils.isEmpty(mMapBean.getLongitude())) {
                        Activity tempActivity = AppContextUtils.getCurrentActivity();
                        if (tempActivity != null) {
                            new MapModuleRouter().location(tempActivity, tempActivity.getString(R.string.content_start_act_title_map), Double.valueOf(mMapBean.getLatitude()), Double.valueOf(mMapBean.getLongitude()));
                        }
                    }
                }
            });
        }
    }

    @Override
    public void onRecycleViewHolder(ContentViewHolder viewHolder) {

    }

    @Override
    public int getLayoutResId() {
        return R.layout.content_detail_binder_body_map;
    }
}
