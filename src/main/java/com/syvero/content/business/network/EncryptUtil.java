/*
 * Thin wrapper that passes the text to the shared EncryptUtil.getMD5 and returns its result
 * unchanged.
 */
package com.syvero.content.business.network;

/**
 * MD5 of a text, as the content layer names its cached files.
 */
public class EncryptUtil {

    public static String getMD5String(String text) {
        return com.syvero.tuser.common.utils.errorcode.EncryptUtil.getMD5(text);
    }
}
