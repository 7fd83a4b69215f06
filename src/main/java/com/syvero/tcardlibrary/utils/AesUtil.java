/*
 * Decrypts Base64 text with AES (ECB mode, PKCS5 padding) and returns the plaintext read as UTF-8.
 */
package com.syvero.tcardlibrary.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Decrypts a card package's card.json: Base64 text, AES with the card key of the card's XML.
 */
public class AesUtil {

    public static String aesDecryptString(String content, String key) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        // The key's UTF-8 bytes are used as the raw AES key, so they must number 16, 24 or 32, or
        // init throws.
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
        return new String(cipher.doFinal(Base64.decode(content.trim(), Base64.DEFAULT)), StandardCharsets.UTF_8);
    }
}
