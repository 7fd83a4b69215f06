/*
 * Runs a face liveness check on behalf of an H5 page and reports the outcome to it through the
 * presenter's h5OnCallBack, passing the page's str1 value, a result word, a Base64 face image and
 * the SDK code. The constructor parses the page's JSON into requestBean, then builds the loading
 * HUD and the presenter and hooks the back-event bus. startLivingCheck either picks a check SDK at
 * random when offline or asks the presenter for the SDK list when online. Whichever check is
 * started gets mCallBack installed as the shared static callback. Successes, failures, cancels and
 * user backs end in a "true", "false" or "cancel" report.
 */
package com.syvero.toonauth.authentication.logic;

import android.app.Activity;
import android.content.Context;

import base.view.activity.CSTAuthModuleRxBus;

import cn.cloudwalk.libproject.progressHUD.CwProgressHUD;
import cn.cloudwalk.libproject.util.Base64Util;

import com.google.gson.Gson;
import com.syvero.toonauth.R;
import com.syvero.toonauth.authentication.bean.FaceCheckBackEvent;
import com.syvero.toonauth.authentication.bean.JiaZhengH5RequestBean;
import com.syvero.toonauth.authentication.contract.FaceCheckWithPersonInfoContract;
import com.syvero.toonauth.authentication.facecheck.AbstractLivingCheck;
import com.syvero.toonauth.authentication.facecheck.CheckFaceCallBack;
import com.syvero.toonauth.authentication.facecheck.CheckFaceFactor;
import com.syvero.toonauth.authentication.facecheck.CheckFaceTypeUtils;
import com.syvero.toonauth.authentication.presenter.FaceCheckWithPersonInfoPresenter;
import com.syvero.toonauth.authentication.utils.CheckNetUtil;
import com.syvero.toonauth.authentication.view.dialog.AuthenticationResponseDialog;
import com.syvero.toongine.aewebview.jsbridge.ICallBackFunction;

import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * 供给H5调用的扫脸认证
 */
public class FaceCheckLogicForH5 implements FaceCheckWithPersonInfoContract.View {
    private FaceCheckWithPersonInfoPresenter mPresenter;
    /**
     * 加载框
     */
    private CwProgressHUD mProcessDialog;
    private JiaZhengH5RequestBean requestBean;
    private ICallBackFunction function;
    /**
     * Code of the check SDK last started, sent with every report; it stays null until a check has
     * started, so a back event before then reports a null code.
     */
    private String mCheckFaceSdkCode;
    private AbstractLivingCheck mLiveingCheck;
    /**
     * Static, so at most one back-event subscription exists across all instances at a time.
     */
    private static Subscription sBackEventSubscription;

    public FaceCheckLogicForH5(Activity activity, String data, ICallBackFunction function) {
        this.mActivity = activity;
        // The H5 data has to be JSON matching JiaZhengH5RequestBean; its str1 value is echoed back
        // in every report.
        this.requestBean = new Gson().fromJson(data,JiaZhengH5RequestBean.class);
        this.function = function;
        // init reads mActivity, so it has to run after the field is assigned above.
        init();
    }

    private void init() {
        mProcessDialog = CwProgressHUD.create(mActivity)
                .setStyle(CwProgressHUD.Style.SPIN_INDETERMINATE)
                .setCancellable(false)
                .setAnimationSpeed(2)
                .setDimAmount(0.5f);
        mPresenter = new FaceCheckWithPersonInfoPresenter(this);
        // Subscribes once per instance; a new instance releases the previous subscription, so
        // only the latest instance listens for back events.
        registFaceCheckBackEvent();
    }



