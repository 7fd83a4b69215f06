/*
 * Checks the invoice form fields and shows a toast for each failure. It submits the application
 * through the model and, on success, stores the submitted input as JSON in shared preferences.
 * Company invoices (type "1") and personal invoices (type "2") are stored under separate keys, and
 * the getCached methods read them back to prefill the form. Helper callbacks tolerate a cleared
 * view, and the success callback checks mView before it notifies the view.
 */
package com.syvero.transportation.presenter;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syvero.transportation.bean.MuDrawInvoiceApplyInput;
import com.syvero.transportation.bean.MuDrawInvoiceApplyOutput;
import com.syvero.transportation.contract.InvoiceCommitContract;
import com.syvero.transportation.model.MunicipalWalletModel;
import com.syvero.transportation.qrcodescan.utils.JTCXSharedPreferencesUtil;
import com.syvero.transportation.utils.MuWalletUtils;
import com.syvero.tutils.ui.ToastUtil;

import network.common.AbsApiSubscriber;
import network.common.NetError;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class InvoiceCommitPresenter extends BaseMuWalletPresenter implements InvoiceCommitContract.Presenter {

    private static final String TAG = InvoiceCommitPresenter.class.getSimpleName();//InvoiceCommitPresenter

    private InvoiceCommitContract.View mView;

    public InvoiceCommitPresenter(InvoiceCommitContract.View view){
        mView = view;
    }

    @Override
    public void onDestroyPresenter() {
        mView = null;
        super.onDestroyPresenter();
    }

    /**
     * 校验抬头合法性
     * true代表合法，false代表不合法
     */
    @Override
    public boolean checkTitle(String input) {
        if (TextUtils.isEmpty(input)) {
            ToastUtil.showTextViewPrompt("发票抬头不能为空");
            return false;
        } else if (input.length() < 2) {
            ToastUtil.showTextViewPrompt("发票抬头必须大于两位");
            return false;
        }
        return true;
    }

    /**
     * 检测手机号合法性
     * true代表合法，false代表不合法
     */
    @Override
    public boolean checkPhone(String input) {
        if (TextUtils.isEmpty(input)) {
            ToastUtil.showTextViewPrompt("手机号码不能为空");
            return false;
        } else if (!MuWalletUtils.isPhoneNum(input)) {
            ToastUtil.showTextViewPrompt("手机号码格式不正确");
            return false;
        }
        return true;
    }

    /**
     * 校验纳税识别号合法性
     * true代表合法，false代表不合法
     */
    @Override
    public boolean checkTaxId(String input) {
        // Only emptiness is checked, so any non-empty string passes, even " ".
        boolean isTaxIdLegal = true;
        if (TextUtils.isEmpty(input)) {
            ToastUtil.showTextViewPrompt("纳税识别号不能为空");
            isTaxIdLegal = false;
        }
        return isTaxIdLegal;
    }

    @Override
    public void applyInvoice(final MuDrawInvoiceApplyInput input) {

        MunicipalWalletModel.getInstance()
                .drawInvoiceApply(input)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbsApiSubscriber<MuDrawInvoiceApplyOutput>() {
                    @Override
                    protected void onServerError(String msg, int errorCode) {
                        // A server-side failure shows the server's own message rather than a
                        // placeholder.
                        processNext(mView);
                        ToastUtil.showTextViewPrompt(msg);
                    }

                    @Override
                    protected void onNetworkError(NetError error) {
                        // Goes through processError, so code 200011 clears the stored token and
                        // returns to the main activity.
                        processError(mView, error.getException());
                    }

                    @Override
                    protected void onSuccess(MuDrawInvoiceApplyOutput muDrawInvoiceApplyOutput) {
                        processNext(mView);

                        // 缓存本次申请发票数据
                        Gson gson = new Gson();
                        // The whole request input is saved, not the server response, so the next
                        // form can be filled from what the user entered.
                        String data = gson.toJson(input);
                        // Type "1" goes to the company key and "2" to the personal key; any other
                        // type, or null, is not cached.
                        if (isCompany(input.getInvoiceType())) {
                            JTCXSharedPreferencesUtil.getInstance().putInvoiceCommitDataCompany(data);
                        } else if (isSelf(input.getInvoiceType())) {
                            JTCXSharedPreferencesUtil.getInstance().putInvoiceCommitDataSelf(data);
                        }

                        // 回调Activity发票申请成功
                        if (mView != null) {
                            mView.onApplyInvoiceSuccess();
                        }
                    }

                    @Override
                    public void onCompleted() {
                        processComplete(mView);
                    }
                });
    }

    @Override
    public boolean isCompany(String type) {
        // A null type returns false instead of throwing, because the literal is the receiver.
        return "1".equalsIgnoreCase(type);
    }

    @Override
    public boolean isSelf(String type) {
        return "2".equalsIgnoreCase(type);
    }

    /**
     * 获取缓存的发票申请单位发票数据
     */
    @Override
    public MuDrawInvoiceApplyInput getCachedCompanyData() {
        // Returns null when no company application has succeeded yet; otherwise the input of the
        // latest successful company application.
        String data = JTCXSharedPreferencesUtil.getInstance().getInvoiceCommitDataCompany();
        if (!TextUtils.isEmpty(data)) {
            Gson gson = new Gson();
            // Gson rebuilds the object from the JSON that onSuccess wrote with the same Gson
            // defaults.
            return gson.fromJson(data, new TypeToken<MuDrawInvoiceApplyInput>(){}.getType());
        }
        return null;
    }

    /**
     * 获取缓存的发票申请个人发票数据
     */
    @Override
    public MuDrawInvoiceApplyInput getCachedSelfData() {
        // Same as the company variant but reads the personal key, which is written only for type
        // "2".
        String data = JTCXSharedPreferencesUtil.getInstance().getInvoiceCommitDataSelf();
        if (!TextUtils.isEmpty(data)) {
            Gson gson = new Gson();
            return gson.fromJson(data, new TypeToken<MuDrawInvoiceApplyInput>(){}.getType());
        }
        return null;
    }

}
