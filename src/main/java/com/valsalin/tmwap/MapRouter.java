package com.valsalin.tmwap;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;

import com.syvero.tmap.location.ToonLocationUtil;
import com.syvero.tmap.location.beans.GpsBean;
import com.syvero.tmap.location.interfaces.LocationChangeListener;
import com.syvero.toon.photo.gallery.GalleryActivity;
import com.syvero.toon.photo.gallery.GalleryConfig;
import com.syvero.toongine.common.utils.ScreenUtil;
import com.syvero.tcontactcommon.utils.SharedPreferencesUtil;
import com.syvero.toongine.common.utils.camera.GetPhotoWay;
import com.syvero.tutils.permissions.PermissionsMgr;
import com.syvero.tutils.permissions.PermissionsResultAction;
import com.syvero.toongine.nativeapi.common.photoPick.TNBGetSinglePictureView;
import com.syvero.tutils.ui.ToastUtil;
import com.valsalin.tmwap.browserhttpserver.server.LocalServer;
import com.valsalin.tmwap.tmwap.R;
import com.solbeto.annotations.RouterModule;
import com.solbeto.annotations.RouterPath;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.interfaces.IRouter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

@RouterModule(scheme = "toon", host = "mwapProvider")
public class MapRouter implements IRouter {

    /**
     * Passed unchanged as the last constructor argument of ToonLocationUtil.
     */
    private static final int TIME_VALUE = -1;
    /**
     * Type 0 fetches the location after the permission check. Type 1 opens the system location
     * settings and answers flagId with null at once, without waiting for the user to return. Any
     * other type sends no answer at all.
     */
    @RouterPath("/handleGps")
    public void handleGps(final Activity activity, final String flagId, int functionType) {
        switch (functionType) {
            case 0:
                checkPermission(activity, flagId);
                break;
            case 1:
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                activity.startActivity(intent);
                LocalServer.getInstance().send(flagId, null);
                break;
        }

    }

    private void getLoacation(final Activity activity, final String flagId) {
        // The listener builds the reply when ToonLocationUtil reports back. errorCode is not read,
        // and a null GpsBean yields empty strings for the address and coordinates, while state
        // still reflects the GPS setting.
        new ToonLocationUtil(activity.getApplicationContext(),
                new LocationChangeListener() {

                    @Override
                    public void mapLocation(GpsBean mapBean, int errorCode) {
                        try {
                            JSONObject jsonObject = new JSONObject();
                            String address = "";
                            String longitude = "";
                            String latitude = "";
                            if (mapBean != null) {
                                // Values become strings by concatenation, so a longitude of 116.4
                                // is sent as "116.4" and a null address as the text "null".
                                longitude = mapBean.getLongitude() + "";
                                latitude = mapBean.getLatitude() + "";
                                address = mapBean.getAddress() + "";
                            }
                            jsonObject.put("state", isOPenGps(activity.getApplicationContext()));
                            jsonObject.put("address", address);
                            jsonObject.put("longitude", longitude);
                            jsonObject.put("latitude", latitude);
                            LocalServer.getInstance().send(flagId, jsonObject);
                        } catch (Exception e) {
                            LocalServer.getInstance().send(flagId, null);
                        }
                    }
                }, TIME_VALUE);
    }

