/*
 * Drives the settings screen for one contact: remark, blacklist and deletion. setTmailInfo must
 * run first, since it stores the address pair every other method uses, reads the stored relation
 * and pushes the blacklist, remark and friend flags to the view. Blacklist changes go through an
 * Rx observable whose subscription is kept in a lazily created CompositeSubscription.
 * onDestroyPresenter nulls the view and unsubscribes that container.
 */
package com.calsatec.chat.presenter;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.util.Pair;

import com.email.t.message.R;
import com.syvero.tutils.ui.ToastUtil;
import com.calsatec.chat.contract.OtherTmailSettingContract;
import com.calsatec.chat.utils.ChatUtils;
import com.calsatec.chat.view.ChatTmailResetNameFragment;
import com.calsatec.common.base.bean.TmailMetaBean;
import com.calsatec.common.base.callback.ModelListener;
import com.calsatec.module.MessageModel;
import com.calsatec.module.TmailModel;
import com.calsatec.sdk.chat.DataProvider;
import com.calsatec.sdk.message.TmailAddress;
import com.calsatec.sdk.message.TmailRelation;

import rx.Subscriber;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * 设置个人tmail信息
 */
public class OtherTmailSettingPresenter implements OtherTmailSettingContract.Presenter {

    private OtherTmailSettingContract.View mView;
    private String mMyTmail;
    private String mOtherTmail;
    private TmailAddress mAddress;
    /**
     * Last known relation; replaced by the relation returned after a blacklist change.
     */
    private TmailRelation mRelation;
    /**
     * Created on first use by getSubscriptions and set back to null by onDestroyPresenter.
     */
    private CompositeSubscription mSubscriptions;

    public OtherTmailSettingPresenter(OtherTmailSettingContract.View view) {
        mView = view;
    }


    @Override
    public void setTmailInfo(String myTmail, String otherTmail) {
        mMyTmail = myTmail;
        mOtherTmail = otherTmail;
        mRelation = DataProvider.getTmailRelation(mMyTmail, mOtherTmail);
        // 关系值第 4 位表示黑名单
        if (mRelation != null && (mRelation.getRelationValue() & 4) == 4) {
            // The bit with value 4 marks the blacklist: a relation value of 6 (binary 110) gives 6
            // & 4 = 4, so blocked, while 3 gives 0. Only true is pushed here; when not blocked the
            // view keeps its own default.
            mView.refreshBlackStatus(true);
        }
        mView.refreshRemark(ChatUtils.getTmailRemark(myTmail, otherTmail));

        boolean isFriend = DataProvider.isMyFriend(mMyTmail, mOtherTmail);
        // The delete option is shown only for a friend.
        mView.showDeleteContact(isFriend);
    }

    @Override
    public void changeTmailContactRemark(String remark) {
        Bundle bundle = new Bundle();
        bundle.putString("myTmail", mMyTmail);
        bundle.putString("otherTmail", mOtherTmail);
        // Opens the reset-name fragment with both addresses and the action "RESET_REMARK_ACTION";
        // the remark argument itself is not used here.
        MessageModel.getInstance().openSingleFragment(mView.getContext(), mView.getContext().getString(R.string.setting_remark_title)
                , "RESET_REMARK_ACTION", bundle, ChatTmailResetNameFragment.class);

    }

    @Override
    public void changeTmailContactBlackList(final boolean status) {
        // status is the requested blacklist state, kept final so the error handler can read it.
        Subscription subscription = TmailModel.getInstance().setBlackStatus(mMyTmail, mOtherTmail, status)
                .subscribe(new Subscriber<Pair<TmailMetaBean, TmailRelation>>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // On error, only a failed attempt to block is rolled back by showing not
                        // blocked; a failed unblock leaves the view as it is.
                        if (status){
                            mView.refreshBlackStatus(false);
                        }
                    }

                    @Override
                    public void onNext(Pair<TmailMetaBean, TmailRelation> tmailMetaBeanTmailRelationPair) {
                        if (tmailMetaBeanTmailRelationPair != null
                                && tmailMetaBeanTmailRelationPair.second != null) {
                            // The relation returned by the server, not the requested status,
                            // decides what the view shows.
                            mRelation = tmailMetaBeanTmailRelationPair.second;
                            mView.refreshBlackStatus(
                                    (mRelation.getRelationValue() & 4) == 4);
                        }
                    }
                });

        // Kept so onDestroyPresenter can cancel a pending request; getSubscriptions recreates the
        // container if destroy had already nulled it.
        getSubscriptions().add(subscription);
    }

    private CompositeSubscription getSubscriptions() {
        if (mSubscriptions == null) {
            mSubscriptions = new CompositeSubscription();
        }
        return mSubscriptions;
    }

    @Override
    public void deleteTmailContact() {
        TmailModel.getInstance().deleteTmailAddress(mMyTmail, mOtherTmail, new ModelListener<String>() {
            @Override
            public void onSuccess(String s) {
                // The screen may already be gone when the delete returns, so mView is checked
                // first.
                if (mView == null) {
                    return;
                }
                // On success the screen closes through onBackPressed, so the view's context must
                // be an Activity.
                ToastUtil.showTextViewPrompt(mView.getContext().getString(R.string.delete_success));
                ((Activity) mView.getContext()).onBackPressed();
            }

            @Override
            public void onFail(int errorCode, String errorMessage) {
                if (mView == null) {
                    return;
                }
                ToastUtil.showTextViewPrompt(mView.getContext().getString(R.string.delete_fail));
            }
        });
    }

    @Override
    public void onDestroyPresenter() {
        mView = null;
        if (mSubscriptions != null) {
            // Unsubscribing stops later onNext and onError calls, which use mView without checking
            // it.
            mSubscriptions.unsubscribe();
            mSubscriptions = null;
        }
    }
}
