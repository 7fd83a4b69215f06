package com.syvero.tmap.provider;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.Gson;
import com.solbeto.annotations.RouterModule;
import com.solbeto.annotations.RouterPath;
import com.solbeto.router.VPromise;
import com.solbeto.router.interfaces.IRouter;
import com.syvero.tmap.MapChooseLocationActivity;
import com.syvero.tmap.MapShowActivity;
import com.syvero.tmap.location.ToonLocationUtil;
import com.syvero.tmap.location.beans.GpsBean;
import com.syvero.tmap.location.interfaces.LocationChangeListener;

/**
 * 地图路由：显示位置、选择位置、当前定位
 */
@RouterModule(scheme = "toon", host = "mapProvider")
public class MapProvider implements IRouter {

    @RouterPath("/openMapShow")
    public void openMapShow(Activity activity, String title, double lat, double lon) {
        Intent intent = new Intent(activity, MapShowActivity.class);
        intent.putExtra(MapShowActivity.LAT, lat);
        intent.putExtra(MapShowActivity.LON, lon);
        intent.putExtra("title", title);
        activity.startActivity(intent);
    }

    /**
     * @param enterType 2 回传 mapLocationBean，3 回传 commonLocation
     */
    @RouterPath("/openLocationMap")
    public void openLocationMap(Activity activity, int enterType, int requestCode, boolean isReturnJsonStr) {
        // The result arrives in the caller's onActivityResult with result code 1500, not
        // RESULT_OK.
        activity.startActivityForResult(MapChooseLocationActivity.intent(activity, enterType, isReturnJsonStr), requestCode);
    }

    @RouterPath("/openLocationMapForAnim")
    public void openLocationMapForAnim(Activity activity, int enterType, int enterAnim, int exitAnim, int enterAnim1,
                                       int exitAnim1, int requestCode, boolean isReturnJsonStr) {
        Intent intent = MapChooseLocationActivity.intent(activity, enterType, isReturnJsonStr);
        // enterAnim1 and exitAnim1 are stored for the chooser's finish, while enterAnim and
        // exitAnim animate this opening. Android requires overridePendingTransition to follow
        // startActivityForResult, as it does here.
        intent.putExtra(MapChooseLocationActivity.EXIT_ANIM, new int[]{enterAnim1, exitAnim1});
        activity.startActivityForResult(intent, requestCode);
        activity.overridePendingTransition(enterAnim, exitAnim);
    }

    /**
     * 当前定位（GpsBean 的 JSON）；定位失败时 reject
     */
    @RouterPath("/getLocationGPS")
    public void getLocation(Activity activity, final VPromise promise) {
        // Makes a one-shot request; the instance is not kept. On success the promise gets, for
        // example, {"latitude":39.9,"longitude":116.4}; on failure it gets a rejection whose
        // message is like "location error 12".
        new ToonLocationUtil(activity, new LocationChangeListener() {
            @Override
            public void mapLocation(GpsBean mapBean, int errorCode) {
                if (mapBean != null) {
                    promise.resolve(new Gson().toJson(mapBean));
                } else {
                    promise.reject(new IllegalStateException("location error " + errorCode));
                }
            }
        }, -1);
    }
}
