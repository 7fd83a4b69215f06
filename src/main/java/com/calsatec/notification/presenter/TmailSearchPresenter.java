package com.calsatec.notification.presenter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.syvero.db.bean.FullTextSearchTmailInfoBean;
import com.calsatec.chat.model.ChatModel;
import com.calsatec.common.util.log.IMLog;
import com.calsatec.module.MessageModel;
import com.calsatec.module.MsgConstants;
import com.calsatec.notification.bean.TmailSearchBean;
import com.calsatec.notification.contract.TmailSearchContract;
import com.calsatec.notification.utils.TmailSearchUtil;
import com.calsatec.sdk.chat.DataProvider;

import java.util.List;

public class TmailSearchPresenter implements TmailSearchContract.Presenter {

    private static final String TAG = TmailSearchPresenter.class.getSimpleName();
    private TmailSearchContract.View mView;
    private List<TmailSearchBean> mResultList;    // 搜索结果列表
    private String mSearchKeyword;                // 搜索的关键字
    private String mCurTmail;                      // 当前的tmail信息

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (mView == null) {
                return;
            }
            if (msg != null && msg.obj != null) {
                mView.refreshSearchResult((List<TmailSearchBean>) msg.obj, mSearchKeyword);
            } else {
                mView.showEmpty();
            }
        }
    };

    public TmailSearchPresenter(TmailSearchContract.View view) {
        this.mView = view;
    }

    @Override
    public void onDestroyPresenter() {
        mView = null;
        if (mResultList != null) {
            mResultList.clear();
            mResultList = null;
        }
    }

    @Override
    public void setCurTmail(String myTmail) {
        this.mCurTmail = myTmail;
    }

    @Override
    public void setSearchType(int type) {
    }

    @Override
    public void gotoSearch(String searchKeyword) {
        mSearchKeyword = searchKeyword;
        mResultList = TmailSearchUtil.getSearchResultByType(mView.getContext(), searchKeyword);
        Message msg = Message.obtain();
        msg.obj = mResultList;
        mHandler.sendMessage(msg);
    }

    @Override
    public void onItemClick(int position) {
        mView.dismissKeyBoard();
        if (mResultList != null && !mResultList.isEmpty()) {
            TmailSearchBean bean = mResultList.get(position);
            if (bean == null || bean.getResult() == null) {
                return;
            }

            FullTextSearchTmailInfoBean dataInsightResult =
                    (FullTextSearchTmailInfoBean) bean.getResult();

            if (TextUtils.isEmpty(dataInsightResult.getArgId())
                    && TextUtils.isEmpty(dataInsightResult.getTmail())) {
                IMLog.log_i(TAG, "search to click item error, otherTmail is null, return...");
                return;
            }
            switch (dataInsightResult.getType()) {
                /*
                 * 数据洞察-人脉和Tmail：人和tmail查看名片 */
                case 5:
                case 6:
                case 7:
                case 8:
                case 12:
                    MessageModel.getInstance().openTmailDetailActivity((Activity) mView.getContext(),
                            dataInsightResult.getArgId(), dataInsightResult.getTmail(), "");
                    break;

                // 其他结果跳转会话
                default:
                    new ChatModel().openChatActivity((Activity) mView.getContext(),
                            MsgConstants.CHAT_GROUP_MSG, dataInsightResult.getBody1(),
                            getMyTmail(dataInsightResult.getArgId(), true),
                            dataInsightResult.getArgId(),
                            1);
                    break;
            }
        }
    }

    private String getMyTmail(String otherId, boolean isGroup) {
        if (!TextUtils.isEmpty(mCurTmail)) {   //如果有当前的discussTmail
            return mCurTmail;
        } else if (isGroup) {    //群聊走这个逻辑
            return DataProvider.getMyFeedIdByGroupId(otherId);
        } else {                 //单聊走这个逻辑
            return MessageModel.getInstance().getMyTmail(otherId, false);
        }
    }
}
