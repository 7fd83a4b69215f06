/*
 * Shared helper for card tests. start brings the app up for a signed-in user and waits for the
 * main screen. answer turns a route's Resolve/Reject callbacks into a return value. waitFor polls
 * a condition while draining the main looper. Tests call start first, then use answer and waitFor,
 * both of which rely on waitFor's looper idling to let main-thread callbacks run.
 */
package com.syvero.tcard;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;
import com.solbeto.router.Resolve;
import com.syvero.phoenix.AppHost;
import com.syvero.phoenix.AppStartJobsTest;
import com.syvero.tcard.db.DBManager;
import com.syvero.tcontactcommon.utils.AppContextUtils;
import com.syvero.tdns.HttpDns;
import com.syvero.tdns.utils.MetaUtils;
import com.syvero.tframeview.activity.MainFunctionActivity;
import com.syvero.tnetwork.InitService;
import com.syvero.tutils.TAppManager;

import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Test helper: a user's cards started by the app's start (its card init, TCardConfigInit: the card key, the
 * card database and my cards from the card service, then the card library's database), and waiting on a
 * route's promise or on a condition.
 */
public final class CardSession {

    /**
     * Static members only; never instantiated.
     */
    private CardSession() {
    }

    /** Signs the user in as on an earlier start and starts the app to its main screen; the host, the main screen on top. */
    public static AppHost start(String userId) {
        // These app-wide helpers are set up before sign-in and launch, which use them.
        Application app = RuntimeEnvironment.getApplication();
        TAppManager.initApp(app);
        AppContextUtils.initApp(app);
        HttpDns.init(app, MetaUtils.getStringMetaData(app, "dns_basic_domain"));
        // a card (or card library) store that an earlier class asked for before any such database was open keeps
        // no session
        DBManager.getInstance().clearCache();
        com.syvero.tcardlibrary.db.DBManager.getInstance().clearCache();
        AppStartJobsTest.signIn(userId);
        AppHost host = new AppHost();
        host.launch();
        try {
            // the main screen builds its tabs once the start's config inits are through (the card init waits for the
            // card service); a start that never gets there fails
            Activity main = host.run(30000, a -> a instanceof MainFunctionActivity && AppStartJobsTest.tabCount(a) > 0);
            assertTrue(String.valueOf(main), AppStartJobsTest.tabCount(main) > 0);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        return host;
    }

    /** The uuid of the card key of the user started last: the card service knows him by it (his requests are signed with it). */
    public static String uuid() {
        return InitService.getInstance().getUUID();
    }

    /** Opens a route whose answer comes through its promise and waits for it (an Exception when rejected). */
    public static Object answer(String host, String path, Map<String, Object> params) throws Exception {
        // The value is wrapped in an array so a resolved null still counts as answered. For
        // example, a route resolving null stores {null}, passes the wait and returns null. A
        // rejection's Exception goes into the same slot, so callers check instanceof.
        final AtomicReference<Object[]> answer = new AtomicReference<>();
        AndroidRouter.open("toon", host, path, params).call(new Resolve<Object>() {
            @Override
            public void call(Object value) {
                answer.set(new Object[]{value});
            }
        }, new Reject() {
            @Override
            public void call(Exception e) {
                answer.set(new Object[]{e});
            }
        });
        // If nothing arrives within waitFor's attempts, the assertion there fails instead of this
        // returning.
        waitFor(() -> answer.get() != null);
        return answer.get()[0];
    }

    /** A route's parameters, given as keys and values in turn. */
    public static Map<String, Object> params(Object... keysAndValues) {
        Map<String, Object> params = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            params.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return params;
    }

    /**
     * Checks the condition before each pause, so one already true returns at once. Otherwise it
     * tries up to 1000 times, each with a 20 ms sleep and an idle of the main looper, which runs
     * tasks posted there. That gives about 20 s plus the tasks' own time. The final assertion
     * fails if the condition never held.
     */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 1000 && !condition.call(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.call());
    }
}
