/*
 * Checks under Robolectric that the forum module's relation routes open the relation screen, and
 * that the create screen rejects an empty name. A stub HTTP server is started once for the class.
 * Before each test, setUp initialises the app singletons and signs in user 1001, both in user
 * preferences and in MainConfig.loginDataBean. It then builds a bare Activity as the caller, whose
 * started intents the tests inspect. Each step that posts to the main looper is followed by an
 * idle before its result is read.
 */
package com.syvero.forum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.solbeto.router.AndroidRouter;
import com.syvero.content.business.app.AppContextUtils;
import com.syvero.forum.view.CreateForumActivity;
import com.syvero.forum.view.ForumRelationActivity;
import com.syvero.phoenix.AppHost;
import com.syvero.phoenix.basic.constants.MainConfig;
import com.syvero.phoenix.business.bean.LoginDataBean;
import com.syvero.tuser.common.utils.UserSharedPreferenceUtils;
import com.syvero.tutils.TAppManager;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;

import stubserver.StubServer;

/**
 * Forums (com.syvero.forum): its screens opened from its routes.
 */
@RunWith(RobolectricTestRunner.class)
public class ForumJobsTest {

    /**
     * Built fresh in setUp; its shadow records every intent it starts, and getNextStartedActivity
     * pops them one at a time, so each loop pass reads only its own launch.
     */
    private Activity caller;

    @BeforeClass
    public static void startServer() throws Exception {
        // Runs once in a static BeforeClass hook, so every test in the class shares one server,
        // and it is up before any screen sends a request.
        StubServer.start();
    }

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        TAppManager.initApp(app);
        AppContextUtils.initApp(app);
        // The id and token go into preferences and the same id into the static login bean, since
        // screens may read either; both must name user 1001.
        UserSharedPreferenceUtils.getInstance().putUserId("1001");
        UserSharedPreferenceUtils.getInstance().putToken("token-1001");
        LoginDataBean bean = new LoginDataBean();
        bean.setUserId("1001");
        MainConfig.loginDataBean = bean;
        caller = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void relationRoutesOpenMyForums() {
        // the forum provider's route and the forum host's own
        for (String[] route : new String[][]{{"forumProvider", "/toForumRelationActivity"}, {"forum", "/forumRelation"}}) {
            // Fresh params for each route, so nothing from the first route's call carries into the
            // second.
            HashMap<String, Object> params = new HashMap<>();
            params.put("activity", caller);
            params.put("pageIndex", 1);
            AndroidRouter.open("toon", route[0], route[1], params).call();
            // Idle the main looper so the launch the route posted runs before the shadow is asked
            // for it; otherwise the intent may still be missing.
            shadowOf(Looper.getMainLooper()).idle();
            Intent started = shadowOf(caller).getNextStartedActivity();
            assertNotNull(route[1], started);
            assertEquals(ForumRelationActivity.class.getName(), started.getComponent().getClassName());
            // The route param arrives as an int extra; 1 is passed, so the default 0 would show
            // that it was lost.
            assertEquals(1, started.getIntExtra("pageIndex", 0));
        }
    }

    @Test
    public void createForumRefusesAnEmptyName() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CreateForumActivity.class);
        intent.putExtra("createFeedId", "c_1001");
        intent.putExtra("groupAvatar", "http://127.0.0.1:18080/forum/avatar.png");
        intent.putExtra("groupName", "");
        intent.putExtra("groupDesc", "周末一起读书");
        intent.putExtra("bbs_type", "1");
        CreateForumActivity activity = Robolectric.buildActivity(CreateForumActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        AppHost.pauseBeforeTap();
        activity.getHeader().getRightButton().performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // ShadowToast keeps the latest toast, which here is the one the empty-name tap showed once
        // the looper ran.
        assertEquals("请输入小组名称", ShadowToast.getTextOfLatestToast());
    }
}
