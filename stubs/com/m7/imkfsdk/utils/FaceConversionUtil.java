/*
 * Stand-in for the customer-service chat SDK's emoji table (com.m7.imkfsdk.utils): the SDK ships
 * no emoji files here, so there is nothing to load.
 */
package com.m7.imkfsdk.utils;

import android.content.Context;

public class FaceConversionUtil {

    private static final FaceConversionUtil INSTANCE = new FaceConversionUtil();

    public static FaceConversionUtil getInstace() {
        return INSTANCE;
    }

    public void getFileText(Context context) {
    }
}
