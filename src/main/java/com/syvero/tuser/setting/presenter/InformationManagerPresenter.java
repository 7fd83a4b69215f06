/*
 * Manages the user's list of saved common-information entries: it loads them, deletes one, and
 * opens an add or edit screen. getListCommonInfo fills infoList, and deleteCommonInfo edits that
 * list in place after a successful server delete, so a load must come first. Both requests show a
 * loading dialog, run on io, deliver on the main thread, and are kept in a CompositeSubscription.
 * Their callbacks check mView, so they do nothing after onDestroyPresenter. Add and edit open the
 * same screen with COMMON_REQUEST_CODE; edit passes the entry and add passes null.
 */
package com.syvero.tuser.setting.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.syvero.tuser.common.tnp.UserInformationInput;
import com.syvero.tuser.common.tnp.UserInformationOutput;
import com.syvero.tuser.common.utils.UserCommonConfigs;
import com.syvero.tuser.common.utils.errorcode.ErrorCodeUtil;
import com.syvero.tuser.network.exception.RxError;
import com.syvero.tuser.setting.contract.InformationManagerContract;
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

public class InformationManagerPresenter implements InformationManagerContract.Presenter{

    private InformationManagerContract.Model mModel;
    private InformationManagerContract.View mView;
    private CompositeSubscription mSubscription;
    /**
     * A local copy of the entries being shown; it is null until the first successful load.
     */
    private List<UserInformationInput> infoList;
    public InformationManagerPresenter(InformationManagerContract.View view) {
        mView = view;
        mModel = new SettingModel();
        mSubscription = new CompositeSubscription();
    }
    @Override
    public void getListCommonInfo() {
        mView.showLoadingDialog(true);
        UserInformationInput userInformationInput = new UserInformationInput();
        // The request carries only the TOON_TYPE setting.
        userInformationInput.setToonType(UserCommonConfigs.TOON_TYPE);
        Subscription subscription = mModel.getListCommonInfo(userInformationInput)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<UserInformationOutput>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if(e instanceof RxError) {
                            RxError rxError = (RxError) e;
                            if (mView != null) {
                                mView.dismissLoadingDialog();
                                // Error code "-1" is treated as having no entries: the view gets
                                // null instead of a toast.
                                if(TextUtils.equals(rxError.errorCode, "-1")){
                                    mView.showCommonInformation(null);
                                } else {
                                    ToastUtil
                                            .showTextViewPrompt(ErrorCodeUtil.getMessage(rxError.errorCode).userMessage);
                                }
                            }
                        } else if (mView != null) {
                            mView.dismissLoadingDialog();
                        }
                    }

                    @Override
                    public void onNext(UserInformationOutput userInformationOutput) {
                        if(mView != null ) {
                            // A null response, null data or an empty list all become a new empty
                            // list, so in this path the view always receives a non-null list.
                            if(userInformationOutput == null || userInformationOutput.getData() == null || userInformationOutput.getData().isEmpty()){
                                infoList = new ArrayList<>();
                            }else {
                                infoList = userInformationOutput.getData();
                            }
                            mView.showCommonInformation(infoList);
                            mView.dismissLoadingDialog();
                        }
                    }
                });
        mSubscription.add(subscription);
    }

    @Override
    public void openEditInformation(UserInformationInput commonInformationData) {
        OpenSettingAssist settingAssist = new OpenSettingAssist();
        // The view's context is cast, so it must be an Activity; results come back under
        // COMMON_REQUEST_CODE.
        settingAssist.openAddOrEditInformation((Activity) mView.getContext(),commonInformationData, UserCommonConfigs.COMMON_REQUEST_CODE);
    }

    @Override
    public void deleteCommonInfo(final UserInformationInput commonInformationData) {
        mView.showLoadingDialog(true);
        // This changes the caller's object by setting TOON_TYPE on it before it is sent.
        commonInformationData.setToonType(UserCommonConfigs.TOON_TYPE);
        Subscription subscription = mModel.deleteCommonInfo(commonInformationData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if(e instanceof RxError) {
                            RxError rxError = (RxError) e;
                            if (mView != null) {
                                mView.dismissLoadingDialog();
                                ToastUtil
                                        .showTextViewPrompt(ErrorCodeUtil.getMessage(rxError.errorCode).userMessage);
                            }
                        } else if (mView != null) {
                            mView.dismissLoadingDialog();
                        }
                    }

                    @Override
                    public void onNext(Object data) {
                        if(mView != null ) {
                            // List.remove matches entries by equals. If no held entry equals the
                            // one passed, the list is shown again unchanged.
                            infoList.remove(commonInformationData);
                            mView.showCommonInformation(infoList);
                            mView.dismissLoadingDialog();
                        }
                    }
                });
        mSubscription.add(subscription);
    }

    @Override
    public void openAddInformation() {
        OpenSettingAssist settingAssist = new OpenSettingAssist();
        // Passing null data opens the shared screen in add mode rather than edit mode.
        settingAssist.openAddOrEditInformation((Activity) mView.getContext(), null, UserCommonConfigs.COMMON_REQUEST_CODE);
    }

    @Override
    public void onDestroyPresenter() {
        if(infoList != null) {
            infoList = null;
        }
        if(mSubscription != null){
            mSubscription.unsubscribe();
            mSubscription = null;
        }
        if(mView != null) {
            mView = null;
        }
    }
}
