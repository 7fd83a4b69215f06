/*
 * Connects the chat SDK's callbacks to app listeners, the local full-text search store and
 * package-scoped broadcasts. The private constructor hands two callback objects to ChatManager, so
 * SDK events reach this class only after the first getInstance call. Session-level notices (unread
 * counts, group and member sync, session status, important messages, contact changes) go to
 * registered OnNoticeEventListeners, some after background work on an RxJava pipeline. Message
 * events update the search index and then reach OnChatMsgReceiveListeners. The three listener
 * lists are shared by the callbacks and the register methods, and all are cleared on kick-out or
 * stopTMTP; a lifecycle callback counts started activities to report foreground state.
 */
package com.calsatec.sdk.message;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.email.t.message.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syvero.db.bean.FullTextSearchMessageBean;
import com.syvero.db.bean.FullTextSearchTmailInfoBean;
import com.syvero.db.model.FullTextSearchModel;
import com.syvero.tutils.TAppManager;
import com.syvero.tutils.ThreadPool;
import com.tencent.mars.xlog.Log;
import com.calsatec.chat.bean.TNPGroupChat;
import com.calsatec.chat.bean.TNPGroupChatFeedMemberList;
import com.calsatec.chat.bean.TNPGroupChatMember;
import com.calsatec.chat.interfaces.OnChatMsgReceiveListener;
import com.calsatec.chat.model.ChatGroupMemberModel;
import com.calsatec.chat.utils.ChatUtils;
import com.calsatec.chat.utils.DownloadRecommendEmojiUtils;
import com.calsatec.common.base.bean.TmailMetaBean;
import com.calsatec.common.base.callback.ModelListener;
import com.calsatec.common.util.IMContextUtils;
import com.calsatec.common.util.SharedPreferencesUtil;
import com.calsatec.common.util.log.IMLog;
import com.calsatec.module.MessageModel;
import com.calsatec.module.MsgConstants;
import com.calsatec.module.TmailModel;
import com.calsatec.module.utils.GsonUtils;
import com.calsatec.module.utils.MsgSendModel;
import com.calsatec.module.utils.SoundManager;
import com.calsatec.notification.bean.ExtensibleNoticeProcessBean;
import com.calsatec.notification.contract.OnNoticeEventListener;
import com.calsatec.notification.model.BusinessNoticeModel;
import com.calsatec.sdk.chat.ChatManager;
import com.calsatec.sdk.chat.DataProvider;
import com.calsatec.sdk.listener.ChatCallback;
import com.calsatec.sdk.listener.MessageCallback;
import com.calsatec.sdk.listener.OnMessageDBInitListener;
import com.calsatec.sdk.util.BeanTransformUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * @description 可以参考 {@link ChatManager}
 */
public final class MessageDocker {
    /**
     * Intent extra key under which onFilterNoticeMsg puts the filtered message's content; a null
     * message puts an empty string.
     */
    public static final String NOTICE_FILTER_KEY = "noticeFilterKey";
    /**
     * Preference key for the JSON array of notice filter rules read in onLogin; when nothing is
     * stored there, a built-in default list is used instead.
     */
    public static final String NOTICE_PROCESS_KEY = "noticeProcessKey";
    /**
     * Volatile so the double-checked locking in getInstance never hands another thread a reference
     * to an instance that is only partly constructed.
     */
    private static volatile MessageDocker mInstance;

    private static final String TAG = MessageDocker.class.getSimpleName();

    /**
     * Instance field initializers run before the constructor body, so mChatCallback and
     * mMsgCallback, although declared further down, are already assigned when passed to
     * ChatManager here.
     */
    private MessageDocker() {
        ChatManager.getInstance().setChatCallback(mChatCallback, mMsgCallback);
    }

    /**
     * The first unsynchronized check skips the lock once the instance exists; the second check
     * inside the lock stops two threads that both saw null from each creating an instance and
     * registering callbacks twice.
     */
    public static MessageDocker getInstance() {
        if (mInstance == null) {
            synchronized (MessageDocker.class) {
                if (mInstance == null) {
                    mInstance = new MessageDocker();
                }
            }
        }

        return mInstance;
    }

    /**
     * Lets outside code run the same DB-ready handling as the SDK callback: stored-user queries,
     * menu config loads and notification of every OnMessageDBInitListener.
     */
    public void dbInitOK() {
        if (mChatCallback != null) {
            mChatCallback.onDBInited();
        }
    }

