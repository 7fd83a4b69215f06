/*
 * Drives the recharge screen: it reads the account balance and decides whether a top-up is
 * allowed, lists fixed recharge amounts from MuWalletConfig, and starts payment in two steps.
 * recharge() asks for a platform auth code. When one comes back, the view receives it through
 * createPayOrder(code) and is expected to call back into createPayOrder(code, amount), which signs
 * the order, sends it, and checks the reply's signature before the view moves on. Every request
 * runs on the io scheduler, reports on the main thread, and is added to the base presenter's
 * mSubscription. onDestroyPresenter clears mView, so calls belong before teardown.
 */
package com.syvero.transportation.presenter;

import android.text.TextUtils;

import com.syvero.transportation.bean.LocalRechargeProductBean;
import com.syvero.transportation.bean.LocalToonProtocolDataBean;
import com.syvero.transportation.bean.MuCreatePayOrderInput;
import com.syvero.transportation.bean.MuCreatePayOrderOutput;
import com.syvero.transportation.bean.MuGetAccountInfoOutput;
import com.syvero.transportation.bean.MuGetAuthCodeOutput;
import com.syvero.transportation.config.MuWalletConfig;
import com.syvero.transportation.contract.RechargeContract;
import com.syvero.transportation.qrcodescan.utils.GenerateSign;
import com.syvero.transportation.qrcodescan.utils.JTCXSharedPreferencesUtil;
import com.syvero.transportation.qrcodescan.utils.MD5Encrypt;
import com.syvero.transportation.utils.MuWalletSPUtil;
import com.syvero.transportation.utils.MuWalletUtils;
import com.syvero.tutils.ui.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import network.common.AbsApiSubscriber;
import network.common.NetError;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RechargePresenter extends BaseMuWalletPresenter implements RechargeContract.Presenter {

    private String TAG = RechargePresenter.class.getSimpleName();

    private RechargeContract.View mView;

    public RechargePresenter(RechargeContract.View view) {
        this.mView = view;
    }

    @Override
    public void checkBalance() {
        mView.showLoadingDialog(true);
        // The loading dialog is shown before the request; each callback then hands mView to the
        // base-class helper that matches the outcome (processNext, processComplete or
        // onlyDissmissLoading).
        Subscription subscription = mModel.getAccountInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbsApiSubscriber<MuGetAccountInfoOutput>() {
                    @Override
                    public void onCompleted() {
                        processComplete(mView);
                    }

                    @Override
                    protected void onSuccess(MuGetAccountInfoOutput muGetAccountInfoOutput) {
                        processNext(mView);
                        if (muGetAccountInfoOutput != null) {
                            // The whole account record is cached in JTCXSharedPreferencesUtil
                            // before the view is updated, though only the balance is used here.
                            JTCXSharedPreferencesUtil.getInstance().setMuGetAccountInfoOutput(muGetAccountInfoOutput);
                            String balance = muGetAccountInfoOutput.getAvaBalance();
                            // avaBalance must parse as a plain integer; a decimal, empty or null
                            // value makes parseInt throw inside onSuccess.
                            int iBalance = Integer.parseInt(balance);
                            // Recharge stays enabled only while the balance plus a margin of 1000
                            // does not exceed MAX_BALANCE. For example, if MAX_BALANCE were 50000,
                            // a balance of 49000 gives 50000 and stays enabled, while 49001 gives
                            // 50001 and disables it. The view also gets the formatted amount and
                            // the raw integer.
                            if (iBalance + 1000 > MuWalletConfig.MAX_BALANCE) {
                                mView.initBalance(false, MuWalletUtils.countShowAmount(balance), iBalance);
                            } else {
                                mView.initBalance(true, MuWalletUtils.countShowAmount(balance), iBalance);
                            }
                        }
                    }

                    @Override
                    protected void onServerError(String errMsg, int errCode) {
                        processNext(mView);
                        ToastUtil.showTextViewPrompt(errMsg);
                    }

                    @Override
                    protected void onNetworkError(NetError error) {
                        onlyDissmissLoading(mView, error.getException());
                        showNoNet(mView);
                    }
                });
        mSubscription.add(subscription);
    }

    /**
     * Recharging always begins with the auth-code lookup; the order itself is created later,
     * through the view.
     */
    @Override
    public void recharge() {
        getAuthCode();
    }

    /**
     * The same constant text fills brief, description, template and title. The signature is
     * computed over a TreeMap that must hold exactly the fields set on input, under the key names
     * shown. Changing a field on one side and not the other makes sysSign disagree with the
     * request.
     */
    @Override
    public void createPayOrder(String code, String amount) {
        MuCreatePayOrderInput input = new MuCreatePayOrderInput();
        input.setAmount(amount);
        input.setOrderBrief("充值");
        input.setOrderDesc("充值");
        input.setOrderTemplate("充值");
        input.setOrderTitle("充值");
        input.setUserPlatAuthCode(code);
        input.setVcardNo(JTCXSharedPreferencesUtil.getInstance().getToonNo());

        // TreeMap keeps keys sorted, so GenerateSign always sees the parameters in the same
        // alphabetical order, whatever order they were put in.
        TreeMap<String, Object> treemap = new TreeMap<String, Object>();
        treemap.put("amount", amount);
        treemap.put("orderBrief", "充值");
        treemap.put("orderDesc", "充值");
        treemap.put("orderTemplate", "充值");
        treemap.put("orderTitle", "充值");
        treemap.put("userPlatAuthCode", code);
        treemap.put("vcardNo", JTCXSharedPreferencesUtil.getInstance().getToonNo());

        // The signing key is the first 8 characters of MD5Encrypt.sign over the card number.
        // checksign derives the same key, so both directions rely on getToonNo() staying the same
        // for the whole call.
        String secretKey = MD5Encrypt.sign(JTCXSharedPreferencesUtil.getInstance().getToonNo(), "").substring(0, 8);
        // The outgoing signature is lowercased; checksign compares case-insensitively, so the
        // reply's signature may use either case.
        String sysSign = GenerateSign.generateAuthSignFromParams(treemap, secretKey).toLowerCase();
        input.setSysSign(sysSign);
        mView.showLoadingDialog(true);
        Subscription subscription = mModel.createPayOrder(input)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbsApiSubscriber<MuCreatePayOrderOutput>() {
                    @Override
                    public void onCompleted() {
                        processComplete(mView);
                    }

                    @Override
                    protected void onSuccess(MuCreatePayOrderOutput muCreatePayOrderOutput) {
                        // The view moves on to payment only when the reply's signature matches. On
                        // a mismatch a fixed toast is shown and processNext is skipped.
                        if (checksign(muCreatePayOrderOutput)) {
                            processNext(mView);
                            mView.gotoGetAuthCodeWithOrderInfo(muCreatePayOrderOutput);
                        } else {
                            ToastUtil.showTextViewPrompt("验签失败");
                        }
                    }

                    @Override
                    protected void onServerError(String errMsg, int errCode) {
                        processNext(mView);
                        ToastUtil.showTextViewPrompt(errMsg);
                    }

                    @Override
                    protected void onNetworkError(NetError error) {
                        processError(mView, error.getException());
                    }

                    // Rebuilds the reply's signature from its seven fields in sorted key order
                    // with the same derived key, then compares it with the reply's sysSign.
                    private boolean checksign(MuCreatePayOrderOutput data) {
                        String sysSign = data.getSysSign();

                        TreeMap<String, Object> treemap = new TreeMap<String, Object>();
                        treemap.put("sign", data.getSign());
                        treemap.put("timestamp", data.getTimestamp());
                        treemap.put("developerId", data.getDeveloperId());
                        treemap.put("data", data.getData());
                        treemap.put("method", data.getMethod());
                        treemap.put("url", data.getUrl());
                        treemap.put("version", data.getVersion());

                        String secretKey = MD5Encrypt.sign(JTCXSharedPreferencesUtil.getInstance().getToonNo(), "").substring(0, 8);
                        String localSysSign = GenerateSign.generateAuthSignFromParams(treemap, secretKey);


                        // An empty locally computed signature always fails, so an empty sysSign
                        // can never pass by matching it.
                        return !TextUtils.isEmpty(localSysSign) && sysSign.equalsIgnoreCase(localSysSign);
                    }
                });
        mSubscription.add(subscription);
    }

    @Override
    public void initToonProtocolData(LocalToonProtocolDataBean bean) {
        MuWalletSPUtil.getInstance().putToonProtocolData(bean);
    }

    @Override
    public void getProducts() {
        // Products come from local configuration, not the network, and reach the view at once.
        List<LocalRechargeProductBean> datas = mockData();
        mView.updateProducts(datas);
    }

    /**
     * Builds one product per entry of MuWalletConfig.rechargeMoney, in array order; a null array
     * yields an empty list.
     */
    private List<LocalRechargeProductBean> mockData() {
        List<LocalRechargeProductBean> result = new ArrayList<>();
        if (MuWalletConfig.rechargeMoney != null) {
            int len = MuWalletConfig.rechargeMoney.length;
            for (int i = 0; i < len; i++) {
                LocalRechargeProductBean item = new LocalRechargeProductBean();
                // Only the first product starts selected: three configured amounts give the flags
                // true, false, false. An empty array leaves nothing selected.
                if (i == 0) {
                    item.setCheck(true);
                } else {
                    item.setCheck(false);
                }
                item.setRechargeValue(MuWalletConfig.rechargeMoney[i]);
                result.add(item);
            }
        }

        return result;
    }

    @Override
    public void onDestroyPresenter() {
        mView = null;
        super.onDestroyPresenter();
    }

    /**
     * Sends the card number and the stored user auth token. If the reply carries a non-empty
     * userPlatAuthCode, the view creates the order at once. Otherwise the view is sent to get a
     * code, along with the whole reply. A null reply does nothing beyond processNext.
     */
    public void getAuthCode() {
        mView.showLoadingDialog(true);
        Map<String, String> input = new HashMap<>();
        input.put("vcardNo", JTCXSharedPreferencesUtil.getInstance().getToonNo());
        input.put("userAuthToken", JTCXSharedPreferencesUtil.getInstance().getUserAuthToken());
        Subscription subscription = mModel.getAuthCode(input)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbsApiSubscriber<MuGetAuthCodeOutput>() {
                    @Override
                    public void onCompleted() {
                        processComplete(mView);
                    }

                    @Override
                    protected void onSuccess(MuGetAuthCodeOutput muGetAuthCodeOutput) {
                        processNext(mView);
                        if (muGetAuthCodeOutput != null) {
                            if (!TextUtils.isEmpty(muGetAuthCodeOutput.getUserPlatAuthCode())) {
                                mView.createPayOrder(muGetAuthCodeOutput.getUserPlatAuthCode());
                            } else {
                                mView.gotoGetAuthCode(muGetAuthCodeOutput);
                            }
                        }
                    }

                    @Override
                    protected void onServerError(String errMsg, int errCode) {
                        processNext(mView);
                        ToastUtil.showTextViewPrompt(errMsg);
                    }

                    @Override
                    protected void onNetworkError(NetError error) {
                        processError(mView, error.getException());
                    }
                });
        mSubscription.add(subscription);
    }
}
