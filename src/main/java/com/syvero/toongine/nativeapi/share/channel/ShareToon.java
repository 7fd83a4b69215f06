package com.syvero.toongine.nativeapi.share.channel;

import android.app.Activity;

import com.syvero.toongine.nativeapi.share.IShareSuper;
import com.syvero.toongine.nativeapi.share.bean.ShareObj;

import java.util.HashMap;
import java.util.Map;

/****************************************************************************************
 * 文件描述：朋友
 *****************************************************************************************/
public class ShareToon implements IShareSuper {

    private Activity activity;
    private ShareObj shareObj;

    public ShareToon(Activity activity, ShareObj shareObj) {
        this.activity = activity;
        this.shareObj = shareObj;
    }

    @Override
    public Map<String, Object> dealMap() {
        Map<String, Object> mapFriends = new HashMap<String, Object>();
        // Only the activity goes into these parameters; no content from the share object is
        // attached here.
        HashMap<String, Object> operatorParams = new HashMap<String, Object>();
        //用户自定义shareChannel，用于识别分享渠道 (shareToon固定字段)
        mapFriends.put("shareChannel", "shareToon");
        //拟分享给某个朋友的 url
        operatorParams.put("activity", activity);
        mapFriends.put("shareOperatorUrl", "toon://messageProvider/openChatShareChooseActivity");
        //上面的url所需要的参数
        mapFriends.put("shareOperatorParams", operatorParams);
        return mapFriends;
    }
}
