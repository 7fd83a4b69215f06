/*
 * Selects the share channel object for one channel key and exposes that channel's panel
 * configuration map. Each SHARE_ constant maps to one channel class. Some channel classes take
 * only the ShareObj. Others take the activity together with the web view or the ShareObj. The
 * chosen object is built once in the constructor and is then asked for its map by getShareConfig.
 */
package com.syvero.toongine.nativeapi.share;

import android.app.Activity;

import com.syvero.toongine.aewebview.jsbridge.BridgeWebView;
import com.syvero.toongine.nativeapi.share.bean.ShareObj;
import com.syvero.toongine.nativeapi.share.channel.ShareCollect;
import com.syvero.toongine.nativeapi.share.channel.ShareCopy;
import com.syvero.toongine.nativeapi.share.channel.ShareMessage;
import com.syvero.toongine.nativeapi.share.channel.ShareQQ;
import com.syvero.toongine.nativeapi.share.channel.ShareQQSpace;
import com.syvero.toongine.nativeapi.share.channel.ShareRefresh;
import com.syvero.toongine.nativeapi.share.channel.ShareToon;
import com.syvero.toongine.nativeapi.share.channel.ShareToonCircle;
import com.syvero.toongine.nativeapi.share.channel.ShareToonForum;
import com.syvero.toongine.nativeapi.share.channel.ShareWechat;
import com.syvero.toongine.nativeapi.share.channel.ShareWechatCircle;
import com.syvero.toongine.nativeapi.share.channel.ShareWeibo;

import java.util.Map;

public class ShareContext {
    public static final String SHARE_TOON = "shareToon";
    public static final String SHARE_TOON_CIRCLE = "shareToonCircle";
    public static final String SHARE_COPY = "shareCopy";
    public static final String SHARE_WX = "shareWeChat";
    public static final String SHARE_WXC = "shareWeChatCircle";
    public static final String SHARE_QQ = "shareQQ";
    public static final String SHARE_QQ_SPACE = "shareQQSpace";
    public static final String SHARE_WB = "shareWeiBo";
    public static final String SHARE_COLLECTION = "shareCollect";
    public static final String SHARE_MESSAGE = "shareMessage";
    public static final String SHARE_REFRESH = "shareRefresh";
    public static final String SHARE_GROUP = "shareToonForum";
    /**
     * Stays null when the constructor's key matches no constant, and getShareConfig then throws a
     * NullPointerException.
     */
    private IShareSuper iShareSuper;

    /**
     * Passes a null ShareObj, so it suits the copy, collect and refresh channels, which do not
     * take one.
     */
    public ShareContext(Activity activity, BridgeWebView bridgeWebView, String key) {
        this(activity, bridgeWebView, key, null);
    }

    public ShareContext(Activity activity, BridgeWebView bridgeWebView, String key, ShareObj shareObj) {
        // The key must be non-null, because a switch on a null String throws. It should be one of
        // the constants above, because any other value leaves the field unset.
        switch (key) {
            case SHARE_TOON:
                iShareSuper = new ShareToon(activity, shareObj);
                break;
            case SHARE_TOON_CIRCLE:
                iShareSuper = new ShareToonCircle(activity, shareObj);
                break;
            // Copy, collect and refresh are built from the activity and web view and ignore any
            // ShareObj passed in.
            case SHARE_COPY:
                iShareSuper = new ShareCopy(activity, bridgeWebView);
                break;
            case SHARE_WX:
                iShareSuper = new ShareWechat(shareObj);
                break;
            case SHARE_WXC:
                iShareSuper = new ShareWechatCircle(shareObj);
                break;
            case SHARE_QQ:
                iShareSuper = new ShareQQ(shareObj);
                break;
            case SHARE_QQ_SPACE:
                iShareSuper = new ShareQQSpace(shareObj);
                break;
            case SHARE_WB:
                iShareSuper = new ShareWeibo(shareObj);
                break;
            case SHARE_COLLECTION:
                iShareSuper = new ShareCollect(activity, bridgeWebView);
                break;
            case SHARE_MESSAGE:
                iShareSuper = new ShareMessage(shareObj);
                break;
            case SHARE_REFRESH:
                iShareSuper = new ShareRefresh(activity, bridgeWebView);
                break;
            case SHARE_GROUP:
                iShareSuper = new ShareToonForum(activity, shareObj);
                break;
        }
    }

    /**
     * Delegates to the channel's dealMap. This call must follow a constructor call that set a
     * channel.
     */
    public Map<String, Object> getShareConfig() {
        return iShareSuper.dealMap();
    }
}
