/*
 * Loads the important messages for one chat type and hands them to the view, after filling the
 * view's per-session cache. For each message whose session is not cached yet, obtainSession
 * resolves the session object. For a single chat that is a remark lookup, and for a group chat it
 * is the group record from the database. Delete and clear go straight to the model.
 * onDestroyPresenter cancels a pending load and nulls the view and model.
 */
package com.calsatec.chat.presenter;

import android.text.TextUtils;

import com.calsatec.chat.bean.TNPGroupChat;
import com.calsatec.chat.contract.MsgPolymerizationContract;
import com.calsatec.chat.model.ChatGroupMemberModel;
import com.calsatec.chat.model.MsgPolymerizationModel;
import com.calsatec.common.util.log.IMLog;
import com.calsatec.module.MsgConstants;
import com.calsatec.notification.model.BusinessNoticeModel;
import com.calsatec.sdk.message.CTNMessage;

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class MsgPolymerizationPresenter implements MsgPolymerizationContract.Presenter {

    private MsgPolymerizationContract.View mView;
    private MsgPolymerizationContract.Model mModel;
    private CompositeSubscription mSubscription;

    public MsgPolymerizationPresenter(MsgPolymerizationContract.View view) {
        mView = view;
        mModel = new MsgPolymerizationModel();
        mSubscription = new CompositeSubscription();
    }

    /**
     * 拿到所有的重要消息数据
     */
    @Override
    public void getPolymerizationMsgs(final int chatType) {
        // The model query runs synchronously on the calling thread, before the Observable exists,
        // and asks for everything with Integer.MAX_VALUE as the limit. Only the filter and map
        // steps below move to the computation scheduler.
        List<CTNMessage> messages = mModel.getImportantMessageList(chatType, "", 0L, "", Integer.MAX_VALUE);
        Subscription subscription = Observable.just(messages)
                .filter(new Func1<List<CTNMessage>, Boolean>() {
                    @Override
                    public Boolean call(List<CTNMessage> ctnMessages) {
                        // Drops the emission when the presenter has been destroyed, so neither the
                        // cache fill nor showMessages runs.
                        return mView != null;
                    }
                })
                .map(new Func1<List<CTNMessage>, List<CTNMessage>>() {
                    @Override
                    public List<CTNMessage> call(List<CTNMessage> ctnMessages) {
                        if (ctnMessages != null && ctnMessages.size() > 0) {
                            for (CTNMessage message : ctnMessages) {
                                // One lookup per session: once a session id is cached, later
                                // messages of that session reuse it. A null result is cached too.
                                if (message != null && !mView.hasSessionCache(message.getSessionId())) {
                                    mView.addSessionCache(message.getSessionId(), obtainSession(message));
                                }
                            }
                        }
                        return ctnMessages;
                    }
                })
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<CTNMessage>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures are only logged, and the view receives no list.
                        IMLog.log_e("MsgPolymerizationPresenter", e, "getPolymerizationMsgs is failed");
                    }

                    @Override
                    public void onNext(List<CTNMessage> ctnMessages) {
                        if (mView != null) {
                            mView.showMessages(ctnMessages);
                        }
                    }
                });

        mSubscription.add(subscription);
    }

    @Override
    public void deletePolymerizationMsg(int chatType, String msgId) {
        // An empty id is ignored rather than passed to the model.
        if (!TextUtils.isEmpty(msgId)) {
            mModel.deleteImportantMessage(chatType, msgId);
        }
    }

    @Override
    public void clearPolymerizationMsgs(int chatType) {
        mModel.deleteAllImportantMessage(chatType);
    }

    /**
     * 组装拼接消息页面数据需要的session
     */
    private Object obtainSession(CTNMessage ctnMessage) {
        String myTmail;
        String otherTmail;
        // A null message maps to -1, which matches no case and yields null.
        switch (ctnMessage != null ? ctnMessage.getType() : -1) {
            case MsgConstants.CHAT_SINGLE_MSG://单聊
                // An isMyMsg value above zero means this user sent the message. For a message from
                // A to B with isMyMsg 1, myTmail is A and otherTmail is B; with 0 the roles swap.
                myTmail = ctnMessage.isMyMsg() > 0 ? ctnMessage.getFrom() : ctnMessage.getTo();
                otherTmail = ctnMessage.isMyMsg() > 0 ? ctnMessage.getTo() : ctnMessage.getFrom();
                return new BusinessNoticeModel().getTmailForRemark(myTmail, otherTmail);
            case MsgConstants.CHAT_GROUP_MSG://群聊
                // For a group message, the recipient is the group address.
                otherTmail = ctnMessage.getTo();
                TNPGroupChat chatGroupInfo = new ChatGroupMemberModel().getGroupChatInfoFromDB(otherTmail);
                if (chatGroupInfo != null) {
                    myTmail = chatGroupInfo.getMyMemberTmail();
                    // Stores this user's member address on the message itself, so the list passed
                    // to showMessages carries it.
                    ctnMessage.setMyTmail(myTmail);
                    return chatGroupInfo;
                }
                break;
        }
        // Unknown types, and groups not found in the database, give null.
        return null;
    }

    @Override
    public void onDestroyPresenter() {
        // Nulling the view makes the filter above stop any emission still queued.
        mView = null;
        mModel = null;
        if (mSubscription != null) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }
}
