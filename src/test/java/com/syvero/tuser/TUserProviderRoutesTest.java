/*
 * Calls TUserProvider through AndroidRouter with scheme "toon" and provider "TUserProvider", as
 * other modules do, and checks what each route returns or starts. Sessions come from registering a
 * phone number with its SMS code on the user service. Most routes return their value synchronously
 * through getValue. Sign-out and account deletion answer through a Resolve callback that the tests
 * wait on. Routes that open screens get the calling activity under "activity" in the params map,
 * and the intents they start are read from Robolectric's started-activity queue.
 */
package com.syvero.tuser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.google.gson.JsonObject;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Resolve;
import com.syvero.tuser.common.TUserProvider;
import com.syvero.tuser.common.base.view.SpecialStartActivitiesUtil;
import com.syvero.tuser.network.header.DefaultHeader;
import com.syvero.tuser.login.view.PCToLoginActivity;
import com.syvero.tuser.setting.view.AboutToonActivity;
import com.syvero.tuser.setting.view.AccountSettingActivity;
import com.syvero.tuser.setting.view.HelpAndFeedBackActivity;
import com.syvero.tuser.setting.view.SettingActivity;
import com.syvero.tuser.setting.view.UserCommonSettingActivity;
import com.syvero.tuser.login.view.UserLoginByPwdActivity;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

/** The TUserProvider routes that other modules call, through the route table. */
@RunWith(RobolectricTestRunner.class)
public class TUserProviderRoutesTest {

    private static Object route(String path, Object params) {
        // Reads the route's value at once, so it only suits routes that answer synchronously;
        // params may be null for routes that take none.
        return AndroidRouter.open("toon", "TUserProvider", path, params).getValue();
    }

    /** Saved sign-in data is what the getters hand out; sign-out ends the session on the server too. */
    @Test
    public void sessionRoutesAndSignOut() throws Exception {
        TUserTestSupport.start();
        TUserTestSupport.call("/user/sendSMSToMobile", "{\"mobile\":\"13800000011\"}", null);
        JsonObject session = TUserTestSupport.call("/user/registerWithoutPwd", "{\"mobile\":\"13800000011\",\"code\":\""
                + stubserver.UserEndpoints.lastCode("13800000011") + "\"}", null);
        String token = session.get("userToken").getAsString();
        Map<String, Object> params = new HashMap<>();
        // The session goes in as a JSON string under "loginData", the form /saveLoginData is given
        // here.
        params.put("loginData", session.toString());

        assertEquals(1, route("/saveLoginData", params));
        assertEquals(session.get("userId").getAsString(), route("/getUserId", null));
        assertEquals(token, route("/getUserToken", null));
        assertEquals("13800000011", ((Map<?, ?>) route("/getUserData", null)).get("phoneNum"));
        // /getRequestHeader returns the headers as a JSON string whose Authorization value is the
        // bare token.
        assertTrue(((String) route("/getRequestHeader", null)).contains("\"Authorization\":\"" + token + "\""));

        AtomicReference<Object> quit = new AtomicReference<>();
        // The cast gives the method reference Resolve<Object> as its target type; the callback
        // fills quit when sign-out finishes.
        AndroidRouter.open("toon", "TUserProvider", "/userQuit_1").call((Resolve<Object>) quit::set);
        TUserTestSupport.waitFor(() -> quit.get() != null);

        assertEquals(1, quit.get());
        // After sign-out the token route returns an empty string, not null.
        assertEquals("", route("/getUserToken", null));
        try {
            // TUserTestSupport.call throws IllegalStateException when the service refuses, with
            // the service's error code in the message.
            TUserTestSupport.call("/user/checkToken", "{}", token);
            throw new AssertionError("the old token still works");
        } catch (IllegalStateException refused) {
            assertTrue(refused.getMessage().contains("10601007"));
        }
    }

    /** /openLogin starts the password sign-in screen. */
    @Test
    public void openLoginStartsSignInScreen() throws Exception {
        TUserTestSupport.start();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Map<String, Object> params = new HashMap<>();
        params.put("activity", activity);

        AndroidRouter.open("toon", "TUserProvider", "/openLogin", params).call();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(UserLoginByPwdActivity.class.getName(), started.getComponent().getClassName());
    }

