/*
 * Shows the group chats of one address and lets the user search, leave or create group chats.
 * setTmail stores the current address and loads its groups from the local database off the main
 * thread; the RxBus listener and the quit flow call it again so the list reloads after a group is
 * left. Leaving first clears the top status when the relation flags match a mask, and only then
 * sends the quit request. Search chains full-text matching, group filtering and sorting in one
 * Observable. All subscriptions share one CompositeSubscription that onDestroyPresenter cancels,
 * so that call must come last.
 */
package com.calsatec.chat.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.email.t.message.R;
import com.syvero.db.bean.FullTextSearchTmailInfoBean;
import com.syvero.db.model.FullTextSearchModel;
import com.syvero.toon.scan.utils.RxBus;
import com.syvero.tutils.ui.ToastUtil;
import com.calsatec.chat.bean.SearchGroupInfoBean;
import com.calsatec.chat.bean.TNPGroupChat;
import com.calsatec.chat.contract.ChatTotalGroupContract;
import com.calsatec.chat.model.ChatGroupMemberModel;
import com.calsatec.chat.model.ChatGroupOperateModel;
import com.calsatec.chat.utils.ChatUtils;
import com.calsatec.chat.utils.SearchUtils;
import com.calsatec.chat.view.ChatCreateGroupFragment;
import com.calsatec.common.base.bean.TmailMetaBean;
import com.calsatec.common.base.bean.TmailMetaDataSetting;
import com.calsatec.common.util.log.IMLog;
import com.calsatec.module.MessageModel;
import com.calsatec.module.MsgConstants;
import com.calsatec.module.TmailModel;
import com.calsatec.sdk.chat.DataProvider;
import com.calsatec.sdk.message.TmailRelation;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class ChatTotalGroupPresenter implements ChatTotalGroupContract.Presenter {
    private ChatTotalGroupContract.View mView;
    /**
     * Chat group type passed to the database query in setTmail.
     */
    private static final int CHAT_GROUP_TYPE = 1;
    private ChatGroupMemberModel mModel;
    /**
     * Each subscription started here is added to this one and cancelled with the rest in
     * onDestroyPresenter; null afterwards.
     */
    private CompositeSubscription mCompositeSubscription = new CompositeSubscription();
    /**
     * Address whose groups are shown; reused by reloads and search. Empty rather than null until
     * destroy.
     */
    private String mCurFeedId = "";

    public ChatTotalGroupPresenter(ChatTotalGroupContract.View view) {
        mView = view;
        mModel = new ChatGroupMemberModel();
    }

    @Override
    public void setTmail(String tmail) {
        // Null becomes empty so reloads and searches always get a non-null key.
        mCurFeedId = TextUtils.isEmpty(tmail) ? "" : tmail;
        Subscription subscription = Observable.just(mCurFeedId)
                .map(new Func1<String, List<TNPGroupChat>>() {
                    @Override
                    public List<TNPGroupChat> call(String feedId) {
                        // Runs on a computation thread; the list reaches the view on the main
                        // thread.
                        return mModel.getChatGroupByTmailFromDB(mCurFeedId, CHAT_GROUP_TYPE);
                    }
                })
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<TNPGroupChat>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Load failures are only logged; the view keeps what it showed before.
                        IMLog.log_e("ChatTotalGroupPresenter", e, "setTmail is failed");
                    }

                    @Override
                    public void onNext(List<TNPGroupChat> chatGroupList) {
                        if (mView != null) {
                            mView.showTotalData(chatGroupList);
                        }
                    }
                });
        mCompositeSubscription.add(subscription);
    }

    @Override
    public void initRxBus() {
        // Receives every Intent sent on RxBus; only those with isFinishChat true trigger a reload,
        // and all others are ignored.
        Subscription subscription = RxBus.getInstance().toObservable(Intent.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Intent>() {
            @Override
            public void call(Intent intent) {
                if (intent != null) {
                    boolean isQuitChatGroup = intent.getBooleanExtra("isFinishChat", false);
                    if (isQuitChatGroup) {
                        setTmail(mCurFeedId);
                    }
                }
            }
        });
        mCompositeSubscription.add(subscription);
    }

    @Override
    public void removeAndQuitChatGroup(String groupId, String myFeedId) {
        if (!TextUtils.isEmpty(groupId) && !TextUtils.isEmpty(myFeedId)) {
            TmailRelation relation = DataProvider.getTmailRelation(myFeedId, groupId);
            // A missing relation counts as 0, so the mask test fails and the quit goes ahead
            // directly.
            int value = (relation == null) ? 0 : relation.getRelationValue();
            //当前会话是置顶会话，先取消置顶再退出群聊
            if ((value & 0x32) == 0x32) {
                String session = ChatUtils.getSession(MsgConstants.CHAT_GROUP_MSG, myFeedId, groupId);
                // The quit starts inside onNext, so it runs only after the top status is cleared;
                // if clearing fails, the quit-failed toast shows and no quit is sent.
                Subscription subscription = TmailModel.getInstance().setTopStatus(myFeedId, groupId, session, false)
                        .subscribe(new Subscriber<Pair<TmailMetaBean, TmailRelation>>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                if (mView != null) {
                                    ToastUtil.showVerboseToast(mView.getContext().getString(R.string.chat_group_quit_fail));
                                }
                            }

                            @Override
                            public void onNext(Pair<TmailMetaBean, TmailRelation> twoObjectPair) {
                                quitChatGroup(groupId, myFeedId);
                            }
                        });
                mCompositeSubscription.add(subscription);
            } else {
                quitChatGroup(groupId, myFeedId);
            }
        } else {
            // An empty group or address fails at once, with no request.
            if (mView != null) {
                ToastUtil.showVerboseToast(mView.getContext().getString(R.string.chat_group_quit_fail));
            }
        }
    }

    @Override
    public void onDestroyPresenter() {
        // Must be the last call: mCompositeSubscription becomes null, so any later call that adds
        // a subscription would fail.
        mView = null;
        mModel = null;
        mCurFeedId = null;
        if (mCompositeSubscription != null) {
            mCompositeSubscription.unsubscribe();
            mCompositeSubscription = null;
        }
    }

    private void quitChatGroup(String groupId, String myFeedId) {
        // The loading indicator is closed in both onError and onNext.
        mView.showLoading(mView.getContext().getString(R.string.message_send_request_hint));
        ChatGroupOperateModel model = new ChatGroupOperateModel();
        Subscription subscription = model.quitChatGroup(groupId, myFeedId, myFeedId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Pair<TmailMetaBean, Object>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            mView.cancelLoading();
                            ToastUtil.showVerboseToast(mView.getContext().getString(R.string.chat_group_quit_fail));
                        }
                    }

                    @Override
                    public void onNext(Pair<TmailMetaBean, Object> twoObjectPair) {
                        if (mView != null) {
                            mView.cancelLoading();
                            ToastUtil.showVerboseToast(mView.getContext().getString(R.string.chat_group_quit_success));
                            // Reloads the list so the group just left drops out.
                            setTmail(mCurFeedId);
                        }
                    }
                });
        mCompositeSubscription.add(subscription);
    }

    @Override
    public void updateSearchData(final String search) {
        // An empty query clears the search view: both arguments are null.
        if (TextUtils.isEmpty(search)) {
            mView.showSearchData(null, null);
        } else {
            mView.showLoading("");
            Subscription subscription = getGroupChatsSearch(search, mCurFeedId)
                    .subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<List<SearchGroupInfoBean>>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            if (mView != null) {
                                mView.cancelLoading();
                                // On failure the view still gets the query, with a null list, the
                                // same as no results.
                                mView.showSearchData(null, search);
                            }
                        }

                        @Override
                        public void onNext(List<SearchGroupInfoBean> listSearchGroupInfoBeans) {
                            if (mView != null) {
                                mView.cancelLoading();
                                mView.showSearchData(listSearchGroupInfoBeans, search);
                            }
                        }
                    });
            mCompositeSubscription.add(subscription);
        }
    }

    @Override
    public void createGroupChat(String myTmail) {
        // The context is cast to Activity, so the view must be hosted by one; the address goes in
        // the bundle under key myTmail.
        if (mView.getContext() != null) {
            Bundle bundle = new Bundle();
            bundle.putString("myTmail", myTmail);
            MessageModel.getInstance().openSingleFragment(
                    ((Activity) mView.getContext())
                    , mView.getContext().getString(R.string.tmail_chose_TMail)
                    , bundle
                    , ChatCreateGroupFragment.class);
        }

    }


    private Observable<List<SearchGroupInfoBean>> getGroupChatsSearch(final String search, final String feedId) {
        // updateSearchData already handles empty queries itself; an empty Observable would emit
        // nothing at all.
        if (TextUtils.isEmpty(search)) {
            return Observable.empty();
        }
        //进行模糊查询
        return Observable.just(feedId).map(new Func1<String, List<FullTextSearchTmailInfoBean>>() {
            @Override
            public List<FullTextSearchTmailInfoBean> call(String s) {
                FullTextSearchModel searchModel = new FullTextSearchModel();
                // Record types passed to the full-text search.
                int[] types = new int[]{4, 24, 20};
                return searchModel.getTmailInfoResult(search, TmailMetaDataSetting.TMAIL_ADDRESS_SUFFIX, types);
            }
        }).flatMap(new Func1<List<FullTextSearchTmailInfoBean>, Observable<List<SearchGroupInfoBean>>>() {
            @Override
            public Observable<List<SearchGroupInfoBean>> call(List<FullTextSearchTmailInfoBean> fullTextSearchGroupInfoBeans) {
                return SearchUtils.filterChatGroups2(fullTextSearchGroupInfoBeans, search, feedId);
            }
        }).flatMap(new Func1<List<SearchGroupInfoBean>, Observable<List<SearchGroupInfoBean>>>() {
            @Override
            public Observable<List<SearchGroupInfoBean>> call(List<SearchGroupInfoBean> groupInfoBeen) {
                return sortGroupChat(groupInfoBeen);
            }
        });

    }

    private Observable<List<SearchGroupInfoBean>> sortGroupChat(final List<SearchGroupInfoBean> chatGroupInfo) {
        // Null or empty input emits a single null, so the view gets a null list rather than an
        // empty one.
        return (chatGroupInfo == null || chatGroupInfo.size() == 0) ? Observable.just(null) : Observable.just(chatGroupInfo).map(new Func1<List<SearchGroupInfoBean>, List<SearchGroupInfoBean>>() {
            @Override
            public List<SearchGroupInfoBean> call(List<SearchGroupInfoBean> searchGroupInfoBeans) {
                Collections.sort(searchGroupInfoBeans, new Comparator<SearchGroupInfoBean>() {
                    @Override
                    public int compare(SearchGroupInfoBean source1, SearchGroupInfoBean source2) {
                        // Sorts in place by type compared as text, so 10 sorts before 2 because
                        // '1' < '2'. Collections.sort is stable, so equal types keep their search
                        // order.
                        return String.valueOf(source1.getType()).compareTo(String.valueOf(source2.getType()));
                    }
                });
                return searchGroupInfoBeans;
            }
        });

    }


}
