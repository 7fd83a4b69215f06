/*
 * Static helpers. Two checks delegate to other libraries' utilities, cutOutString trims a string
 * at a mark, TcReaderOperation picks dialing or mailing by a type key, and string2byte downloads a
 * url's bytes synchronously.
 */
package com.syvero.tcreader.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.syvero.tcardlibrary.utils.TcardOperationUtils;
import com.syvero.tcontact.utils.ContactToolUtil;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;

/**
 * Helpers of the card reader: number checks, cutting protocol strings, dialing and mailing, and
 * reading a card's photo.
 */
public class TCReaderTools {

    public static boolean isNumeric(String str) {
        return TcardOperationUtils.isNumeric(str);
    }

    /**
     * The part of str before the first mark, e.g. a protocol without its "?params".
     */
    public static String cutOutString(String str, String mark) {
        // E.g. cutOutString("a?x=1", "?") gives "a"; without the mark the whole string comes back.
        // str and mark must not be null, or indexOf throws.
        int index = str.indexOf(mark);
        return index < 0 ? str : str.substring(0, index);
    }

    public static boolean isShouldHideKeyboard(View v, MotionEvent event) {
        return ContactToolUtil.isShouldHideKeyboard(v, event);
    }

    /**
     * Opens the dialer for a "phoneNumber" or the mail app for an "emailAddress".
     */
    public static void TcReaderOperation(Activity activity, String type, String value) {
        // TextUtils.equals accepts null, and any type other than these two does nothing.
        if (TextUtils.equals(type, "phoneNumber")) {
            callPhone(activity, value);
        } else if (TextUtils.equals(type, "emailAddress")) {
            activity.startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + value)));
        }
    }

    public static void callPhone(Context context, String phone) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        // Needed because context may be a non-Activity context, which can only start an activity
        // as a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * The bytes of the picture at a url; null when it can't be read.
     */
    public static byte[] string2byte(String url) {
        // A null or empty url returns null before any connection is tried.
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        // Blocks on the network, so it must run off the main thread; on the main thread Android
        // throws, and the catch turns that into null.
        try (InputStream in = new URL(url).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            // read returns -1 at end of stream, which ends the loop; each pass copies up to 8 KB.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } catch (Exception e) {
            return null;
        }
    }
}
