package com.syvero.forum.router;

import android.app.Activity;

import com.syvero.forum.R;
import com.syvero.forum.bean.ContactFeed;
import com.syvero.forum.bean.FeedSelectConfig;
import com.syvero.forum.bean.ForumTalentListBean;
import com.syvero.forum.bean.TNPAddFriendInput;
import com.syvero.forum.bean.TNPAskForFriendInput;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;
import com.solbeto.router.operators.CPromise;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Observable;

public class ContactModuleRouter extends BaseForumModuleRouter{

    public static final String host = "contactProvider";
    public static final String scheme = "toon";

    /**
     * These instance path fields are not final but are never reassigned in this class, so they act
     * as constants like the static ones below.
     */
    private String path_isFriend = "/isFriend";
    private String path_addFriend = "/addFriend";
    private String path_askForFriend = "/askForFriend";
    private String path_getContactMyFeedId = "/getContactMyFeedId";
    private String path_getSpecContactList = "/getSpecContactList";
    /**
     * The constant named ...Old points at "/openContactChoosePeople" and the plain one points at
     * "/openFeedSelect", so only the method names tell the two pickers apart.
     */
    private static final String path_openContactChoosePeopleOld = "/openContactChoosePeople";
    private static final String path_openContactChoosePeople = "/openFeedSelect";
    private static final String path_getFriendIdList = "/getFriendIdList";

    /**
     * 获取我的好友id列表
     * @param friendCount 好友数量
     * @return 好友id列表
     */
    public List<String> getFriendIdList(int friendCount){
        HashMap<String, Object> params = new HashMap<>();
        params.put("friendCount", friendCount);
        // The result is cast to List<String> without a check; on failure the Reject only logs the
        // exception, and the caller gets whatever getValue returns.
        return (List<String>) AndroidRouter.open(scheme, host, path_getFriendIdList, params).getValue(new Reject() {
            @Override
            public void call(Exception e) {
                printErrorLog(ForumFeedModuleRouter.class.getSimpleName(), scheme, host, path_getFriendIdList, e);
            }
        });
    }

