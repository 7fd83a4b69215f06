/*
 * Opens the skin screen through its route and checks that the skin list from StubServer is stored
 * and then shown. The test first initialises the app, HTTP DNS and a signed-in user id, then runs
 * TSkinDataInit, registers one skin and starts SkinShowActivity from the intent the route fired.
 * Two polling loops follow, each sleeping 40 ms and idling the main looper so callbacks posted
 * there can run. The first waits until the stored version under the user's key reaches 1; the
 * second waits until the list has an adapter.
 */
package com.syvero.tskin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.solbeto.router.AndroidRouter;
import com.syvero.tdns.HttpDns;
import com.syvero.tdns.utils.MetaUtils;
import com.syvero.tskin.adapter.SkinShowAdapter;
import com.syvero.tskin.provider.TSkinDataInit;
import com.syvero.tskin.view.SkinShowActivity;
import com.syvero.tuser.common.utils.UserSharedPreferenceUtils;
import com.syvero.tutils.SPUtils;
import com.syvero.tutils.TAppManager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import stubserver.SkinEndpoints;
import stubserver.StubServer;

/**
 * toon://skinProvider/openSkinActivity: the skin screen asks the stand-in skin service for the
 * skins changed since the version it stored, stores them with the new version and lists the
 * stored skins after the default one.
 */
@RunWith(RobolectricTestRunner.class)
public class SkinScreenTest {

    @BeforeClass
    public static void startServer() throws Exception {
        // Started once for the whole class; the test reads its skins from this server.
        StubServer.start();
    }

    @Test
    public void skinScreenStoresTheSkinListAndShowsIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TAppManager.initApp(app);
        HttpDns.init(app, MetaUtils.getStringMetaData(app, "dns_basic_domain"));
        // Signed in: the start's config init opens the user's skin database.
        UserSharedPreferenceUtils.getInstance().putUserId("5001");
        new TSkinDataInit().initSkinData(app, null);
        // The last argument is the version the screen must store, which is why the loop below
        // waits for "1".
        SkinEndpoints.put("3", "blue01", "blue", "蓝色", "#3F51B5", 1);

        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        Map<String, Object> params = new HashMap<>();
        params.put("activity", caller);
        AndroidRouter.open("toon", "skinProvider", "/openSkinActivity", params).call();
        Intent started = shadowOf(caller).getNextStartedActivity();
        assertEquals(SkinShowActivity.class.getName(), started.getComponent().getClassName());

        SkinShowActivity screen = Robolectric.buildActivity(SkinShowActivity.class, started).setup().get();
        // The key is the user id with skinVersion appended; "0" is the default read when nothing
        // is stored yet.
        String key = new com.syvero.tskin.router.UserModuleRouter().getUserId() + "skinVersion";
        // Up to 100 rounds of 40 ms, about 4 s. The assert below fails if the version never
        // arrives.
        for (int i = 0; i < 100 && !"1".equals(SPUtils.getInstance().getString(key, "0")); i++) {
            Thread.sleep(40);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("1", SPUtils.getInstance().getString(key, "0"));
        RecyclerView list = screen.findViewById(R.id.gv_color);
        for (int i = 0; i < 50 && list.getAdapter() == null; i++) {
            Thread.sleep(40);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(list.getAdapter() != null);
        // Two rows: the default skin at position 0 and the registered blue skin at position 1.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("blue", ((SkinShowAdapter) list.getAdapter()).getItem(1).getName());
    }
}
