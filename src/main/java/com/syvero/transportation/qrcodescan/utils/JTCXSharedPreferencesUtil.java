/*
 * Keeps app and per-user values in one private SharedPreferences file through a lazily created
 * singleton. getInstance must run first, since every accessor uses the static preferences and
 * editor it opens. Most keys are a fixed prefix plus getUserId(), so values are scoped to the id
 * saved by putUserId. Before putUserId, string concatenation turns the null id into a "null"
 * suffix. Objects are stored as Base64 text of Java serialization. Each write commits
 * synchronously on the shared editor.
 */
package com.syvero.transportation.qrcodescan.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.syvero.transportation.bean.MuGetAccountInfoOutput;
import com.syvero.transportation.bean.MuGetPlatformSignOutput;
import com.syvero.transportation.bean.MuGetQureyRiskRegulateOutput;
import com.syvero.transportation.bean.MuOpenAccountOutput;
import com.syvero.toongine.common.utils.AppContextUtils;

import com.syvero.tutils.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;
import java.util.List;

public class JTCXSharedPreferencesUtil {
    private static final String SH_DATA_NAME = "toon_user_data";
    public static final String WIFI_STATE = "wifi_state";
    private static final String CARD_DETAIL_OFFICIAL_CACHE = "card_detail_official_cache";
    public static final String NET_ID = "net_id";
    public static final String WIFI_SHOW_VIEW = "wifi_show_view";
    private static final String PERSON_CARD_DETAIL_OFFICIAL_CACHE = "person_card_detail_official_cache";
    public static final String BEIJING_USER_REAL_NAME_AUTH_INFO = "beijingRealNameAuthInfo";
    public static final String BEIJING_USER_REAL_NAME_AUTH_STATUS = "beijingRealNameAuthStatus";
    public static final String BEIJING_USER_APPROVEINFO = "beijingApporveInfo";
    public static final String BEIJING_USER_APPROVESTATUS = "beijingApporveStatus";
    private static final String MU_OPEN_ACCOUNT_OUTPUT = "mu_open_account_output";//开户信息
    private static final String MU_GET_ACCOUNT_INFO_OUTPUT = "mu_get_account_info_output";//获取与用户账户信息
    private static final String MU_GET_QUREY_RISK_REGULATE_OUTPUT = "mu_get_qurey_risk_regulate_output";//查询产品风险承受等级和风险评测
    private static final String MU_GET_PLATFORM_SIGN_OUTPUT ="mu_get_platform_sign_output";//获取平台方签名信息接口
    private static final String EFUZHOU_PUBLIC_KEY = "efuzhou_public_key";//publicKey
    private static final String WHITE_PERSON = "white_person";//白名单
    public static final String IS_ON_LINE = "isOnLine";//是否联网
    /**
     * Stored without a user suffix, because its value is itself the suffix of the per-user keys
     * below.
     */
    private static final String LOGIN_USERID = "userId";
    private static final String LOGIN_PERSON_TOKEN = "LOGIN_PERSON_TOKEN";
    private static final String USER_AUTH_TOKEN = "USER_AUTH_TOKEN";
    private static final String REDIRECT_URL = "REDIRECT_URL";
    private static final String CACHE_TIME_LENGTH = "CACHE_TIME_LENGTH";
    private static final String USER_AUTH_TOKEN_CREATE_TIME = "USER_AUTH_TOKEN_CREATE_TIME";
    private static final String USER_AUTH_TOKEN_OVERDUE_TIME = "USER_AUTH_TOKEN_OVERDUE_TIME";
    private static final String USER_TOON_NO = "USER_TOON_NO";
    private static final String USER_UNIQUEID = "USER_UNIQUEID";
    private static final String SCAN_KEY_NAME_TEST = "SCAN_KEY_NAME_TEST";
    private static final String TIME_OFFSET = "time_offset";//本地时间与服务器时间差值
    private static final String PHONE_NUM = "mobile";

