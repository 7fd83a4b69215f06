/*
 * Searches locally stored chat messages for a keyword, either across all conversations or within
 * one conversation, and turns the router's raw results into TChatLogVo entries ready for display.
 * Each search method wraps a router call in an RxJava Observable subscribed on the io scheduler.
 * The router's success callback feeds processSearchData, which converts, enriches and caps the
 * entries. It then hands the list to an OnFinishedListener that emits it as a single onNext. A
 * router failure arrives as a null list through the same success path, and an empty key makes no
 * router call and emits nothing.
 */
package com.syvero.search.model;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.syvero.search.base.model.impl.BaseModel;
import com.syvero.search.bean.SearchKeyVo;
import com.syvero.search.bean.SearchTypeVo;
import com.syvero.search.bean.TChatLogVo;
import com.syvero.search.bean.TGroupChatDetailVo;
import com.syvero.search.bean.TMailVo;
import com.syvero.search.router.TMailRouter;
import com.syvero.search.util.TSearchJsonUtil;
import com.syvero.search.util.listener.OnFinishedListener;
import com.solbeto.router.Reject;
import com.solbeto.router.Resolve;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

public class TChatLogModel extends BaseModel {
    public TChatLogModel(Context context) {
        super(context);
    }
    /*
        搜索聊天记录
    */
    Observable<ArrayList<TChatLogVo>> doSearchTChatLog(final String searchKey,
                                    final int maxResultCount, final SearchTypeVo searchTypeVo) {
        // Only onNext is ever called on the subscriber, never onCompleted or onError, so a null
        // item is the only sign that the router rejected the query.
        return Observable.create(new Observable.OnSubscribe<ArrayList<TChatLogVo>>() {
            @Override
            public void call(final Subscriber<? super ArrayList<TChatLogVo>> subscriber) {
                doGetChatLog(searchKey, maxResultCount, searchTypeVo,
                        new OnFinishedListener<ArrayList<TChatLogVo>>() {
                            @Override
                            public void onSuccess(ArrayList<TChatLogVo> ret) {
                                subscriber.onNext(ret);
                            }
                            @Override
                            public void onError(String errorCode, String msg) {

                            }
                        });
            }
        }).subscribeOn(Schedulers.io());
    }
    /**
     * Does nothing when searchKey is null or empty, so the Observable then emits no item.
     * Otherwise the router gets the trimmed key, while the entries keep the key exactly as passed
     * in.
     */
    private void doGetChatLog(final String searchKey, final int maxResultCount,
                              final SearchTypeVo searchTypeVo,
                              final OnFinishedListener<ArrayList<TChatLogVo>> listener) {

        if (!TextUtils.isEmpty(searchKey)) {
            TMailRouter.getChatLog(searchKey.trim(),
                    new Resolve<List<Object>>() {
                        @Override
                        public void call(List<Object> ts) {
                            processSearchData(ts, searchKey,
                                    maxResultCount, searchTypeVo, listener);
                        }
                    }, new Reject() {
                        @Override
                        public void call(Exception e) {
                            Log.e("aa", "获取聊天记录-->" + e.toString());
                            // The failure is passed on as a null list through onSuccess rather
                            // than onError, so downstream code has to read null as no result.
                            listener.onSuccess(null);
                        }
                    });
        }
    }

    /*
        搜索与某联系人的聊天记录
    */
    Observable<ArrayList<TChatLogVo>> doSearchDetailChatLog(final String searchKey, final String talkerTmail, final String myTmail,
                                                    final int maxResultCount, final SearchTypeVo searchTypeVo) {
        return Observable.create(new Observable.OnSubscribe<ArrayList<TChatLogVo>>() {

            @Override
            public void call(final Subscriber<? super ArrayList<TChatLogVo>> subscriber) {
                // Wraps the call the same way as doSearchTChatLog, but the router query covers
                // only the conversation between talkerTmail and myTmail.
                doGetDetailChatLog(searchKey, talkerTmail, myTmail, maxResultCount, searchTypeVo,
                        new OnFinishedListener<ArrayList<TChatLogVo>>() {
                            @Override
                            public void onSuccess(ArrayList<TChatLogVo> ret) {
                                subscriber.onNext(ret);
                            }

                            @Override
                            public void onError(String errorCode, String msg) {

                            }
                        });
            }
        }).subscribeOn(Schedulers.io());
    }
    private void doGetDetailChatLog(final String searchKey, final String talkerTmail, final String myTmail,
                                    final int maxResultCount,
                                    final SearchTypeVo searchTypeVo,
                                    final OnFinishedListener<ArrayList<TChatLogVo>> listener) {
        if (!TextUtils.isEmpty(searchKey)) {
            TMailRouter.getDetailChatLog(searchKey.trim(), talkerTmail, myTmail,
                    new Resolve<List<Object>>() {
                        @Override
                        public void call(List<Object> ts) {
                            processSearchData(ts, searchKey,
                                    maxResultCount, searchTypeVo, listener);
                        }
                    }, new Reject() {
                        @Override
                        public void call(Exception e) {
                            // Unlike the all-conversations search, the failure is not logged here,
                            // so the null list is the only signal.
                            listener.onSuccess(null);
                        }
                    });
        }
    }

