/*
 * Stand-in for the UMeng share SDK's PlatformConfig (com.umeng.socialize): holds the app ids and
 * keys of the share platforms.
 */
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

public class PlatformConfig {

    private static final Map<SHARE_MEDIA, String[]> CONFIGS = new HashMap<>();

    public static void setWeixin(String appId, String appKey) {
        CONFIGS.put(SHARE_MEDIA.WEIXIN, new String[]{appId, appKey});
        CONFIGS.put(SHARE_MEDIA.WEIXIN_CIRCLE, new String[]{appId, appKey});
    }

    public static void setQQZone(String appId, String appKey) {
        CONFIGS.put(SHARE_MEDIA.QQ, new String[]{appId, appKey});
        CONFIGS.put(SHARE_MEDIA.QZONE, new String[]{appId, appKey});
    }

    public static void setSinaWeibo(String appId, String appKey, String redirectUrl) {
        CONFIGS.put(SHARE_MEDIA.SINA, new String[]{appId, appKey, redirectUrl});
    }

    static boolean isConfigured(SHARE_MEDIA media) {
        return CONFIGS.containsKey(media);
    }
}