    //发票
    public static final String INVOICE_COMPANY="invoice_company";
    public static final String INVOICE_SELF="invoice_self";
    public static final String MU_WALLET_EMAIL_ADDRESS ="mu_wallet_email_address";


    /**
     * Set once by getInstance and never reset, so every later call reuses the same file and
     * editor.
     */
    private static SharedPreferences saveInfo = null;
    /**
     * One editor serves all writes. Each put or remove is followed by commit(), which writes to
     * disk before returning and reports success as a boolean.
     */
    private static SharedPreferences.Editor saveEditor = null;
    /**
     * volatile makes the double-checked creation below publish a fully constructed instance to
     * other threads.
     */
    private static volatile JTCXSharedPreferencesUtil uniqueInstance = null;

    private JTCXSharedPreferencesUtil() {
    }

    public static JTCXSharedPreferencesUtil getInstance() {
        if (uniqueInstance == null) {
            synchronized (JTCXSharedPreferencesUtil.class) {
                // Second check inside the lock, so two threads that both saw null create only one
                // instance.
                if (uniqueInstance == null) {
                    uniqueInstance = new JTCXSharedPreferencesUtil();
                }
            }
        }
        // Opens the file on first use, outside the lock. This needs AppContextUtils to already
        // hold the application context.
        if (saveInfo == null) {
            saveInfo = AppContextUtils.getAppContext()
                    .getSharedPreferences(SH_DATA_NAME, Context.MODE_PRIVATE);
            saveEditor = saveInfo.edit();
        }
        return uniqueInstance;
    }




    /**
     * 获取是否联网
     * @return true	联网
     * @return false	未联网
     */
    public boolean getIsOnLine() {
        // Returns false when nothing has been stored yet.
        return saveInfo.getBoolean(IS_ON_LINE,false);
    }

    /**
     * 设置是否联网
     */
    public boolean putIsOnLine(boolean isOnLine) {
        saveEditor.putBoolean(IS_ON_LINE,isOnLine);
        return	 saveEditor.commit();
    }

    /**
     * wifi状态，默认 "1"
     */
    public String getWifiStatus(){
        return saveInfo.getString(WIFI_STATE,"1");
    }

    /**
     * 保存wifi状态
     * @param wifiStaus
     */
    public void putWifiStatus(String wifiStaus){
        saveEditor.putString(WIFI_STATE, wifiStaus);
        saveEditor.commit();
    }

    public int getWifiNetId(){
        // Returns 0 when no network id has been stored.
        return saveInfo.getInt(NET_ID,0);
    }
    public void putWifiNetId(int netId){
        saveEditor.putInt(NET_ID, netId);
        saveEditor.commit();
    }

    /* wifi标志界面，默认 "1" */

    public String getWifiShowView(){
        return saveInfo.getString(WIFI_SHOW_VIEW,"1");
    }
    public void putWifiShowView(String wifiShowView){
        saveEditor.putString(WIFI_SHOW_VIEW, wifiShowView);
        saveEditor.commit();
    }

    //	删除官方名片机构缓存数据
    public boolean removeCardDetailOfficial() {
        saveEditor.remove(CARD_DETAIL_OFFICIAL_CACHE);
        return saveEditor.commit();
    }

    //	删除官方名片个人缓存数据
    public boolean removePersonCardDetailOfficial() {
        saveEditor.remove(PERSON_CARD_DETAIL_OFFICIAL_CACHE);
        return saveEditor.commit();
    }


