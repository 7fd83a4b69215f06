/*
 * Hashes bytes with MD5 and returns the 16-byte digest as 32 lower-case hex characters.
 */
package com.calsatec.module.utils.icloud;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 of a byte array as lower-case hex (names of cached attachment files).
 */
public class MD5Utils {

    public static String md5ReStr(byte[] data) throws NoSuchAlgorithmException {
        byte[] digest = MessageDigest.getInstance("MD5").digest(data);
        StringBuilder builder = new StringBuilder();
        for (byte b : digest) {
            // Masking keeps negative bytes positive, so -1 prints as ff, and %02x pads 10 to 0a.
            builder.append(String.format("%02x", b & 0xff));
        }
        return builder.toString();
    }
}
