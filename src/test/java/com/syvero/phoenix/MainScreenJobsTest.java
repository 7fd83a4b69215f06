/*
 * Starts a signed-in user's app to the main screen with one extra page, RecordingPage, appended to
 * the frame view's page configuration. The tests then check what the main screen does with taps,
 * keys, activity results, back, and its two open routes. RecordingPage's methods are named in that
 * configuration entry, and each call it gets goes into a shared list that the tests compare as a
 * string. The page is added before launch and removed after each test, so the configured list
 * returns to its former size.
 */
package com.syvero.phoenix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.syvero.customhomepage.manager.JZCustomHomepageFragmentManager;
import com.syvero.tframeview.activity.MainFunctionActivity;
import com.syvero.tframeview.bean.ToonMainViewManagerBean;
import com.syvero.tframeview.manager.ConfigManager;
import com.solbeto.router.AndroidRouter;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubserver.StubServer;

/**
 * The main screen's jobs, from the start of a signed-in user, with a second configured page (a
 * View page that records what the main screen hands it) beside the "我的" tab.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenJobsTest {

    /** A toonMainViewManager page of type 0 that records its calls. */
    public static class RecordingPage {
        /**
         * Static and shared by every instance; it is cleared in addPageAndStart before launch, so
         * each expected string counts from the start of this test's app.
         */
        static final List<String> calls = new ArrayList<>();

        public RecordingPage(Context context) {
        }

        public View getMainView(Context context) {
            // A bare View is enough for the page body, since the tests look only at calls, tabs
            // and fragments.
            return new View(context);
        }

        public View getTabView(Context context) {
            TextView tab = new TextView(context);
            // The tab with this label sits last in the row because the page is appended last.
            tab.setText("记录");
            return tab;
        }

        public void onShow() {
            calls.add("show");
        }

        public void onHide() {
            calls.add("hide");
        }

        public void onTabClick() {
            calls.add("tabClick");
        }

        /**
         * Records nothing, so no expected string ever contains a double click.
         */
        public void onTabDoubleClick() {
        }

        /**
         * Records the key code, for example "key 24" for volume up.
         */
        public boolean onKeyDown(int keyCode, KeyEvent event) {
            calls.add("key " + keyCode);
            return false;
        }

        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            // Records, for example, "result 7 -1" for request 7 with RESULT_OK, which is -1.
            calls.add("result " + requestCode + " " + resultCode);
        }
    }

    private List<ToonMainViewManagerBean> pages;
    private AppHost host;

    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start();
    }

    @Before
    public void addPageAndStart() throws Exception {
        // Parses the configuration again, then takes the live page list whose size the tab count
        // is later compared against.
        ConfigManager.getInstance().initAndParse(RuntimeEnvironment.getApplication());
        pages = ConfigManager.getInstance().getBean().getToonMainViewManager();
        // Gson reads this lenient JSON, with its unquoted names and single quotes; each value
        // names the RecordingPage method for that hook.
        pages.add(new Gson().fromJson("{className:'" + RecordingPage.class.getName() + "',type:0,"
                + "getMainViewMethod:getMainView,getTabViewMethod:getTabView,onShowMethod:onShow,onHideMethod:onHide,"
                + "onTabClickMethod:onTabClick,onTabDoubleClickMethod:onTabDoubleClick,"
                + "onKeyDown:onKeyDown,onActivityResult:onActivityResult}", ToonMainViewManagerBean.class));
        RecordingPage.calls.clear();
        AppStartJobsTest.signIn("2001");
        host = new AppHost();
        host.launch();
        // Waits until the tab count equals the page count, which now includes the added page, so
        // its tab exists before any test taps it.
        host.run(15000, a -> a instanceof MainFunctionActivity && AppStartJobsTest.tabCount(a) == pages.size());
    }

    @After
    public void removePage() {
        // Drops the last entry, the one addPageAndStart appended, so the shared list is back at
        // its configured size for the next test.
        pages.remove(pages.size() - 1);
    }

    private ViewGroup tabs() {
        // Read from whatever AppHost reports on top at call time.
        return (ViewGroup) host.top().findViewById(com.syvero.tframeview.R.id.ll_activity_fragment_switch);
    }

    @Test
    public void aTapOnATabShowsItsPage() {
        // The last tab belongs to RecordingPage.
        tabs().getChildAt(pages.size() - 1).performClick();

        assertEquals("[hide, tabClick, show]", RecordingPage.calls.toString());
        // Selecting the last tab must deselect the first tab and hide the first fragment in the
        // manager.
        assertFalse(tabs().getChildAt(0).isSelected());
        assertTrue(((FragmentActivity) host.top()).getSupportFragmentManager().getFragments().get(0).isHidden());
    }

    @Test
    public void keysAndActivityResultsGoToTheShownPage() {
        Activity main = host.top();
        tabs().getChildAt(pages.size() - 1).performClick();
        // KEYCODE_VOLUME_UP is 24 and RESULT_OK is -1, which give "key 24" and "result 7 -1" once
        // the recording page is shown.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        Intent pick = new Intent(Intent.ACTION_PICK);
        main.startActivityForResult(pick, 7);
        // Robolectric delivers the result for the intent started with request code 7 to the main
        // screen, which must pass it on to the shown page.
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent());

        assertEquals("[hide, tabClick, show, key 24, result 7 -1]", RecordingPage.calls.toString());
    }

    @Test
    public void backMovesTheTaskToTheBack() {
        Activity main = host.top();
        // Back on the main screen must send the task to the back without finishing the activity.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));

        assertTrue(shadowOf(main).isTaskMovedToBack());
        assertFalse(main.isFinishing());
    }

    @Test
    public void theMainScreenRoutesOpenItAtTheGivenTab() throws Exception {
        Activity main = host.top();
        Map<String, Object> params = new HashMap<>();
        params.put("activity", main);
        // The index of the recording page, which is the last tab.
        params.put("index", pages.size() - 1);
        AndroidRouter.open("toon", "MainFunctionProvider", "/openMainActivity", params).call();
        // mCurrentIndex is static, so the wait can read it without any activity in hand.
        host.run(5000, a -> MainFunctionActivity.mCurrentIndex == pages.size() - 1);
        // Only "hide, show" so far: opening at a tab by route records no tabClick, unlike a tap.
        assertEquals("[hide, show]", RecordingPage.calls.toString());

        // The same map is sent again, so the index is removed and the page is chosen by className
        // alone.
        params.remove("index");
        params.put("className", JZCustomHomepageFragmentManager.class.getName());
        AndroidRouter.open("toon", "MainFunctionProvider", "/openInMainActivity", params).call();
        host.run(5000, a -> MainFunctionActivity.mCurrentIndex == 0);

        // Returning to tab 0 hides the recording page once more, and the same activity instance
        // stays on top, so no new main screen was started.
        assertEquals("[hide, show, hide]", RecordingPage.calls.toString());
        assertTrue(tabs().getChildAt(0).isSelected());
        assertSame(main, host.top());
    }
}
