/*
 * Checks an e-mail address and asks the server, through a SettingModel, to change the user's
 * address, with a loading dialog shown during the call. setEmail is the checking entry point,
 * while updateEmail sends without any checks. On success a one-button dialog shows the
 * email_already_send text, and its OK button sets RESULT_OK and finishes the Activity. Server
 * errors become a toast. onDestroyPresenter cancels the pending request and clears the model and
 * the view.
 */
package com.syvero.tuser.setting.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.syvero.tuser.R;
import com.syvero.tuser.common.base.view.UserCommonDialogView;
import com.syvero.tuser.common.base.view.UserDialogUtils;
import com.syvero.tuser.common.tnp.ChangeUserEmailInput;
import com.syvero.tuser.common.utils.errorcode.ErrorCodeUtil;
import com.syvero.tuser.network.exception.RxError;
import com.syvero.tuser.setting.contract.SetEmailContract;
import com.syvero.tuser.setting.model.SettingModel;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class SetEmailPresenter implements SetEmailContract.Presenter {

    private SetEmailContract.View mView;
    private SetEmailContract.Model mModel;
    private CompositeSubscription mSubscription;

    public SetEmailPresenter(SetEmailContract.View mView) {
        this.mView = mView;
        mModel = new SettingModel();
        mSubscription = new CompositeSubscription();
    }

    @Override
    public void updateEmail(final String email) {
        mView.showLoadingDialog(true);
        ChangeUserEmailInput input = new ChangeUserEmailInput();
        input.setEmail(email);
        Subscription changeUserEmailSubscription = mModel.changeUserEmail(input)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            mView.dismissLoadingDialog();
                            // Only RxError failures produce a message. Any other throwable just
                            // hides the dialog.
                            if (e instanceof RxError) {
                                RxError rxError = (RxError) e;
                                String message;
                                // Error code for an e-mail already bound to another account
                                if (TextUtils.equals(rxError.errorCode, "10601009")) {
                                    // The already-used text is a format string, and the submitted
                                    // address fills its placeholder. Every other code takes its
                                    // user message from ErrorCodeUtil.
                                    message = String.format(mView.getContext().getResources().getString(R.string.email_already_used), email);
                                } else {
                                    message = ErrorCodeUtil.getMessage(rxError.errorCode).userMessage;
                                }
                                mView.showToast(message);
                            }
                        }
                    }

                    @Override
                    public void onNext(Object obj) {
                        if (mView != null) {
                            mView.dismissLoadingDialog();
                            // The title is empty. doOk casts the view's context to Activity, so
                            // the view must live in an Activity. Cancel and dismiss do nothing, so
                            // the screen stays open unless OK is pressed.
                            new UserDialogUtils().showDialogOneBtn(
                                    mView.getContext(),
                                    "",
                                    mView.getContext().getResources().getString(R.string.email_already_send),
                                    new UserCommonDialogView.DialogViews_ask() {
                                        @Override
                                        public void doOk() {
                                            ((Activity) mView.getContext()).setResult(Activity.RESULT_OK);
                                            ((Activity) mView.getContext()).finish();
                                        }

                                        @Override
                                        public void doCancel() {

                                        }

                                        @Override
                                        public void doDismiss() {

                                        }
                                    });
                        }
                    }
                });
        mSubscription.add(changeUserEmailSubscription);
    }

    @Override
    public void setEmail(String email) {
        // An empty address sets the empty-input hint but does not return. An empty string also
        // fails the pattern below, so the illegal-address toast shows as well.
        if (TextUtils.isEmpty(email)) {
            mView.setEmailHint(mView.getContext().getString(R.string.email_input_empty));
        }
        if (!checkEmailIsLegal(email)) {
            mView.showToast(mView.getContext().getString(R.string.set_safe_email_illegal));
            return;
        }
        updateEmail(email);
    }

    private boolean checkEmailIsLegal(String email) {
        Pattern p = Pattern.compile("^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$");
        Matcher m = p.matcher(email);
        return m.matches();
    }

    @Override
    public void onDestroyPresenter() {
        // Each null check makes the method harmless to call more than once. The pending request is
        // cancelled before the view is cleared.
        if (mSubscription != null) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }

        if (mModel != null) {
            mModel = null;
        }

        if (mView != null) {
            mView = null;
        }
    }
}
