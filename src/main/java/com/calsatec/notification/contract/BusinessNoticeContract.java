/*
 * Defines the MVP contract for the business notice session list, joining a Presenter, a View and a
 * Model. The Presenter is bound to its View through IBasePresenter and also extends the
 * notice-event, message-database-init and chat-message listener interfaces, so one object receives
 * those callbacks and drives the View. The Model works on CTNSession data keyed by session id and
 * tmail: it lists sessions, reads unread counts and top status, and updates drafts, titles,
 * avatars, content or deletions.
 */
package com.calsatec.notification.contract;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.syvero.toon.scan.contract.IBasePresenter;
import com.syvero.toon.scan.contract.IBaseView;
import com.calsatec.chat.interfaces.OnChatMsgReceiveListener;
import com.calsatec.common.view.panel.PanelItem;
import com.calsatec.sdk.listener.OnMessageDBInitListener;
import com.calsatec.sdk.message.CTNMessage;
import com.calsatec.sdk.message.CTNSession;
import com.calsatec.sdk.message.TmailDetail;

import java.util.List;
import java.util.Map;

public interface BusinessNoticeContract {

    /**
     * Any class implementing this must also implement every method of OnNoticeEventListener,
     * OnMessageDBInitListener and OnChatMsgReceiveListener, because they are inherited here.
     */
    interface Presenter extends IBasePresenter<BusinessNoticeContract.View>, OnNoticeEventListener, OnMessageDBInitListener,OnChatMsgReceiveListener {

        // 加载会话列表
        void loadSessions();

        void onPause();

        // 刷新T邮详情
        void refreshTmailDetail(String tmail);

        // 获取列表适配器
        RecyclerView.Adapter getAdapter(Context context);

        // 双击Tab事件
        void doubleClickTab(int mIndex, int status);

        // 显示Tab上的tip
        Map<String, Long> getUnReadCountByTmail();

        // 更改显示的tmail
        void changeMyTmail(String tmail);

        // 长按删除
        void deleteItem(CTNSession session);

        // 更新置顶状态
        void updateTopChatStatus(CTNSession session);

        // 更新未读状态
        void updateUnReadStatus(CTNSession session, boolean isKickOut);

        void onShow();

        /**
         * The parameter is typed Object, so callers may pass any card value and an implementation
         * must check or cast it before use.
         */
        void handleCardSelected(Object selectedCard);
    }

    interface View extends IBaseView<BusinessNoticeContract.Presenter> {
        boolean isCardsListPanelShow();

        void showEmptyView(boolean isShow);

        void showIvUnReadIcon(boolean isShow);

        void showAvatarView(String tmail);

        //是否显示无网提示
        void showWithoutNetTip(boolean isShow);

        void scrollToPosition(int position);

        void showItemLongDialog(CTNSession session);

        /**
         * Receives a PanelItem, not a String, even though other tmail methods here use plain
         * strings.
         */
        void changeCurTmail(PanelItem tmailDetail);

        String getCurrentTmail();

        void showSearchView();
    }

    interface Model {

        List<CTNSession> getSessionListWithoutNotice(String curTmail);

        // 获取有消息的会话
        List<CTNSession> getChatConversation(String curTmail, int... type);

        List<CTNSession> getSessionByTmail(String o);

        // 清理未读条数
        void clearUnreadCount(String sessionid);

        // 获取未读总数
        int getUnReadCount(String tmail);

        int getUnreadCountUnContainTmail(String tmail);

        // 获取置顶状态
        boolean getSessionTopStatus(String sessionId, String tmail, int appType);

        void updateChatInterrupt(String sessionId, String tmail, int status);

        void deleteSessionByTmail(String tmail);

        TmailDetail getTmailForRemark(String tmail, String sessionId);

        void updateSession(CTNSession ctnSession);

        int getSessionUnReadCount(String sessionId);

        int getUnReadNumByTmail(String sessionId, boolean isContainTmail);

        void updateSessionTitleAvatar(String sessionId ,String sessionTitle,String sessionAvatar);

        CTNSession getSession(String sessionId);

        void updateSessionContent(String sessionId, String conversationDraft);

        void addSession(CTNMessage newSession);

        void updateSessionDraft(String sessionId, String draftContent);

        void deleteSession(String sessionId);

        int getUnReadMessageCount(String sessionId);
    }
}
