/*
 * Tests the tnwebappui routes and screens against the in-process stub server. setUp starts the
 * server, initialises the app and saves login data through the TUserProvider route before any test
 * runs. Route tests call AndroidRouter and then poll the caller's shadow with nextScreen until a
 * screen is started. Screen tests build the activities with Robolectric and repeatedly idle the
 * main looper and sleep. This gives background requests time to post their results back before
 * stored data or views are checked.
 */
package syvero.com.appui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.solbeto.router.AndroidRouter;
import com.syvero.toonauth.AuthTestSupport;
import com.syvero.toongine.adapter.ToongineActivity;
import com.syvero.tutils.TAppManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;

import appui.systoon.com.appui_project.R;
import syvero.com.appmanager.utils.FileHelper;
import syvero.com.appmanager.utils.SPUtils;
import syvero.com.appui.config.AppUIConfig;
import syvero.com.appui.model.PreloadAppResource;
import syvero.com.appui.model.bean.WebAppInfo;
import syvero.com.appui.util.AppJsonUtils;
import syvero.com.appui.util.event.SharedPreferenceUtil;
import syvero.com.appui.view.AddWebAppDetailsActivity;
import syvero.com.appui.view.AppHomeActivity;
import syvero.com.appui.view.EditAppActivity;
import syvero.com.appui.view.PluginAppLibraryActivity;

import stubserver.AppUiEndpoints;
import stubserver.StubServer;

/**
 * toon://tnwebappui: opening a web app in the engine, the app library page, and an app added from
 * its details page showing on "my apps".
 */
@RunWith(RobolectricTestRunner.class)
public class AppUiTest {

    /**
     * The activity passed to every route as "activity"; nextScreen reads what it started.
     */
    private Activity caller;

