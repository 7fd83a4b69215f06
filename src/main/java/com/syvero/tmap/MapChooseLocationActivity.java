/*
 * Shows a map centred on a one-shot location fix and, when the right button is pressed, hands that
 * fix back to the opener and closes. initDataForActivity starts a ToonLocationUtil whose callback
 * stores each fix in mLocation and moves mMapShowView to it. returnLocation reads only mLocation,
 * so the result depends on a fix having arrived first. finish plays the optional exit animation,
 * and the lifecycle methods forward to the map view and stop the location client.
 */
package com.syvero.tmap;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.google.gson.Gson;
import com.syvero.tmap.location.ToonLocationUtil;
import com.syvero.tmap.location.beans.GpsBean;
import com.syvero.tmap.location.interfaces.LocationChangeListener;
import com.syvero.tmstore.bean.PluginMapLocationBean;
import com.syvero.tmstore.bean.TNPUserCommonPosition;
import com.syvero.tmstore.view.MapBaseTitleActivity;
import com.syvero.toon.view.navigationBar.INavigationBarRightListener;
import com.syvero.toon.view.navigationBar.NavigationBar;
import com.syvero.toon.view.navigationBar.NavigationBuilder;

/**
 * 选择位置：地图移到当前定位，点“确定”把该位置交回打开者。
 * enterType 3 回传 commonLocation（TNPUserCommonPosition），其余回传 mapLocationBean（PluginMapLocationBean，
 * isReturnJsonStr 时为其 JSON 字符串）；结果码为地图定位的 1500
 */
public class MapChooseLocationActivity extends MapBaseTitleActivity {

    /**
     * Extra keys read back in returnLocation; the intent factory below writes both.
     */
    static final String ENTER_TYPE = "enterType";
    static final String RETURN_JSON = "isReturnJsonStr";
    /**
     * Extra holding an int[2] of {enter, exit} animation resources, which finish applies;
     * MapProvider.openLocationMapForAnim sets it.
     */
    public static final String EXIT_ANIM = "exitAnim";
    /**
     * Result code passed to setResult instead of RESULT_OK, so callers must compare against 1500.
     */
    private static final int RESULT_MAP = 1500;

    private MapShowView mMapShowView;
    private ToonLocationUtil mLocationUtil;
    /**
     * Latest fix. It is null until the first successful callback, and returnLocation does nothing
     * while it is null.
     */
    private GpsBean mLocation;

    public static Intent intent(Activity activity, int enterType, boolean isReturnJsonStr) {
        return new Intent(activity, MapChooseLocationActivity.class)
                .putExtra(ENTER_TYPE, enterType)
                .putExtra(RETURN_JSON, isReturnJsonStr);
    }

    @Override
    public void onCreateHeader(NavigationBar header) {
        header.init(new NavigationBuilder()
                .setType(NavigationBar.BACK_TITLE_RIGHT)
                .setTitle(getString(R.string.map_choose_location))
                .setRight(getString(R.string.map_choose_confirm))
                .setNavigationBarListener(new INavigationBarRightListener() {
                    @Override
                    public void onRightClick() {
                        returnLocation();
                    }

                    @Override
                    public void onBackClick() {
                        finish();
                    }

                    @Override
                    public void onTitleClick(String title) {
                    }
                }));
    }

    @Override
    public View onCreateContentView() {
        mMapShowView = new MapShowView(this);
        // Hands the saved state to the map view before it is returned as the content view.
        mMapShowView.setSavedInstanceState(getSavedInstanceState());
        return mMapShowView;
    }

    @Override
    public void initDataForActivity() {
        // An interval of -1 asks for a single fix. On failure the callback gets a null bean, which
        // is ignored, so the map stays where it was and the confirm button stays inert.
        mLocationUtil = new ToonLocationUtil(this, new LocationChangeListener() {
            @Override
            public void mapLocation(GpsBean mapBean, int errorCode) {
                if (mapBean != null && mMapShowView != null) {
                    mLocation = mapBean;
                    mMapShowView.showMap(mapBean.getLatitude(), mapBean.getLongitude());
                }
            }
        }, -1);
    }

    private void returnLocation() {
        // If confirm is pressed before any fix arrives, the screen stays open and returns nothing.
        if (mLocation == null) {
            return;
        }
        Intent data = new Intent();
        // A missing extra defaults to 2, so every value except 3 takes the mapLocationBean branch.
        int enterType = getIntent().getIntExtra(ENTER_TYPE, 2);
        if (enterType == 3) {
            TNPUserCommonPosition position = new TNPUserCommonPosition();
            // The coordinate is longitude first: lat 39.9, lon 116.4 gives "116.4,39.9". The
            // GpsBean from ToonLocationUtil carries only coordinates, so the address set below is
            // null.
            position.setLocationCoordinate(mLocation.getLongitude() + "," + mLocation.getLatitude());
            position.setAddress(mLocation.getAddress());
            data.putExtra("commonLocation", position);
        } else {
            PluginMapLocationBean bean = new PluginMapLocationBean(mLocation.getLatitude(), mLocation.getLongitude());
            // If true, the bean is returned as a Gson string; otherwise it is returned as the
            // Serializable object under the same key.
            if (getIntent().getBooleanExtra(RETURN_JSON, false)) {
                data.putExtra("mapLocationBean", new Gson().toJson(bean));
            } else {
                data.putExtra("mapLocationBean", bean);
            }
        }
        setResult(RESULT_MAP, data);
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        // The override runs after super.finish. Both the back path and the confirm path reach it,
        // and an intent without EXIT_ANIM keeps the default transition.
        int[] anim = getIntent().getIntArrayExtra(EXIT_ANIM);
        if (anim != null) {
            overridePendingTransition(anim[0], anim[1]);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapShowView.onMapResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapShowView.onMapPause();
    }

    @Override
    protected void onDestroy() {
        mLocationUtil.stopLocation();
        mMapShowView.onMapDestroy();
        super.onDestroy();
    }
}
