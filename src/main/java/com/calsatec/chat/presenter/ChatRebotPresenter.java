/*
 * Specialises the shared chat presenter for a notice conversation. It swaps in the last stored own
 * tmail when the chat is set up, builds a bottom menu from catalog handle statuses, clears the
 * conversation's personal notification messages, and routes relation notices by sub-catalog id.
 * State such as mTalkerTmail, mSessionId and mChatBaseModel lives in ChatBasePresenter, and the
 * constructor links the view to both layers. Rx subscriptions are gathered in a
 * CompositeSubscription, which onDestroyPresenter cancels after the base class cleans up.
 */
package com.calsatec.chat.presenter;

import android.text.TextUtils;

import com.email.t.message.R;
import com.syvero.tnetwork.exception.RxError;
import com.calsatec.chat.contract.ChatRebotContract;
import com.calsatec.chat.model.ChatRebotModel;
import com.calsatec.module.MsgConstants;
import com.calsatec.notification.model.CatalogShellModel;
import com.calsatec.sdk.body.NoticeBody;
import com.calsatec.sdk.message.CTNMessage;
import com.calsatec.sdk.message.TmailDetail;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class ChatRebotPresenter extends ChatBasePresenter implements ChatRebotContract.ChatRebotPresenter {

    /**
     * Label that replaces the entry matching mCurHandleStatus in the bottom menu.
     */
    private static final String GET_TOTAL_NOTICE_MSG_TAG = "查看全部消息";

    private static final int GROUP_DISBANDE_ERROR_CODE = 102056; //群解散
    private static final int JOIN_GROUP_ERROR_CODE = 102054;
    private static final int EXCHANGE_CARD_ERROR_CODE = 107007;
    private static final int GROUP_REPEAT_ERROR_CODE = 13006;  //重复入群

    private ChatRebotContract.Model mModel;
    private ChatRebotContract.ChatRebotView mView;

    /**
     * Holds the subscriptions added in handleObservable so that onDestroyPresenter can cancel them
     * together.
     */
    private CompositeSubscription mSubscription;

    private String mCurHandleStatus;

    public ChatRebotPresenter(ChatRebotContract.ChatRebotView view) {
        this.mView = view;
        this.mModel = new ChatRebotModel();
        // The view is given this presenter, and setChatBaseView gives the base class the same
        // view, so both layers drive one screen.
        this.mView.setPresenter(this);
        setChatBaseView(view);
        mSubscription = new CompositeSubscription();
    }


    /**
     * The passed feed id only has to be non-empty, because it is replaced by the tmail of the last
     * stored message with this talker; an empty id becomes null before it reaches the base class.
     */
    @Override
    public void setChatInfo(String mMyFeedId, String mTalkerId, int mChatType) {
        //从本地数据库取该会话最后一条消息对应的我的tmail
        super.setChatInfo(rebuildMyFeedId(mMyFeedId, mTalkerId), mTalkerId, mChatType);
    }

    private void setBottomMenu() {
        List<String> msgHandleStatusList = null;

        // Without a talker tmail the catalog is not queried, so the menu holds only the clear-all
        // button.
        if (!TextUtils.isEmpty(mTalkerTmail)) {
            CatalogShellModel catalogShellModel = new CatalogShellModel();
            msgHandleStatusList = catalogShellModel.getMsgHandleStatusList(mTalkerTmail);
        }

        if (msgHandleStatusList == null) {
            msgHandleStatusList = new ArrayList<>();
        }

        // For example, statuses [A, B] with mCurHandleStatus B become [A,
        // GET_TOTAL_NOTICE_MSG_TAG]; only the first matching entry is replaced.
        if (!TextUtils.isEmpty(mCurHandleStatus) && msgHandleStatusList.contains(mCurHandleStatus)) {
            msgHandleStatusList.set(msgHandleStatusList.indexOf(mCurHandleStatus), GET_TOTAL_NOTICE_MSG_TAG);
        }

        // The clear-all entry is always appended last, so the menu is never empty.
        msgHandleStatusList.add(mView.getContext().getString(R.string.notice_clear_totle_msg_button_title));
        mView.showBottomMenuPop(msgHandleStatusList);
    }

    @Override
    public void onDestroyPresenter() {
        super.onDestroyPresenter();
        mModel = null;
        mView = null;

        // Base cleanup runs first; unsubscribing then stops pending Rx callbacks, and the field is
        // nulled afterwards.
        if (this.mSubscription != null) {
            mSubscription.unsubscribe();
        }

        this.mSubscription = null;
    }

    @Override
    protected void getTmailDetailByMessageHeadLongClick(TmailDetail tmailDetail) {
        //nothing to do
    }

    private String rebuildMyFeedId(String feedId, String talkerId) {
        // The model lookup is skipped for an empty id, and the id it returns may differ from the
        // one the caller passed.
        if (TextUtils.isEmpty(feedId)) {
            return null;
        }
        return mModel.getLastMsgMyTmail(talkerId);
    }

    @Override
    public void getMsgListByHandleStatus(String handleStatus) {
        if (TextUtils.isEmpty(handleStatus)) {
            return;
        }
    }

    @Override
    public void clearTotalMessages() {
        // Deletes only PERSONAL_NOTIFICATION_MSG entries for this session and talker, then empties
        // the on-screen list if the view is still attached.
        if (!TextUtils.isEmpty(mTalkerTmail)) {
            mChatBaseModel.clearChatMessage(mSessionId,mTalkerTmail, null, MsgConstants.PERSONAL_NOTIFICATION_MSG);
            if (mView != null)
                mView.clearChatMessages();
        }

    }


    @Override
    public void onAddressChange() {

    }

    @Override
    public void onNormalIconClick() {
        // setBottomMenu uses mView without checking it, so the call is guarded here.
        if (mView != null)
            setBottomMenu();
    }

    @Override
    public void handRelationAction(NoticeBody bean, boolean isAccept) {
        // The base class receives the bean before the null check, so it also gets null.
        // Sub-catalog 5 goes to handleReceiveCard and 6 to handleTransferCard, while other ids do
        // nothing here.
        super.handRelationAction(bean, isAccept);
        if (bean == null) {
            if (mView != null)
                mView.showToast(R.string.notification_common_handle_fail);
            return;
        }
        switch (bean.getSubCatalogId()) {
            case 5:
                handleReceiveCard(bean, isAccept);
                break;
            case 6:
                handleTransferCard(bean, isAccept);
                break;
            default:
                break;
        }
    }

    @Override
    public void receiveChatMessage(CTNMessage chatMessageBean) {
        // A null message is dropped without reaching the view.
        if (chatMessageBean != null) {
            mView.receiveChatMessage(chatMessageBean);
        }
    }

    private void handleReceiveCard(NoticeBody bean, boolean isAccept) {
        if (bean != null && mView != null) {
            // Both card handlers only show the dialog, and isAccept is not read.
            mView.showDialog(true);
        }
    }

    private void handleTransferCard(NoticeBody bean, boolean isAccept) {
        if (bean != null && mView != null) {
            mView.showDialog(true);
        }
    }

    private void handleObservable(Observable<Object> observable) {
        Subscription subscription = observable.filter(new Func1<Object, Boolean>() {
            @Override
            public Boolean call(Object o) {
                return o != null;
            }
        }).subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onCompleted() {
                        if (mView != null) {
                            mView.cancelDialog();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            if (e instanceof RxError) {
                                RxError rxError = (RxError) e;
                                switch (rxError.errorCode) {
                                    case EXCHANGE_CARD_ERROR_CODE:
                                        mView.showToast(R.string.notification_handle_relation_fail);
                                        break;
                                    case JOIN_GROUP_ERROR_CODE:
                                        mView.showToast(R.string.notification_handle_group_fail1);
                                        break;
                                    case GROUP_DISBANDE_ERROR_CODE:
                                        mView.showToast(R.string.notification_handle_group_fail);
                                        break;
                                    case GROUP_REPEAT_ERROR_CODE:
                                        mView.showToast(R.string.relation_of_card_group_join_already);
                                        break;
                                }
                            }
                            mView.cancelDialog();
                        }
                    }

                    @Override
                    public void onNext(Object o) {
                        if (mView != null) {
                            mView.cancelDialog();
                        }
                    }
                });
        mSubscription.add(subscription);
    }

}
