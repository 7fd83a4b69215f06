/*
 * Runs identity-card checks against the auth service and reports each outcome to a view. checkCard
 * sends the stored mobile number, card number, name, operator id and a level chosen from
 * isCheckFace, and forwards the returned account and token fields. checkCardForFace sends only
 * card number, name and isChange, and forwards a verify token. Both run the request on an IO
 * thread, deliver results on the Android main thread, and map the same server error codes to view
 * prompts. Each request joins a shared CompositeSubscription so onDestroyPresenter can cancel it.
 */
package com.syvero.toonauth.authentication.presenter;

import base.utils.CSTAuthModuleSPUtil;

import com.syvero.toonauth.authentication.bean.AutoCheckCardInput;
import com.syvero.toonauth.authentication.bean.CheckCardOutput;
import com.syvero.toonauth.authentication.contract.PrimaryAuthenticationContract;
import com.syvero.toonauth.network.Api;
import network.common.AbsApiSubscriber;
import network.common.NetError;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class PrimaryAuthenticationPresenter implements PrimaryAuthenticationContract.Presenter {

    /**
     * Set once in the constructor and cleared in onDestroyPresenter; most callbacks test it for
     * null because a response can arrive after the view is released.
     */
    private PrimaryAuthenticationContract.View mView = null;
    /**
     * Collects every request subscription so they can be cancelled together; null after
     * onDestroyPresenter, so checkCard and checkCardForFace must not be called after destruction.
     */
    private CompositeSubscription mSubscription;

    public PrimaryAuthenticationPresenter(PrimaryAuthenticationContract.View view) {
        mView = view;
        mSubscription = new CompositeSubscription();
    }

    @Override
    public void onDestroyPresenter() {
        // Clearing the view first means callbacks already queued on the main thread skip their
        // view calls.
        mView = null;

        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }

    /*
    * 校验证件信息
    * isCheckFace 是否需要人脸识别 true需要(L2)、false不需要(L1)
    *
    * @param certificateNo 证件号码
    * @param userName 姓名
    * */
    @Override
    public void checkCard(String certificateNo, String operateId, String userName, boolean isCheckFace, int isChange) {
        // The dialog opened here is closed by onCompleted, onSuccess or onNetworkError.
        mView.showLoadingDialog(true);

        //获取到手机号
        String mobile = CSTAuthModuleSPUtil.getInstance().getMobile();
        // The level string follows isCheckFace: true sends "L2", false sends "L1".
        AutoCheckCardInput input = new AutoCheckCardInput(mobile, certificateNo, "2", "通付盾", operateId, isCheckFace ? "L2" : "L1", userName, isChange);

        // subscribeOn moves the network call off the caller thread, and observeOn returns the
        // callbacks to the main thread so the view may touch its widgets.
        Subscription subscription = Api.getCSTAuthService().checkCard(input)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbsApiSubscriber<CheckCardOutput>() {

                    @Override
                    public void onCompleted() {
                        if (null != mView) {
                            mView.dismissLoadingDialog();
                        }
                    }

                    @Override
                    protected void onSuccess(CheckCardOutput userAuditInfo) {
                        if (null != mView) {
                            // A null response forwards nothing, but the loading dialog below is
                            // still dismissed.
                            if (null != userAuditInfo) {
                                String cardFlagStr = userAuditInfo.getCardFlag();
                                String passFlagStr = userAuditInfo.getPasswordFlag();
                                String userNameStr = userAuditInfo.getCertName();
                                String account = userAuditInfo.getToonNo();
                                String verifyToken = userAuditInfo.getValidateId();
                                String autoId = userAuditInfo.getAutoId();
                                String personalId = userAuditInfo.getPersonalId();
                                String toonCard = userAuditInfo.getToonCard();
                                String faceVerifyToken = userAuditInfo.getVerifyToken();
                                // Passes isCheckFace, certificateNo and isChange back unchanged
                                // alongside the server fields, so the view knows which request
                                // this result belongs to.
                                mView.checkCardSucc(cardFlagStr, passFlagStr,
                                        userNameStr, account, isCheckFace, autoId, verifyToken, certificateNo, isChange,toonCard,faceVerifyToken);
                            }

                            mView.dismissLoadingDialog();
                        }
                    }

                    // Network errors close the loading dialog and show the generic failure tip.
                    @Override
                    protected void onNetworkError(NetError error) {
                        if (null != mView) {
                            mView.dismissLoadingDialog();
                            mView.showErrorMsg("身份校验失败");
                        }
                    }

                    @Override
                    protected void onServerError(String msg, int errorCode) {

                        if (null != mView) {
                            mView.dismissLoadingDialog();
                            String errorTip = "身份校验失败";

                            // Error codes pick the view reaction: 3000003 calls checkCardFail,
                            // 3000004 or 3000005 calls promptIdCardPrimaryAuthed, 3000006 calls
                            // promptIdCardHighAuthed, and any other code shows the generic tip.
                            // For example, code 3000005 calls promptIdCardPrimaryAuthed with the
                            // card number and two empty strings.
                            if (errorCode == 3000003) {
                                mView.checkCardFail("", 0);
                            } else if (errorCode == 3000004 || errorCode == 3000005) {
                                mView.promptIdCardPrimaryAuthed(certificateNo, "", "");
                            } else if (errorCode == 3000006) {
                                mView.promptIdCardHighAuthed(certificateNo, "", "", "");
                            } else {
                                mView.showErrorMsg(errorTip);
                            }
                        }
                    }
                });

        // Registering the subscription lets onDestroyPresenter cancel this request if it is still
        // running.
        mSubscription.add(subscription);
    }

    /**
     * 人脸识别
     * @param certificateNo 证件号码
     * @param userName 姓名
     *
     */
    @Override
    public void checkCardForFace(String certificateNo, String userName, int isChange) {
        mView.showLoadingDialog(true);

        // This input carries only the card number, name and isChange, with no mobile number or
        // level.
        AutoCheckCardInput input = new AutoCheckCardInput(certificateNo, userName, isChange);

        Subscription subscription = Api.getCSTAuthService().checkCardForFace(input)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbsApiSubscriber<CheckCardOutput>() {

                    @Override
                    public void onCompleted() {
                        mView.dismissLoadingDialog();
                    }

                    @Override
                    protected void onSuccess(CheckCardOutput userAuditInfo) {
                        if (null != mView) {
                            if (null != userAuditInfo) {
                                String verifyToken = userAuditInfo.getVerifyToken();
                                // Only the verify token from the response is forwarded, together
                                // with the caller's isChange and certificateNo.
                                mView.checkCardFaceSucc(verifyToken,isChange,certificateNo);
                            }

                            mView.dismissLoadingDialog();
                        }
                    }

                    @Override
                    protected void onNetworkError(NetError error) {
                        if (null != mView) {
                            mView.dismissLoadingDialog();
                            mView.showErrorMsg("身份校验失败");
                        }
                    }

                    @Override
                    protected void onServerError(String msg, int errorCode) {

                        if (null != mView) {
                            String errorTip = "身份校验失败";

                            // Uses the same code-to-prompt mapping as checkCard.
                            if (errorCode == 3000003) {
                                mView.checkCardFail("", 0);
                            } else if (errorCode == 3000004 || errorCode == 3000005) {
                                mView.promptIdCardPrimaryAuthed(certificateNo, "", "");
                            } else if (errorCode == 3000006) {
                                mView.promptIdCardHighAuthed(certificateNo, "", "", "");
                            } else {
                                mView.showErrorMsg(errorTip);
                            }
                        }
                    }
                });

        mSubscription.add(subscription);
    }
}
