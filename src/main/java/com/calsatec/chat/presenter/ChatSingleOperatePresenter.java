/*
 * Backs the single-chat settings screen. getTMailDetail reads the talker's detail and the top,
 * check and black states from DataProvider and pushes them to the view. The disturb, top and black
 * toggles each call a TmailModel observable and update the view from the relation value it
 * returns. The constructor also subscribes to remark-change events on RxBus, and every
 * subscription goes into one CompositeSubscription that onDestroyPresenter unsubscribes. The
 * clear-messages flag and the chosen background pile up over the screen's life, and setResult
 * hands them back to the host activity.
 */
package com.calsatec.chat.presenter;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.email.t.message.R;
import com.syvero.toon.scan.utils.RxBus;
import com.calsatec.chat.bean.ChatSetBgEvent;
import com.calsatec.chat.contract.ChatSingleOperateContract;
import com.calsatec.chat.model.ChatBaseModel;
import com.calsatec.chat.model.ChatModel;
import com.calsatec.chat.utils.ChatUtils;
import com.calsatec.chat.view.ChatCreateGroupFragment;
import com.calsatec.chat.view.ChatSetBackgroundFragment;
import com.calsatec.common.SingleFragmentActivity;
import com.calsatec.common.base.bean.TmailMetaBean;
import com.calsatec.common.base.callback.ModelListener;
import com.calsatec.common.util.log.IMLog;
import com.calsatec.module.MessageModel;
import com.calsatec.module.MsgConstants;
import com.calsatec.module.TmailModel;
import com.calsatec.module.view.TmailDBDataActivity;
import com.calsatec.notification.model.BusinessNoticeModel;
import com.calsatec.sdk.chat.DataProvider;
import com.calsatec.sdk.message.TmailDetail;
import com.calsatec.sdk.message.TmailRelation;

import java.io.Serializable;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

public class ChatSingleOperatePresenter implements ChatSingleOperateContract.Presenter {

    private ChatSingleOperateContract.View mView;
    private SingleFragmentActivity mContext;
    /**
     * Set by getTMailDetail and used by the remark listener to filter events; while it is null
     * (before the first load and after destroy) remark events are ignored.
     */
    private TmailDetail mTalkerTmailDetail;
    /**
     * Holds the toggle requests and the RxBus listener so that they can all be cancelled together
     * on destroy.
     */
    private CompositeSubscription mSubscription;
    private BusinessNoticeModel mModel = new BusinessNoticeModel();
    /**
     * Relation from the last getTMailDetail call; it is only read inside that method.
     */
    private TmailRelation mRelation;
    private static final String TAG = ChatSingleOperatePresenter.class.getSimpleName();
    /**
     * Becomes true once messages are cleared and is never reset, so setResult reports a clear even
     * if later actions follow.
     */
    private boolean mIsClearMsgs = false;
    /**
     * Last background event passed to setChatBgObject; it stays null until one arrives and is
     * forwarded as is by setResult.
     */
    private ChatSetBgEvent mSetChatBg;

    public ChatSingleOperatePresenter(ChatSingleOperateContract.View view) {
        this.mView = view;
        // The cast throws ClassCastException if the view's context is not a
        // SingleFragmentActivity.
        this.mContext = (SingleFragmentActivity) this.mView.getContext();
        mSubscription = new CompositeSubscription();
        // Must run after mSubscription is created, because receiveRemarkName adds its subscription
        // to it.
        receiveRemarkName();
    }

