/*
 * Process-wide singleton wrapping the AMap location client. initLoc sets up continuous,
 * high-accuracy, GPS-first updates with no address lookup and no mock locations. onLocationChanged
 * appends each successful fix to an in-memory list as a comma-joined string. getLocations turns
 * that list into JSON and clearLocations empties it; the services call the two as a
 * read-then-clear pair. onDestroy releases the client and nulls the option, so startLocation does
 * nothing until initLoc runs again.
 */
package com.syvero.toonpro.business.locations;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.LocationSource;
import com.google.gson.Gson;
import com.syvero.tutils.ThreadPool;

import java.util.LinkedList;
import java.util.List;

public class SamsaraLocationUtil implements LocationSource, AMapLocationListener {

    private AMapLocationClient mLocationClient = null;
    private AMapLocationClientOption mLocationOption = null;
    private OnLocationChangedListener mListener = null;
    private Context context;
    /**
     * Created eagerly; both service classes reach this one instance, and with it one client and
     * one buffer.
     */
    private static SamsaraLocationUtil instance = new SamsaraLocationUtil();
    /**
     * Holds one string per successful fix until clearLocations, stopLocation or onDestroy empties
     * it.
     */
    private List<String> locations = new LinkedList<String>();

    private SamsaraLocationUtil() {
    }

    public static SamsaraLocationUtil getInstance() {
        return instance;
    }

    /**
     * _seconds goes straight to setInterval, which takes milliseconds; the callers pass 11000. The
     * context is kept for the client and released in onDestroy.
     */
    public void initLoc(Context _context, int _seconds) throws Exception {
        this.context = _context;
        mLocationClient = new AMapLocationClient(context);
        mLocationClient.setLocationListener(this);
        mLocationOption = new AMapLocationClientOption();
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        mLocationOption.setGpsFirst(true);
        mLocationOption.setNeedAddress(false);
        // Continuous mode: the client keeps reporting at the interval until it is stopped.
        mLocationOption.setOnceLocation(false);
        mLocationOption.setWifiScan(true);
        mLocationOption.setMockEnable(false);
        mLocationOption.setInterval(_seconds);
        mLocationOption.setKillProcess(false);
        mLocationClient.setLocationOption(mLocationOption);
    }

    /**
     * 开启定位
     *
     * @throws Exception
     */
    public void startLocation() throws Exception {
        // This guard makes calls before initLoc, or after onDestroy has nulled the option, return
        // silently.
        if (null == mLocationOption || null == mLocationClient) {
            return;
        }
        // The start call runs on the shared thread pool, so this method returns before the client
        // has actually started.
        ThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                mLocationClient.startLocation();
            }
        });
    }

    /**
     * 取消定位
     */
    public void stopLocation() {
        // The check uses the option, which is non-null only between initLoc and onDestroy.
        if (mLocationOption != null) {
            mLocationClient.stopLocation();
            clearLocations();
        }
    }

    /**
     * 销毁定位
     */
    public void onDestroy() {
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
            clearLocations();
        }
        mLocationOption = null;
        // deactivate only clears the listener that activate stored.
        deactivate();
        context = null;
    }


    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // Error code 0 marks a successful fix; null or failed callbacks are dropped without a
        // record.
        if (amapLocation != null && amapLocation.getErrorCode() == 0) {
            double changeLatitude = amapLocation.getLatitude();
            double changeLongititude = amapLocation.getLongitude();
            float accuracy = amapLocation.getAccuracy();
            int type = amapLocation.getLocationType();
            StringBuffer sb = new StringBuffer();
            //GCJ-02坐标系--转--WGS84坐标系，拼接位置记录
            sb.append(SamsaraGCJ02ToWGS84Util.gcj2wgs84(changeLongititude, changeLatitude)).append(",").append(accuracy).append(",").append(System.currentTimeMillis());
            // Each entry reads as the converted coordinate text, then a comma and the accuracy,
            // then a comma and System.currentTimeMillis() taken at callback time.
            locations.add(sb.toString());
        }
    }


    @Override
    public void activate(OnLocationChangedListener listener) {
        mListener = listener;
    }

    @Override
    public void deactivate() {
        mListener = null;
    }

    public String getLocations() {
        // A fresh Gson turns the list into a JSON array of strings. Two fixes give
        // ["a,5.0,t1","b,8.0,t2"], and an empty list gives [].
        String locationsStr = new Gson().toJson(locations);
        return locationsStr;
    }

    public void clearLocations() {
        locations.clear();
    }
}
