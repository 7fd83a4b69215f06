/*
 * Shows a single picture, sized from its own width and height and from the container width. The
 * constructor stores the inputs, and initView inflates the one-image layout. setImageViewW_H then
 * sets the view's width to a share of the container, picked by the orientation flag, and sets a
 * height that keeps the image's aspect, clamped between 0.5 and 1.2 times the container width. Tap
 * and long-press callbacks always report index 0, and loadDate fetches the first item's thumbnail
 * when a URL is present.
 */
package com.syvero.forum.widget.picture;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.syvero.content.business.dependencies.util.UrlUtils;
import com.syvero.forum.R;
import com.syvero.forum.content.lib.content.bean.TrendsThumbnailBeanItem;
import com.syvero.tlog.TLog;
import com.syvero.toon.imageloader.ToonDisplayImageConfig;
import com.syvero.toon.imageloader.ToonImageLoader;
import com.syvero.toon.imageloader.ToonImageScaleType;

import java.io.Serializable;
import java.util.List;

public class PictureOne extends LinearLayout {

    //配置加载方式
    ToonDisplayImageConfig config = new ToonDisplayImageConfig.Builder()
            .showImageOnLoading(R.drawable.icon_trend_default_image)
            .showImageForEmptyUri(R.drawable.icon_trend_default_image)
            .showImageOnFail(R.drawable.icon_trend_default_image)
            .cacheInMemory(true)
            .setFormat(".webp")
            .cacheOnDisk(true)
            .imageScaleType(ToonImageScaleType.EXACTLY)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .build();

    /**
     * The single image view, set in initView before it is sized.
     */
    private ImageView mImageView;
    /**
     * Orientation flag: 0 selects the wider 0.67 share, and any other value selects 0.5.
     */
    int duration;
    int w;
    int h;
    List<TrendsThumbnailBeanItem> urls;
    /**
     * Always CENTER_CROP, so the image fills a box whose height may have been clamped.
     */
    ImageView.ScaleType scaleType;
    int width;
    Serializable serializable;
    IPictureClickBack pictureClickBack;

    /**
     * All fields are set before initView, because sizing reads width, w, h and duration.
     */
    public PictureOne(Context context, int duration, List<TrendsThumbnailBeanItem> urls, int w, int h, int parentW, Serializable serializable, IPictureClickBack pictureClickBack) {
        super(context);
        this.duration = duration;
        this.urls = urls;
        this.w = w;
        this.h = h;
        this.scaleType =ImageView.ScaleType.CENTER_CROP;
        this.width = parentW;
        this.serializable = serializable;
        this.pictureClickBack = pictureClickBack;
        initView(context);
        loadDate();
    }

    /**
     * 根据图片宽高比例，对图片进行处理
     * @param mImage 图片view
     * @param mScaleType 需要设置的缩放类型
     */
    public void setImageViewW_H(ImageView mImage, ImageView.ScaleType mScaleType) {
        // 竖图横图 使用不同宽度
        float widthRatio = 0.67f;
        // Only 0 counts as the wide case.
        if (duration == 0) {
            widthRatio = 0.67f;
        } else {
            widthRatio = 0.5f;
        }

        // For example, width 1000, duration 0 and an 800x600 image give showW = 670 and showH =
        // 600*670/800 = 502 in integer math.
        int showImageViewW = (int) (this.width * widthRatio);
        int showImageViewH = h * showImageViewW / w;
        int layoutH = showImageViewH;

        //对超大图进行宽高处理
          float ratio = layoutH * 1.0f / width;
          // For example, a 300x1200 image with duration 1 gives showW 500 and showH 2000. That is
          // a ratio of 2.0, so the height is clamped to 1.2*1000 = 1200. A very wide image is
          // raised to half the container width.
          if (ratio < 0.5f) {
            layoutH = (int)(width * 0.5f);
          } else if (ratio > 1.2f) {
            layoutH = (int)(width * 1.2f);
          }

        // The cast requires the inflated image view to carry LinearLayout.LayoutParams.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mImage.getLayoutParams();
        params.width = showImageViewW;
        params.height = layoutH;
        mImage.setLayoutParams(params);
        mImage.setScaleType(mScaleType);
        // The maximum height uses the unclamped height, while the box uses the clamped one.
        mImageView.setMaxHeight(showImageViewH);
        mImageView.setMaxWidth(showImageViewW);
    }

    /**
     * 加载单图布局并设置点击事件
     */

    public void initView(Context context) {
        // The layout is inflated and the view sized before listeners are set. Loading happens
        // later, in the constructor.
        View root = inflate(context, R.layout.picture_one_horizontal_less_than_ratio, this);
        mImageView= root.findViewById(R.id.img);
        setImageViewW_H(mImageView,scaleType);
        // Without a callback, the image does not react to taps.
        if (pictureClickBack != null) {
            mImageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    pictureClickBack.click(0, urls.get(0), serializable);
                }
            });
            mImageView.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    pictureClickBack.longClick(0, urls.get(0), serializable);
                    return true;
                }
            });

        }
    }

    private void loadDate() {
        String url = null;
        TrendsThumbnailBeanItem bean = null;
        // A null or empty list, a missing item, or an empty resolved URL skips loading. The view
        // then keeps whatever the layout shows.
        if (urls != null && !urls.isEmpty()) {
            bean = urls.get(0);
        }
        if (bean != null) {
            url = UrlUtils.getHttpUrl(bean.getThumb());
        }
        if (!TextUtils.isEmpty(url)) {
            TLog.logD("picture-------", "2222222");
            ToonImageLoader.getInstance().displayImage(url, mImageView, config);
        }

    }

}
