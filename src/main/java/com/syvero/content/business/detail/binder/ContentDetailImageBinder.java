/*
 * Shows one detail image, sized to the screen width less 15dp on each side, with the height scaled
 * to the bean's aspect ratio. A throttled click opens a picture browser. The browser starts at
 * this image's index in the list from setImgPaths, or gets a one-item list.
 */
package com.syvero.content.business.detail.binder;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.syvero.content.business.R;
import com.syvero.content.business.app.AppContextUtils;
import com.syvero.content.business.binder.BaseBinder;
import com.syvero.content.business.detail.bean.item.ContentDetailImage;
import com.syvero.content.business.holder.ContentViewHolder;
import com.syvero.content.business.listener.OnClickListenerThrottle;
import com.syvero.content.business.util.ScreenUtils;
import com.syvero.content.business.widget.input.utils.ExDependAssists;
import com.syvero.toon.imageloader.ToonImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ContentDetailImageBinder extends BaseBinder<ContentDetailImage> {

    private ContentDetailImage imageBean;
    /**
     * Ordered URLs handed to the browser, filled by setImgPaths or, on the first click, with just
     * this image.
     */
    private List<String> imgPaths;
    /**
     * Computed once per binder; for example, with a 1080px screen and dp2px(15) returning 45, the
     * width is 1080 - 90 = 990.
     */
    private int mDefaultImageWidth = ScreenUtils.widthPixels - ScreenUtils.dp2px(15.0F) * 2;

    public ContentDetailImageBinder(ContentDetailImage bean) {
        super(bean);
        imageBean = bean;
    }

    @Override
    public void onBindViewHolder(ContentViewHolder holder, int position, int type) {
        ImageView image = (ImageView) holder.findViewById(R.id.iv_content_detail_binder_image);
        bindImage(image);
        openPicturePreview(image);
    }

    private void openPicBrowser(String urlImage) {
        // Stays 0 when the tapped URL is not in the list.
        int showIndex = 0;
        if (imgPaths != null && imgPaths.size() > 0) {
            for (int i = 0; i < imgPaths.size(); i++) {
                if (TextUtils.equals(imgPaths.get(i), urlImage)) {
                    showIndex = i;
                    break;
                }
            }
        }else{
            // A null or empty list is replaced by one holding only this URL. That list stays
            // stored and is searched on later clicks.
            imgPaths = new ArrayList<>(1);
            imgPaths.add(urlImage);
        }
        ExDependAssists.openPicBrowser(AppContextUtils.getCurrentActivity(), imgPaths, showIndex);
    }

    public void setImgPaths(List<String> data) {
        if (imgPaths == null) {
            imgPaths = new ArrayList<>();
        }
        // Clearing first makes each call replace the list rather than append to it; data must not
        // be null.
        imgPaths.clear();
        imgPaths.addAll(data);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.content_detail_binder_image;
    }

    /**
     * 设置图片宽高和图片
     */
    private void bindImage(@NonNull ImageView view) {
        // Returns before changing the layout params when there is no URL, so the view keeps its
        // earlier size.
        if (view == null || imageBean == null || TextUtils.isEmpty(imageBean.getUrl()))
            return;

        int height = imageBean.getHeight();
        int width = imageBean.getWidth();
        // 默认图片大小处理
        if (width == 0) {
            width = mDefaultImageWidth;
        }
        if (height == 0) {
            height = mDefaultImageWidth;
        }
        int showWidth = mDefaultImageWidth;
        // Integer math keeps the ratio; for example, an 800x600 source at width 990 gives
        // 600*990/800 = 742.
        int showHeight = (height * showWidth) / width;

        // The cast requires the view's parent to be a LinearLayout; any other parent throws
        // ClassCastException.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
        params.width = showWidth;
        params.height = showHeight;
        view.setLayoutParams(params);

        ToonImageLoader.getInstance().displayImage(imageBean.getUrl(),
                view, getImageConfig());
    }

    /**
     * 打开图片预览
     */
    private void openPicturePreview(@NonNull View view) {
        if (view != null) {
            // A new listener is set on every bind, and it reads imageBean at click time.
            view.setOnClickListener(new OnClickListenerThrottle() {
                @Override
                public void onClickBack(View view) {
                    if(imageBean != null){
                        openPicBrowser(imageBean.getUrl());
                    }
                }
            });
        }
    }

}
