/*
 * Runs the screen that creates or updates a saved address. A location chosen on the map picker
 * arrives through onActivityResult and is kept in bean. addAddress or editAddress then copies that
 * location's address, coordinate and adcodes, plus the typed name, into a UserAddressInput and
 * sends it through SettingModel on an io thread. Results come back on the main thread: success
 * sets RESULT_OK on the passed activity and finishes it, and failure dismisses the loading dialog.
 * Each request's subscription goes into one CompositeSubscription, which onDestroyPresenter
 * unsubscribes before clearing mView.
 */
package com.syvero.tuser.setting.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.syvero.tmstore.bean.TNPUserCommonPosition;
import com.syvero.tuser.R;
import com.syvero.tuser.common.tnp.UserAddressInput;
import com.syvero.tuser.common.utils.UserCommonConfigs;
import com.syvero.tuser.common.utils.errorcode.ErrorCodeUtil;
import com.syvero.tuser.network.exception.RxError;
import com.syvero.tuser.setting.contract.AddOrEditAddressContract;
import com.syvero.tuser.setting.model.SettingModel;
import com.syvero.tutils.ui.ToastUtil;
import com.solbeto.router.AndroidRouter;

import java.util.HashMap;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class AddOrEditAddressPresenter implements AddOrEditAddressContract.Presenter {

    private AddOrEditAddressContract.View mView;
    private AddOrEditAddressContract.Model mModel;
    private CompositeSubscription mSubscription;
    /**
     * Location last returned by the map picker. It is null until onActivityResult receives one,
     * and onDestroyPresenter clears it; addAddress refuses to send while it is null.
     */
    private TNPUserCommonPosition bean;

    public AddOrEditAddressPresenter(AddOrEditAddressContract.View view) {
        mView = view;
        mModel = new SettingModel();
        mSubscription = new CompositeSubscription();
    }

    @Override
    public void addAddress(final Activity activity, String content) {
        if (mView == null) {
            return;
        }

        // Adding needs both a name and a picked location. If either is missing, the same
        // empty-input prompt appears and no request is sent.
        if (TextUtils.isEmpty(content) || bean == null) {
            ToastUtil.showTextViewPrompt(mView.getContext().getResources().getString(R.string.input_content_empty));
            return;
        }

        mView.showLoadingDialog(true);
        // The right button stays disabled while the request is in flight, so a second tap cannot
        // send a duplicate. onError re-enables it; onNext finishes the activity instead.
        mView.setRightBtnIsClick(false);

        UserAddressInput input = new UserAddressInput();
        input.setName(content);
        if (bean != null) {
            input.setAddress(bean.getAddress());
            // Location detail gets the same address string as address, so both fields of the
            // request carry identical text.
            input.setLocationDetail(bean.getAddress());
            input.setLocationCoordinate(bean.getLocationCoordinate());
            input.setAdcodes(bean.getAdcodes());
        }
        // The network call runs on an io thread, and callbacks are delivered on the main thread so
        // they can touch the view and the activity.
        Subscription subscription = mModel.addAddress(input)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Every failure resets the dialog and button; only RxError failures show a
                        // message.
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

                    // Any emitted value counts as success and its payload is ignored; RESULT_OK
                    // goes back to the activity that started this one.
                    @Override
                    public void onNext(Object o) {
                        if (mView != null) {
                            mView.dismissLoadingDialog();
                            activity.setResult(Activity.RESULT_OK);
                            activity.finish();

                        }
                    }
                });

        // Registered here so that onDestroyPresenter can cancel a request that is still pending.
        mSubscription.add(subscription);
    }

    /**
     * Unlike addAddress, only the name is required, and the caller's existing input is modified in
     * place. Location fields are overwritten only when a new location was picked; otherwise the
     * record keeps its old location. This path never disables the right button.
     */
    @Override
    public void editAddress(final Activity activity, UserAddressInput input, String content) {
        if (mView == null) {
            return;
        }

        if (TextUtils.isEmpty(content)) {
            ToastUtil.showTextViewPrompt(mView.getContext().getResources().getString(R.string.input_content_empty));
            return;
        }
        mView.showLoadingDialog(true);
        input.setName(content);
        if (bean != null) {
            input.setAddress(bean.getAddress());
            input.setLocationDetail(bean.getAddress());
            input.setLocationCoordinate(bean.getLocationCoordinate());
            input.setAdcodes(bean.getAdcodes());
        }
        Subscription subscription = mModel.editAddress(input)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof RxError) {
                            RxError rxError = ((RxError) e);
                            if (mView != null) {
                                mView.dismissLoadingDialog();
                                ToastUtil.showTextViewPrompt(ErrorCodeUtil.getMessage(rxError.errorCode).userMessage);
                            }
                        } else if (mView != null) {
                            mView.dismissLoadingDialog();
                        }
                    }

                    @Override
                    public void onNext(Object o) {
                        if (mView != null) {
                            mView.dismissLoadingDialog();
                            activity.setResult(Activity.RESULT_OK);
                            activity.finish();
                        }
                    }
                });

        mSubscription.add(subscription);
    }

    /**
     * Opens the map location picker through AndroidRouter with the view's context, entry type 3
     * and the shared request code, which is the same code onActivityResult filters on.
     */
    @Override
    public void enterLocationMapActivity() {
        HashMap<String, Object> hashMap = new HashMap<>();
        // mView is read without a null check, so this must run before onDestroyPresenter.
        hashMap.put("activity", mView.getContext());
        hashMap.put("enterType", 3);
        hashMap.put("requestCode", UserCommonConfigs.COMMON_REQUEST_CODE);
        AndroidRouter.open("toon", "mapProvider",
                "/openLocationMap", hashMap).call();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results with another request code, or with no intent, leave bean untouched. If the
        // intent lacks the commonLocation extra, bean becomes null, which discards an earlier pick
        // without updating the displayed text.
        if (requestCode == UserCommonConfigs.COMMON_REQUEST_CODE && data != null) {
            bean = (TNPUserCommonPosition) data
                    .getSerializableExtra("commonLocation");

            if (bean != null) {
                mView.updatePositionContent(bean.getAddress());
            }
        }
    }

    /**
     * Unsubscribing stops pending request callbacks. With mView null, any callback that still runs
     * skips its view work through its null checks.
     */
    @Override
    public void onDestroyPresenter() {

        if (bean != null) {
            bean = null;
        }
        if (mView != null) mView = null;
        if (mSubscription != null) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }
}
