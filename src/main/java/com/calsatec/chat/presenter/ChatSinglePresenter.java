/*
 * Drives the single-chat screen on top of ChatBasePresenter, using the addresses, session, base
 * view and subscriptions held there. setChatInfo runs the base setup, then loads the title on a
 * worker thread, the user's panel avatar and any saved background for the session. A remark-change
 * listener added to the base RxBus subscriptions refreshes the header for this address pair. The
 * settings screen opened from the icon reports back through onFragmentResult, which clears
 * messages or applies a new background.
 */
package com.calsatec.chat.presenter;

import android.content.Intent;
import android.text.TextUtils;

import com.syvero.toon.scan.utils.RxBus;
import com.syvero.tutils.ThreadPool;
import com.calsatec.chat.bean.ChatSetBgEvent;
import com.calsatec.chat.contract.ChatSingleContract;
import com.calsatec.chat.model.ChatModel;
import com.calsatec.chat.model.ChatSetBackgroundModel;
import com.calsatec.chat.utils.ChatUtils;
import com.calsatec.common.base.callback.ModelListener;
import com.calsatec.common.util.log.IMLog;
import com.calsatec.module.MsgConstants;
import com.calsatec.module.TmailModel;
import com.calsatec.sdk.message.CTNMessage;
import com.calsatec.sdk.message.TmailDetail;

import java.io.File;
import java.io.Serializable;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class ChatSinglePresenter extends ChatBasePresenter
        implements ChatSingleContract.ChatSinglePresenter {

    /**
     * Same object as the base view, kept with the single-chat view type; nulled on destroy.
     */
    private ChatSingleContract.ChatSingleView mChatView;

    public ChatSinglePresenter(ChatSingleContract.ChatSingleView chatSingleView) {
        this.mChatView = chatSingleView;
        setChatBaseView(chatSingleView);
    }

    @Override
    protected void receiveRxBus() {
        // The base listeners are registered first, and the remark listener joins the same
        // mSubscription, so base teardown cancels it.
        super.receiveRxBus();
        //备注名变化
        Subscription remark = RxBus.getInstance().toObservable(Intent.class)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Intent>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e != null) {
                            IMLog.log_e("remark.rxbus.error", e.getMessage());
                        }
                    }

                    @Override
                    public void onNext(Intent intent) {
                        if (intent != null
                                && !TextUtils.isEmpty(intent.getAction())
                                && TextUtils.equals(intent.getAction(), "action_tmail_remark")) {
                            String myTmail = intent.getStringExtra("myTmail");
                            String talker = intent.getStringExtra("other_tmail");
                            // Only events for this exact pair of addresses update the header.
                            if (!TextUtils.equals(talker, mTalkerTmail)
                                    || !TextUtils.equals(myTmail, mMyTmail)) {
                                return;
                            }
                            // The remark is looked up again through ChatUtils instead of being
                            // read from the intent; the third header argument is null.
                            mBaseView.setChatViewHeader(talker,
                                    ChatUtils.getTmailRemark(myTmail,
                                            talker), null);
                        }
                    }
                });
        mSubscription.add(remark);
    }

    @Override
    public void setChatInfo(final String myTmail, final String talkerTmail, int chatType) {
        // Runs the base setup first; setPanelAvatar and setSingleChatBackground below read
        // mMyTmail and mSessionId.
        super.setChatInfo(myTmail, talkerTmail, chatType);
        //再获取一次聊天标题
        ThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                //get talker tmail remark name and t+ chat nick name
                final String[] title = ChatUtils.getTmailRNT(myTmail, talkerTmail);
                ThreadPool.getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (mBaseView != null) {
                            mBaseView.setChatViewHeader(talkerTmail, title[0], title[1]);
                        }
                    }
                });
            }
        });
        // Avatar and background loading start alongside the title lookup and do not depend on its
        // result.
        setPanelAvatar();
        //set chat background
        setSingleChatBackground();
    }

    private void setPanelAvatar() {
        TmailModel.getInstance().queryTmailDetail(mMyTmail,
                new ModelListener<TmailDetail>() {
                    @Override
                    public void onSuccess(TmailDetail tmailDetail) {
                        if (tmailDetail != null && mChatView != null) {
                            mChatView.setPanelAvatar(tmailDetail.getAvatar(), mMyTmail);
                        }
                    }

                    @Override
                    public void onFail(int code, String msg) {
                    }
                });
    }


    private void setSingleChatBackground() {
        // mSessionId is captured when this runs; the stored path is read on the computation
        // scheduler.
        Observable.just(mSessionId).map(new Func1<String, String>() {
            @Override
            public String call(String s) {
                return new ChatSetBackgroundModel().getChatBackground(s);
            }
        }).filter(new Func1<String, Boolean>() {
            @Override
            public Boolean call(String s) {
                // An empty path, or a saved path whose file no longer exists, is dropped, so
                // onNext does not run and the current background is kept.
                return !TextUtils.isEmpty(s) && new File(s).exists();
            }
        }).subscribeOn(Schedulers.computation()).observeOn(
                AndroidSchedulers.mainThread()).subscribe(new Subscriber<String>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                IMLog.log_e("ChatSinglePresenter", e, "getChatBackground is failed");
            }

            @Override
            public void onNext(String chatBackground) {
                if (mChatView != null) {
                    mChatView.setChatBackground(chatBackground);
                }
            }
        });
    }

    @Override
    protected void getTmailDetailByMessageHeadLongClick(TmailDetail tTmailDetail) {

    }

    @Override
    public void onDestroyPresenter() {
        super.onDestroyPresenter();
        mChatView = null;
    }

    @Override
    public void onNormalIconClick() {
        // Opens the settings screen with "SINGLE_OPERATE_ACTION", the action its result comes back
        // under in onFragmentResult.
        mChatView.hideControl();
        ChatModel model = new ChatModel();
        model.openChatSettingActivity(mContext, MsgConstants.CHAT_SINGLE_MSG, mMyTmail, mTalkerTmail, "SINGLE_OPERATE_ACTION");
    }

    @Override
    public void onFragmentResult(String finishAction, Object data) {
        super.onFragmentResult(finishAction, data);
        if(mChatView != null){
            if(TextUtils.equals(finishAction, "SINGLE_OPERATE_ACTION")
                    && data instanceof Intent){
                // A missing extra reads as false, so messages are cleared only when the settings
                // screen reported a clear.
                boolean isClearMsgs = ((Intent)data).getBooleanExtra("SINGLE_OPERATE_CLEAR_ACTION", false);
                Serializable object = ((Intent)data).getSerializableExtra("CHAT_BACK_GROUND_ACTION");
                if(isClearMsgs){
                    mChatView.clearChatMessages();
                }
                // A null or other-typed extra fails this check, so the background stays unchanged
                // when none was chosen.
                if(object instanceof ChatSetBgEvent){
                    mChatView.setChatBackground(((ChatSetBgEvent) object).getChatBackground());
                }
            }
        }
    }

    @Override
    public void onAddressChange() {

    }

    @Override
    public void receiveChatMessage(CTNMessage chatMessageBean) {
        // Null messages are dropped before reaching the view.
        if(chatMessageBean != null){
            mChatView.receiveChatMessage(chatMessageBean);
        }
    }
}