    @Before
    public void setUp() throws Exception {
        // The server must be up before any route or screen asks it.
        StubServer.start();
        TAppManager.initApp(RuntimeEnvironment.getApplication());
        // Adding an app backs the list up for the signed-in user first.
        Map<String, Object> login = new HashMap<>();
        login.put("loginData", "{\"userId\":\"u-app\",\"userToken\":\"t-app\",\"personToken\":\"p-app\",\"mobile\":\"13900000010\"}");
        AndroidRouter.open("toon", "TUserProvider", "/saveLoginData", login).getValue();
        caller = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** The next screen the caller started, waiting for the route to run. */
    private String nextScreen() throws InterruptedException {
        // Up to 150 rounds: each idles the main looper, then reads; it sleeps 20 ms only while
        // nothing is started yet, so about 3 s at most.
        Intent next = null;
        for (int i = 0; i < 150 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(caller).getNextStartedActivity();
            if (next == null) {
                Thread.sleep(20);
            }
        }
        // The class name of the screen, or null if nothing was started in time.
        return next == null ? null : next.getComponent().getClassName();
    }

    /**
     * Each round idles the main looper and then sleeps 20 ms, so a round gives background threads
     * time to post their results.
     */
    private static void idle(int rounds) throws InterruptedException {
        for (int i = 0; i < rounds; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void openAppAndLibraryRoutes() throws Exception {
        Map<String, Object> params = new HashMap<>();
        params.put("activity", caller);
        params.put("appUrl", "https://apps.example/weather/index.html");
        params.put("appInfo", "{\"appId\":\"7\"}");
        AndroidRouter.open("toon", "tnwebappui", "/openapp", params).call();
        assertEquals(ToongineActivity.class.getName(), nextScreen());

        // The map is reused with other keys; clearing keeps the earlier appUrl and appInfo from
        // reaching this route.
        params.clear();
        params.put("activity", caller);
        params.put("installAppList", new ArrayList<String>());
        params.put("additionInfo", "{}");
        AndroidRouter.open("toon", "tnwebappui", "/openlistpage", params).call();
        assertEquals(PluginAppLibraryActivity.class.getName(), nextScreen());
    }

    @Test
    public void aWebAppsManifestIsKeptInTheAppsOwnFiles() throws Exception {
        // The manifest's sign is the MD5 text of the signItems values (name, then startUrl) joined
        // by a comma, RSA-encrypted with the private key and Base64-encoded.
        KeyPair pair = KeyPairGenerator.getInstance("RSA").generateKeyPair();
        Cipher signer = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        signer.init(Cipher.ENCRYPT_MODE, pair.getPrivate());
        String startUrl = "https://apps.example/weather/index.html";
        String sign = Base64.getEncoder().encodeToString(signer.doFinal(FileHelper.getStringMD5String("天气," + startUrl).getBytes(StandardCharsets.UTF_8)));
        String manifest = "{\"name\":\"天气\",\"version\":1,\"status\":1,\"deployType\":0,\"startUrl\":\"" + startUrl
                + "\",\"secretId\":\"k-weather\",\"signItems\":[\"name\",\"startUrl\"],\"sign\":\"" + sign + "\"}";
        StubServer.registerFile("/weather/manifest.tnwebapp", request -> manifest.getBytes(StandardCharsets.UTF_8));
        // The public key, Base64 of its encoded form, stored in the app's preferences under the
        // manifest's secretId.
        SPUtils.put(caller, "k-weather", Base64.getEncoder().encodeToString(pair.getPublic().getEncoded()));
        // The app address is the stub server's URL of the manifest file, so opening it fetches the
        // manifest above.
        String appUrl = StubServer.url("/weather/manifest.tnwebapp");
        Map<String, Object> params = new HashMap<>();
        params.put("activity", caller);
        params.put("appUrl", appUrl);
        params.put("appInfo", "{\"appId\":\"8\"}");
        AndroidRouter.open("toon", "tnwebappui", "/openapp", params).call();
        assertEquals(ToongineActivity.class.getName(), nextScreen());
        // The manifest is expected at filesDir/toonWebApp/<MD5 text of appUrl>/manifest.json, so
        // the folder is keyed by the address, not by the appId.
        assertTrue(new File(caller.getFilesDir(), "toonWebApp/" + FileHelper.getStringMD5String(appUrl) + "/manifest.json").exists());
    }

    @Test
    public void libraryListsTheAppsThatCanBeAdded() throws Exception {
        // Three apps are published; lib-2 differs by its last argument (9 against 1) and lib-3 is
        // passed as already installed, so only lib-1 should be listed.
        AppUiEndpoints.publishApp("lib-1", "天气预报", "每日天气", "https://apps.example/weather/index.html", 1);
        AppUiEndpoints.publishApp("lib-2", "地铁", "需要新版引擎", "https://apps.example/metro/index.html", 9);
        AppUiEndpoints.publishApp("lib-3", "公交", "已添加", "https://apps.example/bus/index.html", 1);
        Map<String, Object> params = new HashMap<>();
        params.put("activity", caller);
        params.put("installAppList", new ArrayList<>(Collections.singletonList("lib-3")));
        params.put("additionInfo", "{}");
        AndroidRouter.open("toon", "tnwebappui", "/openlistpage", params).call();
        // One round lets the route start the screen; the recorded intent is then used to build the
        // library screen itself.
        idle(1);
        Intent next = shadowOf(caller).getNextStartedActivity();
        PluginAppLibraryActivity library = Robolectric.buildActivity(PluginAppLibraryActivity.class, next).setup().get();
        ListView list = (ListView) library.findViewById(R.id.lv_app_library);
        // The list fills after the app-list request returns, so this polls until the adapter has
        // items.
        for (int i = 0; i < 150 && list.getAdapter().getCount() == 0; i++) {
            idle(1);
        }
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("天气预报", ((WebAppInfo) list.getAdapter().getItem(0)).getName());
    }

    @Test
    public void homeAppOpensInTheEngine() throws Exception {
        AuthTestSupport.signedIn("p-app", "13900000010");
        Map<String, Object> app = new HashMap<>();
        app.put("url", "https://apps.example/bus/index.html");
        app.put("appId", "12");
        app.put("isAuthentication", 0);
        app.put("title", "公交");
        Map<String, Object> params = new HashMap<>();
        params.put("activity", caller);
        params.put("map", app);
        AndroidRouter.open("toon", "homeProvider", "/jumpHtml", params).call();
        assertEquals(ToongineActivity.class.getName(), nextScreen());
    }

    @Test
    public void addedAppShowsInMyApps() throws Exception {
        // The main user id matches the app's uid, so the added app is stored as the main user's.
        PreloadAppResource.getInstance().setMainUserId("u-main");
        WebAppInfo info = new WebAppInfo();
        info.setUid("u-main");
        info.setName("天气预报");
        Intent intent = AddWebAppDetailsActivity.needParams(caller, info, null);
        AddWebAppDetailsActivity details = Robolectric.buildActivity(AddWebAppDetailsActivity.class, intent).setup().get();
        // Pressing agree stores the app; the loop waits until the stored user app JSON is no
        // longer empty.
        details.findViewById(R.id.app_btn_agreen).performClick();
        for (int i = 0; i < 150 && SharedPreferenceUtil.getUserAppDataJson(details).isEmpty(); i++) {
            idle(1);
        }
        assertTrue(SharedPreferenceUtil.getUserAppDataJson(details).contains("天气预报"));

        // Made visible and given 30 rounds (about 600 ms) so the home screen loads the stored apps
        // into its list.
        AppHomeActivity home = Robolectric.buildActivity(AppHomeActivity.class).setup().visible().get();
        idle(30);
        RecyclerView list = (RecyclerView) home.findViewById(R.id.rv_app_home);
        // Robolectric lays nothing out on its own; an explicit 1080×1920 measure and layout make
        // the RecyclerView create its rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        boolean shown = false;
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = (TextView) list.getChildAt(i).findViewById(R.id.test_apptitle);
            // ORs over every row laid out, so the app may sit in any position.
            shown |= "天气预报".contentEquals(title.getText());
        }
        assertTrue(shown);

        // Removed on the edit screen, it is no longer in the stored list.
        ArrayList<WebAppInfo> mine = new ArrayList<>(new AppJsonUtils()
                .parseJsonToApplist(SharedPreferenceUtil.getUserAppDataJson(home)).getWebAppInfo());
        // The stored list, parsed back into WebAppInfo items, is handed to the edit screen as its
        // data.
        EditAppActivity edit = Robolectric.buildActivity(EditAppActivity.class,
                new Intent(home, EditAppActivity.class).putExtra(EditAppActivity.KEY_APPDATA, mine)).setup().visible().get();
        RecyclerView editList = (RecyclerView) edit.findViewById(R.id.edit_app_list);
        editList.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        editList.layout(0, 0, 1080, 1920);
        // Deletes the first row; this relies on the added app being the only or first entry.
        editList.getChildAt(0).findViewById(R.id.img_edit).performClick();
        // Finishing the edit screen writes the shortened list back, which the loop below waits
        // for.
        edit.findViewById(R.id.editapp_title_finish).performClick();
        for (int i = 0; i < 150 && SharedPreferenceUtil.getUserAppDataJson(edit).contains("天气预报"); i++) {
            idle(1);
        }
        assertFalse(SharedPreferenceUtil.getUserAppDataJson(edit).contains("天气预报"));
    }

    @Test
    public void failedLibraryRequestEndsLoading() throws Exception {
        // The library address points at port 1 of the loopback, so the app-list request fails.
        Intent intent = new Intent(caller, PluginAppLibraryActivity.class)
                .putExtra(AppUIConfig.TOON_APP_APPLIBURL, "http://127.0.0.1:1/applib/app/queryAppList");
        ActivityController<PluginAppLibraryActivity> library = Robolectric.buildActivity(PluginAppLibraryActivity.class, intent).setup();
        View loading = library.get().findViewById(R.id.pro_base_loading);
        // The spinner stays up while the request runs; the loop waits until it is hidden.
        for (int i = 0; i < 150 && loading.getVisibility() == View.VISIBLE; i++) {
            idle(1);
        }
        assertEquals(View.GONE, loading.getVisibility());
        // After the failure the no-network view must be showing instead of an empty list.
        assertEquals(View.VISIBLE, library.get().getNoNet().getVisibility());
        library.destroy();
    }

    @Test
    public void homeClosedBeforeItsAppsLoad() throws Exception {
        // The list object itself is the marker: the check below compares identity, not contents.
        ArrayList<WebAppInfo> pending = new ArrayList<>();
        PreloadAppResource.getInstance().setOtherUserApplist(pending);
        // The screen is created and destroyed at once, never resumed, before its app load can
        // finish.
        Robolectric.buildActivity(AppHomeActivity.class).create().destroy();
        // The third-party presets arrive after the screen is gone; the load must end there.
        for (int i = 0; i < 150 && PreloadAppResource.getInstance().getOtherUserApplist() == pending; i++) {
            idle(1);
        }
        // The stored list is expected to be replaced by another object once the late load ends.
        assertTrue(PreloadAppResource.getInstance().getOtherUserApplist() != pending);
    }
}
