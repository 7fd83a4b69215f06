/*
 * Shared helpers for the auth tests. signedIn prepares the app and a saved session for one user,
 * open calls router routes, and level and cachedLevel read the user's auth level. next and waitFor
 * poll until something asynchronous has happened. signedIn must run before any route is opened,
 * because the module's init reads the session it saves. All waiting goes through waitFor, which
 * idles the main looper between sleeps so that callbacks posted from request threads get run.
 */
package com.syvero.toonauth;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.solbeto.router.AndroidRouter;
import com.syvero.tdns.HttpDns;
import com.syvero.tdns.utils.MetaUtils;
import com.syvero.tuser.common.utils.UserSharedPreferenceUtils;
import com.syvero.tutils.TAppManager;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts what the auth module rests on (context, HTTP DNS to the stand-in server, the module's
 * init as the sign-in's config init runs it) for a user signed in with the given person token.
 */
public final class AuthTestSupport {

    private AuthTestSupport() {
    }

    public static void signedIn(String personToken, String mobile) throws Exception {
        // Starts the server before anything below can send a request.
        StubServer.start();
        Application app = RuntimeEnvironment.getApplication();
        TAppManager.initApp(app);
        // Granted up front so the camera, storage and phone-state checks on the auth screens pass
        // without a permission prompt.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        // HTTP DNS is set up with the domain taken from the manifest's dns_basic_domain meta-data.
        HttpDns.init(app, MetaUtils.getStringMetaData(app, "dns_basic_domain"));
        // Sign-in saves the session in the user module; the auth module's init reads it from there.
        Map<String, Object> params = new HashMap<>();
        // Built by concatenation from the token; for example, token p-bank gives userId u-p-bank
        // and userToken t-p-bank.
        params.put("loginData", "{\"userId\":\"u-" + personToken + "\",\"userToken\":\"t-" + personToken
                + "\",\"personToken\":\"" + personToken + "\",\"mobile\":\"" + mobile + "\"}");
        // getValue runs the route now, so the session is saved before the module init below reads
        // it.
        AndroidRouter.open("toon", "TUserProvider", "/saveLoginData", params).getValue();
        UserSharedPreferenceUtils.getInstance().putPersonToken(personToken);
        // Init runs last, after both the saved session and the stored person token are in place.
        new CSTAuthSDK().init(app, "");
    }

    /** Opens a toon://CSTAuthProvider or toon://bjrealname route with the given activity. */
    static Object open(String host, String path, Activity activity) {
        Map<String, Object> params = new HashMap<>();
        // A null activity leaves the key absent, which is how cachedLevel calls a route that needs
        // no screen.
        if (activity != null) {
            params.put("activity", activity);
        }
        return AndroidRouter.open("toon", host, path, params).getValue();
    }

    /** The auth level that toon://CSTAuthProvider/getUserAuthLevel reports once it is cached. */
    static String level() throws InterruptedException {
        // If the wait times out this returns null, and callers' assertEquals then reports it.
        waitFor(() -> cachedLevel() != null);
        return cachedLevel();
    }

    /** The level the route reports now (null before the first answer); each call asks for it again. */
    static String cachedLevel() {
        // Takes certLevel from the Map the route answers with; the cast assumes that answer type.
        return (String) ((Map<?, ?>) open("CSTAuthProvider", "/getUserAuthLevel", null)).get("certLevel");
    }

    /** The next screen the activity started, waiting for it. */
    static Intent next(Activity from) throws InterruptedException {
        // One-element array, because the lambda cannot assign a local variable.
        Intent[] found = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so each started screen is handed
        // out only once.
        waitFor(() -> (found[0] = shadowOf(from).getNextStartedActivity()) != null);
        return found[0];
    }

    /** Runs the main looper until the condition holds, up to about 30 s (requests run on other threads). */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 1500 rounds of about 20 ms, roughly 30 s; on timeout it returns without failing
        // and leaves the reporting to the caller's assertion.
        for (int i = 0; i < 1500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // One last idle, so tasks posted just as the condition became true still run before the
        // caller continues.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