    @Override
    public void getTMailDetail(String myTMail, String talkerTMail) {
        if (mView == null)
            return;

        // An empty talker address only clears the header with null; no top, check or black state
        // is read.
        if (TextUtils.isEmpty(talkerTMail)) {
            mView.setChatOperateHeadInfo(null);
            return;
        }
        mRelation = DataProvider.getTmailRelation(myTMail, talkerTMail);
        // 获取置顶状态
        String sessionId = ChatUtils.getSession(MsgConstants.CHAT_SINGLE_MSG, myTMail, talkerTMail);
        boolean isTopChat = DataProvider.getTopStatus(myTMail, sessionId);
        mView.setChatTopStatus(isTopChat);
        // 根据关系值的位运算获得当前关系状态
        if (mRelation != null) {
            // Bit 8 drives the check state and bit 4 the black state; for example relationVal 12
            // (8|4) sets both true, and 8 sets only check.
            int relationVal = mRelation.getRelationValue();
            mView.setChatCheckStatus((relationVal & 8) == 8);
            mView.setChatBlackStatus((relationVal & 4) == 4);
        }
        // 显示头部信息TmailDetail
        mTalkerTmailDetail = DataProvider.getTmailDetail(talkerTMail);
        // A missing detail, or one without an address, is replaced by a placeholder using the
        // talker address as both address and nickname, so the header gets a non-null detail on
        // this path.
        if (mTalkerTmailDetail != null && !TextUtils.isEmpty(mTalkerTmailDetail.getTmail())) {
            mView.setChatOperateHeadInfo(mTalkerTmailDetail);
        } else {
            mTalkerTmailDetail = new TmailDetail();
            mTalkerTmailDetail.setTmail(talkerTMail);
            mTalkerTmailDetail.setNickname(talkerTMail);
            mView.setChatOperateHeadInfo(mTalkerTmailDetail);
        }
    }

    @Override
    public void reportClickListener(String myTmail, String tmail, String category) {
        MessageModel.getInstance().openReportActivity(mContext, myTmail, tmail, category, null);
    }

    @Override
    public void onClearSingleChatMessages(String myTmail, String talkerTMail) {
        if (TextUtils.isEmpty(myTmail) || TextUtils.isEmpty(talkerTMail)) {
            // Toast type 0 is used for failures here and 1 for success below.
            mView.showToast(0, mContext.getString(R.string.chat_clear_message_failed));
            return;
        }

        ChatBaseModel model = new ChatBaseModel();
        // 清空聊天记录
        model.clearChatMessage(null, talkerTMail, myTmail, MsgConstants.CHAT_SINGLE_MSG);
        mView.showToast(1, mContext.getString(R.string.chat_clear_message_success));
        // Read by setResult so that the chat screen clears its message list when this screen
        // closes.
        mIsClearMsgs = true;
    }

    @Override
    public void onGoGroupFrame(String myTmail, String tmail) {
        MessageModel.getInstance().openTmailDetailActivity(mContext, myTmail, tmail, "");
    }

    @Override
    public void onBeginGroupChat(String myTmail, String friendTmail) {
        Bundle bundle = new Bundle();
        // Both addresses are passed to ChatCreateGroupFragment as fragment arguments.
        bundle.putString("myTmail", myTmail);
        bundle.putString("talkerTmail", friendTmail);
        MessageModel.getInstance().openSingleFragment(mContext, "", bundle, ChatCreateGroupFragment.class);
    }

    @Override
    public void onSetChatBackground(String myTmail, String talkerTmail) {
        // If either address is empty nothing happens and no toast is shown.
        if (!TextUtils.isEmpty(myTmail) && !TextUtils.isEmpty(talkerTmail)) {
            Bundle bundle = new Bundle();
            bundle.putString("myTmail", myTmail);
            bundle.putString("talkerTmail", talkerTmail);
            bundle.putInt("chatType", MsgConstants.CHAT_SINGLE_MSG);
            // The same "CHAT_BACK_GROUND_ACTION" key names the background extra in setResult.
            MessageModel.getInstance().openSingleFragment(mContext, "", "CHAT_BACK_GROUND_ACTION", bundle, ChatSetBackgroundFragment.class);
        }
    }

