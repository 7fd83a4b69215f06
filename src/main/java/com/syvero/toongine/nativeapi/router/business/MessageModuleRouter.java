/*
 * Opens a chat screen in another module through the cross-module router. It packs the activity,
 * talker, own feed id and chat type into a map, then calls the messageProvider's openChatActivity
 * route.
 */
package com.syvero.toongine.nativeapi.router.business;

import android.app.Activity;

import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;
import com.syvero.toongine.utils.log.LogUtils;

import java.util.HashMap;

/**
 * 消息模块路由：打开群聊
 */
public class MessageModuleRouter {

    private static final String TAG = MessageModuleRouter.class.getSimpleName();

    public void openChatActivity(Activity activity, String talker, String myFeedId, int chatType) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("activity", activity);
        params.put("talker", talker);
        params.put("myFeedId", myFeedId);
        // chatType is autoboxed to Integer, because the map holds Objects.
        params.put("chatType", chatType);
        AndroidRouter.open("toon", "messageProvider", "/openChatActivity", params).call(new Reject() {
            @Override
            public void call(Exception e) {
                // A failed route is only logged, so the caller gets no error signal.
                LogUtils.i(TAG, "跨模块调用error! toon messageProvider openChatActivity");
            }
        });
    }
}
