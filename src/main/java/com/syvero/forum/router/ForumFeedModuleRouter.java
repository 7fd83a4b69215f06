/*
 * Routes the forum's feed operations to the feedProvider host: reading TNPFeed records singly, as
 * lists or as id-keyed maps, saving or deleting them, looking up card and entry types, and passing
 * an ImageView to the showAvatar routes. Methods come in three result styles. getFeedById,
 * getFeedsByIds, getCardType and getEnterType return the routed value directly. Some return an rx
 * Observable for the caller to subscribe to. Others put a ModelListener or ToonCallback in the
 * parameter map and return void. Routes given a Reject report failures through printErrorLog or
 * printLog, and the rest call with no Reject.
 */
package com.syvero.forum.router;

import android.widget.ImageView;

import com.syvero.content.business.dependencies.bean.TNPFeed;
import com.syvero.content.business.listener.ModelListener;
import com.syvero.content.business.listener.ToonCallback;
import com.syvero.toon.imageloader.ToonDisplayImageConfig;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;

import java.util.HashMap;
import java.util.List;

import rx.Observable;

public class ForumFeedModuleRouter extends BaseForumModuleRouter {

    public static final String scheme = "toon";
    public static final String host = "feedProvider";

    /**
     * Has the same value as path_showAvatar, so overloads using either constant reach the same
     * provider entry.
     */
    private static final String path_get_showAvatar = "/showAvatar";

    private static final String path_showAvatar = "/showAvatar";
    private static final String path_getEnterType = "/getEnterType";
    private static final String path_getCardType = "/getCardType";
    private static final String path_deleteFeedById = "/deleteFeedById";
    private static final String path_addOrUpdateFeedList= "/addOrUpdateFeedList";
    private static final String path_getFeedsByIds = "/getFeedsByIds";
    private static final String path_obtainFeeds = "/obtainFeeds";
    /**
     * The paths ending in _1 serve the Observable-returning methods: obtainFeed uses obtainFeed_1,
     * and the list Observable uses obtainFeedList_1, separate from the listener-based
     * obtainFeedList.
     */
    private static final String path_obtainFeedList_1 = "/obtainFeedList_1";
    private static final String path_getFeedById = "/getFeedById";
    private static final String path_obtainFeed_1 = "/obtainFeed_1";
    private static final String path_obtainFeedList = "/obtainFeedList";
    private static final String path_obtainFeedMap = "/obtainFeedMap";
    private static final String path_addOrUpdateFeed = "/addOrUpdateFeed";

    /**
     * build observable to read local TNPFeed info.
     */
    public Observable<TNPFeed> obtainFeed(String mFeedId){
        // A capacity of 2 gives a resize threshold of 1 at HashMap's default 0.75 load factor,
        // enough for the single feedId entry.
        HashMap<String, Object> params = new HashMap<>(2);
        params.put("feedId", mFeedId);
        // The (Observable) cast runs before the assignment to Object, so a non-Observable result
        // throws ClassCastException here rather than at the return. The later generic cast is
        // unchecked.
        Object observable = (Observable) AndroidRouter.open(scheme, host, path_obtainFeed_1, params)
                .getValue(new Reject() {
                    @Override
                    public void call(Exception e) {
                        printErrorLog(ForumFeedModuleRouter.class.getSimpleName(), scheme, host, path_obtainFeed_1,e);
                    }
                });
        return (Observable<TNPFeed>)observable;
    }

    /**
     * build observable to save TNPFeed info to local.
     */
    public void addOrUpdateFeed(TNPFeed feed){
        HashMap<String, Object> params = new HashMap<>(2);
        params.put("feed", feed);
        // call returns nothing, so the caller gets no sign of when or whether the save completed.
        AndroidRouter.open(scheme, host, path_addOrUpdateFeed, params)
                .call(new Reject() {
                    @Override
                    public void call(Exception e) {
                        printErrorLog(ForumFeedModuleRouter.class.getSimpleName(), scheme, host, path_addOrUpdateFeed,e);

                    }
                });
    }

    /**
     * build observable to query local TNPFeed info.
     */
    public Observable<HashMap<String, TNPFeed>> obtainFeedMap(List<String> feedList){
        HashMap<String, Object> params = new HashMap<>(2);
        params.put("feedList", feedList);
        Object observable = (Observable) AndroidRouter.open(scheme, host, path_obtainFeedMap, params)
                .getValue(new Reject() {
                    @Override
                    public void call(Exception e) {
                        printErrorLog(ForumFeedModuleRouter.class.getSimpleName(), scheme, host, path_obtainFeedMap,e);
                    }
                });
        // There is no filterNull step in this class, so a null from getValue is returned to the
        // caller unchanged.
        return (Observable<HashMap<String, TNPFeed>>)observable;
    }

