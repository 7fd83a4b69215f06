/*
 * Checks the config center's router routes against the server StubServer brings up, once per
 * class. The fetch test seeds ConfigCenterEndpoints and calls /getListAppConfig twice through
 * fetch, which pumps the main looper until the callback fills an AtomicReference, then compares
 * the keys that keys() pulls out in order. The two read-back tests seed the server first and only
 * then call startSignedIn, because the settings and tab config they read are stored by the sync
 * that runs during the start. The last test calls buildHeader on one DefaultHeader before and
 * after the token changes, to show each call reads the token in force at that moment.
 */
package com.syvero.tconfigcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.ViewGroup;

import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Resolve;
import com.syvero.phoenix.AppHost;
import com.syvero.phoenix.basic.constants.MainConfig;
import com.syvero.phoenix.business.bean.LoginDataBean;
import com.syvero.phoenix.uitls.SharedPreferencesUtil;
import com.syvero.tframeview.activity.MainFunctionActivity;
import com.syvero.tuser.common.utils.UserSharedPreferenceUtils;
import com.syvero.tconfigcenter.bean.ConfigCenterBean;
import com.syvero.tconfigcenter.bean.TNPConfigCenterOutput;
import com.syvero.tconfigcenter.network.header.DefaultHeader;
import com.syvero.tdns.HttpDns;
import com.syvero.tdns.utils.MetaUtils;
import com.syvero.tutils.SPUtils;
import com.syvero.tutils.TAppManager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import stubserver.ConfigCenterEndpoints;
import stubserver.StubServer;

/**
 * toon://configCenterProvider/getListAppConfig against the stand-in config center: the first fetch
 * gets every setting, a later one only what changed since the version it stored; and the settings
 * that the start's sync stored, read back by toon://configCenterProvider/getControlConfigValue, and
 * its tab config by toon://configCenterProvider/getTabConfigData.
 */
@RunWith(RobolectricTestRunner.class)
public class ConfigCenterTest {

    @BeforeClass
    public static void startServer() throws Exception {
        // Runs before any test of the class, so every route call below finds the server up; what
        // it answers comes from the ConfigCenterEndpoints puts each test makes.
        StubServer.start();
    }

    @Test
    public void laterFetchGetsOnlyChangedSettings() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // This test does not go through startSignedIn, so it sets up the app manager and DNS
        // itself before the route sends a request.
        TAppManager.initApp(app);
        HttpDns.init(app, MetaUtils.getStringMetaData(app, "dns_basic_domain"));
        // Not the first start of this app version: no reset of the stored settings.
        SPUtils.getInstance().put("configAppVersion", TAppManager.getVersion());
        // The assertion below expects the keys back in the order they were put: share_switch, then
        // pay_switch.
        ConfigCenterEndpoints.put("share_switch", "1", "1");
        ConfigCenterEndpoints.put("pay_switch", "0", "0");
        assertEquals(Arrays.asList("share_switch", "pay_switch"), keys(fetch()));

