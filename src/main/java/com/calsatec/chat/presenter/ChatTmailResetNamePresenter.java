/*
 * Drives one edit screen that renames a group chat, changes the user's own nickname, or sets a
 * remark for another address, chosen by the action string given to setResetAction. setResetAction
 * must run first: it fixes the character limit used by the input filter and by isOverMaxLength,
 * and the mode that setEditTextContent and setResult switch on. The filter reports each proposed
 * text to the view so the view can set its confirm button state. Each update path validates its
 * input, makes the change (a model request, a local database write, or a network request), then
 * hands the new value to the hosting activity through setResult, which also closes the screen.
 */
package com.calsatec.chat.presenter;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.util.Pair;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import com.email.t.message.R;
import com.syvero.tnetwork.exception.RxError;
import com.syvero.toon.scan.utils.NetWorkUtils;
import com.syvero.toon.scan.utils.RxBus;
import com.syvero.tutils.NetworkUtils;
import com.syvero.tutils.TAppManager;
import com.syvero.tutils.ui.ToastUtil;
import com.calsatec.chat.bean.TNPGroupChat;
import com.calsatec.chat.contract.ChatTmailResetNameContract;
import com.calsatec.chat.model.ChatCreateGroupModel;
import com.calsatec.chat.utils.ChatUtils;
import com.calsatec.common.SingleFragmentActivity;
import com.calsatec.common.base.bean.TmailMetaBean;
import com.calsatec.common.base.callback.ModelListener;
import com.calsatec.common.util.IMContextUtils;
import com.calsatec.module.TmailModel;
import com.calsatec.sdk.chat.DataProvider;
import com.calsatec.sdk.message.UserTamil;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

public class ChatTmailResetNamePresenter implements ChatTmailResetNameContract.Presenter {

    private ChatTmailResetNameContract.View mView;
    private ChatTmailResetNameContract.Model mModel;
    private Activity mContext;
    /**
     * Character limit for the current mode: 160 for group names, 20 for nicknames, remarks and any
     * unrecognised action; it stays 0 until setResetAction runs.
     */
    private int mMaxLength;
    /**
     * Holds the group-rename request so onDestroyPresenter can cancel it; null after destroy.
     */
    private CompositeSubscription mSubscription;
    /**
     * Mode key; setResult also passes it to the activity so the receiver can tell which value
     * changed.
     */
    private String mfragmentAction;
    /**
     * Set on the first overflowing input and never cleared, so only that first overflow skips the
     * over-length dialog.
     */
    private boolean isMax = false;


    public ChatTmailResetNamePresenter(Activity context, ChatTmailResetNameContract.View view) {
        this.mContext = context;
        mView = view;
        mModel = new ChatCreateGroupModel();
        mSubscription = new CompositeSubscription();
    }

    @Override
    public void setResetAction(String fragmentAction) {
        mfragmentAction = fragmentAction;
        // A null action would make this String switch throw NullPointerException, so the caller
        // must pass a value.
        switch (fragmentAction) {
            case "RESET_GROUP_NAME_ACTION":
                mMaxLength = 160;
                break;
            case "RESET_NICK_NAME_ACTION":
            case "RESET_REMARK_ACTION":
            default:
                mMaxLength = 20;
                break;
        }
    }

