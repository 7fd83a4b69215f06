package com.syvero.forum.router;

import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;

public class ForumCollectionModuleRouter extends BaseForumModuleRouter{

    public static final String host = "collectionProvider";
    public static final String scheme = "toon";
    private static final String path_deleteMyCollectionByFeedId = "/deleteMyCollectionByFeedId";

    /**
     * 查找当前用户的收藏,通过查找条件(objectId, objectType,userId)的任意组合
     */
    public Observable<String> findCollectionsByStr(String objectId, String objectType,
                                                   String userId) {
        // All three filters go into the map even when null, which HashMap allows, so the provider
        // sees a null value rather than a missing key.
        Map<String, Object> map = new HashMap<>(4);
        map.put("objectId", objectId);
        map.put("objectType", objectType);
        map.put("userId", userId);
        return (Observable<String>) AndroidRouter.open(scheme, host, "/findCollectionsByStr", map).getValue(new Reject() {
            @Override
            public void call(Exception e) {
                printLog(scheme, host, "/addTrendCollectionsByStr");
            }
        });
    }

    /**
     * 添加收藏
     *
     * @param userId        当前用户id
     * @param objectId      对象id(如frendId)
     * @param objectType    对象类型
     * @param content       对于帖子来说可传帖子详情内容的全文文字，用于收藏显示
     * @param searchContent 对于文件来说对应获取文件的下载地址，对于图片、语音、视频，对应那些内容的网络地址，这部分内容用于搜索功能
     * @param target        转发给那个人的feedId,多个之间用","分隔
     * @param feedid      当前展示页面accountFeedId,用于过滤数据
     * @param from          消息来源
     * @param sourceChannel 来源类型
     */
    public Observable<String> addCollectionsByStr(String userId, String objectId,
                                                  String objectType, String content, String searchContent,
                                                  String target, String feedid, String from,
                                                  String sourceChannel) {

        // A capacity of 12 gives a table of 16 with a threshold of 12, so the nine entries fit
        // without a resize.
        Map<String, Object> map = new HashMap<>(12);
        map.put("userId", userId);
        map.put("objectId", objectId);
        map.put("objectType", objectType);
        map.put("content", content);
        map.put("searchContent", searchContent);
        // Per the javadoc, target may hold several feedIds joined with ","; this method passes the
        // string on unchanged.
        map.put("target", target);
        // This key is the lowercase "feedid", unlike "feedId" in the other methods, and the
        // provider reads it by this exact spelling.
        map.put("feedid", feedid);
        map.put("from", from);
        map.put("sourceChannel", sourceChannel);
        return (Observable<String>) AndroidRouter.open(scheme, host, "/addCollectionsByStr", map).getValue(new Reject() {
            @Override
            public void call(Exception e) {
                printLog(scheme, host, "/addCollectionsByStr");
            }
        });

    }


    /**
     * 移除收藏
     */

    public Observable<String> removeCollection(String userId, String collectIds) {
        HashMap<String, Object> map = new HashMap<>(4);
        map.put("userId", userId);
        // collectIds is sent as one string, exactly as the caller passed it.
        map.put("collectIds", collectIds);
        return (Observable<String>) AndroidRouter.open(scheme, host, "/removeCollectionsByStr", map).getValue(new Reject() {
            @Override
            public void call(Exception e) {
                printLog(scheme, host, "/removeCollectionsByStr");
            }
        });
    }

    /**
     * 取消收藏
     */
    public Observable<String> deleteMyCollectionByFeedId(String feedId) {
        final HashMap<String, Object> params = new HashMap<>(2);
        params.put("feedId", feedId);
        // No Reject is given here, so a routing failure is not logged by this class.
        return (Observable<String>) AndroidRouter.open(scheme, host, path_deleteMyCollectionByFeedId, params).getValue();
    }
}
