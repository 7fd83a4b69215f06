/*
 * Signs by hashing the text with the key appended directly, e.g. text "a=1" and key "k" hash
 * "a=1k".
 */
package com.syvero.transportation.qrcodescan.utils;

import com.syvero.tuser.common.utils.errorcode.EncryptUtil;

/**
 * MD5 signs of the wallet.
 */
public class MD5Encrypt {

    /** Lower-case MD5 hex of the text followed by the key. */
    public static String sign(String text, String key) {
        return EncryptUtil.getMD5(text + key);
    }
}
