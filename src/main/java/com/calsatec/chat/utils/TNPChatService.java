/*
 * Wraps the TNService group-chat and AppNo calls so that each one hands a parsed result back to
 * its caller. Every reply body goes through GsonUtils.parseResponse, which yields a pair of a
 * TmailMetaBean and a typed payload. The listener-style methods pass that pair to a
 * TmailModelListener. The Observable-style methods push the pair, or the failure code and text,
 * into an RxJava emitter through GsonUtils.next, and some of them then map the pair down to its
 * payload alone. The class keeps no fields, and createGroupChat first fills in member card ids,
 * nicknames and avatars from local address data before it sends anything.
 */
package com.calsatec.chat.utils;

import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.calsatec.chat.bean.TNPGroupChat;
import com.calsatec.chat.bean.TNPGroupChatFeedMemberList;
import com.calsatec.chat.bean.TNPGroupChatList;
import com.calsatec.chat.bean.TNPGroupChatMember;
import com.calsatec.common.base.bean.TmailMetaBean;
import com.calsatec.common.base.callback.TmailModelListener;
import com.calsatec.module.utils.GsonUtils;
import com.calsatec.notification.bean.TNPAppNoList;
import com.calsatec.sdk.chat.DataProvider;
import com.calsatec.sdk.http.BizCallback;
import com.calsatec.sdk.http.TNService;
import com.calsatec.sdk.message.Feed;
import com.calsatec.sdk.message.TmailAddress;
import com.calsatec.sdk.message.TmailDetail;

import java.util.ArrayList;
import java.util.List;

import rx.Emitter;
import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * Holds only static methods. Each Observable it returns is cold: nothing is sent until someone
 * subscribes, and every new subscriber starts a fresh network request.
 */
public class TNPChatService {

    /**
     * 创建群聊
     */
    public static void createGroupChat(final TmailDetail myFeed,
                                       final String groupTmail, final String groupChatName, final long myCardId,
                                       List<TmailDetail> memberList, final TmailModelListener<TNPGroupChat> modelListener) {
        // Builds the member payload. Entries that are null or have an empty tmail are skipped, so
        // this list can be shorter than memberList. memberList itself must be non-null, or the
        // loop throws.
        List<TNPGroupChatMember> list = new ArrayList<>();
        for (TmailDetail detail : memberList) {
            if (detail != null && !TextUtils.isEmpty(detail.getTmail())) {
                // Looks the member up in the address data as seen from myFeed's tmail, so myFeed
                // must be non-null whenever any member passes the check above.
                TmailAddress tmailAddress = DataProvider.getTmailAddress(myFeed.getTmail(), detail.getTmail());
                // A found address with a non-empty tmail is the only case that overrides the
                // member's fields. Otherwise the detail is sent with whatever card id, nickname
                // and avatar it already carries.
                if (tmailAddress != null && !TextUtils.isEmpty(tmailAddress.getTmail())) {
                    // These setters change the caller's own TmailDetail objects, so after this
                    // call the caller sees the overwritten card id, nickname and avatar.
                    detail.setCardId(tmailAddress.getCardId());
                    // getTmailRNT returns an array whose slot 0 becomes the nickname and slot 1
                    // the avatar, so it must hold at least two entries.
                    String[] result = ChatUtils.getTmailRNT(myFeed.getTmail(), detail.getTmail());
                    detail.setNickname(result[0]);
                    detail.setAvatar(result[1]);
                }
                // A member is still added when no address was found, as long as its tmail is
                // non-empty.
                list.add(TNPGroupChatMember.fromTmailDetail(detail));
            }
        }
        // The request is asynchronous, so createGroupChat returns before either callback fires.
        // The listener may be null, and then the outcome is discarded.
        TNService.createGroupChat(myFeed, groupTmail, groupChatName, myCardId, list, new BizCallback() {
            @Override
            public void onCallSuccess(String content) {
                if (modelListener != null) {
                    // A body that parses to no pair is still reported as success, with both meta
                    // and group null, so listeners must null-check the group.
                    Pair<TmailMetaBean, TNPGroupChat> pair = GsonUtils.parseResponse(content, TNPGroupChat.class);
                    if (pair != null) {
                        // Meta and the created group are passed on exactly as parsed, with nothing
                        // checked or filled in.
                        modelListener.onSuccess(pair.first, pair.second);
                    } else {
                        modelListener.onSuccess(null, null);
                    }
                }
            }

            @Override
            public void onCallFailed(int errorCode, String errStr) {
                if (modelListener != null) {
                    // Only the numeric code reaches the listener; errStr is dropped here.
                    modelListener.onFail(errorCode);
                }
            }
        });
    }

