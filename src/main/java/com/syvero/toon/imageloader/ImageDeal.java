/*
 * Declares what an image loading backend must offer, generic over the view type T: display into a
 * view, load without one, clear the caches, init with a ToonImageConfig, and pause, resume or stop
 * work. ToonImageLoader forwards its calls to one implementation.
 */
package com.syvero.toon.imageloader;

/**
 * Description：对外进行通用的刷新UI的接口
 */


public interface ImageDeal<T> {
    //使用默认配置
    public void displayImage(String uri, T imageView);

    public void displayImage(String uri, T imageView, ToonDisplayImageConfig options);

    public void displayImage(String uri, T imageView,
                             ToonDisplayImageConfig options, ToonImageLoaderListener listener);

    public void loadImage(String uri, ToonDisplayImageConfig options, ToonImageLoaderListener listener);

    /**
     * 清除硬盘上的图片文件
     */
    public void clearDiskCache();

    /**
     * 清除memory中的图片
     */
    public void clearMemoryCache();

    void init(ToonImageConfig config);

    void pause();

    void resume();

    void stop();

    void loadImage(String uri, ToonImageLoaderListener listener);

    public ToonDiskCache getDiskCache();

    void cancelDisplayTask(T imageView);

}