    /**
     * Last network status reported through onNetStatusChanged; onActivityResumed re-broadcasts
     * this value when no tuid is stored.
     */
    private int mConnectStatus = 2;
    /**
     * Count of started but not yet stopped activities, raised in onActivityStarted and lowered in
     * onActivityStopped; isAppForeground treats any positive value as foreground, and the register
     * and unregister methods reset it to 1 and 0.
     */
    private long mActivityCount = 1;
    /**
     * Wall-clock millis of the last push broadcast, used by notifyNotification to send at most one
     * broadcast per 2000 ms.
     */
    private long mLastSendBroadcastTime = 0;
    /**
     * Register methods reject null and duplicates, so each listener is called at most once per
     * event; the callbacks iterate these lists on whatever thread delivers the event.
     */
    private List<OnChatMsgReceiveListener> mChatReceiveListeners = new ArrayList<>();
    private List<OnNoticeEventListener> mOnNoticeEventListeners = new ArrayList<>();
    private List<OnMessageDBInitListener> mMessageDBInitListeners = new ArrayList<>();

    /**
     * Handles SDK notices that are not individual chat messages: notice events, filtered notices,
     * synced messages, DB readiness and the hot-session response.
     */
    private ChatCallback mChatCallback = new ChatCallback() {
        @Override
        public void daInfo(String atrName, HashMap<String, String> property) {
            // Only non-empty property maps are copied key by key into a JSONObject; any exception
            // while doing so is logged and swallowed.
            try {
                if (property != null && property.size() > 0) {
                    JSONObject jsonObject = new JSONObject();
                    for (String key : property.keySet()) {
                        jsonObject.put(key, property.get(key));
                    }
                }
            } catch (Exception e) {
                IMLog.log_e(TAG, e, "callback do info failed");
            }
        }

        @Override
        public void noticeEvent(int eventType, int onlyChatChanged, String eventInfo) {
            // eventType selects the handling: 1 unread change, 2 group sync, 3 member sync, 4
            // session status, 5 important message, 6 contacts; any other value matches no case and
            // does nothing.
            switch (eventType) {
                // 未读数变化
                case 1:
                    // sessionId stays null when eventInfo is empty or cannot be parsed, and
                    // listeners are still told onUnreadChanged(null).
                    String sessionId = null;
                    if (TextUtils.isEmpty(eventInfo)) {
                        IMLog.log_i(TAG, "noticeEvent unread count param is empty");
                    } else {
                        // With onlyChatChanged == 1, eventInfo is the session id itself; otherwise
                        // it is JSON, so {"sessionId":"abc"} gives "abc", and a missing field
                        // gives "" from optString.
                        if (onlyChatChanged == 1) {
                            sessionId = eventInfo;
                        } else {
                            try {
                                JSONObject jsonObject = new JSONObject(eventInfo);
                                sessionId = jsonObject.optString("sessionId");
                            } catch (Exception e) {
                                IMLog.log_e(TAG, e, "callback notice event info failed");
                            }
                        }
                    }

                    for (OnNoticeEventListener listener : mOnNoticeEventListeners) {
                        listener.onUnreadChanged(sessionId);
                    }
                    break;
                // 群聊同步
                case 2:
                    if (TextUtils.isEmpty(eventInfo)) {
                        IMLog.log_i(TAG, "noticeEvent sync groupChat param is empty");
                    } else {
                        // Parses "topics" into group ids, drops an empty list, emits each id,
                        // refreshes its local data on a computation thread, then notifies
                        // listeners on the main thread once per id; {"topics":["g1","g2"]} leads
                        // to two onSyncGroutNotice calls. The subscription is not kept, so it
                        // cannot be cancelled.
                        Observable.just(eventInfo).map(new Func1<String, List<String>>() {
                            @Override
                            public List<String> call(String s) {
                                List<String> groupIds = new ArrayList<>();
                                // A JSON error keeps whatever ids were added before it; an empty
                                // list is then removed by the filter below, so no listener is
                                // called.
                                try {
                                    JSONObject jsonObject = new JSONObject(s);
                                    if (jsonObject.has("topics")) {
                                        JSONArray arrays = jsonObject.getJSONArray("topics");
                                        if (arrays != null && arrays.length() > 0) {
                                            for (int i = 0, len = arrays.length(); i < len; i++) {
                                                groupIds.add(arrays.getString(i));
                                            }
                                        }
                                    }
                                } catch (JSONException e) {
                                    IMLog.log_e(TAG, e, "noticeEvent sync groupChat is failed");
                                }
                                return groupIds;
                            }
                        }).filter(new Func1<List<String>, Boolean>() {
                            @Override
                            public Boolean call(List<String> strings) {
                                return strings != null && strings.size() > 0;
                            }
                        }).flatMap(new Func1<List<String>, Observable<String>>() {
                            @Override
                            public Observable<String> call(List<String> strings) {
                                return Observable.from(strings);
                            }
                        }).map(new Func1<String, String>() {
                            @Override
                            public String call(String s) {
                                ChatGroupMemberModel chatGroupMemberModel = new ChatGroupMemberModel();
                                BusinessNoticeModel businessNoticeModel = new BusinessNoticeModel();
                                // A group found in the local DB gets its session title and avatar
                                // updated and its search entry re-added; a group not found locally
                                // is deleted by its id.
                                TNPGroupChat chat = chatGroupMemberModel.getGroupChatInfoFromDB(s);
                                if (chat != null) {
                                    // The group session id is built from the group message type
                                    // and the group id; the second argument is passed as null.
                                    String sessionId = ChatUtils.getSession(MsgConstants.CHAT_GROUP_MSG,
                                            null, s);
                                    businessNoticeModel.updateSessionTitleAvatar(sessionId, chat.getGroupName(), chat.getGroupChatHeadImage());
                                    chatGroupMemberModel.addFullSearchGroupChat(chat);
                                } else {
                                    chatGroupMemberModel.deleteGroupByGroupTmail(s);
                                }

                                // The id is passed on unchanged so the subscriber can notify
                                // listeners per group after the DB work.
                                return s;
                            }
                        }).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Subscriber<String>() {
                                    @Override
                                    public void onCompleted() {
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        IMLog.log_e(TAG, e, "noticeEvent sync groupChat is failed");
                                    }

                                    @Override
                                    public void onNext(String s) {
                                        for (OnNoticeEventListener listener : mOnNoticeEventListeners) {
                                            listener.onSyncGroutNotice(s);
                                        }
                                    }
                                });
                    }
                    break;
                // 群成员同步
                case 3:
                    if (TextUtils.isEmpty(eventInfo)) {
                        IMLog.log_i(TAG, "noticeEvent sync groupChatMember param is empty");
                    } else {
                        // A one-element array lets the anonymous flatMap function store the group
                        // id for the subscriber, because captured locals must be effectively
                        // final.
                        final String[] groupIds = new String[1];
                        // Takes only the first element of the "message" array, parses it with
                        // GsonUtils.parseResponse into a meta and body pair, and keeps the body as
                        // the member list.
                        Observable.just(eventInfo).map(new Func1<String, TNPGroupChatFeedMemberList>() {
                            @Override
                            public TNPGroupChatFeedMemberList call(String s) {
                                TNPGroupChatFeedMemberList result = null;
                                String memberInfoStr = null;
                                try {
                                    JSONObject jsonObject = new JSONObject(s);
                                    if (jsonObject.has("message")) {
                                        JSONArray arrays = jsonObject.getJSONArray("message");
                                        if (arrays != null && arrays.length() > 0) {
                                            memberInfoStr = arrays.getString(0);
                                        }
                                    }
                                } catch (JSONException e) {
                                    IMLog.log_e(TAG, e, "noticeEvent sync groupChatMember is failed");
                                    // A null result here is removed by the filter below, so
                                    // listeners are not notified.
                                    return result;
                                }

                                if (TextUtils.isEmpty(memberInfoStr)) {
                                    IMLog.log_i(TAG, "noticeEvent sync groupChatMember param is empty");
                                } else {
                                    Pair<TmailMetaBean, TNPGroupChatFeedMemberList> response = GsonUtils.parseResponse(memberInfoStr, TNPGroupChatFeedMemberList.class);
                                    if (response != null) {
                                        result = response.second;
                                    }
                                }
                                return result;
                            }
                        }).filter(new Func1<TNPGroupChatFeedMemberList, Boolean>() {
                            @Override
                            public Boolean call(TNPGroupChatFeedMemberList tnpGroupChatFeedMemberList) {
                                // Passing only non-empty member lists guarantees that get(0) in
                                // the flatMap below has an element.
                                return tnpGroupChatFeedMemberList != null && tnpGroupChatFeedMemberList.getMemberList() != null
                                        && tnpGroupChatFeedMemberList.getMemberList().size() > 0;
                            }
                        }).flatMap(new Func1<TNPGroupChatFeedMemberList, Observable<List<TNPGroupChatMember>>>() {
                            @Override
                            public Observable<List<TNPGroupChatMember>> call(TNPGroupChatFeedMemberList tnpGroupChatFeedMemberList) {
                                // Only the first member's group id is recorded, and it is the one
                                // reported to listeners for the whole batch.
                                groupIds[0] = tnpGroupChatFeedMemberList.getMemberList().get(0).getGroupTmail();
                                // updateChatGroupMemberBySync returns an Observable; flatMap
                                // subscribes to it and forwards each of its emissions to the
                                // subscriber.
                                return new ChatGroupMemberModel().updateChatGroupMemberBySync(tnpGroupChatFeedMemberList.getMemberList());
                            }
                        }).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Subscriber<List<TNPGroupChatMember>>() {
                                    @Override
                                    public void onCompleted() {
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        IMLog.log_e(TAG, e, "noticeEvent sync groupChatMember is failed");
                                    }

                                    @Override
                                    public void onNext(List<TNPGroupChatMember> tnpGroupChatMembers) {
                                        // groupIds[0] was written in flatMap before
                                        // updateChatGroupMemberBySync could emit, so it holds the
                                        // batch's group id here.
                                        String groupId = groupIds.length == 0 ? "" : groupIds[0];
                                        for (OnNoticeEventListener listener : mOnNoticeEventListeners) {
                                            listener.onSyncGroutMemberNotice(groupId);
                                        }
                                    }
                                });
                    }
                    break;
                // 会话状态变化
                case 4:
                    // eventInfo is forwarded as received, including null or empty.
                    for (OnNoticeEventListener listener : mOnNoticeEventListeners) {
                        listener.onSessionChanged(eventInfo);
                    }
                    break;
                // 重要消息
                case 5:
                    for (OnNoticeEventListener listener : mOnNoticeEventListeners) {
                        // For type 5 the onlyChatChanged integer, not eventInfo, is the payload
                        // listeners receive.
                        listener.onImportantMessageEvent(onlyChatChanged);
                    }
                    break;
                // 通讯录变化
                case 6:
                    //解析收到的通讯录关系
                    TMailRelationResult result = GsonUtils.parseResponseData(eventInfo, TMailRelationResult.class);
                    // Strangers and blacklisted relations lose their type-8 search entries at
                    // once; friends' passive tmails are gathered for a detail query. A relation
                    // matching both checks is handled by both.
                    if (result != null && result.getList() != null) {
                        final List<TmailRelation> relations = result.getList();
                        int size = relations.size();
                        if (size > 0) {
                            List<String> tmails = new ArrayList<>();
                            for (final TmailRelation relation : relations) {
                                if (relation != null) {
                                    if (relation.isStranger() || relation.isInBlackList()) {
                                        FullTextSearchModel ftsModel = new FullTextSearchModel();
                                        ftsModel.deleteTmailInfo(relation.getActiveTmail(), relation.getPassiveTmail(), new int[]{8});
                                    }
                                    if (relation.isFriend()) {
                                        tmails.add(relation.getPassiveTmail());
                                    }
                                }
                            }
                            // Runs even when no friend was found, with an empty list. On success,
                            // each relation whose passive tmail matches a returned detail becomes
                            // a type-8 search record with the active tmail as argId; failures are
                            // ignored.
                            TmailModel.getInstance().queryTmailDetailList(tmails, new ModelListener<List<TmailDetail>>() {
                                @Override
                                public void onSuccess(List<TmailDetail> response) {
                                    if (response != null && response.size() > 0) {
                                        List<FullTextSearchTmailInfoBean> tmails = new ArrayList<>();
                                        // Matching walks all relations against all details
                                        // (relations × details comparisons), so two relations with
                                        // the same passive tmail produce two records.
                                        for (TmailRelation relation : relations) {
                                            if (relation != null) {
                                                for (TmailDetail tmailDetail : response) {
                                                    if (tmailDetail != null && TextUtils.equals(relation.getPassiveTmail(), tmailDetail.getTmail())) {
                                                        FullTextSearchTmailInfoBean infoBean = new FullTextSearchTmailInfoBean();
                                                        infoBean.setArgId(relation.getActiveTmail());
                                                        infoBean.setTmail(relation.getPassiveTmail());
                                                        infoBean.setType(8);
                                                        tmails.add(infoBean);
                                                    }
                                                }
                                            }
                                        }
                                        // All matched records are written in one insertOrReplace
                                        // call rather than one call each.
                                        if (tmails.size() > 0) {
                                            FullTextSearchModel ftsModel = new FullTextSearchModel();
                                            ftsModel.insertOrReplaceTmailInfoList(tmails);
                                        }
                                    }
                                }

                                @Override
                                public void onFail(int code, String errorMsg) {

                                }
                            });
                        }
                    }
                    // Listeners hear about the contact change right away, before the detail query
                    // finishes and even when the payload failed to parse.
                    for (OnNoticeEventListener listener : mOnNoticeEventListeners) {
                        listener.onAddressChange();
                    }
                    break;
            }
        }

        @Override
        public void onFilterNoticeMsg(int catalogId, int subCatalogId, CTNMessage bean, String broadcast) {
            // The action is the broadcast string of the filter rule registered in onLogin;
            // setPackage limits delivery to this app's own receivers.
            Context context = TAppManager.getContext();
            Intent intent = new Intent(broadcast);
            intent.putExtra(NOTICE_FILTER_KEY, bean == null ? "" : bean.getContent());
            intent.setPackage(context.getPackageName());
            context.sendBroadcast(intent);
        }

        @Override
        public void onSyncedMessage(CTNMessage bean, boolean isLast) {
            // isLast is inverted into the offline flag, so every synced message except the last
            // one is broadcast as offline.
            if (bean != null) {
                syncBroadcast(bean.getContent(), bean.getContentType(), !isLast);
            }
        }

        @Override
        public void onDBInited() {
            IMLog.log_i(TAG, "sdk db init success!");
            // The tuid is read from preferences as stored at login and passed as is; the two menu
            // config queries and listener notification follow without waiting for that query.
            String tuid = SharedPreferencesUtil.getInstance().getObject("tuid", String.class);
            TmailModel.getInstance().queryAddressByTmail(tuid, null);
            TmailModel.getInstance().queryFirstMenuConfig();
            TmailModel.getInstance().queryComplexMenuConfig();
            for (OnMessageDBInitListener listener : mMessageDBInitListeners) {
                listener.onMessageDBInited();
            }
        }

        @Override
        public void onHotSessionResp() {
            // The hot-session response triggers a refresh of the user's group chats and of the
            // recommended emoji list.
            new ChatGroupMemberModel().getGroupChatsByTuid(null, null);
            new DownloadRecommendEmojiUtils().getRecommendEmojiList();
        }
    };

    /**
     * Handles login result, kick-out, network status and per-message events from the SDK.
     */
    private MessageCallback mMsgCallback = new MessageCallback() {
        @Override
        public void onLogin(int result) {
            // Only result 0 installs notice filters. Each rule's subCatalogId list becomes an int
            // array, so {"catalogId":82,"subCatalogId":[3,4],...} gives addNoticeFilter(82, {3,4},
            // action). Malformed stored JSON makes Gson throw here, and nothing in this method
            // catches it.
            if (result == 0) {
                String extensibleProcessString = SharedPreferencesUtil.getInstance().getObject(NOTICE_PROCESS_KEY, String.class);
                if (TextUtils.isEmpty(extensibleProcessString)) {
                    extensibleProcessString = "[{\"catalogId\":82,\"subCatalogId\":[3,4],\"broadcast\":\"syvero.intent.action.newFriend\"}, " +
                            "{\"catalogId\":113,\"subCatalogId\":[3,4],\"broadcast\":\"syvero.intent.action.newFriend\"}, " +
                            "{\"catalogId\":114,\"subCatalogId\":[3,4],\"broadcast\":\"systoon.intent.action.newFriend\"}]";
                }
                List<ExtensibleNoticeProcessBean> extensibleProcessBeans = new Gson().fromJson(extensibleProcessString,
                        new TypeToken<List<ExtensibleNoticeProcessBean>>() {
                        }.getType());

                if (extensibleProcessBeans != null) {
                    for (ExtensibleNoticeProcessBean processBean : extensibleProcessBeans) {
                        // A null rule or one without a subCatalogId list is logged and skipped; an
                        // empty list is skipped by the size check without a log.
                        if (processBean == null || processBean.getSubCatalogId() == null) {
                            IMLog.log_i(TAG, "extensible is illegal!");
                            continue;
                        }
                        int len = processBean.getSubCatalogId().size();
                        if (processBean.getSubCatalogId() != null && len > 0) {
                            int[] subCatalogIds = new int[len];
                            for (int i = 0; i < len; i++) {
                                subCatalogIds[i] = processBean.getSubCatalogId().get(i);
                            }
                            ChatManager.addNoticeFilter(processBean.getCatalogId(), subCatalogIds, processBean.getBroadcast());
                        }
                    }
                }
            }
        }

        @Override
        public void onKickOut() {
            // Kick-out clears all listeners, quits the app state and opens the login screen with
            // the kicked-out message.
            clientKickOut();
        }

        @Override
        public void onNetStatusChanged(int netStatusCode) {
            // The status is stored before broadcasting so onActivityResumed can re-send it; the
            // broadcast carries type 10 and the raw status code.
            mConnectStatus = netStatusCode;
            Intent intent = new Intent("com.email.t.message.action.notify");
            Context context = TAppManager.getContext();
            intent.setPackage(context.getPackageName());
            intent.putExtra("type", 10);
            intent.putExtra("code", netStatusCode);
            context.sendBroadcast(intent);
        }

        @Override
        public void onMessageReceived(CTNMessage message) {
            //保存聊天消息的全文检索信息
            if (isChatSearchMessage(message.getType(), message.getContentType())) {
                FullTextSearchMessageBean messageBean = BeanTransformUtil.getSearchBeanFromMessage(message);
                if (messageBean != null) {
                    List<FullTextSearchMessageBean> messages = new ArrayList<>(1);
                    messages.add(messageBean);

                    FullTextSearchModel fullTextSearchModel = new FullTextSearchModel();
                    fullTextSearchModel.insertOrReplaceMessageList(messages);
                }
            }

            notifyNotification(message);
            BeanTransformUtil.handleChatMessage(message);
            for (OnChatMsgReceiveListener listener : mChatReceiveListeners) {
                listener.onMessageArrived(message);
            }
        }

        @Override
        public void onOperateMsgResp(String sessionId, String localId, int operate, boolean status) {
            if (status) {
                // 消息操作成功，删除全文检索下的消息
                FullTextSearchModel fullTextSearchModel = new FullTextSearchModel();
                fullTextSearchModel.deleteMessage(localId);
            }

            for (OnChatMsgReceiveListener listener : mChatReceiveListeners) {
                listener.onOperateMsgResp(sessionId, localId, operate, status);
            }
        }

        @Override
        public void onOfflineMsgReceived(final String sessionId, final long beginSeqId, final long endSeqId) {
            // Reading the sequence range from the DB and indexing runs on a pool thread, while
            // listeners below are told at once on the calling thread, possibly before indexing
            // ends.
            ThreadPool.execute(new Runnable() {
                @Override
                public void run() {
                    List<CTNMessage> messageList = DataProvider.getMessagesBetween(sessionId, beginSeqId, endSeqId);
                    if (messageList != null) {
                        List<FullTextSearchMessageBean> searchMessageList = new ArrayList<>();
                        FullTextSearchMessageBean messageBean;
                        for (CTNMessage message : messageList) {
                            // handleChatMessage runs for every offline message, whether or not it
                            // is indexed for search.
                            BeanTransformUtil.handleChatMessage(message);

                            if (isChatSearchMessage(message.getType(), message.getContentType())) {
                                messageBean = BeanTransformUtil.getSearchBeanFromMessage(message);
                                if (messageBean != null) {
                                    searchMessageList.add(messageBean);
                                }
                            }
                        }

                        // 批量插入消息
                        if (searchMessageList.size() > 0) {
                            FullTextSearchModel fullTextSearchModel = new FullTextSearchModel();
                            fullTextSearchModel.insertOrReplaceMessageList(searchMessageList);
                        }
                    }
                }
            });

            for (OnChatMsgReceiveListener listener : mChatReceiveListeners) {
                listener.onOfflineMessage(sessionId, beginSeqId, endSeqId);
            }
        }

        @Override
        public void onMsgSendResp(String sessionId, String localId, long messageId, int status) {
            //全文检索的消息存储也需要更新，更新该消息的SeqId
            FullTextSearchModel fullTextSearchModel = new FullTextSearchModel();
            fullTextSearchModel.updateSeqIdByMsgId(localId, messageId);

            if (status == 0) {
                SoundManager.getInstance().playPromitSendMsgVoice(TAppManager.getContext());
            }

            // The ack goes to MsgSendModel, not to the chat listeners, with the same four values
            // the SDK reported.
            MsgSendModel.getInstance().dispatchMsgAck(sessionId, localId, messageId, status);
        }
    };

    /**
     * contains uses equals, so a listener equal to one already registered is not added again.
     */
    public void registerMessageReceiveListener(OnChatMsgReceiveListener listener) {
        if (null != listener && mChatReceiveListeners != null && !mChatReceiveListeners.contains(listener)) {
            mChatReceiveListeners.add(listener);
        }
    }

    /**
     * Removing an unregistered or null listener does nothing.
     */
    public void unRegisterMessageReceiveListener(OnChatMsgReceiveListener listener) {
        if (null != listener && mChatReceiveListeners != null && mChatReceiveListeners.contains(listener)) {
            mChatReceiveListeners.remove(listener);
        }
    }

    /**
     * 注册会话监听者
     *
     * @param listener
     */
    public void registerSessionListener(OnNoticeEventListener listener) {
        if (null != listener && mOnNoticeEventListeners != null && !mOnNoticeEventListeners.contains(listener)) {
            mOnNoticeEventListeners.add(listener);
        }
    }

    /**
     * 注销会话监听者
     *
     * @param listener
     */
    public void unRegisterSessionListener(OnNoticeEventListener listener) {
        if (null != listener && mOnNoticeEventListeners != null && mOnNoticeEventListeners.contains(listener)) {
            mOnNoticeEventListeners.remove(listener);
        }
    }

    /**
     * 注册消息dbInitListener
     *
     * @param listener
     */
    public void registerMessageDBInitListener(OnMessageDBInitListener listener) {
        if (null != listener && mMessageDBInitListeners != null && !mMessageDBInitListeners.contains(listener)) {
            mMessageDBInitListeners.add(listener);
        }
    }

    /**
     * 注销消息dbInitListener
     *
     * @param listener
     */
    public void unRegisterMessageDBInitListener(OnMessageDBInitListener listener) {
        if (null != listener && mMessageDBInitListeners != null && mMessageDBInitListeners.contains(listener)) {
            mMessageDBInitListeners.remove(listener);
        }
    }

    /**
     * The message is indexed before the send, so a text chat message is searchable at once; its
     * seq id is filled in later by onMsgSendResp. Returns null for a null message, otherwise
     * getMsgId read after the send call.
     */
    public String sendMessage(TNMessage message) {
        if (message == null) {
            return null;
        }

        if (isChatSearchMessage(message.getType(), message.getContentType())) {
            FullTextSearchMessageBean messageBean = BeanTransformUtil.getSearchBeanFromMessage(message);
            if (messageBean != null) {
                List<FullTextSearchMessageBean> messages = new ArrayList<>(1);
                messages.add(messageBean);

                FullTextSearchModel fullTextSearchModel = new FullTextSearchModel();
                fullTextSearchModel.insertOrReplaceMessageList(messages);
            }
        }
        ChatManager.getInstance().sendMessage(message);
        return message.getMsgId();
    }

    public void syncSessionStatus(String sessionId) {
        ChatManager.getInstance().reqSyncSessionStatus(sessionId);
    }

    // 只有聊天会话中的指定内容类型才建立全文检索
    private boolean isChatSearchMessage(int sessionType, int contentType) {
        // A text message in a single or group chat gives true; any other content type, or a
        // session of another type, gives false.
        return (sessionType == MsgConstants.CHAT_SINGLE_MSG || sessionType == MsgConstants.CHAT_GROUP_MSG)
                && contentType == MsgConstants.MsgType.MSG_TEXT;
    }

    /**
     * With the last broadcast at time T, a message at T+1500 ms is dropped and one at T+2500 ms is
     * sent. Own messages never update the timestamp, so they do not hold back the next incoming
     * one.
     */
    private void notifyNotification(CTNMessage message) {
        //发送广播，2秒内最多发送一次通知广播
        if (System.currentTimeMillis() - mLastSendBroadcastTime > 2000) {
            if (message.isMyMsg() == 1) {
                IMLog.log_d(TAG, "message is mine ,no notification");
            } else {
                Context context = TAppManager.getContext();
                // The action comes from a resource template formatted with the package name, and
                // the whole CTNMessage is attached under "pushChatMsg".
                Intent intent = new Intent(String.format(context.getString(R.string.im_push_msg_action), context.getPackageName()));
                intent.putExtra("pushChatMsg", message);
                intent.setPackage(context.getPackageName());
                context.sendBroadcast(intent);
                mLastSendBroadcastTime = System.currentTimeMillis();
            }
        }
    }

    private void syncBroadcast(String content, int contentType, boolean isOffLine) {
        Context context = TAppManager.getContext();
        if (context != null) {
            // The format call applies to the template plus "." plus contentType, so contentType 3
            // gives the formatted template with ".3" at the end; receivers register for one
            // content type each.
            Intent messageIntent = new Intent(String.format(context.getResources().getString(R.string.im_sync_action) + "." + contentType, context.getPackageName()))
                    .putExtra("message_center_send_radio", content)
                    .putExtra(" message_center_send_is_offline", isOffLine)
                    .setPackage(context.getPackageName());
            context.sendBroadcast(messageIntent);
        }
    }

    /**
     * Listeners are cleared first so no screen gets events while the app quits and returns to
     * login.
     */
    private void clientKickOut() {
        IMLog.log_i(TAG, "client is kick out!");
        clearIMListeners();
        MessageModel.getInstance().quitApp();
        MessageModel.getInstance().openLoginActivity(TAppManager.getContext(), TAppManager.getContext().getString(R.string.device_be_kicked));
    }

    /**
     * Clears listeners like kick-out, then logs out of the chat SDK, but opens no login screen.
     */
    public void stopTMTP() {
        clearIMListeners();
        ChatManager.getInstance().loginOut();
    }

    private void clearIMListeners() {
        if (mOnNoticeEventListeners != null) {
            mOnNoticeEventListeners.clear();
        }
        if (mChatReceiveListeners != null) {
            mChatReceiveListeners.clear();
        }
        if (mMessageDBInitListeners != null) {
            mMessageDBInitListeners.clear();
        }
    }

    /**
     * Unregistering first means calling this twice never registers the callbacks twice; the count
     * is then reset to 1.
     */
    public void registerActivityListener(Application application) {
        IMLog.log_i(TAG, "register activity listener");
        application.unregisterActivityLifecycleCallbacks(activityLifecycleCallbacks);
        mActivityCount = 1;
        application.registerActivityLifecycleCallbacks(activityLifecycleCallbacks);
    }

    /**
     * After this the count is 0, so isAppForeground returns false until registerActivityListener
     * is called again.
     */
    public void unregisterActivityListener(Application application) {
        IMLog.log_i(TAG, "unregister activity listener");
        application.unregisterActivityLifecycleCallbacks(activityLifecycleCallbacks);
        mActivityCount = 0;
    }

    public boolean isAppForeground() {
        return mActivityCount > 0;
    }

    private android.app.Application.ActivityLifecycleCallbacks activityLifecycleCallbacks = new android.app.Application.ActivityLifecycleCallbacks() {
        // Fetched once when the callbacks object is built and reused on every resume.
        SharedPreferencesUtil preferencesUtil = SharedPreferencesUtil.getInstance();

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
            mActivityCount++;
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        // The stored network status is re-broadcast only when no tuid is stored; with a tuid
        // stored, resuming sends nothing.
        @Override
        public void onActivityResumed(Activity activity) {
            IMLog.log_d(TAG, "on activity resumed:" + activity.getLocalClassName());
            String tuid = preferencesUtil.getObject("tuid", String.class);
            if (TextUtils.isEmpty(tuid)) {
                mMsgCallback.onNetStatusChanged(mConnectStatus);
            }
        }

        @Override
        public void onActivityPaused(Activity activity) {
            IMLog.log_d(TAG, "on activity paused:" + activity.getLocalClassName());
        }

        @Override
        public void onActivityStopped(Activity activity) {
            // When the last started activity stops and Build.BRAND contains a specific vendor
            // name, the launcher badge is set to the unread count across all sessions (null
            // session id).
            mActivityCount--;
            if (mActivityCount == 0 && Build.BRAND.toLowerCase().contains("huawei")) {
                BusinessNoticeModel businessNoticeModel = new BusinessNoticeModel();
                IMContextUtils.setHuaWeiCorner(businessNoticeModel.getSessionUnReadCount(null));
            }
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            IMLog.log_i(TAG, "on activity destroyed:" + activity.getLocalClassName());
            // Buffered log output is flushed each time any activity is destroyed.
            Log.appenderFlush(true);
        }
    };
}
