/*
 * Fetches the current user's id and token from another module through AndroidRouter, addressing
 * the provider by the fixed scheme and host plus a per-value path. Each getter sends an empty
 * parameter map and casts the routed value to String.
 */
package com.syvero.tconfigcenter.router;

import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;

import java.util.HashMap;

public class UserModuleRouter {
    public final static String scheme = "toon";
    public final static String host = "TUserProvider";

    public  String getUserId() {
        String userId = "";
        String path = "/getUserId";
        HashMap<String, Object> params = null;
        params = new HashMap<>();

        // The Reject callback ignores the exception, so a failed route reports nothing here; the
        // method returns whatever getValue yields, cast to String.
        userId = (String) AndroidRouter.open(scheme, host, path, params).getValue(new Reject() {
            @Override
            public void call(Exception e) {

            }
        });

        return userId;
    }

    public  String getUserToken() {
        String userToken = "";
        String path = "/getUserToken";
        HashMap<String, Object> params = null;
        params = new HashMap<>();

        // Same route as getUserId with only the path changed.
        userToken = (String) AndroidRouter.open(scheme, host, path, params).getValue(new Reject() {
            @Override
            public void call(Exception e) {

            }
        });

        return userToken;
    }

}
