package com.syvero.toongine.nativeapi.share.channel;

import android.app.Activity;

import com.syvero.toongine.aewebview.jsbridge.BridgeWebView;
import com.syvero.toongine.nativeapi.share.IShareSuper;

import java.util.HashMap;
import java.util.Map;

/****************************************************************************************
 * 文件描述：刷新
 *****************************************************************************************/
public class ShareRefresh implements IShareSuper {

    private Activity activity;
    private BridgeWebView bridgeWebView;

    public ShareRefresh(Activity activity, BridgeWebView bridgeWebView) {
        this.activity = activity;
        this.bridgeWebView = bridgeWebView;
    }

    @Override
    public Map<String, Object> dealMap() {
        // A new map is built on every call, so the title and URL are those of the page showing
        // when dealMap runs.
        Map<String, Object> mapRefresh = new HashMap<String, Object>();
        //用户自定义shareChannel，用于识别分享渠道 (shareRefresh固定字段)
        mapRefresh.put("shareChannel", "shareRefresh");
        //分享 UI 窗口需要字段:UI 点击触发的位置类型 0:分享的底部(默认) 1:分享的右上角
        mapRefresh.put("uiPositionType", 1);
        //UI 窗口需要字段:分享时 标题
        mapRefresh.put("shareContentTitle", bridgeWebView.getTitle());
        //UI 窗口需要字段:分享时 描述
        mapRefresh.put("shareContentDescribe", bridgeWebView.getTitle());
        //UI 窗口需要字段:分享内容需要的图片地址
        mapRefresh.put("shareContentImageUrl", bridgeWebView.getTitle());
        // UI 窗口 需要字段分享内容的
        mapRefresh.put("shareContentUrl", bridgeWebView.getUrl());
        //刷新的 url
        mapRefresh.put("shareOperatorUrl", "toon://toongineProvider/reload");
        return mapRefresh;
    }
}
