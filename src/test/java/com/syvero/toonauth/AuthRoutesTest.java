/*
 * Runs the auth routes for a freshly signed-in user who has not authenticated, mostly through
 * AuthTestSupport.open and AndroidRouter. The level and the auth info come from asynchronous
 * fetches, so the test waits for the cache and for the info map before reading them. Page routes
 * are checked by the class name of the next intent the caller started. Level checks return
 * Booleans, and a failed check also leaves a prompt dialog fragment whose positive button opens
 * the introduction page.
 */
package com.syvero.toonauth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;

import com.syvero.toonauth.authentication.view.activity.AuthenticationIntroduceActivity;
import com.syvero.toonauth.authentication.view.activity.BJCameraActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

/**
 * The routes of toon://CSTAuthProvider and toon://bjrealname for a user who has not authenticated:
 * the level the stand-in service keeps, the pages they open, and the level checks that send a user
 * below the level to authenticate first.
 */
@RunWith(RobolectricTestRunner.class)
public class AuthRoutesTest {

    @Test
    public void routesOfAnUnauthenticatedUser() throws Exception {
        AuthTestSupport.signedIn("p-routes", "13900000001");
        FragmentActivity caller = Robolectric.buildActivity(FragmentActivity.class).setup().get();

        AuthTestSupport.waitFor(() -> "L1".equals(AuthTestSupport.cachedLevel())); // the last user's level may still be cached
        // level() must agree with the cached value waited for above.
        assertEquals("L1", AuthTestSupport.level());
        // The info map stays empty until the fetch answers, so it is polled rather than read once.
        AuthTestSupport.waitFor(() -> !((Map<?, ?>) AuthTestSupport.open("CSTAuthProvider", "/getUserAuthInfo", null)).isEmpty());
        Map<?, ?> info = (Map<?, ?>) AuthTestSupport.open("CSTAuthProvider", "/getUserAuthInfo", null);
        // isCert is a string, 0 for a user who has not authenticated.
        assertEquals("0", info.get("isCert"));
        // There is no auth toon number before authentication.
        assertNull(AuthTestSupport.open("CSTAuthProvider", "/getAuthToonNo", null));
        // Both providers hand back the token the user signed in with.
        assertEquals("p-routes", AuthTestSupport.open("CSTAuthProvider", "/getPersonToken", null));
        assertEquals("p-routes", AuthTestSupport.open("bjrealname", "/getPersonToken", null));

        for (String[] route : new String[][]{{"CSTAuthProvider", "/openAuthenticationLevelPage"},
                {"CSTAuthProvider", "/accessIntroduceOrAuthLevel"}, {"bjrealname", "/bjRealNameGrade"},
                {"bjrealname", "/authenCertificatedVC"}}) {
            AuthTestSupport.open(route[0], route[1], caller);
            // The route path is the assertion message, naming which of the four routes opened a
            // wrong page.
            assertEquals(route[1], AuthenticationIntroduceActivity.class.getName(),
                    AuthTestSupport.next(caller).getComponent().getClassName());
        }

        Map<String, Object> params = new HashMap<>();
        params.put("activity", caller);
        params.put("flagId", "1");
        params.put("requestCode", 7);
        params.put("resultCode", 8);
        // This route needs a full parameter map, so it is opened through AndroidRouter directly
        // instead of the helper.
        com.solbeto.router.AndroidRouter.open("toon", "bjrealname", "/bjRealNameTakePhoto", params).call();
        assertEquals(BJCameraActivity.class.getName(), AuthTestSupport.next(caller).getComponent().getClassName());
    }

    @Test
    public void lowerLevelIsSentToAuthenticateFirst() throws Exception {
        AuthTestSupport.signedIn("p-check", "13900000002");
        AuthTestSupport.level();
        FragmentActivity caller = Robolectric.buildActivity(FragmentActivity.class).setup().get();

        Map<String, Object> params = new HashMap<>();
        params.put("activity", caller);
        params.put("requiredAuthLevel", 1);
        // A user at the lowest level fails a requirement of 1 and passes a requirement of 0.
        assertFalse((Boolean) com.solbeto.router.AndroidRouter.open("toon", "CSTAuthProvider", "/checkAuthLevelValid", params).getValue());
        params.put("requiredAuthLevel", 0);
        assertTrue((Boolean) com.solbeto.router.AndroidRouter.open("toon", "CSTAuthProvider", "/checkAuthLevelValid", params).getValue());
        // The L2 and L3 checks take only the activity, and both fail as well.
        assertFalse((Boolean) AuthTestSupport.open("CSTAuthProvider", "/checkAuthLevelValidL2", caller));
        assertFalse((Boolean) AuthTestSupport.open("CSTAuthProvider", "/checkAuthLevelValidL3", caller));

        // Lets the fragment transaction that shows the prompt commit before the prompt is looked
        // up.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Looked up by the tag under which a failed check adds its prompt.
        DialogFragment prompt = (DialogFragment) caller.getSupportFragmentManager().findFragmentByTag("showAuthPromptDialog");
        assertNotNull(prompt);
        ((AlertDialog) prompt.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The prompt's positive button must send the user on to the introduction page to
        // authenticate.
        assertEquals(AuthenticationIntroduceActivity.class.getName(), AuthTestSupport.next(caller).getComponent().getClassName());
    }
}
