/*
 * Opens map screens in the mapProvider module: each public entry builds a parameter map and hands
 * it to callMethod, which adds the activity and routes the call through AndroidRouter, logging the
 * path on failure.
 */
package com.syvero.toongine.nativeapi.router.business;

import android.app.Activity;
import android.util.Log;

import com.syvero.adapter.R;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;

import java.util.HashMap;
import java.util.Map;

public class MapModuleRouter {

    private static final String TAG = MapModuleRouter.class.getSimpleName();

    private static final String ACTIVITY_KEY = "activity";

    public void openLocationAtMap(Activity activity,Map<String, Object> map){

        // The incoming latitude and longitude are copied under the shorter keys lat and lon, with
        // a localized title from resources; a missing key is stored as null.
        Map<String, Object> param=new HashMap<>();
        param.put("lat",map.get("latitude"));
        param.put("lon",map.get("longitude"));
        param.put("title",activity.getString(R.string.lacation));

        String host = "mapProvider";
        String path = "/openMapShow";

        callMethod(activity, "toon", host, path, param);
    }


    /**
     * 打开地图选择位置
     */
    public void chooseLocationAtMap(Activity activity) {

        Map<String, Object> params = new HashMap<>();
        params.put("enterType", 2);
        params.put("requestCode", 10021);

        String host = "mapProvider";
        String path = "/openLocationMap";

        callMethod(activity, "toon", host, path, params);
    }

    /**
     * 调用跨模块方法
     */
    public void callMethod(Activity activity, String scheme, String host, String path, Map<String, Object> params) {
        // The activity is put into the caller's map, so that map is changed and must be mutable;
        // an immutable map throws UnsupportedOperationException here.
        params.put(ACTIVITY_KEY, activity);
        AndroidRouter.open(scheme, host, path, params).call(new Reject() {
            @Override
            public void call(Exception e) {
                Log.i(TAG, "跨模块调用error，路径为：path==" + path);
            }
        });
    }
}
