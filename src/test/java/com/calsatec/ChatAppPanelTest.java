/*
 * Robolectric test of the chat input panel's app button against a stub server. It registers one
 * panel app, opens Bob's chat with Alice and taps the app button until the group and app names
 * show. It then clicks that app's grid row and checks that the web-app engine opens with the app's
 * url.
 */
package com.calsatec;

import static com.calsatec.MessageJobsTest.ALICE;
import static com.calsatec.MessageJobsTest.BOB;
import static com.calsatec.MessageJobsTest.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

import com.solbeto.router.AndroidRouter;
import com.syvero.phoenix.AppHost;
import com.syvero.toongine.adapter.ToongineActivity;
import com.syvero.toongine.adapter.bean.ManifestBo;

import java.util.Collections;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.AppEndpoints;
import stubserver.IMEndpoints;
import stubserver.StubServer;

/**
 * The chat input panel's apps: the app platform's apps for the chat, by group (toon://appProvider).
 */
@RunWith(RobolectricTestRunner.class)
public class ChatAppPanelTest {

    @BeforeClass
    public static void startServer() throws Exception {
        // The stub server must be up and hold both users' tmail records before any test builds the
        // client or the chat.
        StubServer.start();
        IMEndpoints.putTmail("u-bob", BOB, "Bob", "");
        IMEndpoints.putTmail("u-alice", ALICE, "Alice", "");
    }

    @AfterClass
    public static void signOut() {
        // Logs the account out through the router's tmail/message /appAccountLogout call after the
        // class's tests have run.
        AndroidRouter.open("tmail", "message", "/appAccountLogout").call();
    }

    @Test
    public void theAppButtonShowsThePlatformsAppsAndATapOpensOne() throws Exception {
        // One app, 1601, named 审批 in group 办公, whose url points at the stub server; the final
        // assertion compares against this same url.
        AppEndpoints.putInputPanelApp(1601, "办公", "a1601", "审批", 1, "http://127.0.0.1:18080/apps/1601");
        MessageJobsTest.bobsClient();
        // the chat names its talker from his details on the device
        MessageJobsTest.resolved("/getTmailDetailByTmailList", MessageJobsTest.params("tmailList", Collections.singletonList(ALICE)));
        AppHost host = new AppHost();
        Activity chat = MessageJobsTest.chatWithAlice(host);

        // the panel drops a tap it takes for a double tap (its last tap's time is kept statically)
        AppHost.pauseBeforeTap();
        chat.findViewById(com.syvero.panel.R.id.iv_app).performClick();
        View screen = chat.getWindow().getDecorView();
        // Waits up to 20000 until both names are on screen; the predicate ignores its activity
        // argument and only scans the chat's decor view.
        host.run(20000, a -> withText(screen, "办公") != null && withText(screen, "审批") != null);
        assertNotNull(withText(screen, "办公"));
        assertNotNull(withText(screen, "审批"));

        // a tap opens the app in the web-app engine
        View row = withText(screen, "审批");
        // Climbs from the text view to the row that is a direct child of the grid, because
        // performItemClick needs that row and its position.
        while (!(row.getParent() instanceof AdapterView)) {
            row = (View) row.getParent();
        }
        AdapterView<?> grid = (AdapterView<?>) row.getParent();
        grid.performItemClick(row, grid.getPositionForView(row), 0);
        Activity engine = host.run(10000, a -> a instanceof ToongineActivity);
        assertTrue(engine instanceof ToongineActivity);
        // The engine gets the app through a serialized ManifestBo extra, so the url check shows
        // that the stub's url reached the engine unchanged.
        ManifestBo app = (ManifestBo) engine.getIntent().getSerializableExtra(ToongineActivity.EXTRA_MANIFEST);
        assertEquals("http://127.0.0.1:18080/apps/1601", app.getExtraOpenPhxAppInfo().getUrl());
    }
}
