package com.calsatec.notification.presenter;

import android.support.v4.util.Pair;

import com.calsatec.chat.utils.TNPChatService;
import com.calsatec.common.base.bean.TmailMetaBean;
import com.calsatec.notification.bean.TNPAppNo;
import com.calsatec.notification.bean.TNPAppNoList;
import com.calsatec.notification.contract.ChatAppNoDetailContract;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class ChatAppNoDetailPresenter implements ChatAppNoDetailContract.Presenter {

    private ChatAppNoDetailContract.View mView;
    private TNPAppNo mAppNo;

    public ChatAppNoDetailPresenter(ChatAppNoDetailContract.View view, TNPAppNo appNo) {
        this.mView = view;
        this.mAppNo = appNo;
    }

    @Override
    public void subscribeAppNo(boolean isSubscribe, int appNoId, String appNoTmail) {
        TNPChatService.subscribeAppNo(isSubscribe, appNoId, appNoTmail)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Pair<TmailMetaBean, TNPAppNoList>>() {
                    @Override
                    public void call(Pair<TmailMetaBean, TNPAppNoList> o) {

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (mView != null) {
                            mView.onSubscribeFail(isSubscribe);
                        }
                    }
                });
    }

    @Override
    public void onDestroyPresenter() {
        mView = null;
    }
}
