/*
 * Robolectric tests that drive the home page's app features against a stub server: the class
 * publishes three apps in one group before all tests, signs user 4019 in before each, and
 * withdraws the apps at the end. Tests either launch the whole app through AppHost or build a
 * single activity, then poll the main looper until the expected screen or text appears. They check
 * the list saved in HomepageCacheUtil or the next activity that a screen started. Helpers find
 * grid cells by their shown title, lay out views at a fixed 1080×1920, and wait for search results
 * or started activities in bounded loops. nextIntent and named are package-visible and are reused
 * by the other home-page test classes.
 */
package com.syvero.customhomepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.solbeto.router.AndroidRouter;
import com.syvero.customhomepage.bean.FirstPageInfo;
import com.syvero.customhomepage.listener.drager.ItemTouchHelperAdapter;
import com.syvero.customhomepage.manager.JZCustomHomepageFragmentManager;
import com.syvero.customhomepage.util.HomePreferencesUtil;
import com.syvero.customhomepage.util.HomepageCacheUtil;
import com.syvero.customhomepage.view.CustomManagerApp2Activity;
import com.syvero.customhomepage.view.CustomManagerAppActivity;
import com.syvero.customhomepage.view.ServeSearchActivity;
import com.syvero.phoenix.AppHost;
import com.syvero.phoenix.basic.constants.MainConfig;
import com.syvero.phoenix.business.bean.LoginDataBean;
import com.syvero.phoenix.uitls.SharedPreferencesUtil;
import com.syvero.tframeview.activity.MainFunctionActivity;
import com.syvero.tframeview.bean.ToonMainViewManagerBean;
import com.syvero.tframeview.manager.ConfigManager;
import com.syvero.toonauth.AuthTestSupport;
import com.syvero.toongine.adapter.ToongineActivity;
import com.syvero.toongine.adapter.bean.ManifestBo;
import com.syvero.tuser.common.utils.UserSharedPreferenceUtils;
import com.valsalin.tmwap.activity.CommonWebActivity;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubserver.HomepageEndpoints;
import stubserver.StubServer;

