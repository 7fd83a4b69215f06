/*
 * Opens map features of another module through AndroidRouter, all addressed to the toon scheme and
 * mapProvider host: picking a location, showing a titled point at given coordinates, and fetching
 * the current GPS location. The first two pass only a Reject, so a routing failure is just logged
 * through the inherited printLog and nothing reaches the caller. The GPS call forwards the
 * caller's own resolve and reject.
 */
package com.syvero.content.business.map;

import android.app.Activity;
import android.support.v4.util.ArrayMap;

import com.syvero.content.business.dependencies.util.BaseModuleRouter;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;
import com.solbeto.router.Resolve;

import java.util.HashMap;
import java.util.Map;

/**
 * 位置展示模块路由器。
 *
 */
public class MapModuleRouter extends BaseModuleRouter {

    //打开地图
    public void openLocationMap(Activity activity, int enterType, int requestCode) {
        // Initial capacity matches the four entries put below.
        HashMap<String, Object> params = new HashMap<>(4);
        params.put("activity", activity);
        params.put("enterType", enterType);
        params.put("requestCode", requestCode);
        // This flag is fixed to true here; callers of openLocationMap cannot change it.
        params.put("isReturnJsonStr", true);
        AndroidRouter.open("toon", "mapProvider", "/openLocationMap", params)
                .call(new Reject() {
                    @Override
                    public void call(Exception e) {
                        printLog("toon", "toon", "/openLocationMap");
                    }
                });
    }

    //地图回显
    public void location(Activity activity, String title, double lat, double lon) {
        HashMap<String, Object> params = new HashMap<>(6);
        params.put("activity", activity);
        params.put("title", title);
        // Coordinates are autoboxed to Double to fit the Object-valued map.
        params.put("lat", lat);
        params.put("lon", lon);
        AndroidRouter.open("toon", "mapProvider", "/openMapShow", params)
                .call(new Reject() {
                    @Override
                    public void call(Exception e) {
                        printLog("toon", "mapProvider", "/openMapShow");
                    }
                });
    }

    //定位当前地址
    public void getLocationGPS(Activity activity, Resolve<String> resolve, Reject reject) {
        Map<String, Object> params = new ArrayMap<>();
        params.put("activity", activity);
        // Unlike the two methods above, failures here reach the caller's reject instead of only
        // being logged.
        AndroidRouter.open("toon", "mapProvider", "/getLocationGPS", params)
                .call(resolve, reject);
    }
}