    /**
     * Requests the fine location permission if needed, then fetches the location.
     */
    private void checkPermission(final Activity activity, final String flagId) {
        // When the permission is already granted, the request goes straight to the location
        // lookup; otherwise the lookup waits for onGranted.
        if (!PermissionsMgr.getInstance()
                .hasAllPermissions(activity, new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION})) {
            PermissionsMgr.getInstance().requestPermissionsIfNecessaryForResult(activity, new String[]{
                    android.Manifest.permission.ACCESS_FINE_LOCATION
            }, new PermissionsResultAction() {
                @Override
                public void onGranted(List<String> permissions) {
                    getLoacation(activity, flagId);
                }

                @Override
                public void onDenied(List<String> permissions) {
                    // Denial shows a toast and answers flagId with null.
                    ToastUtil.showErrorToast(activity.getString(R.string.no_location_permmession));
                    LocalServer.getInstance().send(flagId, null);
                }
            });
        } else {
            getLoacation(activity, flagId);
        }
    }

    /**
     * Only the GPS provider is checked, so a device locating by network alone gives false, as does
     * a missing LocationManager.
     */
    public static final boolean isOPenGps(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (null != locationManager) {
            if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                return true;
            }
        }
        return false;
    }

    /**
     * A value of -1 on either coordinate selects the picker: latitude 39.9 with longitude -1 opens
     * /openLocationMap. The point is shown only when both coordinates differ from -1, and only
     * that branch answers flagId, with null, before the map opens.
     */
    @RouterPath("/handleMap")
    public void handleMap(final Activity activity, String flagId, double latitude, double longitude) {
        Map<String, Object> params = new HashMap<>();
        String openMethod;
        params.put("activity", activity);
        if (latitude != -1 && longitude != -1) {
            openMethod = "/openMapShow";
            params.put("title", "位置");
            params.put("lat", latitude);
            params.put("lon", longitude);
            LocalServer.getInstance().send(flagId, null);
        } else {
            openMethod = "/openLocationMap";
            // The picker branch is tied to request code 10021 and sends no reply to flagId from
            // this method.
            params.put("enterType", 2);
            params.put("requestCode", 10021);
        }
        // The call goes to the mapProvider host, a different module from this mwapProvider one,
        // and the activity travels inside params.
        AndroidRouter.open("toon", "mapProvider", openMethod, params).call();
    }

    @RouterPath("/handlePhone")
    public void handlePhone(final Activity activity, final String flagId, final int functionType, final String nameSpace
            , int aspectX, int aspectY, int xLength, int yLength, int type, float ratio, int maxCount,
                            String filterMimeType) {
        // Each divisor is the smallest integer that brings a length within the screen's matching
        // dimension. With a 1080×1920 screen and a 3000×1000 output, xTime is 3 and yTime is 1, so
        // time is 3 and the size becomes 1000×333 by integer division.
        int xTime = judgePic(xLength, ScreenUtil.widthPixels);
        int yTime = judgePic(yLength, ScreenUtil.heightPixels);
        int aspextXTime = judgePic(aspectX, ScreenUtil.widthPixels);
        int aspextYTime = judgePic(aspectY, ScreenUtil.heightPixels);
        int time = 1;
        int bisectAspect = 1;
        // The larger divisor is applied to both lengths, which keeps their ratio while fitting
        // both. time and bisectAspect are at least 1, so the divisions below never divide by zero.
        if (xTime > yTime) {
            time = xTime;
        } else {
            time = yTime;
        }
        if (aspextXTime > aspextYTime) {
            bisectAspect = aspextXTime;
        } else {
            bisectAspect = aspextYTime;
        }
        final int xPoint = xLength / time;
        final int yPoint = yLength / time;
        final int aspectXPoint = aspectX / bisectAspect;
        final int aspectYPoint = aspectY / bisectAspect;
        // Type 0 opens the camera, 1 the gallery and 2 a chooser offering both; other values do
        // nothing and send no reply.
        switch (functionType) {
            case 0:
                getImageFromCamera(activity, flagId, functionType, nameSpace, aspectXPoint, aspectYPoint, xPoint, yPoint, type, ratio);
                break;
            case 1:
                getImageFromAlbum(activity, flagId, functionType, nameSpace, aspectXPoint, aspectYPoint, xPoint, yPoint, type, ratio, maxCount, filterMimeType);
                break;
            case 2:

                final TNBGetSinglePictureView pictureLayour = new TNBGetSinglePictureView(activity).builder()
                        .setCancelable(false)
                        .setCanceledOnTouchOutside(true);
                pictureLayour.show();
                // Each choice launches its picker first and then dismisses the chooser.
                pictureLayour.getCameraView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getImageFromCamera(activity, flagId, functionType, nameSpace, aspectXPoint, aspectYPoint, xPoint, yPoint, type, ratio);
                        pictureLayour.dismiss();
                    }
                });
                pictureLayour.getAlbumView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getImageFromAlbum(activity, flagId, functionType, nameSpace, aspectXPoint, aspectYPoint, xPoint, yPoint, type, ratio, maxCount, filterMimeType);
                        pictureLayour.dismiss();
                    }
                });
                // Cancelling closes the chooser without launching a picker or sending anything to
                // flagId.
                pictureLayour.getCanvelView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pictureLayour.dismiss();
                    }
                });
                break;
        }
    }

    // Smallest divisor that brings the given length within the limit.
    private int judgePic(int length, int limit) {
        int picnum = 1;
        // A length already within the limit returns 1 without looping. Otherwise picnum climbs
        // until length / picnum fits: 2500 against 1080 tries 1250 at 2, then 833 at 3, and
        // returns 3.
        while (length > limit) {
            picnum++;
            int scaled = length / picnum;
            if (scaled <= limit) {
                break;
            }
        }
        return picnum;
    }

    private static final int MIN_LIMITPICK_PHOTO = 1;

    private void getImageFromAlbum(Activity activity, String flagId, int functionType, String nameSpace
            , int aspectX, int aspectY, int xLength, int yLength, int type, float ratio
            , int maxCount, String filterMimeType) {
        // maxCount and filterMimeType are not among the stored parameters.
        saveImageInfo(activity, flagId, functionType, nameSpace, aspectX, aspectY, xLength, yLength, type, ratio);

        String[] filterTypes = null;
        if (!TextUtils.isEmpty(filterMimeType)) {
            // Entries are split on commas without trimming, so "image/png, image/jpeg" keeps a
            // leading space on the second type. An empty filter leaves filterTypes null.
            filterTypes = filterMimeType.split(",");
        }

        GalleryConfig.Build builder = new GalleryConfig.Build();
        builder.setFilterMimeTypes(filterTypes);
        int requestCode = -1;
        // Counts above 1 open multi-select with that limit and code 2007, and exactly 1 opens
        // single-select with code 2005. Zero or negative counts leave the builder's selection
        // defaults and open the gallery with request code -1.
        if (maxCount > 1) {
            builder.setSinglePhoto(false);
            builder.setLimitPickPhoto(maxCount);
            requestCode = ConfigManager.PROTOCOL_REQUESTCODE_MULTIALBUM;
        } else if (maxCount == 1) {
            builder.setLimitPickPhoto(MIN_LIMITPICK_PHOTO);
            builder.setSinglePhoto(true);
            requestCode = ConfigManager.PROTOCOL_REQUESTCODE_PICTURE_ALBUM;
        }

        GalleryConfig config = builder.build();
        config.setTypeInclude(false);

        GalleryActivity.openActivity(activity, config, requestCode);
    }

    public void getImageFromCamera(Activity activity, String flagId, int functionType, String nameSpace, int aspectX,
                                   int aspectY, int xLength, int yLength, int type, float ratio) {
        saveImageInfo(activity, flagId, functionType, nameSpace, aspectX, aspectY, xLength, yLength, type, ratio);

        // Type 1 and type 0 both use request code 2004, but only type 0 passes the scaled aspect
        // and size values. Any other type stores the parameters but opens no camera.
        if (type == 1) {
            GetPhotoWay.getInstance().takePhoto(activity, false, 1, ConfigManager.PROTOCOL_REQUESTCODE_PICTURE_CAMERA);
        } else if (type == 0) {
            GetPhotoWay.getInstance().takePhoto(activity, true, aspectX, aspectY, xLength, yLength, 1, ConfigManager.PROTOCOL_REQUESTCODE_PICTURE_CAMERA);
        }
    }

    /**
     * Stores the picture request parameters so the result can be handled later.
     */
    private void saveImageInfo(Activity activity, String flagId, int functionType, String nameSpace, int aspectX,
                               int aspectY, int xLength, int yLength, int type, float ratio) {
        // Numbers are stored as strings via concatenation, so ratio 1.5f becomes "1.5" and aspectX
        // 4 becomes "4", each under a key spelled like its parameter.
        SharedPreferencesUtil mSharedPreferencesUtil = SharedPreferencesUtil.getInstance();
        mSharedPreferencesUtil.savePictureInfo("flagId", flagId);
        mSharedPreferencesUtil.savePictureInfo("functionType", functionType + "");
        mSharedPreferencesUtil.savePictureInfo("nameSpace", nameSpace);
        mSharedPreferencesUtil.savePictureInfo("aspectX", aspectX + "");
        mSharedPreferencesUtil.savePictureInfo("aspectY", aspectY + "");
        mSharedPreferencesUtil.savePictureInfo("xLength", xLength + "");
        mSharedPreferencesUtil.savePictureInfo("yLength", yLength + "");
        mSharedPreferencesUtil.savePictureInfo("type", type + "");
        mSharedPreferencesUtil.savePictureInfo("ratio", ratio + "");
    }
}