    /**
     * Rebuilds typed entries by passing the router objects through JSON and back, drops entries
     * without a message id, fills in title and avatar by chat type, and stamps the search key and
     * type on each entry. It always ends by calling onSuccess with a non-null list, which is empty
     * when ftsResult is null or empty.
     */
    private void processSearchData(final List<Object> ftsResult, final String searchKey,
                                   final int maxResultCount, final SearchTypeVo searchTypeVo,
                                   final OnFinishedListener<ArrayList<TChatLogVo>> listener) {

        final ArrayList<TChatLogVo> chatLogList = new ArrayList<>();
        if (ftsResult != null && !ftsResult.isEmpty()) {
            List<TChatLogVo> result = TSearchJsonUtil.fromJsonList(
                    TSearchJsonUtil.toJson(ftsResult), TChatLogVo.class);

            for (int i = 0; i < result.size(); i++) {
                final TChatLogVo tChatLogVo = result.get(i);
                String msgId = tChatLogVo.getMsgId();
                // Entries with a null or empty message id are skipped and don't count toward
                // maxResultCount.
                if (!TextUtils.isEmpty(msgId)) {
                    String type = tChatLogVo.getType();
                    final String talkerTmail = tChatLogVo.getTalkerTmail();

                    // Type "1" is a single chat, whose title and avatar come from a synchronous
                    // tmail detail lookup; type "2" is a group chat, filled in from its group info.
                    if ("1".equals(type)) {
                        //聊天
                        Object obj = TMailRouter.getTmailDetailByTmail(talkerTmail);
                        // If the lookup or its conversion yields null, the entry keeps whatever
                        // avatar and title came with the search result. Types other than "1" and
                        // "2" get no lookup at all.
                        if (obj != null) {
                            TMailVo tMailVo = TSearchJsonUtil.fromJson(TSearchJsonUtil.toJson(obj), TMailVo.class);
                            if (tMailVo != null) {
                                String avatar = tMailVo.getAvatar();
                                String nickName = tMailVo.getNickname();
                                tChatLogVo.setAvatarId(avatar);
                                tChatLogVo.setTitleName(nickName);
                            }
                        }
                    } else if ("2".equals(type)) {
                        //群聊
                        TMailRouter.getGroupInfoByGroupId(talkerTmail, new Resolve<Object>() {
                            @Override
                            public void call(Object obj) {
                                if (obj != null) {
                                    TGroupChatDetailVo result = TSearchJsonUtil.fromJson(TSearchJsonUtil.toJson(obj), TGroupChatDetailVo.class);
                                    if (result != null) {
                                        tChatLogVo.setAvatarId(result.getGroupChatHeadImage());
                                        tChatLogVo.setTitleName(result.getGroupChatName());
                                    }
                                }
                            }
                        });
                    }

                    // The stored key is the untrimmed one, and the SearchKeyVo attached below
                    // carries only that key and nothing else.
                    tChatLogVo.setSearchKey(searchKey);
                    // searchTypeVo may be null, in which case the type name and code stay unset.
                    if (searchTypeVo != null) {
                        tChatLogVo.setSearchTypeName(searchTypeVo.getName());
                        tChatLogVo.setSearchTypeCode(searchTypeVo.getCode());
                    }

                    SearchKeyVo searchKeyVo = new SearchKeyVo();
                    searchKeyVo.setKey(searchKey);
                    tChatLogVo.setSearchKeyVo(searchKeyVo);

                    chatLogList.add(tChatLogVo);
                    // The check runs after the add, so the list can hold maxResultCount + 1
                    // entries. With maxResultCount 2 the loop stops once the third valid entry is
                    // added, and with 0 it stops after the first.
                    if (chatLogList.size() > maxResultCount) {
                        break;
                    }
                }
            }
        }
        listener.onSuccess(chatLogList);
    }

}
