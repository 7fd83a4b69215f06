/*
 * Sends card requests to other modules through AndroidRouter routes on the "toon" scheme, spread
 * over the basicProvider, feedCardProvider and cardProvider hosts. Each method packs its arguments
 * into a map under the key names the provider reads and opens scheme, host and path. Depending on
 * the method, it then returns the route's value cast to the expected type, returns an Observable
 * or CPromise for the caller to use, or fires the route with call. Rejections are only logged
 * through the BaseModuleRouter helpers. MyCommentPresenter uses getMultipleCardLevel to fetch
 * levels for a comma-joined id string.
 */
package com.syvero.forum.content.router;

import android.app.Activity;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.View;

import com.syvero.content.business.dependencies.bean.RelationOfCardBean;
import com.syvero.content.business.dependencies.bean.TNPFeed;
import com.syvero.content.business.dependencies.bean.TNPGetListCardResult;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;
import com.solbeto.router.Resolve;
import com.solbeto.router.operators.CPromise;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;

public class CardModuleRouter extends BaseModuleRouter {

    /**
     * Host shared by the panel, chooser, card list, relation and level routes.
     */
    public static final String CARD_PROVIDER = "cardProvider";

    public final String scheme = "toon";
    /**
     * Host for getAllMyCards, getAspect and isMyCard.
     */
    public final String mBasicProvider = "basicProvider";
    /**
     * Host for the two by-type lookups.
     */
    public final String mFeedCardProvider = "feedCardProvider";

    //获取我的所有卡片
    private final String path_getAllMyCards = "/getAllMyCards";

    //通过类型获取卡片
    private final String mPathGetMyCardsByType = "/getMyCardsByType";

    //打开选卡器
    private final String mPathOpenCardsListPanel = "/openCardsListPanel";

    //选卡器入口
    private static final String PATH_OPEN_CHOOSE_CARD = "/openChooseCardForOther";

    /**
     * 获取我的所有卡片
     */
    public List<TNPFeed> getAllMyCards(boolean isSort) {
        Map<String, Object> param = new HashMap<>(2);
        param.put("isSort", isSort);
        // The param map is passed to the route so isSort reaches the provider.
        return (List<TNPFeed>) AndroidRouter.open(scheme, mBasicProvider, path_getAllMyCards, param)
                .getValue(new Reject() {
                    @Override
                    public void call(Exception e) {
                        printErrorLog(CardModuleRouter.class.getSimpleName(), scheme, CARD_PROVIDER, path_getAllMyCards, e);
                    }
                });
    }

    /**
     * 通过类型获取卡片
     */
    public List<TNPFeed> getMyCardsByType(String type) {
        Map<String, Object> param = new HashMap<>(2);
        param.put("type", type);
        // Same shape as getAllMyCards but on feedCardProvider, with type passed on as given.
        return (List<TNPFeed>) AndroidRouter.open(scheme, mFeedCardProvider, mPathGetMyCardsByType, param)
                .getValue(new Reject() {
                    @Override
                    public void call(Exception e) {
                        printErrorLog(CardModuleRouter.class.getSimpleName(), scheme, CARD_PROVIDER, mPathGetMyCardsByType, e);
                    }
                });
    }

    /**
     * 打开选卡器
     */
    public CPromise openCardsListPanel(Activity activity, View clickView, String localFeedId) {
        // The Activity and the clicked View themselves go into the map as values, next to the
        // local feed id.
        Map<String, Object> map = new HashMap<>(4);
        map.put("activity", activity);
        map.put("view", clickView);
        map.put("feedId", localFeedId);
        // The CPromise comes straight from open, leaving call or getValue to the caller.
        return AndroidRouter.open(scheme, CARD_PROVIDER, mPathOpenCardsListPanel, map);
    }

    private static final String PATH_GET_MY_CARD_FEED_IDS_BY_TYPE = "/getMyCardFeedIdsByType";

