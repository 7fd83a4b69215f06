/*
 * Checks what the qrcodeScannerProvider routes leave in the wallet's preferences, what the
 * municipalWallet /qrCode route needs before it opens the ride code, and how the wallet's
 * broadcast receivers react. Routes are called with the caller as "context". Their asynchronous
 * results are awaited by polling preferences or server state for up to about three seconds. Server
 * state is shared across tests, so each test uses its own toon number.
 */
package com.syvero.transportation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Base64;

import com.solbeto.router.AndroidRouter;
import com.syvero.tdns.HttpDns;
import com.syvero.tdns.utils.MetaUtils;
import com.syvero.toongine.common.utils.AppContextUtils;
import com.syvero.transportation.qrcodescan.utils.JTCXSharedPreferencesUtil;
import com.syvero.transportation.qrcodescan.view.QrCodeScannerActivity;
import com.syvero.transportation.receiver.TradeResultBroadcast;
import com.syvero.transportation.utils.MuWalletSPUtil;
import com.syvero.transportation.utils.TransportationInit;
import com.syvero.transportation.view.MuWalletTradeResultlActivity;
import com.syvero.tutils.TAppManager;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;
import stubserver.TransportationEndpoints;

/**
 * toon://qrcodeScannerProvider's routes (what the wallet caches for the ride QR code), the
 * municipalWallet /qrCode route, and the wallet's receivers, against the stand-in wallet service.
 */
@RunWith(RobolectricTestRunner.class)
public class WalletProviderTest {

