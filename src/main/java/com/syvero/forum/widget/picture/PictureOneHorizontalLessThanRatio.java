/*
 * Shows the first thumbnail of a list as one horizontal picture, sized from the image's own width
 * and height but capped at a fraction of the available width. The constructor stores every
 * argument before calling initView and then loadDate, because initView's sizing reads w, h, f and
 * width and its listeners read urls and serializable. initView inflates the layout, sizes the
 * ImageView and attaches click callbacks. loadDate then asks the shared image loader to fill the
 * view.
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

public class PictureOneHorizontalLessThanRatio extends LinearLayout {
    private ImageView mImageView;
    /**
     * Placeholders cover loading, empty and failed images; results are cached in memory and on
     * disk, and RGB_565 uses two bytes per pixel instead of four.
     */
    ToonDisplayImageConfig config = new ToonDisplayImageConfig.Builder().showImageOnLoading(R.drawable.icon_trend_default_image)
            .showImageForEmptyUri(R.drawable.icon_trend_default_image)
            .showImageOnFail(R.drawable.icon_trend_default_image)
            .cacheInMemory(true)
            .setFormat(".webp")
            .cacheOnDisk(true)
            .setFormat(".webp")
            .imageScaleType(ToonImageScaleType.EXACTLY)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .build();
    List<TrendsThumbnailBeanItem> urls;
    int w;
    int h;
    float f;
    ImageView.ScaleType scaleType;
    int width;
    Serializable serializable;
    IPictureClickBack pictureClickBack;

    public PictureOneHorizontalLessThanRatio(Context context, List<TrendsThumbnailBeanItem> urls, int w, int h, float f, ImageView.ScaleType scaleType, int width, Serializable serializable, IPictureClickBack pictureClickBack) {
        super(context);
        this.urls = urls;
        this.w = w;
        this.h = h;
        this.f = f;
        this.scaleType = scaleType;
        this.width = width;
        this.serializable = serializable;
        this.pictureClickBack = pictureClickBack;
        initView(context);
        loadDate();
    }

    /**
     * 设置相对的比例
     *
     * @param f 比例
     */
    public void setImageViewW_H(ImageView imageView, float f, ImageView.ScaleType scaleType) {
        // Integer math: width 1000, f 0.6 gives 600; with w 800 the width is 600, and h 400 gives
        // height 600*400/800 = 300, keeping the source aspect ratio.
        int imgW = Math.min(w, (int) (width * f));
        int imgH = imgW * h / w;
        // Throws ClassCastException unless the view's parameters are LinearLayout.LayoutParams.
        LayoutParams param = (LayoutParams) imageView.getLayoutParams(); //取控件当前的布局参数
        param.width = imgW;
        param.height = imgH;
        imageView.setLayoutParams(param); //使设置好的布局参数应用到控件
        imageView.setScaleType(scaleType);
        // Max bounds always go to mImageView, whichever view was passed in.
        mImageView.setMaxHeight(imgH);
        mImageView.setMaxWidth(imgW);
    }

    public void initView(Context context) {
        View view = inflate(context, R.layout.picture_one_horizontal_less_than_ratio, this);
        mImageView = (ImageView) view.findViewById(R.id.img);
        setImageViewW_H(mImageView, f, scaleType);
        // Listeners exist only when a callback is supplied; both report index 0 with the first
        // item.
        if (pictureClickBack != null) {
            mImageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    pictureClickBack.click(0, urls.get(0), serializable);
                }
            });
            mImageView.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    pictureClickBack.longClick(0, urls.get(0), serializable);
                    // Returning true consumes the long press.
                    return true;
                }
            });
        }
    }

    private void loadDate() {
        // urls must be non-empty, or get(0) throws; an empty image path starts no load.
        if (!TextUtils.isEmpty(urls.get(0).getImg())) {
            TLog.logD("picture-------","11111111");
            ToonImageLoader.getInstance().displayImage(UrlUtils.getHttpUrl(urls.get(0).getImg()), mImageView, config);
        }
    }
}
