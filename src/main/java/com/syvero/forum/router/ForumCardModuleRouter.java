/*
 * Wraps card lookups and card screens in other modules on the "toon" scheme, spread over three
 * hosts: basicProvider, feedCardProvider and cardProvider. Each method builds a small params map,
 * opens one path and casts getValue's result, and its Reject callback only logs. Because of that,
 * getAspect and isMyCard give explicit defaults when the result is null, while Observable results
 * are either wrapped in filterNull or returned as they come. openChooseCard and openRelationOfCard
 * start screens with call() and return nothing.
 */
package com.syvero.forum.router;

import android.app.Activity;
import android.text.TextUtils;

import com.syvero.content.business.dependencies.bean.RelationOfCardBean;
import com.syvero.content.business.dependencies.bean.TNPFeed;
import com.syvero.content.business.dependencies.bean.TNPGetListCardResult;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;

import java.util.HashMap;
import java.util.List;

import rx.Observable;

public class ForumCardModuleRouter extends BaseForumModuleRouter{

    /**
     * The scheme is private here, unlike the public host and scheme pairs in the other routers,
     * because the host differs from method to method.
     */
    private static final String scheme = "toon";

    private final String mPathGetMyCardsByType = "/getMyCardsByType";
    private static final String PATH_GET_MY_CARD_FEED_IDS_BY_TYPE = "/getMyCardFeedIdsByType";
    private static final String PATH_OPEN_CHOOSE_CARD = "/openChooseCardForOther";
    /**
     * Each path belongs to the host its call site uses; sending a path to a different host breaks
     * the route.
     */
    private static final String mCardProvider = "cardProvider";
    private static final String mBasicProvider = "basicProvider";
    private static final String mFeedCardProvider = "feedCardProvider";
    private static final String path_getAllMyCards = "/getAllMyCards";
    private static final String mPathGetMultipleCardLevel = "/getMultipleCardLevel";
    private static final String path_getOrgCommunicateStatus = "/getOrgCommunicateStatus";
    private static final String getListCards = "/getListCard_1";
    private static final String mPathOpenRelationOfCard = "/openRelationOfCard";

    /**
     * 获取所有名片
     *
     * @param isSort true 是按sortTime排序 false 不排序
     * @return List<TNPFeed>
     */
    public List<TNPFeed> getAllMyCards(boolean isSort) {
        // The capacity of 2 only sizes the one-entry map; HashMap would grow if more keys were
        // added.
        final HashMap<String, Object> params = new HashMap<>(2);
        params.put("isSort", isSort);
        // The params map carries the isSort flag to the provider.
        // The error log names cardProvider even though the call goes to basicProvider.
        return (List<TNPFeed>) AndroidRouter.open(scheme, mBasicProvider, path_getAllMyCards, params).getValue(new Reject() {
            @Override
            public void call(Exception e) {
                printErrorLog(ForumCardModuleRouter.class.getSimpleName(), scheme, mCardProvider, path_getAllMyCards, e);
            }
        });
    }


    /**
     * 获取我的名片（不包含联系人）
     *
     * @param type type参数为空，默认返回所有{0:个人,1:图文}
     * @return List<TNPFeed></>
     */
    public List<TNPFeed> getMyCardsByType(String type) {
        // A null or empty type is passed through unchanged; per the javadoc, the provider then
        // returns all card kinds.
        final HashMap<String, Object> params = new HashMap<>(2);
        params.put("type", type);
        return (List<TNPFeed>) AndroidRouter.open(scheme, mFeedCardProvider, mPathGetMyCardsByType, params).getValue(new Reject() {
            @Override
            public void call(Exception e) {
                printErrorLog(ForumCardModuleRouter.class.getSimpleName(), scheme, mCardProvider, mPathGetMyCardsByType, e);
            }
        });
    }

    /**
     * 获取我的名片
     *
     * @param type type参数为空，默认返回所有{0:个人,1:图文}
     * @return List<String></> feedid集合
     */
    public List<String> getMyCardFeedIdsByType(String type) {
        final HashMap<String, Object> map = new HashMap<>(2);
        map.put("type", type);
        return (List<String>) AndroidRouter.open(scheme, mFeedCardProvider, PATH_GET_MY_CARD_FEED_IDS_BY_TYPE, map).getValue(new Reject() {
            @Override
            public void call(Exception e) {
                printErrorLog(ForumCardModuleRouter.class.getSimpleName(), scheme, mFeedCardProvider, PATH_GET_MY_CARD_FEED_IDS_BY_TYPE, e);
            }
        });
    }

