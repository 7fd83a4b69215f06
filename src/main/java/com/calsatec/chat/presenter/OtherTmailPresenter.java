/*
 * Loads another user's tmail profile into a view and opens a single chat with that user.
 * initTmailInfo stores both addresses. Offline, it fills the view with only the other address;
 * online, it queries the detail and fills nickname, avatar and any local remark, and broadcasts
 * the remark on RxBus. gotoCommunication reads the stored addresses, so initTmailInfo must run
 * first; when my address is empty it resolves one from the user's own list. onDestroyPresenter
 * clears the view, which the query callback checks before use.
 */
package com.calsatec.chat.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.email.t.message.R;
import com.syvero.toon.scan.utils.RxBus;
import com.syvero.tutils.NetworkUtils;
import com.syvero.tutils.TAppManager;
import com.syvero.tutils.ui.ToastUtil;
import com.calsatec.chat.contract.OtherTmailContract;
import com.calsatec.chat.model.ChatModel;
import com.calsatec.chat.utils.ChatUtils;
import com.calsatec.chat.view.ChooseMyTmailFragment;
import com.calsatec.common.base.callback.ModelListener;
import com.calsatec.common.util.log.IMLog;
import com.calsatec.module.MessageModel;
import com.calsatec.module.MsgConstants;
import com.calsatec.module.TmailModel;
import com.calsatec.sdk.chat.DataProvider;
import com.calsatec.sdk.message.TmailDetail;
import com.calsatec.sdk.message.UserTamil;

import java.util.List;

/**
 * 对方t邮页面
 */
public class OtherTmailPresenter implements OtherTmailContract.Presenter {
    private static final String TAG = OtherTmailPresenter.class.getSimpleName();

    /**
     * Set to null by onDestroyPresenter; the query callback checks it because the reply can arrive
     * after the screen is gone.
     */
    private OtherTmailContract.View mView;
    private String mMyTmail;
    private String mOtherTmail;

    public OtherTmailPresenter(OtherTmailContract.View view) {
        mView = view;
    }

    @Override
    public void onDestroyPresenter() {
        mView = null;
    }

    @Override
    public void initTmailInfo(String myTmail, String otherTmail) {
        mMyTmail = myTmail;
        mOtherTmail = otherTmail;

        // Only the other address is required; an empty my address is allowed here and is resolved
        // later by gotoCommunication.
        if (TextUtils.isEmpty(mOtherTmail)) {
            IMLog.log_i(TAG, "illegal params : myTmail or otherTmail is null, return");
            return;
        }

        // Friend status is read before the network branch so the offline and online paths pass the
        // same flag to the view.
        final boolean isFriend = DataProvider.isMyFriend(mMyTmail, mOtherTmail);

        //无网状态下，设置tmail数据
        if (!NetworkUtils.isNetworkAvailable(TAppManager.getContext())) {
            ToastUtil.showTextViewPrompt(TAppManager.getContext().getString(R.string.message_no_net_hint));
            // Offline, only the raw other address is shown; remark, nickname and avatar stay empty
            // and no query is made.
            mView.setTmail("", "", otherTmail, "", isFriend);
            //请求网络查询tmail信息
        } else {
            TmailModel.getInstance().queryTmailDetail(mOtherTmail, true, new ModelListener<TmailDetail>() {
                @Override
                public void onSuccess(TmailDetail tmailDetail) {
                    if (mView != null) {
                        String nickname = "";
                        String tmail = "";
                        String avatar = "";
                        if (tmailDetail != null) {
                            // Nickname falls back to the address: an empty nickname with tmail
                            // "a@x" shows "a@x" as the nickname.
                            if (TextUtils.isEmpty(tmailDetail.getNickname())) {
                                nickname = tmailDetail.getTmail();
                            } else {
                                nickname = tmailDetail.getNickname();
                            }
                            tmail = tmailDetail.getTmail();
                            avatar = tmailDetail.getAvatar();
                        }
                        // The remark is looked up locally from the stored pair, not taken from the
                        // query result.
                        String remark = ChatUtils.getTmailRemark(mMyTmail, mOtherTmail);

                        //存在remark，需要发送RxBus通知
                        if (!TextUtils.isEmpty(remark)){
                            // The broadcast carries both addresses and the remark under action
                            // "action_tmail_remark" so other bus subscribers can update their
                            // display; it is sent only when a remark exists.
                            Intent intent = new Intent();
                            intent.putExtra("myTmail", myTmail);
                            intent.putExtra("other_tmail", otherTmail);
                            intent.putExtra("remark", remark);
                            intent.setAction("action_tmail_remark");
                            RxBus.getInstance().send(intent);
                        }

                        // The title is the remark when one exists, otherwise the nickname; the
                        // second argument is always the nickname.
                        mView.setTmail(TextUtils.isEmpty(remark)?nickname:remark, nickname
                                , tmail, avatar, isFriend);
                    }
                }

                @Override
                public void onFail(int errorCode, String errorMessage) {
                    // Failure is only logged; the view keeps whatever it showed before.
                    IMLog.log_i(TAG, "queryTmailDetail is fail, errorString is : " + errorMessage);
                }
            });
        }
    }

    @Override
    public void gotoCommunication() {
        ChatModel chatModel = new ChatModel();
        //myTmail为空,需要选择myTmail
        if (TextUtils.isEmpty(mMyTmail)) {
            // A null or empty list of own addresses makes the method return without opening
            // anything.
            List<UserTamil> userTamils = DataProvider.getMyTmailList(1, 6);
            //有tmail才可以进行聊天
            if (userTamils != null && userTamils.size() > 0) {
                //多个myTmail
                if (userTamils.size() > 1) {
                    //跳到选择myTmail页面
                    Bundle bundle = new Bundle();
                    // With more than one own address the choose screen is opened with chooseType 1
                    // and the talker, and the chat is left to be opened from there.
                    bundle.putInt("chooseType", 1);
                    bundle.putString("talkerTmail", mOtherTmail);
                    MessageModel.getInstance().openSingleFragment(mView.getContext(), "", bundle, ChooseMyTmailFragment.class);
                    //一个tmail，直接进行聊天
                } else {
                    // A null first entry gives a null my address, which is still passed on to
                    // getTmailRNT and the chat.
                    String myTmail = userTamils.get(0) == null ? null : userTamils.get(0).getTmail();
                    // Only element 0 of the array from getTmailRNT is passed to openChatActivity;
                    // the view's context must be an Activity for the cast.
                    chatModel.openChatActivity((Activity) mView.getContext(), MsgConstants.CHAT_SINGLE_MSG
                            , ChatUtils.getTmailRNT(myTmail, mOtherTmail)[0]
                            , myTmail, mOtherTmail, 0);
                }
            }
        } else {
            //myTmail不为空，直接打开聊天,需要获取rnt
            chatModel.openChatActivity((Activity) mView.getContext(), MsgConstants.CHAT_SINGLE_MSG
                    , ChatUtils.getTmailRNT(mMyTmail, mOtherTmail)[0]
                    , mMyTmail, mOtherTmail, 0);
        }
    }

}
