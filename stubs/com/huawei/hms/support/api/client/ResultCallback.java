/*
 * Stand-in for the HMS SDK's ResultCallback (see com.huawei.hms.api.HuaweiApiAvailability).
 */
package com.huawei.hms.support.api.client;

public interface ResultCallback<R> {
    void onResult(R result);
}
