/*
 * Sends collection requests to the collectionProvider host on the "toon" scheme: add, delete by
 * feed id, record removed collections and look them up. Each method puts its arguments under the
 * key names the provider reads and returns the route value cast to Observable<String>. Three of
 * the four methods pass a Reject that logs the route on failure.
 */
package com.syvero.forum.content.router;

import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;

/**
 * 收藏模块
 */
public class CollectionModuleRouter extends BaseModuleRouter {
    public static final String scheme = "toon";
    public static final String host = "collectionProvider";

    /**
     * 收藏
     * @param userId 用户id
     * @param objectId 收藏来源id
     * @param objectType 来源类型
     * @param content 来源内容
     * @param searchContent 搜索内容
     * @param target 目标名片
     * @param feedid 来源
     * @param from 数据源id
     * @param sourceChannel 收藏来源
     */
    public Observable<String> addCollectionsByStr(String userId, String objectId, String objectType, String content, String searchContent, String target, String feedid, String from, String sourceChannel) {
        // Keys match the parameter names, including the lowercase feedid, while the delete route
        // uses feedId; map keys are case-sensitive, so each must be spelled as its provider
        // expects.
        Map<String, Object> map = new HashMap<>(12);
        map.put("userId", userId);
        map.put("objectId", objectId);
        map.put("objectType", objectType);
        map.put("content", content);
        map.put("searchContent", searchContent);
        map.put("target", target);
        map.put("feedid", feedid);
        map.put("from", from);
        map.put("sourceChannel", sourceChannel);
        return (Observable<String>) AndroidRouter.open(scheme, host, "/addCollectionsByStr", map)
                .getValue(new Reject() {
                    @Override
                    public void call(Exception e) {
                        printLog(scheme, host, "/addCollectionsByStr");
                    }
                });
    }

    private static final String path_deleteMyCollectionByFeedId= "/deleteMyCollectionByFeedId";

    public Observable<String> deleteMyCollectionByFeedId(String id) {
        HashMap<String, Object> map = new HashMap<>(2);
        map.put("feedId", id);
        // Called without a Reject, so a rejection is not logged here.
        return (Observable<String>) AndroidRouter.open(scheme, host, path_deleteMyCollectionByFeedId, map)
                .getValue();
    }

    /**
     * 记录当前会话下取消的收藏
     * @param userId
     * @param collectIds 取消收藏的id集合
     */
    public Observable<String> removeCollection(String userId,String collectIds) {
        HashMap<String, Object> map = new HashMap<>(4);
        map.put("userId", userId);
        // collectIds is sent as one string, in whatever format the provider reads.
        map.put("collectIds", collectIds);
        return (Observable<String>) AndroidRouter.open(scheme, host, "/removeCollectionsByStr", map)
                .getValue(new Reject() {
                    @Override
                    public void call(Exception e) {
                        printLog(scheme, host, "/removeCollectionsByStr");
                    }
                });
    }

    /**
     * 获取取消的收藏集合
     * @param objectId 收藏来源id
     * @param objectType 来源类型
     * @param userId 用户id
     */
    public Observable<String> findCollectionsByStr(String objectId, String objectType, String userId) {
        // The lookup is keyed by source id, source type and user id, and the reply is a plain
        // string for the caller to parse.
        Map<String, Object> map = new HashMap<>(4);
        map.put("objectId", objectId);
        map.put("objectType", objectType);
        map.put("userId", userId);
        return (Observable<String>) AndroidRouter.open(scheme, host, "/findCollectionsByStr", map)
                .getValue(new Reject() {
                    @Override
                    public void call(Exception e) {
                        printLog(scheme, host, "/findCollectionsByStr");
                    }
                });
    }

}
