/*
 * Bridges the forum to the messaging module on the messageProvider host of the toon scheme. The
 * lookup methods find group descriptions by feed id, by one group id, or by arrays of ids, locally
 * or from the server. They build a map and return the CPromise from AndroidRouter.open without
 * calling it, so the caller decides how to consume it. createChatGroup reduces its Integer result
 * to a doOk callback, and obtainCreateChatGroup forwards the caller's own Resolve and Reject. The
 * screen openers pass the activity plus ids and call getValue with a Reject that logs the failed
 * route through printLog.
 */
package com.syvero.forum.router;

import android.app.Activity;

import com.syvero.content.business.dependencies.bean.TNPFeed;
import com.syvero.forum.bean.ContactHeadBean;
import com.syvero.forum.bean.TNPFeedGroupChat;
import com.syvero.forum.interfaces.ForUmGroupChatCallBack;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;
import com.solbeto.router.Resolve;
import com.solbeto.router.operators.CPromise;

import java.util.HashMap;
import java.util.List;

/**
 * 消息
 */
public class MessageModuleRouter extends BaseForumModuleRouter {

    private final static String scheme = "toon";
    private final static String host = "messageProvider";

    //============================论坛============================================
//    论坛：根据论坛地址获取对应的论坛群信息
//    论坛地址：myFeedId
    private final static String path_getChatGroupDesByChatId = "/getChatGroupDesByMyFeedId";

    public CPromise getChatGroupDesByMyFeedId(String myFeedId){
        HashMap<String, Object> map = new HashMap<>();
        map.put("myFeedId", myFeedId);
        // Nothing is called on the promise here; the caller attaches its own Resolve and Reject to
        // the returned CPromise.
        return AndroidRouter.open(scheme, host, path_getChatGroupDesByChatId, map);
    }


//    论坛：根据论坛群组ID获取对应的论坛群组
//    论坛信息群组ID：groupId

    private final static String path_getChatGroupDesByChatIdFromServer = "/getChatGroupDesByChatIdFromServer";

    public CPromise getChatGroupDesByChatIdFromServer(String groupId){
        HashMap<String, Object> map = new HashMap<>();
        map.put("groupId", groupId);
        return AndroidRouter.open(scheme, host, path_getChatGroupDesByChatIdFromServer, map);
    }

//    论坛创建群聊
//    当前feedId：myFeedId
//    群聊名称：groupChatName
//    群成员：feeds
//    callback:回调
    private final static String path_create_GroupChat = "/createChatGroup";

    public void createChatGroup(String myFeedId, String groupChatName,
                                  List<TNPFeed> feeds, ForUmGroupChatCallBack callBack){
        HashMap<String, Object> map = new HashMap<>();
        map.put("myFeedId", myFeedId);
        // The group name is sent under the key chatGroupName, not groupChatName.
        map.put("chatGroupName", groupChatName);
        map.put("feeds", feeds);
        AndroidRouter.open(scheme, host, path_create_GroupChat, map).call(new Resolve<Integer>() {
            @Override
            public void call(Integer result) {
                // Only a result of exactly 0 reaches callBack.doOk(). Any other value, and any
                // failure, leave the callback uncalled, so the caller hears nothing in those
                // cases.
                if (result.intValue() == 0) {
                    callBack.doOk();
                }
            }
        }, new Reject() {
            @Override
            public void call(Exception e) {
                // 失败时不做处理
            }
        });
    }

//    论坛跳群聊，根据论坛内的成员信息查找或创建对应的群聊
//    成员信息：listHeadData

    private final static String path_obtainCreateChatGroup = "/obtainCreateChatGroup";

    public void obtainCreateChatGroup(List<ContactHeadBean> listHeadData,
                                      Resolve<TNPFeedGroupChat> resolve,
                                      Reject reject){
        HashMap<String, Object> params = new HashMap<>();
        params.put("listHeadData", listHeadData);
        // Both callbacks belong to the caller and are handed to call() as given, so this method
        // adds no handling of its own.
        AndroidRouter.open(scheme, host, path_obtainCreateChatGroup, params).call(resolve, reject);
    }

//    ============================聊天页============================================

//    跳转到聊天详情页
//    当前activity：activity
//    跳转类型：chatType
//    对方feedId：talker
//    我自己的feedId：myFeedId
    private final static String path_openChatActivity = "/openChatActivity";

