package com.valsalin.tmwap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.solbeto.router.AndroidRouter;
import com.syvero.toon.photo.gallery.GalleryActivity;
import com.syvero.toon.photo.gallery.GalleryConfig;
import com.syvero.toongine.common.utils.AppContextUtils;
import com.syvero.tutils.TAppManager;
import com.syvero.tutils.permissions.PermissionsMgr;
import com.valsalin.tmwap.activity.CommonWebActivity;
import com.valsalin.tmwap.browserhttpserver.server.LocalServer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicReference;

/**
 * tmwap: a web address or a toon:// link opened from /openapp, and the native calls a web page makes
 * through mwapProvider (GPS fix, pictures), answered through the app's local server.
 */
@RunWith(RobolectricTestRunner.class)
public class MwapTest {

    /**
     * The Robolectric application, whose shadow grants and denies permissions and whose location
     * service gets the simulated fix.
     */
    private Application app;
    /**
     * Passed as the "activity" parameter of each route; its shadow holds the intents started from
     * it, and each getNextStartedActivity call takes one off.
     */
    private Activity caller;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        TAppManager.initApp(app);
        AppContextUtils.initApp(app);
        // Both location permissions are granted here; the refusal test then denies the fine one,
        // so coarse stays granted there.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        caller = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void openappShowsTheWebPageOrFollowsTheToonLink() {
        // openapp idles the main looper itself, so the start is recorded before this line reads
        // it.
        openapp("https://news.example.org/a.html");
        assertEquals("https://news.example.org/a.html", loadedUrl(shadowOf(caller).getNextStartedActivity()));

        // a toon:// link goes through the protocol table to the route it names
        openapp("toon://mwap/openapp?appUrl=https://news.example.org/b.html");
        assertEquals("https://news.example.org/b.html", loadedUrl(shadowOf(caller).getNextStartedActivity()));

