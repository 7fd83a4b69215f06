/*
 * Serializes a BsQrCode to JSON with Gson and encodes the UTF-8 bytes as Base64 on one line,
 * giving the text the ride QR code carries.
 */
package com.syvero.transportation.qrcodescan.utils;

import android.util.Base64;

import com.google.gson.Gson;
import com.syvero.transportation.qrcodescan.bean.BsQrCode;

import java.nio.charset.StandardCharsets;

/**
 * The text that the ride QR code shows.
 */
public class CodeUtils {

    /** The code's fields as JSON, Base64 without line breaks. */
    public static String encodeBase64(BsQrCode code) {
        byte[] json = new Gson().toJson(code).getBytes(StandardCharsets.UTF_8);
        return Base64.encodeToString(json, Base64.NO_WRAP);
    }
}