    /**
     * 根据类型获取自己卡片的feedId的集合
     */
    public List<String> getMyCardFeedIdsByType(String type) {
        Map<String, Object> map = new HashMap<>(2);
        map.put("type", type);
        // Returns only feed ids, not TNPFeed objects, for the cards of the given type.
        return (List<String>) AndroidRouter.open(scheme, mFeedCardProvider, PATH_GET_MY_CARD_FEED_IDS_BY_TYPE, map)
                .getValue(new Reject() {
                    @Override
                    public void call(Exception e) {
                        printErrorLog(CardModuleRouter.class.getSimpleName(), scheme, mFeedCardProvider, PATH_GET_MY_CARD_FEED_IDS_BY_TYPE, e);
                    }
                });
    }

    /**
     * 选卡器入口
     *
     * @param activity         跳转的activity
     * @param requestCode      请求码
     * @param enterAnim        入场动画
     * @param exitAnim         退场动画
     * @param outEnterAnim     back入场动画
     * @param outExitAnim      back退场动画
     */
    public void openChooseCard(Activity activity, String defaultId, String jumpType, String scannMessage,
                               String showCardType, int requestCode, int enterAnim, int exitAnim,
                               int outEnterAnim, int outExitAnim, int nextOutEnterAnim, int nextOutExitAnim,
                               String textContext, String rightButText) {
        // Each argument goes into the map under its own parameter name; with HashMap's 0.75 load
        // factor a capacity of 20 holds 15 entries before resizing, so the 14 entries fit.
        Map<String, Object> map = new HashMap<>(20);
        map.put("activity", activity);
        map.put("defaultId", defaultId);
        map.put("jumpType", jumpType);
        map.put("scannMessage", scannMessage);
        map.put("showCardType", showCardType);
        map.put("requestCode", requestCode);
        map.put("enterAnim", enterAnim);
        map.put("exitAnim", exitAnim);
        map.put("outEnterAnim", outEnterAnim);
        map.put("outExitAnim", outExitAnim);
        map.put("nextOutEnterAnim", nextOutEnterAnim);
        map.put("nextOutExitAnim", nextOutExitAnim);
        map.put("textContext", textContext);
        map.put("rightButText", rightButText);

        // Nothing is returned to the caller, and a rejection only writes an info log of the route.
        AndroidRouter.open(scheme, CARD_PROVIDER, PATH_OPEN_CHOOSE_CARD, map)
                .call(new Reject() {
                    @Override
                    public void call(Exception e) {
                        printLog("CardModuleRouter", scheme, CARD_PROVIDER, PATH_OPEN_CHOOSE_CARD);
                    }
                });
    }

    /**
     * 通过两张名片id得到aspect关系
     *
     * @param myFeedId  自己卡片的feedId
     * @param listFeeds 对方卡片的feedId
     */
    public int getAspect(String myFeedId, String listFeeds) {
        Map<String, Object> map = new HashMap<>(4);
        map.put("myFeedId", myFeedId);
        // The second id goes under the key toonFeedId, not under its parameter name.
        map.put("toonFeedId", listFeeds);
        Integer aspect = (Integer) AndroidRouter.open(scheme, mBasicProvider, "/getAspect", map)
                .getValue(new Reject() {
                    @Override
                    public void call(Exception e) {
                        printLog(scheme, mBasicProvider, "/getAspect");
                    }
                });
        // A null value, as after a routing failure, is reported as 0 (not a friend).
        return aspect == null ? 0 : aspect;
    }

    /**
     * 判断是否是自己的名片
     */
    public boolean isMyCard(String mToFeedId) {
        Map<String, Object> map = new HashMap<>(2);
        map.put("feedId", mToFeedId);
        Boolean result = (Boolean) AndroidRouter.open(scheme, mBasicProvider, "/isMyCard", map)
                .getValue(new Reject() {
                    @Override
                    public void call(Exception e) {
                        printLog(scheme, mBasicProvider, "/isMyCard");
                    }
                });
        // A null Boolean is read as false, so null is never unboxed.
        return result == null ? false : result;
    }