    /**
     * Reads local TNPFeed info and delivers it to the listener.
     */
    public void obtainFeedList(List<String> feedList, ModelListener<List<TNPFeed>> modelListener){
        // Capacity 4 leaves room for the list and the listener. Results arrive through
        // modelListener rather than a return value, and this method registers no failure callback.
        HashMap<String, Object> params = new HashMap<>(4);
        params.put("feedList", feedList);
        params.put("modelListener", modelListener);
        AndroidRouter.open(scheme, host, path_obtainFeedList, params)
                .call();
    }

    /**
     * Overload that returns an Observable instead of taking a listener. It routes to a different
     * path, obtainFeedList_1.
     */
    public Observable<List<TNPFeed>> obtainFeedList(List<String> feedList){
        HashMap<String, Object> params = new HashMap<>(2);
        params.put("feedList", feedList);
        Object observable = (Observable) AndroidRouter.open(scheme, host, path_obtainFeedList_1, params)
                .getValue(new Reject() {
                    @Override
                    public void call(Exception e) {
                        printErrorLog(ForumFeedModuleRouter.class.getSimpleName(), scheme, host, path_obtainFeedList_1,e);

                    }
                });
        return (Observable<List<TNPFeed>>)observable;
    }

    /**
     * <p>
     * 功能描述：根据ID获取用户信息本地信息
     * </p>
     */
    public TNPFeed getFeedById(String feedId) {
        HashMap<String,Object> params = new HashMap<>(2);
        params.put("feedId",feedId);
        Object result = AndroidRouter.open(scheme, host, path_getFeedById, params)
                .getValue(new Reject() {
                    @Override
                    public void call(Exception e) {
                        printErrorLog(ForumFeedModuleRouter.class.getSimpleName(), scheme, host, path_getFeedById,e);
                    }
                });
        // Unlike getCardType, no default is substituted: a null result is returned as null, and
        // any other non-TNPFeed value throws ClassCastException.
        return (TNPFeed) result;
    }
    /**
     * <p>
     * 功能描述：根据ID获取用户信息本地信息
     * </p>
     */
    public List<TNPFeed> getFeedsByIds(List<String> feedIds) {
        HashMap<String,Object> params = new HashMap<>(2);
        // The ids go under feedIds here but under feedList in the obtain methods; each path
        // expects its own key.
        params.put("feedIds",feedIds);
        Object result = AndroidRouter.open(scheme, host, path_getFeedsByIds, params)
                .getValue(new Reject() {
                    @Override
                    public void call(Exception e) {
                        printErrorLog(ForumFeedModuleRouter.class.getSimpleName(), scheme, host, path_getFeedsByIds,e);
                    }
                });
        return (List<TNPFeed>) result;
    }


    public void obtainFeeds(List<String> feedIds,ToonCallback<List<TNPFeed>> toonCallBack) {
        HashMap<String, Object> map = new HashMap<>(4);
        map.put("feedIds",feedIds);
        // The result reaches the caller through toonCallBack, stored under the key callback; the
        // method itself returns void.
        map.put("callback",toonCallBack );
        AndroidRouter.open(scheme, host, path_obtainFeeds, map)
                .call(new Reject() {
                    @Override
                    public void call(Exception e) {
                        printErrorLog(ForumFeedModuleRouter.class.getSimpleName(), scheme, host, path_obtainFeeds,e);
                    }
                });
    }

    /**
     * <p>
     * 功能描述：插入或更新Feed信息
     * </p>
     */
    public void addOrUpdateFeedList(List<TNPFeed> feedList) {
        HashMap<String,Object> params = new HashMap<>(2);
        params.put("feedList",feedList);
        AndroidRouter.open(scheme, host, path_addOrUpdateFeedList, params)
                .call(new Reject() {
                    @Override
                    public void call(Exception e) {
                        printErrorLog(ForumFeedModuleRouter.class.getSimpleName(), scheme, host, path_addOrUpdateFeedList,e);

                    }
                });
    }

