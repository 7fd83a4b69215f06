/*
 * Saves a titled piece of common information, either creating a new entry or editing an existing
 * one depending on the id it receives. addCommonInformation checks both texts, then routes to
 * updateInformation or addInformation. Each of those disables the view's right button, shows a
 * loading dialog and sends a UserInformationInput through SettingModel on an io thread. Back on
 * the main thread, success re-enables the button, sets RESULT_OK on the view's context as an
 * Activity and finishes it. Failure re-enables the button and, for an RxError, shows the message
 * mapped from its error code.
 */
package com.syvero.tuser.setting.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.syvero.tuser.R;
import com.syvero.tuser.common.tnp.UserInformationInput;
import com.syvero.tuser.common.utils.UserCommonConfigs;
import com.syvero.tuser.common.utils.errorcode.ErrorCodeUtil;
import com.syvero.tuser.network.exception.RxError;
import com.syvero.tuser.setting.contract.AddOrEditInformationContract;
import com.syvero.tuser.setting.model.SettingModel;
import com.syvero.tutils.ui.ToastUtil;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class AddOrEditInformationPresenter implements AddOrEditInformationContract.Presenter {
    private AddOrEditInformationContract.View mView;
    private AddOrEditInformationContract.Model mModel;
    /**
     * Collects the subscriptions of both request paths so that onDestroyPresenter can cancel them
     * together.
     */
    private CompositeSubscription mSubscription;

    public AddOrEditInformationPresenter(AddOrEditInformationContract.View view) {
        mView = view;
        mModel = new SettingModel();
        mSubscription = new CompositeSubscription();
    }

    /**
     * mView is dereferenced without a null check, so this must not be called after
     * onDestroyPresenter. A missing title or missing content shows the same empty-input prompt and
     * sends nothing.
     */
    @Override
    public void addCommonInformation(String title, String content, int informationId) {

        if (TextUtils.isEmpty(title) || TextUtils.isEmpty(content)) {
            ToastUtil.showTextViewPrompt(mView.getContext().getResources().getString(R.string.input_content_empty));
            return;
        }
        // A positive id means an existing entry; zero or a negative id creates a new one. For
        // example, id 12 goes to updateInformation with commonId 12, while id 0 goes to
        // addInformation.
        if(informationId> 0){
            updateInformation( title,  content, informationId);
        }else {
            addInformation(title, content);
        }
    }

    private void updateInformation(String title, String content, int informationId) {
        // The button is disabled before the request to block a repeat submit. Every callback path
        // below re-enables it.
        mView.setRightBtnIsClick(false);
        mView.showLoadingDialog(true);

        UserInformationInput commonInfo = new UserInformationInput();
        // The id selects which record the server updates. Unlike addInformation, no toon type is
        // set here.
        commonInfo.setCommonId(informationId);
        commonInfo.setCommonTitle(title);
        commonInfo.setCommonContent(content);

        Subscription subscription = mModel.editCommonInformation(commonInfo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Non-RxError failures show no message but still reset the dialog and the
                        // button.
                        if (e instanceof RxError) {
                            RxError rxError = ((RxError) e);
                            if (mView != null) {
                                mView.dismissLoadingDialog();
                                mView.setRightBtnIsClick(true);
                                ToastUtil.showTextViewPrompt(ErrorCodeUtil.getMessage(rxError.errorCode).userMessage);
                            }
                        } else if (mView != null) {
                            mView.dismissLoadingDialog();
                            mView.setRightBtnIsClick(true);
                        }
                    }

                    // Success is taken from any emitted value. The view's context must be an
                    // Activity, because it is cast to set the result and finish.
                    @Override
                    public void onNext(Object o) {
                        if (mView != null) {
                            mView.dismissLoadingDialog();
                            mView.setRightBtnIsClick(true);
                            ((Activity) mView.getContext()).setResult(Activity.RESULT_OK);
                            ((Activity) mView.getContext()).finish();
                        }
                    }
                });

        mSubscription.add(subscription);
    }

    private void addInformation(String title, String content){
        mView.setRightBtnIsClick(false);
        mView.showLoadingDialog(true);

        UserInformationInput input = new UserInformationInput();
        input.setCommonTitle(title);
        input.setCommonContent(content);
        // Only newly created entries carry the configured toon type; edits send just id, title and
        // content.
        input.setToonType(UserCommonConfigs.TOON_TYPE);
        Subscription subscription = mModel.addCommonInformation(input)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Same handling as the update path: the dialog is closed and the button
                        // re-enabled on every failure, with a toast only for RxError.
                        if (e instanceof RxError) {
                            RxError rxError = ((RxError) e);
                            if (mView != null) {
                                mView.dismissLoadingDialog();
                                mView.setRightBtnIsClick(true);
                                ToastUtil.showTextViewPrompt(ErrorCodeUtil.getMessage(rxError.errorCode).userMessage);
                            }
                        } else if (mView != null) {
                            mView.dismissLoadingDialog();
                            mView.setRightBtnIsClick(true);
                        }
                    }

                    @Override
                    public void onNext(Object o) {
                        if (mView != null) {
                            mView.dismissLoadingDialog();
                            mView.setRightBtnIsClick(true);
                            ((Activity) mView.getContext()).setResult(Activity.RESULT_OK);
                            ((Activity) mView.getContext()).finish();
                        }
                    }
                });

        mSubscription.add(subscription);
    }

    /**
     * Unsubscribing cancels in-flight requests. With all references cleared, the presenter no
     * longer holds the view or the model.
     */
    @Override
    public void onDestroyPresenter() {
        if (mModel != null) mModel = null;
        if (mSubscription != null) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
        if (mView != null) mView = null;

    }

}