        // Re-putting pay_switch with "1" changes only that key, so the second fetch, made after
        // the first stored its version, should list pay_switch alone and leave share_switch out.
        ConfigCenterEndpoints.put("pay_switch", "1", "1");
        assertEquals(Collections.singletonList("pay_switch"), keys(fetch()));
    }

    @Test
    public void aSettingSyncedAtTheStartIsReadBackFromTheStore() throws Exception {
        // Seeded before startSignedIn: the start's sync is what stores it, so a put made
        // afterwards would not be there to read.
        ConfigCenterEndpoints.put("TELEPHONE", "400-123-4567", "1");
        startSignedIn("4001");

        Map<String, Object> params = new HashMap<>();
        params.put("configKeys", Collections.singletonList("TELEPHONE"));
        // getValue answers at once from what the sync stored; the map is keyed by the names passed
        // in configKeys.
        Map<?, ?> values = (Map<?, ?>) AndroidRouter.open("toon", "configCenterProvider", "/getControlConfigValue", params).getValue();
        assertEquals("400-123-4567", values.get("TELEPHONE"));
    }

    @Test
    public void theTabConfigSyncedAtTheStartIsReadBackWithItsPicturesOnDisk() throws Exception {
        Map<String, byte[]> pictures = new HashMap<>();
        pictures.put("m52_1.png", new byte[]{1, 2, 3});
        pictures.put("m52_2.png", new byte[]{4, 5, 6});
        // Two pictures under tab id 52; only m52_1.png is looked for on disk afterwards.
        ConfigCenterEndpoints.putTab(52, pictures);
        startSignedIn("4002");

        List<String> tabs = AndroidRouter.open("toon", "configCenterProvider", "/getTabConfigData").getValue();
        // The list itself is the failure message, so a wrong count shows what came back.
        assertEquals(String.valueOf(tabs), 1, tabs.size());
        JSONObject tab = new JSONObject(tabs.get(0));
        assertEquals(52, tab.getLong("id"));
        // The stored config names the folder the pictures were unpacked into.
        File picture = new File(tab.getString("resourceUrl"), "m52_1.png");
        assertTrue(picture.getPath(), picture.isFile());
    }

    @Test
    public void aRequestAfterTheTokenIsClearedCarriesNoAuthorization() {
        // No start happens here, so the app manager is set up directly before the token store is
        // used.
        TAppManager.initApp(RuntimeEnvironment.getApplication());
        // Saved so the finally block can put it back, leaving later tests in the same run with the
        // token they had.
        String before = UserSharedPreferenceUtils.getInstance().getToken();
        try {
            // One header object serves every request of the config center's client.
            DefaultHeader header = new DefaultHeader();
            UserSharedPreferenceUtils.getInstance().putToken("token-4003");
            assertEquals("token-4003", header.buildHeader().get("authorization"));
            // Signed out: the next request goes without the token of the user before.
            UserSharedPreferenceUtils.getInstance().putToken("");
            // assertNull passes only if there is no authorization entry at all, so an empty value
            // kept under that key would fail.
            assertNull(header.buildHeader().get("authorization"));
        } finally {
            UserSharedPreferenceUtils.getInstance().putToken(before);
        }
    }

    /**
     * Starts the app signed in as userId until the main screen shows its tabs, which it builds once
     * the start's config inits (the config sync among them) are done.
     */
    private static void startSignedIn(String userId) throws InterruptedException {
        // Both are written before launch so the launched start finds a signed-in user; the token
        // is "token-" plus the id, e.g. "token-4001".
        UserSharedPreferenceUtils.getInstance().putUserId(userId);
        UserSharedPreferenceUtils.getInstance().putToken("token-" + userId);
        LoginDataBean bean = new LoginDataBean();
        bean.setUserId(userId);
        MainConfig.loginDataBean = bean;
        SharedPreferencesUtil.getInstance().saveRecoverFinish(1);
        AppHost host = new AppHost();
        host.launch();
        // Waits up to 15000 ms for the main screen whose tab bar has at least one child, the sign
        // that the start's config inits have finished.
        host.run(15000, a -> a instanceof MainFunctionActivity
                && ((ViewGroup) a.findViewById(com.syvero.tframeview.R.id.ll_activity_fragment_switch)).getChildCount() > 0);
    }

    private static TNPConfigCenterOutput fetch() throws InterruptedException {
        // Holds the answer the callback delivers; the loop below polls it.
        AtomicReference<TNPConfigCenterOutput> fetched = new AtomicReference<>();
        // The cast gives the method reference its target type, so the callback stores the output
        // into fetched.
        AndroidRouter.open("toon", "configCenterProvider", "/getListAppConfig")
                .call((Resolve<TNPConfigCenterOutput>) fetched::set);
        // At most 100 rounds of 40 ms, about 4000 ms in all; idling the main looper each round
        // lets answers posted to the main thread reach the callback.
        for (int i = 0; i < 100 && fetched.get() == null; i++) {
            Thread.sleep(40);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // No answer within those rounds fails the test here rather than with a null later.
        assertNotNull(fetched.get());
        return fetched.get();
    }

    /**
     * Keeps the order of getConfigList, which the order-sensitive list equality in the fetch test
     * relies on.
     */
    private static List<String> keys(TNPConfigCenterOutput output) {
        List<String> keys = new ArrayList<>();
        for (ConfigCenterBean bean : output.getConfigList()) {
            keys.add(bean.getKey());
        }
        return keys;
    }
}