        // An address of only spaces must start no screen at all.
        openapp("   ");
        assertNull(shadowOf(caller).getNextStartedActivity());
    }

    @Test
    public void openappShowsAWebAddressWithAPercentSign() {
        // The trailing "%" is not followed by two hex digits; the address has to reach the web
        // view unchanged, neither decoded nor rejected.
        openapp("https://news.example.org/sale.html?off=50%");
        assertEquals("https://news.example.org/sale.html?off=50%", loadedUrl(shadowOf(caller).getNextStartedActivity()));
    }

    @Test
    public void openappFollowsAToonLinkWhoseWebAddressCarriesItsOwnQuery() throws Exception {
        // The web address is URL-encoded so its "?", "&" and "=" stay inside the appUrl value; the
        // screen must load it decoded back to the original.
        openapp("toon://mwap/openapp?appUrl=" + URLEncoder.encode("https://news.example.org/c.html?a=1&b=2", "UTF-8"));
        assertEquals("https://news.example.org/c.html?a=1&b=2", loadedUrl(shadowOf(caller).getNextStartedActivity()));
    }

    @Test
    public void handleGpsAnswersTheWaitingPageWithThePosition() throws Exception {
        // Started before the request thread; postGetResult retries while the port is not yet
        // bound.
        LocalServer.getInstance().start();
        final AtomicReference<String> page = new AtomicReference<>();
        // This thread stays blocked in post until the server answers flag g1, then stores the
        // body, or an "error: ..." text, in page.
        Thread request = new Thread(() -> page.set(postGetResult("{\"flagId\":\"g1\"}")));
        request.start();

        Map<String, Object> params = new HashMap<>();
        params.put("activity", caller);
        params.put("flagId", "g1");
        params.put("functionType", 0);
        AndroidRouter.open("toon", "mwapProvider", "/handleGps", params).call();
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(31.23);
        location.setLongitude(121.47);
        location.setTime(System.currentTimeMillis());
        // The simulated fix goes to the location listeners registered on the shadowed
        // LocationManager.
        shadowOf((LocationManager) app.getSystemService(Activity.LOCATION_SERVICE)).simulateLocation(location);
        // Polls for up to 150 rounds of 20 ms (about 3 s), idling the main looper each round so
        // main-thread callbacks can run and send the answer.
        for (int i = 0; i < 150 && page.get() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(page.get());
        // The position comes back as strings under "data" and is compared as doubles within 1e-9.
        JSONObject data = new JSONObject(page.get()).getJSONObject("data");
        assertEquals(31.23, Double.parseDouble(data.getString("latitude")), 1e-9);
        assertEquals(121.47, Double.parseDouble(data.getString("longitude")), 1e-9);
    }

    @Test
    public void handleGpsAnswersTheWaitingPageWhenTheUserRefusesTheLocation() throws Exception {
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocalServer.getInstance().start();
        final AtomicReference<String> page = new AtomicReference<>();
        new Thread(() -> page.set(postGetResult("{\"flagId\":\"g2\"}"))).start();

        Map<String, Object> params = new HashMap<>();
        params.put("activity", caller);
        params.put("flagId", "g2");
        params.put("functionType", 0);
        AndroidRouter.open("toon", "mwapProvider", "/handleGps", params).call();
        // the user refuses, and the screen hands the system's answer on
        PermissionsMgr.getInstance().notifyPermissionsChange(new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                new int[]{PackageManager.PERMISSION_DENIED});
        for (int i = 0; i < 150 && page.get() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(page.get());
        // Even on refusal the waiting page gets an answer, with "ret" set to "true", rather than
        // hanging.
        assertEquals("true", new JSONObject(page.get()).getString("ret"));
    }

    @Test
    public void aSixthWaitingPageGetsTheOldestOneACancel() throws Exception {
        LocalServer.getInstance().start();
        // Six threads write concurrently, so the map is concurrent; keys are the flagIds w1..w6.
        final Map<String, String> pages = new ConcurrentHashMap<>();
        for (int i = 1; i <= 6; i++) {
            final String flagId = "w" + i;
            new Thread(() -> pages.put(flagId, postGetResult("{\"flagId\":\"" + flagId + "\"}"))).start();
        }
        // No answer is sent yet, so the only page expected back is the evicted one.
        for (int i = 0; i < 150 && pages.isEmpty(); i++) {
            Thread.sleep(20);
        }
        assertEquals(1, pages.size());
        // Arrival order of the six requests is not fixed, so the evicted flagId is read from the
        // map rather than assumed to be w1.
        String evicted = pages.keySet().iterator().next();
        assertEquals("cancel", new JSONObject(pages.get(evicted)).getJSONObject("data").getString("result"));

        // the five still waiting get their own answers
        for (int i = 1; i <= 6; i++) {
            if (!evicted.equals("w" + i)) {
                // Answers each remaining page by its flagId; if a send went to the evicted one,
                // the map would still stop at six, because the loop below only counts answered
                // keys.
                LocalServer.getInstance().send("w" + i, new JSONObject().put("n", "w" + i));
            }
        }
        for (int i = 0; i < 150 && pages.size() < 6; i++) {
            Thread.sleep(20);
        }
        assertEquals(6, pages.size());
    }

    @Test
    public void handlePhoneOpensTheAlbumOrTheCameraThePageAsksFor() {
        // With functionType 1 and maxCount 3 the route must open the gallery for a result, capped
        // at three pictures.
        Map<String, Object> params = new HashMap<>();
        params.put("activity", caller);
        params.put("flagId", "p1");
        params.put("functionType", 1);
        params.put("maxCount", 3);
        AndroidRouter.open("toon", "mwapProvider", "/handlePhone", params).call();
        ShadowActivity.IntentForResult album = shadowOf(caller).getNextStartedActivityForResult();
        assertEquals(GalleryActivity.class.getName(), album.intent.getComponent().getClassName());
        assertEquals(ConfigManager.PROTOCOL_REQUESTCODE_MULTIALBUM, album.requestCode);
        GalleryConfig config = (GalleryConfig) album.intent.getSerializableExtra(GalleryActivity.EXTRA_CONFIG);
        assertEquals(3, config.getLimitPickPhoto());

        // The same map is reused, so activity and flagId carry over; only the mode changes, to 0
        // with type 1, which must start the camera instead.
        params.put("functionType", 0);
        params.put("type", 1);
        AndroidRouter.open("toon", "mwapProvider", "/handlePhone", params).call();
        ShadowActivity.IntentForResult camera = shadowOf(caller).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        assertEquals(ConfigManager.PROTOCOL_REQUESTCODE_PICTURE_CAMERA, camera.requestCode);
    }

    private void openapp(String appUrl) {
        Map<String, Object> params = new HashMap<>();
        params.put("activity", caller);
        params.put("appUrl", appUrl);
        AndroidRouter.open("toon", "mwap", "/openapp", params).call();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The address the web page screen loads. */
    private static String loadedUrl(Intent started) {
        // Precondition: the started intent targets CommonWebActivity, whose content view has the
        // WebView as its first child.
        assertNotNull(started);
        assertEquals(CommonWebActivity.class.getName(), started.getComponent().getClassName());
        // The shadow only records the intent, so the screen is built from it here to see what it
        // actually loads.
        CommonWebActivity screen = Robolectric.buildActivity(CommonWebActivity.class, started).setup().get();
        WebView webView = (WebView) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        return shadowOf(webView).getLastLoadedUrl();
    }

    /** A web page's request for its answer, as the page's script sends it to the local server. */
    private static String postGetResult(String params) {
        // Up to 20 tries 50 ms apart (about 1 s) while the connection is refused; any other
        // failure is returned as text so the thread ends and the assertion shows it.
        for (int i = 0; i < 20; i++) {
            try {
                return post(params);
            } catch (java.net.ConnectException e) {
                // the server binds its port on its own thread
                try {
                    Thread.sleep(50);
                } catch (InterruptedException ignored) {
                    // An interrupted wait gives up with null, which the tests' assertNotNull then
                    // reports.
                    return null;
                }
            } catch (Exception e) {
                return "error: " + e;
            }
        }
        return "error: no server";
    }

    private static String post(String params) throws Exception {
        // Fixed loopback port and path of the app's local server.
        HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:6780/getResult").openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = connection.getOutputStream()) {
            // A form body with a single field, params, holding the JSON with the flagId.
            out.write(("params=" + URLEncoder.encode(params, "UTF-8")).getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = connection.getInputStream(); Scanner scanner = new Scanner(in, "UTF-8")) {
            // "\A" makes the whole stream one token; an empty body makes next() throw, which
            // postGetResult turns into "error: ...".
            return scanner.useDelimiter("\\A").next();
        }
    }
}