    /******************************
     * 对象存储
     ***********************************/
    /**
     * 根据key值存储序列化数据
     *
     * @param key
     * @param object
     * @return 是否保存成功
     */
    public boolean setObject(String key, Object object) {
        boolean isSuccess = false;
        ObjectOutputStream oos = null;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();

        try {
            oos = new ObjectOutputStream(baos);
            oos.writeObject(object);
            // SharedPreferences holds only primitives and strings, so the serialized bytes are
            // Base64 encoded into a string value.
            String objectVal = Base64.encode(baos.toByteArray());
            saveEditor.putString(key, objectVal);
            isSuccess = saveEditor.commit();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                // Closing runs on both success and failure paths. oos may still be null if its
                // constructor threw.
                baos.close();
                if (oos != null){
                    oos.close();
                }

            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return isSuccess;
    }

    /**
     * 根据key值获取序列化数据
     *
     * @param key
     * @return 不存在或读取失败时返回null
     */
    @SuppressWarnings({ "unchecked", "TryFinallyCanBeTryWithResources" })
    public <T> T getObject(String key, Class<T> clazz) {
        T t = null;
        // An absent key returns null at once, without decoding anything.
        if (saveInfo.contains(key)) {
            String objectVal = saveInfo.getString(key, null);
            byte[] buffer = Base64.decode(objectVal);
            ByteArrayInputStream bais = new ByteArrayInputStream(buffer);
            ObjectInputStream ois = null;
            try {
                ois = new ObjectInputStream(bais);
                // clazz only fixes T. The cast is unchecked, so a stored value of another type
                // fails only where the caller uses it.
                t = (T) ois.readObject();
            } catch (StreamCorruptedException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    bais.close();
                    if (ois != null){
                        ois.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return t;
    }


    public boolean setMuOpenAccountOutput(MuOpenAccountOutput muOpenAccountOutput) {
        // With prefix "mu_open_account_output" and user id "42", the key is
        // "mu_open_account_output42"; another user's entry is untouched.
        return setObject(MU_OPEN_ACCOUNT_OUTPUT + getUserId(),muOpenAccountOutput);
    }

    public MuOpenAccountOutput getMuOpenAccountOutput() {
        return getObject(MU_OPEN_ACCOUNT_OUTPUT+getUserId(), MuOpenAccountOutput.class);
    }

    public boolean setMuGetAccountInfoOutput(MuGetAccountInfoOutput muGetAccountInfoOutput) {
        return setObject(MU_GET_ACCOUNT_INFO_OUTPUT + getUserId(),muGetAccountInfoOutput);
    }

    public MuGetAccountInfoOutput getMuGetAccountInfoOutput() {
        return getObject(MU_GET_ACCOUNT_INFO_OUTPUT+getUserId(), MuGetAccountInfoOutput.class);
    }

    /**
     * Removes only the current user's entry; other users' cached account info stays in the file.
     */
    public void clearMuGetAccountInfoOutput() {
        saveEditor.remove(MU_GET_ACCOUNT_INFO_OUTPUT+getUserId());
        saveEditor.commit();
    }

    public boolean setMuGetQureyRiskRegulateOutput(List<MuGetQureyRiskRegulateOutput> muGetQureyRiskRegulateOutput) {
        return setObject(MU_GET_QUREY_RISK_REGULATE_OUTPUT + getUserId(),muGetQureyRiskRegulateOutput);
    }

    public List<MuGetQureyRiskRegulateOutput> getMuGetQureyRiskRegulateOutput() {
        // Uses the raw List class, so element types are not checked. Each element must be
        // Serializable for the earlier setObject call to have succeeded.
        return getObject(MU_GET_QUREY_RISK_REGULATE_OUTPUT+getUserId(), List.class);
    }

    /**
     * 平台方签名信息
     */
    public MuGetPlatformSignOutput getMuGetPlatformSignOutput() {
        return getObject(MU_GET_PLATFORM_SIGN_OUTPUT+getUserId(), MuGetPlatformSignOutput.class);
    }

    /**
     * 保存平台方签名信息
     * @param muGetPlatformSignOutput
     */
    public boolean setMuGetPlatformSignOutput(MuGetPlatformSignOutput muGetPlatformSignOutput){
        return setObject(MU_GET_PLATFORM_SIGN_OUTPUT+getUserId(), muGetPlatformSignOutput);
    }

    /**
     * 平台方签名清除
     */
    public boolean clearMuGetPlatformSignOutput(){
        saveEditor.remove(MU_GET_PLATFORM_SIGN_OUTPUT+getUserId());
        return saveEditor.commit();
    }

    public boolean putEfuzhouPublicKey(String efuzhouPublicKey){
        saveEditor.putString(EFUZHOU_PUBLIC_KEY+getUserId(), efuzhouPublicKey);
        return saveEditor.commit();
    }

    public String getEfuzhouPublicKey(){
        return saveInfo.getString(EFUZHOU_PUBLIC_KEY+getUserId(), "");
    }

    public void clearEfuzhouPublicKey(){
        saveEditor.remove(EFUZHOU_PUBLIC_KEY+getUserId());
        saveEditor.commit();
    }

    /**
     * 白名单用户设置
     * @param isWhitePerson
     */
    public void putWhitePerson(boolean isWhitePerson){
        // putBoolean returns the editor, so commit is chained; its success result is discarded.
        saveEditor.putBoolean(WHITE_PERSON+getUserId(), isWhitePerson).commit();
    }

    /**
     * 白名单是否存在
     */
    public boolean getWhitePerson(){
        return saveInfo.getBoolean(WHITE_PERSON+getUserId(),false);
    }

    /**
     * 清空白名单
     */
    public void clearWhitePerson(){
        saveEditor.remove(WHITE_PERSON+getUserId());
        saveEditor.commit();
    }

    /**
     * 本次时间差
     * @param time
     */
    public void putTimeOffset(int time){
        // Stored per user. The value is added directly to the local time in PlatformSignUtils when
        // checking expiry.
        saveEditor.putInt(TIME_OFFSET+getUserId(), time).commit();
    }

    /**
     * 获取时间偏移值
     */
    public int getTimeOffset() {
        // Returns -1 when no offset has been stored for this user.
        return saveInfo.getInt(TIME_OFFSET+getUserId(), -1);
    }

    /**
     *  发票信息存商户
     * @param invoiceInfo
     */
    public void putInvoiceCommitDataCompany(String invoiceInfo){
        saveEditor.putString(INVOICE_COMPANY+getUserId(), invoiceInfo);
        saveEditor.commit();
    }

    public String getInvoiceCommitDataCompany(){
        return saveInfo.getString(INVOICE_COMPANY+getUserId(),"");
    }

    /**
     * 发票信息存个人
     * @param invoiceInfoSelf
     */
    public void putInvoiceCommitDataSelf(String invoiceInfoSelf){
        saveEditor.putString(INVOICE_SELF+getUserId(), invoiceInfoSelf);
        saveEditor.commit();
    }

    public String getInvoiceCommitDataSelf(){
        return saveInfo.getString(INVOICE_SELF+getUserId(),"");
    }

    /**
     * 钱包 邮箱地址
     * @param muWalletEmailAddress
     */
    public void putMuWalletEmailAddress(String muWalletEmailAddress){
        saveEditor.putString(MU_WALLET_EMAIL_ADDRESS +getUserId(), muWalletEmailAddress);
        saveEditor.commit();
    }

    public String getMuWalletEmailAddress(){
        return saveInfo.getString(MU_WALLET_EMAIL_ADDRESS+getUserId(),"");
    }


    /**
     * 保存userId
     * @param userId
     */
    public boolean putUserId(String userId) {
        saveEditor.putString(LOGIN_USERID, userId);
        return saveEditor.commit();
    }


    /**
     * 个人用户登录凭证 pToken
     *
     * @param token
     */
    public void putPersonToken(String token) {
        // A null or empty token is ignored and the previously stored token is kept.
        if (!TextUtils.isEmpty(token)) {
            saveEditor.putString(LOGIN_PERSON_TOKEN + getUserId(), token);
            saveEditor.commit();
        }
    }

    public String getPersonToken() {
        String temp = saveInfo.getString(LOGIN_PERSON_TOKEN + getUserId(), "");
        return temp;
    }

    /**
     * 存储authToken
     *
     * @param userAuthToken
     */
    public void putUserAuthToken(String userAuthToken) {
        saveEditor.putString(USER_AUTH_TOKEN + getUserId(), userAuthToken);
        saveEditor.commit();
    }

    public String getUserAuthToken() {
        return saveInfo.getString(USER_AUTH_TOKEN + getUserId(), "");
    }

    /**
     * 清空authToken
     */
    public void clearUserAuthToken() {
        saveEditor.remove(USER_AUTH_TOKEN + getUserId());
        saveEditor.commit();
    }


    /**
     * 保存跳转地址
     *
     * @param redirecturl
     */
    public void putRedirecturl(String redirecturl) {
        saveEditor.putString(REDIRECT_URL + getUserId(), redirecturl);
        saveEditor.commit();
    }

    public String getRedirecturl() {
        return saveInfo.getString(REDIRECT_URL + getUserId(), "");
    }

    /**
     * 清除此条保存的url
     */
    public void clearRedirecturl() {
        saveEditor.remove(REDIRECT_URL + getUserId());
        saveEditor.commit();
    }

    /**
     * 缓存时间
     *
     * @param cache_time_length
     */
    public void putCacheTimeLength(long cache_time_length) {
        saveEditor.putLong(CACHE_TIME_LENGTH + getUserId(), cache_time_length);
        saveEditor.commit();
    }

    public long getCacheTimeLength() {
        // -1 signals that no cache length was stored.
        return saveInfo.getLong(CACHE_TIME_LENGTH + getUserId(), -1);
    }

    /**
     * authToken创建时间
     *
     * @param createTime
     */
    public void putUserAuthTokenCreateTime(long createTime) {
        saveEditor.putLong(USER_AUTH_TOKEN_CREATE_TIME + getUserId(), createTime);
        saveEditor.commit();
    }

    public long getUserAuthTokenCreateTime() {
        // -1 signals that no creation time was stored.
        return saveInfo.getLong(USER_AUTH_TOKEN_CREATE_TIME + getUserId(), -1);
    }

    /**
     * authToken过期时间
     *
     * @param overdueTime
     */
    public void putUserAuthTokenOverdueTime(int overdueTime) {
        saveEditor.putInt(USER_AUTH_TOKEN_OVERDUE_TIME + getUserId(), overdueTime);
        saveEditor.commit();
    }

    public int getUserAuthTokenOverdueTime() {
        // Stored as an int, unlike the long creation time, and -1 when absent.
        return saveInfo.getInt(USER_AUTH_TOKEN_OVERDUE_TIME + getUserId(), -1);
    }


    /**
     * toonno
     *
     * @param toonno
     */
    public void putToonNo(String toonno) {
        saveEditor.putString(USER_TOON_NO + getUserId(), toonno);
        saveEditor.commit();
    }

    public String getToonNo() {
        return saveInfo.getString(USER_TOON_NO + getUserId(), "");
    }

    /**
     * uniqueId
     *
     * @param unique
     */
    public void putUniqueId(String unique) {
        saveEditor.putString(USER_UNIQUEID + getUserId(), unique);
        saveEditor.commit();
    }

    public String getUniqueId() {
        return saveInfo.getString(USER_UNIQUEID + getUserId(), "");
    }

    public String getUserId() {
        // Reads the value twice. An empty string and a missing entry both return null, so an empty
        // id behaves like no login.
        return !TextUtils.isEmpty(saveInfo.getString(LOGIN_USERID, null)) ?
                saveInfo.getString(LOGIN_USERID, null) :
                null;

    }

    public String getScanKeyInfo() {
        // Defaults to null, unlike most string getters here, which default to "".
        return saveInfo.getString(SCAN_KEY_NAME_TEST, null);
    }

    public void setScanKeyInfo(String scanKey) {
        saveEditor.putString(SCAN_KEY_NAME_TEST, scanKey);
        saveEditor.commit();
    }

    /**
     * 存储手机号
     * @param mobile
     */
    public boolean putMobile(String mobile) {
        // Stored without a user suffix, so one number is shared by every user on the device.
        saveEditor.putString(PHONE_NUM, mobile);
        return saveEditor.commit();
    }

    public String getMobile() {
        return saveInfo.getString(PHONE_NUM, "");
    }
}
