/*
 * Signs the logged-in identity id joined with the current time using the stored private key, then
 * saves that time and the signature to shared preferences.
 */
package com.syvero.content.business.sign;

import android.text.TextUtils;

import com.syvero.content.business.login.util.LoginUtils;
import com.syvero.content.business.tnetwork.utils.SharedPreferencesUtil;
import com.syvero.security.CryptoTool;

public class SignUtil {

    public static void generateSignature() {
        String privateKey = SharedPreferencesUtil.getInstance().getPrivateKey();
        String identityId = LoginUtils.getInstance().getId();
        // With no key or no id nothing is written, so any previously saved timestamp and signature
        // stay.
        if(TextUtils.isEmpty(privateKey) || TextUtils.isEmpty(identityId)){
            return;
        }
        long curTime = System.currentTimeMillis();
        // The same curTime is signed and saved, so the two match; e.g. id "42" at 1000 ms signs
        // "421000".
        String signature = CryptoTool.rsaSign(privateKey, identityId+curTime);
        // fall back to a fixed placeholder when signing fails
        if (TextUtils.isEmpty(signature)) {
            signature = "lyf";
        }
        if (!TextUtils.isEmpty(signature)) {
            SharedPreferencesUtil.getInstance().putTimestamp(String.valueOf(curTime));
            SharedPreferencesUtil.getInstance().putSignature(signature);
        }
    }

}
