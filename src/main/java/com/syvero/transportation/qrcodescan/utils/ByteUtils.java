/*
 * Turns "yyyy-MM-dd HH:mm:ss" texts into second counts for the QR code, and ints and bytes into
 * upper-case hex and back. The time methods all go through parse, which reads the text as GMT+8 on
 * any device.
 */
package com.syvero.transportation.qrcodescan.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Hex texts and QR code times. QR code times count seconds from 2000-01-01 00:00:00 (China time);
 * getCreateTime1970 counts from 1970 as the token times do.
 */
public class ByteUtils {

    /**
     * Seconds between the 1970 base and the 2000 base named above; getCreateTime subtracts it from
     * the 1970 count.
     */
    private static final long SECONDS_1970_TO_2000 = 946656000L;

    public static int getCreateTime1970(String dateTime) {
        return (int) (parse(dateTime) / 1000);
    }

    public static int getCreateTime(String dateTime) {
        return (int) (parse(dateTime) / 1000 - SECONDS_1970_TO_2000);
    }

    /** The base that a QR code's valid time counts from: the same as its create time. */
    public static int getValidTime(String dateTime) {
        return getCreateTime(dateTime);
    }

    private static long parse(String dateTime) {
        SimpleDateFormat format = new SimpleDateFormat(FormatUtils.DATE_TIME_PATTERN, Locale.CHINA);
        format.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        try {
            return format.parse(dateTime).getTime();
        } catch (ParseException e) {
            throw new IllegalArgumentException(dateTime, e);
        }
    }

    /** Four bytes as eight hex digits, e.g. 26 gives "0000001A". */
    public static String int2HexString(int value) {
        // Negative values come out as their 32-bit two's complement, e.g. -1 gives "FFFFFFFF".
        return String.format("%08X", value);
    }

    /** An amount in fen as eight hex digits. */
    public static String amount2Hex(int amount) {
        return int2HexString(amount);
    }

    public static String bytes2HexString(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            // Masking turns a signed byte such as -1 into 255, so it prints "FF" and not a
            // sign-extended int.
            sb.append(String.format("%02X", b & 0xff));
        }
        return sb.toString();
    }

    public static byte[] hexString2Bytes(String hex) {
        // An odd-length text drops its last digit, e.g. "1A2" gives the single byte 0x1A; a pair
        // that is not hex throws NumberFormatException.
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }
}