    /**
     * 通过群聊tmail获取群聊信息
     */
    public static void obtainGroupChatInfoByGroupTmail(String groupTmail, final TmailModelListener<TNPGroupChat> modelListener) {
        // The single group tmail is wrapped in a one-element list because the service call takes a
        // batch of tmails.
        List<String> tmailList = new ArrayList<>();
        tmailList.add(groupTmail);
        TNService.obtainGroupChatInfo(tmailList, new BizCallback() {
            @Override
            public void onCallSuccess(String content) {
                if (modelListener != null) {
                    // The reply has the batch shape, a TNPGroupChatList, even though only one
                    // tmail was sent.
                    Pair<TmailMetaBean, TNPGroupChatList> pair = GsonUtils.parseResponse(content, TNPGroupChatList.class);
                    // These start as null so that a missing pair or an empty list still ends in
                    // onSuccess rather than onFail.
                    TmailMetaBean metaBean = null;
                    TNPGroupChat data = null;
                    if (pair != null) {
                        metaBean = pair.first;
                        // Only the first group in the returned list is used. For example, a reply
                        // listing two groups yields the first one, and an empty or missing list
                        // yields null data while the meta is still passed on.
                        if (pair.second != null && pair.second.getGroupChatList() != null && pair.second.getGroupChatList().size() > 0) {
                            data = pair.second.getGroupChatList().get(0);
                        }
                    }
                    // Called on every parsed or unparsed reply, so onSuccess here does not mean a
                    // group was found.
                    modelListener.onSuccess(metaBean, data);
                }
            }

            @Override
            public void onCallFailed(int errorCode, String errStr) {
                if (modelListener != null) {
                    modelListener.onFail(errorCode);
                }
            }
        });
    }

    /**
     * Obtain GroupChat by groupId
     */
    public static Observable<TNPGroupChat> obtainGroupChatInfoByGroupTmail(final String groupId) {
        // Built once per returned Observable, holds just the one id, and is reused by every
        // subscription to it.
        final List<String> groupIds = new ArrayList<>();
        groupIds.add(groupId);
        // fromEmitter runs this body on each subscribe, so each subscriber sends its own request.
        // BUFFER keeps emitted items queued while downstream requests slowly.
        return Observable.fromEmitter(new Action1<Emitter<Pair<TmailMetaBean, TNPGroupChat>>>() {
            @Override
            public void call(final Emitter<Pair<TmailMetaBean, TNPGroupChat>> emitter) {
                TNService.obtainGroupChatInfo(groupIds, new BizCallback() {
                    @Override
                    public void onCallSuccess(String content) {
                        // Same parsing and first-entry pick as the listener overload above, but
                        // the result goes into the emitter instead of a listener.
                        Pair<TmailMetaBean, TNPGroupChatList> pair = GsonUtils.parseResponse(content, TNPGroupChatList.class);
                        TmailMetaBean metaBean = null;
                        TNPGroupChat data = null;
                        if (pair != null) {
                            metaBean = pair.first;
                            if (pair.second != null && pair.second.getGroupChatList() != null && pair.second.getGroupChatList().size() > 0) {
                                data = pair.second.getGroupChatList().get(0);
                            }
                        }
                        // The pair is emitted even when data is null, so a missing group reaches
                        // the map below as a pair whose second is null.
                        GsonUtils.next(emitter, new Pair<>(metaBean, data));
                    }

                    @Override
                    public void onCallFailed(int errorCode, String errStr) {
                        // Both the failure code and its text are handed to GsonUtils.next, which
                        // decides how the emitter is signalled.
                        GsonUtils.next(emitter, errorCode, errStr);
                    }
                });
            }
        }, Emitter.BackpressureMode.BUFFER)
                .map(new Func1<Pair<TmailMetaBean, TNPGroupChat>, TNPGroupChat>() {
                    @Override
                    public TNPGroupChat call(final Pair<TmailMetaBean, TNPGroupChat> metaBeanTNPFeedGroupChatPair) {
                        // Drops the meta, so subscribers receive the group or null and never the
                        // pair.
                        return metaBeanTNPFeedGroupChatPair != null ? metaBeanTNPFeedGroupChatPair.second : null;
                    }
                });
    }

