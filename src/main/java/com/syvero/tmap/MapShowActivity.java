/*
 * Shows a single location on a map. Latitude, longitude and an optional title are read from the
 * launching Intent, and the coordinates are converted from GPS into the map's coordinate system.
 * The navigation bar shows the title or a default string, and the content is a MapShowView
 * centered on the converted point. The activity forwards its resume, pause and destroy events to
 * that view. lat and lon must be set before onCreateContentView, because showMap takes primitive
 * doubles.
 */
package com.syvero.tmap;

import android.text.TextUtils;
import android.view.View;

import com.amap.api.location.CoordinateConverter;
import com.amap.api.location.DPoint;
import com.syvero.tmstore.view.MapBaseTitleActivity;
import com.syvero.toon.view.navigationBar.INavigationBarBackListener;
import com.syvero.toon.view.navigationBar.NavigationBar;
import com.syvero.toon.view.navigationBar.NavigationBuilder;

public class MapShowActivity extends MapBaseTitleActivity {
    private String title;

    /**
     * Extra keys callers use for the coordinates.
     */
    public static final String LAT = "lat";
    public static final String LON = "lon";

    private Double lat;
    private Double lon;

    private MapShowView mMapShowView;

    @Override
    public void initDataFromFront() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            // getDouble returns 0.0 when the key is absent.
            lat = getIntent().getExtras().getDouble(LAT);
            lon = getIntent().getExtras().getDouble(LON);
            title = getIntent().getExtras().getString("title");
            CoordinateConverter converter = new CoordinateConverter(this);
            converter.from(CoordinateConverter.CoordType.GPS);
            DPoint from = new DPoint(lat,lon);
            try {
                // If conversion returns null or throws, the unconverted GPS values are kept.
                DPoint tempLatLng = converter.coord(from).convert();
                if(tempLatLng != null) {
                    lat = tempLatLng.getLatitude();
                    lon = tempLatLng.getLongitude();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    public void onCreateHeader(NavigationBar header) {
        NavigationBuilder builder = new NavigationBuilder()
                .setType(1)
                .setBackResName("tmap_back_bt")
                .setTitle(TextUtils.isEmpty(title) ? getString(R.string.map_show) : title)
                .setNavigationBarListener(new INavigationBarBackListener() {
                    @Override
                    public void onBackClick() {
                        finish();
                    }
                });
        header.init(builder);
    }

    @Override
    public View onCreateContentView() {
        mMapShowView = new MapShowView(this);
        // This must come before showMap, because it creates the map and the marker that showMap
        // uses.
        mMapShowView.setSavedInstanceState(getSavedInstanceState());
        mMapShowView.showMap(lat, lon);
        return mMapShowView;
    }

    @Override
    public void initDataForActivity() {
        super.initDataForActivity();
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
        // The map view is destroyed before super.onDestroy and then released.
        mMapShowView.onMapDestroy();
        mMapShowView = null;

        super.onDestroy();
    }
}
