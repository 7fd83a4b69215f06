/*
 * Shows the members of one group chat and runs the invite and remove flows, joining a View and a
 * Model through RxJava pipelines. getChatGroup loads the group record from the local database and
 * may switch the view to the member address stored in it. It then calls getGroupMembers, which
 * reads the members and turns them into TmailDetail entries with the creator first and marker
 * entries appended. The invite and remove flows build a list of candidate addresses, hand it to
 * ChooseFriendTmailHelper and open ChooseMemberTmailFragment; on confirmation they call
 * addNewMemberToGroup or deleteChatGroupMember, which reload the list on success. Each pipeline
 * started from a public method joins one CompositeSubscription, and mGroupChat and mMyTmail are
 * state shared across calls that is set by getChatGroup.
 */
package com.calsatec.chat.presenter;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.email.t.message.R;
import com.syvero.tnetwork.exception.RxError;
import com.syvero.tutils.NetworkUtils;
import com.syvero.tutils.ui.ToastUtil;
import com.solbeto.router.Resolve;
import com.calsatec.chat.bean.TCardInfo;
import com.calsatec.chat.bean.TNPGroupChat;
import com.calsatec.chat.bean.TNPGroupChatMember;
import com.calsatec.chat.contract.ChatGroupMemberContract;
import com.calsatec.chat.model.ChatGroupMemberModel;
import com.calsatec.chat.utils.ChatUtils;
import com.calsatec.chat.utils.ChooseFriendTmailHelper;
import com.calsatec.chat.utils.SearchUtils;
import com.calsatec.chat.view.ChooseMemberTmailFragment;
import com.calsatec.common.base.bean.TmailMetaBean;
import com.calsatec.common.util.log.IMLog;
import com.calsatec.module.MessageModel;
import com.calsatec.module.TmailModel;
import com.calsatec.sdk.chat.DataProvider;
import com.calsatec.sdk.message.TmailAddress;
import com.calsatec.sdk.message.TmailDetail;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class ChatGroupMemberPresenter implements ChatGroupMemberContract.Presenter {
    private static final String TAG = ChatGroupMemberPresenter.class.getSimpleName();

    /**
     * Extra key under which setBack hands the value of mIsRefresh back to the calling activity.
     */
    public static final String IS_REFRESH = "isRefresh";

    private Activity mContext;
    private ChatGroupMemberContract.View mView;
    private ChatGroupMemberContract.Model mModel;
    private CompositeSubscription mSubscription;
    /**
     * Group record loaded by getChatGroup; getHandleGroupMembers and isChatGroupCreate read its
     * creator address, so until it loads no member counts as the creator.
     */
    private TNPGroupChat mGroupChat;
    private String mTalkerTmail;
    /**
     * Set only in getChatGroup and read by buildFriendTmail and the contact lookup in
     * onGoToChooseContact, so getChatGroup has to run before those flows.
     */
    private String mMyTmail;
    private boolean mIsRefresh = false;
    private int LETTER_CONTACT_CHOOSE_PEOPLE = 10000;
    /**
     * Request code that onActivityResult compares against to decide whether to refresh the
     * adapter.
     */
    private int GROUP_MEMBER_REMOVE = 10002;
    // 是否是第一次加载，如果是第一次加载则显示loading框
    private boolean mIsFirstLoad = true;

    /**
     * Each instance creates its own ChatGroupMemberModel and CompositeSubscription;
     * onDestroyPresenter later releases both.
     */
    public ChatGroupMemberPresenter(Activity context, ChatGroupMemberContract.View view) {
        this.mContext = context;
        this.mView = view;
        this.mModel = new ChatGroupMemberModel();
        this.mSubscription = new CompositeSubscription();
    }

    /**
     * 获取群聊（本地）
     *
     * @param groupTmail
     */
    @Override
    public void getChatGroup(String groupTmail, final String myTmail) {
        // Both addresses are stored before the asynchronous load so the invite and remove flows
        // can use them later.
        mTalkerTmail = groupTmail;
        mMyTmail = myTmail;
        // Because of subscribeOn, the database read in map runs on the computation scheduler, and
        // the result is delivered on the main thread.
        Subscription subscription = Observable.just(groupTmail).map(new Func1<String, TNPGroupChat>() {
            @Override
            public TNPGroupChat call(String s) {
                return mModel.getGroupChatInfoFromDB(s);
            }
        }).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<TNPGroupChat>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(TNPGroupChat tnpFeedGroupChat) {
                        // mView is null once onDestroyPresenter has run, so a result that arrives
                        // late is dropped without touching the UI.
                        if (mView != null) {
                            mGroupChat = tnpFeedGroupChat;
                            String currentFeedId = myTmail;
                            // The address stored in the group record wins over the one passed in.
                            // For example, with "a" passed and "b" stored, the view is told to
                            // switch to "b" and members load for "b". If no record is found, the
                            // passed address is kept.
                            if (mGroupChat != null && !TextUtils.equals(currentFeedId, mGroupChat.getMyMemberTmail())) {
                                currentFeedId = mGroupChat.getMyMemberTmail();
                                mView.changeMyTmail(mGroupChat.getMyMemberTmail());

                            }
                            // Members load only after mGroupChat is set, so the creator ordering
                            // in getHandleGroupMembers can see the creator address.
                            getGroupMembers(groupTmail, currentFeedId);
                        }
                    }
                });
        mSubscription.add(subscription);
    }

    /**
     * 获取群成员
     *
     * @param groupTmail
     */
    @Override
    public void getGroupMembers(final String groupTmail, final String myTmail) {
        // An empty group address returns at once, without showing the loading dialog or starting a
        // pipeline.
        if (TextUtils.isEmpty(groupTmail)) {
            return;
        }
        if (mIsFirstLoad) {
            mIsFirstLoad = false;
            mView.showGetMemberLoadingDialog("");
        }
        // The thread hops are deliberate: the database read runs on computation, the size is set
        // on the main thread because it touches the view, detail building goes back to
        // computation, and delivery returns to the main thread.
        final Subscription subscription = Observable.just(groupTmail)
                .map(new Func1<String, List<TNPGroupChatMember>>() {
                    @Override
                    public List<TNPGroupChatMember> call(String chatId) {
                        return mModel.getChatGroupMembersFromDB(chatId);
                    }
                }).observeOn(AndroidSchedulers.mainThread()).map(new Func1<List<TNPGroupChatMember>, List<TNPGroupChatMember>>() {
                    @Override
                    public List<TNPGroupChatMember> call(List<TNPGroupChatMember> members) {
                        // An empty list is turned into null, so the later stages emit null and the
                        // view receives setMemberTmail(null) instead of an empty list.
                        if (members == null || members.size() <= 0) {
                            members = null;
                        } else {
                            mView.setMemberSize(members.size());
                        }
                        return members;
                    }
                }).observeOn(Schedulers.computation()).flatMap(new Func1<List<TNPGroupChatMember>,
                        Observable<List<TmailDetail>>>() {
                    @Override
                    public Observable<List<TmailDetail>> call(final List<TNPGroupChatMember> members) {
                        if (members != null && members.size() > 0) {
                            return getHandleGroupMembers(myTmail, members);
                        }
                        // Emitting null instead of an empty Observable keeps onNext firing, so the
                        // loading dialog is still cancelled.
                        return Observable.just(null);
                    }
                }).subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<TmailDetail>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the view gets a null list and the dialog is closed, the same
                        // visible outcome as a group with no members.
                        if (mView != null) {
                            mView.setMemberTmail(null);
                            mView.cancelGetMemberLoadingDialog();
                        }
                    }

                    @Override
                    public void onNext(List<TmailDetail> contactFeeds) {
                        if (mView != null) {
                            mView.cancelGetMemberLoadingDialog();
                            mView.setMemberTmail(contactFeeds);
                        }
                    }
                });
        mSubscription.add(subscription);
    }

    /**
     * Looks up details for all member addresses through TmailModel, waits for that query, and then
     * builds the returned entries from the member records themselves, pairing the query result
     * with the original list so the second stage can reach the members.
     */
    private Observable<List<TmailDetail>> getHandleGroupMembers(final String myTmail, final List<TNPGroupChatMember> members) {
        if (members == null || members.size() == 0) {
            return Observable.just(null);
        }
        return Observable.just(members).observeOn(Schedulers.computation())
                .flatMap(new Func1<List<TNPGroupChatMember>,
                        Observable<Pair<List<TmailDetail>, List<TNPGroupChatMember>>>>() {
                    @Override
                    public Observable<Pair<List<TmailDetail>, List<TNPGroupChatMember>>> call
                            (final List<TNPGroupChatMember> strings) {
                        Observable<Pair<List<TmailDetail>, List<TNPGroupChatMember>>> observable = null;
                        if (strings != null && strings.size() > 0) {
                            // Null member records are skipped, so the query list can be shorter
                            // than the member list.
                            List<String> tmailList = new ArrayList<>();
                            for (TNPGroupChatMember bean : strings) {
                                if (bean != null) {
                                    tmailList.add(bean.getMemberTmail());
                                }
                            }
                            observable = TmailModel.getInstance().queryTmailDetailList(tmailList)
                                    .map(new Func1<List<TmailDetail>, Pair<List<TmailDetail>, List<TNPGroupChatMember>>>() {
                                        @Override
                                        public Pair<List<TmailDetail>, List<TNPGroupChatMember>>
                                        call(List<TmailDetail> tmailDetails) {
                                            return new Pair<>(tmailDetails, strings);
                                        }
                                    });
                        }
                        return observable;
                    }
                }).map(new Func1<Pair<List<TmailDetail>, List<TNPGroupChatMember>>, List<TmailDetail>>() {
                    @Override
                    public List<TmailDetail> call(Pair<List<TmailDetail>, List<TNPGroupChatMember>>
                                                          listListPair) {
                        List<TmailDetail> tmailDetailList = null;
                        // Each entry copies the card id, address, nickname and avatar id from its
                        // member record; a null Pair or null member list yields null.
                        if (null != listListPair && listListPair.second != null) {
                            tmailDetailList = new ArrayList<>();
                            String creatorId = null;
                            if (null != mGroupChat) {
                                creatorId = mGroupChat.getCreatorTmail();
                            }
                            for (TNPGroupChatMember groupMember : listListPair.second) {
                                if (groupMember != null) {
                                    TmailDetail tmailDetail = new TmailDetail();
                                    tmailDetail.setCardId(groupMember.getMemberCardId());
                                    tmailDetail.setTmail(groupMember.getMemberTmail());
                                    tmailDetail.setNickname(groupMember.getNickname());
                                    tmailDetail.setAvatar(groupMember.getAvatarId());
                                    String cardFeedId = groupMember.getMemberTmail();
                                    // The creator goes to index 0 and everyone else keeps database
                                    // order. For example, members [x, c, y] with creator c become
                                    // [c, x, y]. If mGroupChat is not loaded, creatorId is null
                                    // and plain order is kept.
                                    if (TextUtils.equals(cardFeedId, creatorId)) {
                                        tmailDetailList.add(0, tmailDetail);
                                    } else {
                                        tmailDetailList.add(tmailDetail);
                                    }
                                }
                            }
                            // Marker entries are only added when at least one real member exists.
                            // "-3" is always appended; "-6" follows only when myTmail is the
                            // creator and the list already holds more than two entries. For
                            // example, a creator alone gives [c, -3] (size 2, no "-6"), while a
                            // creator plus one member gives [c, x, -3], then "-6".
                            if (tmailDetailList.size() > 0) {
                                TmailDetail addMember = new TmailDetail();
                                addMember.setTmail("-3");
                                tmailDetailList.add(addMember);
                                if (TextUtils.equals(myTmail, creatorId) && tmailDetailList.size() > 2) {
                                    TmailDetail removeMember = new TmailDetail();
                                    removeMember.setTmail("-6");
                                    tmailDetailList.add(removeMember);
                                }
                            }
                        }
                        return tmailDetailList;
                    }
                });
    }

    @Override
    public boolean isChatGroupCreate(String memberTmail) {
        // Returns false until getChatGroup has loaded the group record.
        return mGroupChat != null && TextUtils.equals(memberTmail, mGroupChat.getCreatorTmail());
    }

    @Override
    public void obtainSearchResult(List<TmailDetail> members, final String search) {
        // A null or empty list is passed straight to the view for the given query, with no dialog
        // and no pipeline.
        if (null == members || members.size() == 0) {
            mView.showSearchResult(search, members);
            return;
        }
        mView.showGetMemberLoadingDialog("");
        // Filtering runs on the computation scheduler, and the dialog opened just above is closed
        // on the main thread in both onNext and onError.
        Subscription subscription = getMemberSearch(members, search)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<List<TmailDetail>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the view is shown a null result for the same search text, so
                        // the displayed query still matches the input.
                        if (mView != null) {
                            mView.cancelGetMemberLoadingDialog();
                            mView.showSearchResult(search, null);
                        }
                    }

                    @Override
                    public void onNext(List<TmailDetail> feeds) {
                        if (mView != null) {
                            mView.cancelGetMemberLoadingDialog();
                            mView.showSearchResult(search, feeds);
                        }
                    }
                });
        mSubscription.add(subscription);
    }

    @Override
    public void onGoToFrame(String visitTmail, TmailDetail tnpTmail) {
        // Opens the detail screen for the entry's address; a null entry or empty address is only
        // logged.
        if (null != tnpTmail && !TextUtils.isEmpty(tnpTmail.getTmail())) {
            MessageModel.getInstance().openTmailDetailActivity(mContext, visitTmail, tnpTmail.getTmail(), "");
        } else {
            IMLog.log_i(TAG, "go frame is failed,param is illegal");
        }
    }

    /**
     * 邀请新用户-选择用户
     *
     * @param myTmail   我的tmail
     * @param groupTmail 群聊tmail
     * @param members   群成员
     */
    @Override
    public void onGoToChooseContact(final String myTmail, final String groupTmail, List<TmailDetail> members) {
        // Builds the invite candidates: every contact of mMyTmail whose address is not already a
        // member and is not a marker. For example, members [a, b, -3] and contacts [a, c, d] give
        // [c, d].
        Subscription subscription = Observable.just(members)
                .map(new Func1<List<TmailDetail>, ArrayList<String>>() {
                    @Override
                    public ArrayList<String> call(List<TmailDetail> tmailDetails) {
                        // A set is used so membership checks stay constant time while the contact
                        // list is scanned.
                        Set<String> cardSet = new HashSet<>();
                        if (tmailDetails != null && tmailDetails.size() > 0) {
                            for (TmailDetail tmailDetail : tmailDetails) {
                                String cardId = tmailDetail == null ? "" : tmailDetail.getTmail();
                                if (!TextUtils.isEmpty(cardId) && !TextUtils.equals(cardId, "-3")
                                        && !TextUtils.equals(cardId, "-6")) {
                                    cardSet.add(cardId);
                                }
                            }
                        }
                        // The contact list is fetched for mMyTmail, the field set by getChatGroup,
                        // not for the myTmail parameter.
                        List<TmailAddress> contactList = DataProvider.getAddressList(mMyTmail);
                        ArrayList<String> inviteList = new ArrayList<>();
                        if (contactList != null) {
                            for (TmailAddress contactBean : contactList) {
                                if (!TextUtils.isEmpty(contactBean.getTmail()) && !cardSet.contains(contactBean.getTmail())) {
                                    inviteList.add(contactBean.getTmail());
                                }
                            }
                        }
                        return inviteList;
                    }
                }).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ArrayList<String>>() {
                    @Override
                    public void call(ArrayList<String> strings) {
                        // Operation type 1 marks the invite flow. The helper is set up with the
                        // candidates and listener before ChooseMemberTmailFragment is opened.
                        buildFriendTmail(strings, 1, new ChooseFriendTmailHelper.ChooseFriendActionListener() {
                            @Override
                            public void onRightConfirmButtonAction(List<TmailDetail> joinTmails, Activity activity) {
                                // Adds the chosen people to the group, then closes the chooser by
                                // calling back on the activity it passes in.
                                addNewMemberToGroup(myTmail, groupTmail, joinTmails);
                                activity.onBackPressed();
                            }

                            @Override
                            public void onLeftBackButtonAction() {

                            }
                        });
                        MessageModel.getInstance().openSingleFragment(mContext, "", null, ChooseMemberTmailFragment.class);
                    }
                });
        mSubscription.add(subscription);
    }

    @Override
    public void onGoFrame(String visitTmail, String tmail) {
        // An empty address is logged and ignored instead of opening a detail screen.
        if (TextUtils.isEmpty(tmail)) {
            IMLog.log_i(TAG, "go frame is failed,param is illegal");
            return;
        }
        MessageModel.getInstance().openTmailDetailActivity(mContext, visitTmail, tmail, "");
    }

    /**
     * 删除群成员
     *
     * @param myTmail     我的tmail
     * @param groupTmailId 群聊tmail
     * @param members     群成员
     */
    @Override
    public void onGoToRemoveMember(final String myTmail, final String groupTmailId, List<TmailDetail> members) {
        // Builds the removal candidates: the current members without markers and without the
        // caller. For example, [me, a, b, -3, -6] gives [a, b]. With no scheduler operators, this
        // pipeline runs synchronously on the calling thread.
        Subscription subscription = Observable.just(members).map(new Func1<List<TmailDetail>, List<String>>() {
            @Override
            public List<String> call(List<TmailDetail> tmailDetails) {
                List<String> feedList = new ArrayList<>();
                for (TmailDetail tnpTmail : tmailDetails) {
                    String cardId = tnpTmail == null ? "" : tnpTmail.getTmail();
                    if (!TextUtils.isEmpty(cardId) && !TextUtils.equals(cardId, "-3")
                            && !TextUtils.equals(cardId, "-6") && !TextUtils.equals(myTmail, cardId)) {
                        feedList.add(cardId);
                    }
                }
                return feedList;
            }
        }).subscribe(new Action1<List<String>>() {
            @Override
            public void call(List<String> strings) {
                // Operation type 2 marks the removal flow; on confirm the chosen members are
                // deleted and the chooser is closed.
                buildFriendTmail(strings, 2, new ChooseFriendTmailHelper.ChooseFriendActionListener() {
                    @Override
                    public void onRightConfirmButtonAction(List<TmailDetail> joinTmails, Activity activity) {
                        deleteChatGroupMember(myTmail, groupTmailId, joinTmails);
                        activity.onBackPressed();
                    }

                    @Override
                    public void onLeftBackButtonAction() {

                    }
                });
                MessageModel.getInstance().openSingleFragment(mContext, "", null, ChooseMemberTmailFragment.class);
            }
        });
        mSubscription.add(subscription);
    }

    /**
     * Packs the chooser parameters into a map: the current address, operation type, a title from
     * resources, an empty preselection, the candidate list and multiple selection. It then
     * registers them with the listener on the shared helper. It reads mView's context, so the view
     * must still be attached.
     */
    private void buildFriendTmail(List<String> memberTmails, int operateType, ChooseFriendTmailHelper.ChooseFriendActionListener listener) {
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("my_tmail", mMyTmail);
        paramMap.put("operateType", operateType);
        paramMap.put("title", mView.getContext().getResources().getString(R.string.chat_create_group_choose_contact));
        paramMap.put("selected_list", new ArrayList<>());
        paramMap.put("all_list", memberTmails);
        paramMap.put("item_select_type", ChooseFriendTmailHelper.ITEM_SELECT_TYPE_MULTIPLE);
        ChooseFriendTmailHelper.getInstance().initDataAndListener(paramMap, listener);
    }

    /**
     * 删除群成员
     *
     * @param myTmail
     * @param groupTmail
     * @param members
     */
    @Override
    public void deleteChatGroupMember(final String myTmail, final String groupTmail, List<TmailDetail> members) {
        // Missing addresses or a null list return quietly with no toast.
        if (TextUtils.isEmpty(myTmail) || TextUtils.isEmpty(groupTmail) || members == null) {
            return;
        }
        // The dialog opens before the network check, so the offline branch has to cancel it again.
        mView.showGetMemberLoadingDialog(mContext.getString(R.string.chat_tip_deleting));
        if (!NetworkUtils.isNetworkAvailable(mView.getContext())) {
            ToastUtil.showTextViewPrompt(mView.getContext().getString(R.string.message_no_net_hint));
            mView.cancelGetMemberLoadingDialog();
            return;
        }
        // The removal result is observed on the main thread. Success shows a toast and reloads
        // members with the same addresses so the list reflects the deletion; failure shows a
        // generic failure toast.
        final Subscription subscription = new ChatGroupMemberModel().removeChatGroupMembers(members, myTmail, groupTmail)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Pair<TmailMetaBean, Object>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            mView.cancelGetMemberLoadingDialog();
                            ToastUtil.showTextViewPrompt(mContext.getString
                                    (R.string.notification_common_handle_fail));
                        }
                    }

                    @Override
                    public void onNext(Pair<TmailMetaBean, Object> listPair) {
                        if (mView != null) {
                            mView.cancelGetMemberLoadingDialog();
                            ToastUtil.showTextViewPrompt(mContext.getString(R.string.chat_group_member_remove));
                            // Reloading reuses getGroupMembers directly; mIsFirstLoad is already
                            // false, so no second dialog appears.
                            getGroupMembers(groupTmail, myTmail);
                        }
                    }
                });
        mSubscription.add(subscription);
    }

    @Override
    public void setBack() {
        // The result only reaches the caller if it is set before the activity finishes, so this
        // has to be called ahead of finishing.
        Intent intent = new Intent();
        intent.putExtra(IS_REFRESH, mIsRefresh);
        mContext.setResult(Activity.RESULT_OK, intent);
    }

    @Override
    public void onActivityResult(String myTmail, String groupTmail, int requestCode, int resultCode, Intent data) {
        // Only a GROUP_MEMBER_REMOVE request that returns RESULT_OK refreshes the adapter; other
        // codes and results are ignored.
        if (requestCode == GROUP_MEMBER_REMOVE && resultCode == Activity.RESULT_OK) {
            mView.refreshAdapter();
        }
    }

    @Override
    public void onDestroyPresenter() {
        // Clearing mView makes every pending subscriber's null check skip UI work. Unsubscribing
        // the composite then stops pipelines that are still running.
        mView = null;
        mModel = null;
        mContext = null;
        if (mGroupChat != null) {
            mGroupChat = null;
        }
        if (mSubscription != null) {
            if (!mSubscription.isUnsubscribed()) {
                mSubscription.unsubscribe();
            }
            mSubscription = null;
        }
    }

    private Observable<List<TmailDetail>> getMemberSearch(final List<TmailDetail> feedList, final String search) {
        // An empty search emits null, so obtainSearchResult shows a null result; otherwise the
        // whole list goes to SearchUtils.filterContacts with the query.
        return TextUtils.isEmpty(search) ? Observable.just(null) : Observable.just(search).map(new Func1<String, List<TmailDetail>>() {
            @Override
            public List<TmailDetail> call(String s) {
                return feedList;
            }
        }).flatMap(new Func1<List<TmailDetail>, Observable<List<TmailDetail>>>() {
            @Override
            public Observable<List<TmailDetail>> call(List<TmailDetail> cotactFeeds) {
                return SearchUtils.filterContacts(cotactFeeds, search);
            }
        });
    }

    /**
     * The checks run in order: a non-empty selection, that the caller is a group member according
     * to the model, and a working network. The caller's nickname is then resolved, each joined
     * entry gets a nickname and avatar, and innerAddMemberToGroup sends the request.
     */
    public void addNewMemberToGroup(final String myTmail, final String tmail, final List<TmailDetail> joinTmails) {
        if (null == joinTmails || joinTmails.size() == 0) {
            IMLog.log_i(TAG, "add new member to group is failed,param is illegal");
            return;
        }
        // If the caller is not a member of this group, a toast is shown and no request is sent.
        if (!mModel.isChatGroupMember(myTmail, tmail)) {
            ToastUtil.showTextViewPrompt(mContext.getString(R.string.activity_not_in_chat_group));
        } else {
            // Network is checked before the dialog opens, so the offline path leaves no dialog
            // running.
            if (!NetworkUtils.isNetworkAvailable(mView.getContext())) {
                ToastUtil.showTextViewPrompt(mView.getContext().getString(R.string.message_no_net_hint));
                mView.cancelGetMemberLoadingDialog();
                return;
            }
            mView.showGetMemberLoadingDialog("");
            TNPGroupChatMember chatMember = mModel.getGroupChatMemberByIdFromDB(tmail, myTmail);
            // A positive card id means the caller's member record is tied to a card, so its title
            // is fetched asynchronously and the add waits for that callback.
            if (chatMember.getMemberCardId() > 0) {
                MessageModel.getInstance().getTCardByCardId(chatMember.getMemberCardId(),
                        new Resolve<TCardInfo>() {
                            @Override
                            public void call(TCardInfo commonCard) {
                                String myNickName;
                                // Falls back to ChatUtils.getTmailSuffix when the card is missing
                                // or has an empty title, the same value the no-card branch uses.
                                if (commonCard != null && !TextUtils.isEmpty(commonCard.getTitle())) {
                                    myNickName =
                                            commonCard.getTitle();
                                } else {
                                    myNickName = ChatUtils.getTmailSuffix(myTmail);
                                }
                                for (TmailDetail tmailDetail : joinTmails) {
                                    // The first two elements returned by getTmailRNT overwrite the
                                    // nickname and avatar on the chooser's own TmailDetail objects
                                    // before they are sent.
                                    String[] hello = ChatUtils.getTmailRNT(myTmail, tmailDetail.getTmail());
                                    tmailDetail.setNickname(hello[0]);
                                    tmailDetail.setAvatar(hello[1]);
                                }
                                innerAddMemberToGroup(joinTmails, myTmail, myNickName, tmail);
                            }
                        });
            } else {
                String myNickName = ChatUtils.getTmailSuffix(myTmail);
                for (TmailDetail tmailDetail : joinTmails) {
                    String[] hello = ChatUtils.getTmailRNT(myTmail, tmailDetail.getTmail());
                    tmailDetail.setNickname(hello[0]);
                    tmailDetail.setAvatar(hello[1]);
                }
                innerAddMemberToGroup(joinTmails, myTmail, myNickName, tmail);
            }
        }
    }

    /**
     * Sends the add request, and only after it succeeds asks the model to update the group's
     * members. The updated list is then wrapped in a Pair with a new TmailMetaBean, so one
     * subscriber type handles the outcome on the main thread.
     */
    private void innerAddMemberToGroup(List<TmailDetail> joinTmails, String myTmail, String myNickName, final String groupTmail) {
        Subscription subscription = mModel.addChatGroupMembers(joinTmails, myTmail, myNickName, groupTmail, 0)
                .
                flatMap(new Func1<Pair<TmailMetaBean, Object>, Observable<List<TNPGroupChatMember>>>() {
                    @Override
                    public Observable<List<TNPGroupChatMember>> call(Pair<TmailMetaBean, Object> metaBeanObjectPair) {
                        return mModel.updateChatGroupMembers(groupTmail);
                    }
                }).map(new Func1<List<TNPGroupChatMember>, Pair<TmailMetaBean, Object>>() {
                    @Override
                    public Pair<TmailMetaBean, Object> call(List<TNPGroupChatMember> tnpFeedGroupChatMembers) {
                        return new Pair<>(new TmailMetaBean(), tnpFeedGroupChatMembers);
                    }
                }).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Pair<TmailMetaBean, Object>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only RxError failures produce a toast: its message if it has one,
                        // otherwise the generic network string. Other errors just close the
                        // dialog.
                        if (mView != null) {
                            mView.cancelGetMemberLoadingDialog();
                            if (e instanceof RxError) {
                                if (!TextUtils.isEmpty(((RxError) e).message)) {
                                    ToastUtil.showTextViewPrompt(((RxError) e).message);
                                } else {
                                    ToastUtil.showTextViewPrompt(R.string.network_failed_result);
                                }
                            }
                        }
                    }

                    @Override
                    public void onNext(Pair<TmailMetaBean, Object> listPair) {
                        if (mView != null) {
                            mView.cancelGetMemberLoadingDialog();
                            if (listPair == null || listPair.first == null) {
                                ToastUtil.showTextViewPrompt(mContext.getResources().getString(R.string.option_fail));
                            } else {
                                // Reloads through getChatGroup, not getGroupMembers, so the group
                                // record and creator are read again before the member list is
                                // rebuilt.
                                getChatGroup(groupTmail, myTmail);
                            }
                        }
                    }
                });
        mSubscription.add(subscription);
    }


}
