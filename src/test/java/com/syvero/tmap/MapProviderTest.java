/*
 * Covers the map routes: showing a position, the web page's map call, a GPS fix answered through a
 * callback, and a location chosen on the map screen. setUp initialises TAppManager and grants both
 * location permissions before any test runs. Tests call a route with a caller, take the started
 * intent from its shadow, and build the target screen. deviceAt feeds a fix through the shadow
 * LocationManager after a listener has had the chance to register, and the test then idles the
 * main looper so the fix is handled.
 */
package com.syvero.tmap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.TextView;

import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Resolve;
import com.syvero.tmstore.bean.TNPUserCommonPosition;
import com.syvero.tutils.TAppManager;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Maps: a position shown from its route, the GPS fix, and a location chosen on the map.
 */
@RunWith(RobolectricTestRunner.class)
public class MapProviderTest {

    private Application app;
    private Activity caller;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        TAppManager.initApp(app);
        // Granted up front so the GPS route and the chooser can receive fixes.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        caller = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void positionOpenedFromItsRouteShowsInTheMapScreen() {
        Map<String, Object> params = new HashMap<>();
        params.put("activity", caller);
        params.put("title", "公司地址");
        params.put("lat", 39.9);
        params.put("lon", 116.4);
        AndroidRouter.open("toon", "mapProvider", "/openMapShow", params).call();

        Intent started = shadowOf(caller).getNextStartedActivity();
        assertEquals(MapShowActivity.class.getName(), started.getComponent().getClassName());
        // Compared with a tolerance, because the value travels as a double extra.
        assertEquals(39.9, started.getDoubleExtra(MapShowActivity.LAT, 0), 1e-9);
        MapShowActivity screen = Robolectric.buildActivity(MapShowActivity.class, started).setup().get();
        // texts gathers every TextView in the window, so the title matches wherever the screen
        // places it.
        assertTrue(texts(screen).contains("公司地址"));
    }

    @Test
    public void aWebPagesMapCallShowsThePositionOrOpensTheChooser() {
        // This route relies on toongine's AppContextUtils, which the other tests do not
        // initialise.
        com.syvero.toongine.common.utils.AppContextUtils.initApp(app);
        Map<String, Object> params = new HashMap<>();
        params.put("activity", caller);
        params.put("flagId", "f1");
        params.put("latitude", 39.9);
        params.put("longitude", 116.4);
        AndroidRouter.open("toon", "mwapProvider", "/handleMap", params).call();
        Intent shown = shadowOf(caller).getNextStartedActivity();
        assertEquals(MapShowActivity.class.getName(), shown.getComponent().getClassName());
        assertEquals(116.4, shown.getDoubleExtra(MapShowActivity.LON, 0), 1e-9);

        // With -1 for both coordinates, the route opens the chooser for a result instead of
        // showing a position.
        params.put("latitude", -1d);
        params.put("longitude", -1d);
        AndroidRouter.open("toon", "mwapProvider", "/handleMap", params).call();
        Intent chooser = shadowOf(caller).getNextStartedActivityForResult().intent;
        assertEquals(MapChooseLocationActivity.class.getName(), chooser.getComponent().getClassName());
    }

    @Test
    public void gpsFixAnswersTheDevicePosition() throws Exception {
        Map<String, Object> params = new HashMap<>();
        params.put("activity", caller);
        final AtomicReference<String> answer = new AtomicReference<>();
        // The answer arrives asynchronously through the Resolve callback as a JSON string.
        AndroidRouter.open("toon", "mapProvider", "/getLocationGPS", params).call(new Resolve<String>() {
            @Override
            public void call(String s) {
                answer.set(s);
            }
        });
        // The fix is sent after the route call, so the location request is already in place when
        // it arrives.
        deviceAt(31.23, 121.47);
        // Polls up to 50 times, 20 ms apart (about 1 s), idling the main looper until the callback
        // has fired.
        for (int i = 0; i < 50 && answer.get() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(answer.get());
        JSONObject gps = new JSONObject(answer.get());
        assertEquals(31.23, gps.getDouble("latitude"), 1e-9);
        assertEquals(121.47, gps.getDouble("longitude"), 1e-9);
    }

    @Test
    public void chosenLocationGoesBackToTheCaller() {
        Map<String, Object> params = new HashMap<>();
        params.put("activity", caller);
        params.put("enterType", 3);
        params.put("requestCode", 77);
        AndroidRouter.open("toon", "mapProvider", "/openLocationMap", params).call();
        Intent started = shadowOf(caller).getNextStartedActivityForResult().intent;

        ActivityController<MapChooseLocationActivity> controller =
                Robolectric.buildActivity(MapChooseLocationActivity.class, started).setup();
        // The fix is sent after setup so the chooser is already listening; idling then delivers
        // it.
        deviceAt(30.5, 114.3);
        shadowOf(Looper.getMainLooper()).idle();
        MapChooseLocationActivity screen = controller.get();
        // The navigation bar's right button, from com.syvero.toon.view's R class, confirms the
        // choice and finishes the screen.
        screen.findViewById(com.syvero.toon.view.R.id.ll_item_navigation_bar_right).performClick();

        assertTrue(screen.isFinishing());
        TNPUserCommonPosition position = (TNPUserCommonPosition) shadowOf(screen).getResultIntent()
                .getSerializableExtra("commonLocation");
        // The coordinate string puts longitude first: latitude 30.5 and longitude 114.3 give
        // "114.3,30.5".
        assertEquals("114.3,30.5", position.getLocationCoordinate());
    }

    /**
     * Feeds a GPS fix with the current time to the shadow LocationManager, which passes it to any
     * registered listeners.
     */
    private void deviceAt(double lat, double lon) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lon);
        location.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Activity.LOCATION_SERVICE)).simulateLocation(location);
    }

    /**
     * Collects the text of every TextView under the decor view, one per line, for substring
     * checks.
     */
    private static String texts(Activity activity) {
        StringBuilder sb = new StringBuilder();
        collect(activity.getWindow().getDecorView(), sb);
        return sb.toString();
    }

    private static void collect(android.view.View view, StringBuilder sb) {
        if (view instanceof TextView) {
            sb.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                collect(((android.view.ViewGroup) view).getChildAt(i), sb);
            }
        }
    }
}
