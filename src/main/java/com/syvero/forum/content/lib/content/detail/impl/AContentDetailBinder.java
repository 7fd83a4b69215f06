/*
 * Base class for the detail list binders. It holds the listener that the adapter sets, forwards
 * item and tab clicks to that listener, and gives subclasses shared image-loading options and
 * emoji text rendering.
 */
package com.syvero.forum.content.lib.content.detail.impl;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.text.SpannableString;

import com.syvero.content.business.binder.BaseBinder;
import com.syvero.content.business.emoji.FaceModuleRouter;
import com.syvero.forum.R;
import com.syvero.forum.content.lib.content.detail.IContentDetailItemBean;
import com.syvero.toon.imageloader.base.core.DisplayImageOptions;
import com.syvero.toon.imageloader.base.core.assist.ImageScaleType;

public abstract class AContentDetailBinder extends BaseBinder<IContentDetailItemBean> {
    /**
     * Set only by clickItem, to the most recently clicked bean.
     */
    private IContentDetailItemBean mBean;
    protected OnDetailItemClickListener mOnDetailItemClickListener;
    /**
     * One options object per binder: memory and disk caching, RGB_565 bitmaps, the default trend
     * image for empty URIs, failures and loading, EXACTLY scaling, and EXIF handling.
     */
    protected DisplayImageOptions option = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisk(true) // 加载本地缓存
            .bitmapConfig(Bitmap.Config.RGB_565)
            .showImageForEmptyUri(R.drawable.icon_trend_default_image)
            .imageScaleType(ImageScaleType.EXACTLY)
            .showImageOnFail(R.drawable.icon_trend_default_image)
            .showImageOnLoading(R.drawable.icon_trend_default_image) // 设置图片在下载过程中显示的图片
            .considerExifParams(true) // 是否考虑JPEG图像EXIF参数（旋转，翻转）
            .build();

    public AContentDetailBinder(IContentDetailItemBean iContentDetailItemBean) {
        super(iContentDetailItemBean);
    }

    /**
     * Each click method is a no-op until setOnDetailItemClickListener has been called.
     */
    public void clickItem(IContentDetailItemBean bean) {
        mBean = bean;
        if (mOnDetailItemClickListener != null) {
            mOnDetailItemClickListener.clickItemBinder(mBean);
        }
    }

    public void clickCommentTab() {
        if (mOnDetailItemClickListener != null) {
            mOnDetailItemClickListener.clickCommentTab();
        }
    }

    public void clickLikeTab() {
        if (mOnDetailItemClickListener != null) {
            mOnDetailItemClickListener.clickLikeTab();
        }
    }

    public void setOnDetailItemClickListener(OnDetailItemClickListener onDetailItemClickListener) {
        mOnDetailItemClickListener = onDetailItemClickListener;
    }

    /**
     * 获取用emoji绘制的文本
     */
    protected SpannableString getEmojiText(@NonNull String content, @NonNull int textSize) {
        // The router's result is normalised to a SpannableString. Null becomes an empty one, and
        // any other CharSequence is wrapped, so the final cast always holds.
        CharSequence text = FaceModuleRouter.from(content, textSize);
        if (text == null) {
            text = SpannableString.valueOf("");
        } else if (!(text instanceof SpannableString)) {
            text = new SpannableString(text);
        }
        return (SpannableString) text;
    }


    public interface OnDetailItemClickListener {
        void clickItemBinder(IContentDetailItemBean bean);

        void clickCommentTab();

        void clickLikeTab();
    }
}