    /**
     * 获取群成员
     */
    public static Observable<Pair<TmailMetaBean, TNPGroupChatFeedMemberList>> obtainMembersByGroupTmail(final String groupChatId) {
        // Emits the parsed pair with its meta, unlike the lookups that map down to the payload.
        return Observable.fromEmitter(new Action1<Emitter<Pair<TmailMetaBean, TNPGroupChatFeedMemberList>>>() {
            @Override
            public void call(final Emitter<Pair<TmailMetaBean, TNPGroupChatFeedMemberList>> emitter) {
                TNService.obtainMembersByGroupTmail(groupChatId, new BizCallback() {
                    @Override
                    public void onCallSuccess(String content) {
                        // parseResponse's result goes to the emitter unchecked, so a body that
                        // fails to parse is handed on as null.
                        GsonUtils.next(emitter, GsonUtils.parseResponse(content, TNPGroupChatFeedMemberList.class));
                    }

                    @Override
                    public void onCallFailed(int errorCode, String errStr) {
                        GsonUtils.next(emitter, errorCode, errStr);
                    }
                });
            }
        }, Emitter.BackpressureMode.BUFFER);
    }

    /**
     * 查询群聊
     */
    public static void obtainGroupChatsByTmail(final String tmail, final TmailModelListener<TNPGroupChatList> modelListener) {
        // Callback twin of the Observable overload below. Unlike that one, it passes the meta
        // along, and it reports a failure through onFail with only the code.
        TNService.obtainAllGroupChat(tmail, new BizCallback() {
            @Override
            public void onCallSuccess(String content) {
                if (modelListener != null) {
                    Pair<TmailMetaBean, TNPGroupChatList> pair = GsonUtils.parseResponse(content, TNPGroupChatList.class);
                    if (pair != null) {
                        // The whole list goes to the listener; nothing is filtered or picked from
                        // it here.
                        modelListener.onSuccess(pair.first, pair.second);
                    } else {
                        // A reply with no parsed pair still counts as success, with null meta and
                        // a null list.
                        modelListener.onSuccess(null, null);
                    }
                }
            }

            @Override
            public void onCallFailed(int errorCode, String errStr) {
                if (modelListener != null) {
                    modelListener.onFail(errorCode);
                }
            }
        });
    }

