/*
 * The common base for the third-party share channels. Each subclass only supplies a channel
 * constant. dealMap copies that tag and four fields of the shared ShareObj into a new map each
 * time it is called.
 */
package com.syvero.toongine.nativeapi.share.channel;

import com.syvero.toongine.nativeapi.share.IShareSuper;
import com.syvero.toongine.nativeapi.share.bean.ShareObj;

import java.util.HashMap;
import java.util.Map;

/**
 * 第三方渠道（微信、QQ、微博、短信）：分享面板按渠道把页面设置的标题、描述、图标、链接交给分享 SDK
 */
abstract class ShareThirdParty implements IShareSuper {

    private final ShareObj shareObj;
    private final String channel;

    ShareThirdParty(ShareObj shareObj, String channel) {
        this.shareObj = shareObj;
        this.channel = channel;
    }

    @Override
    public Map<String, Object> dealMap() {
        // A fresh map per call, so callers may change it without affecting later calls. Null
        // ShareObj fields go in as null values.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("shareChannel", channel);
        map.put("shareContentTitle", shareObj.getTitle());
        map.put("shareContentDescribe", shareObj.getDescribe());
        map.put("shareContentImageUrl", shareObj.getIconUrl());
        map.put("shareContentUrl", shareObj.getTargetUrl());
        return map;
    }
}
