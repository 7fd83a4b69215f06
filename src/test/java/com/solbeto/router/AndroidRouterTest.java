/*
 * Drives AndroidRouter from end to end. open takes either a scheme, host and path or a single URL,
 * plus a parameter map. It finds the route table for the host, binds the parameters by name to the
 * target method, and hands back the result through getValue or through Resolve and Reject
 * callbacks. The tests cover binding and type rejection, VPromise routes, finding a held promise
 * by its tag, unknown hosts and paths, IRouter beans crossing between classes, and the thread
 * options. RouterTestProvider's static fields carry back what the provider saw during a call.
 */
package com.solbeto.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.Drawable;
import android.os.Looper;

import com.solbeto.router.interfaces.IRouter;
import com.solbeto.router.module.RouterTestProvider;
import com.syvero.tutils.TAppManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

/**
 * Routes through real tables (scanProvider, BackupProvider) and, for the rules that need a provider
 * of their own, through the test table Mirror_test_routertestprovider (generated form of Mirror_*).
 */
@RunWith(RobolectricTestRunner.class)
public class AndroidRouterTest {

    /**
     * Builds parameters named "a" and "b", the names the test table lists for /addNumbers, so both
     * bind by name.
     */
    private static Map<String, Object> args(Object a, Object b) {
        Map<String, Object> map = new HashMap<>();
        map.put("a", a);
        map.put("b", b);
        return map;
    }

    @Test
    public void realTableBindsArgsAndReturnsValueOrRejectsWrongType() {
        TAppManager.initApp(RuntimeEnvironment.getApplication());
        Map<String, Object> params = new HashMap<>();
        params.put("url", "https://example.org/card");
        params.put("margin", 2);
        // The four-argument form here and the URL form below reach the same route. margin given as
        // Integer 2 binds to the method, and a Drawable comes back synchronously through getValue.
        Object qr = AndroidRouter.open("toon", "scanProvider", "/generateQRCodeDrawableWithMargin", params).getValue();
        assertTrue(qr instanceof Drawable);

        // Given as the String "2", margin does not bind to this route. getValue returns null and
        // the Reject receives an IllegalArgumentException.
        params.put("margin", "2");
        // Single-element arrays let the anonymous callbacks store results that the test reads
        // afterwards.
        final Exception[] rejected = new Exception[1];
        Object none = AndroidRouter.open("toon://scanProvider/generateQRCodeDrawableWithMargin", params).getValue(new Reject() {
            @Override
            public void call(Exception e) {
                rejected[0] = e;
            }
        });
        assertNull(none);
        assertTrue(rejected[0] instanceof IllegalArgumentException);
    }

    @Test
    public void realVPromiseRouteResolves() {
        Map<String, Object> params = new HashMap<>();
        params.put("context", RuntimeEnvironment.getApplication());
        final Object[] mode = new Object[1];
        // The route answers through a VPromise. The assertion follows the call directly, so
        // Resolve has already received Integer 1 by the time call returns.
        AndroidRouter.open("toon", "BackupProvider", "/getBackModel", params).call(new Resolve<Integer>() {
            @Override
            public void call(Integer v) {
                mode[0] = v;
            }
        });
        assertEquals(1, mode[0]);
    }

    @Test
    public void heldVPromiseIsFoundByTagAndResolvesCaller() {
        final Object[] got = new Object[1];
        // /hold only records the tag of its promise and never resolves it, so got stays null until
        // the test resolves the promise itself.
        AndroidRouter.open("test", "RouterTestProvider", "/hold").call(new Resolve<String>() {
            @Override
            public void call(String v) {
                got[0] = v;
            }
        });
        String tag = RouterTestProvider.heldTag;
        assertNull(got[0]);
        // findPromiseByTag returns the pending promise, and resolving it runs the caller's Resolve
        // with "done". Afterwards the tag finds nothing, so a held promise can be reached through
        // its tag only once.
        AndroidRouter.findPromiseByTag(tag).resolve("done");
        assertEquals("done", got[0]);
        assertNull(AndroidRouter.findPromiseByTag(tag));
    }

    @Test
    public void unknownHostOrPathRejectsAndBareCallDoesNothing() {
        final Exception[] host = new Exception[1];
        final Exception[] path = new Exception[1];
        // An unknown host reaches the Reject as a ClassNotFoundException. An unknown path on a
        // known host reaches it as a NoSuchMethodException, as asserted below.
        AndroidRouter.open("test", "NoSuchProvider", "/addNumbers", args(1, 2)).call(null, new Reject() {
            @Override
            public void call(Exception e) {
                host[0] = e;
            }
        });
        AndroidRouter.open("test", "RouterTestProvider", "/noSuchPath").call(new Reject() {
            @Override
            public void call(Exception e) {
                path[0] = e;
            }
        });
        // With no callbacks at all, a call to an unknown host must neither throw nor report
        // anything.
        AndroidRouter.open("test", "NoSuchProvider", "/x").call();
        assertTrue(host[0] instanceof ClassNotFoundException);
        assertTrue(path[0] instanceof NoSuchMethodException);
    }

    /** A caller's own bean of the provider's shape receives the provider's bean converted. */
    public static class CallerCard implements IRouter {
        public long cardId;
        public String title;
    }

    @Test
    public void iRouterBeanCrossesToCallersClass() {
        Map<String, Object> params = new HashMap<>();
        params.put("cardId", 7L);
        final Object[] got = new Object[1];
        // The provider returns its own Card. Both classes implement IRouter with the same fields,
        // so the Resolve receives a CallerCard whose title "card7" was built from cardId 7.
        AndroidRouter.open("test", "RouterTestProvider", "/getCard", params).call(new Resolve<CallerCard>() {
            @Override
            public void call(CallerCard card) {
                got[0] = card;
            }
        });
        assertEquals("card7", ((CallerCard) got[0]).title);
    }

    @Test
    public void threadChoicesHold() throws Exception {
        final Thread[] resolvedOn = new Thread[2];
        // The provider runs off the main thread, which the test checks through ranOnMain being
        // false. The result is posted to the main looper, so the loop idles the looper every 10
        // ms, up to 500 times, until the callback has fired.
        AndroidRouter.open("test", "RouterTestProvider", "/addNumbers", args(1, 1))
                .callOnSubThread().returnOnMainThread().call(new Resolve<Integer>() {
                    @Override
                    public void call(Integer v) {
                        resolvedOn[0] = Thread.currentThread();
                    }
                });
        for (int i = 0; i < 500 && resolvedOn[0] == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(RouterTestProvider.ranOnMain);
        assertEquals(Looper.getMainLooper().getThread(), resolvedOn[0]);

        // Without callOnSubThread, the provider runs at once on the calling main thread, so
        // ranOnMain is already true when call returns. The result arrives on another thread, so
        // this loop only sleeps and never idles the looper.
        AndroidRouter.open("test", "RouterTestProvider", "/addNumbers", args(1, 1))
                .returnOnSubThread().call(new Resolve<Integer>() {
                    @Override
                    public void call(Integer v) {
                        resolvedOn[1] = Thread.currentThread();
                    }
                });
        assertTrue(RouterTestProvider.ranOnMain);
        for (int i = 0; i < 500 && resolvedOn[1] == null; i++) {
            Thread.sleep(10);
        }
        assertNotNull(resolvedOn[1]);
        assertFalse(resolvedOn[1] == Looper.getMainLooper().getThread());
    }
}
