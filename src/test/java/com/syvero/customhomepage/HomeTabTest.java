/*
 * Launches the whole app under Robolectric against a local HTTP server and checks what the main
 * screen and its tab bar show. The class setup publishes two app groups once, and they stay
 * published for every test. Most tests sign a user in, build an AppHost, launch it, and poll with
 * host.run until a predicate on the current activity holds, then read visible texts or tab views.
 * homeTab matches ConfigManager's page list to the tab bar's children by index, and icon searches
 * a tab's view tree for its picture. Process-wide state such as MainFunctionActivity.mCurrentIndex
 * carries between tests, so a test that needs a value sets it before launching.
 */
package com.syvero.customhomepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvero.customhomepage.configs.PageConfigManager;
import com.syvero.customhomepage.manager.JZCustomHomepageFragmentManager;
import com.syvero.customhomepage.view.JZCustomHomePageBannerFragment;
import com.syvero.phoenix.AppHost;
import com.syvero.phoenix.AppStartJobsTest;
import com.syvero.phoenix.basic.constants.MainConfig;
import com.syvero.phoenix.business.bean.LoginDataBean;
import com.syvero.phoenix.uitls.SharedPreferencesUtil;
import com.syvero.tframeview.activity.MainFunctionActivity;
import com.syvero.tframeview.bean.ToonMainViewManagerBean;
import com.syvero.tframeview.manager.ConfigManager;
import com.syvero.tuser.common.utils.UserSharedPreferenceUtils;

import java.io.File;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.HomepageEndpoints;
import stubserver.StubServer;