    /** /pcToLogin marks the scanned QR key, and confirming on the phone signs the PC in as this user. */
    @Test
    public void pcToLoginConfirmsScannedKey() throws Exception {
        TUserTestSupport.start();
        TUserTestSupport.call("/user/sendSMSToMobile", "{\"mobile\":\"13800000012\"}", null);
        JsonObject session = TUserTestSupport.call("/user/registerWithoutPwd", "{\"mobile\":\"13800000012\",\"code\":\""
                + stubserver.UserEndpoints.lastCode("13800000012") + "\"}", null);
        Map<String, Object> login = new HashMap<>();
        login.put("loginData", session.toString());
        route("/saveLoginData", login);
        // Creates a key the way a PC sign-in page would before showing it as a QR code.
        String key = stubserver.UserEndpoints.newQrKey();
        Activity scanner = Robolectric.buildActivity(Activity.class).setup().get();
        Map<String, Object> params = new HashMap<>();
        params.put("activity", scanner);
        // The scanned text is a URL carrying the key in its "key" query parameter.
        params.put("params", "http://pc.example/login?key=" + key);

        AndroidRouter.open("toon", "TUserProvider", "/pcToLogin", params).call();
        TUserTestSupport.waitFor(scanner::isFinishing);
        // "scaned" is the service's status string, spelled as it is stored.
        assertEquals("scaned", stubserver.UserEndpoints.qrKeyStatus(key));
        Intent confirm = shadowOf(scanner).getNextStartedActivity();
        assertEquals(PCToLoginActivity.class.getName(), confirm.getComponent().getClassName());

        PCToLoginActivity page = Robolectric.buildActivity(PCToLoginActivity.class, confirm).setup().get();
        page.findViewById(R.id.btn_pc_to_login).performClick();
        TUserTestSupport.waitFor(page::isFinishing);

        // After confirmation the key's status names the user who signed the PC in.
        assertEquals("login:" + session.get("userId").getAsString(), stubserver.UserEndpoints.qrKeyStatus(key));
    }

    /** The open routes start their pages; /openPhoneNum dials the number. */
    @Test
    public void openRoutesStartTheirPages() throws Exception {
        TUserTestSupport.start();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Map<String, Object> params = new HashMap<>();
        params.put("activity", activity);
        // Each pair is a route and the screen it must start; /openPersonalFeedback and
        // /openHelpAndFeedBack both lead to HelpAndFeedBackActivity.
        Object[][] routes = {{"/openAccountSetting", AccountSettingActivity.class}, {"/openSystemSetting", SettingActivity.class},
                {"/openCommonSetting", UserCommonSettingActivity.class}, {"/openHelpAndFeedBack", HelpAndFeedBackActivity.class},
                {"/openAboutToon", AboutToonActivity.class}, {"/openPersonalFeedback", HelpAndFeedBackActivity.class}};
        for (Object[] route : routes) {
            AndroidRouter.open("toon", "TUserProvider", (String) route[0], params).call();
            // Each started intent is read right after its route, so every check consumes exactly
            // the intent of that route.
            assertEquals(((Class<?>) route[1]).getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }

        params.put("tel", "4000000000");
        AndroidRouter.open("toon", "TUserProvider", "/openPhoneNum", params).call();
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4000000000", dial.getDataString());
    }

    /** /getUserInfo gives the saved profile; /deleteAccount removes the account on the service. */
    @Test
    public void userInfoAndDeleteAccount() throws Exception {
        TUserTestSupport.start();
        TUserTestSupport.signedIn("13800000013");
        assertEquals("13800000013", ((Map<?, ?>) route("/getUserInfo", null)).get("phoneNum"));

        AtomicReference<Object> deleted = new AtomicReference<>();
        AndroidRouter.open("toon", "TUserProvider", "/deleteAccount").call((Resolve<Object>) deleted::set);
        TUserTestSupport.waitFor(() -> deleted.get() != null);

        assertEquals(1, deleted.get());
        try {
            TUserTestSupport.call("/user/loginByPwd", "{\"mobile\":\"13800000013\",\"pwd\":\"x\"}", null);
            throw new AssertionError("the account is still there");
        } catch (IllegalStateException refused) {
            assertTrue(refused.getMessage().contains("10601005"));
        }
    }

    /** Signing out with no one waiting for the answer still clears the device's sign-in. */
    @Test
    public void signOutWithoutPromiseClearsLocalData() throws Exception {
        TUserTestSupport.start();
        TUserTestSupport.signedIn("13800000015");

        // A null promise means no one gets the answer; the local sign-in data must still be
        // cleared.
        new TUserProvider().userQuit(null);
        TUserTestSupport.waitFor(() -> "".equals(route("/getUserToken", null)));

        assertEquals("", route("/getUserToken", null));
    }

    /** Once signed out, the headers that requests are built with no longer carry the old token. */
    @Test
    public void signOutDropsAuthorizationHeader() throws Exception {
        TUserTestSupport.start();
        String token = TUserTestSupport.signedIn("13800000014");
        // The same header object builds headers before and after sign-out, so it reads the current
        // session on each buildHeader call.
        DefaultHeader header = new DefaultHeader();
        assertEquals(token, header.buildHeader().get("Authorization"));

        AtomicReference<Object> quit = new AtomicReference<>();
        AndroidRouter.open("toon", "TUserProvider", "/userQuit_1").call((Resolve<Object>) quit::set);
        TUserTestSupport.waitFor(() -> quit.get() != null);

        assertEquals(1, quit.get());
        assertFalse(header.buildHeader().containsKey("Authorization"));
    }

    /** A start whose bundle asks to finish closes the screen that started it, with no animation given. */
    @Test
    public void startWithFinishFlagClosesCaller() throws Exception {
        TUserTestSupport.start();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle bundle = new Bundle();
        // IS_FINISH set to true asks startActivity to close the calling activity after starting
        // the new one.
        bundle.putBoolean(SpecialStartActivitiesUtil.IS_FINISH, true);

        SpecialStartActivitiesUtil.getInstance().startActivity(activity, bundle, SettingActivity.class);

        assertTrue(activity.isFinishing());
    }
}
