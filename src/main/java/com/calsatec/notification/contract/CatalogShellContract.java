/*
 * Defines the MVP contract for a notice catalog screen bound to one session. The Presenter loads
 * and receives CTNMessage items, clears unread counts and syncs session status. It hands the View
 * a NotifyItemMenuListener for per-item actions. The Model reads and deletes notice messages by
 * session and message id.
 */
package com.calsatec.notification.contract;

import android.app.Activity;

import com.syvero.toon.scan.contract.IBaseExtraView;
import com.syvero.toon.scan.contract.IBasePresenter;
import com.calsatec.sdk.message.CTNMessage;

import java.util.List;

public interface CatalogShellContract {
    interface Presenter extends IBasePresenter<CatalogShellContract.View> {
        //加载数据
        void loadData();

        //清空未读
        void clearTotalMsgs();

        void getBottomMenuData();

        //设置会话Id和我的友好名称
        void setSessionIdAndTmail(String mSessionId, String tmail);

        //实时接收消息
        void setReceiveMsg(CTNMessage msg);

        //获取消息点击事件
        NotifyItemMenuListener getMenuListener();

        //同步会话状态
        void syncSessionStatus();

        //更新未读消息
        void updateUnreadCount();
    }

    interface View extends IBaseExtraView<Presenter> {
        /**
         * Interface fields are implicitly public static final, so every View shares these codes
         * and can compare them with the value given to showToastWithErrorCode.
         */
        int GROUP_DISBANDE_ERROR_CODE = 102056;
        int GROUP_REPEAT_ERROR_CODE = 13006;  //重复加入
        int ERROR_OPERATE_FAIL_CODE = -1;
        int JOIN_GROUP_ERROR_CODE = 102054;  //需要密码加入
        int EXCHANGE_CARD_ERROR_CODE = 107007;  //用户拒绝或者取消
        int EXCHANGE_CARD_EXIST_ERROR_CODE = 107008;  //用户已存在，不需要操作
        void showBottomMenuPop(List<String> menuBeans);

        /**
         * The needScroll2last flag tells the View whether to move to the last item after replacing
         * its list.
         */
        void updateUI(List<CTNMessage> ctnMessages, boolean needScroll2last);

        void showToastWithErrorCode(int errorCode);

        void showToastWithErrorMsg(String errorMsg);
    }

    interface Model {
        void deleteNoticeMessageById(String messageId, String sessionId);

        void openNoticeMsgDetail(Activity activity, String sessionId, String messageId, String type);

        List<CTNMessage> getNoticeListBySessionId(String sessionId, String messageId, long receiveTime, String type);

        void syncSessionStatus(String sessionId);

        void clearTotalMsg(String sessionId);

        List<String> getMsgHandleStatusList(String messageId);
    }
}
