package com.syvero.customhomepage.commonlib.imageloader;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.widget.ImageView;

import java.io.File;

/**
 * Image loading abstraction. ImageLoaderFactory hands out one shared implementation, so callers
 * depend on this interface rather than on a particular library.
 */
public interface ILoader {

    void init(Context context);

    /**
     * 加载网络图片
     * @param imageView 需要显示图片的控件
     * @param url 图片地址
     */
    void loadNet(ImageView imageView, String url);
    /**
     * 加载网络图片
     * @param imageView 需要显示图片的控件
     * @param url 图片地址
     * @param options 图片加载设置
     */
    void loadNet(ImageView imageView, String url, Options options);
    /**
     * 加载网络图片
     * @param imageView 需要显示图片的控件
     * @param url 图片地址
     * @param options 图片加载设置
     * @param callback 图片加载回调
     */
    void loadNet(ImageView imageView, String url, Options options, LoadCallback callback);

    /**
     * 加载网络图片
     * @param context 上下文
     * @param url 图片地址
     */
    void loadNet(Context context, String url);
    /**
     * 加载网络图片
     * @param context 上下文
     * @param url 图片地址
     * @param options 图片加载设置
     */
    void loadNet(Context context, String url, Options options);
    /**
     * 加载网络图片
     * @param context 上下文
     * @param url 图片地址
     * @param options 图片加载设置
     * @param callback 图片加载回调
     */
    void loadNet(Context context, String url, Options options, LoadCallback callback);
    /**
     * 加载本地图片
     * @param imageView 需要显示图片的控件
     * @param file 图片文件
     */
    void loadFile(ImageView imageView, File file);
    /**
     * 加载本地图片
     * @param imageView 需要显示图片的控件
     * @param file 图片文件
     * @param options 图片加载设置
     */
    void loadFile(ImageView imageView, File file, Options options);
    /**
     * 加载本地图片
     * @param imageView 需要显示图片的控件
     * @param file 图片文件
     * @param options 图片加载设置
     * @param callback 图片加载回调
     */
    void loadFile(ImageView imageView, File file, Options options, LoadCallback callback);
    /**
     * 加载本地assets图片
     * @param imageView 需要显示图片的控件
     * @param assetName 图片在assets中的相对路径
     */
    void loadAssets(ImageView imageView, String assetName);
    /**
     * 加载本地assets图片
     * @param imageView 需要显示图片的控件
     * @param assetName 图片在assets中的相对路径
     * @param options 图片加载设置
     */
    void loadAssets(ImageView imageView, String assetName, Options options);
    /**
     * 加载本地assets图片
     * @param imageView 需要显示图片的控件
     * @param assetName 图片在assets中的相对路径
     * @param options 图片加载设置
     * @param callback 图片加载回调
     */
    void loadAssets(ImageView imageView, String assetName, Options options, LoadCallback callback);
    /**
     * 加载本地Resources图片
     * @param imageView 需要显示图片的控件
     * @param resId 图片在Resources中的id
     */
    void loadResource(ImageView imageView, int resId);
    /**
     * 加载本地Resources图片
     * @param imageView 需要显示图片的控件
     * @param resId 图片在Resources中的id
     * @param options 图片加载设置
     */
    void loadResource(ImageView imageView, int resId, Options options);
    /**
     * 加载本地Resources图片
     * @param imageView 需要显示图片的控件
     * @param resId 图片在Resources中的id
     * @param options 图片加载设置
     * @param callback 图片加载回调
     */
    void loadResource(ImageView imageView, int resId, Options options, LoadCallback callback);

    /**
     * 清除内存缓存
     * @param context 上下文
     */
    void clearMemoryCache(Context context);
    /**
     * 清除磁盘缓存
     * @param context 上下文
     */
    void clearDiskCache(Context context);

    /**
     * 页面Resume时用于控制加载效果的生命周期
     * @param context 上下文
     */
    void resume(Context context);
    /**
     * 页面Pause时用于控制加载效果的生命周期
     * @param context 上下文
     */
    void pause(Context context);

    /**
     * 图片加载设置类
     */
    static class Options {

        /**
         * Marks "no drawable resource". -1 lies outside the range of generated Android resource
         * ids.
         */
        public static final int RES_NONE = -1;

        /**
         * Each placeholder can come from a resource id or from a Drawable. Each constructor sets
         * one pair and leaves the other pair at its default: RES_NONE for ids, null for drawables.
         */
        public int loadingResId = RES_NONE;
        public Drawable loadingResDrawable = null;
        public int loadErrorResId = RES_NONE;
        public Drawable loadErrorResDrawable = null;
        // 图片等比例缩放方式
        public ImageView.ScaleType scaleType = null;

        /**
         * Sets only the resource-id pair. Both Drawable fields stay null.
         */
        public Options(@DrawableRes int loadingResId, @DrawableRes int loadErrorResId) {
            this.loadingResId = loadingResId;
            this.loadErrorResId = loadErrorResId;
        }

        /**
         * Sets only the Drawable pair. Both resource ids stay RES_NONE.
         */
        public Options(Drawable loadingResDrawable, Drawable loadErrorResDrawable) {
            this.loadingResDrawable = loadingResDrawable;
            this.loadErrorResDrawable = loadErrorResDrawable;
        }

        /**
         * Gives neither a loading nor an error placeholder: both ids are RES_NONE and both
         * drawables are null.
         */
        public static Options defaultOptions() {
            return new Options(RES_NONE, RES_NONE);
        }

        /**
         * Returns this so calls can be chained, e.g.
         * Options.defaultOptions().scaleType(ImageView.ScaleType.CENTER_CROP). Leaving scaleType
         * null keeps the default.
         */
        public Options scaleType(ImageView.ScaleType scaleType) {
            this.scaleType = scaleType;
            return this;
        }
    }

}