    @Override
    public void checkEditTextLength() {
        InputFilter[] filter = new InputFilter[1];
        // filter is overridden without calling super, so the limit given to the constructor does
        // nothing by itself; the code reads mMaxLength directly inside.
        InputFilter.LengthFilter lengthFilter = new InputFilter.LengthFilter(mMaxLength) {
            @Override
            public CharSequence filter(CharSequence source, int start, int end,
                                       Spanned dest, int dstart, int dend) {
                int leng = source.toString().length(); //输入文本的长度
                // inputLeng is the length of the whole current text, not just the part outside
                // dstart..dend, so replacing a selection still counts the selected characters.
                int inputLeng = dest.toString().length(); //已经输入文本的长度

                // Deletions have an empty source and never take this branch.
                if (!TextUtils.isEmpty(source.toString()) && leng + inputLeng > mMaxLength) {
                    // Room left, capped at the size of the insertion; only half of it, rounded
                    // down, is inserted. Example with limit 20: 15 characters present plus a
                    // 10-character paste gives 25 > 20, room 5, so 5 / 2 = 2 characters go in.
                    int addLengt = mMaxLength - inputLeng;
                    if (addLengt >= leng)
                        addLengt = leng;
                    String editContent;
                    // First overflow: sets isMax and previews only the kept piece. Later overflows
                    // preview the full text plus the piece and ask the view for the over-length
                    // dialog.
                    if (isMax) {
                        editContent = dest.toString() + source.subSequence(0, addLengt / 2).toString();
                        mView.showOverLengthDialog();
                    } else {
                        isMax = true;
                        editContent = source.subSequence(0, addLengt / 2).toString();
                    }
                    mView.changeRightButtonStatus(editContent);
                    return source.subSequence(0, addLengt / 2).toString();
                } else {
                    // Builds a preview of the text after the edit, used only for the button state;
                    // returning source lets the edit through unchanged.
                    StringBuilder editContent = new StringBuilder(dest.toString());
                    if (source.toString().equals("")) {
                        // An empty source means the range dstart..dend is being deleted.
                        editContent.delete(dstart, dend);
                    } else {
                        // Insertions go on the end of the preview, whatever the cursor position.
                        editContent.append(source.toString());
                    }
                    mView.changeRightButtonStatus(editContent.toString());
                    return source;
                }
            }
        };
        filter[0] = lengthFilter;
        mView.setEditTextFilter(filter);
    }

    @Override
    public void setEditTextContent(String feedGroupId, String myTmail, String otherTmail) {
        // Fills the field with the value the mode edits; an unknown action leaves the field as it
        // is.
        switch (mfragmentAction) {
            case "RESET_GROUP_NAME_ACTION":
                if (!TextUtils.isEmpty(feedGroupId)) {
                    TNPGroupChat chatGroup = mModel.getChatGroupInfo(feedGroupId);
                    // A missing group or an empty name shows an empty field.
                    String chatGroupName = (chatGroup == null || TextUtils.isEmpty(chatGroup.getGroupName())) ? "" : chatGroup.getGroupName();
                    mView.setEditTextContent(chatGroupName);
                }
                break;
            case "RESET_NICK_NAME_ACTION":
                if (!TextUtils.isEmpty(myTmail)) {
                    UserTamil tmailInfo = DataProvider.getUserTmail(myTmail);
                    mView.setEditTextContent(tmailInfo == null ? "" : tmailInfo.getNickname());
                }

                break;
            case "RESET_REMARK_ACTION":
                // Unlike the other cases, the addresses are not checked here;
                // ChatUtils.getTmailRemark receives them as given.
                if (mView != null) {
                    String remarkText = ChatUtils.getTmailRemark(myTmail, otherTmail);
                    mView.setEditTextContent(remarkText);
                }
                break;
        }
    }

