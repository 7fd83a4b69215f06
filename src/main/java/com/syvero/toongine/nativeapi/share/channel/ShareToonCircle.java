package com.syvero.toongine.nativeapi.share.channel;

import android.app.Activity;

import com.syvero.toongine.nativeapi.share.IShareSuper;
import com.syvero.toongine.nativeapi.share.bean.ShareObj;

import java.util.HashMap;
import java.util.Map;

/****************************************************************************************
 * 文件描述：动态
 *****************************************************************************************/
public class ShareToonCircle implements IShareSuper {

    private Activity activity;
    private ShareObj shareObj;

    public ShareToonCircle(Activity activity, ShareObj shareObj) {
        this.activity = activity;
        this.shareObj = shareObj;
    }

    @Override
    public Map<String, Object> dealMap() {
        Map<String, Object> mapDynamic = new HashMap<String, Object>();
        Map<String, Object> dynamicParams = new HashMap<String, Object>();//分享给我的动态所需要的参数
        //用户自定义shareChannel，用于识别分享渠道 (shareToonCircle固定字段)
        mapDynamic.put("shareChannel", "shareToonCircle");
        // The constructor accepts any shareObj without checks, so a null one only fails here, when
        // these getters are called.
        dynamicParams.put("activity", activity);
        dynamicParams.put("linkUrl", shareObj.getTargetUrl());
        dynamicParams.put("toonProtocolUrl", shareObj.getToonProtocolUrl());
        dynamicParams.put("iconUrl", shareObj.getIconUrl());
        dynamicParams.put("txtContent", shareObj.getTitle());
        dynamicParams.put("myFeedId", shareObj.getFeedId());
        //需要分享出去的APPid
        dynamicParams.put("appId", shareObj.getAppId());
        //分享给'我的动态' 的 url
        mapDynamic.put("shareOperatorUrl", "toon://trendsProvider/openShareToTrendsActivity_h5_with_toon_protocol");
        //url所需要的参数
        mapDynamic.put("shareOperatorParams", dynamicParams);
        return mapDynamic;
    }
}
