package com.syvero.toongine.nativeapi.share.channel;

import android.app.Activity;

import com.syvero.toongine.nativeapi.share.IShareSuper;
import com.syvero.toongine.nativeapi.share.bean.ShareObj;

import java.util.HashMap;
import java.util.Map;

/****************************************************************************************
 * 文件描述：群组
 *****************************************************************************************/
public class ShareToonForum implements IShareSuper {

    private Activity activity;
    private ShareObj shareObj;

    public ShareToonForum(Activity activity, ShareObj shareObj) {
        this.activity = activity;
        this.shareObj = shareObj;
    }

    @Override
    public Map<String, Object> dealMap() {
        Map<String, Object> mapGroup = new HashMap<String, Object>();
        //用户自定义shareChannel，用于识别分享渠道 (shareToonForum固定字段)
        mapGroup.put("shareChannel", "shareToonForum");
        // Only the activity is passed; nothing from the share object goes into these parameters.
        HashMap<String, Object> operatorParams = new HashMap<String, Object>();
        operatorParams.put("activity", activity);
        //分享给群组所需的url
        mapGroup.put("shareOperatorUrl", "toon://forumProvider/JumpToSelectForumActivity");
        //url所需要的参数
        mapGroup.put("shareOperatorParams", operatorParams);
        return mapGroup;
    }
}