    @Override
    public void setDisturbStatus(String myTmail, String talkerTmail, boolean isDisturb) {
        // Unlike setTopChat and setBlackStatus, no empty-address check comes before this request.
        mView.showOperateLoadingDialog("");
        Subscription sub = TmailModel.getInstance().setDisturbStatus(myTmail, talkerTmail, isDisturb)
                .subscribe(new Subscriber<Pair<TmailMetaBean, TmailRelation>>() {
                    @Override
                    public void onCompleted() {
                        //do nothing
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The view can be nulled by onDestroyPresenter before the response
                        // arrives, so both callbacks check it before dismissing the dialog.
                        if (mView != null) {
                            mView.cancelOperateLoadingDialog();
                            mView.showToast(0, mContext.getString(R.string.setting_fail));
                        }
                    }

                    @Override
                    public void onNext(Pair<TmailMetaBean, TmailRelation> massObjectRelationPair) {
                        if (mView != null) {
                            mView.cancelOperateLoadingDialog();
                            if (massObjectRelationPair != null && massObjectRelationPair.second != null) {
                                // The switch state comes from the returned relation rather than
                                // the requested isDisturb; e.g. relationVal 9 gives 9 & 8 = 8, so
                                // true.
                                int relationVal = massObjectRelationPair.second.getRelationValue();
                                boolean isDisturb = ((relationVal & 8) == 8);
                                mView.setChatCheckStatus(isDisturb);
                            }
                        }
                    }
                });
        // Registered so that onDestroyPresenter cancels a request still in flight.
        mSubscription.add(sub);
    }

