/*
 * Drives a transit QR-code screen and produces one of two codes. The offline bus code is built and
 * SM2-signed on the device from cached certificate, risk-control and account data. The subway code
 * is fetched from the server and accepted only if its signature matches one derived locally. A
 * typical bus flow runs getOnlineAccountInfo, then generateBusOperation, then either
 * getOnlinePlatformSign or generateBusQRCode; when risk data is missing, generateBusQRCode calls
 * getRiskControl, which chains through getOnlinePlatformSign back into generateBusQRCode. State is
 * shared through the JTCXSharedPreferencesUtil cache, and the risk list is read by position (2
 * minimum balance, 3 refresh seconds, 5 offline cap, 6 subway balance hint). Every request works
 * on the io scheduler, reports on the main thread and is kept in mSubscriptions until
 * onDestroyPresenter.
 */
package com.syvero.transportation.qrcodescan.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.google.gson.Gson;
import com.syvero.toon.view.bean.TCommonDialogBean;
import com.syvero.toongine.nativeapi.common.qrcode.QRCodeUtil;
import com.syvero.transportation.R;
import com.syvero.transportation.bean.MuCheckInnerWhiteInput;
import com.syvero.transportation.bean.MuCheckInnerWhiteOutput;
import com.syvero.transportation.bean.MuCreateSubwayQrCodeOutput;
import com.syvero.transportation.bean.MuGetAccountInfoOutput;
import com.syvero.transportation.bean.MuGetOAuthParamInput;
import com.syvero.transportation.bean.MuGetOAuthParamOutput;
import com.syvero.transportation.bean.MuGetPlatformSignIutput;
import com.syvero.transportation.bean.MuGetPlatformSignOutput;
import com.syvero.transportation.bean.MuGetQureyRiskRegulateOutput;
import com.syvero.transportation.bean.MuOpenAccountOutput;
import com.syvero.transportation.model.MunicipalWalletModel;
import com.syvero.transportation.qrcodescan.bean.BsQrCode;
import com.syvero.transportation.qrcodescan.contract.QrCodeScannerContract;
import com.syvero.transportation.qrcodescan.utils.ByteUtils;
import com.syvero.transportation.qrcodescan.utils.CheckNetUtil;
import com.syvero.transportation.qrcodescan.utils.CodeUtils;
import com.syvero.transportation.qrcodescan.utils.FormatUtils;
import com.syvero.transportation.qrcodescan.utils.GenerateSign;
import com.syvero.transportation.qrcodescan.utils.IDUtils;
import com.syvero.transportation.qrcodescan.utils.JTCXSharedPreferencesUtil;
import com.syvero.transportation.qrcodescan.utils.MD5Encrypt;
import com.syvero.toongine.common.utils.NetWorkUtils;
import com.syvero.transportation.qrcodescan.utils.PlatformSignUtils;
import com.syvero.tcontactcommon.utils.SharedPreferencesUtil;
import com.syvero.tutils.ui.ToastUtil;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Resolve;
import com.cytavio.sdk.ApiV1;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TreeMap;

