package com.calsatec.notification.presenter;

import android.text.TextUtils;

import com.email.t.message.R;
import com.calsatec.common.util.log.IMLog;
import com.calsatec.notification.contract.CatalogShellContract;
import com.calsatec.notification.contract.NotifyItemMenuListener;
import com.calsatec.notification.model.BusinessNoticeModel;
import com.calsatec.notification.model.CatalogShellModel;
import com.calsatec.sdk.body.NoticeBody;
import com.calsatec.sdk.message.CTNMessage;

import java.util.ArrayList;
import java.util.List;

import rx.subscriptions.CompositeSubscription;

public class CatalogShellPresenter implements CatalogShellContract.Presenter, NotifyItemMenuListener {

    private static final String TAG = CatalogShellPresenter.class.getSimpleName();

    private CatalogShellContract.Model mModel;            // 通知消息model
    private CatalogShellContract.View mView;              // 通知消息view
    private CompositeSubscription mSubscription;
    private List<CTNMessage> mDataList;
    private String mSessionId;
    private String mCurFeedId;
    private String mCurHandleStatus;       // 当前的处理状态

    public static final String GET_TOTAL_NOTICE_MSG_TAG = "查看全部消息";

    public CatalogShellPresenter(CatalogShellContract.View view) {
        mModel = new CatalogShellModel();
        mView = view;
        mSubscription = new CompositeSubscription();
    }

    @Override
    public void onDestroyPresenter() {
        syncSessionStatus();
        mView = null;
        mModel = null;
        if (mDataList != null) {
            mDataList.clear();
            mDataList = null;
        }
        if (mSubscription != null) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }

    @Override
    public void setSessionIdAndTmail(String sessionId, String myTmail) {
        mSessionId = sessionId;
        mCurFeedId = myTmail;
        syncSessionStatus();
    }

    @Override
    public void loadData() {
        if (mView == null) {
            IMLog.log_i(TAG, "loadData.error---mView is null");
            return;
        }
        if (TextUtils.isEmpty(mSessionId)) {
            IMLog.log_i(TAG, "loadData.error---mSessionId is null");
            return;
        }
        long sortSeq = 0;
        if (mDataList != null && mDataList.size() > 0) {
            CTNMessage oldBean = mDataList.get(0);
            if (oldBean != null) {
                sortSeq = oldBean.getSeqId();
            }
        }
        List<CTNMessage> dataList = mModel.getNoticeListBySessionId(mSessionId, mCurFeedId, sortSeq, mCurHandleStatus);
        if (dataList != null) {
            if (sortSeq > 0) {
                mDataList.addAll(0,dataList);
            } else {
                mDataList = dataList;
            }
        }
        mView.updateUI(mDataList, sortSeq == 0);
    }

    @Override
    public void updateUnreadCount() {
        new BusinessNoticeModel().clearUnreadCount(mSessionId);
    }

    @Override
    public void setReceiveMsg(CTNMessage bean) {
        if (mView == null || bean == null || TextUtils.isEmpty(bean.getFrom())
                || !TextUtils.equals(bean.getFrom(), mSessionId)
                || !(bean.getMsgBody() instanceof NoticeBody)) {
            IMLog.log_i(TAG, "setReceiveMsg.error---param is illegal");
            return;
        }
        NoticeBody newbody = (NoticeBody) bean.getMsgBody();
        if (mDataList == null) {
            mDataList = new ArrayList<>();
        }
        int size = mDataList.size();
        //遍历列表，如果有相同bizNo的主消息，先删除列表中主消息，然后再添加新消息
        for (int i = 0; i < size; i++) {
            NoticeBody listBody = (NoticeBody) mDataList.get(i).getMsgBody();
            if (listBody != null) {
                if (TextUtils.equals(newbody.getBizNo(), listBody.getBizNo())) {
                    mDataList.remove(i);
                    break;
                }
            }
        }
        mDataList.add(bean);
        mView.updateUI(mDataList, false);
    }

    @Override
    public void onDelete(CTNMessage bean) {
        if (bean == null || mView == null) {
            IMLog.log_i(TAG, "onDelete.error--- bean is null or mView is null");
            return;
        }
        // 删除消息
        if (!TextUtils.isEmpty(bean.getMsgId())) {
            mModel.deleteNoticeMessageById(mSessionId, bean.getMsgId());
        }
        if (mDataList != null && mDataList.size() > 0) {
            mDataList.remove(bean);
        }
        mView.updateUI(mDataList, false);
    }

    @Override
    public void handRelationAction(CTNMessage bean, boolean isAccept) {
        if (bean == null || !(bean.getMsgBody() instanceof NoticeBody)) {
            IMLog.log_i(TAG, "handRelationAction.error--- bean is null");
            if (mView != null) {
                mView.showToastWithErrorCode(-1);
            }
            return;
        }
    }

    @Override
    public NotifyItemMenuListener getMenuListener() {
        return this;
    }

    @Override
    public void getBottomMenuData() {
        if (mView == null) {
            return;
        }
        List<String> list = mModel.getMsgHandleStatusList(mSessionId);
        if (list == null) {
            list = new ArrayList<>();
        }

        // 如果是从当前状态进来的，则在列表中替换为查看全部消息
        if (!TextUtils.isEmpty(mCurHandleStatus) && list.contains(mCurHandleStatus)) {
            int index = list.indexOf(mCurHandleStatus);
            list.set(index, GET_TOTAL_NOTICE_MSG_TAG);
        }
        // 添加清空全部消息的menu
        list.add(mView.getContext().getString(R.string.notice_clear_totle_msg_button_title));
        mView.showBottomMenuPop(list);
    }

    @Override
    public void clearTotalMsgs() {
        mModel.clearTotalMsg(mSessionId);
        if (mDataList != null) {
            mDataList.clear();
        }
        mView.updateUI(mDataList, false);
    }

    @Override
    public void syncSessionStatus() {
        mModel.syncSessionStatus(mSessionId);
    }
}
