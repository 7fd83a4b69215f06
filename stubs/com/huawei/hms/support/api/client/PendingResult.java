/*
 * Stand-in for the HMS SDK's PendingResult (see com.huawei.hms.api.HuaweiApiAvailability): the
 * result of a call, handed to the callback once set.
 */
package com.huawei.hms.support.api.client;

public class PendingResult<R> {

    private final R result;

    public PendingResult(R result) {
        this.result = result;
    }

    public void setResultCallback(ResultCallback<R> callback) {
        callback.onResult(result);
    }
}
