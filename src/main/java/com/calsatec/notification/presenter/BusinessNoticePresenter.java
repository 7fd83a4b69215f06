/*
 * Keeps the message tab's session list in step with the message store. The constructor registers
 * the presenter with MessageDocker for session, message and database events, and every such event
 * reloads the whole list through loadSessions, which queries on an io thread and hands the result
 * to the adapter and view on the main thread. Row actions from the adapter change the store first
 * and then the adapter. onDestroyPresenter must be called to unregister and drop the view, after
 * which reloads no longer touch the UI.
 */
package com.calsatec.notification.presenter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.calsatec.chat.model.ChatModel;
import com.calsatec.common.util.log.IMLog;
import com.calsatec.common.view.panel.PanelItem;
import com.calsatec.notification.adapter.BusinessTotalNoticeAdapter;
import com.calsatec.notification.contract.BusinessNoticeContract;
import com.calsatec.notification.model.BusinessNoticeModel;
import com.calsatec.sdk.chat.DataProvider;
import com.calsatec.sdk.message.CTNMessage;
import com.calsatec.sdk.message.CTNSession;
import com.calsatec.sdk.message.MessageDocker;
import com.calsatec.sdk.message.TmailDetail;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * The message tab's session list: loads the sessions of the current tmail from the device's
 * message store, keeps them fresh when messages arrive or sessions change, and opens a session
 * on a tap.
 */
