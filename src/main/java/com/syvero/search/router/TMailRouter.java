/*
 * Queries and opens message-module data under the "tmail" scheme, always on host "message". The
 * search methods take the caller's Resolve and Reject callbacks. getTMail, getChatLog and
 * getDetailChatLog run the call on a worker thread and return the result on the main thread.
 * getGroupChatList chains only the worker-thread step. openChat, getGroupInfoByGroupId and
 * getTmailDetailByTmail run on the caller's thread.
 */
package com.syvero.search.router;

import android.app.Activity;
import android.support.v4.util.ArrayMap;

import com.iflytek.cloud.thirdparty.T;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;
import com.solbeto.router.Resolve;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TMailRouter extends TBaseSearchRouter {
    private static final String SCHEME = "tmail";

    private static final String HOST_MESSAGE = "message";
    private static final String PATH_GET_TMAIL_RESULT = "/getTmailResult";
    private static final String PATH_GET_MESSAGE_RESULT = "/getMessageResult";
    private static final String PATH_GET_MESSAGE_RESULT_BY_SESSION = "/getMessageResultBySession";
    private static final String PATH_GET_CHAT_GROUP_DES_BY_CHAT_ID = "/getChatGroupDesByChatId";
    private static final String PATH_GET_GROUP_INFO_RESULT = "/getGroupInfoResult";
    private static final String PATH_OPEN_CHAT = "/openChat";
    private static final String PATH_GET_TMAIL_DETAIL_BY_TMAIL = "/getTmailDetailByTmail";

    /**
     * The keyword goes out under "keyWords" and the type under "searchType", both unchanged.
     */
    public static void getTMail(String keyWord, String searchType, Resolve<List<T>> resolve, Reject reject) {
        Map<String, Object> params = new HashMap<>();
        params.put("keyWords", keyWord);
        params.put("searchType", searchType);
        AndroidRouter.open(SCHEME, HOST_MESSAGE, PATH_GET_TMAIL_RESULT, params)
                .callOnSubThread()
                .returnOnMainThread()
                .call(resolve, reject);
    }

    public static void getChatLog(String searchKey, Resolve<List<Object>> resolve, Reject reject) {
        Map<String, Object> params = new HashMap<>();
        params.put("keyWords", searchKey);
        AndroidRouter.open(SCHEME, HOST_MESSAGE, PATH_GET_MESSAGE_RESULT, params)
                .callOnSubThread()
                .returnOnMainThread()
                .call(resolve, reject);
    }

    /**
     * talkTmail is sent under the key "talkerTmail", the same key openChat uses for the other
     * party.
     */
    public static void getDetailChatLog(String keyWords, String talkTmail, String myTmail, Resolve<List<Object>> resolve, Reject reject) {
        Map<String, Object> params = new HashMap<>();
        params.put("keyWords", keyWords);
        params.put("talkerTmail", talkTmail);
        params.put("myTmail", myTmail);
        AndroidRouter.open(SCHEME, HOST_MESSAGE, PATH_GET_MESSAGE_RESULT_BY_SESSION, params)
                .callOnSubThread()
                .returnOnMainThread()
                .call(resolve, reject);
    }

    /**
     * Runs on the caller's thread, so the group info is filled in before the caller goes on;
     * failures are only logged, and the caller is never told.
     */
    public static void getGroupInfoByGroupId(String groupTmail, Resolve<Object> resolve) {
        Map<String, Object> params = new HashMap<>();
        params.put("groupTmail", groupTmail);
        AndroidRouter.open(SCHEME, HOST_MESSAGE, PATH_GET_CHAT_GROUP_DES_BY_CHAT_ID, params)
                .call(resolve, new Reject() {
                    @Override
                    public void call(Exception error) {
                        TBaseSearchRouter.printLog(SCHEME, HOST_MESSAGE, PATH_GET_CHAT_GROUP_DES_BY_CHAT_ID, error);
                    }
                });

    }

    /**
     * No returnOnMainThread step is chained here, unlike the other searches, so callers should not
     * assume the callbacks arrive on the main thread.
     */
    public static void getGroupChatList(String searchKey, String searchGroupType, Resolve<List<T>> resolve, Reject reject) {
        Map<String, Object> params = new HashMap<>();
        params.put("keyWords", searchKey);
        params.put("searchType", searchGroupType);
        AndroidRouter.open(SCHEME, HOST_MESSAGE, PATH_GET_GROUP_INFO_RESULT, params)
                .callOnSubThread()
                .call(resolve, reject);
    }

    /**
     * lseqId is sent under "seqId". call() is given no Reject, so a failure here is neither logged
     * nor reported.
     */
    public static void openChat(Activity activity, String sessionType, String myTmail, String tmail, long lseqId, int backType) {
        Map<String, Object> params = new ArrayMap<>();
        params.put("activity", activity);
        params.put("sessionType", sessionType);
        params.put("myTmail", myTmail);
        params.put("talkerTmail", tmail);
        params.put("seqId", lseqId);
        params.put("backType", backType);
        AndroidRouter.open(SCHEME, HOST_MESSAGE, PATH_OPEN_CHAT, params)
                .call();
    }

    /**
     * Returns the route's raw value uncast; a failure is only logged.
     */
    public static Object getTmailDetailByTmail(String tmail) {

        Map<String, Object> params = new HashMap<>();
        params.put("tmail", tmail);
        return AndroidRouter.open(SCHEME, HOST_MESSAGE, PATH_GET_TMAIL_DETAIL_BY_TMAIL, params)
                .getValue(new Reject() {
                    @Override
                    public void call(Exception error) {
                        TBaseSearchRouter.printLog(SCHEME, HOST_MESSAGE, PATH_GET_TMAIL_DETAIL_BY_TMAIL, error);
                    }
                });
    }
}
