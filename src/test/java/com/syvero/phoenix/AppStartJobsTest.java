/*
 * Launches the app from cold under Robolectric against a local test server and checks where each
 * start ends up. A signed-in user reaches the main screen with every configured tab, and a user
 * without a token lands on the password login screen. Both unregister routes bring back the splash
 * screen. A published splash picture is stored on one start and shown on the next. An
 * application-init entry that throws does not stop the entries after it. signIn and tabCount are
 * public static so MainScreenJobsTest can reuse them for its own start.
 */
package com.syvero.phoenix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.syvero.phoenix.basic.constants.MainConfig;
import com.syvero.phoenix.business.bean.LoginDataBean;
import com.syvero.phoenix.business.bean.SplashPageOutputListBean;
import com.syvero.phoenix.business.bean.ToonApplicationInitBean;
import com.syvero.phoenix.business.manager.ConfigManager;
import com.syvero.phoenix.business.manager.MainManager;
import com.syvero.phoenix.business.view.SplashActivity;
import com.syvero.phoenix.uitls.SharedPreferencesSystemUtil;
import com.syvero.phoenix.uitls.SharedPreferencesUtil;
import com.syvero.tframeview.activity.MainFunctionActivity;
import com.syvero.tuser.common.utils.UserSharedPreferenceUtils;
import com.solbeto.router.AndroidRouter;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubserver.StartEndpoints;
import stubserver.StubServer;

