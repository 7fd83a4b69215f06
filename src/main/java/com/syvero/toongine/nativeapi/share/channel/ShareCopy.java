package com.syvero.toongine.nativeapi.share.channel;

import android.app.Activity;

import com.syvero.toongine.aewebview.jsbridge.BridgeWebView;
import com.syvero.toongine.nativeapi.share.IShareSuper;

import java.util.HashMap;
import java.util.Map;

/****************************************************************************************
 * 文件描述：复制
 *****************************************************************************************/
public class ShareCopy implements IShareSuper {

    private Activity activity;
    private BridgeWebView bridgeWebView;

    public ShareCopy(Activity activity, BridgeWebView bridgeWebView) {
        this.activity = activity;
        this.bridgeWebView = bridgeWebView;
    }

    @Override
    public Map<String, Object> dealMap() {
        Map<String, Object> mapCopy = new HashMap<String, Object>();
        //用户自定义shareChannel，用于识别分享渠道 (shareCopy固定字段)
        mapCopy.put("shareChannel", "shareCopy");
        //分享 UI 窗口需要字段:UI 点击触发的位置类型 0:分享的底部(默认) 1:分享的右上角
        mapCopy.put("uiPositionType", 1);
        // These parameters sit nested under shareOperatorParams, not in the top-level map.
        HashMap<String, Object> operatorParams = new HashMap<String, Object>();
        operatorParams.put("activity", activity);
        operatorParams.put("text", bridgeWebView.getUrl());
        // Message for the toast after the copy; it reads "copied successfully".
        operatorParams.put("toast", "复制成功");
        //复制的 url
        mapCopy.put("shareOperatorUrl", "toon://mwapProvider/copyTextToClipboard");
        //复制 url所需要的参数
        mapCopy.put("shareOperatorParams", operatorParams);
        return mapCopy;
    }
}
