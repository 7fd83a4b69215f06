/*
 * Stand-in for Huawei Mobile Services (HMS) SDK's HuaweiApiAvailability, which no registry here
 * serves. This device has no HMS, so it reports the services as missing.
 */
package com.huawei.hms.api;

import android.content.Context;

public class HuaweiApiAvailability {

    private static final HuaweiApiAvailability INSTANCE = new HuaweiApiAvailability();

    public static HuaweiApiAvailability getInstance() {
        return INSTANCE;
    }

    /** 0 when HMS can be used; here always ConnectionResult.SERVICE_MISSING. */
    public int isHuaweiMobileServicesAvailable(Context context) {
        return ConnectionResult.SERVICE_MISSING;
    }
}