/**
 * The start jobs, each from the launcher as the phone starts the app.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartJobsTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start();
    }

    /** A user who signed in on an earlier start and whose data was recovered then. */
    public static void signIn(String userId) {
        // Writes the user id and a token of the form "token-<id>" into the user preferences, puts
        // a login bean in the static MainConfig field, and sets the finished-recovery flag to 1;
        // callers run it before AppHost.launch so the start finds them.
        UserSharedPreferenceUtils.getInstance().putUserId(userId);
        UserSharedPreferenceUtils.getInstance().putToken("token-" + userId);
        LoginDataBean bean = new LoginDataBean();
        bean.setUserId(userId);
        MainConfig.loginDataBean = bean;
        SharedPreferencesUtil.getInstance().saveRecoverFinish(1);
    }

    public static int tabCount(Activity activity) {
        ViewGroup tabs = (ViewGroup) activity.findViewById(com.syvero.tframeview.R.id.ll_activity_fragment_switch);
        // Gives 0 while the tab row is not yet in the activity's layout, so it can sit inside a
        // polling predicate without throwing.
        return tabs == null ? 0 : tabs.getChildCount();
    }

    @Test
    public void signedInStartShowsTheMainScreenWithItsTabs() throws Exception {
        signIn("1001");
        AppHost host = new AppHost();
        host.launch();
        // The predicate also requires at least one tab, so the assertions below never read a main
        // screen whose tab row is still empty.
        Activity top = host.run(15000, a -> a instanceof MainFunctionActivity && tabCount(a) > 0);

        assertTrue(String.valueOf(top), top instanceof MainFunctionActivity);
        // Each toonMainViewManager entry in the frame view's configuration must produce exactly
        // one child in the tab row.
        assertEquals(com.syvero.tframeview.manager.ConfigManager.getInstance().getBean().getToonMainViewManager().size(),
                tabCount(top));
        // "我的" must be among the texts on screen, which shows the tab labels are drawn and not
        // just counted.
        assertTrue(host.visibleTexts().toString(), host.visibleTexts().contains("我的"));
    }

    @Test
    public void notSignedInStartOpensTheLoginRoute() throws Exception {
        // An empty token is the signed-out state this test needs; no user id or login bean is
        // written.
        UserSharedPreferenceUtils.getInstance().putToken("");
        AppHost host = new AppHost();
        host.launch();
        // Runs only until the splash has handed over; the next screen is compared by class name to
        // the password login activity and must carry request code 10009.
        Activity top = host.run(10000, a -> !(a instanceof SplashActivity));

        assertEquals("com.syvero.tuser.login.view.UserLoginByPwdActivity", top.getClass().getName());
        assertEquals(10009, top.getIntent().getIntExtra("request_code", 0));
    }

    @Test
    public void unregisterReturnsToTheSplashScreen() throws Exception {
        signIn("1002");
        AppHost host = new AppHost();
        host.launch();
        Activity main = host.run(15000, a -> a instanceof MainFunctionActivity && tabCount(a) > 0);
        Map<String, Object> params = new HashMap<>();
        params.put("activity", main);
        // This route gets the main screen itself under "activity"; the next test sends only the
        // application context, using the one-string URI form of the same router call.
        AndroidRouter.open("toon", "LauncherProvider", "/Unregister", params).call();
        Activity top = host.run(10000, a -> a instanceof SplashActivity);

        assertTrue(String.valueOf(top), top instanceof SplashActivity);
        // Both unregister routes must start the splash with accessType 1 and destroy the main
        // screen they came from.
        assertEquals(1, top.getIntent().getIntExtra("accessType", 0));
        assertTrue(main.isDestroyed());
    }

    @Test
    public void unregisterForContextClearsTheUserAndReturnsToTheSplashScreen() throws Exception {
        signIn("1003");
        AppHost host = new AppHost();
        host.launch();
        Activity main = host.run(15000, a -> a instanceof MainFunctionActivity && tabCount(a) > 0);
        Map<String, Object> params = new HashMap<>();
        params.put("context", main.getApplicationContext());
        AndroidRouter.open("toon://LauncherProvider/UnregisterForContext", params).call();
        Activity top = host.run(10000, a -> a instanceof SplashActivity);

        assertTrue(String.valueOf(top), top instanceof SplashActivity);
        assertEquals(1, top.getIntent().getIntExtra("accessType", 0));
        // Only this route's test checks the stored token, which must read back as the empty
        // string.
        assertEquals("", UserSharedPreferenceUtils.getInstance().getToken());
        assertTrue(main.isDestroyed());
    }

    @Test
    public void splashShowsThePublishedPictureOnTheNextStart() throws Exception {
        long now = System.currentTimeMillis();
        // The picture's window opens one minute before now (60,000 ms) and closes one hour after
        // (3,600,000 ms), so it is current on both starts below.
        StartEndpoints.publish("#E85D2F", now - 60_000, now + 3_600_000);
        AppHost first = new AppHost();
        first.launch();
        // The first start only has to store the picture: it runs until the cached entry points at
        // a file that exists on disk.
        first.run(10000, a -> cachedPicture() != null && cachedPicture().exists());
        assertTrue(cachedPicture() != null && cachedPicture().exists());

        // A second, separate start must show the stored picture right away, so the splash image's
        // drawable is checked straight after launch, with no run.
        Activity splash = new AppHost().launch();
        assertNotNull(((ImageView) splash.findViewById(R.id.iv_splash_tlauncher)).getDrawable());
    }

    private static File cachedPicture() {
        // Reads the splash cache kept as JSON in the system preferences; it returns null when
        // nothing parsed or the picture list is empty, and otherwise the first picture's local
        // path.
        SplashPageOutputListBean cache = new Gson().fromJson(
                SharedPreferencesSystemUtil.getInstance().getWelcomePageData(), SplashPageOutputListBean.class);
        return cache == null || cache.getAppStartUpPicOutList().isEmpty() ? null
                : new File(cache.getAppStartUpPicOutList().get(0).getPicLocalPath());
    }

    /** Two toonApplicationInit entries: the first throws, the second records its Application. */
    public static class FailingInit {
        public void init(Application application) {
            // Listed before RecordingInit, so RecordingInit only records if the loop over entries
            // goes on after this throw.
            throw new IllegalStateException("init failed");
        }
    }

    public static class RecordingInit {
        /**
         * Static so the test can read it without holding the instance that init was called on.
         */
        static Application initialized;

        public void init(Application application) {
            initialized = application;
        }
    }

    @Test
    public void anApplicationInitEntryThatThrowsIsSkipped() {
        // Both entries go into the live configuration list, after the ones already configured: the
        // failing entry first, the recording entry second.
        List<ToonApplicationInitBean> entries = ConfigManager.getInstance().getBean().getToonApplicationInit();
        for (Class<?> c : new Class<?>[]{FailingInit.class, RecordingInit.class}) {
            ToonApplicationInitBean entry = new ToonApplicationInitBean();
            entry.setClassName(c.getName());
            entry.setApplicationInitMethod("init");
            entries.add(entry);
        }
        try {
            MainManager.getInstance().initApplication();
        } finally {
            // Placed in finally so the shared list loses the two test entries even when
            // initApplication throws; they are the last two because nothing else was appended in
            // between.
            entries.subList(entries.size() - 2, entries.size()).clear();
        }

        // A non-null value proves the throw from FailingInit was skipped and RecordingInit.init
        // still ran with the Application.
        assertNotNull(RecordingInit.initialized);
    }
}
