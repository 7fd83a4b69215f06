/*
 * Exposes location features to a web page through a script bridge under the "location" module:
 * showing a place in the map module, picking a place there, taking one position fix, and
 * subscribing to repeated fixes. Fixes come from an AMap client and are reverse-geocoded with the
 * platform Geocoder into a LocationInfo. That LocationInfo is turned into a JSON success result,
 * or a fixed failure result, for the script callback. One-shot requests build a new client each
 * time, while continuous requests share one client field that is stopped and replaced on each
 * subscription and stopped by release().
 */
package com.syvero.toongine.nativeapi.modle;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.syvero.adapter.R;
import com.syvero.toongine.aewebview.bean.CallbackObj;
import com.syvero.toongine.aewebview.jsbridge.BridgeWebView;
import com.syvero.toongine.aewebview.jsbridge.ICallBackFunction;
import com.syvero.toongine.aewebview.jsbridge.WVProvider;
import com.syvero.toongine.nativeapi.common.locatin.LocationInfo;
import com.syvero.toongine.nativeapi.factory.TNModule;
import com.syvero.toongine.nativeapi.router.business.MapModuleRouter;
import com.syvero.toongine.utils.FileHelper;
import com.syvero.toongine.utils.ToastUtils;
import com.syvero.toongine.utils.event.GlobalEventBus;
import com.syvero.toongine.utils.event.bean.GlobalBean;
import com.valsalin.lib.JSMethod;
import com.valsalin.lib.JSMoudle;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 地址模块相关操作
 */

@JSMoudle(name = "location")
public class LocationModule extends TNModule {

    private static final String TAG = LocationModule.class.getSimpleName();
    private static final String ACTION_LOCATION_OPENLOCATION = "action_location_openLocation";
    private static final String ACTION_LOCATION_CHOOSELOCATION = "action_location_chooseLocation";
    private static final String ACTION_LOCATION_GETLOCATION = "action_location_getLocation";

    /**
     * Only the continuous-listener path assigns this field. A new subscription stops the previous
     * client before replacing it, so only the latest continuous client is held here.
     */
    private AMapLocationClient mLocationClient;

    @JSMethod(alias = "openLocation")
    public void openLocation(Activity activity, String params, BridgeWebView webView, ICallBackFunction function) {
        // A true result from prepareCheck ends the call with no callback; the action name tells
        // that check which operation is being run.
        if (prepareCheck(activity, ACTION_LOCATION_OPENLOCATION)) {
            return;
        }
        // An empty params string ends the call before it is parsed.
        if (function == null || params.isEmpty()) {
            return;
        }
        // The parsed map is passed as is to the map module router.
        HashMap<String, Object> locationMap = FileHelper.toHashMap(params);

        //跳转到地图模块，打开地址
        MapModuleRouter mapModuleRouter = new MapModuleRouter();
        mapModuleRouter.openLocationAtMap(activity, locationMap);
    }

    @JSMethod(alias = "chooseLocation")
    public void chooseLocation(Activity activity, String params, BridgeWebView webView, ICallBackFunction function) {
        if (prepareCheck(activity, ACTION_LOCATION_CHOOSELOCATION)) {
            return;
        }
        if (function == null) {
            return;
        }
        //注册监听地图模块返回
        GlobalEventBus.register(this, 105, (GlobalBean bean) -> {
            // String concatenation turns the event data into text, so a null value reaches the
            // page as "null" with success code 0.
            Object data = bean.getValue().getData();
            //data 是位置信息的字符串，从地图模块获取
            function.onCallBack(new CallbackObj(0,
                    "msg-default-success", data + ""));
        });

        //跳转到地图模块
        MapModuleRouter mapModuleRouter = new MapModuleRouter();
        // Navigation starts only after the listener for event 105 is registered, so a result the
        // map module posts on return finds a listener.
        mapModuleRouter.chooseLocationAtMap(activity);

    }

