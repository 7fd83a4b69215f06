/*
 * Bridges to the appProvider host under the toon scheme through AndroidRouter: two methods fetch
 * text results as rx Observables from caller-supplied maps, and one opens an app display page from
 * an activity and an OpenAppInfo. Routing failures go only to the info log with the failed path.
 */
package com.syvero.toongine.nativeapi.router.business;

import android.app.Activity;
import android.util.Log;

import com.syvero.toongine.common.OpenAppInfo;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;

public class AppModuleRouter {

    private static final String TAG = AppModuleRouter.class.getSimpleName();


    public Observable<String> getCode(Map<String, Object> params) {
        String routerPath = "/getCypherText";
        // The cast to Observable<String> is unchecked, so a provider returning an Observable of
        // another element type fails only when its items are used.
        return (Observable<String>) AndroidRouter.open("toon", "appProvider", routerPath, params).getValue(new Reject() {
            @Override
            public void call(Exception e) {
                Log.i(TAG, "跨模块调用error，路径为：path==" + routerPath);
            }
        });
    }

    public Observable<String> getOAuthText(Map<String, Object> params) {
        String routerPath = "/getOauthText";
        return (Observable<String>) AndroidRouter.open("toon", "appProvider", routerPath, params).getValue(new Reject() {
            @Override
            public void call(Exception e) {
                Log.i(TAG, "跨模块调用error，路径为：path==" + routerPath);
            }
        });
    }

    public void openAppDisplay(Activity context, OpenAppInfo info) {
        String routerPath = "/sharebackOpenAppDisplay";
        // A fresh map is built here, so the activity and info keys are the whole set of values
        // sent to the provider.
        Map<String, Object> params = new HashMap<>();
        params.put("activity", context);
        params.put("info", info);
        AndroidRouter.open("toon", "appProvider", routerPath, params).getValue(new Reject() {
            @Override
            public void call(Exception e) {
                Log.i(TAG, "跨模块调用error，路径为：path==" + routerPath);
            }
        });
    }

}
