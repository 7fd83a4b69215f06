/*
 * Declares four native methods, implemented outside Java, that make key pairs and shared keys and
 * encrypt bytes or decrypt strings with a string key.
 */
package com.syvero.taip;

public class EncryptUtils {
    public static native void nativeEccMakeKey(String[] keyPair);

    public static native String nativeEccMakeShareKey(String privateKey, String publicKey);

    public static native String nativeEncrypt(byte[] data, String key);

    public static native String nativeDecrypt(String data, String key);
}