/**
 * The home tab of the main screen, from a signed-in start: it shows the groups of apps the platform
 * publishes.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTabTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start();
        // Each group holds one app: group 51 (style 1001) holds app 501, and group 52 (style 1002)
        // holds app 502; the tests look for the two app titles and the title of group 52 among the
        // visible texts.
        HomepageEndpoints.publishApp(501, "社保查询", "http://127.0.0.1:18080/app/501", null, null);
        HomepageEndpoints.publishGroup(51, "便民服务", "1001", false, null, null, 501);
        HomepageEndpoints.publishApp(502, "公积金提取", "http://127.0.0.1:18080/app/502", null, null);
        HomepageEndpoints.publishGroup(52, "热门服务", "1002", false, null, null, 502);
    }

    @Test
    public void aSignedInStartShowsTheHomeTabWithThePublishedApps() throws Exception {
        // Signs in by hand rather than through AppStartJobsTest.signIn: the same user id 4001 goes
        // into the user preferences, next to its token, and into the static login bean on
        // MainConfig.
        UserSharedPreferenceUtils.getInstance().putUserId("4001");
        UserSharedPreferenceUtils.getInstance().putToken("token-4001");
        LoginDataBean bean = new LoginDataBean();
        bean.setUserId("4001");
        MainConfig.loginDataBean = bean;
        SharedPreferencesUtil.getInstance().saveRecoverFinish(1);
        AppHost host = new AppHost();
        host.launch();
        // Polls for up to 15000 until the main activity shows the home tab; homeTab returns null
        // while the tab config or the tab bar is missing, which keeps the predicate false instead
        // of throwing.
        Activity main = host.run(15000, a -> a instanceof MainFunctionActivity && homeTab(a) != null);

        // The click makes the home page current whatever tab the process last showed; the next
        // wait uses the second group's app title as the sign that the page has filled.
        homeTab(main).performClick();
        host.run(10000, a -> host.visibleTexts().contains("公积金提取"));

        // The grid (style 1001) and, beside it, a titled group of another style (1002).
        List<String> texts = host.visibleTexts();
        // Passing texts.toString() as the message prints everything visible when a check fails; 首页
        // comes from the tab bar and 社保查询 from group 51.
        assertTrue(texts.toString(), texts.contains("首页") && texts.contains("社保查询"));
        assertTrue(texts.toString(), texts.contains("热门服务") && texts.contains("公积金提取"));
    }

    @Test
    public void theStartShowsTheHomeAndEveryTabsWordAndIcon() throws Exception {
        AppStartJobsTest.signIn("4003");
        AppHost host = new AppHost();
        host.launch();
        // The wait ends only once the first group's app is visible, so the tab bar is built before
        // the screenshot and the tab checks run.
        Activity main = host.run(15000, a -> a instanceof MainFunctionActivity && host.visibleTexts().contains("社保查询"));
        host.screenshot(new File("target/home-tabs.png"));
        assertTabsShowWordAndIcon(main);
    }

    @Test
    public void theHomeTabShowsItsWordAndIconWhenTheStartShowsAnotherTab() throws Exception {
        // The tab shown last stays current in the process, as after signing out from the me tab.
        MainFunctionActivity.mCurrentIndex = 1;
        AppStartJobsTest.signIn("4004");
        AppHost host = new AppHost();
        host.launch();
        // Waits only for tabs to exist, not for home content, because the home page is not the tab
        // shown here.
        Activity main = host.run(15000, a -> a instanceof MainFunctionActivity && AppStartJobsTest.tabCount(a) > 0);
        assertTabsShowWordAndIcon(main);
    }

    @Test
    public void aGroupPublishedAgainShowsOnceAtTheStartAndTheNext() throws Exception {
        // a titled group (a grid takes the user's own apps when an earlier user of the process changed his)
        HomepageEndpoints.publishGroup(52, "热门服务", "1002", false, null, null, 502);
        AppStartJobsTest.signIn("4005");
        for (int start = 0; start < 2; start++) {
            AppHost host = new AppHost();
            host.launch();
            host.run(15000, a -> a instanceof MainFunctionActivity && host.visibleTexts().contains("公积金提取"));
            List<String> texts = host.visibleTexts();
            assertEquals(texts.toString(), texts.indexOf("热门服务"), texts.lastIndexOf("热门服务"));
        }
    }

    /**
     * Requires exactly five tabs in the tab bar. Each tab needs non-empty text in main_tab_text
     * and a non-null picture from icon. The tab's word is the message of the icon check, so a
     * failure names the tab.
     */
    private static void assertTabsShowWordAndIcon(Activity main) {
        ViewGroup tabs = (ViewGroup) main.findViewById(com.syvero.tframeview.R.id.ll_activity_fragment_switch);
        assertEquals(5, tabs.getChildCount());
        for (int i = 0; i < tabs.getChildCount(); i++) {
            TextView word = (TextView) tabs.getChildAt(i).findViewById(R.id.main_tab_text);
            assertTrue("tab " + i, word.getText().length() > 0);
            assertNotNull(word.getText().toString(), icon(tabs.getChildAt(i)));
        }
    }

    @Test
    public void theHomePageClassIsFoundInThePageConfig() throws Exception {
        // Needs neither a launch nor the server: the page config alone must map HOME_PAGE to the
        // banner fragment's class name.
        assertEquals(JZCustomHomePageBannerFragment.class.getName(),
                PageConfigManager.getInstance().getClassPath(PageConfigManager.HOME_PAGE));
    }

    /** The tab's picture (each module names its icon view its own way). */
    private static Object icon(View view) {
        // Depth-first search: an ImageView yields its drawable, which may be null, in which case
        // the caller goes on with the next sibling. A ViewGroup yields its first child result that
        // is non-null. Any other view yields null.
        if (view instanceof ImageView) {
            return ((ImageView) view).getDrawable();
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            Object found = icon(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static View homeTab(Activity activity) {
        // Returning null until ConfigManager holds its bean lets the caller's poll keep waiting.
        if (ConfigManager.getInstance().getBean() == null) {
            return null;
        }
        List<ToonMainViewManagerBean> pages = ConfigManager.getInstance().getBean().getToonMainViewManager();
        ViewGroup tabs = (ViewGroup) activity.findViewById(com.syvero.tframeview.R.id.ll_activity_fragment_switch);
        // Pages and tab views are paired by the same index, and the loop is bounded by both
        // counts. If pages is [A, manager, B], the tab at child index 1 is returned.
        for (int i = 0; tabs != null && i < pages.size() && i < tabs.getChildCount(); i++) {
            if (JZCustomHomepageFragmentManager.class.getName().equals(pages.get(i).getClassName())) {
                return tabs.getChildAt(i);
            }
        }
        return null;
    }
}
