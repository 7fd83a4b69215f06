/*
 * Joins a chat group from a scanned QR code: it loads the group's description from the server,
 * lists the user's own tmails to join as, and sends the join request, reporting each outcome to
 * the view. Server calls run as Rx subscriptions that deliver on the Android main thread and are
 * kept in one CompositeSubscription. onDestroyPresenter clears the view, model and activity and
 * cancels that composite, which is why every callback checks the view for null before using it.
 */
package com.calsatec.chat.presenter;

import android.app.Activity;
import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.email.t.message.R;
import com.syvero.tnetwork.exception.RxError;
import com.calsatec.chat.bean.TNPGroupChat;
import com.calsatec.chat.contract.ChatGroupJoinByQrCodeContract;
import com.calsatec.chat.model.ChatGroupJoinByQrCodeModel;
import com.calsatec.chat.model.ChatGroupMemberModel;
import com.calsatec.chat.utils.ChatUtils;
import com.calsatec.common.base.bean.TmailMetaBean;
import com.calsatec.common.util.log.IMLog;
import com.calsatec.module.MessageModel;
import com.calsatec.module.MsgConstants;
import com.calsatec.sdk.chat.DataProvider;
import com.calsatec.sdk.message.UserTamil;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class ChatGroupJoinByQrCodePresenter implements ChatGroupJoinByQrCodeContract.Presenter {
    private ChatGroupJoinByQrCodeContract.View mView;
    private ChatGroupJoinByQrCodeContract.Model mModel;
    private Activity mContext;
    /**
     * Holds every subscription started by the request methods so that onDestroyPresenter can
     * cancel them together.
     */
    private CompositeSubscription mSubscription;

    public ChatGroupJoinByQrCodePresenter(Activity context,ChatGroupJoinByQrCodeContract.View view){
        this.mView = view;
        this.mContext = context;
        // The join model is created once here, while the group lookups in getChatGroup and
        // checkIsInGroup each build a new ChatGroupMemberModel per call.
        this.mModel = new ChatGroupJoinByQrCodeModel();
        mSubscription = new CompositeSubscription();
    }

    @Override
    public void getChatGroup(String chatGroupTMail) {
        // An empty group tmail skips the server call and shows the same failure toast as a failed
        // fetch.
        if(TextUtils.isEmpty(chatGroupTMail)){
            mView.showJoinChatGroupToast(mView.getContext().getString(R.string.obtain_group_failed));
            return;
        }
        // The lookup runs on the computation scheduler and is observed on the main thread because
        // the callbacks touch the view.
        Subscription subscription = new ChatGroupMemberModel()
                .getChatGroupDesByGroupTmailFromServer(chatGroupTMail)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<TNPGroupChat>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        IMLog.log_e("ChatGroupJoinByQrCodePresenter",e,"getChatGroup is failed");
                        // The view is null after onDestroyPresenter, so late errors are dropped
                        // silently.
                        if(mView != null){
                            mView.showJoinChatGroupToast(mView.getContext().getString(R.string.obtain_group_failed));
                        }
                    }

                    @Override
                    public void onNext(TNPGroupChat tnpFeedGroupChat) {
                        if(mView != null){
                            if(tnpFeedGroupChat == null){//未获取到群信息,弹出toast
                                mView.showJoinChatGroupToast(mView.getContext().getString(R.string.obtain_group_failed));
                            }else {
                                mView.showChatGroupInfo(tnpFeedGroupChat);
                            }
                        }
                    }
                });
        mSubscription.add(subscription);
    }

    @Override
    public void getAllMyTmail(int qrCodeType,String myTmail) {
        List<UserTamil> allMyFeedList = new ArrayList<>();
        // The list is filled only when the code type is 0 or no tmail is given; otherwise the view
        // receives an empty list.
        if(qrCodeType == 0 || TextUtils.isEmpty(myTmail)){
            List<UserTamil> myTmails = DataProvider.getMyTmailList(1, 6);
            if(myTmails != null && myTmails.size()>0){
                for (UserTamil myTmailDetail:myTmails) {
                    // Entries without a tmail are skipped, so the list holds only real addresses
                    // before the placeholder is added below.
                    if(!TextUtils.isEmpty(myTmailDetail.getTmail())){
                        allMyFeedList.add(myTmailDetail);
                    }
                }
            }
            UserTamil temp = new UserTamil();
            temp.setTmail("");//末尾追加一个空tmail的占位项
            allMyFeedList.add(temp);
        }
        // The view is called in both branches; for example, type 1 with a given tmail yields an
        // empty list.
        mView.showMyFeedList(allMyFeedList);
    }

    @Override
    public void addMembersToChatGroup(final String myTmail,
                                      final String chatGroupTMail,
                                      String cardSender, String cardGroupName,
                                      final int qrCodeType) {
        // The progress dialog opened here is closed by both onNext and onError.
        mView.showJoinChatGroupDialog();
        // Unlike getChatGroup, no subscribeOn is set here, so which thread does the work depends
        // on the observable the model returns.
        Subscription subscription = mModel.addMembersToChatGroup(myTmail, chatGroupTMail, cardSender,
                cardGroupName, qrCodeType)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Pair<TmailMetaBean, Object>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            mView.cancelJoinChatGroupDialog();
                            // Only RxError failures produce a message; any other throwable just
                            // closes the dialog.
                            if(e instanceof RxError){
                                int errorCode = ((RxError)e).errorCode;
                                if (errorCode == 118110){
                                    mView.showJoinChatGroupToast(ChatUtils.buildChatGroupError(errorCode, ((RxError)e).message));
                                }else if (errorCode == 118406){
                                    // For this code the join is not reported as failed; membership
                                    // is checked again instead.
                                    checkIsInGroup(myTmail, chatGroupTMail);
                                } else if (errorCode == 118113 && qrCodeType == 0){
                                    // The not-visible message is used only for code type 0; the
                                    // same error code with another type gets the generic failure
                                    // text.
                                    mView.showJoinChatGroupToast(mContext.getResources().getString(R.string.message_join_group_error_not_visible_code));
                                } else {
                                    mView.showJoinChatGroupToast(mContext.getResources().getString(R.string.option_fail));
                                }
                            }
                        }
                    }

                    @Override
                    public void onNext(Pair<TmailMetaBean, Object> pair) {
                        if (mView != null) {
                            mView.cancelJoinChatGroupDialog();
                            // The chat screen opens only when both tmails are known, but the
                            // current screen is closed either way by the back press below.
                            if(!TextUtils.isEmpty(myTmail) && !TextUtils.isEmpty(chatGroupTMail)) {
                                MessageModel.getInstance().openChatFragment(mContext,"",myTmail,
                                        chatGroupTMail, MsgConstants.CHAT_GROUP_MSG, 1);
                            }
                            mContext.onBackPressed();
                        }
                    }
                });
        mSubscription.add(subscription);
    }

    @Override
    public void onDestroyPresenter() {
        // Nulling the view is what the callbacks' null checks rely on, and unsubscribing below
        // stops further deliveries.
        mView = null;
        mModel = null;
        mContext = null;
        if(mSubscription != null){
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }
    /**
     * 再次判断是否在群里
     */
    private void checkIsInGroup(String fromFeedId, String toFeedId){
        // Does nothing when either tmail is empty, so the user sees only the dismissed dialog.
        if(!TextUtils.isEmpty(fromFeedId) && !TextUtils.isEmpty(toFeedId)) {
            // If membership is confirmed, the group chat opens and this activity finishes;
            // otherwise a toast with the already-joined text is shown.
            if (new ChatGroupMemberModel().isChatGroupMember(fromFeedId, toFeedId)){
                MessageModel.getInstance().openChatFragment(mContext,"",fromFeedId, toFeedId,
                        MsgConstants.CHAT_GROUP_MSG, 1);
                mContext.finish();
            }else {
                mView.showJoinChatGroupToast(mContext.getResources().getString(R.string.already_join_in_chat_group));
            }
        }
    }
}
