/*
 * Shows one image from a content detail body at a width limited by the screen, and opens a picture
 * browser when it is tapped. onBindViewHolder sizes and loads the image through
 * bindWriteModeImage, then attaches the tap handler from openPicturePreview. The handler builds
 * its URL list from the bean's URL list bean and asks getCurrentPicPosition for the starting
 * index. Both skip null entries, so the index matches a position in that list.
 */
package com.syvero.forum.content.lib.content.detail.binder;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.syvero.content.business.app.AppContextUtils;
import com.syvero.content.business.dependencies.bean.ImageUrlBean;
import com.syvero.content.business.dependencies.util.UrlUtils;
import com.syvero.content.business.holder.ContentViewHolder;
import com.syvero.content.business.listener.OnClickListenerThrottle;
import com.syvero.content.business.util.ContentLog;
import com.syvero.content.business.util.ScreenUtils;
import com.syvero.content.business.widget.input.utils.ExDependAssists;
import com.syvero.forum.R;
import com.syvero.forum.content.lib.content.detail.IContentDetailItemBean;
import com.syvero.forum.content.lib.content.detail.bean.ContentDetailImageBean;
import com.syvero.forum.content.lib.content.detail.impl.AContentDetailBinder;
import com.syvero.toon.imageloader.base.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 详情图片Binder
 */
public class ContentDetailImageBinder extends AContentDetailBinder {

    private static final String LOG_TAG = "ContentDetailImageBinder";
    /**
     * Null when the constructor receives a null bean or one of another type. Binding then loads
     * nothing, and taps open nothing.
     */
    private ContentDetailImageBean mDetailImageBean;
    private int mDefaultImageWidth;

    {
        // Default width is the screen width minus 15dp on each side. For example, a 1080px screen
        // at density 3 gives 1080 − 2×45 = 990px.
        mDefaultImageWidth = ScreenUtils.widthPixels - ScreenUtils.dp2px(15.0F) * 2;
    }

    /**
     * Logs instead of throwing when the bean is null or is not a ContentDetailImageBean.
     */
    public ContentDetailImageBinder(@NonNull IContentDetailItemBean bean) {
        super(bean);

        if (null != bean) {
            if (bean instanceof ContentDetailImageBean) {
                this.mDetailImageBean = (ContentDetailImageBean) bean;
            } else {
                ContentLog.log_e(LOG_TAG, bean.getClass().getName() + " cannot be cast to " + ContentDetailImageBean.class.getName());
            }
        } else {
            ContentLog.log_e(LOG_TAG, "param bean can not be null");
        }
    }

    @Override
    public void onBindViewHolder(ContentViewHolder viewHolder, int position, int partial) {

        if (null != viewHolder) {
            // Both helpers check for a null view, so a layout without this id binds nothing.
            ImageView contentDetailImage = (ImageView) viewHolder.findViewById(R.id.content_detail_image);
            bindWriteModeImage(contentDetailImage);
            openPicturePreview(contentDetailImage);
        }
    }

    @Override
    public void onRecycleViewHolder(ContentViewHolder viewHolder) {

    }

    @Override
    public int getLayoutResId() {
        return R.layout.content_detail_binder_body_image;
    }


    /**
     * 写入模式的图片样式
     */
    private void bindWriteModeImage(@NonNull ImageView imageView) {
        if (null != imageView) {
            if (null != mDetailImageBean && !TextUtils.isEmpty(mDetailImageBean.getImageUrl())) {
                ContentDetailImageBean imageBean = mDetailImageBean;
                String imageUrl = imageBean.getImageUrl();
                Integer thumbnailHeight = imageBean.getImageHeight();
                Integer thumbnailWidth = imageBean.getImageWidth();

                // A missing or zero dimension turns the image into a square of the default width,
                // for example 990×990.
                if (null == thumbnailHeight || thumbnailHeight == 0 || null == thumbnailWidth || thumbnailWidth == 0) {
                    thumbnailHeight = thumbnailWidth = mDefaultImageWidth;// 宽高默认边长
                }

                // A wider image is scaled down to the default width and keeps its aspect ratio
                // through integer division. For example, 1980×1000 with a 990 default gives
                // 990×(990·1000/1980) = 990×500. Narrower images keep their own size.
                if (thumbnailWidth > mDefaultImageWidth) {
                    thumbnailHeight = mDefaultImageWidth * thumbnailHeight / thumbnailWidth;// 高度重新计算
                    thumbnailWidth = mDefaultImageWidth;
                }


                // The cast requires the image's parent to be a LinearLayout.
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) imageView.getLayoutParams();
                params.width = thumbnailWidth;
                params.height = thumbnailHeight;
                ImageLoader.getInstance().displayImage(UrlUtils.getHttpUrl(imageUrl), imageView, option, null);
            }
        }
    }


    private void openPicturePreview(@NonNull View view) {
        if (null != view) {
            view.setOnClickListener(new OnClickListenerThrottle() {
                @Override
                public void onClickBack(View v) {
                    // Without a URL list, or when every entry is null, the tap does nothing.
                    if (null != mDetailImageBean
                            && null != mDetailImageBean.getUrlListBean()
                            && null != mDetailImageBean.getUrlListBean().getImageUrlBeans()) {
                        List<String> paths = new ArrayList<>();
                        for (ImageUrlBean bean : mDetailImageBean.getUrlListBean().getImageUrlBeans()) {
                            if (null != bean) {
                                paths.add(bean.getHttpUrl());
                            }
                        }
                        if (paths.size() == 0) {
                            return;
                        }
                        // The browser opens in the activity that AppContextUtils reports as
                        // current, starting at the index of the shown image.
                        ExDependAssists.openPicBrowser(AppContextUtils.getCurrentActivity(), paths, getCurrentPicPosition());
                    }

                }
            });
        }
    }


    /**
     * 获取当前展示的图片的位置
     */
    private int getCurrentPicPosition(){
        // Falls back to 0 when the shown URL is not in the list. Null beans are not counted, as the
        // preview list skips them too, so the two stay in step.
        int currentPicPosition = 0;
        if (null != mDetailImageBean
                && null != mDetailImageBean.getUrlListBean()
                && null != mDetailImageBean.getUrlListBean().getImageUrlBeans()) {
            List<ImageUrlBean> urlBeans = mDetailImageBean.getUrlListBean().getImageUrlBeans();
            // index counts only non-null entries. For example, with [A, null, B, C] and C shown,
            // index reaches 2, which is C's position in the preview list [A, B, C].
            int urlSize = urlBeans.size();
            int index = 0;
            for (int i = 0; i < urlSize; i++) {
                // A null entry is skipped, as in the null-skipping loop in the click handler.
                ImageUrlBean urlBean = urlBeans.get(i);
                if (null == urlBean) {
                    continue;
                }
                // Compares each entry's http URL with the bean's image URL as exact strings.
                if (TextUtils.equals(urlBean.getHttpUrl(), mDetailImageBean.getImageUrl())) {
                    currentPicPosition = index;
                    break;
                }
                index++;
            }
        }
        return currentPicPosition;
    }



}
