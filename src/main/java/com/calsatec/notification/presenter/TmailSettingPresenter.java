package com.calsatec.notification.presenter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.calsatec.common.util.SharedPreferencesUtil;
import com.calsatec.module.MessageModel;
import com.calsatec.notification.contract.TmailSettingContract;
import com.calsatec.sdk.chat.DataProvider;
import com.calsatec.sdk.message.UserTamil;

import java.util.List;

public class TmailSettingPresenter implements TmailSettingContract.Presenter {

    private TmailSettingContract.View mView;
    private List<UserTamil> mDataList;

    private static final int REFRESH_LIST_VIEW_TAG = 1000;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (mView != null) {
                mView.refreshTmailDetailListView(mDataList);
            }
        }
    };

    public TmailSettingPresenter(TmailSettingContract.View view) {
        this.mView = view;
    }

    @Override
    public void onDestroyPresenter() {
        mView = null;
        if (mDataList != null) {
            mDataList.clear();
            mDataList = null;
        }
    }

    @Override
    public void initData() {
        mDataList = DataProvider.getMyTmailList(1, 6);
        mHandler.sendEmptyMessage(REFRESH_LIST_VIEW_TAG);
    }

    @Override
    public void onItemClick(int position) {
        if (mDataList == null || mDataList.size() == 0) {
            return;
        }
        UserTamil myTmail = mDataList.get(position);
        if (myTmail != null) {
            MessageModel.getInstance().openMyTmailFragment((Activity) mView.getContext(), myTmail.getTmail());
        }
    }

    @Override
    public void registerTmail() {
        MessageModel.getInstance().OpenRegisterActivity(mView.getContext(), SharedPreferencesUtil.getInstance().getObject("backUpPath", String.class), true, null);
    }
}
