package com.syvero.tconfigcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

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
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import stubserver.ConfigCenterEndpoints;
import stubserver.StubServer;

/**
 * toon://configCenterProvider/getListAppConfig against the stand-in config center: the first fetch
 * gets every setting, a later one only what changed since the version it stored; and the settings
 * that the start's sync stored, read back by toon://configCenterProvider/getControlConfigValue.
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

    @Test
    public void aSettingSyncedAtTheStartIsReadBackFromTheStore() throws Exception {
        ConfigCenterEndpoints.put("TELEPHONE", "400-123-4567", "1");
        UserSharedPreferenceUtils.getInstance().putUserId("4001");
        UserSharedPreferenceUtils.getInstance().putToken("token-4001");
        LoginDataBean bean = new LoginDataBean();
        bean.setUserId("4001");
        MainConfig.loginDataBean = bean;
        SharedPreferencesUtil.getInstance().saveRecoverFinish(1);
        AppHost host = new AppHost();
        host.launch();
        host.run(15000, a -> a instanceof MainFunctionActivity);

        Map<String, Object> params = new HashMap<>();
        params.put("configKeys", Collections.singletonList("TELEPHONE"));
        Map<?, ?> values = (Map<?, ?>) AndroidRouter.open("toon", "configCenterProvider", "/getControlConfigValue", params).getValue();
        assertEquals("400-123-4567", values.get("TELEPHONE"));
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
