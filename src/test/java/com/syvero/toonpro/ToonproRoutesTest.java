/*
 * Exercises toonpro's router routes under Robolectric for a user who is signed in but has not
 * authenticated: workbench screens, app launch gated by auth level, scan-rule matching and
 * location service start. Each test first runs signIn, which starts the stub server, stores login
 * data and a person token, and builds a resumed caller activity. The open and nextScreen helpers
 * then drive a route with that caller and read the activity it launched. Routes that finish on a
 * background thread are polled for up to about three seconds, in 20 ms steps.
 */
package com.syvero.toonpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

import com.solbeto.router.AndroidRouter;
import com.syvero.toonauth.CSTAuthSDK;
import com.syvero.toongine.adapter.ToongineActivity;
import com.syvero.toongine.adapter.bean.ManifestBo;
import com.syvero.toonauth.authentication.view.activity.AuthenticationIntroduceActivity;
import com.syvero.toonpro.business.locations.SamsaraLocationService;
import com.syvero.toonpro.business.workbench.view.WorkBenchMyBillActivity;
import com.syvero.toonpro.business.workbench.view.WorkBenchMyClertActivity;
import com.syvero.toonpro.utils.CustomProAppContextUtils;
import com.syvero.toonpro.utils.CustomSharedPreferencesUtil;
import com.syvero.tuser.common.utils.UserSharedPreferenceUtils;
import com.syvero.tutils.TAppManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import stubserver.StubServer;
import stubserver.ToonproEndpoints;

/**
 * The workbench, scan-rule and location routes of toonpro (toon://WorkbenchProvider,
 * toon://CustomScanProvider, toon://CustomLocationProvider) for a signed-in user who has not authenticated.
 */
@RunWith(RobolectricTestRunner.class)
public class ToonproRoutesTest {

    /**
     * Resumed host activity passed to every route as "activity" or "context"; its shadow records
     * started activities and holds the support fragment manager the auth prompt dialog is added
     * to.
     */
    private FragmentActivity caller;