    @Override
    public void updateChatGroup(String myTmail, String groupTmail, String chatGroupName) {
        // Membership is checked before connectivity, so a non-member sees that message even when
        // offline; neither failure shows the loading dialog.
        if (!mModel.isChatGroupMember(myTmail, groupTmail)) {
            mView.showToast(IMContextUtils.getAppContext().getString(R.string.chat_group_not_belong));
        } else if (!NetWorkUtils.isNetworkAvailable(IMContextUtils.getAppContext())) {
            mView.showToast(IMContextUtils.getAppContext().getString(R.string.message_no_net_hint));
        } else {
            mView.showLoadingDialog(IMContextUtils.getAppContext().getString(R.string.updating_group_name));
            // Results arrive on the main thread because the callbacks touch the view and show
            // toasts.
            Subscription subscription = mModel.updateChatGroupName(myTmail, groupTmail, chatGroupName)
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Pair<TmailMetaBean, Object>>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            if (mView != null) {
                                mView.cancelLoadingDialog();
                                // Only an RxError gets a toast: its own message, or the generic
                                // network-failure text when that message is empty. Any other error
                                // just closes the dialog.
                                if (e instanceof RxError) {
                                    if (!TextUtils.isEmpty(((RxError) e).message)) {
                                        ToastUtil.showTextViewPrompt(((RxError) e).message);
                                    } else {
                                        ToastUtil.showTextViewPrompt(R.string.network_failed_result);
                                    }
                                }
                            }
                        }

                        @Override
                        public void onNext(Pair<TmailMetaBean, Object> twoObjectPair) {
                            if (mView != null) {
                                ToastUtil.showTextViewPrompt(IMContextUtils.getAppContext().getString(R.string.update_group_name_success));
                                mView.cancelLoadingDialog();
                                // Returns the name as typed, not a value read from the reply, and
                                // leaves the screen.
                                setResult(chatGroupName);
                            }
                        }

                    });
            // Kept so onDestroyPresenter cancels the request if the screen closes first.
            mSubscription.add(subscription);
        }
    }

    @Override
    public void updateTmailNickname(String myTmail, String nickName) {
        // Local change only, with no network check or request. Nothing happens, not even a toast,
        // when the address is empty or has no stored record.
        if (!TextUtils.isEmpty(myTmail)) {
            UserTamil tmailInfo = DataProvider.getUserTmail(myTmail);
            if (tmailInfo != null) {
                tmailInfo.setNickname(nickName);
                DataProvider.addOrUpdateUserTmail(tmailInfo);
                // Reuses the same success text as the group rename.
                ToastUtil.showTextViewPrompt(IMContextUtils.getAppContext().getString(R.string.update_group_name_success));
                setResult(nickName);
            }
        }
    }


    @Override
    public void updateRemark(String myTmail, String otherTmail, String remark) {
        // Both addresses are required; otherwise only the operate_fail toast appears.
        if (!TextUtils.isEmpty(myTmail) && !TextUtils.isEmpty(otherTmail)) {
            if (!NetworkUtils.isNetworkAvailable(TAppManager.getContext())) {
                ToastUtil.showTextViewPrompt(TAppManager.getContext().getString(R.string.message_no_net_hint));
            } else {
                //修改备注去加载网络
                mView.showLoadingDialog("");
                // This callback is not tracked in mSubscription, so it can still fire after
                // onDestroyPresenter; the view calls are guarded, the toasts are not.
                TmailModel.getInstance().updateRemark(myTmail, otherTmail, remark, new ModelListener<String>() {
                    @Override
                    public void onSuccess(String s) {
                        //修改成功  发送广播 去更新数据
                        Intent intent = new Intent();
                        // RxBus listeners read the keys myTmail, other_tmail and remark under
                        // action action_tmail_remark. The intent has no isFinishChat extra, so the
                        // list reload in ChatTotalGroupPresenter ignores it.
                        intent.putExtra("myTmail", myTmail);
                        intent.putExtra("other_tmail", otherTmail);
                        intent.putExtra("remark", remark);
                        intent.setAction("action_tmail_remark");
                        RxBus.getInstance().send(intent);
                        ToastUtil.showTextViewPrompt(mContext.getString(R.string.update_group_name_success));
                        if (mView != null) {
                            mView.cancelLoadingDialog();
                            setResult(remark);
                        }
                    }

                    @Override
                    public void onFail(int code, String s1) {
                        if (mView != null) {
                            mView.cancelLoadingDialog();
                        }
                        // Shows the failure text from the model callback as given.
                        ToastUtil.showTextViewPrompt(s1);
                    }
                });
            }
        } else {
            ToastUtil.showTextViewPrompt(mContext.getString(R.string.operate_fail));
        }
    }

    @Override
    public boolean isOverMaxLength(String content) {
        // Counts chars the same way the filter does. Example: 21 characters in nickname mode gives
        // true; 160 in group mode gives false.
        int count = content.length();
        boolean result = count > mMaxLength;
        return result;
    }

    @Override
    public void onDestroyPresenter() {
        // Must be the last call: afterwards mModel and mSubscription are null, so updateChatGroup
        // would fail.
        mView = null;
        mModel = null;
        if (mSubscription != null) {
            if (!mSubscription.isUnsubscribed()) {
                mSubscription.unsubscribe();
            }
            mSubscription = null;
        }
    }

    /**
     * Only a SingleFragmentActivity host receives the value; with any other activity nothing is
     * reported and the screen stays open.
     */
    private void setResult(String content) {
        if (mContext instanceof SingleFragmentActivity) {
            SingleFragmentActivity activity = (SingleFragmentActivity) mContext;
            // Reports first, then goes back, so the host has the value before the screen closes.
            activity.onFragmentResult(mfragmentAction, content);
            activity.onBackPressed();
        }
    }


}
