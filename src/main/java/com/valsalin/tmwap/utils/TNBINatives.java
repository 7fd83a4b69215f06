package com.valsalin.tmwap.utils;

import android.app.Activity;

import org.json.JSONObject;

/**
 * WebView 和 native 交互接口
 */
public interface TNBINatives {
    /**
     * 获取 webview 背景色
     *
     * @return
     */
    int getBgColor();

    /**
     * 通过相机获取单张图片
     *
     * @param activity
     * @param jsonObject 调用js方法的参数
     * @param requestId  调用js方法的time 区分标示
     */
    void getSinglePictureCamera(Activity activity, JSONObject jsonObject, int requestId);

    /**
     * 通过相册获取单张图片
     *
     * @param activity
     * @param jsonObject 调用js方法的参数
     * @param requestId  调用js方法的time 区分标示
     */
    void getSinglePictureAlbum(Activity activity, JSONObject jsonObject, int requestId);

    /**
     * 跳转 toon 协议
     *
     * @param activity
     * @param url
     */
    void toToonProtocol(Activity activity, String url);

}
