/*
 * Runs the version-check route twice against versions published on StubServer and checks the
 * result of each. The first publish uses the app's own version code and must leave no dialog while
 * clearing the stored new-version flag. The second publishes one version higher and must show the
 * update prompt with the release note. Each check is run by checkVersion, which polls a condition
 * while idling the main looper, because the answer arrives asynchronously.
 */
package com.syvero.tupdateversion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.solbeto.router.AndroidRouter;
import com.syvero.tdns.HttpDns;
import com.syvero.tdns.utils.MetaUtils;
import com.syvero.tutils.TAppManager;
import com.syvero.tupdateversion.util.CheckVersionSharedPreferenceUtils;
import com.syvero.tutils.ui.ScreenUtil;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;
import stubserver.VersionEndpoints;

/**
 * toon://tupdateversion/checkVersion against the stand-in version service: no newer release
 * shows nothing, a newer one shows the update prompt.
 */
@RunWith(RobolectricTestRunner.class)
public class VersionCheckTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start();
    }

    @Test
    public void promptsOnlyWhenNewerVersionIsPublished() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TAppManager.initApp(app);
        ScreenUtil.init(app);
        HttpDns.init(app, MetaUtils.getStringMetaData(app, "dns_basic_domain"));
        // The app's own version code. Publishing exactly this value means no newer release exists.
        long current = Long.parseLong(TAppManager.getVersionCode());
        VersionEndpoints.publish("android", current, "1.2.1", "", false, "http://127.0.0.1:18080/phoenix.apk");

        // Set to true first so the poll below can see the handled answer turn it false; otherwise
        // the poll would end at once.
        CheckVersionSharedPreferenceUtils.getInstance().putIsNewVersion(true);
        checkVersion(() -> !CheckVersionSharedPreferenceUtils.getInstance().getIsNewVersion());
        assertFalse(CheckVersionSharedPreferenceUtils.getInstance().getIsNewVersion());
        // No dialog has been shown yet in this test, so null here means the equal version raised
        // no prompt.
        assertNull(ShadowDialog.getLatestDialog());

        // current + 1 is newer, so this check should show the prompt with this note as its
        // content.
        VersionEndpoints.publish("android", current + 1, "1.2.2", "修复已知问题", false, "http://127.0.0.1:18080/phoenix.apk");
        checkVersion(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("修复已知问题", ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());
        assertEquals("立即更新", ((TextView) dialog.findViewById(R.id.tv_right)).getText().toString());
    }

    /** Runs the check from a screen and lets the main looper run until the answer is handled. */
    private static void checkVersion(BooleanSupplier handled) throws InterruptedException {
        // Each check gets a fresh activity to host it.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Map<String, Object> params = new HashMap<>();
        params.put("activity", activity);
        AndroidRouter.open("toon", "tupdateversion", "/checkVersion", params).call();
        // At most 100 rounds of 40 ms. On timeout the loop returns quietly and the caller's
        // asserts report the failure.
        for (int i = 0; i < 100 && !handled.getAsBoolean(); i++) {
            Thread.sleep(40);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
