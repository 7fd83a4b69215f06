/*
 * Opens the settings and common settings screens through their TUserProvider routes and checks
 * their layout. open starts a plain caller activity and passes it to the route. It then builds the
 * started screen from the resulting intent, makes it visible and lets the main looper run briefly.
 * assertBelowTheBar checks two things: the navigation bar has the configured height, and the list
 * starts at or below the bar's bottom with a non-zero height. Each test also looks for expected
 * labels among the visible texts.
 */
package com.syvero.tuser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.solbeto.router.AndroidRouter;
import com.syvero.phoenix.AppHost;
import com.syvero.tuser.setting.view.SettingActivity;
import com.syvero.tuser.setting.view.UserCommonSettingActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** 设置 and 通用, opened by their routes: the bar keeps its own height and the lists show below it. */
@RunWith(RobolectricTestRunner.class)
public class SettingScreensTest {

    @Before
    public void setUp() throws Exception {
        TUserTestSupport.start();
    }

    private static Activity open(String path, Class<? extends Activity> screen) throws Exception {
        // The route starts its screen from the activity passed under the activity key, so the
        // started intent is read from this caller.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        Map<String, Object> params = new HashMap<>();
        params.put("activity", caller);
        AndroidRouter.open("toon", "TUserProvider", path, params).call();
        // visible() attaches the window so views are measured and laid out, which getHeight and
        // getTop depend on.
        Activity shown = Robolectric.buildActivity(screen, TUserTestSupport.next(caller)).setup().visible().get();
        // A few frames for the lists to lay out their rows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        return shown;
    }

    private static void assertBelowTheBar(Activity screen, int listId) {
        View bar = screen.findViewById(R.id.in_1);
        View list = screen.findViewById(listId);
        // Compares with the dimension resource converted to pixels, so the check holds at whatever
        // density the test runs with.
        assertEquals(screen.getResources().getDimensionPixelSize(com.syvero.toon.view.R.dimen.navigation_bar_height), bar.getHeight());
        assertTrue(list.getTop() >= bar.getBottom() && list.getHeight() > 0);
    }

    @Test
    public void settingsListShowsUnderTheBar() throws Exception {
        Activity setting = open("/openSystemSetting", SettingActivity.class);
        List<String> texts = AppHost.visibleTexts(setting);

        assertBelowTheBar(setting, R.id.setting_list);
        // This build's settings list (JZSettingPresenter) holds the about entry only.
        assertTrue(texts.toString(), texts.contains("关于"));
    }

    @Test
    public void commonSettingsListShowsUnderTheBar() throws Exception {
        Activity common = open("/openCommonSetting", UserCommonSettingActivity.class);
        List<String> texts = AppHost.visibleTexts(common);

        assertBelowTheBar(common, R.id.common_setting_list);
        // The visible texts serve as the failure message, so a missing label shows what was on
        // screen instead.
        assertTrue(texts.toString(), texts.contains("通用") && texts.contains("清除缓存"));
    }
}
