/*
 * Shows one FAQ entry passed in the launching Intent and records whether it solved the user's
 * problem. loadData reads the serialized "bean" extra, displays it, and keeps its id.
 * updateResolveStatus then sends a yes or no count for that id, signed with a timestamp-based
 * token. On success it updates both the icon and the cached entry.
 */
package com.syvero.tuser.setting.presenter;

import android.content.Intent;

import com.syvero.tuser.common.tnp.SysFaq;
import com.syvero.tuser.common.tnp.TNPFAQOutput;
import com.syvero.tuser.common.utils.errorcode.EncryptUtil;
import com.syvero.tuser.setting.contract.CommonQuestionContract;
import com.syvero.tuser.setting.model.SettingModel;
import com.syvero.tutils.ui.ToastUtil;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 常见问题Presenter
 */

public class CommonQuestionPresenter implements CommonQuestionContract.Presenter {

    private CommonQuestionContract.View mView;
    private CommonQuestionContract.Model mModel;
    private CompositeSubscription mSubscription;

    private TNPFAQOutput mPojo;
    /**
     * This is 0 until loadData finds a bean, and it is the id that updateResolveStatus reports
     * against.
     */
    private long faqId;

    public CommonQuestionPresenter(CommonQuestionContract.View view) {
        this.mView = view;
        this.mModel = new SettingModel();
        mSubscription = new CompositeSubscription();
    }

    @Override
    public void loadData(Intent intent) {
        // Without an Intent, extras or a "bean", the view is left empty and faqId stays 0.
        if (intent != null && intent.getExtras() != null) {
            mPojo = (TNPFAQOutput) intent.getExtras().getSerializable("bean");
            if (mPojo != null) {
                mView.showData(mPojo.getTitle(), mPojo.getContent());
                mView.showResolvedIcon(mPojo.getResolvedStatus());
                faqId = mPojo.getFaqId();
            }
        }

    }

    @Override
    public void updateResolveStatus(final int status) {
        // A fixed salt that is combined with the timestamp to form the request token.
        String token = "YOUR_FAQ_TOKEN_SALT";
        SysFaq faq = new SysFaq();
        long currentTimeMillis = System.currentTimeMillis();
        // request signature: MD5 of timestamp plus salt
        String token_new = EncryptUtil.getMD5(currentTimeMillis + token);
        // The timestamp that is sent is the same value hashed into the token, so it is read once
        // into currentTimeMillis.
        faq.setCurrentTimeMillis(currentTimeMillis);
        faq.setToken(token_new);
        faq.setId(faqId);
        // Status 2 counts as a "yes" vote and any other value counts as "no". For example, status
        // 1 sets noCount to 1.
        if (status == 2) {
            faq.setYesCount(1);
        } else {
            faq.setNoCount(1);
        }
        Subscription subscription = mModel.updateSysFaqYesNoCount(faq)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        // The icon and the cached entry change only after the server call
                        // succeeds.
                        mView.showResolvedIcon(status);
                        mPojo.setResolvedStatus(status);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // On failure only a fixed toast is shown, and the icon keeps its old
                        // state.
                        ToastUtil.showTextViewPrompt("更新失败");
                    }
                });
        mSubscription.add(subscription);
    }

    @Override
    public void onDestroyPresenter() {
        mView = null;
        // Cancels the pending update request.
        mSubscription.unsubscribe();
        mSubscription = null;
    }

}