    /**
     * Obtain myAll GroupChat
     */
    @Deprecated
    public static Observable<TNPGroupChatList> obtainGroupChatsByTmail(final String tmail) {
        // Sends the same request as the listener overload, but the map below reduces the pair to
        // its list, so the meta is lost.
        return Observable.fromEmitter(new Action1<Emitter<Pair<TmailMetaBean, TNPGroupChatList>>>() {
            @Override
            public void call(final Emitter<Pair<TmailMetaBean, TNPGroupChatList>> asyncEmitter) {
                TNService.obtainAllGroupChat(tmail, new BizCallback() {
                    @Override
                    public void onCallSuccess(String content) {
                        Pair<TmailMetaBean, TNPGroupChatList> pair = GsonUtils.parseResponse(content, TNPGroupChatList.class);
                        GsonUtils.next(asyncEmitter, pair);
                    }

                    @Override
                    public void onCallFailed(int errorCode, String errStr) {
                        // The failure goes to the emitter with its text, which the listener
                        // overload drops.
                        GsonUtils.next(asyncEmitter, errorCode, errStr);
                    }
                });
            }
        }, Emitter.BackpressureMode.BUFFER).map(new Func1<Pair<TmailMetaBean, TNPGroupChatList>, TNPGroupChatList>() {
            @Override
            public TNPGroupChatList call(final Pair<TmailMetaBean, TNPGroupChatList> metaBeanTNPFeedGroupChatListPair) {
                // A null pair maps to a null list item rather than to an error.
                return metaBeanTNPFeedGroupChatListPair != null ? metaBeanTNPFeedGroupChatListPair.second : null;
            }
        });
    }

    /**
     * 退群
     */
    public static Observable<Pair<TmailMetaBean, Object>> quitGroupChat(final String groupTmail, final String memberTmail, final String title) {
        // The reply is parsed with Object.class, so the second of the emitted pair is an untyped
        // Gson value. groupTmail, memberTmail and title reach exitGroupChat in the same order they
        // arrive here.
        return Observable.fromEmitter(new Action1<Emitter<Pair<TmailMetaBean, Object>>>() {
            @Override
            public void call(final Emitter<Pair<TmailMetaBean, Object>> asyncEmitter) {
                TNService.exitGroupChat(groupTmail, memberTmail, title, new BizCallback() {
                    @Override
                    public void onCallSuccess(String content) {
                        GsonUtils.next(asyncEmitter, GsonUtils.parseResponse(content, Object.class));
                    }

                    @Override
                    public void onCallFailed(int errorCode, String errStr) {
                        GsonUtils.next(asyncEmitter, errorCode, errStr);
                    }
                });
            }
        }, Emitter.BackpressureMode.BUFFER);
    }

    /**
     * Delete GroupChat
     */
    public static Observable<Pair<TmailMetaBean, Object>> destroyGroupChat(final String groupTmail) {
        // Only the group tmail is sent. The emitted pair is parsed the same untyped way as in
        // quitGroupChat and keeps its meta.
        return Observable.fromEmitter(new Action1<Emitter<Pair<TmailMetaBean, Object>>>() {
            @Override
            public void call(final Emitter<Pair<TmailMetaBean, Object>> asyncEmitter) {
                TNService.destroyGroupChat(groupTmail, new BizCallback() {
                    @Override
                    public void onCallSuccess(String content) {
                        GsonUtils.next(asyncEmitter, GsonUtils.parseResponse(content, Object.class));
                    }

                    @Override
                    public void onCallFailed(int errorCode, String errStr) {
                        GsonUtils.next(asyncEmitter, errorCode, errStr);
                    }
                });
            }
        }, Emitter.BackpressureMode.BUFFER);
    }

    /**
     * Remove GroupChat Member
     */
    public static Observable<Pair<TmailMetaBean, Object>> removeGroupChatMembers(final String memberTMail,
                                                                                 final String title,
                                                                                 final String groupTmail,
                                                                                 final ArrayList<TNPGroupChatMember> removedMember) {
        // Parameters arrive as member, title, group, list, but TNService.removeGroupChatMembers
        // receives the group tmail first. Keep that reordering intact if either signature changes.
        return Observable.fromEmitter(new Action1<Emitter<Pair<TmailMetaBean, Object>>>() {
            @Override
            public void call(final Emitter<Pair<TmailMetaBean, Object>> asyncEmitter) {
                TNService.removeGroupChatMembers(groupTmail, memberTMail, title, removedMember, new BizCallback() {
                    @Override
                    public void onCallSuccess(String content) {
                        GsonUtils.next(asyncEmitter, GsonUtils.parseResponse(content, Object.class));
                    }

                    @Override
                    public void onCallFailed(int errorCode, String errStr) {
                        GsonUtils.next(asyncEmitter, errorCode, errStr);
                    }
                });
            }
        }, Emitter.BackpressureMode.BUFFER);
    }