    @JSMethod(alias = "getLocation")
    public void getLocation(final Activity activity, String params, BridgeWebView webView, ICallBackFunction function) {
        if (function == null) {
            return;
        }
        if (prepareCheck(activity, ACTION_LOCATION_GETLOCATION)) {
            return;
        }
        // Activities that do not implement WVProvider get no location request and no callback.
        if (!(activity instanceof WVProvider)) {
            return;
        }

        AMapLocationListener mAMapLocationListener = new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation amapLocation) {
                // Non-zero error codes and null results are reported back to the script side as
                // a failure result.
                if (amapLocation != null && amapLocation.getErrorCode() == 0) {
                    // Geocoder.getFromLocation runs synchronously inside this listener, so the
                    // callback waits for the lookup to finish.
                    LocationInfo locationInfo = getLocationInfo(activity, amapLocation.getLatitude(), amapLocation.getLongitude(), amapLocation.getAccuracy());
                    function.onCallBack(getObjFromLocationInfo(locationInfo));
                } else {
                    function.onCallBack(getObjFromLocationInfo(null));
                }
            }
        };

        // Passing true asks for a single fix on a fresh client, leaving any continuous
        // subscription untouched.
        getLocation(activity,mAMapLocationListener,true);
    }

    /**
     * Turns a LocationInfo into a bridge result. A non-null value gives code 0 with a JSON string
     * of seven fields, and null gives code -1 with fixed failure strings. Float values are widened
     * to double by JSONObject.put, so they may show extra digits. A null province, city, name or
     * address is left out, because put with a null value removes the key.
     */
    private CallbackObj getObjFromLocationInfo(LocationInfo locationInfo) {

        CallbackObj callbackObj;
        if (locationInfo != null) {
            JSONObject childJson = new JSONObject();
            float longitude = locationInfo.getLongitude();
            float latitude = locationInfo.getLatitude();
            float accuracy = locationInfo.getAccuracy();
            String province = locationInfo.getProvince();
            String city = locationInfo.getCity();
            String locationName = locationInfo.getName();
            String address = locationInfo.getAddress();
            try {
                childJson.put("longitude", longitude);
                childJson.put("latitude", latitude);
                childJson.put("accuracy", accuracy);
                childJson.put("province", province);
                childJson.put("city", city);
                childJson.put("name", locationName);
                childJson.put("address", address);
            } catch (JSONException e) {
                // A JSONException is only logged, and the partly filled JSON is still sent as
                // success.
                e.printStackTrace();
            }
            callbackObj = new CallbackObj(0,
                    "msg-default-success", childJson.toString());
        } else {
            callbackObj = new CallbackObj(-1,
                    "msg-default-failure", "data-default-failure");
        }

        return callbackObj;
    }

    /**
     * 获取定位信息
     */
    private LocationInfo getLocationInfo(Context activity) {

        // Null is returned if both location permissions are missing (after a toast), if there is
        // no LocationManager, or if neither provider has a last known fix.
        LocationInfo locationInfo = null;
        LocationManager locManger = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        Location loc;
        if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ToastUtils.makeText(activity, activity.getString(R.string.no_location_permmession), Toast.LENGTH_LONG).show();
        } else {

            if (locManger != null) {
                // The cached GPS fix is tried first and the network fix only when GPS has none;
                // either may be old, since no new fix is requested.
                loc = locManger.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                if (loc == null) {
                    //GPS没有信号时
                    loc = locManger.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                    if (loc == null) {
                        return locationInfo;
                    }
                }
                locationInfo = getLocationInfo(activity, loc.getLatitude(), loc.getLongitude(), loc.getAccuracy());
            }
        }

        return locationInfo;
    }

    /**
     * 获取地址
     */
    private LocationInfo getLocationInfo(Context activity, double latitude, double longitude, float accuracy) {

        // Coordinates are narrowed to float for storage, while the geocoder receives the full
        // doubles.
        LocationInfo locationInfo = new LocationInfo((float) latitude, (float) longitude, accuracy);
        try {
            Geocoder gcd;
            // From API 24 the display-category locale picks the language of address names; older
            // versions use the default locale.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                gcd = new Geocoder(activity,
                        Locale.getDefault(Locale.Category.DISPLAY));
            } else {
                gcd = new Geocoder(activity, Locale.getDefault());
            }
            // Only the first match is asked for. If the lookup throws IOException or finds
            // nothing, the LocationInfo keeps just coordinates and accuracy and is still returned,
            // so the page gets a success result without address fields.
            List<Address> addresses = gcd.getFromLocation(latitude, longitude, 1);
            if (addresses != null && addresses.size() > 0) {
                locationInfo.setProvince(addresses.get(0).getAdminArea());
                locationInfo.setCity(addresses.get(0).getLocality());
                // The feature name is stored as the address and the sub-locality as the name.
                locationInfo.setAddress(addresses.get(0).getFeatureName());
                locationInfo.setName(addresses.get(0).getSubLocality());
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return locationInfo;
    }

    /**
     * 监听地址变化
     */
    @JSMethod(type = "event", alias = "onLocationChange")
    public void onLocationChange(Activity activity, String params, BridgeWebView webView, ICallBackFunction function) {
        // This event shares the openLocation action name for the prepare check.
        if (prepareCheck(activity, ACTION_LOCATION_OPENLOCATION)) {
            return;
        }
        if (function == null) {
            return;
        }

        if (!(activity instanceof WVProvider)) {
            return;
        }

        AMapLocationListener mAMapLocationListener = new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation amapLocation) {
                // Unlike getLocation, failures produce no callback here; a listener may fire
                // repeatedly, calling function once per successful fix at the 2000 ms interval.
                if (amapLocation != null && amapLocation.getErrorCode() == 0) {
                    LocationInfo locationInfo = getLocationInfo(activity, amapLocation.getLatitude(), amapLocation.getLongitude(), amapLocation.getAccuracy());
                    function.onCallBack(getObjFromLocationInfo(locationInfo));
                }
            }
        };

        // Passing false routes this listener to the shared continuous client, which replaces any
        // earlier subscription.
        getLocation(activity,mAMapLocationListener,false);

    }

    /**
     * Builds options for high accuracy, address data, an active Wi-Fi scan, mock locations allowed
     * and a 2000 ms interval. One-shot calls also set single-fix mode with the latest best fix,
     * and run on a new client. Continuous calls stop and replace mLocationClient. The method is
     * synchronized so concurrent calls cannot interleave while reading and replacing that field.
     */
    private synchronized void getLocation(final Context activity,AMapLocationListener mAMapLocationListener,boolean isOnceLocation){
        Log.e("TAG","正在执行获取getLocation方法");
        AMapLocationClientOption option = new AMapLocationClientOption();

        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置为高精度定位模式
        option.setNeedAddress(true);//设置是否返回地址信息

        //设置是否只定位一次
        if(isOnceLocation){
            option.setOnceLocation(isOnceLocation);
            if (option.isOnceLocation()) {
                //获取最近精度最高的一次定位结果
                option.setOnceLocationLatest(true);
            }
        }

        option.setWifiActiveScan(true);//设置是否强制刷新WIFI
        option.setMockEnable(true);//设置是否允许模拟位置
        //设置定位间隔,单位毫秒
        option.setInterval(2000);

        AMapLocationClient mClientTemp;
        if(isOnceLocation){
            // A one-shot client is not stored in any field, so release() does not reach it.
            mClientTemp = new AMapLocationClient(activity);
        }else{
            //全局一个mLocationClient
            if (null != mLocationClient) {
                // The old client is stopped first, so its listener stops firing before the new one
                // starts and the page never gets two streams through this field.
                mLocationClient.stopLocation();
            }
            mLocationClient = new AMapLocationClient(activity);
            //实时监听，赋值给全局变量
            mClientTemp = mLocationClient;
        }
        mClientTemp.setLocationOption(option);
        // The listener must be set before startLocation so the first fix is delivered to it.
        mClientTemp.setLocationListener(mAMapLocationListener);
        //启动定位
        mClientTemp.startLocation();

    }

    @Override
    public void release() {
        // The field is null when no continuous subscription was made; only that client is stopped
        // here.
        if(null != mLocationClient){
            mLocationClient.stopLocation();
        }
    }
}
