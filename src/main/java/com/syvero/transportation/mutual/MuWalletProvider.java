package com.syvero.transportation.mutual;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.syvero.toongine.common.utils.AppContextUtils;
import com.syvero.transportation.contract.IMuWalletProvider;
import com.syvero.transportation.qrcodescan.router.QrcodeScannerRouter;
import com.syvero.transportation.qrcodescan.utils.JTCXSharedPreferencesUtil;
import com.syvero.transportation.qrcodescan.view.QrCodeScannerActivity;
import com.syvero.transportation.view.MuWalletInvoiceChooseActivity;
import com.syvero.transportation.view.MuWalletRechargeActivity;
import com.syvero.transportation.view.MuWalletTradeDetailActivity;
import com.syvero.transportation.view.MuWalletTradeHistoryActivity;
import com.solbeto.annotations.RouterModule;
import com.solbeto.annotations.RouterPath;
import com.solbeto.router.AndroidRouter;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@RouterModule(host = "municipalWallet", scheme = MuWalletRouter.SCHEME)
public class MuWalletProvider implements IMuWalletProvider {

    /**
     * 跳转到充值页面
     *
     * @param activity
     * @param json
     * @param requestCode
     */
    @Override
    @RouterPath("/recharge")
    public void openMuWalletRechargeActivity(Activity activity, String json, int requestCode) {
        Log.d("jtcx","toon://municipalWallet/recharge");
        Intent intent = new Intent(activity, MuWalletRechargeActivity.class);
        // A null or empty json still opens the recharge screen, just without user extras.
        if (TextUtils.isEmpty(json)) {
            activity.startActivityForResult(intent, requestCode);
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(json);
            // getString throws JSONException when a key is absent, which lands in the catch below,
            // so toonNo, tradeType and userAuthToken must all be present for any extra to be set.
            String toonNo = jsonObject.getString("toonNo");
            String tradeType = jsonObject.getString("tradeType");
            String userAuthToken = jsonObject.getString("userAuthToken");
            // tradeType is not checked: with toonNo and userAuthToken non-empty, an empty
            // tradeType is still passed on as an empty extra.
            if (TextUtils.isEmpty(toonNo) || TextUtils.isEmpty(userAuthToken)) {
                activity.startActivityForResult(intent, requestCode);
                return;
            }
            intent.putExtra("toonNo", toonNo);
            intent.putExtra("tradeType", tradeType);
            intent.putExtra("userAuthToken", userAuthToken);
            activity.startActivityForResult(intent, requestCode);
        } catch (JSONException e) {
            e.printStackTrace();
            // Malformed JSON or a missing key still opens the screen, with no extras, since none
            // are added before the last getString succeeds.
            activity.startActivityForResult(intent, requestCode);
        }
    }

