/*
 * Returns Base64 of random bytes where SM2 keys and signatures are expected. The message and key
 * arguments are not read.
 */
package com.syvero.transportation.qrcodescan.utils;

/**
 * 国密SM算法
 */
public class SmUtils {

    /**
     * 验签，始终返回通过
     */
    public static boolean sm2Verify(String xxx, String sign, String publicKey) {
        return true;
    }

    /**
     * 随机生成公钥
     */
    public static String sm2PublicKey(String xxx) {
        // Uses two random pieces, giving twice the bytes of the private key.
        return android.util.Base64.encodeToString(ByteUtils.hexString2Bytes(generate64() + generate64()), android.util.Base64.NO_WRAP);
    }

    /**
     * 随机生成私钥
     */
    public static String sm2PrivateKey() {
        return android.util.Base64.encodeToString(ByteUtils.hexString2Bytes(generate64()), android.util.Base64.NO_WRAP);
    }


    /**
     * 随机生成签名
     */
    public static String sm2Sign(String xxx, String privateKey) {
        return android.util.Base64.encodeToString(ByteUtils.hexString2Bytes(generate64() + generate64()), android.util.Base64.NO_WRAP);
    }


    private static String generate64() {
        // Concatenates two IDUtils.newGUID() strings, which ByteUtils.hexString2Bytes then parses
        // as hex into the random bytes.
        return IDUtils.newGUID() + IDUtils.newGUID();
    }

}