    /**
     * Update GroupChat
     */
    public static Observable<Pair<TmailMetaBean, Object>> updateGroupChat(final String groupTmail,
                                                                          final String groupChatName,
                                                                          final String memberTmail,
                                                                          final String memberTitle) {
        // All four arguments pass through unchanged and in the same order. The result is an
        // untyped pair, like the other write calls.
        return Observable.fromEmitter(new Action1<Emitter<Pair<TmailMetaBean, Object>>>() {
            @Override
            public void call(final Emitter<Pair<TmailMetaBean, Object>> asyncEmitter) {
                TNService.updateGroupChat(groupTmail, groupChatName, memberTmail, memberTitle, new BizCallback() {
                    @Override
                    public void onCallSuccess(String content) {
                        GsonUtils.next(asyncEmitter, GsonUtils.parseResponse(content, Object.class));
                    }

                    @Override
                    public void onCallFailed(int errorCode, String errStr) {
                        GsonUtils.next(asyncEmitter, errorCode, errStr);
                    }
                });
            }
        }, Emitter.BackpressureMode.BUFFER);
    }

    /**
     * Add GroupChat Member
     */
    public static Observable<Pair<TmailMetaBean, Object>> addGroupChatMembers(final String groupTmail,
                                                                              final String memberTmail,
                                                                              final String title,
                                                                              final int inviteSource,
                                                                              final ArrayList<TNPGroupChatMember> addedMember) {
        // inviteSource and the added members are forwarded as given; no range or emptiness check
        // is made here.
        return Observable.fromEmitter(new Action1<Emitter<Pair<TmailMetaBean, Object>>>() {
            @Override
            public void call(final Emitter<Pair<TmailMetaBean, Object>> asyncEmitter) {
                TNService.addGroupChatMembers(groupTmail, memberTmail, title, inviteSource, addedMember, new BizCallback() {
                    @Override
                    public void onCallSuccess(String content) {
                        Pair<TmailMetaBean, Object> pair = GsonUtils.parseResponse(content, Object.class);
                        // The untyped pair is emitted whole, meta included, as in the other write
                        // calls.
                        GsonUtils.next(asyncEmitter, pair);
                    }

                    @Override
                    public void onCallFailed(int errorCode, String errStr) {
                        GsonUtils.next(asyncEmitter, errorCode, errStr);
                    }
                });
            }
        }, Emitter.BackpressureMode.BUFFER);
    }


    /**
     * Obtain GroupChat info by tmail list
     */
    public static Observable<TNPGroupChatList> obtainGroupChatInfoByGroupTmailList(final List<String> groupChatIds) {
        // Batch form of the group lookup: every id in groupChatIds goes into one request. The map
        // below keeps the whole returned list rather than only its first entry.
        return Observable.fromEmitter(new Action1<Emitter<Pair<TmailMetaBean, TNPGroupChatList>>>() {
            @Override
            public void call(final Emitter<Pair<TmailMetaBean, TNPGroupChatList>> asyncEmitter) {
                TNService.obtainGroupChatInfo(groupChatIds, new BizCallback() {
                    @Override
                    public void onCallSuccess(String content) {
                        Pair<TmailMetaBean, TNPGroupChatList> pair = GsonUtils.parseResponse(content, TNPGroupChatList.class);
                        GsonUtils.next(asyncEmitter, pair);
                    }

                    @Override
                    public void onCallFailed(int errorCode, String errStr) {
                        GsonUtils.next(asyncEmitter, errorCode, errStr);
                    }
                });
            }
        }, Emitter.BackpressureMode.BUFFER).map(new Func1<Pair<TmailMetaBean, TNPGroupChatList>, TNPGroupChatList>() {
            @Override
            public TNPGroupChatList call(final Pair<TmailMetaBean, TNPGroupChatList> metaBeanTNPFeedGroupChatListPair) {
                // The meta is dropped, as in the single-group Observable. A null pair becomes a
                // null item.
                return metaBeanTNPFeedGroupChatListPair != null ? metaBeanTNPFeedGroupChatListPair.second : null;
            }
        });
    }

