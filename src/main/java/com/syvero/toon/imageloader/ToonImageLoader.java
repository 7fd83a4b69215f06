/*
 * Gives callers one process-wide entry point for showing and loading images, and forwards every
 * call to an ImageLoaderUse created with the singleton. Most display and load overloads first pass
 * the path through formatUri, which rewrites URLs on two cloud hosts to carry the format from the
 * options. displayFormatImage does a similar rewrite ending in .webp. Lifecycle and cache calls
 * forward unchanged.
 */
package com.syvero.toon.imageloader;

import android.text.TextUtils;
import android.widget.ImageView;

/**
 * Description： 对外统一的刷新UI的管理类，对UI框架进行隔离
 */


public class ToonImageLoader {
    /**
     * volatile makes double-checked locking publish a fully constructed instance to other threads.
     */
    private volatile static ToonImageLoader instance;
    private ImageDeal loader;

    public static ToonImageLoader getInstance() {
        if (instance == null) {
            synchronized (ToonImageLoader.class) {
                if (instance == null) {
                    instance = new ToonImageLoader();
                }
            }
        }
        return instance;
    }

    private ToonImageLoader() {
        loader = new ImageLoaderUse();
    }

    /**
     * 显示图片
     *
     * @param path
     * @param view
     * @param <T>
     */
    public <T> void displayImage(String path, T view) {
        // Unlike the overloads that take options, the path is passed on without formatting.
        loader.displayImage(path, view);
    }

    /**
     * @param path    当一个controller有多个展示模块时只能通过构建多个config
     *                来管理但这里是静态调用，可以通过传入path ToonConfig 不同保证
     * @param view
     * @param options
     * @param <T>
     */
    public <T> void displayImage(String path, T view, ToonDisplayImageConfig options) {
        loader.displayImage(formatUri(path, options), view, options);
    }

    /**
     * 请传入具体的options
     */
    public <T> void displayImage(String path, T view, ToonDisplayImageConfig options, ToonImageLoaderListener listener) {
        loader.displayImage(formatUri(path, options), view, options, listener);
    }

    /**
     * 请传入具体的options
     */
    public void loadImage(String path, ToonDisplayImageConfig options, ToonImageLoaderListener listener) {
        loader.loadImage(formatUri(path, options), options, listener);
    }

    /**
     * ImageView展示图片
     *
     * @param uri
     * @param imageView
     * @param options
     */
    public void displayImage(String uri, ImageView imageView, ToonDisplayImageConfig options) {
        loader.displayImage(formatUri(uri, options), imageView, options);
    }

    /**
     * 按指定格式显示云存储上的图片
     */
    public <T> void displayFormatImage(String path, T view) {
        // An empty format fails the check below, so the path is shown as given.
        displayFormatImage(path, view, "");
    }

    public <T> void displayFormatImage(String path, T view, String format) {
        if (!TextUtils.isEmpty(path) && !TextUtils.isEmpty(format)) {
            if (path.startsWith("http://") || path.startsWith("https://")) {
                String sCloudUrl1 = "imgcdn-a.example" ;
                String sCloudUrl2 = "imgcdn-b.example" ;
                if (path.contains(sCloudUrl1) || path.contains(sCloudUrl2)) {
                    if (path.contains("?time=")) {
                        path = path.split("/?time=")[0];
                    }
                    path = path.substring(0, path.lastIndexOf(".")) + format + ".webp";
                }
            }
        }
        loader.displayImage(path, view);
    }

    // 对uri进行统一处理
    private String formatUri(String uri, ToonDisplayImageConfig options) {
        if (!TextUtils.isEmpty(uri) && options != null) {
            String sCloudUrl1 = "imgcdn-a.example" ;
            String sCloudUrl2 = "imgcdn-b.example" ;
            if (!TextUtils.isEmpty(options.getFormat()) && (uri.startsWith("http://") || uri.startsWith("https://")) && (uri.contains(sCloudUrl1) || uri.contains(sCloudUrl2))) {
                if (uri.contains("?time=")) {
                    uri = uri.split("/?time=")[0];
                }
                uri = uri.substring(0, uri.lastIndexOf(".")) + options.getFormat();
            }
        }
        return uri;
    }

    /**
     * 清除硬盘上的图片文件
     */
    public void clearDiskCache() {
        loader.clearDiskCache();
    }

    /**
     * 清除memory中的图片
     */
    public void clearMemoryCache() {
        loader.clearMemoryCache();
    }

    public void init(ToonImageConfig config) {
        loader.init(config);
    }

    public void pause() {
        loader.pause();
    }

    public void resume() {
        loader.resume();
    }

    public void stop() {
        loader.stop();
    }

    public ToonDiskCache getDiskCache() {
        return loader.getDiskCache();
    }

    /**
     * The path is passed on without formatUri.
     */
    public void loadImage(String path, ToonImageLoaderListener listener) {
        loader.loadImage(path, listener);
    }

    public <T> void cancelDisplayTask(T view) {
        loader.cancelDisplayTask(view);
    }
}
