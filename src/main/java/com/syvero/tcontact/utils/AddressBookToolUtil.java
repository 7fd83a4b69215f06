/*
 * Turns stored contact photo bytes into a Bitmap for display.
 */
package com.syvero.tcontact.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Helpers for address book contacts.
 */
public class AddressBookToolUtil {

    /**
     * The photo bytes of a contact as a bitmap, or null when there are none or they don't decode.
     */
    public static Bitmap Bytes2Bimap(byte[] bytes) {
        // Empty arrays are turned away here, before BitmapFactory is called.
        if (bytes == null || bytes.length == 0) {
            return null;
        }
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }
}
