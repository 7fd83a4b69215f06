/*
 * Makes random ids from a UUID with its four hyphens dropped, leaving 32 hex digits.
 */
package com.syvero.transportation.qrcodescan.utils;

import java.util.UUID;

/**
 * Ids of the ride QR code.
 */
public class IDUtils {

    /** A new random id: 32 hex digits. */
    public static String newGUID() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
