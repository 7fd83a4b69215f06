/*
 * Shared helpers for the user-module Robolectric tests. start() runs first in each test: it brings
 * up StubServer, the app manager, granted permissions and HTTP DNS, so the app's own requests and
 * the helpers' direct posts reach the same server. registerWithPassword and signedIn call the user
 * endpoints in order, each step feeding a token or an SMS code read from UserEndpoints into the
 * next. call is the one HTTP path they all share. next and waitFor pump the main looper so that
 * results posted from background threads are visible to assertions.
 */
package com.syvero.tuser;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.syvero.tdns.HttpDns;
import com.syvero.tdns.utils.MetaUtils;
import com.syvero.tutils.TAppManager;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;
import stubserver.UserEndpoints;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app's parts the user module rests on (context, HTTP DNS to the stand-in server) and
 * prepares accounts on the stand-in user service as its own pages would.
 */
final class TUserTestSupport {

    /**
     * Holds only static helpers, so it is never instantiated.
     */
    private TUserTestSupport() {
    }

    static void start() throws Exception {
        // Started first so that URLs built through StubServer.url, by call and by the app, have a
        // server to reach.
        StubServer.start();
        Application app = RuntimeEnvironment.getApplication();
        // Done on every start because Robolectric gives each test a fresh Application, so the
        // manager must be bound again to the current one.
        TAppManager.initApp(app);
        // The user has allowed what the module's screens ask for on resume.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        // The domain is read from the manifest meta-data key dns_basic_domain, so lookups go
        // wherever the test build's manifest points.
        HttpDns.init(app, MetaUtils.getStringMetaData(app, "dns_basic_domain"));
    }

    /** Registers the mobile number with an SMS code and gives it a password; returns its userId. */
    static String registerWithPassword(String mobile, String pwd) throws Exception {
        // Asking for an SMS makes the server issue a code for the number, and
        // UserEndpoints.lastCode reads that code back for the next request.
        call("/user/sendSMSToMobile", "{\"mobile\":\"" + mobile + "\"}", null);
        JsonObject session = call("/user/registerWithoutPwd",
                "{\"mobile\":\"" + mobile + "\",\"code\":\"" + UserEndpoints.lastCode(mobile) + "\"}", null);
        // The token from registration authorises the later steps, which act on the signed-in
        // account rather than on a mobile number in the body.
        String token = session.get("userToken").getAsString();
        // Changing the password needs a verifyToken, got by asking for a second code and checking
        // it; lastCode now returns this newer code, so these calls must stay in this order.
        call("/user/sendSMS", "{}", token);
        String verifyToken = call("/user/checkSMSByChangePhone",
                "{\"code\":\"" + UserEndpoints.lastCode(mobile) + "\"}", token).get("verifyToken").getAsString();
        call("/user/changeUserPwd", "{\"newPwd\":\"" + pwd + "\",\"verifyToken\":\"" + verifyToken + "\"}", token);
        // The userId comes from the registration reply, because the later steps return nothing
        // this method needs.
        return session.get("userId").getAsString();
    }

    /** Registers the mobile number and saves its session as sign-in does; returns the user token. */
    static String signedIn(String mobile) throws Exception {
        call("/user/sendSMSToMobile", "{\"mobile\":\"" + mobile + "\"}", null);
        JsonObject session = call("/user/registerWithoutPwd",
                "{\"mobile\":\"" + mobile + "\",\"code\":\"" + UserEndpoints.lastCode(mobile) + "\"}", null);
        // Handing the raw registration data to the provider's /saveLoginData route stores the
        // session the way the app does, so routes such as /getUserToken can see it; the route's
        // value is discarded.
        java.util.Map<String, Object> params = new java.util.HashMap<>();
        params.put("loginData", session.toString());
        com.solbeto.router.AndroidRouter.open("toon", "TUserProvider", "/saveLoginData", params).getValue();
        return session.get("userToken").getAsString();
    }

    /** Posts to the stand-in user service and returns the reply's data (null if there is none). */
    static JsonObject call(String path, String json, String token) throws Exception {
        // Each path gets the account host segment as a prefix, as the app addresses it, and
        // StubServer.url turns that into a URL on the running server.
        HttpURLConnection connection = (HttpURLConnection) new URL(
                StubServer.url("/api.account.syvero.com" + path)).openConnection();
        // With doOutput set, HttpURLConnection sends the request as a POST once the body is
        // written.
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json");
        // The token is sent bare in Authorization with no scheme prefix; a null token leaves the
        // header out for calls made before sign-in.
        if (token != null) {
            connection.setRequestProperty("Authorization", token);
        }
        try (OutputStream out = connection.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // getInputStream throws for an HTTP error status, so such a reply fails the test before
        // any JSON is parsed.
        try (InputStream in = connection.getInputStream()) {
            byte[] buf = new byte[4096];
            int n;
            // Reads until read returns -1; the > 0 test is enough because a blocking read into a
            // non-empty buffer does not return 0.
            while ((n = in.read(buf)) > 0) {
                bytes.write(buf, 0, n);
            }
        }
        JsonObject reply = JsonParser.parseString(bytes.toString("UTF-8")).getAsJsonObject();
        // A non-zero meta.code means the service refused; the whole reply goes into the exception
        // so a failing test shows it.
        if (reply.getAsJsonObject("meta").get("code").getAsInt() != 0) {
            throw new IllegalStateException(reply.toString());
        }
        // If data is missing, null or not an object (an array, for example), the result is null,
        // so callers that chain get need an endpoint that returns an object.
        return reply.has("data") && reply.get("data").isJsonObject() ? reply.getAsJsonObject("data") : null;
    }

    /** The next page the activity started (permission requests are skipped), waiting for it. */
    static Intent next(Activity from) throws InterruptedException {
        // A one-element array lets the lambda store the intent, since a lambda cannot assign a
        // local variable.
        Intent[] found = new Intent[1];
        waitFor(() -> {
            Intent intent;
            // Drains started intents in order and drops those without a component, such as a
            // system permission request, until one names an activity; dropped intents are gone for
            // later calls.
            while (found[0] == null && (intent = shadowOf(from).getNextStartedActivity()) != null) {
                if (intent.getComponent() != null) {
                    found[0] = intent;
                }
            }
            return found[0] != null;
        });
        // Null if no page started before waitFor gave up, because waitFor does not fail on its
        // own.
        return found[0];
    }

    /** Runs the main looper until the condition holds (the app's requests run on other threads). */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 400 rounds of 25 ms, about 10 s; the condition is checked before each idle, so a
        // condition that is already true costs no sleep.
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        // A last idle runs work posted after the condition turned true, and it runs after a
        // timeout too, so callers must catch a timeout through their own assertions.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
