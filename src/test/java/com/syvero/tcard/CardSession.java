package com.syvero.tcard;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;
import com.solbeto.router.Resolve;
import com.syvero.tcard.bean.TCardConfigInitBean;
import com.syvero.tcard.db.DBManager;
import com.syvero.tcard.provider.TCardConfigInit;
import com.syvero.tcardcommon.utils.SharedPreferencesUtil;
import com.syvero.tcontactcommon.utils.AppContextUtils;
import com.syvero.tcontactcommon.utils.JsonConversionUtil;
import com.syvero.tdns.HttpDns;
import com.syvero.tdns.utils.MetaUtils;
import com.syvero.tutils.TAppManager;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Test helper: a user's cards started as the app's start does (the card key through the start's card
 * init, TCardConfigInit, as the messaging module's init calls it, then the card library's database),
 * and waiting on a route's promise or on a condition.
 */
public final class CardSession {

    private CardSession() {
    }

    public static void start(String userId) {
        Application app = RuntimeEnvironment.getApplication();
        TAppManager.initApp(app);
        AppContextUtils.initApp(app);
        HttpDns.init(app, MetaUtils.getStringMetaData(app, "dns_basic_domain"));
        SharedPreferencesUtil.getInstance().putUserId(userId);
        // a card (or card library) store that an earlier class asked for before any such database was open keeps
        // no session
        DBManager.getInstance().clearCache();
        com.syvero.tcardlibrary.db.DBManager.getInstance().clearCache();
        TCardConfigInitBean init = new TCardConfigInitBean();
        init.setUserId(userId);
        init.setKeyPath(new File(app.getFilesDir(), "keys").getPath());
        init.setSource("tmail");
        // run as the app runs it, off the main thread (it blocks until the card service answers), for up to 20 s:
        // a request that never answers fails the test instead of hanging the run
        FutureTask<Boolean> task = new FutureTask<>(() -> new TCardConfigInit().initTCard(app, JsonConversionUtil.toJson(init)));
        new Thread(task, "card init").start();
        try {
            assertTrue(task.get(20, TimeUnit.SECONDS));
        } catch (Exception e) {
            throw new AssertionError("the card init did not end", e);
        }
        AndroidRouter.open("toon", "TCardLibraryProvider", "/initTCardDB", null).call();
    }

    /** Opens a route whose answer comes through its promise and waits for it (an Exception when rejected). */
    public static Object answer(String host, String path, Map<String, Object> params) throws Exception {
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

    public static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 1000 && !condition.call(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.call());
    }
}