import network.common.AbsApiSubscriber;
import network.common.NetError;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class QrCodeScannerPresenter implements QrCodeScannerContract.Presenter {
    /**
     * Subtracted from qrCreateTime in getEncodeQRCode after the server time offset has been added,
     * so the code's creation time sits slightly before the adjusted clock.
     */
    private static final int MACHINES_TOOL_TIMEOFFSET = 5;      // 二维码创建时间回拨的秒数
    private Context context;
    private QrCodeScannerContract.View view;
    private Activity activity;
    private CompositeSubscription mSubscriptions;
    /**
     * One timer per presenter, handed out by refreshQrcode; once it is cancelled, java.util.Timer
     * rejects any later schedule with IllegalStateException, so a new presenter is needed to
     * restart refreshing.
     */
    private Timer timer = new Timer();
    //上次点击时间
    private static long mLastClickTime;

    /**
     * The Activity supplies resources, network checks and the context for ApiV1 key calls; the
     * subscription container made here is released only by onDestroyPresenter.
     */
    public QrCodeScannerPresenter(QrCodeScannerContract.View view, Activity context) {
        this.view = view;
        this.activity = context;
        mSubscriptions = new CompositeSubscription();
    }

    @Override
    public void generateBusQRCode() {
        // Generation needs more than three cached risk entries, because entries 2 and 3 are read
        // here and in getEncodeQRCode; with fewer, the list is refetched, and that chain re-enters
        // this method once a certificate has been stored.
        List<MuGetQureyRiskRegulateOutput> muGetQureyRiskRegulateOutputs = JTCXSharedPreferencesUtil.getInstance().getMuGetQureyRiskRegulateOutput();
        if (muGetQureyRiskRegulateOutputs == null || muGetQureyRiskRegulateOutputs.size() <= 3) {
            // Offline with no usable risk data, nothing can be built, so the view gets status 2
            // and an empty code.
            if (!NetWorkUtils.isNetworkAvailable(activity.getApplicationContext())) {
                if (view != null) {
                    view.setCurStatus(2);
                    view.showQrcode(null);
                }
                return;
            }
            getRiskControl();
        } else {
            MuGetAccountInfoOutput muGetAccountInfoOutput = JTCXSharedPreferencesUtil.getInstance().getMuGetAccountInfoOutput();
            MuGetQureyRiskRegulateOutput muGetQureyRiskRegulateOutput = muGetQureyRiskRegulateOutputs.get(2);
            int avaBalance = 0;
            if (muGetAccountInfoOutput != null && muGetAccountInfoOutput.getAvaBalance() != null) {
                // The balance is cached as a string and parsed with Integer.valueOf; a missing
                // value counts as 0, while a non-numeric one throws NumberFormatException out of
                // this method.
                avaBalance = Integer.valueOf(muGetAccountInfoOutput.getAvaBalance());
            }
            // The offline cap is rewritten into the cached certificate before any QR code is
            // built, so getEncodeQRCode reads a qrAmt that matches the current balance.
            updateOffLineMaxConsume(muGetQureyRiskRegulateOutputs, avaBalance);
            //先判断账户状态
            if (muGetAccountInfoOutput != null && !"00".equals(muGetAccountInfoOutput.getAccountStatus())) {
                if (view != null) {
                    view.setCurStatus(0);
                    view.setForbidden(true);
                    view.showQrcode(null);
                    view.showForbiddenToast();
                }
            } else {
                //账户余额大于0，且满足风控要求的最低余额
                if (avaBalance > 0 && (muGetAccountInfoOutput == null || muGetQureyRiskRegulateOutputs.get(2).getInuse() != 1
                        || Integer.valueOf(muGetQureyRiskRegulateOutput.getUnitValue()) <= avaBalance)) {
                    if (muGetQureyRiskRegulateOutputs.get(2).getInuse() == 0 && avaBalance <= 0) {
                        //本功能尚未开通
                        if (view != null) {
                            view.setCurStatus(1);
                            settingBalanceTextLayout(muGetQureyRiskRegulateOutputs.get(2));
                            view.showQrcode(null);
                        }
                    } else {
                        // Status 3 marks a locally built bus code; getEncodeQRCode returns null
                        // whenever any input or the signing step is missing.
                        String encodeQRCode = getEncodeQRCode();
                        showQrcode(encodeQRCode, 3);
                    }
                } else {
                    //余额不足
                    if (view != null) {
                        view.setCurStatus(1);
                        settingBalanceTextLayout(muGetQureyRiskRegulateOutputs.get(2));
                        view.showQrcode(null);
                    }
                }
            }
        }
    }

    /**
     * The hint is shown only for an in-use entry with a positive unitValue, which is divided by
     * 100 using integer division (250 shows as 2); callers check view for null before calling, and
     * this method does not.
     */
    private void settingBalanceTextLayout(MuGetQureyRiskRegulateOutput muGetQureyRiskRegulateOutput) {
        if (muGetQureyRiskRegulateOutput.getInuse() == 1 && Integer.valueOf(muGetQureyRiskRegulateOutput.getUnitValue()) > 0) {
            view.settingBalanceTextLayout(true, Integer.valueOf(muGetQureyRiskRegulateOutput.getUnitValue()) / 100);
        } else {
            view.settingBalanceTextLayout(false, 0);
        }
    }

    /**
     * Synchronized so that overlapping callback and button paths draw one code at a time; each
     * call decodes the logo again and renders a 200x200 bitmap with it, logging the render time.
     * Status 3 is used for bus codes, and 4 or 5 for subway codes without or with an out time.
     */
    private synchronized void showQrcode(String encodeQRCode, int status) {
        view.setCurStatus(status);
        Resources res = activity.getResources();
        Bitmap bmp = BitmapFactory.decodeResource(res, R.drawable.logo_fu);
        long currentTimeMillis = System.currentTimeMillis();
        final Drawable qrBitmap = new BitmapDrawable(null, QRCodeUtil.getQrcodeBitmap(encodeQRCode, 200, 200, 0, bmp));
        long currentTimeMillis1 = System.currentTimeMillis();
        long runTime = currentTimeMillis1 - currentTimeMillis;
        Log.d("jtcx", "runTime is : " + runTime);
        view.showQrcode(qrBitmap);
    }

    /**
     * Adding 0.5 before the int cast rounds to the nearest pixel, for example 10dp at density 2.75
     * gives 27.5 + 0.5 = 28.
     */
    private int dp2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    @Override
    public void generateSubwayQRCode() {
//     防止多次点击
        if (isFastDouble()) {
            return;
        }
        //判断网络
        if (!NetWorkUtils.isNetworkAvailable(activity)) {
            ToastUtil.showTextViewPrompt("网络连接出现问题，请检查您的网络设置");
            return;
        }
        MunicipalWalletModel muWalletModel = new MunicipalWalletModel();
        Map<String, String> map = new HashMap<>();
        // The request carries the cached user number and the user auth token; a server-side token
        // failure arrives as error 200011, handled below.
        map.put("vcardNo", JTCXSharedPreferencesUtil.getInstance().getToonNo());
        map.put("userAuthToken", JTCXSharedPreferencesUtil.getInstance().getUserAuthToken());
        Subscription subscription = muWalletModel.getSubwayQrCode(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbsApiSubscriber<MuCreateSubwayQrCodeOutput>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    protected void onSuccess(MuCreateSubwayQrCodeOutput muCreateSubwayQrCodeOutput) {
                        System.out.println(muCreateSubwayQrCodeOutput.toString());
                        // The view is null after onDestroyPresenter, so late responses are dropped
                        // here.
                        if (view == null) {
                            return;
                        }
                        // settingLayout runs on every outcome so that the subway tab is always
                        // selected and the forbidden flag is reset before the new status is set.
                        settingLayout();
                        if (muCreateSubwayQrCodeOutput != null) {
                            // A code whose signature does not match is never shown; only a toast
                            // reports it.
                            boolean isSign = checksign(muCreateSubwayQrCodeOutput);
                            if (isSign) {
                                // A non-empty outTime sends the time to the view and uses status
                                // 5; otherwise status 4 is used.
                                if (!TextUtils.isEmpty(muCreateSubwayQrCodeOutput.getOutTime())) {
                                    view.setOutTime(muCreateSubwayQrCodeOutput.getOutTime());
                                    showQrcode(muCreateSubwayQrCodeOutput.getQrCodeStr(), 5);
                                } else {
                                    showQrcode(muCreateSubwayQrCodeOutput.getQrCodeStr(), 4);
                                }
                            } else {
                                ToastUtil.showTextViewPrompt("验签失败");
                            }
                        }
                    }

                    @Override
                    protected void onNetworkError(NetError error) {
                        // Any transport failure shows status 2 with an empty code.
                        Log.d("jtcx onNetworkError:", error.getException().toString());
                        settingLayout();
                        view.setCurStatus(2);
                        view.showQrcode(null);
                    }

                    //验签
                    private boolean checksign(MuCreateSubwayQrCodeOutput muCreateSubwayQrCodeOutput) {
                        // The verification key is the first eight characters of MD5Encrypt.sign
                        // over the cached user number; the TreeMap keeps the parameters in sorted
                        // key order for GenerateSign.
                        String sign = muCreateSubwayQrCodeOutput.getSign();
                        TreeMap<String, Object> treemap = new TreeMap<String, Object>();
                        treemap.put("qrCodeStr", muCreateSubwayQrCodeOutput.getQrCodeStr());
                        // outTime joins the signed parameters only when non-empty, matching the
                        // fields the response actually carried.
                        if (!TextUtils.isEmpty(muCreateSubwayQrCodeOutput.getOutTime())) {
                            treemap.put("outTime", muCreateSubwayQrCodeOutput.getOutTime());
                        }
                        String authKey = MD5Encrypt.sign(JTCXSharedPreferencesUtil.getInstance().getToonNo(), "");
                        String usedAuthKey = authKey.substring(0, 8);
                        String localSign = GenerateSign.generateAuthSignFromParams(treemap, usedAuthKey);
                        // An empty server signature always fails, and the comparison ignores case,
                        // so hex in either case is accepted.
                        if (!TextUtils.isEmpty(sign) && sign.equalsIgnoreCase(localSign)) {
                            return true;
                        } else {
                            return false;
                        }
                    }

                    @Override
                    protected void onServerError(String msg, int errorCode) {
                        // Server codes map to view states: 214014, 214001, 215000 and unknown
                        // codes give status 2; 214007 gives forbidden status 0; 200011 clears the
                        // token, then gives status 2; 214004 gives status 1 with a balance hint;
                        // 214018 gives status 6; 214020 only shows a toast and leaves the layout
                        // unchanged.
                        switch (errorCode) {
                            case 214014: //该账户不存在
                                System.out.println("该账户不存在");
                                settingLayout();
                                view.setCurStatus(2);
                                view.showQrcode(null);
                                break;
                            case 214007://账户冻结
                                System.out.println("账户冻结");
                                settingLayout();
                                view.setForbidden(true);
                                view.setCurStatus(0);
                                view.showQrcode(null);
                                view.showForbiddenToast();
                                break;
                            case 200011: //token认证失败
                                System.out.println("token认证失败");
                                settingLayout();
                                // toRedirecturl runs first, so the stored token is cleared and
                                // view.returnOperation is called before the status is set.
                                toRedirecturl(errorCode);
                                view.setCurStatus(2);
                                view.showQrcode(null);
                                break;
                            case 214004://账户余额不足
                                System.out.println("账户余额不足");
                                settingLayout();
                                //按风控参数显示余额提示
                                List<MuGetQureyRiskRegulateOutput> muGetQureyRiskRegulateOutputs = JTCXSharedPreferencesUtil.getInstance().getMuGetQureyRiskRegulateOutput();
                                // The subway balance hint comes from risk entry 6, so the list
                                // needs at least seven entries; otherwise status 1 is shown with
                                // no hint change.
                                if (muGetQureyRiskRegulateOutputs != null && muGetQureyRiskRegulateOutputs.size() > 6) {
                                    MuGetQureyRiskRegulateOutput muGetQureyRiskRegulateOutput = muGetQureyRiskRegulateOutputs.get(6);
                                    if (muGetQureyRiskRegulateOutput != null) {
                                        settingBalanceTextLayout(muGetQureyRiskRegulateOutput);
                                    }
                                }
                                view.setCurStatus(1);
                                view.showQrcode(null);
                                break;
                            case 214001://参数不正确
                                System.out.println("参数不正确");
                                settingLayout();
                                view.setCurStatus(2);
                                view.showQrcode(null);
                                break;
                            case 215000://服务器异常
                                System.out.println("服务器异常");
                                settingLayout();
                                view.setCurStatus(2);
                                view.showQrcode(null);
                                break;
                            case 214020:
                                ToastUtil.showTextViewPrompt("此功能尚在内部测试期间，敬请期待！");
                                break;
                            case 214018:
                                System.out.println("有未结束行程单");
                                settingLayout();
                                view.setCurStatus(6);
                                view.showQrcode(null);
                                break;
                            default:
                                settingLayout();
                                view.setCurStatus(2);
                                view.showQrcode(null);
                                break;
                        }
                    }

                    // Common reset applied before each subway result: the forbidden flag is
                    // cleared, subway (index 2) becomes the current button and only the subway
                    // button layout is enabled.
                    private void settingLayout() {
                        view.setForbidden(false);
                        view.setCurBtnClick(2);
                        view.setBtnClick(true);
                        view.settingRecordTextLayout(R.id.subway_btn);
                        view.settingBtnLayout(false, true, false);
                    }
                });
        mSubscriptions.add(subscription);
    }

    /** 按风控参数和账户余额更新缓存的离线消费金额上限 */
    private void updateOffLineMaxConsume(List<MuGetQureyRiskRegulateOutput> muGetQureyRiskRegulateOutputs, int avaBalance) {
        //        取缓存的平台证书信息（含离线最大消费金额）
        MuGetPlatformSignOutput muGetPlatformSignOutput = JTCXSharedPreferencesUtil.getInstance().getMuGetPlatformSignOutput();


        // Worked cases with entry 5 in use and unitValue 500: balance 300 sets cap 300, balance
        // 800 sets cap 501, and balance 0 matches neither branch, so the cap is left unchanged.
        // With entry 5 not in use, a balance of 0 or less sets cap 1 and any other balance sets
        // 500. With no entry 5, the cap is the balance itself, which may be 0.
        if (muGetQureyRiskRegulateOutputs != null && muGetQureyRiskRegulateOutputs.size() > 5) {
            MuGetQureyRiskRegulateOutput muGetQureyRiskRegulateOutput = muGetQureyRiskRegulateOutputs.get(5);
            if (muGetQureyRiskRegulateOutput != null) {
                int unitvalue = Integer.valueOf(muGetQureyRiskRegulateOutput.getUnitValue());
                if (muGetQureyRiskRegulateOutput.getInuse() == 1) {
                    if (unitvalue >= avaBalance && avaBalance > 0) {
                        saveOlMaxConsume(String.valueOf(avaBalance), muGetPlatformSignOutput);
                    } else if (avaBalance > unitvalue) {
                        unitvalue = unitvalue + 1;
                        saveOlMaxConsume(String.valueOf(unitvalue), muGetPlatformSignOutput);
                    }
                } else {
                    if (avaBalance <= 0) {
                        saveOlMaxConsume(String.valueOf(1), muGetPlatformSignOutput);
                    } else {
                        saveOlMaxConsume(String.valueOf(unitvalue), muGetPlatformSignOutput);
                    }
                }
            }
        } else {
            saveOlMaxConsume(String.valueOf(avaBalance), muGetPlatformSignOutput);
        }


    }

    /** 保存离线消费金额上限 maxConsume*/
    private void saveOlMaxConsume(String maxConsume, MuGetPlatformSignOutput muGetPlatformSignOutput) {
        // The cap is stored inside the cached certificate object, which is where getEncodeQRCode
        // reads qrAmt from; with no certificate cached, nothing is written.
        if (muGetPlatformSignOutput != null) {
            muGetPlatformSignOutput.setOlMaxConsume(maxConsume);
            boolean isSuc = JTCXSharedPreferencesUtil.getInstance().setMuGetPlatformSignOutput(muGetPlatformSignOutput);
            Log.e("jtcx", "保存离线消费金额上限maxConsume ：= " + maxConsume + ",isSuc = " + isSuc);
        }
    }


    /**
     * Returns a payload for a fresh bus code, or null when the certificate, ID number, public key
     * or any certificate field is missing, or when building or signing throws.
     */
    private String getEncodeQRCode() {
        MuGetPlatformSignOutput muGetPlatformSignOutput = JTCXSharedPreferencesUtil.getInstance().getMuGetPlatformSignOutput();
        if (muGetPlatformSignOutput == null) {
            return null;
        }
        MuGetAccountInfoOutput muGetAccountInfoOutput = JTCXSharedPreferencesUtil.getInstance().getMuGetAccountInfoOutput();
        MuOpenAccountOutput muOpenAccountOutput = JTCXSharedPreferencesUtil.getInstance().getMuOpenAccountOutput();
        String userIdCard = null;     //身份证号，用于SM2签名
        String qrCode = "";
//        qrValidTime (整形)
        int qrValidTime = 0;
        List<MuGetQureyRiskRegulateOutput> muGetQureyRiskRegulateOutputs = JTCXSharedPreferencesUtil.getInstance().getMuGetQureyRiskRegulateOutput();
        // Base validity from risk entry 3: in use and non-zero gives its value, in use and zero
        // gives 0, and not in use gives its value; the current validity time and the server offset
        // are added further down.
        if (muGetQureyRiskRegulateOutputs != null && muGetQureyRiskRegulateOutputs.size() > 3) {
            if (muGetQureyRiskRegulateOutputs.get(3).getInuse() == 1) {
                if (Integer.valueOf(muGetQureyRiskRegulateOutputs.get(3).getUnitValue()) != 0) {
                    qrValidTime = Integer.valueOf(muGetQureyRiskRegulateOutputs.get(3).getUnitValue());
                }
            } else {
                qrValidTime = Integer.valueOf(muGetQureyRiskRegulateOutputs.get(3).getUnitValue());
            }
        }
        //qrAmt取缓存中的离线最大消费金额
        int qrAmt = Integer.valueOf(muGetPlatformSignOutput.getOlMaxConsume());
        //账户信息和开户信息中都没有身份证号时不生成
        if (muGetAccountInfoOutput != null && TextUtils.isEmpty(muGetAccountInfoOutput.getUserIdNo())
                && muOpenAccountOutput != null && TextUtils.isEmpty(muOpenAccountOutput.getUserIdNo())) {
            return null;
        }
        // The ID number from opening the account takes precedence over the one from account info;
        // it selects the SM2 key pair that ApiV1 signs with.
        if (muOpenAccountOutput != null && !TextUtils.isEmpty(muOpenAccountOutput.getUserIdNo())) {
            userIdCard = muOpenAccountOutput.getUserIdNo();
        } else if (muGetAccountInfoOutput != null && !TextUtils.isEmpty(muGetAccountInfoOutput.getUserIdNo())) {
            userIdCard = muGetAccountInfoOutput.getUserIdNo();
        }
        //公钥为空时不生成
        String fuzhouPublicKey = JTCXSharedPreferencesUtil.getInstance().getEfuzhouPublicKey();
        if (TextUtils.isEmpty(fuzhouPublicKey)) {
            return null;
        }


        //证书信息不完整时直接返回空。
        if (TextUtils.isEmpty(muGetPlatformSignOutput.getExpirationTime()) || TextUtils.isEmpty(muGetPlatformSignOutput.getEndTime())
                || TextUtils.isEmpty(muGetPlatformSignOutput.getOlMaxConsume()) || TextUtils.isEmpty(muGetPlatformSignOutput.getPlatformCode())
                || TextUtils.isEmpty(muGetPlatformSignOutput.getQrIdentCode()) || TextUtils.isEmpty(muGetPlatformSignOutput.getSignNo())
                || TextUtils.isEmpty(muGetPlatformSignOutput.getUserIdentCode()) || TextUtils.isEmpty(muGetPlatformSignOutput.getPlatformSign())) {

            return null;
        }

        //数值转换
        BsQrCode bsQrCode = new BsQrCode();
        // Version 1 and key type 2 are fixed values written into every bus code.
        bsQrCode.setVersion(1);

        bsQrCode.setKeyType(2);

        bsQrCode.setPublicKey(fuzhouPublicKey);
        String qrOrgId = muGetPlatformSignOutput.getPlatformCode();
        bsQrCode.setQrOrgId(qrOrgId);

        //有效期
        bsQrCode.setValidTime(Integer.valueOf(muGetPlatformSignOutput.getExpirationTime()));
        //算法加密对象标识
        bsQrCode.setCertNo(muGetPlatformSignOutput.getSignNo());
        //秘钥对 中 平台秘钥的签名
        String qrSign = muGetPlatformSignOutput.getPlatformSign();
        bsQrCode.setCertSign(qrSign);

        /**
         * qrid 本次二维码的唯一标识 注意，这个不是一笔交易的唯一标识。
         */

        String qrId = IDUtils.newGUID();
        bsQrCode.setQrId(qrId);
        /**
         * qrCreateTime (创建时间),
         */
        int createTime = ByteUtils.getCreateTime(FormatUtils.getNowDateTime());
        int timeOffet = JTCXSharedPreferencesUtil.getInstance().getTimeOffset();
        createTime = createTime + timeOffet - MACHINES_TOOL_TIMEOFFSET;
        bsQrCode.setQrCreateTime(createTime);
        Log.e("jtcx", "二维码创建时间createTime ：= " + createTime);

        // The validity end receives the same server offset as the creation time but not the
        // five-second rollback.
        qrValidTime += ByteUtils.getValidTime(FormatUtils.getNowDateTime()) + timeOffet;
        bsQrCode.setQrValidTime(qrValidTime);
        Log.e("jtcx", "二维码过期时间validTime ：= " + qrValidTime);

        /**
         * qrUserId  (个人ID)
         */
        String qrUserId = muGetPlatformSignOutput.getUserIdentCode();
        bsQrCode.setQrUserId(qrUserId);

        /**
         * qrAmt  离线最大消费金额
         */
        bsQrCode.setQrAmt(qrAmt);

        /**
         * qrBuzzInfo (业务数据)
         */
        String businessData = "0001000000000000000000000000000000000000000000000000000000000000";
        bsQrCode.setQrBuzzInfo(businessData);
//        签名串 = 证书签名 + 二维码标识 + 创建时间 + 过期时间 + 用户标识 + 金额 + 业务数据，均为16进制串
        try {
            // Field order here is the order that gets signed; the certificate signature and user
            // code are Base64-decoded to hex, and a malformed Base64 value throws
            // IllegalArgumentException, which the catch below turns into a null result.
            String qrsignStr = ByteUtils.bytes2HexString(Base64.decode(qrSign, Base64.NO_WRAP))
                    + qrId
                    + ByteUtils.int2HexString(createTime)
                    + ByteUtils.int2HexString(qrValidTime)
                    + ByteUtils.bytes2HexString(Base64.decode(qrUserId, Base64.NO_WRAP))
                    + ByteUtils.amount2Hex(qrAmt)
                    + businessData;
            String s = Base64.encodeToString((qrsignStr.getBytes()), Base64.NO_WRAP);
            String int2HexString = ByteUtils.int2HexString(Integer.valueOf(27810911));
            byte[] decode = ByteUtils.hexString2Bytes(int2HexString);
            String encodeToString = Base64.encodeToString(decode, Base64.NO_WRAP);
//            用SM2私钥对签名串签名
            String qrsignNew = ApiV1.getSm2SignForBase64EncodedData(activity.getApplicationContext(), userIdCard, Base64.encodeToString(ByteUtils.hexString2Bytes(qrsignStr), Base64.NO_WRAP));
            Log.e("jtcx", "qrsignNew ：= " + qrsignNew);
            bsQrCode.setQrSign(qrsignNew);

            Gson gson = new Gson();
            gson.toJson(bsQrCode);
            // CodeUtils.encodeBase64 serialises the completed bean into the string drawn by
            // showQrcode.
            qrCode = CodeUtils.encodeBase64(bsQrCode);
        } catch (Exception e) {
            // Any failure while signing or encoding yields null rather than a partial code.
            qrCode = null;
            e.printStackTrace();
        }
        return qrCode;

    }

    @Override
    public Timer refreshQrcode(final Handler handler) {

        // Each tick only posts message what = 1 to the caller's handler, so the redraw runs on
        // that handler's thread.
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 1;
                handler.sendMessage(message);
            }
        };

        // With entry 3 in use and, say, value 60, the task first fires after 60000 ms and then
        // every 60000 ms; an in-use value of 0, or a missing entry, leaves nothing scheduled; not
        // in use cancels the timer. Every call adds one more periodic task to the same timer.
        List<MuGetQureyRiskRegulateOutput> muGetQureyRiskRegulateOutputs = JTCXSharedPreferencesUtil.getInstance().getMuGetQureyRiskRegulateOutput();
        if (muGetQureyRiskRegulateOutputs != null && muGetQureyRiskRegulateOutputs.size() > 3) {
            if (muGetQureyRiskRegulateOutputs.get(3).getInuse() == 1) {
                if (Integer.valueOf(muGetQureyRiskRegulateOutputs.get(3).getUnitValue()) != 0) {
                    timer.schedule(task, Integer.valueOf(muGetQureyRiskRegulateOutputs.get(3).getUnitValue()) * 1000, Integer.valueOf(muGetQureyRiskRegulateOutputs.get(3).getUnitValue()) * 1000);
                }
            } else {
                timer.cancel();
            }
        }
        // The caller owns the returned timer and must cancel it, because onDestroyPresenter does
        // not.
        return timer;

    }


    /**
     * Requests a new certificate when PlatformSignUtils reports that the current one is not at
     * least half-valid, and that request ends in generateBusQRCode; otherwise the code is built at
     * once from the cache.
     */
    @Override
    public void generateBusOperation() {
        //判断有效时长
        if (!PlatformSignUtils.checkPlatformSignTimeHalf()) {
            //证书未下载或即将失效：调取证书申请接口
            getOnlinePlatformSign();
        } else {
            //生成二维码
            generateBusQRCode();
        }
    }

    /**
     * Throws NumberFormatException when expirationTime is null or not an integer.
     */
    private int getExpirationTime(MuGetPlatformSignOutput muGetPlatformSignOutput) {
        return Integer.valueOf(muGetPlatformSignOutput.getExpirationTime());
    }

    /**
     * 获取用户信息，成功后生成公交二维码
     */
    @Override
    public void getOnlineAccountInfo() {
        // Offline, only a toast is shown, even when account data is cached.
        if (!NetWorkUtils.isNetworkAvailable(activity)) {
            ToastUtil.showTextViewPrompt("网络异常，请检查网络设置");
            return;
        }
        final long startTime = System.currentTimeMillis();
        MuGetAccountInfoOutput muGetAccountInfoOutput = JTCXSharedPreferencesUtil.getInstance().getMuGetAccountInfoOutput();
        // Cached account info skips the request entirely, so the balance shown can be stale until
        // refreshBalance fetches a new one.
        if (muGetAccountInfoOutput != null) {
            if (view != null) {
                view.settingBalance();
            }
            generateBusOperation();
        } else {
            Subscription subscribe = MunicipalWalletModel.getInstance().getAccountInfo()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new AbsApiSubscriber<MuGetAccountInfoOutput>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                        }

                        @Override
                        protected void onSuccess(MuGetAccountInfoOutput muGetAccountInfoOutput) {
                            long endTime = System.currentTimeMillis();
                            long time = endTime - startTime;
                            Log.d("获取用户信息接口时间", time + "");
                            // The account info is cached before generateBusOperation, because the
                            // certificate request reads the ID number from the cache.
                            if (muGetAccountInfoOutput != null) {
                                JTCXSharedPreferencesUtil.getInstance().setMuGetAccountInfoOutput(muGetAccountInfoOutput);
                                if (view != null) {
                                    view.settingBalance();
                                }
                                generateBusOperation();
                            }
                        }

                        @Override
                        protected void onNetworkError(NetError error) {
                            Log.d("二维码界面获取用户信息失败", error.getException().toString());
                        }

                        @Override
                        protected void onServerError(String msg, int errorCode) {
                            // Only error 200011 triggers any handling; other server errors leave
                            // the screen unchanged.
                            toRedirecturl(errorCode);
                        }
                    });
            mSubscriptions.add(subscribe);
        }
    }

    //跳转重定向url
    private void getRedirecturl() {
        MuGetOAuthParamInput muGetOAuthParamInput = new MuGetOAuthParamInput();
        muGetOAuthParamInput.setState("3");
        muGetOAuthParamInput.setPersonToken(JTCXSharedPreferencesUtil.getInstance().getPersonToken());
        MunicipalWalletModel.getInstance().getRedirecturl(muGetOAuthParamInput)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbsApiSubscriber<MuGetOAuthParamOutput>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    protected void onSuccess(MuGetOAuthParamOutput muGetOAuthParamOutput) {
                        String reqInfo = muGetOAuthParamOutput.getReqInfo();
                        if (CheckNetUtil.getNetStatus(activity)) {
                        }
                    }

                    @Override
                    protected void onNetworkError(NetError error) {
                        System.out.println(error.getException().toString());
                    }

                    @Override
                    protected void onServerError(String msg, int errorCode) {

                    }
                });
    }

    //风控接口, 确定余额，服务状态
    @Override
    public void getRiskControl() {
        // A non-empty risk list replaces the cached one and moves on to the certificate request;
        // an empty list stops the chain silently.
        Subscription subscribe = MunicipalWalletModel.getInstance().qureyRiskRegulate()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbsApiSubscriber<List<MuGetQureyRiskRegulateOutput>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    protected void onSuccess(List<MuGetQureyRiskRegulateOutput> muGetQureyRiskRegulateOutputs) {
                        Log.d("muGetQureyRiskRegulate", muGetQureyRiskRegulateOutputs.toString());
                        if (muGetQureyRiskRegulateOutputs != null && muGetQureyRiskRegulateOutputs.size() > 0) {
                            JTCXSharedPreferencesUtil.getInstance().setMuGetQureyRiskRegulateOutput(muGetQureyRiskRegulateOutputs);
                            getOnlinePlatformSign();
                        }
                    }

                    @Override
                    protected void onNetworkError(NetError error) {
                        Log.d("e", error.getException().toString());
                        // Failure to get risk data only shows a toast, with no status change on
                        // the view.
                        ToastUtil.showTextViewPrompt("获取风控参数失败！");
                    }

                    @Override
                    protected void onServerError(String msg, int errorCode) {
                        toRedirecturl(errorCode);
                    }
                });
        mSubscriptions.add(subscribe);
    }

    @Override
    public void getOnlinePlatformSign() {
        // Without a cached ID number the request is not sent, and the view is left unchanged.
        MuGetAccountInfoOutput muGetAccountInfoOutput = JTCXSharedPreferencesUtil.getInstance().getMuGetAccountInfoOutput();
        String cardNo = null;
        if (muGetAccountInfoOutput != null) {
            cardNo = muGetAccountInfoOutput.getUserIdNo();
        }
        if (TextUtils.isEmpty(cardNo)) {
            return;
        }
        MuGetPlatformSignIutput muGetPlatformSignIutput = new MuGetPlatformSignIutput();

        // When checkPlatformSignTime fails, the SM2 key stored for this ID is cleared before the
        // public key is read for the new request.
        if (!PlatformSignUtils.checkPlatformSignTime()) {
            ApiV1.clearUserSm2Key(activity.getApplicationContext(), cardNo);
        }

        //用来做证书申请
        final String publicKey = ApiV1.getUserSm2PublicKey(activity.getApplicationContext(), cardNo);

        muGetPlatformSignIutput.setPublicKey(publicKey);
        muGetPlatformSignIutput.setVcardNo(JTCXSharedPreferencesUtil.getInstance().getToonNo());
        final long startTime = System.currentTimeMillis();
        Subscription subscription = MunicipalWalletModel.getInstance().getPlatformSign(muGetPlatformSignIutput)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbsApiSubscriber<MuGetPlatformSignOutput>() {
                    @Override
                    public void onCompleted() {
                    }

                    // On failure, a certificate that checkPlatformSignTime still accepts is reused
                    // to build the code; otherwise status 2 is shown.
                    @Override
                    public void onError(Throwable e) {
                        Log.d("getPlatformSign", e.toString());
                        if (!PlatformSignUtils.checkPlatformSignTime()) {
                            if (view != null) {
                                view.setCurStatus(2);
                                view.showQrcode(null);
                            }
                        } else {
                            generateBusQRCode();
                        }
                    }

                    @Override
                    protected void onSuccess(MuGetPlatformSignOutput muGetPlatformSignOutput) {
                        long endTime = System.currentTimeMillis();
                        long time = endTime - startTime;
                        Log.d("获取证书数据时间为：", time + "");
                        JTCXSharedPreferencesUtil.getInstance().putEfuzhouPublicKey(publicKey);
                        Log.d("infoOutput", muGetPlatformSignOutput.toString());
                        // Example: server endTime 5000 and local time 4970 give an offset of 5000
                        // - 4970 - 1 = 29, which getEncodeQRCode adds to its time values.
                        int nowTimeSecond = ByteUtils.getCreateTime(FormatUtils.getNowDateTime());
                        int offTime = Integer.valueOf(muGetPlatformSignOutput.getEndTime()) - nowTimeSecond - 1;
                        JTCXSharedPreferencesUtil.getInstance().putTimeOffset(offTime);
                        // The new certificate replaces the cached one, including its cap;
                        // generateBusQRCode rewrites the cap from the current balance before
                        // building the code.
                        boolean infoIsSave = JTCXSharedPreferencesUtil.getInstance().setMuGetPlatformSignOutput(muGetPlatformSignOutput);
                        if (infoIsSave) {
                            generateBusQRCode();
                        } else {
                            if (view != null) {
                                view.setCurStatus(2);
                                view.showQrcode(null);
                            }
                        }
                    }

                    @Override
                    protected void onNetworkError(NetError error) {
                        Log.d("getPlatformSign", error.getException().toString());
                        if (!PlatformSignUtils.checkPlatformSignTime()) {
                            if (view != null) {
                                view.setCurStatus(2);
                                view.showQrcode(null);
                            }
                        } else {
                            generateBusQRCode();
                        }
                    }

                    @Override
                    protected void onServerError(String msg, int errorCode) {
                        toRedirecturl(errorCode);
                    }
                });
        mSubscriptions.add(subscription);

    }

    @Override
    public void checkInnerWhite() {
        // The mobile number is signed through the model before sending; a successful response
        // stores the whitelist flag, and errors are ignored.
        MuCheckInnerWhiteInput input = new MuCheckInnerWhiteInput();
        input.setMobile(SharedPreferencesUtil.getInstance().getMobile());
        input.setSign(MunicipalWalletModel.getInstance().sign(input));
        Subscription subscribe = MunicipalWalletModel.getInstance().checkInnerWhite(input)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbsApiSubscriber<MuCheckInnerWhiteOutput>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    protected void onSuccess(MuCheckInnerWhiteOutput muCheckInnerWhiteOutput) {
                        if (muCheckInnerWhiteOutput != null) {
                            JTCXSharedPreferencesUtil.getInstance().putWhitePerson(muCheckInnerWhiteOutput.isFlagWhite());
                        }
                    }

                    @Override
                    protected void onNetworkError(NetError error) {
                        Log.d("checkInnerWhite e:", error.getException().toString());
                    }

                    @Override
                    protected void onServerError(String msg, int errorCode) {

                    }
                });
        mSubscriptions.add(subscribe);
    }


    @Override
    public void dialogColseActivity() {
        // Shows the internal-test notice through the shared dialog route; the answer is handled in
        // commonProtocol.
        TCommonDialogBean tCommonDialogBean = new TCommonDialogBean();
        tCommonDialogBean.setTitle("提示");
        tCommonDialogBean.setContent("此功能尚在内部测试期间，敬请期待！");
        tCommonDialogBean.setRightButText("确定");
        tCommonDialogBean.setLeftButText("取消");
        tCommonDialogBean.setNotCancel(false);
        commonProtocol(tCommonDialogBean);
    }

    private void commonProtocol(TCommonDialogBean tCommonDialogBean) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        // The presenter itself is passed as the dialog's context parameter.
        params.put("context", this);
        params.put("commonBean", tCommonDialogBean);
        AndroidRouter.open("toon", "tViewProvider", "/commonDialogs", params)
                .call(new Resolve<Object>() {
                    @Override
                    public void call(Object o) {
                        Log.d("jtcx 白名单", "call: " + o);
                        // The result is cast to String, so a non-String result throws
                        // ClassCastException; "0" finishes the activity and then still sends the
                        // whitelist check.
                        if (((String) o).equals("0")) {
                            activity.finish();
                            checkInnerWhite();
                        }

                    }
                });
    }

    @Override
    public String getAlertTime() {
        // Always returns null.
        return null;
    }

    @Override
    public void refreshBalance() {
        // Online, the account is fetched again; offline, only the cached balance is redisplayed
        // and no code is regenerated.
        if (NetWorkUtils.isNetworkAvailable(activity.getApplicationContext())) {
            Subscription subscribe = MunicipalWalletModel.getInstance().getAccountInfo()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new AbsApiSubscriber<MuGetAccountInfoOutput>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        protected void onSuccess(MuGetAccountInfoOutput muGetAccountInfoOutput) {
                            MuGetPlatformSignOutput muGetPlatformSignOutputNew = JTCXSharedPreferencesUtil.getInstance().getMuGetPlatformSignOutput();
                            // A new code is built only when a certificate is already cached;
                            // otherwise even the fetched account info is not stored.
                            if (muGetPlatformSignOutputNew != null && muGetAccountInfoOutput != null) {
                                JTCXSharedPreferencesUtil.getInstance().setMuGetAccountInfoOutput(muGetAccountInfoOutput);
                                if (view != null) {
                                    Log.d("二维码界面获取在线刷新余额信息:", muGetAccountInfoOutput.toString());
                                    view.settingBalance();
                                    generateBusQRCode();
                                }
                            }
                        }

                        @Override
                        protected void onNetworkError(NetError error) {

                        }

                        @Override
                        protected void onServerError(String msg, int errorCode) {
                            toRedirecturl(errorCode);
                        }
                    });
            mSubscriptions.add(subscribe);
        } else {
            MuGetAccountInfoOutput muGetAccountInfoOutput = JTCXSharedPreferencesUtil.getInstance().getMuGetAccountInfoOutput();
            if (muGetAccountInfoOutput != null) {
                if (view != null) {
                    Log.d("二维码界面获取离线刷新余额信息:", muGetAccountInfoOutput.toString());
                    view.settingBalance();
                }
            }
        }
    }

    @Override
    public void onDestroyPresenter() {
        // Must be the final call: mSubscriptions becomes null, so any later request that adds a
        // subscription throws NullPointerException, and responses still in flight see a null view.
        if (mSubscriptions != null) {
            mSubscriptions.unsubscribe();
        }
        mSubscriptions = null;
        view = null;
        context = null;
    }

    private void toRedirecturl(int errorCode) {
        // Only 200011, the token failure, is handled: the cached auth token is cleared, a toast is
        // shown and the view is told to return.
        if (errorCode == 200011) {
            JTCXSharedPreferencesUtil.getInstance().clearUserAuthToken();
            ToastUtil.showTextViewPrompt("授权失效,请重新授权！");
            if (view != null) {
                view.returnOperation();
            }
        }
    }


    private boolean isFastDouble() {
        long cur = System.currentTimeMillis();
        long timeD = cur - mLastClickTime;
        // The timestamp moves only when a call is accepted: first tap at 10000 accepted, 11500
        // rejected, 12100 accepted (2100 ms later); a difference of zero or less is also accepted.
        if (0 < timeD && timeD < 2000) {
            return true;
        }
        mLastClickTime = cur;
        return false;
    }
}