    @Before
    public void signIn() throws Exception {
        // Runs before every test, so the stub server must tolerate being started more than once
        // per JVM.
        StubServer.start();
        Application app = RuntimeEnvironment.getApplication();
        TAppManager.initApp(app);
        Map<String, Object> login = new HashMap<>();
        login.put("loginData", "{\"userId\":\"u-pro\",\"userToken\":\"t-pro\",\"personToken\":\"p-pro\",\"mobile\":\"13900000009\"}");
        // Login data goes through the user provider's own route so that later routes see a
        // signed-in user. The person token is also written directly, because the engine test
        // expects exactly that token appended to the app URL.
        AndroidRouter.open("toon", "TUserProvider", "/saveLoginData", login).getValue();
        UserSharedPreferenceUtils.getInstance().putPersonToken("p-pro");
        new CSTAuthSDK().init(app, "");
        // setup() drives create, start and resume, so the activity can host dialog fragments and
        // record startActivity calls.
        caller = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    /**
     * A null key sends only the activity. The main looper is idled after the route returns, so
     * work it posted has run before the caller inspects the result or the started intents.
     */
    private Object open(String host, String path, String key, Object value) {
        Map<String, Object> params = new HashMap<>();
        params.put("activity", caller);
        if (key != null) {
            params.put(key, value);
        }
        Object result = AndroidRouter.open("toon", host, path, params).getValue();
        shadowOf(Looper.getMainLooper()).idle();
        return result;
    }

    /**
     * Each call consumes one recorded intent, so two launches need two calls; it returns null when
     * nothing was started.
     */
    private String nextScreen() {
        Intent next = shadowOf(caller).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void workbenchOpensBillsAndAffairs() {
        // An empty level and "L1" both open their screen directly without a prompt, which means
        // neither is above the signed-in user's level.
        open("WorkbenchProvider", "/openMyBills", "authLevel", "");
        assertEquals(WorkBenchMyBillActivity.class.getName(), nextScreen());
        open("WorkbenchProvider", "/openMyAffirs", "authLevel", "L1");
        assertEquals(WorkBenchMyClertActivity.class.getName(), nextScreen());
        WorkBenchMyBillActivity bills = Robolectric.buildActivity(WorkBenchMyBillActivity.class).setup().get();
        assertNotNull(bills.findViewById(R.id.rl_funds));
    }

    @Test
    public void appWithoutLevelOpensInTheEngineWithThePersonToken() throws Exception {
        Map<String, Object> params = new HashMap<>();
        params.put("activity", caller);
        params.put("jumpURL", "https://apps.example/x/index.html");
        params.put("authLevel", "");
        // call() is used instead of getValue(), and the engine launch happens asynchronously. The
        // loop idles the looper and checks for a started activity up to 150 times, sleeping 20 ms
        // between misses, about three seconds in all.
        AndroidRouter.open("toon", "WorkbenchProvider", "/openAppWithAuthLevel", params).call();
        Intent next = null;
        for (int i = 0; i < 150 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(caller).getNextStartedActivity();
            Thread.sleep(next == null ? 20 : 0);
        }
        assertEquals(ToongineActivity.class.getName(), next.getComponent().getClassName());
        ManifestBo manifest = (ManifestBo) next.getSerializableExtra(ToongineActivity.EXTRA_MANIFEST);
        // The person token stored in signIn is added as a personToken query parameter to the
        // jumpURL.
        assertEquals("https://apps.example/x/index.html?personToken=p-pro", manifest.getExtraOpenPhxAppInfo().getUrl());
    }

    @Test
    public void appNeedingHigherLevelSendsUserToAuthenticate() {
        Map<String, Object> params = new HashMap<>();
        params.put("activity", caller);
        params.put("jumpURL", "https://apps.example/x/index.html");
        params.put("authLevel", "L3");
        AndroidRouter.open("toon", "WorkbenchProvider", "/openAppWithAuthLevel", params).call();
        shadowOf(Looper.getMainLooper()).idle();
        // "L3" is above this user's level, so nothing is started and a prompt dialog is shown
        // under the tag "showAuthPromptDialog" instead.
        assertNull(nextScreen());
        DialogFragment prompt = (DialogFragment) caller.getSupportFragmentManager().findFragmentByTag("showAuthPromptDialog");
        assertNotNull(prompt);
        ((AlertDialog) prompt.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The positive-button click posts the navigation, so the looper must be idled before the
        // authentication screen is recorded.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(AuthenticationIntroduceActivity.class.getName(), nextScreen());
    }

    @Test
    public void scanResultMatchingARuleIsHandledAndOthersAreNot() throws Exception {
        // An empty scan key info means no rules are cached, so any scan result is reported as not
        // handled (false).
        CustomProAppContextUtils.init(caller);
        CustomSharedPreferencesUtil.getInstance().setScanKeyInfo("");
        assertFalse((Boolean) open("CustomScanProvider", "/dealScanResult", "scanResult", "http://pay.example/a"));
        // The rule's host differs in letter case from the scanned URL's host, and the match below
        // still succeeds.
        ToonproEndpoints.putRule("PAY.example", "L3");
        Map<String, Object> params = new HashMap<>();
        params.put("context", caller);
        AndroidRouter.open("toon", "CustomScanProvider", "/getRuleList", params).call();
        // /getRuleList stores the rules asynchronously into preferences; this waits up to about
        // three seconds for the scan key info to become non-empty.
        for (int i = 0; i < 150 && TextUtils.isEmpty(CustomSharedPreferencesUtil.getInstance().getScanKeyInfo()); i++) {
            Thread.sleep(20);
        }
        // A query string after the matching host does not stop the match, and the rule's "L3"
        // level makes the user see the auth prompt.
        assertTrue((Boolean) open("CustomScanProvider", "/dealScanResult", "scanResult", "http://pay.example/a?b=1&c=2"));
        assertNotNull(caller.getSupportFragmentManager().findFragmentByTag("showAuthPromptDialog"));
        // A host with no rule is still reported as unhandled after the rules are loaded.
        assertFalse((Boolean) open("CustomScanProvider", "/dealScanResult", "scanResult", "http://other.example/a"));
    }

    @Test
    public void locationStartsItsServiceOnlyWithPermission() {
        Application app = RuntimeEnvironment.getApplication();
        open("CustomLocationProvider", "/startLocation", null, null);
        // Without the fine-location permission, the route starts no service.
        assertNull(shadowOf(app).getNextStartedService());
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        open("CustomLocationProvider", "/startLocation", null, null);
        assertEquals(SamsaraLocationService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        // Stops the service so it is not left running; the test asserts nothing about the stop.
        open("CustomLocationProvider", "/stopLocation", null, null);
    }
}
