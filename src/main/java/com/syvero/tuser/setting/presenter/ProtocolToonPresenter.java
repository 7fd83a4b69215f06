/*
 * Loads a user agreement of the given type from a SettingModel and shows its head and content in
 * the view. A loading dialog is shown while the request is pending. The request runs on an IO
 * thread and is observed on the main thread. The subscription is held in a CompositeSubscription,
 * which onDestroyPresenter cancels before it clears the model and the view.
 */
package com.syvero.tuser.setting.presenter;

import com.syvero.tuser.R;
import com.syvero.tuser.common.base.view.IBaseView;
import com.syvero.tuser.common.tnp.UserProtocolInput;
import com.syvero.tuser.common.tnp.UserProtocolOutput;
import com.syvero.tuser.setting.contract.ProtocolToonContract;
import com.syvero.tuser.setting.model.SettingModel;
import com.syvero.tutils.ui.ToastUtil;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class ProtocolToonPresenter implements ProtocolToonContract.Presenter {
    protected ProtocolToonContract.View mView;
    protected ProtocolToonContract.Model mModel;
    private CompositeSubscription mSubscription;

    /**
     * Accepts the base view type and casts it, so the argument must implement
     * ProtocolToonContract.View or the constructor throws ClassCastException.
     */
    public ProtocolToonPresenter(IBaseView view) {
        this.mView = (ProtocolToonContract.View) view;
        mModel = new SettingModel();
        mSubscription = new CompositeSubscription();
    }

    @Override
    public void getProtocol(String type) {
        mView.showLoadingDialog(true);
        UserProtocolInput input = new UserProtocolInput();
        input.setAgreementType(type);
        // The version is always sent as "1.0", whatever the type.
        input.setVersion("1.0");
        Subscription sub = mModel.getUserAgreement(input)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<UserProtocolOutput>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failure shows a generic fetch-failure toast and hides the dialog. Any
                        // content already in the view stays as it is.
                        if (mView != null) {
                            ToastUtil.showTextViewPrompt(mView.getContext().getResources().getString(R.string.get_message_fail));
                            mView.dismissLoadingDialog();
                        }
                    }

                    @Override
                    public void onNext(UserProtocolOutput data) {
                        if (data != null && mView != null) {
                            mView.dismissLoadingDialog();
                            mView.showTitle(data.getHead());
                            mView.showContent(data.getContent());
                        }
                    }
                });
        mSubscription.add(sub);
    }

    @Override
    public void onDestroyPresenter() {
        // The null checks make a second call harmless. Unsubscribing first cancels a pending
        // request, so its callbacks no longer run.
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