public class BusinessNoticePresenter implements BusinessNoticeContract.Presenter,
        BusinessTotalNoticeAdapter.OnSessionAdapterListener {

    private static final String TAG = BusinessNoticePresenter.class.getSimpleName();

    private BusinessNoticeContract.View mView;
    /**
     * Used from both the io thread, in loadSessions, and the main thread.
     */
    private final BusinessNoticeContract.Model mModel = new BusinessNoticeModel();
    private BusinessTotalNoticeAdapter mAdapter;

    public BusinessNoticePresenter(BusinessNoticeContract.View view) {
        mView = view;
        // MessageDocker holds this presenter until onDestroyPresenter unregisters it.
        MessageDocker.getInstance().registerSessionListener(this);
        MessageDocker.getInstance().registerMessageReceiveListener(this);
        MessageDocker.getInstance().registerMessageDBInitListener(this);
    }

    @Override
    public RecyclerView.Adapter getAdapter(Context context) {
        // Made once and reused; loadSessions drops its result until this has been called.
        if (mAdapter == null) {
            mAdapter = new BusinessTotalNoticeAdapter(context, this);
        }
        return mAdapter;
    }

    @Override
    public void loadSessions() {
        if (mView == null) {
            return;
        }
        // The view is read on the calling thread, and a null tmail becomes an empty string.
        Observable.just(mView.getCurrentTmail() == null ? "" : mView.getCurrentTmail())
                .map(new Func1<String, List<CTNSession>>() {
                    @Override
                    public List<CTNSession> call(String tmail) {
                        List<CTNSession> sessions = mModel.getSessionListWithoutNotice(tmail);
                        // A null result becomes an empty list, so onNext never gets null.
                        return sessions == null ? new ArrayList<CTNSession>() : sessions;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<CTNSession>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors are only logged; the list keeps what it showed before.
                        IMLog.log_e(TAG, e, "load sessions is failed");
                    }

                    @Override
                    public void onNext(List<CTNSession> sessions) {
                        // onDestroyPresenter may have dropped the view while the query ran.
                        if (mView == null || mAdapter == null) {
                            return;
                        }
                        mAdapter.replaceList(sessions);
                        mView.showEmptyView(sessions.isEmpty());
                        // This count is read on the main thread, unlike the list query.
                        mView.showIvUnReadIcon(mModel.getUnreadCountUnContainTmail(mView.getCurrentTmail()) > 0);
                    }
                });
    }

    @Override
    public void onShow() {
        loadSessions();
    }

    @Override
    public void onPause() {
    }

    @Override
    public void refreshTmailDetail(String tmail) {
        TmailDetail detail = DataProvider.getTmailDetail(tmail);
        if (mView != null && detail != null) {
            mView.showAvatarView(detail.getAvatar());
        }
    }

    /**
     * Scrolls to the next session with unread messages after the first visible one, or back to
     * the top when there is none.
     */
    @Override
    public void doubleClickTab(int mIndex, int status) {
        if (mAdapter == null || mView == null) {
            return;
        }
        List<CTNSession> sessions = mAdapter.getData();
        // Example: with unread counts 0, 3, 0, 5 and mIndex 1, position 2 is skipped and the list
        // scrolls to 3; with mIndex 3 the loop finds nothing and the list scrolls to 0.
        for (int i = mIndex + 1; i < sessions.size(); i++) {
            if (sessions.get(i).getUnreadCount() > 0) {
                mView.scrollToPosition(i);
                return;
            }
        }
        mView.scrollToPosition(0);
    }

    @Override
    public Map<String, Long> getUnReadCountByTmail() {
        // One model lookup per distinct non-empty tmail among loaded sessions: sessions of a, a
        // and b give two entries; sessions with no tmail are skipped.
        Map<String, Long> counts = new HashMap<>();
        if (mAdapter != null) {
            for (CTNSession session : mAdapter.getData()) {
                String tmail = session.getMyTmail();
                if (!TextUtils.isEmpty(tmail) && !counts.containsKey(tmail)) {
                    counts.put(tmail, (long) mModel.getUnReadCount(tmail));
                }
            }
        }
        return counts;
    }

    @Override
    public void changeMyTmail(String tmail) {
        // The new tmail is not stored here; the list is reloaded with whatever the view now
        // reports.
        loadSessions();
    }

    @Override
    public void deleteItem(CTNSession session) {
        // Deleted from the store first, removed from the adapter only if still listed, then the
        // empty view follows the remaining count.
        mModel.deleteSession(session.getSessionId());
        int index = mAdapter.getSessionIndex(session.getSessionId());
        if (index >= 0) {
            mAdapter.deleteItem(index);
        }
        mView.showEmptyView(mAdapter.getItemCount() == 0);
    }

    @Override
    public void updateTopChatStatus(CTNSession session) {
        // Flips the pin in memory, saves it, then lets the adapter move the row.
        session.setTop(!session.isTop());
        mModel.updateSession(session);
        mAdapter.adjustTopStatus(session);
    }

    @Override
    public void updateUnReadStatus(CTNSession session, boolean isKickOut) {
        // Store and in-memory copy are both zeroed before the row is replaced.
        mModel.clearUnreadCount(session.getSessionId());
        session.setUnreadCount(0);
        int index = mAdapter.getSessionIndex(session.getSessionId());
        if (index >= 0) {
            mAdapter.replaceItem(session, index);
        }
    }

    @Override
    public void handleCardSelected(Object selectedCard) {
        if (selectedCard instanceof PanelItem && mView != null) {
            // The view switches tmail before the reload so loadSessions reads the new one.
            mView.changeCurTmail((PanelItem) selectedCard);
            loadSessions();
        }
    }

    @Override
    public void onItemClick(View view, CTNSession session, int position) {
        // Opening a chat needs an Activity; other contexts and a dropped view do nothing.
        if (mView == null || !(mView.getContext() instanceof Activity)) {
            return;
        }
        // Opening a session marks it read first.
        updateUnReadStatus(session, false);
        new ChatModel().openChatActivity((Activity) mView.getContext(), session.getType(), session.getTitle(),
                session.getMyTmail(), session.getTopic(), 0);
    }

    @Override
    public void onItemLongClick(View view, CTNSession session, int position) {
        if (mView != null) {
            mView.showItemLongDialog(session);
        }
    }

    @Override
    public void onBubbleDisappear(CTNSession session) {
        // Dismissing the unread bubble clears the count the same way a tap does.
        updateUnReadStatus(session, false);
    }

    @Override
    public void onSessionChanged(String cardAddress) {
        // This and the callbacks below ignore their arguments and reload the full list.
        loadSessions();
    }

    @Override
    public void onImportantMessageEvent(int type) {
        loadSessions();
    }

    @Override
    public void onSyncGroutMemberNotice(String cardAddress) {
        loadSessions();
    }

    @Override
    public void onAddressChange() {
        loadSessions();
    }

    @Override
    public void onUnreadChanged(String sessionId) {
        loadSessions();
    }

    @Override
    public void onSyncGroutNotice(String groupTmail) {
        loadSessions();
    }

    @Override
    public void onMessageDBInited() {
        loadSessions();
    }

    @Override
    public void onMessageArrived(CTNMessage ctnMessage) {
        loadSessions();
    }

    @Override
    public void onOperateMsgResp(String localId, String tmail, int msgType, boolean error) {
        loadSessions();
    }

    @Override
    public void onOfflineMessage(String idCard, long st, long ed) {
        loadSessions();
    }

    @Override
    public void onDestroyPresenter() {
        MessageDocker.getInstance().unRegisterSessionListener(this);
        MessageDocker.getInstance().unRegisterMessageReceiveListener(this);
        MessageDocker.getInstance().unRegisterMessageDBInitListener(this);
        // After this, pending loads find mView null and leave the UI alone.
        mView = null;
    }
}
