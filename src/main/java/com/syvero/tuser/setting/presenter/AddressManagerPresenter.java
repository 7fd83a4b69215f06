/*
 * Loads and maintains the list of saved addresses shown by an address-management screen, and opens
 * the add/edit address screen. getListCommonInfo fetches the list through SettingModel and caches
 * it in infoList before handing it to the view. deleteAddress sends a delete request and, on
 * success, removes the same entry from that cache and shows the list again, so a successful load
 * must come first. Both requests run on an io thread, report on the main thread, and are tracked
 * in one CompositeSubscription that onDestroyPresenter unsubscribes.
 */
package com.syvero.tuser.setting.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.syvero.tuser.common.tnp.UserAddressInput;
import com.syvero.tuser.common.tnp.UserAddressOutput;
import com.syvero.tuser.common.utils.UserCommonConfigs;
import com.syvero.tuser.common.utils.errorcode.ErrorCodeUtil;
import com.syvero.tuser.network.exception.RxError;
import com.syvero.tuser.setting.contract.AddressManagerContract;
import com.syvero.tuser.setting.model.SettingModel;
import com.syvero.tuser.setting.mutual.OpenSettingAssist;
import com.syvero.tutils.ui.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class AddressManagerPresenter implements AddressManagerContract.Presenter {

    private AddressManagerContract.View mView;
    private AddressManagerContract.Model mModel;
    private CompositeSubscription mSubscription;
    /**
     * List shared by loading and deleting. It is null until the first successful load, and the
     * view is always given this same list after a load or delete succeeds.
     */
    private List<UserAddressInput> infoList;

    public AddressManagerPresenter(AddressManagerContract.View view) {
        mView = view;
        mModel = new SettingModel();
        mSubscription = new CompositeSubscription();
    }

    @Override
    public void getListCommonInfo() {

        mView.showLoadingDialog(true);
        Subscription subscription = mModel.getListCommonAddress()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<UserAddressOutput>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof RxError) {
                            RxError rxError = ((RxError) e);
                            if (mView != null) {
                                mView.dismissLoadingDialog();
                                // Error code "-1" is treated as an empty result: the view receives
                                // null instead of seeing a toast, and infoList keeps its previous
                                // value.
                                if (TextUtils.equals(rxError.errorCode, "-1")) {
                                    mView.showCommonInformation(null);
                                } else {
                                    ToastUtil.showTextViewPrompt(ErrorCodeUtil.getMessage(rxError.errorCode).userMessage);
                                }
                            }
                        } else if (mView != null) {
                            mView.dismissLoadingDialog();
                        }
                    }

                    @Override
                    public void onNext(UserAddressOutput data) {
                        if (mView != null) {
                            // A null response, a null list or an empty list all become a fresh
                            // empty ArrayList. That way the view and any later delete work on a
                            // non-null list.
                            if (data != null && data.getAddrInfos() != null && !data.getAddrInfos().isEmpty()) {
                                infoList = data.getAddrInfos();
                            } else {
                                infoList = new ArrayList<>();
                            }
                            mView.showCommonInformation(infoList);
                            mView.dismissLoadingDialog();
                        }
                    }

                });
        mSubscription.add(subscription);
    }

    @Override
    public void openEditInformation(UserAddressInput info) {
        // Starts the add/edit address screen with the chosen entry and the shared request code;
        // openAddInformation makes the same call with null in place of the entry.
        new OpenSettingAssist().openAddOrEditAddress((Activity) mView.getContext(), info, UserCommonConfigs.COMMON_REQUEST_CODE);
    }

    @Override
    public void deleteAddress(final UserAddressInput info) {
        mView.showLoadingDialog(true);
        Subscription subscription = mModel.deleteAddrInfo(info)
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
                            // Removes the entry using UserAddressInput's equality and then
                            // redisplays the cached list. This requires getListCommonInfo to have
                            // succeeded first, since infoList is otherwise null.
                            infoList.remove(info);
                            mView.showCommonInformation(infoList);
                            mView.dismissLoadingDialog();
                        }
                    }
                });
        mSubscription.add(subscription);
    }

    @Override
    public void openAddInformation() {
        new OpenSettingAssist().openAddOrEditAddress((Activity) mView.getContext(), null, UserCommonConfigs.COMMON_REQUEST_CODE);
    }

    /**
     * Cancels pending load or delete callbacks and drops the cache and the view reference.
     */
    @Override
    public void onDestroyPresenter() {
        if (infoList != null) infoList = null;
        if (mSubscription != null) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
        if (mView != null) mView = null;

    }
}