    /**
     * 打开选择名片
     *
     * @param activity          调用选择名片的Activity
     * @param defaultId         需要默认选中名片的Id
     * @param jumpType          跳转Uri
     * @param scannMessage      扫描二维码的提示信息
     * @param showCardType      展示名片的类型
     * @param requestCode       传递的RequestCode
     * @param enterAnim         跳转动画
     * @param exitAnim          跳转动画
     * @param outEnterAnim      返回时的动画
     * @param outExitAnim       返回时的动画
     * @param nextOutEnterAnim  点击下一步按钮的动画
     * @param nextOutExitAnim   点击下一步按钮的动画
     * @param rightButText      本页面右上角按钮上显示的文本
     * @param textContext       本页面右上角按钮上显示的文本
     */
    public void openChooseCard(Activity activity, String defaultId, String jumpType,
                               String scannMessage, String showCardType, int requestCode,
                               int enterAnim, int exitAnim, int outEnterAnim,
                               int outExitAnim, int nextOutEnterAnim, int nextOutExitAnim,
                               String textContext, String rightButText) {
        // A capacity of 20 gives HashMap a table of 32 with a threshold of 24, so the 14 entries
        // below fit without a resize.
        final HashMap<String, Object> params = new HashMap<>(20);
        params.put("activity", activity);
        params.put("defaultId", defaultId);
        params.put("jumpType", jumpType);
        params.put("scannMessage", scannMessage);
        params.put("showCardType", showCardType);
        // The int arguments are autoboxed to Integer, and the provider reads each one by these
        // exact keys.
        params.put("requestCode", requestCode);
        params.put("enterAnim", enterAnim);
        params.put("exitAnim", exitAnim);
        params.put("outEnterAnim", outEnterAnim);
        params.put("outExitAnim", outExitAnim);
        params.put("nextOutEnterAnim", nextOutEnterAnim);
        params.put("nextOutExitAnim", nextOutExitAnim);
        // The signature takes textContext before rightButText, which is the reverse of the javadoc
        // order, so callers must follow the signature.
        params.put("textContext", textContext);
        params.put("rightButText", rightButText);
        AndroidRouter.open(scheme, mCardProvider, PATH_OPEN_CHOOSE_CARD, params).call(new Reject() {
            @Override
            public void call(Exception e) {
                printLog("CardModuleRouter", scheme, mCardProvider, PATH_OPEN_CHOOSE_CARD);
            }
        });
    }

    /**
     * 获取与朋友成为联系人的我的名片的角色属性
     *
     * @param myFeedId     所属角色（如果没有，则myFeedId传空）
     * @param toonFeedId 朋友名片feedId
     * @return 1，管理员带领人，2，创建人魔法〆，3，超级带领人，4，好友，0，不是好友
     */
    public int getAspect(String myFeedId, String toonFeedId) {
        final HashMap<String, Object> params = new HashMap<>(4);
        params.put("myFeedId", myFeedId);
        params.put("toonFeedId", toonFeedId);
        // A failed or null lookup returns 0, because the Reject only logs. Per the javadoc, 0
        // means "not a friend".
        Object aspect = AndroidRouter.open(scheme, mBasicProvider, "/getAspect", params).getValue(new Reject() {
            @Override
            public void call(Exception e) {
                printLog(scheme, mBasicProvider, "/getAspect");
            }
        });
        // The (int) cast on an Object first casts to Integer and then unboxes, so a non-Integer
        // result throws ClassCastException. A provider value of 4, for example, returns 4.
        return aspect == null ? 0 : (int) aspect;
    }

    /**
     * 是否是我的名片
     */
    public boolean isMyCard(String feedId) {
        final HashMap<String, Object> params = new HashMap<>(2);
        params.put("feedId", feedId);
        Boolean result = (Boolean) AndroidRouter.open(scheme, mBasicProvider, "/isMyCard",  params).getValue(new Reject() {
            @Override
            public void call(Exception e) {
                printLog(scheme, mBasicProvider, "/isMyCard");
            }
        });
        // A null result becomes false, so a failed lookup reads as "not my card".
        return result == null ? false : result.booleanValue();
    }

    /**
     * 获取多个名片信息
     * @param feedids 名片的feedid数组
     * @return List<TNPGetListCardResult>
     */
    public Observable<List<TNPGetListCardResult>> getListCards(List<String> feedids) {
        HashMap<String,Object> params = new HashMap<>(2);
        params.put("feedIds",feedids);
        AndroidRouter.open(scheme, mCardProvider, getListCards, params).call();
        // filterNull turns a null route result into an Observable that emits one null list, so
        // subscribers must accept a null item.
        return filterNull((Observable<List<TNPGetListCardResult>>)AndroidRouter.open(scheme, mCardProvider, getListCards, params).getValue(new Reject() {
            @Override
            public void call(Exception e) {
                printLog(scheme, mCardProvider, getListCards);
            }
        }));
    }

    /**
     * 打开关联页面
     */
    public void openRelationOfCard(String mFeedId,String forumId,String joinMethod,int entryType) {
        RelationOfCardBean bean=new RelationOfCardBean();
        // TextUtils.isEmpty treats null and "" alike, so in both cases fromFeedId is left unset
        // while the other three fields are always set.
        if(!TextUtils.isEmpty(mFeedId)){
            bean.setFromFeedId(mFeedId);
        }
        bean.setToFeedId(forumId);
        bean.setJoinMethod(joinMethod);
        bean.setEntryType(entryType);
        HashMap<String, Object> params = new HashMap<>(2);
        params.put("bean", bean);
        AndroidRouter.open(scheme, mCardProvider, mPathOpenRelationOfCard, params).call();
    }

    /**
     * 获取多个名片的等级
     */
    public Observable<String> getMultipleCardLevel(String feedIds) {
        HashMap<String, Object> params = new HashMap<>(2);
        params.put("feedIds", feedIds);
        // No filterNull is applied, so a null from getValue reaches the caller as null.
        return (Observable<String>) AndroidRouter.open(scheme, mCardProvider, mPathGetMultipleCardLevel, params).getValue(new Reject() {
            @Override
            public void call(Exception e) {
                printLog(scheme, mCardProvider, mPathGetMultipleCardLevel);
            }
        });
    }

    /**
     * 获取组织关联状态
     */
    public String getOrgCommunicateStatus(String feedId) {
        HashMap<String, Object> hashMap = new HashMap<String, Object>();
        hashMap.put("feedId", feedId);
        // The result is cast to String; a failure is only logged, and the caller gets whatever
        // getValue returns.
        return (String) AndroidRouter.open(scheme, mCardProvider, path_getOrgCommunicateStatus, hashMap).getValue(new Reject() {
            @Override
            public void call(Exception e) {
                printLog(scheme, mCardProvider, path_getOrgCommunicateStatus);
            }
        });
    }
}