    /**
     * 打开联系人选择页面
     *
     * @param activity        Activity
     * @param operateType     操作类型
     * @param feedId          我的名片feedId
     * @param feedIds         已选中的好友
     * @param ignoreList      不显示的feedId（非强制显示）
     * @param friendFeedIdOrGroupId 好友feedId或群组id
     * @param groupChatOperate 群聊操作
     * @param requestCode     请求码
     */
    public void openContactChoosePeople(Activity activity, int operateType, String feedId, ArrayList<String> feedIds, ArrayList<String> ignoreList, String friendFeedIdOrGroupId, int groupChatOperate, int requestCode) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("activity", activity);
        // Instead of separate keys, the new picker is driven by one config object under "config",
        // plus the Activity and requestCode.
        FeedSelectConfig configBean = new FeedSelectConfig(); //配置信息
        configBean.setMyFeedId(feedId);
        // Selection is capped at 50. The over-limit hint is read from the caller's Activity
        // resources, so a null activity throws NullPointerException here.
        configBean.setMaxSelectCount(50);
        configBean.setExceedMaxSelectHint(activity.getResources().getString(R.string.forum_invite_member_out_max));
        // Only operateType 9 gets a lower bound: operateType 9 sets minSelectCount to 2, and any
        // other value leaves the config's own default.
        if (operateType == 9) { //该操作类型下至少需选2个好友
            configBean.setMinSelectCount(2);
        }
        params.put("config", configBean);
        params.put("requestCode", requestCode);
        // If the route fails, the Reject logs the exception message through printErrorLog.
        AndroidRouter.open(scheme, host, path_openContactChoosePeople, params).call(new Reject() {
            @Override
            public void call(Exception e) {
                printErrorLog(ForumFeedModuleRouter.class.getSimpleName(), scheme, host, path_openContactChoosePeople, e);
            }
        });
    }

    /**
     * 打开联系人选择页面
     *
     * @param activity        Activity
     * @param operateType     操作类型
     * @param feedId          我的名片feedId
     * @param friendFeedIdOrGroupId 好友feedId或群组id
     * @param groupChatOperate 群聊操作
     * @param requestCode     请求码
     */
    public void openContactChoosePeopleOld(Activity activity, int operateType, String feedId, String friendFeedIdOrGroupId, int groupChatOperate, int requestCode) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("activity", activity);
        params.put("operateType", operateType);
        params.put("feedId", feedId);
        params.put("friendFeedIdOrGroupId", friendFeedIdOrGroupId);
        // The old picker expresses the same two-friend minimum as the flag "isLimitLeast". For
        // other types the key is absent, not false.
        if (operateType == 9) { //该操作类型下至少需选2个好友
            params.put("isLimitLeast", true);
        }
        params.put("requestCode", requestCode);
        AndroidRouter.open(scheme, host, path_openContactChoosePeopleOld, params).call(new Reject() {
            @Override
            public void call(Exception e) {
                printErrorLog(ContactModuleRouter.class.getSimpleName(), scheme, host, path_openContactChoosePeopleOld, e);
            }
        });
    }

    /**
     * 是否是好友或者超级带领人
     *
     * @param myFeedId     所属角色（如果没有，则myFeedId传空）
     * @param friendFeedId 好友feedId
     * @return true，是，false，否
     */
    public boolean isFriend(String myFeedId, String friendFeedId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("myFeedId", myFeedId);
        params.put("friendFeedId", friendFeedId);
        // There is no Reject, and the (boolean) cast unboxes the result, so a null from getValue
        // throws NullPointerException here.
        return (boolean) AndroidRouter.open(scheme, host, path_isFriend, params).getValue();
    }

    /**
     * 添加好友
     *
     * @param bean     好友信息，为null表示不传
     * @param feedId   名片feedId
     * @param name     名片title
     */
    public Observable<Object> addFriend(ForumTalentListBean bean, String feedId, String name) {
        TNPAddFriendInput tnpinput = new TNPAddFriendInput();
        tnpinput.setFeedId(feedId);
        tnpinput.setTitle(name);
        // With a null bean, only the caller's own feedId and title are sent and the friend fields
        // stay unset.
        if (bean != null) {
            tnpinput.setFriendFeedId(bean.getFeedId());
            tnpinput.setFriendTitle(bean.getName());
            tnpinput.setFriendUserId(bean.getUserid());
        }
        // This overload always sends fromWhere 5; askForFriend sets no fromWhere at all.
        tnpinput.setFromWhere(5);
        HashMap<String, Object> params = new HashMap<>();
        params.put("input", tnpinput);
        // filterNull turns a null route result into an Observable that emits one null, so callers
        // can subscribe without a null check.
        return filterNull((Observable<Object>) AndroidRouter.open(scheme, host,
                path_addFriend, params).getValue(new Reject() {
            @Override
            public void call(Exception e) {
                printLog(scheme, host, path_addFriend);
            }
        }));
    }

    /**
     * 请求加好友
     *
     * @param bean     好友信息，为null表示不传
     * @param feedId   名片feedId
     * @param name     名片title
     */
    public Observable<Object> askForFriend(ForumTalentListBean bean, String feedId, String name) {
        // Fills its bean the same way as the bean-based addFriend, but uses a TNPAskForFriendInput
        // and sets no fromWhere.
        TNPAskForFriendInput tnpinput = new TNPAskForFriendInput();
        tnpinput.setFeedId(feedId);
        tnpinput.setTitle(name);
        if (bean != null) {
            tnpinput.setFriendFeedId(bean.getFeedId());
            tnpinput.setFriendTitle(bean.getName());
            tnpinput.setFriendUserId(bean.getUserid());
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("input", tnpinput);
        return filterNull((Observable<Object>) AndroidRouter.open(scheme, host,
                path_askForFriend, params).getValue(new Reject() {
            @Override
            public void call(Exception e) {
                printLog(scheme, host, path_askForFriend);
            }
        }));
    }

    /**
     * 获取与朋友成为联系人的我的名片
     *
     * @param friendFeedId 朋友名片feedId
     * @return 返回feedId数组
     */
    public List<String> getContactMyFeedId(String friendFeedId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("friendFeedId", friendFeedId);
        // There is no Reject here, so a failure is not logged, and the result is cast to
        // List<String> without a check.
        return (List<String>) AndroidRouter.open(scheme, host,
                path_getContactMyFeedId, params).getValue();
    }

    /**
     * 更新联系人的好友名片id
     */
    public CPromise updateAllContactFeed() {
        // Returns the CPromise from open untouched and with no params, so the caller decides
        // whether to call call or getValue on it.
        return AndroidRouter.open(scheme, host, "/updateAllContactFeed");
    }

    /**
     * 根据好友feedId，我的feedId，获取联系人对象
     * @param myFeedId 我的名片feedId
     * @param friendFeedId 好友名片feedId
     * @return 联系人实体类
     */
    public ContactFeed getContactFeed(String myFeedId, String friendFeedId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("myFeedId", myFeedId);
        params.put("friendFeedId", friendFeedId);
        // The "/getContactFeed" path is written inline rather than held in a field; if the path
        // changes, both the open call and the log call must be updated.
        return (ContactFeed) AndroidRouter.open(scheme, host, "/getContactFeed", params).getValue(new Reject() {
            @Override
            public void call(Exception e) {
                printLog(scheme, host, "/getContactFeed");
            }
        });
    }

    /**
     * 添加好友
     *
     * @param input 添加好友实体类
     */
    public Observable<Object> addFriend(TNPAddFriendInput input) {
        // Sends a caller-built TNPAddFriendInput as is, so fromWhere and the friend fields are
        // whatever the caller set, unlike the bean-based overload that fixes fromWhere at 5.
        HashMap<String, Object> params = new HashMap<>();
        params.put("input", input);
        return filterNull((Observable<Object>) AndroidRouter.open(scheme, host,
                "/addFriend", params).getValue(new Reject() {
            @Override
            public void call(Exception e) {
                printLog(scheme, host, "/addFriend");
            }
        }));
    }

    /**
     * 获取联系人
     *
     * @param myFeedId 我的名片feedId
     * @param friendIdList 好友id列表
     * @return 联系人实体类列表
     */
    public List<ContactFeed> getContactsFeedIds(String myFeedId, List<String> friendIdList) {
        HashMap<String, Object> params = new HashMap<>();
        // The caller's feed id goes under "feedId" here but under "myFeedId" in getContactFeed;
        // each key must match what its own provider path reads.
        params.put("feedId", myFeedId);
        params.put("friendIdList", friendIdList);
        return (List<ContactFeed>) AndroidRouter.open(scheme, host,
                path_getSpecContactList, params).getValue();
    }
}