    /**
     * Change GroupChat Admin
     */
    public static Observable<Pair<TmailMetaBean, Object>> groupChatTransferOwner(final String groupTmail,
                                                                                 final String memberTmail,
                                                                                 final String title,
                                                                                 final Feed memberFeed) {

        // memberFeed is passed to the service together with the group tmail, member tmail and
        // title. The reply is emitted as an untyped pair.
        return Observable.fromEmitter(new Action1<Emitter<Pair<TmailMetaBean, Object>>>() {
            @Override
            public void call(final Emitter<Pair<TmailMetaBean, Object>> asyncEmitter) {
                TNService.groupChatTransferOwner(groupTmail, memberTmail, title, memberFeed, new BizCallback() {
                    @Override
                    public void onCallSuccess(String content) {
                        Pair<TmailMetaBean, Object> pair = GsonUtils.parseResponse(content, Object.class);
                        GsonUtils.next(asyncEmitter, pair);
                    }

                    @Override
                    public void onCallFailed(int errorCode, String errStr) {
                        GsonUtils.next(asyncEmitter, errorCode, errStr);
                    }
                });
            }
        }, Emitter.BackpressureMode.BUFFER);
    }

    /************  AppNo *************/

    /**
     * Search AppNo List
     */
    public static Observable<Pair<TmailMetaBean, TNPAppNoList>> queryAppNo(final int type, final String keyWord, final int pageNum, final int pageSize) {
        // type, keyWord, pageNum and pageSize go to the service as given, with no bounds check.
        // The full pair, meta included, is emitted.
        return Observable.fromEmitter(new Action1<Emitter<Pair<TmailMetaBean, TNPAppNoList>>>() {
            @Override
            public void call(final Emitter<Pair<TmailMetaBean, TNPAppNoList>> asyncEmitter) {
                TNService.queryAppNo(type, keyWord, pageNum, pageSize, new BizCallback() {
                    @Override
                    public void onCallSuccess(String content) {
                        // A body that fails to parse reaches the emitter as null, because the
                        // result is not checked first.
                        GsonUtils.next(asyncEmitter, GsonUtils.parseResponse(content, TNPAppNoList.class));
                    }

                    @Override
                    public void onCallFailed(int errorCode, String errStr) {
                        GsonUtils.next(asyncEmitter, errorCode, errStr);
                    }
                });
            }
        }, Emitter.BackpressureMode.BUFFER);
    }

    /**
     * Subscribe AppNo
     */
    public static Observable<Pair<TmailMetaBean, TNPAppNoList>> subscribeAppNo(final boolean isSubscribe, final int appNoId, final String appNoTmail) {
        // The isSubscribe flag is forwarded together with the id and tmail. The reply is parsed as
        // a TNPAppNoList, the same as queryAppNo's.
        return Observable.fromEmitter(new Action1<Emitter<Pair<TmailMetaBean, TNPAppNoList>>>() {
            @Override
            public void call(final Emitter<Pair<TmailMetaBean, TNPAppNoList>> asyncEmitter) {
                TNService.subscribeAppNo(isSubscribe, appNoId, appNoTmail, new BizCallback() {
                    @Override
                    public void onCallSuccess(String content) {
                        GsonUtils.next(asyncEmitter, GsonUtils.parseResponse(content, TNPAppNoList.class));
                    }

                    @Override
                    public void onCallFailed(int errorCode, String errStr) {
                        GsonUtils.next(asyncEmitter, errorCode, errStr);
                    }
                });
            }
        }, Emitter.BackpressureMode.BUFFER);
    }
}