    /**
     * <p>
     * 功能描述：通过feedId获取名片的类型
     * </p>
     */
    public String getCardType(String feedId, String tag) {
        HashMap<String,Object> params = new HashMap<>(4);
        params.put("feedId",feedId);
        // tag is added only when non-null, so the provider sees the key missing rather than mapped
        // to null.
        if (tag != null) {
            params.put("tag",tag);
        }
        Object result = AndroidRouter.open(scheme, host, path_getCardType, params)
                .getValue(new Reject() {
                    @Override
                    public void call(Exception e) {
                        printErrorLog(ForumFeedModuleRouter.class.getSimpleName(), scheme, host, path_getCardType,e);
                    }
                });
        // A null result becomes the fixed string "5". Any other value is converted with toString,
        // so an Integer 3, for example, comes back as "3".
        return result == null ? "5" : result.toString();
    }
    /**
     * 获取进入的页面类型
     */
    public int getEnterType(String feedId) {
        HashMap<String,Object> params = new HashMap<>(2);
        // feedId is optional: with null the map stays empty and the route runs with no arguments.
        if(feedId!=null){
            params.put("feedId",feedId);
        }
        Object result = AndroidRouter.open(scheme, host, path_getEnterType, params)
                .getValue(new Reject() {
                    @Override
                    public void call(Exception e) {
                        // This Reject uses the printLog overload with the class name and no
                        // exception, unlike the printErrorLog calls elsewhere in the class.
                        printLog(ForumFeedModuleRouter.class.getSimpleName(), scheme, host, path_getEnterType);
                    }
                });
        // A null result, when routing fails, falls back to 0 instead of being unboxed.
        return result == null ? 0 : (Integer) result;
    }

    /**
     * <p>
     * 功能描述：显示用户头像
     * </p>
     */
    public void showAvatar(String feedId, String localCardType, String uri,
                           ImageView showView, ToonDisplayImageConfig options, String compressExpress) {
        // Capacity 8 gives a resize threshold of 6, so all six optional entries fit without a
        // resize. Each is put only when non-null, so an absent argument is a missing key rather
        // than a null value.
        HashMap<String,Object> params = new HashMap<>(8);
        if(feedId!=null){
            params.put("feedId",feedId);
        }
        if(localCardType!=null){
            params.put("localCardType",localCardType);
        }
        if(uri!=null){
            params.put("uri",uri);
        }
        if(showView!=null) {
            params.put("showView", showView);
        }
        if(options!=null){
            params.put("options",options);
        }
        if(compressExpress!=null){
            params.put("compressExpress",compressExpress);
        }

        AndroidRouter.open(scheme, host, path_showAvatar, params)
                .call(new Reject() {
                    @Override
                    public void call(Exception e) {
                        printErrorLog(ForumFeedModuleRouter.class.getSimpleName(), scheme, host, path_showAvatar,e);
                    }
                });
    }

    /**
     * 根据FeedId删除本地feeds表信息
     */
    public void deleteFeedById(String... types) {
        HashMap<String, Object> params = new HashMap<>(8);
        // The varargs array itself, a String[], is stored under the singular key feedId. Calling
        // with no arguments sends an empty array, not null.
        params.put("feedId", types);
        AndroidRouter.open(scheme, host, path_deleteFeedById, params)
                .call();
    }

    public void showAvatar(String feedId, String localCardType, String uri,
                           ImageView showView) {
        // Unlike the six-argument overload, null arguments are stored as null values rather than
        // left out.
        HashMap<String, Object> params = new HashMap<>(6);
        params.put("feedId", feedId);
        params.put("localCardType", localCardType);
        params.put("uri", uri);
        params.put("showView", showView);
        AndroidRouter.open(scheme, host, path_get_showAvatar, params)
                .call();
    }


    public void showAvatar(String feedId, String localCardType, String uri,
                           ImageView showView, ToonDisplayImageConfig options) {
        // Same entries as the four-argument overload plus options. Five entries stay under the
        // threshold of 6 for capacity 8.
        HashMap<String, Object> params = new HashMap<>(8);
        params.put("feedId", feedId);
        params.put("localCardType", localCardType);
        params.put("uri", uri);
        params.put("showView", showView);
        params.put("options", options);
        AndroidRouter.open(scheme, host, path_get_showAvatar, params)
                .call();
    }


    public void showAvatar(String feedId, String uri,
                           ImageView showView) {
        HashMap<String, Object> map = new HashMap<>(4);
        map.put("feedId", feedId);
        map.put("uri", uri);
        map.put("showView", showView);
        // This overload leaves out localCardType and, unlike the other short overloads, passes a
        // Reject that logs via printLog.
        AndroidRouter.open(scheme, host, path_showAvatar, map)
                .call(new Reject() {
                    @Override
                    public void call(Exception e) {
                        printLog(scheme, host, path_showAvatar);
                    }
                });
    }


    public void showAvatarForGroupChat(String feedId, String localCardType, String uri, ImageView showView,
                                ToonDisplayImageConfig options, String mCompressExpress, boolean isNoCompressExpress) {
        // The default capacity of 16 holds all seven entries. isNoCompressExpress is boxed to a
        // Boolean and is sent by no other showAvatar route.
        HashMap<String, Object> params = new HashMap<>();
        params.put("feedId", feedId);
        params.put("localCardType", localCardType);
        params.put("uri", uri);
        params.put("showView", showView);
        params.put("options", options);
        params.put("compressExpress", mCompressExpress);
        params.put("isNoCompressExpress", isNoCompressExpress);
        AndroidRouter.open(scheme, host, path_showAvatar, params)
                .call();
    }
}