    /**
     * app is kept for broadcasts and receivers, and caller hosts the routes and records started
     * activities.
     */
    private Application app;
    private Activity caller;

    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start();
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        TAppManager.initApp(app);
        AppContextUtils.initApp(app);
        HttpDns.init(app, MetaUtils.getStringMetaData(app, "dns_basic_domain"));
        caller = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 150 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * keysAndValues alternates a String key and its value. An odd count throws on the missing
     * value, and a non-String key fails the cast.
     */
    private void scanner(String path, Object... keysAndValues) {
        Map<String, Object> params = new HashMap<>();
        params.put("context", caller);
        for (int i = 0; i < keysAndValues.length; i += 2) {
            params.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        AndroidRouter.open("toon", "qrcodeScannerProvider", path, params).call();
    }

    private static JTCXSharedPreferencesUtil prefs() {
        return JTCXSharedPreferencesUtil.getInstance();
    }

    @Test
    public void scannerRoutesCacheWhatTheRideCodeNeeds() throws Exception {
        // The user is written to preferences first, because the routes read who is signed in from
        // there.
        prefs().putUserId("u-scan");
        prefs().putToonNo("vc-scan");
        prefs().putUserAuthToken("token-scan");
        prefs().putPersonToken("person-scan");
        prefs().putMobile("13800000001");
        TransportationEndpoints.putAccount("vc-scan", 1200);
        TransportationEndpoints.putWhiteMobile("13800000001");
        for (int i = 0; i < 7; i++) {
            TransportationEndpoints.putRiskRule(1, String.valueOf(100 * (i + 1)));
        }

        scanner("/saveToonNo", "toonNo", "vc-scan");
        // /saveToonNo stores the number synchronously, so no wait is needed.
        assertEquals("vc-scan", MuWalletSPUtil.getInstance().getVcardNo());

        scanner("/getRiskControl");
        // the service's rules: these seven after any that another test put (the same seven)
        waitFor(() -> prefs().getMuGetQureyRiskRegulateOutput() != null
                && prefs().getMuGetQureyRiskRegulateOutput().size() >= 7);
        assertEquals("300", prefs().getMuGetQureyRiskRegulateOutput().get(2).getUnitValue());

        scanner("/getAccountInfo");
        // The account route also fetches the platform sign and the public key; both must be
        // present before the assertions.
        waitFor(() -> prefs().getMuGetPlatformSignOutput() != null && !prefs().getEfuzhouPublicKey().isEmpty());
        assertEquals("1200", prefs().getMuGetAccountInfoOutput().getAvaBalance());
        assertFalse(prefs().getEfuzhouPublicKey().isEmpty());
        // A fresh sign is kept by the cache clearing.
        scanner("/clearPlatformSignCache");
        // Clearing right after a fetch keeps the sign, so only an older one would be dropped.
        assertNotNull(prefs().getMuGetPlatformSignOutput());

        scanner("/checkInnerWhite");
        // The mobile in preferences is on the server's white list, so the white-person flag
        // becomes true.
        waitFor(() -> prefs().getWhitePerson());

        scanner("/loadRedirecturl");
        waitFor(() -> !prefs().getRedirecturl().isEmpty());
        // The stored redirect value is Base64 of "3:" followed by the person token.
        assertEquals("3:person-scan", new String(Base64.decode(prefs().getRedirecturl(), Base64.DEFAULT)));
    }

    @Test
    public void qrCodeRouteOpensTheRideCodeOnlyWithTheUsersData() {
        Map<String, Object> params = new HashMap<>();
        params.put("activity", caller);
        params.put("requestCode", 1);
        params.put("args", "{\"toonNo\":\"vc-qr\",\"uniqueId\":\"u1\"}");
        // Args with only the toon number and unique id do not start the ride code.
        AndroidRouter.open("toon", "municipalWallet", "/qrCode", params).call();
        assertNull(shadowOf(caller).getNextStartedActivity());

        StringBuilder json = new StringBuilder("{");
        for (String key : new String[]{"uniqueId", "userType", "userName", "mobile", "mail", "certName", "certNo",
                "certLevel", "version", "sex", "userId", "accountStatus", "accountType", "avaBalance", "accountNo",
                "createTokenTime", "userAuthToken", "cacheTimeLength"}) {
            // Every other required key gets the value "v-" plus its name, so the route sees a
            // complete user.
            json.append('"').append(key).append("\":\"v-").append(key).append("\",");
        }
        // userIdNo is sent percent-encoded and is expected in the extra in decoded form.
        json.append("\"toonNo\":\"vc-qr\",\"userIdNo\":\"%E5%BC%A0\"}");
        params.put("args", json.toString());
        AndroidRouter.open("toon", "municipalWallet", "/qrCode", params).call();
        Intent started = shadowOf(caller).getNextStartedActivity();
        assertEquals(QrCodeScannerActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("张", started.getStringExtra("userIdNo"));
        assertEquals("vc-qr", started.getStringExtra("toonNo"));
    }

    @Test
    public void authLevelBroadcastOpensThePayAccountOnlyForALevelChange() throws Exception {
        prefs().putUserId("u-open");
        prefs().putToonNo("vc-open");
        // Registers the wallet's receivers, including the one for the auth-info broadcast sent
        // below.
        new TransportationInit().initTransportationData(app, "");

        Intent other = new Intent("cst.auth.action.auth.info").putExtra("action", 0);
        LocalBroadcastManager.getInstance(app).sendBroadcast(other);
        // Gives any request the broadcast might start 300 ms and one looper idle. An empty balance
        // means no account was opened for action 0.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(TransportationEndpoints.balance("vc-open").isEmpty());

        Intent levelUp = new Intent("cst.auth.action.auth.info").putExtra("action", 2);
        LocalBroadcastManager.getInstance(app).sendBroadcast(levelUp);
        // Action 2 opens the pay account, which the server reports with a balance of "0".
        waitFor(() -> "0".equals(TransportationEndpoints.balance("vc-open")));
    }

    @Test
    public void paidTradeMessageOpensTheTradeResult() {
        TradeResultBroadcast receiver = new TradeResultBroadcast(caller);
        // With state 1, a type "1" message under catalog 144 starts the trade result and finishes
        // the host activity.
        receiver.setState(1);
        Intent message = new Intent().putExtra("message_center_send_radio",
                "{\"catalogId\":144,\"content\":\"{\\\"type\\\":\\\"1\\\",\\\"orderNo\\\":\\\"P77\\\"}\"}");
        receiver.onReceive(app, message);
        Intent started = shadowOf(caller).getNextStartedActivity();
        assertEquals(MuWalletTradeResultlActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(caller.isFinishing());

        Activity other = Robolectric.buildActivity(Activity.class).setup().get();
        // A receiver left in its default state, given the same message marked offline, starts
        // nothing.
        new TradeResultBroadcast(other).onReceive(app, message.putExtra("message_center_send_is_offline", true));
        assertNull(shadowOf(other).getNextStartedActivity());
    }
}
