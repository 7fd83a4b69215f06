/*
 * Keeps wallet values per user by suffixing every key with the current user id. The vcard number
 * is stored in the private toon_user_data preferences opened by getInstance. The protocol data
 * bean is stored through JTCXSharedPreferencesUtil's object helpers under the same kind of
 * suffixed key.
 */
package com.syvero.transportation.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.syvero.transportation.bean.LocalToonProtocolDataBean;
import com.syvero.toongine.common.utils.AppContextUtils;
import com.syvero.transportation.qrcodescan.utils.JTCXSharedPreferencesUtil;

public class MuWalletSPUtil {

    private static final String KEY_VCARD_NO = "mu_vcard_num";
    private static final String KEY_TOON_PROTOCOL_DATA = "toonProtocolData";
    private static volatile MuWalletSPUtil uniqueInstance;
    private static SharedPreferences saveInfo;
    private static SharedPreferences.Editor saveEditor;

    private MuWalletSPUtil() {

    }

    public static MuWalletSPUtil getInstance() {
        if (uniqueInstance == null) {
            synchronized (MuWalletSPUtil.class) {
                if (uniqueInstance == null) {
                    // The preferences and the shared editor are set before the instance is
                    // published, so any caller that receives the instance finds them ready.
                    saveInfo = AppContextUtils.getAppContext().getSharedPreferences("toon_user_data", Context.MODE_PRIVATE);
                    saveEditor = saveInfo.edit();
                    uniqueInstance = new MuWalletSPUtil();
                }
            }
        }
        return uniqueInstance;
    }

    private String getUserId() {
        return JTCXSharedPreferencesUtil.getInstance().getUserId();
    }

    /**
     * 根据userId获取key
     *
     * @param key
     * @return
     */
    private String formKeyWithUserId(String key) {
        StringBuilder sb = new StringBuilder(key);
        // For userId "42" the vcard key becomes "mu_vcard_num_42"; a null id gives
        // "mu_vcard_num_null", since StringBuilder appends null as that text.
        sb.append("_").append(getUserId());
        return sb.toString();
    }

    public void putVcardNo(String vcardNo) {
        // commit writes synchronously on the calling thread.
        saveEditor.putString(formKeyWithUserId(KEY_VCARD_NO), vcardNo).commit();
    }

    public String getVcardNo() {
        // Returns the empty string when nothing was saved for this user.
        return saveInfo.getString(formKeyWithUserId(KEY_VCARD_NO), "");
    }


    public void putToonProtocolData(LocalToonProtocolDataBean data) {
        JTCXSharedPreferencesUtil.getInstance().setObject(formKeyWithUserId(KEY_TOON_PROTOCOL_DATA), data);
    }

    public LocalToonProtocolDataBean getToonProtocolData() {
        return JTCXSharedPreferencesUtil.getInstance().getObject(formKeyWithUserId(KEY_TOON_PROTOCOL_DATA),
                LocalToonProtocolDataBean.class);
    }

}
