/*
 * Asks the "TUserProvider" provider for its request-header map through AndroidRouter and reads the
 * value as a typed Map. If the call fails, the Reject callback logs the exception under the class
 * tag.
 */
package com.syvero.tdns.utils;

import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;
import com.solbeto.router.interfaces.TypeCase;

import java.util.Map;

public class RouterApi {
    private static final String TAG = "RouterApi";

    public static Map<String, String> getRequestHeader() {
        return AndroidRouter
                .open("toon", "TUserProvider", "/getRequestHeader")
                .getValue(new TypeCase<Map<String, String>>() {
                }, new Reject() {
                    @Override
                    public void call(Exception e) {
                        ALog.e(TAG, "RouterApi getRequestHeader fail.", e);
                    }
                });
    }
}