    @Override
    public void setTopChat(String myTmail, String talkerTmail, boolean isTop) {
        if (TextUtils.isEmpty(talkerTmail) || TextUtils.isEmpty(myTmail)) {
            IMLog.log_i(TAG, "set top chat is failed,param is illegal");
            mView.showToast(0, mContext.getString(R.string.setting_fail));
            return;
        }
        mView.showOperateLoadingDialog("");
        // Matches the session key that getTMailDetail reads the top state from.
        String sessionId = ChatUtils.getSession(MsgConstants.CHAT_SINGLE_MSG, myTmail, talkerTmail);
        Subscription sub = TmailModel.getInstance().setTopStatus(myTmail, talkerTmail, sessionId, isTop)
                .subscribe(new Subscriber<Pair<TmailMetaBean, TmailRelation>>() {
                    @Override
                    public void onCompleted() {
                        //do nothing
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            mView.cancelOperateLoadingDialog();
                            mView.showToast(0, mContext.getString(R.string.setting_fail));
                        }
                    }

                    @Override
                    public void onNext(Pair<TmailMetaBean, TmailRelation> massObjectRelationPair) {
                        if (mView != null) {
                            mView.cancelOperateLoadingDialog();
                            if (massObjectRelationPair != null && massObjectRelationPair.second != null) {
                                // Bit 0x20 marks top; e.g. 0x28 & 0x20 = 0x20, so true.
                                // getTMailDetail reads the same state through
                                // DataProvider.getTopStatus instead.
                                boolean isTop = ((massObjectRelationPair.second.getRelationValue()
                                        & 0x20) == 0x20);
                                mView.setChatTopStatus(isTop);
                            }
                        }
                    }
                });
        mSubscription.add(sub);
    }

    @Override
    public void setBlackStatus(String myTmail, String talkerTmail, boolean isBlack) {
        if (TextUtils.isEmpty(talkerTmail) || TextUtils.isEmpty(myTmail)) {
            IMLog.log_i(TAG, "set black chat is failed,param is illegal");
            mView.showToast(0, mContext.getString(R.string.setting_fail));
            return;
        }
        mView.showOperateLoadingDialog("");
        Subscription sub = TmailModel.getInstance().setBlackStatus(myTmail, talkerTmail, isBlack)
                .subscribe(new Subscriber<Pair<TmailMetaBean, TmailRelation>>() {
                    @Override
                    public void onCompleted() {
                        //do nothing
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            mView.cancelOperateLoadingDialog();
                            mView.showToast(0, mContext.getString(R.string.setting_fail));
                        }
                    }

                    @Override
                    public void onNext(Pair<TmailMetaBean, TmailRelation> massObjectRelationPair) {
                        if (mView != null) {
                            mView.cancelOperateLoadingDialog();
                            if (massObjectRelationPair != null && massObjectRelationPair.second != null) {
                                // Bit 4 marks black; e.g. 6 & 4 = 4, so true, while 3 & 4 = 0, so
                                // false.
                                int relationVal = massObjectRelationPair.second.getRelationValue();
                                mView.setChatBlackStatus((
                                        relationVal & 4)
                                        == 4);
                            }
                        }
                    }
                });
        mSubscription.add(sub);
    }

    @Override
    public void openChatFiles(String talkerTMail, String myTMail) {
        ChatModel chatModel = new ChatModel();
        chatModel.openChatFilesActivity(mContext, talkerTMail, myTMail, MsgConstants.CHAT_SINGLE_MSG);
    }

    @Override
    public void openChatDBDataActivity(String myTmail, String talkerTmail) {
        // Passes the two addresses and the single-chat type as extras to TmailDBDataActivity.
        Intent intent = new Intent(mContext, TmailDBDataActivity.class);
        intent.putExtra("myTmail", myTmail);
        intent.putExtra("talkerTmail", talkerTmail);
        intent.putExtra("chatType", MsgConstants.CHAT_SINGLE_MSG);
        mContext.startActivity(intent);
    }

    @Override
    public void onDestroyPresenter() {
        // With mView null, pending callbacks skip their UI work; mContext is kept.
        this.mView = null;
        this.mTalkerTmailDetail = null;

        if (this.mSubscription != null) {
            // Cancels the toggle requests and the remark listener together.
            this.mSubscription.unsubscribe();
            this.mSubscription = null;
        }
    }

    private void receiveRemarkName() {
        // Events are delivered on the main thread, so the view can be touched directly inside the
        // handler.
        Subscription subscribe = RxBus.getInstance().toObservable(Intent.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Intent>() {
            @Override
            public void call(Intent intent) {
                if (intent != null && TextUtils.equals(intent.getAction(), "action_tmail_remark")) {
                    intent.getStringExtra("myTmail");
                    String talkerTMail = intent.getStringExtra("other_tmail");
                    intent.getStringExtra("remark");
                    // Skips events that arrive before getTMailDetail has run or that concern a
                    // different talker.
                    if (mTalkerTmailDetail == null || !TextUtils.equals(talkerTMail, mTalkerTmailDetail.getTmail())) {
                        return;
                    }
                    // Reloads the whole detail rather than using the intent's remark, and updates
                    // the header only when the reloaded detail has an address.
                    TmailModel.getInstance().queryTmailDetail(talkerTMail, new ModelListener<TmailDetail>() {
                        @Override
                        public void onSuccess(TmailDetail tmailDetail) {
                            if (tmailDetail != null && mView != null) {
                                if (!TextUtils.isEmpty(tmailDetail.getTmail())) {
                                    mView.setChatOperateHeadInfo(tmailDetail);
                                }
                            }
                        }

                        @Override
                        public void onFail(int code, String msg) {
                        }
                    });
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // In RxJava 1, once the error callback runs the subscription ends, so no further
                // remark events reach this presenter.
                if (throwable != null) {
                    IMLog.log_e("error", throwable.toString());
                }
            }
        });
        mSubscription.add(subscribe);
    }

    @Override
    public void setChatBgObject(Object object) {
        // Values of any other type are ignored and the previous event is kept.
        if(object instanceof ChatSetBgEvent) {
            mSetChatBg = (ChatSetBgEvent) object;
        }
    }

    @Override
    public void setResult() {
        // Packs the clear flag and the background event, which may be null, for
        // ChatSinglePresenter.onFragmentResult.
        Intent data = new Intent();
        data.putExtra("SINGLE_OPERATE_CLEAR_ACTION", mIsClearMsgs);
        data.putExtra("CHAT_BACK_GROUND_ACTION", (Serializable) mSetChatBg);
        // This action string matches the one that ChatSinglePresenter passes when opening settings
        // and checks in onFragmentResult.
        mContext.onFragmentResult("SINGLE_OPERATE_ACTION", data);
    }
}