    private String getListCards = "/getListCard_1";

    /**
     * 根据名片id列表获取名片
     *
     * @param feedIds list名片id
     */
    public Observable<List<TNPGetListCardResult>> getListCards(List<String> feedIds) {
        Map<String, Object> map = new HashMap<>(2);
        map.put("feedIds", feedIds);
        AndroidRouter.open(scheme, CARD_PROVIDER, getListCards, map)
                .call();
        // filterNull turns a null value into an Observable that emits one null, so the caller
        // always gets an Observable to subscribe to.
        return filterNull((Observable<List<TNPGetListCardResult>>) AndroidRouter.open(scheme, CARD_PROVIDER, getListCards, map)
                .getValue(new Reject() {
                    @Override
                    public void call(Exception e) {
                        printLog(scheme, CARD_PROVIDER, getListCards);
                    }
                }));
    }

    private String mPathOpenRelationOfCard = "/openRelationOfCard";

    /**
     * 打开名片关系页
     */
    public void openRelationOfCard(String fromFeedId, String toFeedId, String joinMethod, int entryType) {
        RelationOfCardBean bean = new RelationOfCardBean();
        // fromFeedId is set only when non-empty; otherwise the bean keeps whatever its constructor
        // leaves.
        if (!TextUtils.isEmpty(fromFeedId)) {
            bean.setFromFeedId(fromFeedId);
        }
        // The other three fields are set as given, even when null.
        bean.setToFeedId(toFeedId);
        bean.setJoinMethod(joinMethod);
        bean.setEntryType(entryType);
        Map<String, Object> map = new HashMap<>(2);
        map.put("bean", bean);
        // Opened with call() and no callbacks, so the caller gets no result and no error.
        AndroidRouter.open(scheme, CARD_PROVIDER, mPathOpenRelationOfCard, map)
                .call();
    }

    private String mPathGetMultipleCardLevel = "/getMultipleCardLevel";

    /**
     * 获取多张名片等级
     *
     */
    public Observable<String> getMultipleCardLevel(String feedIds) {
        Map<String, Object> map = new HashMap<>(2);
        map.put("feedIds", feedIds);
        return (Observable<String>) AndroidRouter.open(scheme, CARD_PROVIDER, mPathGetMultipleCardLevel, map)
                .getValue(new Reject() {
                    @Override
                    public void call(Exception e) {
                        printLog(scheme, CARD_PROVIDER, mPathGetMultipleCardLevel);
                    }
                });
    }

    /**
     * 打开选卡器
     *
     * @param feedId            本地名片id
     * @param isShowCorner      是否显示红点 true显示false不显示
     * @param showSpotMap       红点数据记录
     */
    public void openCardsListPanel(Activity activity, View view, String feedId, boolean isShowCorner, Map<String, Long> showSpotMap,
                                   Resolve resolveCallback) {
        // An ArrayMap is used here rather than a HashMap; isNoAll and isNoCreate are fixed to
        // false and true for every caller.
        Map<String, Object> param = new ArrayMap<>(12);
        param.put("activity", activity);
        param.put("view", view);
        param.put("feedId", feedId);
        param.put("isShowCorner", isShowCorner);
        param.put("isNoAll", false);
        param.put("isNoCreate", true);
        // currentType and showSpotMap are added only when the corner is shown, so with
        // isShowCorner false showSpotMap is never sent.
        if (isShowCorner) {
            param.put("currentType", "3");
            param.put("showSpotMap", showSpotMap);
        }
        // resolveCallback receives the route's result; no Reject is passed here.
        AndroidRouter.open(scheme, CARD_PROVIDER, mPathOpenCardsListPanel, param).call(resolveCallback);
    }

}
