/*
 * Opens the dialler with the number filled in; ACTION_DIAL leaves placing the call to the user, so
 * no call permission is needed.
 */
package com.syvero.transportation.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * Links out of the wallet to other apps.
 */
public class OtherLinkUtils {

    /** Opens the dialler with the number. */
    public static void openCall(Activity activity, String number) {
        activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number)));
    }
}
