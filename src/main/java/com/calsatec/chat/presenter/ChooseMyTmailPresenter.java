/*
 * Lists up to six of the user's own tmail accounts and acts on the one the user picks. The picked
 * account either starts a single chat or is added to a group, after which the group chat opens.
 * loadTmail fills mMyTmails, and the position the view reports indexes into that list, so both
 * must keep the same order. The group join is an RxJava chain kept in mSubscription.
 * onDestroyPresenter cancels it and nulls the view, which is why each callback checks mView first.
 */
package com.calsatec.chat.presenter;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.email.t.message.R;
import com.syvero.tnetwork.exception.RxError;
import com.syvero.tutils.ui.ToastUtil;
import com.calsatec.chat.bean.TNPGroupChatMember;
import com.calsatec.chat.contract.ChooseMyTmailContract;
import com.calsatec.chat.model.ChatGroupMemberModel;
import com.calsatec.chat.model.ChatModel;
import com.calsatec.chat.view.ChatCreateSingleFragment;
import com.calsatec.common.base.bean.TmailMetaBean;
import com.calsatec.common.util.log.IMLog;
import com.calsatec.module.MessageModel;
import com.calsatec.module.MsgConstants;
import com.calsatec.sdk.chat.DataProvider;
import com.calsatec.sdk.message.TmailDetail;
import com.calsatec.sdk.message.UserTamil;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class ChooseMyTmailPresenter implements ChooseMyTmailContract.Presenter {

    private final String TAG = ChooseMyTmailPresenter.class.getSimpleName();

    private ChooseMyTmailContract.View mView;
    private CompositeSubscription mSubscription;
    /**
     * Peer account set by setTalkerTmail. When it is empty, choosing type 1 opens the
     * new-single-chat screen instead of a chat.
     */
    private String mOtherTmail;
    /**
     * Accounts shown by the view. onSelectMyTmailItem looks up the chosen entry here by position.
     */
    private List<UserTamil> mMyTmails;

    public ChooseMyTmailPresenter(ChooseMyTmailContract.View view) {
        mView = view;
        mMyTmails = new ArrayList<>();
        mSubscription = new CompositeSubscription();
        // Registers itself with the view, so the view can call back as soon as the presenter is
        // constructed.
        view.setPresenter(this);
    }

    @Override
    public void loadTmail() {
        int limit = 6;

        // Asks for page 1 with six entries. A null or empty result leaves the list as it was, and
        // the view is still shown.
        List<UserTamil> myInfoTmails = DataProvider.getMyTmailList(1, limit);
        if (myInfoTmails != null && myInfoTmails.size() > 0) {
            // Appends rather than replaces, so entries already in the list stay ahead of the new
            // ones.
            mMyTmails.addAll(myInfoTmails);
        }

        if (mView != null) {
            mView.showTmail(mMyTmails, "");
        }
    }

    @Override
    public void setTalkerTmail(String tmail) {
        mOtherTmail = tmail;
    }

    @Override
    public void onSelectMyTmailItem(int position, final int chooseType, String sourceTmail, String targetGroupTmail) {
        // Negative positions, such as -1 for no selection, are ignored.
        if (position > -1) {
            UserTamil detail = mMyTmails.get(position);
            if (detail != null) {
                Bundle extras = new Bundle();
                extras.putString("myTmail", detail.getTmail());
                // Only types 1 and 2 act. Any other value builds the bundle and then does nothing
                // with it.
                switch (chooseType) {
                    case 1://发起单聊
                        if (TextUtils.isEmpty(mOtherTmail)) {
                            extras.putString("myTmail", detail.getTmail());
                            MessageModel.getInstance().openSingleFragment(mView.getContext(), "", extras, ChatCreateSingleFragment.class);
                        } else {
                            // With a known peer, opens the single chat directly, with the picked
                            // account as sender and mOtherTmail as partner.
                            new ChatModel().openChatActivity((Activity) mView.getContext(), MsgConstants.CHAT_SINGLE_MSG,
                                    "", detail.getTmail(), mOtherTmail, 0);
                        }
                        break;
                    case 2://加入群聊
                        joinGroupChat(detail, sourceTmail, targetGroupTmail);
                        break;
                }
            }
        }
    }

    /**
     * 加入群聊
     */
    private void joinGroupChat(final UserTamil detail, String sourceTmail, final String targetGroupTmail) {
        // Without a target group there is nothing to join, so the call returns quietly.
        if (detail != null && !TextUtils.isEmpty(targetGroupTmail)) {
            // Copies only the nickname, tmail and type of the picked account into the member
            // record sent with the add request.
            TmailDetail groupJoinDetail = new TmailDetail();
            groupJoinDetail.setNickname(detail.getNickname());
            groupJoinDetail.setTmail(detail.getTmail());
            groupJoinDetail.setTmailtype(detail.getTmailtype());
            ArrayList<TmailDetail> users = new ArrayList<>();
            users.add(groupJoinDetail);

            Subscription subscription = new ChatGroupMemberModel().addChatGroupMembers(users,
                    sourceTmail, "", targetGroupTmail, 1)
                    .flatMap(new Func1<Pair<TmailMetaBean, Object>, Observable<List<TNPGroupChatMember>>>() {
                        @Override
                        public Observable<List<TNPGroupChatMember>> call(Pair<TmailMetaBean, Object> metaBeanObjectPair) {
                            // After the add succeeds, the group's member list is refreshed and the
                            // add result itself is dropped.
                            return new ChatGroupMemberModel().updateChatGroupMembers(targetGroupTmail);
                        }
                    })
                    .map(new Func1<List<TNPGroupChatMember>, Pair<TmailMetaBean, Object>>() {
                        @Override
                        public Pair<TmailMetaBean, Object> call(List<TNPGroupChatMember> tnpFeedGroupChatMembers) {
                            // Wraps the refreshed members in a pair with an empty meta bean, so
                            // the subscriber receives the same pair type the add step produces.
                            return new Pair<TmailMetaBean, Object>(new TmailMetaBean(), tnpFeedGroupChatMembers);
                        }
                    })
                    .subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<Pair<TmailMetaBean, Object>>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            // The view is nulled by onDestroyPresenter. If the screen is gone, the
                            // error is dropped.
                            if (mView == null || mView.getContext() == null) {
                                return;
                            }
                            if (e instanceof RxError) {
                                // For error code 118406, the server message is shown if there is
                                // one, and the group chat is still opened, just as on success.
                                if (((RxError) e).errorCode == 118406) {
                                    if (!TextUtils.isEmpty(((RxError) e).message)) {
                                        ToastUtil.showTextViewPrompt(((RxError) e).message);
                                    }
                                    new ChatModel().openChatActivity((Activity) mView.getContext(),
                                            MsgConstants.CHAT_GROUP_MSG, "", detail.getTmail(),
                                            targetGroupTmail, 0);
                                } else if (!TextUtils.isEmpty(((RxError) e).message)) {
                                    ToastUtil.showTextViewPrompt(((RxError) e).message);
                                } else {
                                    // An RxError without a message falls back to the generic
                                    // network-failure string. Other throwables are only logged.
                                    ToastUtil.showTextViewPrompt(R.string.network_failed_result);
                                }
                            }
                            IMLog.log_i(TAG, "add groupMember error!");
                        }

                        @Override
                        public void onNext(Pair<TmailMetaBean, Object> metaBeanObjectPair) {
                            if (mView == null || mView.getContext() == null)
                                return;
                            new ChatModel().openChatActivity((Activity) mView.getContext(),
                                    MsgConstants.CHAT_GROUP_MSG, "", detail.getTmail(),
                                    targetGroupTmail, 0);
                        }
                    });

            // Kept so onDestroyPresenter can cancel a join that is still in flight.
            mSubscription.add(subscription);
        }
    }

    @Override
    public void onDestroyPresenter() {
        if (mMyTmails != null) {
            mMyTmails.clear();
            mMyTmails = null;
        }

        if (mSubscription != null) {
            if (!mSubscription.isUnsubscribed()) {
                // Unsubscribing cancels pending joins, so their callbacks no longer reach the
                // cleared view.
                mSubscription.unsubscribe();
            }
            mSubscription = null;
        }

        // Fields are nulled here, so this must be the last call on the presenter.
        mView = null;
    }
}
