/*
 * Trims a new nickname, rejects a blank one, and sends it to the server through a SettingModel. On
 * success the name is saved to local preferences, a RefreshRouter refresh is requested, and the
 * Activity finishes with RESULT_OK. On an RxError the mapped user message is shown as a toast. The
 * request runs on an IO thread with callbacks on the main thread. It is held in a
 * CompositeSubscription, which onDestroyPresenter cancels.
 */
package com.syvero.tuser.setting.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.syvero.tuser.R;
import com.syvero.tuser.common.router.RefreshRouter;
import com.syvero.tuser.common.tnp.SetUserInfoInput;
import com.syvero.tuser.common.utils.UserSharedPreferenceUtils;
import com.syvero.tuser.common.utils.errorcode.ErrorCodeUtil;
import com.syvero.tuser.network.exception.RxError;
import com.syvero.tuser.setting.contract.SetNameContract;
import com.syvero.tuser.setting.model.SettingModel;
import com.syvero.tutils.ui.ToastUtil;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class SetNamePresenter implements SetNameContract.Presenter {

    private SetNameContract.View mView;
    private SetNameContract.Model mModel;
    private CompositeSubscription mSubscription;

    public SetNamePresenter(SetNameContract.View mView) {
        this.mView = mView;
        mModel = new SettingModel();
        mSubscription = new CompositeSubscription();
    }

    @Override
    public void updateName(final String name) {
        // Trimming means "   " is rejected as empty and " Ann " is sent as "Ann". The argument
        // must be non-null, or trim throws.
        final String nickName = name.trim();
        if (TextUtils.isEmpty(nickName)) {
            ToastUtil.showTextViewPrompt(mView.getContext().getResources().getString(R.string.user_set_empty_name));
            return;
        }
        SetUserInfoInput input = new SetUserInfoInput();
        input.setNickName(nickName);
        // nickName is the only field set on the input, and the trimmed value is the one sent.
        Subscription modifyNameSubscription = mModel.setUserInfo(input)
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
                        }
                        // Any failure other than an RxError only dismisses the dialog, with no
                        // message.
                        if (e instanceof RxError) {
                            RxError rxError = (RxError) e;
                            if (mView != null) {
                                ToastUtil.showTextViewPrompt(ErrorCodeUtil.getMessage(rxError.errorCode).userMessage);
                            }
                        }
                    }

                    @Override
                    public void onNext(Object obj) {
                        // The local save and the refresh happen only after the server accepts the
                        // name and only while the view is still attached. The name is stored
                        // before the refresh is requested.
                        if (mView != null) {
                            mView.dismissLoadingDialog();
                            // 本地保存修改的昵称
                            UserSharedPreferenceUtils.getInstance().putUserName(nickName);
                            // 更新界面昵称
                            new RefreshRouter().refreshData();
                            ((Activity) mView.getContext()).setResult(Activity.RESULT_OK);
                            ((Activity) mView.getContext()).finish();
                        }
                    }
                });
        mSubscription.add(modifyNameSubscription);
    }

    @Override
    public void onDestroyPresenter() {
        // The request is cancelled before the model and the view are cleared, and the null checks
        // make a repeat call harmless.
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
