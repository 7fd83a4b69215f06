/*
 * Stand-in for the HMS push SDK's HuaweiPush (see com.huawei.hms.api.HuaweiApiAvailability).
 * Without HMS there is no push service: a token request gives an empty TokenResult and the other
 * calls change nothing.
 */
package com.huawei.hms.support.api.push;

import com.huawei.hms.api.HuaweiApiClient;
import com.huawei.hms.support.api.client.PendingResult;

public final class HuaweiPush {

    public static final Object PUSH_API = new Object();

    public static final PushApi HuaweiPushApi = new PushApi();

    private HuaweiPush() {
    }

    public static final class PushApi {
        public PendingResult<TokenResult> getToken(HuaweiApiClient client) {
            return new PendingResult<>(new TokenResult());
        }

        public void deleteToken(HuaweiApiClient client, String token) {
        }

        public void enableReceiveNotifyMsg(HuaweiApiClient client, boolean enable) {
        }
    }
}
