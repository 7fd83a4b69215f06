package com.syvero.tconfigcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Resolve;
import com.syvero.tconfigcenter.bean.ConfigCenterBean;
import com.syvero.tconfigcenter.bean.TNPConfigCenterOutput;
import com.syvero.tdns.HttpDns;
import com.syvero.tdns.utils.MetaUtils;
import com.syvero.tutils.SPUtils;
import com.syvero.tutils.TAppManager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import stubserver.ConfigCenterEndpoints;
import stubserver.StubServer;

/**
 * toon://configCenterProvider/getListAppConfig against the stand-in config center: the first fetch
 * gets every setting, a later one only what changed since the version it stored. (Storing them in
 * the SQLCipher database is not reached here: Robolectric has no SQLCipher native library, so
 * the test starts as a later start of the same app version, which does not reset that database.)
 */
@RunWith(RobolectricTestRunner.class)
public class ConfigCenterTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start();
    }

    @Test
    public void laterFetchGetsOnlyChangedSettings() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TAppManager.initApp(app);
        HttpDns.init(app, MetaUtils.getStringMetaData(app, "dns_basic_domain"));
        // Not the first start of this app version: no reset of the stored settings.
        SPUtils.getInstance().put("configAppVersion", TAppManager.getVersion());
        ConfigCenterEndpoints.put("share_switch", "1", "1");
        ConfigCenterEndpoints.put("pay_switch", "0", "0");
        assertEquals(Arrays.asList("share_switch", "pay_switch"), keys(fetch()));

        ConfigCenterEndpoints.put("pay_switch", "1", "1");
        assertEquals(Collections.singletonList("pay_switch"), keys(fetch()));
    }

    private static TNPConfigCenterOutput fetch() throws InterruptedException {
        AtomicReference<TNPConfigCenterOutput> fetched = new AtomicReference<>();
        AndroidRouter.open("toon", "configCenterProvider", "/getListAppConfig")
                .call((Resolve<TNPConfigCenterOutput>) fetched::set);
        for (int i = 0; i < 100 && fetched.get() == null; i++) {
            Thread.sleep(40);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(fetched.get());
        return fetched.get();
    }

    private static List<String> keys(TNPConfigCenterOutput output) {
        List<String> keys = new ArrayList<>();
        for (ConfigCenterBean bean : output.getConfigList()) {
            keys.add(bean.getKey());
        }
        return keys;
    }
}