    public void openChatActivity(Activity activity, int chatType, String myFeedId, String talker, int backType) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("activity", activity);
        params.put("chatType", chatType);
        params.put("myFeedId", myFeedId);
        params.put("talker", talker);
        // chatType and backType are passed as plain ints with no checks here.
        params.put("backType", backType);
        // getValue's result is dropped. The Reject only logs the class name, scheme, host and
        // path.
        AndroidRouter.open(scheme, host, path_openChatActivity, params).getValue(new Reject() {
            @Override
            public void call(Exception e) {
                printLog(MessageModuleRouter.class.getSimpleName(), scheme, host, path_openChatActivity);
            }
        });
    }

    //=========================群聊列表===================================
    /**
     * 此方法用于群聊加载数据，逻辑在messageModule中，外部无需本地查询即可获得list
     */
    private final static String path_getChatGroupDesByChatIds = "/getChatGroupDesByChatIds";

    public CPromise getChatGroupDesByChatIds(String[] groupIds) {
        HashMap<String, Object> map = new HashMap<>();
        // groupIds travels as the String[] itself, under the same key the server variant below
        // uses.
        map.put("groupIds", groupIds);
        return AndroidRouter.open(scheme, host, path_getChatGroupDesByChatIds, map);
    }

    /**
     * 根据groupIds 回调服务器最新群聊列表
     */
    private final static String path_getChatGroupDesByChatIdsFromServer = "/getChatGroupDesByChatIdsFromServer";

    /**
     * Builds the same map as getChatGroupDesByChatIds; only the path differs, so the lookup goes
     * to the server route.
     */
    public CPromise getChatGroupDesByChatIdsFromServer(String[] groupIds) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("groupIds", groupIds);
        return AndroidRouter.open(scheme, host, path_getChatGroupDesByChatIdsFromServer, map);
    }


//    跳转到我的群聊-带返回按钮
//    activity, myFeedId
    private final static String path_openTotalChatGroupActivity = "/openTotalChatGroupActivity";
    public void openTotalChatGroupActivity(Activity activity,String myFeedId){
        HashMap<String, Object> params = new HashMap<>();
        params.put("activity", activity);
        params.put("myFeedId", myFeedId);
        // Uses the same log-only Reject pattern as openChatActivity.
        AndroidRouter.open(scheme, host, path_openTotalChatGroupActivity, params).getValue(new Reject() {
            @Override
            public void call(Exception e) {
                printLog(MessageModuleRouter.class.getSimpleName(), scheme, host, path_openTotalChatGroupActivity);
            }
        });
    }

    //============================创建群聊============================================
    private final static String path_openChatCreateGroupFragment = "/openChatCreateGroupFragment";

    /**
     * 创建群聊
     * @param activity 从哪个activity创建群
     * @param listHeadData 用于展示的
     */
    public void openChatCreateGroupFragment(
            Activity activity,
            String title,
            String cardName,
            List<ContactHeadBean> listHeadData,
            String action,
            boolean isFinish,
            int requestCode) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("activity", activity);
        params.put("title", title);
        params.put("cardName", cardName);
        params.put("listHeadData", listHeadData);
        params.put("action", action);
        params.put("isFinish", isFinish);
        // requestCode travels in the map rather than to startActivityForResult, unlike
        // FrameModuleRouter.openForumSettingImageActivity, which starts its screen itself.
        params.put("requestCode", requestCode);
        AndroidRouter.open(scheme, host, path_openChatCreateGroupFragment, params).getValue(new Reject() {
            @Override
            public void call(Exception e) {
                printLog(MessageModuleRouter.class.getSimpleName(), scheme, host, path_openChatCreateGroupFragment);
            }
        });
    }
}
