/*
 * Builds the parameter map for the collect (收藏) entry of the share menu, reading the page title
 * and URL from the web view at the moment dealMap runs. Unlike the copy and refresh channels, it
 * sets no shareOperatorUrl key, so the map carries only page data and the position flag.
 */
package com.syvero.toongine.nativeapi.share.channel;

import android.app.Activity;

import com.syvero.toongine.aewebview.jsbridge.BridgeWebView;
import com.syvero.toongine.nativeapi.share.IShareSuper;

import java.util.HashMap;
import java.util.Map;

/****************************************************************************************
 * 文件描述：收藏
 *****************************************************************************************/
public class ShareCollect implements IShareSuper {

    private Activity activity;
    private BridgeWebView bridgeWebView;

    public ShareCollect(Activity activity, BridgeWebView bridgeWebView) {
        this.activity = activity;
        this.bridgeWebView = bridgeWebView;
    }

    @Override
    public Map<String, Object> dealMap() {
            // No image is read from the page; the image entry is filled from this local default.
            String shareDefaultImageurl ="";
            // A fresh map is built on every call, so title and URL reflect the page loaded when
            // dealMap is called, not when the channel was constructed.
            Map<String, Object> mapCollection = new HashMap<String, Object>();

            //用户自定义shareChannel，用于识别分享渠道 (shareCollect固定字段)
            mapCollection.put("shareChannel", "shareCollect");

            //分享 UI 窗口需要字段:UI 点击触发的位置类型 0:分享的底部(默认) 1:分享的右上角
            mapCollection.put("uiPositionType", 1);

            //UI 窗口需要字段:分享时 标题
            mapCollection.put("shareContentTitle", bridgeWebView.getTitle());
            //UI 窗口需要字段:分享时 描述
            mapCollection.put("shareContentDescribe", bridgeWebView.getUrl());
            //UI 窗口需要字段:分享内容需要的图片地址
            mapCollection.put("shareContentImageUrl", shareDefaultImageurl);
            // UI 窗口 需要字段分享内容的
            mapCollection.put("shareContentUrl", bridgeWebView.getUrl());
        return mapCollection;
    }

}