/**
 * The home tab's apps: choosing and ordering them on the app manager screen, finding one by name,
 * opening one from the search (a toon:// address through the protocol table, none above the user's
 * auth level) and through toon://homeProvider.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeAppsTest {

    /**
     * Runs once for the class, so every test sees the same three published apps; apps 714 and 715
     * are published only inside the tests that need them.
     */
    @BeforeClass
    public static void publish() throws Exception {
        StubServer.start();
        HomepageEndpoints.publishApp(711, "社保卡", "http://127.0.0.1:18080/app/711", null, null);
        HomepageEndpoints.publishApp(712, "公积金", "http://127.0.0.1:18080/app/712", null, null);
        HomepageEndpoints.publishApp(713, "公交卡", "http://127.0.0.1:18080/app/713", null, null);
        // Group 71 lists the apps in the order 711, 712, 713, so the saved list's third entry is
        // 公交卡, which aNextUserOnThePhoneGetsHisOwnHomeApps depends on when it keeps subList(2, 3).
        HomepageEndpoints.publishGroup(71, "城市服务", "1001", false, null, null, 711, 712, 713);
    }

    @Before
    public void signIn() throws Exception {
        // Signed in with the real-name module started, whose level the app opener checks.
        AuthTestSupport.signedIn("p-4019", "13900000019");
        // The same user id is written to the user preferences and to MainConfig.loginDataBean as
        // well as to the auth sign-in, so every store holds user 4019.
        UserSharedPreferenceUtils.getInstance().putUserId("4019");
        UserSharedPreferenceUtils.getInstance().putToken("token-4019");
        LoginDataBean bean = new LoginDataBean();
        bean.setUserId("4019");
        MainConfig.loginDataBean = bean;
        SharedPreferencesUtil.getInstance().saveRecoverFinish(1);
    }

    /** Leaves the home page as the platform publishes it, for the tests that run after these. */
    @After
    public void forgetMyApps() {
        HomePreferencesUtil.getInstance().setMyCustomServicesChangeState(false);
    }

    @AfterClass
    public static void withdraw() {
        // Also withdraws 714 and 715, which single tests publish, so they are gone even when such
        // a test fails before its end.
        HomepageEndpoints.withdrawApp(711);
        HomepageEndpoints.withdrawApp(712);
        HomepageEndpoints.withdrawApp(713);
        HomepageEndpoints.withdrawApp(714);
        HomepageEndpoints.withdrawApp(715);
    }

    @Test
    public void appsChosenAndOrderedOnTheManagerScreenShowOnTheHomeTab() throws Exception {
        AppHost host = new AppHost();
        // The manager comes back with 公交卡 chosen first and 公积金 second.
        Activity manager = managingTwoApps(host);
        RecyclerView mine = (RecyclerView) manager.findViewById(R.id.recyclerview);
        // A drag puts the second first.
        ((ItemTouchHelperAdapter) mine.getAdapter()).onItemMove(1, 0);
        // This press of operationBtn follows the one in managingTwoApps that started managing, and
        // it saves the list read back on the next line.
        manager.findViewById(R.id.operationBtn).performClick();
        assertEquals("[公积金, 公交卡]", titles(HomepageCacheUtil.getMyCustomServices()).toString());

        // Back, tapped where its arrow shows, leaves the manager.
        AppHost.tap(manager.findViewById(R.id.backBtn));
        // Waits until 社保卡, taken off in managingTwoApps, has left the home tab, so the texts read
        // next come from the saved list and not from the old grid.
        host.run(10000, a -> a instanceof MainFunctionActivity && !host.visibleTexts().contains("社保卡"));
        List<String> texts = host.visibleTexts();
        assertTrue(texts.toString(), texts.indexOf("公积金") < texts.indexOf("公交卡") && !texts.contains("社保卡"));
    }

    @Test
    public void theDeleteIconOfADraggedAppTakesOffThatApp() throws Exception {
        Activity manager = managingTwoApps(new AppHost());
        RecyclerView mine = (RecyclerView) manager.findViewById(R.id.recyclerview);
        // Lets the taps and animations from managingTwoApps finish before the drag.
        settle();

        // The drag puts 公积金 first; its delete icon, now in the first cell, takes off 公积金.
        ((ItemTouchHelperAdapter) mine.getAdapter()).onItemMove(1, 0);
        // The move only tells the adapter; without a new layout, position 0 could still hold the
        // old view holder and the delete icon of 公交卡.
        layOut(manager.getWindow().getDecorView());
        View first = mine.findViewHolderForAdapterPosition(0).itemView;
        // Checks that the first cell really shows 公积金 before its delete icon is tapped, so the
        // assertion below can tell the two apps apart.
        assertNotNull(AppHost.shown(first, "公积金"));
        AppHost.tap(first.findViewById(R.id.appstatus));
        settle();
        manager.findViewById(R.id.operationBtn).performClick();
        assertEquals("[公交卡]", titles(HomepageCacheUtil.getMyCustomServices()).toString());
    }

    /**
     * The app manager, opened from the home grid's last cell and managing: the apps the home page
     * had are taken off, and 公交卡 then 公积金 are chosen.
     */
    private static Activity managingTwoApps(AppHost host) throws Exception {
        // Launches the whole app and waits until the main screen has built its home tab, which
        // homeTab reports as null until the tab configuration is loaded.
        host.launch();
        Activity main = host.run(15000, a -> a instanceof MainFunctionActivity && homeTab(a) != null);
        homeTab(main).performClick();
        host.run(10000, a -> host.visibleTexts().contains("公交卡"));
        // The hp_all cell is the grid's last cell, and it opens CustomManagerAppActivity.
        cell(main.getWindow().getDecorView(), main.getString(R.string.hp_all)).performClick();
        Activity manager = host.run(10000, a -> a instanceof CustomManagerAppActivity && host.visibleTexts().contains("公交卡"));
        // This first press starts managing; the tests press the same button again later to save.
        manager.findViewById(R.id.operationBtn).performClick();
        settle();
        RecyclerView mine = (RecyclerView) manager.findViewById(R.id.recyclerview);
        // Deletes from the top until the list is empty, settling after each tap so the adapter has
        // changed before the next view holder is looked up; for example, three saved apps take
        // three rounds.
        while (mine.getAdapter().getItemCount() > 0) {
            mine.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.appstatus).performClick();
            settle();
        }
        // Tapping a cell while managing adds it at the end, so this order gives [公交卡, 公积金].
        cell(manager.getWindow().getDecorView(), "公交卡").performClick();
        cell(manager.getWindow().getDecorView(), "公积金").performClick();
        return manager;
    }

    @Test
    public void theOtherManagerScreenAddsAChosenAppToMyApps() throws Exception {
        // Reads the list as earlier tests left it, because the expected result is that list with
        // one app added.
        List<String> before = titles(HomepageCacheUtil.getMyCustomServices());
        CustomManagerApp2Activity manager = Robolectric.buildActivity(CustomManagerApp2Activity.class).setup().visible().get();
        // Polls for up to 150 rounds of 20 ms, laying out each time so the grid attaches its
        // cells; if 社保卡 never appears, cell returns null and the long press below throws.
        for (int i = 0; i < 150 && cell(manager.getWindow().getDecorView(), "社保卡") == null; i++) {
            layOut(manager.getWindow().getDecorView());
            Thread.sleep(20);
        }
        // A long press starts managing; a tap then adds the app, and the button saves.
        cell(manager.getWindow().getDecorView(), "社保卡").performLongClick();
        // The long press switches the grid to managing, so it is laid out again before the same
        // cell is tapped.
        layOut(manager.getWindow().getDecorView());
        cell(manager.getWindow().getDecorView(), "社保卡").performClick();
        manager.findViewById(R.id.operationBtn).performClick();
        // The new app goes at the end; if the list had been [公交卡], the saved list must be [公交卡,
        // 社保卡].
        before.add("社保卡");
        assertEquals(before, titles(HomepageCacheUtil.getMyCustomServices()));
    }

    @Test
    public void searchFindsAnAppByNameAndOpensIt() throws Exception {
        ServeSearchActivity search = Robolectric.buildActivity(ServeSearchActivity.class).setup().visible().get();
        ListView list = (ListView) search.findViewById(R.id.pullToRefreshListView);
        // "公积" is part of 公积金 only, so the first row must be that app.
        search("公积", search, list);
        assertEquals("公积金", ((TextView) list.getChildAt(0).findViewById(R.id.name)).getText().toString());

        list.performItemClick(list.getChildAt(0), 0, 0);
        // A plain http app address opens in ToongineActivity.
        assertEquals(ToongineActivity.class.getName(), nextScreen(search));

        // No published app matches "图书馆", so the list holds a single row, the empty view showing
        // hp_empty_no_data.
        search("图书馆", search, list);
        assertEquals(1, list.getCount());
        assertEquals(search.getString(R.string.hp_empty_no_data),
                ((TextView) list.getChildAt(0).findViewById(R.id.tv_empty)).getText().toString());
    }

    @Test
    public void anAppAskingAHigherAuthLevelShowsThePromptAndOpensNothing() throws Exception {
        HomepageEndpoints.publishApp(714, "医保结算", "http://127.0.0.1:18080/app/714", null, null);
        // Gives app 714 auth level 2, so opening it needs that level.
        HomepageEndpoints.setAuthLevel(714, 2);
        ServeSearchActivity search = Robolectric.buildActivity(ServeSearchActivity.class).setup().visible().get();
        ListView list = (ListView) search.findViewById(R.id.pullToRefreshListView);
        search("医保", search, list);
        list.performItemClick(list.getChildAt(0), 0, 0);
        // nextScreen returns null only after nextIntent's full wait of 500 rounds, so this check
        // takes at least about ten seconds.
        assertNull(nextScreen(search));
        // The prompt is a fragment tagged showAuthPromptDialog in the search screen's support
        // fragment manager.
        assertNotNull(search.getSupportFragmentManager().findFragmentByTag("showAuthPromptDialog"));
    }

    @Test
    public void aToonAddressAppOpensThroughTheProtocolTable() throws Exception {
        HomepageEndpoints.publishApp(715, "公交乘车码", "toon://mwap/openapp?appUrl=http://127.0.0.1:18080/app/715", null, null);
        ServeSearchActivity search = Robolectric.buildActivity(ServeSearchActivity.class).setup().visible().get();
        ListView list = (ListView) search.findViewById(R.id.pullToRefreshListView);
        search("乘车码", search, list);
        list.performItemClick(list.getChildAt(0), 0, 0);
        assertEquals(CommonWebActivity.class.getName(), nextScreen(search));
    }

    @Test
    public void homeProviderOpensAppsInTheEngine() throws Exception {
        // A bare Activity serves as the caller, so any activity started afterwards comes from the
        // router call.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();

        Map<String, Object> params = new HashMap<>();
        params.put("activity", caller);
        params.put("appId", 711L);
        params.put("appTitle", "社保卡");
        params.put("appUrl", "http://127.0.0.1:18080/app/711");
        params.put("appType", 1);
        params.put("isAuthentication", 0);
        // /jumpApp takes the app's fields as separate entries next to the calling activity.
        AndroidRouter.open("toon", "homeProvider", "/jumpApp", params).call();
        assertEquals(ToongineActivity.class.getName(), nextScreen(caller));

        // The copy is taken before params is cleared, so it keeps the app fields; the activity is
        // then removed so the map holds only those fields.
        Map<String, Object> app = new HashMap<>(params);
        app.remove("activity");
        params.clear();
        params.put("activity", caller);
        params.put("map", app);
        // /jumpAppForMap takes the same fields nested under "map".
        AndroidRouter.open("toon", "homeProvider", "/jumpAppForMap", params).call();
        assertEquals(ToongineActivity.class.getName(), nextScreen(caller));

        // /jumpAppForEntity takes a FirstPageInfo that carries only the title and address.
        FirstPageInfo info = new FirstPageInfo();
        info.setAppTitle("公积金");
        info.setAppUrl("http://127.0.0.1:18080/app/712");
        params.clear();
        params.put("activity", caller);
        params.put("firstPageInfo", info);
        AndroidRouter.open("toon", "homeProvider", "/jumpAppForEntity", params).call();
        assertEquals(ToongineActivity.class.getName(), nextScreen(caller));
    }

    @Test
    public void aHomeAppOpensWithTheSignedInUsersPersonToken() throws Exception {
        // Signs in as 4021 with person token p-4021, replacing user 4019 from signIn.
        named("4021", "p-4021");
        AppHost host = new AppHost();
        host.launch();
        Activity main = host.run(15000, a -> a instanceof MainFunctionActivity && cell(a.getWindow().getDecorView(), "社保卡") != null);
        cell(main.getWindow().getDecorView(), "社保卡").performClick();

        Intent app = nextIntent(main);
        assertEquals(ToongineActivity.class.getName(), app.getComponent().getClassName());
        ManifestBo manifest = (ManifestBo) app.getSerializableExtra("toongine_manifest");
        // The app's address gains the query ?personToken=p-4021, the token of the signed-in user.
        assertEquals("http://127.0.0.1:18080/app/711?personToken=p-4021", manifest.getExtraOpenPhxAppInfo().getUrl());
    }

    @Test
    public void aNextUserOnThePhoneGetsHisOwnHomeApps() throws Exception {
        named("4022", "p-4022");
        AppHost first = new AppHost();
        first.launch();
        first.run(15000, a -> a instanceof MainFunctionActivity && first.visibleTexts().contains("社保卡"));
        // He keeps only 公交卡, as the app manager's save stores it.
        List<FirstPageInfo> mine = HomepageCacheUtil.getMyCustomServices();
        // Keeps only the third app, 公交卡; the saved list must hold at least three entries or
        // subList throws.
        HomepageCacheUtil.setMyCustomServices(new ArrayList<>(mine.subList(2, 3)));
        // Marks the list as the user's own choice, in the way the manager's save does.
        HomePreferencesUtil.getInstance().setMyCustomServicesChangeState(true);

        named("4023", "p-4023");
        AppHost next = new AppHost();
        next.launch();
        next.run(15000, a -> a instanceof MainFunctionActivity && next.visibleTexts().contains("公交卡"));
        // User 4023 still sees 社保卡, so the trimmed list of user 4022 was not applied to him.
        assertTrue(next.visibleTexts().toString(), next.visibleTexts().contains("社保卡"));
    }

    /** Signed in with the name and avatar that the user set on his account. */
    static void named(String userId, String personToken) throws Exception {
        // The phone number is "139000" followed by the id; 4021 gives 1390004021.
        AuthTestSupport.signedIn(personToken, "139000" + userId);
        UserSharedPreferenceUtils.getInstance().putUserId(userId);
        UserSharedPreferenceUtils.getInstance().putToken("token-" + userId);
        UserSharedPreferenceUtils.getInstance().putUserName("用户" + userId);
        UserSharedPreferenceUtils.getInstance().putUserAvatar("http://127.0.0.1:18080/avatar/" + userId);
        LoginDataBean bean = new LoginDataBean();
        bean.setUserId(userId);
        MainConfig.loginDataBean = bean;
    }

    /** Lets the screen's animations end. */
    private static void settle() {
        // idleFor moves Robolectric's clock forward one second and runs what falls due; it waits
        // no real time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static void layOut(View root) {
        settle();
        // Measures and lays out at exactly 1080×1920, so views have sizes and attached children
        // even though no real window draws them; settle comes first so pending posts run before
        // the measure.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    /** Types the keyword and presses the keyboard's search key, then waits for the list. */
    private static void search(String keyword, ServeSearchActivity search, ListView list) throws InterruptedException {
        EditText edit = (EditText) search.findViewById(R.id.keyword);
        edit.setText(keyword);
        // Keeps the count and the first item from before the search, because the loop below waits
        // for that first item to change.
        int before = list.getAdapter().getCount();
        Object first = before > 0 ? list.getAdapter().getItem(0) : null;
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Polls at most 150 rounds of 20 ms until the list is not empty and its first item is no
        // longer the same object; after an earlier search, a new result or the empty row ends the
        // loop.
        for (int i = 0; i < 150 && (list.getAdapter().getCount() == 0 || list.getAdapter().getItem(0) == first); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // The layout attaches the rows, so getChildAt returns them for the callers.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
    }

    private static String nextScreen(Activity caller) throws InterruptedException {
        Intent next = nextIntent(caller);
        return next == null ? null : next.getComponent().getClassName();
    }

    static Intent nextIntent(Activity caller) throws InterruptedException {
        Intent next = null;
        // Each round runs the main looper and takes the next started activity from the caller's
        // shadow; getNextStartedActivity removes the intent it returns, so successive calls each
        // see a newer start, as the three homeProvider checks need.
        for (int i = 0; i < 500 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(caller).getNextStartedActivity();
            if (next == null) {
                // The real sleep gives background threads time to post their work; after 500
                // rounds, about ten seconds, the method returns null.
                Thread.sleep(20);
            }
        }
        return next;
    }

    /** The cell of a grid that shows the title. */
    private static View cell(View view, String title) {
        // Inside an AdapterView only its direct children are checked, and they are returned whole
        // as the cell; other view groups are searched depth first, and null means no attached cell
        // shows the title.
        if (view instanceof AdapterView) {
            AdapterView<?> grid = (AdapterView<?>) view;
            for (int i = 0; i < grid.getChildCount(); i++) {
                if (shows(grid.getChildAt(i), title)) {
                    return grid.getChildAt(i);
                }
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = cell(((ViewGroup) view).getChildAt(i), title);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static boolean shows(View view, String text) {
        if (view instanceof TextView) {
            // contentEquals compares by characters, so styled text still matches the plain title.
            return text.contentEquals(((TextView) view).getText());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    private static List<String> titles(List<FirstPageInfo> apps) {
        List<String> out = new ArrayList<>();
        for (FirstPageInfo app : apps) {
            // Keeps the list's order, so assertions on the titles also check the order.
            out.add(app.getAppTitle());
        }
        return out;
    }

    private static View homeTab(Activity activity) {
        // The bean is null until the tab configuration is loaded, and the null return keeps the
        // run predicates polling.
        if (ConfigManager.getInstance().getBean() == null) {
            return null;
        }
        List<ToonMainViewManagerBean> pages = ConfigManager.getInstance().getBean().getToonMainViewManager();
        ViewGroup tabs = (ViewGroup) activity.findViewById(com.syvero.tframeview.R.id.ll_activity_fragment_switch);
        // Tab views are matched to the pages by index, and the loop stops at the shorter of the
        // two, returning the tab whose page is JZCustomHomepageFragmentManager.
        for (int i = 0; tabs != null && i < pages.size() && i < tabs.getChildCount(); i++) {
            if (JZCustomHomepageFragmentManager.class.getName().equals(pages.get(i).getClassName())) {
                return tabs.getChildAt(i);
            }
        }
        return null;
    }
}