    /**
     * 跳转到发票选择页面
     *
     * @param activity
     * @param json
     * @param requestCode
     */
    @Override
    @RouterPath("/invoice")
    public void openMuWalletInvoiceChooseActivity(Activity activity, String json, int requestCode) {
        // The invoice chooser always starts with no extras, whatever json holds.
        Intent intent = new Intent(activity, MuWalletInvoiceChooseActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 跳转到流水记录页面
     *
     * @param activity
     * @param json
     * @param requestCode
     */
    @Override
    @RouterPath("/tradeList")
    public void openMuWalletTradeHistoryActivity(Activity activity, String json, int requestCode) {
        Log.d("jtcx","toon://municipalWallet/tradeList");
        Intent intent = new Intent(activity, MuWalletTradeHistoryActivity.class);
        if (TextUtils.isEmpty(json)) {
            activity.startActivityForResult(intent, requestCode);
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(json);
            // optString returns an empty string for an absent key instead of throwing. So
            // {"toonNo":"1"} yields toonNo "1" with empty uniqueId and userAuthToken.
            intent.putExtra("toonNo", jsonObject.optString("toonNo"));
            intent.putExtra("uniqueId", jsonObject.optString("uniqueId"));
            intent.putExtra("userAuthToken", jsonObject.optString("userAuthToken"));
            String type = jsonObject.optString("tradeType");
            // A missing or empty tradeType becomes "0"; for example {} gives three empty-string
            // extras and tradeType "0".
            if (TextUtils.isEmpty(type)) {
                type = "0";
            }
            intent.putExtra("tradeType", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Kept outside the try so the screen opens for every non-empty json, whether or not it
        // parsed.
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 跳转到二维码乘车界面
     *
     * @param activity
     * @param json
     * @param requestCode
     */
    @Override
    @RouterPath("/qrCode")
    public void openMuWalletQrCodeScannerActivity(Activity activity, String json, int requestCode) {
        Log.d("jtcx","toon://municipalWallet/qrCode");
        Intent intent = new Intent(activity, QrCodeScannerActivity.class);
        // Unlike the other routes, empty json opens nothing at all.
        if (TextUtils.isEmpty(json)) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(json);
            // All twenty keys must be present: a single missing key throws JSONException, and the
            // scanner is not started.
            String uniqueId = jsonObject.getString("uniqueId");
            String userType = jsonObject.getString("userType");
            String userName = jsonObject.getString("userName");
            String mobile = jsonObject.getString("mobile");
            String mail = jsonObject.getString("mail");
            String certName = jsonObject.getString("certName");
            String certNo = jsonObject.getString("certNo");
            String certLevel = jsonObject.getString("certLevel");
            String version = jsonObject.getString("version");
            String sex = jsonObject.getString("sex");
            String toonNo = jsonObject.getString("toonNo");
            String userId = jsonObject.getString("userId");
            String accountStatus = jsonObject.getString("accountStatus");
            String accountType = jsonObject.getString("accountType");
            String avaBalance = jsonObject.getString("avaBalance");
            String accountNo = jsonObject.getString("accountNo");
            // userIdNo arrives URL-encoded and is decoded as UTF-8, so "%20" becomes a space. The
            // UnsupportedEncodingException catch below exists because URLDecoder.decode declares
            // it.
            String userIdNo = URLDecoder.decode(jsonObject.getString("userIdNo"), "utf-8");
            String createTokenTime = jsonObject.getString("createTokenTime");
            String userAuthToken = jsonObject.getString("userAuthToken");
            String cacheTimeLength = jsonObject.getString("cacheTimeLength");
            // Present but empty toonNo, uniqueId or userAuthToken also abort without starting
            // anything; the other fields may be empty.
            if (TextUtils.isEmpty(toonNo) || TextUtils.isEmpty(uniqueId) || TextUtils.isEmpty(userAuthToken)) {
                return;
            }
            intent.putExtra("uniqueId", uniqueId);
            intent.putExtra("userType", userType);
            intent.putExtra("userName", userName);
            intent.putExtra("mobile", mobile);
            intent.putExtra("mail", mail);
            intent.putExtra("certName", certName);
            intent.putExtra("certNo", certNo);
            intent.putExtra("certLevel", certLevel);
            intent.putExtra("version", version);
            intent.putExtra("sex", sex);
            intent.putExtra("toonNo", toonNo);
            intent.putExtra("userId", userId);
            intent.putExtra("accountStatus", accountStatus);
            intent.putExtra("accountType", accountType);
            intent.putExtra("avaBalance", avaBalance);
            intent.putExtra("accountNo", accountNo);
            intent.putExtra("userIdNo", userIdNo);
            intent.putExtra("createTokenTime", createTokenTime);
            intent.putExtra("userAuthToken", userAuthToken);
            intent.putExtra("cacheTimeLength", cacheTimeLength);
            // This is the only place the activity is started, after every extra has been set.
            activity.startActivityForResult(intent, requestCode);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

    }

    /**
     * 跳转到二维码乘车界面-非完美模式
     * @param activity
     * @param json
     * @param requestCode
     */
    @Override
    @RouterPath("/authorizedbybus")
    public void openAuthorizedbybus(Activity activity, String json, final int requestCode) {
        Log.d("jtcx","toon://municipalWallet/authorizedbybus");
        //初始化
        AppContextUtils.initApp(activity);
        //获取登录信息
        HashMap<String, Object> map = (HashMap) AndroidRouter.open(MuWalletRouter.SCHEME, "TUserProvider", "/getUserInfo").getValue();
        // The casts assume the TUserProvider getUserInfo route returns a HashMap whose three
        // entries here are Strings.
        String personToken = (String) map.get("personToken"); //登录Token
        String phoneNum = (String) map.get("phoneNum"); //手机号码
        String userId = (String) map.get("userId"); //UserId
        // Login data is written to preferences before the scanner is opened below.
        JTCXSharedPreferencesUtil.getInstance().putUserId(userId);
        JTCXSharedPreferencesUtil.getInstance().putMobile(phoneNum);
        JTCXSharedPreferencesUtil.getInstance().putPersonToken(personToken);

        // Opens the scanner through QrcodeScannerRouter rather than startActivityForResult, so
        // this route does not start it for a result.
        QrcodeScannerRouter.getInstance().openQrcodeScannerActivity(activity);
    }

    /**
     * 跳转到二维码乘车界面-完全体模式
     * @param activity
     * @param json
     */
    @Override
    @RouterPath("/authorizedbybus")
    public void openAuthorizedbybus(final Activity activity, String json) {
        //初始化
        AppContextUtils.initApp(activity);
        //获取登录信息
        HashMap<String, Object> map = (HashMap) AndroidRouter.open(MuWalletRouter.SCHEME, "TUserProvider", "/getUserInfo").getValue();
        String personToken = (String) map.get("personToken"); //登录Token
        String phoneNum = (String) map.get("phoneNum"); //手机号码
        String userId = (String) map.get("userId"); //UserId
        JTCXSharedPreferencesUtil.getInstance().putUserId(userId);
        JTCXSharedPreferencesUtil.getInstance().putMobile(phoneNum);
        JTCXSharedPreferencesUtil.getInstance().putPersonToken(personToken);
        // Unlike the three-argument variant, this one also sets putWhitePerson to true, caches
        // toonNo and gates the scanner on an auth check.
        JTCXSharedPreferencesUtil.getInstance().putWhitePerson(true);
        //toonNo初始化
        String toonNo =(String)AndroidRouter.open(MuWalletRouter.SCHEME,"CSTAuthProvider","/getAuthToonNo").getValue();//取得ToonNo
        // An empty toonNo from CSTAuthProvider leaves any previously stored value in place rather
        // than overwriting it.
        if(!TextUtils.isEmpty(toonNo)) {
            JTCXSharedPreferencesUtil.getInstance().putToonNo(toonNo);
        }

        Map<String, Object> params = new HashMap<>();
        params.put("activity", activity);
        // The check receives the calling activity and the required level 1 through the params map.
        params.put("requiredAuthLevel", 1); //认证级别
        // A null result, for example when the auth provider fails, counts as not authenticated.
        boolean isAuth = Boolean.TRUE.equals(AndroidRouter.open(MuWalletRouter.SCHEME,"CSTAuthProvider","/checkAuthLevelValid", params).getValue());
        // The scanner opens only when the check returns Boolean.TRUE; otherwise this method starts
        // nothing.
        if(isAuth){
            QrcodeScannerRouter.getInstance().openQrcodeScannerActivity(activity);
        }
    }

    /**
     * 跳转到账单明细页面
     *
     * @param activity
     * @param json
     * @param requestCode
     */
    @Override
    @RouterPath("/tradeDetail")
    public void openMuWalletTradeDetailActivity(Activity activity, String json, int requestCode) {
        Log.d("jtcx","toon://municipalWallet/tradeDetail");
        Intent intent = new Intent(activity, MuWalletTradeDetailActivity.class);
        // Empty json opens the detail screen without a tradeFlowNo extra.
        if (TextUtils.isEmpty(json)) {
            activity.startActivityForResult(intent, requestCode);
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(json);
            // A missing tradeFlowNo key throws and reaches the catch, which also opens the screen
            // without extras.
            String flowNo = jsonObject.getString("tradeFlowNo");
            if (TextUtils.isEmpty(flowNo)) {
                activity.startActivityForResult(intent, requestCode);
                return;
            }
            intent.putExtra("tradeFlowNo", flowNo);
            activity.startActivityForResult(intent, requestCode);
        } catch (JSONException e) {
            e.printStackTrace();
            activity.startActivityForResult(intent, requestCode);
        }
    }


}
