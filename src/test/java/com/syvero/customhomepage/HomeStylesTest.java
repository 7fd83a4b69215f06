/*
 * Tests for home groups in the styles beside the app grid, run against the stub server: seven apps
 * are published for the class, and the tests publish groups, marquee lines and a roll notice, then
 * launch the app as a named user and poll until the expected texts show. The first test counts the
 * pictures in each group's row and opens an app by tapping its title; the second opens a marquee
 * line. tapAndOpen scrolls a text onto the screen, taps it and reads the address from the
 * ToongineActivity that opens, and pictures with count tally the drawn images in a group's row.
 * Groups are withdrawn after each test and the apps after the class.
 */
package com.syvero.customhomepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.syvero.phoenix.AppHost;
import com.syvero.tframeview.activity.MainFunctionActivity;
import com.syvero.toongine.adapter.ToongineActivity;
import com.syvero.toongine.adapter.bean.ManifestBo;

import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.HomepageEndpoints;
import stubserver.StubServer;

/**
 * The home tab's groups in the styles beside the app grid: the 1003/1004 columns (and a style the
 * app doesn't know, which takes their holder), the horizontal lists, the grid, the marquee of
 * scroll lines and the notice roll.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeStylesTest {

    @BeforeClass
    public static void publish() throws Exception {
        StubServer.start();
        String[] titles = {"违章查询", "社保缴费", "公积金查询", "医保卡", "养老金", "驾驶证", "出入境"};
        for (int i = 0; i < titles.length; i++) {
            // The ids are 4801 plus the index, so 违章查询 is 4801 and 出入境 is 4807; 养老金, at index 4,
            // is 4805.
            HomepageEndpoints.publishApp(4801 + i, titles[i], "http://127.0.0.1:18080/app/" + (4801 + i), null, null);
        }
    }

    @After
    public void withdrawGroups() {
        // Lists every group id that either test publishes.
        for (long group : new long[] {481, 483, 484, 485, 486, 487, 488, 489, 4813}) {
            HomepageEndpoints.withdrawGroup(group);
        }
    }

    @AfterClass
    public static void withdraw() {
        for (long app = 4801; app <= 4807; app++) {
            HomepageEndpoints.withdrawApp(app);
        }
    }

    @Test
    public void groupsOfTheColumnListAndMarqueeStylesShowTheirAppsAndATapOpensOne() throws Exception {
        HomepageEndpoints.publishGroup(481, "城市服务", "1001", false, null, null, 4801);
        HomepageEndpoints.publishGroup(483, "组1003", "1003", false, null, null, 4802, 4803);
        HomepageEndpoints.publishGroup(484, "组1004", "1004", false, null, null, 4804, 4805);
        HomepageEndpoints.publishGroup(485, "组1005", "1005", false, null, null, 4806, 4807);
        HomepageEndpoints.publishGroup(486, "组1006", "1006", false, null, null, 4802, 4803);
        HomepageEndpoints.publishGroup(4813, "组1013", "1013", false, null, null, 4804, 4805);
        // Marquee lines and the roll notice are stored under the group id, 487 or 488, ahead of
        // the group that shows them.
        HomepageEndpoints.putScrollLine(487, 1, "社保年审开始了", "http://127.0.0.1:18080/news/1");
        HomepageEndpoints.putScrollLine(487, 2, "公积金新规", "http://127.0.0.1:18080/news/2");
        HomepageEndpoints.publishGroup(487, "组1007", "1007", false, null, null, 4801);
        HomepageEndpoints.putRollNotice(488, 2, 48801, "明日停水通知", "公告");
        HomepageEndpoints.publishGroup(488, "组1008", "1008", false, null, null, 4801);
        HomeAppsTest.named("4801", "p-4801");
        AppHost host = new AppHost();
        host.launch();
        List<String> shown = Arrays.asList("违章查询", "组1003", "社保缴费", "公积金查询", "组1004", "医保卡", "养老金",
                "组1005", "驾驶证", "出入境", "组1006", "组1007", "明日停水通知", "组1013");
        // Accepts either marquee line, since only one of them has to be shown when the condition
        // is checked.
        Activity main = host.run(20000, a -> a instanceof MainFunctionActivity && host.visibleTexts().containsAll(shown)
                && (host.visibleTexts().contains("社保年审开始了") || host.visibleTexts().contains("公积金新规")));
        assertTrue(host.visibleTexts().toString(), host.visibleTexts().containsAll(shown));
        // Each app shows its picture, here the loader's placeholder (none has one); the marquee the first app's.
        for (String group : new String[] {"组1003", "组1004", "组1005", "组1006", "组1013"}) {
            // Two pictures per group, one for each of its two apps; the 1013 group counts too,
            // though it uses the holder of the known column styles.
            assertEquals(group, 2, pictures(AppHost.shown(main.getWindow().getDecorView(), group)));
        }
        // The marquee group holds only app 4801, so its row shows one picture.
        assertEquals(1, pictures(AppHost.shown(main.getWindow().getDecorView(), "组1007")));

        // The second app of the 1004 group, in a small cell beside the big one.
        assertEquals("http://127.0.0.1:18080/app/4805?personToken=p-4801", tapAndOpen(host, main, "养老金"));
    }

    @Test
    public void aTapOnAMarqueeLineOpensItsLink() throws Exception {
        HomepageEndpoints.putScrollLine(489, 3, "医保目录更新", "http://127.0.0.1:18080/news/3");
        HomepageEndpoints.publishGroup(489, "要闻", "1007", false, null, null, 4801);
        HomeAppsTest.named("4802", "p-4802");
        AppHost host = new AppHost();
        host.launch();
        Activity main = host.run(20000, a -> a instanceof MainFunctionActivity && host.visibleTexts().contains("医保目录更新"));

        // A marquee line's own link opens, with the signed-in user's token appended.
        assertEquals("http://127.0.0.1:18080/news/3?personToken=p-4802", tapAndOpen(host, main, "医保目录更新"));
    }

    /** Taps the shown text, scrolled onto the screen, and gives the link that the web-app engine opens. */
    private static String tapAndOpen(AppHost host, Activity main, String text) throws Exception {
        View view = AppHost.shown(main.getWindow().getDecorView(), text);
        // With immediate true the scroll happens at once, so the view is on screen when the tap
        // lands.
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        AppHost.pauseBeforeTap();
        AppHost.tap(view);
        // Waits up to twenty seconds for the engine screen and reads the address from the manifest
        // in its intent.
        Activity opened = host.run(20000, a -> a instanceof ToongineActivity);
        ManifestBo manifest = (ManifestBo) opened.getIntent().getSerializableExtra("toongine_manifest");
        return manifest.getExtraOpenPhxAppInfo().getUrl();
    }

    /** The pictures shown across the screen's width in the group whose header holds the view. */
    private static int pictures(View view) {
        // Climbs to the direct child of the RecyclerView, the group's whole row; the view must lie
        // inside a RecyclerView, or the walk reaches a parent that is not a View and the cast
        // throws.
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return count(view);
    }

    private static int count(View view) {
        if (view instanceof ImageView) {
            int[] at = new int[2];
            view.getLocationInWindow(at);
            // The picture must lie fully within the root's width; one at x = 900 that is 200 wide
            // ends at 1100, past 1080, and does not count.
            boolean across = at[0] >= 0 && at[0] + view.getWidth() <= view.getRootView().getWidth();
            // Counts 1 only when the image is shown, has width and a drawable, and lies across the
            // screen as above.
            return view.isShown() && view.getWidth() > 0 && across && ((ImageView) view).getDrawable() != null ? 1 : 0;
        }
        int n = 0;
        // Any other view adds up the counts of its children, and a plain view counts 0.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            n += count(((ViewGroup) view).getChildAt(i));
        }
        return n;
    }
}