    public void startLivingCheck() {
        // Offline, a locally chosen random check starts at once; online, the SDK list is
        // requested, and the two invoke methods below start whichever check is picked.
        if(!CheckNetUtil.getNetStatus(mActivity)){
            mLiveingCheck = CheckFaceFactor.randomCreateLivingCheck();
            startLivingCheck(mLiveingCheck);
        }else{
            mPresenter.getSdkList();
        }
    }
    /**
     * Receives the liveness result for whichever check this instance started, because it is
     * installed as the static AbstractLivingCheck callback just before each start.
     */
    CheckFaceCallBack mCallBack = new CheckFaceCallBack() {
        @Override
        public void onSuccess(byte[] bestface) {
            // A null or zero-length face image counts as failure and is reported as "false" with
            // an empty image.
            if (null != bestface && bestface.length > 0) {
                String mBase64Face = Base64Util.encode(bestface);
                mPresenter.h5OnCallBack("true",requestBean.getStr1(),
                        mBase64Face,function,mCheckFaceSdkCode);
            }else {
                mPresenter.h5OnCallBack("false",requestBean.getStr1(),
                        "",function,mCheckFaceSdkCode);
            }
        }

        @Override
        public void onFail() {
            // A failed scan shows a dialog that the back key cannot dismiss and that offers only
            // retry or cancel.
            AuthenticationResponseDialog dialog = new AuthenticationResponseDialog(mActivity, false,
                    mActivity.getResources().getString(R.string.facecheck_scanfail_title),
                    mActivity.getResources().getString(R.string.facecheck_scanfail_content),
                    mActivity.getResources().getString(R.string.facecheck_retry), new AuthenticationResponseDialog.OnDialogClickListener() {
                @Override
                public void doOk() {
                    dismissLoadingDialog();
                    // Retry reruns the whole selection, so network status is checked again and a
                    // different SDK may be chosen this time.
                    startLivingCheck();
                }

                @Override
                public void doCancle() {
                    dismissLoadingDialog();
                    // Cancel reports "cancel" with an empty image and the code of the SDK that
                    // failed.
                    mPresenter.h5OnCallBack("cancel",requestBean.getStr1(),
                            "",function,mCheckFaceSdkCode);
                }
            });
            dialog.setCancelable(false);
            dialog.show();
        }
    };

    /**
     * 使用指定Sdk检测
     * @param check
     */
    private void startLivingCheck(AbstractLivingCheck check){
        // A null check is ignored, so nothing starts and nothing is reported to H5.
        if (null != check){
            mLiveingCheck = check;
            mCheckFaceSdkCode = CheckFaceTypeUtils.getCheckFaceSdkCode(mLiveingCheck);
            // The callback slot is static and shared by every check, so it must be set before
            // starting; the instance that started a check last receives its result.
            AbstractLivingCheck.mCallBack = mCallBack;
            check.startLivingCheck(mActivity);
        }
    }


    /**
     * These contract callbacks do nothing here; this flow reports to H5 only through h5OnCallBack.
     */
    @Override
    public void compareSucc(String pwdFlag, String name, String toonNumber, String cardBase64, String cardFlag) {

    }

    @Override
    public void compareFail(int count, String detailedscore) {

    }

    @Override
    public void compareFail(int count) {

    }

    @Override
    public void promptIdCardHighAuthed() {

    }

    @Override
    public void faceCheckPersonInfoCompareSucc(String returnRandom) {

    }

    @Override
    public void showDisableMsg() {

    }

    @Override
    public void showErrorMsg(String msg) {

    }

    @Override
    public void invokeCheckFaceSdkWithRandom() {
        // Starts a randomly created check, the same choice the offline path makes.
        startLivingCheck(CheckFaceFactor.randomCreateLivingCheck());
    }

    @Override
    public void invokeCheckFaceSdkWithLivingCheck(AbstractLivingCheck checkLiving) {
        startLivingCheck(checkLiving);
    }

    @Override
    public void showLoadingDialog(boolean isCanceled) {
        // isCanceled has no effect, because the HUD was built non-cancellable in init.
        mProcessDialog.show();
    }

    @Override
    public void dismissLoadingDialog() {
        mProcessDialog.dismiss();
    }

    @Override
    public void showNoDataView(int imgId, String text, int customLayoutId, int height) {

    }

    @Override
    public void dismissNoDataView() {

    }

    @Override
    public void setPresenter(FaceCheckWithPersonInfoContract.Presenter presenter) {

    }

    @Override
    public Context getContext() {
        return mActivity;
    }
    public void registFaceCheckBackEvent(){
        if (sBackEventSubscription != null) {
            sBackEventSubscription.unsubscribe();
        }
        sBackEventSubscription = CSTAuthModuleRxBus.getInstance().toObservable(FaceCheckBackEvent.class)
                .filter(new Func1<FaceCheckBackEvent, Boolean>() {
                    @Override
                    public Boolean call(FaceCheckBackEvent faceCheckBackEvent) {
                        // Null events are dropped before the handler runs.
                        return faceCheckBackEvent != null;
                    }
                })
                .subscribe(new Action1<FaceCheckBackEvent>() {
                    // Every back event reports "cancel" to H5, even when no check is running at
                    // that moment.
                    @Override
                    public void call(FaceCheckBackEvent faceCheckBackEvent) {
                        //用户（取消掉）回退，需要给H5返回数据，让H5知道是用户取消操作
                        mPresenter.h5OnCallBack("cancel",requestBean.getStr1(),
                                "",function,mCheckFaceSdkCode);
                    }
                });
    }
    /**
     * Declared last but assigned in the constructor before init runs; mCallBack reads it only when
     * a result arrives.
     */
    private Activity mActivity;
}
