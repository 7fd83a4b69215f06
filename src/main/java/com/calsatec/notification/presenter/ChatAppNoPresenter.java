package com.calsatec.notification.presenter;

import android.support.v4.util.Pair;

import com.calsatec.chat.utils.TNPChatService;
import com.calsatec.common.base.bean.TmailMetaBean;
import com.calsatec.notification.bean.TNPAppNo;
import com.calsatec.notification.bean.TNPAppNoList;
import com.calsatec.notification.contract.ChatAppNoContract;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

public class ChatAppNoPresenter implements ChatAppNoContract.Presenter {

    private ChatAppNoContract.View mView;

    public ChatAppNoPresenter(ChatAppNoContract.View view) {
        this.mView = view;
    }

    @Override
    public void queryMyAppNo(int pageNum, int pageSize) {
        queryAppNo(0, "", pageNum, pageSize);
    }

    @Override
    public void queryAppNo(String searchKey, int pageNum, int pageSize) {
        queryAppNo(1, searchKey, pageNum, pageSize);
    }

    @Override
    public void subscribeAppNo(boolean isSubscribe, int appNoId, String appNoTmail) {
    }

    public void queryAppNo(int type, String searchKey, int pageNum, int pageSize) {
        TNPChatService.queryAppNo(type, searchKey, pageNum, pageSize)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Pair<TmailMetaBean, TNPAppNoList>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Pair<TmailMetaBean, TNPAppNoList> pair) {
                        if (mView != null)
                            mView.showAppNoList(pair.second.getRows());
                    }
                });
    }

    @Override
    public void gotoDetail(TNPAppNo appNo) {

    }

    @Override
    public void onDestroyPresenter() {
        mView = null;
    }
}
