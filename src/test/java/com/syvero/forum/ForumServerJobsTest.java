/*
 * Drives the forum module's jobs end to end under Robolectric against the StubServer, which is
 * started once for the class. Forums are created either through CreateForumActivity or directly
 * through TNPForumService. They are then checked three ways: through screens, through
 * forumProvider router routes, and through the server's own records in ForumEndpoints. Each test
 * first restores a signed-in user with startAs, and signIn switches the identity before calls that
 * must act as another card. Server answers arrive asynchronously, so every check goes through
 * waitUntil or tapUntil, which idle the main looper and poll. callRoute, await and emitted turn
 * callback, Rx and Rx-route answers into a code or value the test can assert on, and
 * ForumSettingsJobsTest reuses these static helpers.
 */
package com.syvero.forum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.util.Pair;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.solbeto.router.AndroidRouter;
import com.syvero.content.business.app.AppContextUtils;
import com.syvero.content.business.db.DBManager;
import com.syvero.content.business.listener.ToonModelListener;
import com.syvero.content.business.network.PhenixMeta;
import com.syvero.content.business.dependencies.bean.TNPGetGroupMemberCountInput;
import com.syvero.content.business.dependencies.bean.TNPGetGroupMemberCountOutput;
import com.syvero.forum.bean.MyForumBean;
import com.syvero.forum.bean.TNPCreateGroupInputForm;
import com.syvero.forum.bean.group.TNPAcceptJoinGroupInputForm;
import com.syvero.forum.bean.group.TNPCreateGroupOutputForm;
import com.syvero.forum.bean.group.TNPGetGroupInputForm;
import com.syvero.forum.bean.group.TNPGetSearchGroupInputForm;
import com.syvero.forum.bean.group.TNPGroupListOutput;
import com.syvero.forum.bean.group.TNPRemoveGroupInput;
import com.syvero.forum.model.GroupModel;
import com.syvero.forum.service.TNPForumService;
import com.syvero.forum.view.CreateForumActivity;
import com.syvero.forum.view.EditForumActivity;
import com.syvero.forum.view.ForumAnnouncementActivity;
import com.syvero.forum.view.ForumAnnouncementReleaseActivity;
import com.syvero.forum.view.ForumInfoActivity;
import com.syvero.forum.view.ForumMembersActivity;
import com.syvero.forum.view.ForumRelationActivity;
import com.syvero.forum.view.ForumSearchActivity;
import com.syvero.phoenix.AppHost;
import com.syvero.tuser.common.utils.UserCommonConfigs;
import com.syvero.tuser.common.utils.UserSharedPreferenceUtils;
import com.syvero.tutils.TAppManager;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import rx.Observable;
import stubserver.ForumEndpoints;
import stubserver.StubServer;

/**
 * Forums against the stand-in server, each job from its screen or route.
 */
@RunWith(RobolectricTestRunner.class)
public class ForumServerJobsTest {

    /**
     * A plain activity that routes receive as their activity parameter, so the screen a route
     * starts can be read back with shadowOf(caller).getNextStartedActivity() and built into a live
     * activity by the test.
     */
    private Activity caller;

    /**
     * Runs once, before any setUp of the class, so every test in it talks to the same server; this
     * is why each test gives its forum its own name and looks records up by that name.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start();
    }

    @Before
    public void setUp() {
        // Every test starts as card 16001 with its database open; tests that act as another user
        // switch with signIn and switch back before owner-only calls.
        startAs("16001");
        caller = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void createdForumShowsInMyForumsAndIsFoundBySearch() throws Exception {
        // createOnScreen answers the record the server stored, so these asserts check what the
        // screen actually sent: the category and join mode passed in as intent extras.
        JsonObject group = createOnScreen("读书会16");
        assertEquals("3@读书", group.get("bbsType").getAsString());
        assertEquals("1", group.get("enrollType").getAsString());
        String feedId = group.get("feedId").getAsString();
        // The forum has to reach the local my-forums list, read through the route, before the
        // relation page below can show it.
        assertTrue(waitUntil(() -> inMyForums("16001", feedId)));

        // the "my forums" page lists it
        Intent mine = new Intent(RuntimeEnvironment.getApplication(), ForumRelationActivity.class);
        mine.putExtra("pageIndex", 1);
        ForumRelationActivity relation = Robolectric.buildActivity(ForumRelationActivity.class, mine).setup().get();
        // listed answers false while the list or its adapter is still missing, so this wait covers
        // the page's load as well as the match.
        assertTrue(waitUntil(() -> listed(relation.findViewById(R.id.forumlist), feedId)));

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ForumSearchActivity.class);
        intent.putExtra("feedId", "16001");
        ForumSearchActivity search = Robolectric.buildActivity(ForumSearchActivity.class, intent).setup().get();
        // Idling lets the search screen finish its setup work before text is typed into the search
        // field.
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) search.findViewById(R.id.et_contact_main_search)).setText("读书");
        RecyclerView list = search.findViewById(R.id.rcv_result);
        // The adapter may be set before results arrive, so both the adapter and a count of exactly
        // one, the forum created above, are polled for.
        assertTrue(waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1));
    }

    @Test
    public void applicantAcceptedJoins() throws Exception {
        // Join mode "1" is the 申请模式 that the join-mode test sets, so here an application waits for
        // the owner to accept it.
        String feedId = create("登山社16", "1");
        // The application has to be sent as the applicant, so the signed-in user is switched
        // before the route call.
        signIn("16002");
        HashMap<String, Object> apply = new HashMap<>();
        apply.put("feedId", feedId);
        apply.put("cardFeedId", "16002");
        apply.put("cardName", "小李");
        apply.put("cardUserId", "16002");
        // callRoute answers 0 only through the listener's onSuccess; any failure gives the
        // server's code instead.
        assertEquals(Integer.valueOf(0), callRoute("/applyJoinGroup", apply));

        // Accepting is the owner's job, so 16001 signs back in before answering the request.
        signIn("16001");
        TNPAcceptJoinGroupInputForm accept = new TNPAcceptJoinGroupInputForm();
        accept.setFeedId(feedId);
        accept.setCardFeedId("16002");
        accept.setIsDel("1");
        HashMap<String, Object> params = new HashMap<>();
        params.put("input", accept);
        assertEquals(Integer.valueOf(0), callRoute("/acceptJoinGroupRequest", params));
        // a request answered once is gone
        assertEquals(Integer.valueOf(103105), callRoute("/acceptJoinGroupRequest", params));

        // The joined forum reaches the applicant's local list only after the increment route syncs
        // it, hence the call before the wait.
        signIn("16002");
        AndroidRouter.open("toon", "forumProvider", "/forumIncrement").call();
        assertTrue(waitUntil(() -> inMyForums("16002", feedId)));
    }

    @Test
    public void memberQuits() throws Exception {
        // Join mode "0" lets applyJoinGroup join directly, so 16003 becomes a member without any
        // accept step.
        String feedId = create("跑步团16", "0");
        signIn("16003");
        // await turns the request into 0 on success or into the RxError's code on failure.
        assertEquals(Integer.valueOf(0), await(new GroupModel().applyJoinGroup(feedId)));
        TNPGetGroupInputForm quit = new TNPGetGroupInputForm();
        quit.setFeedId(feedId);
        quit.setCardFeedId("16003");
        HashMap<String, Object> params = new HashMap<>();
        params.put("inputForm", quit);
        assertEquals(Integer.valueOf(0), callRoute("/quitGroup", params));
        // Repeating the same quit must give a failure code, not 0, so the first quit is shown to
        // have changed the membership.
        assertEquals(Integer.valueOf(102005), callRoute("/quitGroup", params));
        // After the sync the forum must drop out of the quitter's local list.
        AndroidRouter.open("toon", "forumProvider", "/forumIncrement").call();
        assertTrue(waitUntil(() -> !inMyForums("16003", feedId)));
    }

    @Test
    public void infoPageShowsTheForum() throws Exception {
        String feedId = create("摄影社16", "1");
        HashMap<String, Object> params = new HashMap<>();
        params.put("activity", caller);
        params.put("visitFeedId", "16001");
        params.put("beVisitFeedId", feedId);
        // The route only starts the info screen from caller; Robolectric records the intent, and
        // the test builds the activity from it.
        AndroidRouter.open("toon", "forumProvider", "/openForumInfoActivity", params).call();
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(caller).getNextStartedActivity();
        assertEquals(ForumInfoActivity.class.getName(), started.getComponent().getClassName());
        ForumInfoActivity info = Robolectric.buildActivity(ForumInfoActivity.class, started).setup().get();
        TextView name = info.findViewById(R.id.tv_forum_name);
        // The name is shown only once the screen's load from the server returns, so it is polled
        // for.
        assertTrue(waitUntil(() -> "摄影社16".contentEquals(name.getText())));
    }

    @Test
    public void membersListShowsTheOwner() throws Exception {
        String feedId = create("棋社16", "1");
        HashMap<String, Object> params = new HashMap<>();
        params.put("activity", caller);
        params.put("fromFeedId", "16001");
        params.put("toFeedId", feedId);
        params.put("permissionType", "1");
        params.put("groupName", "棋社16");
        AndroidRouter.open("toon", "forumProvider", "/openGroupMembersActivity", params).call();
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(caller).getNextStartedActivity();
        // As with the info page, the recorded intent is turned into a running screen here.
        ForumMembersActivity members = Robolectric.buildActivity(ForumMembersActivity.class, started).setup().get();
        RecyclerView list = members.findViewById(R.id.id_content_view);
        // the invite header and the owner
        assertTrue(waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2));
    }

    @Test
    public void releasedAnnouncementIsListed() throws Exception {
        String feedId = create("书法社16", "1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ForumAnnouncementReleaseActivity.class);
        intent.putExtra("visitFeedId", "16001");
        intent.putExtra("beVisitFeedId", feedId);
        ForumAnnouncementReleaseActivity release = Robolectric.buildActivity(ForumAnnouncementReleaseActivity.class, intent).setup().get();
        // each field is found by the hint it shows, tapped and written into
        TextView title = AppHost.shown(release.getWindow().getDecorView(), "请输入公告标题");
        // Each field is tapped before its text is set, as a user would, and only then written
        // into.
        AppHost.tap(title);
        title.setText("周六活动");
        TextView content = AppHost.shown(release.getWindow().getDecorView(), "请输入公告内容");
        AppHost.tap(content);
        content.setText("周六下午两点在图书馆");
        // The header's right button sends the announcement; the screen finishing is taken as the
        // sign that the send went through.
        release.getHeader().getRightButton().performClick();
        assertTrue(waitUntil(release::isFinishing));

        intent = new Intent(RuntimeEnvironment.getApplication(), ForumAnnouncementActivity.class);
        intent.putExtra("visitFeedId", "16001");
        intent.putExtra("beVisitFeedId", feedId);
        ForumAnnouncementActivity list = Robolectric.buildActivity(ForumAnnouncementActivity.class, intent).setup().get();
        // The list page loads its announcements from the server, so the title is polled for among
        // its visible texts.
        assertTrue(waitUntil(() -> AppHost.visibleTexts(list).contains("周六活动")));
    }

    @Test
    public void editedForumIsRenamed() throws Exception {
        String feedId = create("茶社16", "1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditForumActivity.class);
        intent.putExtra("createFeedId", "16001");
        intent.putExtra("groupFeedId", feedId);
        intent.putExtra("groupName", "茶社16");
        intent.putExtra("groupDesc", "品茶");
        // The extras carry the forum's current values, as the screen receives them; only the name
        // is changed below.
        intent.putExtra("groupAvatar", "http://127.0.0.1:18080/forum/avatar.png");
        intent.putExtra("bbs_type", "3@读书");
        intent.putExtra("enrollType", "1");
        EditForumActivity edit = Robolectric.buildActivity(EditForumActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) edit.findViewById(R.id.edit_forum_name)).setText("茶友会16");
        // The save is checked on the server under the new name, so the loop stops at the first tap
        // that reaches it.
        assertTrue(tapUntil(edit.getHeader().getRightButton(), () -> ForumEndpoints.findByName("茶友会16") != null));
        // The renamed record keeping the same feedId shows the forum was renamed rather than
        // created anew.
        assertEquals(feedId, ForumEndpoints.findByName("茶友会16").get("feedId").getAsString());
    }

    @Test
    public void aForumEditedFromTheH5EntryAnswersItsStatus() throws Exception {
        String feedId = create("琴社16", "1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditForumActivity.class);
        intent.putExtra("createFeedId", "16001");
        intent.putExtra("groupFeedId", feedId);
        intent.putExtra("groupName", "琴社16");
        intent.putExtra("groupDesc", "抚琴");
        intent.putExtra("groupAvatar", "http://127.0.0.1:18080/forum/avatar.png");
        intent.putExtra("bbs_type", "3@读书");
        intent.putExtra("enrollType", "1");
        // create_group_from_where "1" makes the screen finish with a result for the H5 page, which
        // the asserts below read.
        intent.putExtra("create_group_from_where", "1");
        EditForumActivity edit = Robolectric.buildActivity(EditForumActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) edit.findViewById(R.id.edit_forum_name)).setText("琴友会16");
        assertTrue(tapUntil(edit.getHeader().getRightButton(), () -> ForumEndpoints.findByName("琴友会16") != null));
        assertTrue(waitUntil(edit::isFinishing));
        // The result extra is serialized with Gson and compared as JSON text, so the field order,
        // statusCode before feedId, is part of the check.
        assertEquals("{\"statusCode\":\"0\",\"feedId\":\"" + feedId + "\"}",
                new Gson().toJson(shadowOf(edit).getResultIntent().getSerializableExtra("create_group_result_for_h5")));
    }

    @Test
    public void groupNumberFindsTheForum() throws Exception {
        String feedId = create("合唱团16", "1");
        HashMap<String, Object> params = new HashMap<>();
        // The group number is read from the server's record of the forum, since the test does not
        // know it beforehand.
        params.put("groupNo", ForumEndpoints.findByName("合唱团16").get("groupNo").getAsString());
        AtomicReference<Object> found = new AtomicReference<>();
        // The three-argument callRoute keeps the route's answer, here the feedId found for that
        // number.
        assertEquals(Integer.valueOf(0), callRoute("/getGroupIdByGroupNo", params, found));
        assertEquals(feedId, found.get());
        // the search by group numbers that it runs, as its own route
        TNPGetSearchGroupInputForm search = new TNPGetSearchGroupInputForm();
        search.setGroupNoList(Collections.singletonList((String) params.get("groupNo")));
        HashMap<String, Object> searchParams = new HashMap<>();
        searchParams.put("inputForm", search);
        assertEquals(Integer.valueOf(0), callRoute("/searchGroup", searchParams, found));
        // The route answers a TNPGroupListOutput; its first entry's name ties the result to the
        // forum created above.
        assertEquals("合唱团16", ((TNPGroupListOutput) found.get()).getList().get(0).getName());
    }

    @Test
    public void memberCountRouteCountsMembersAndApplicants() throws Exception {
        String feedId = create("舞蹈队16", "1");
        signIn("16004");
        // With join mode "1" this application stays pending, so it counts among applicants and not
        // members.
        assertEquals(Integer.valueOf(0), await(new GroupModel().applyJoinGroup(feedId)));
        signIn("16001");
        TNPGetGroupMemberCountInput input = new TNPGetGroupMemberCountInput();
        input.setList(Collections.singletonList(feedId));
        HashMap<String, Object> params = new HashMap<>();
        params.put("inputForm", input);
        AtomicReference<Object> counts = new AtomicReference<>();
        assertEquals(Integer.valueOf(0), callRoute("/getGroupMemberCount", params, counts));
        // One member, the owner alone, since the applicant has not been accepted.
        assertEquals(Integer.valueOf(1), ((TNPGetGroupMemberCountOutput) counts.get()).getUserListCounts().get(feedId));
        // the applicants, by the route's Rx form
        input.setStatus("2");
        TNPGetGroupMemberCountOutput applicants = emitted("/getGroupMemberCountRX", params);
        assertEquals(Integer.valueOf(1), applicants.getUserListCounts().get(feedId));
    }

    @Test
    public void removedForumLeavesMyForums() throws Exception {
        String feedId = create("旧社团16", "1");
        // The sync runs first so that the forum is shown listed before the removal, and its later
        // absence comes from the removal.
        AndroidRouter.open("toon", "forumProvider", "/forumIncrement").call();
        assertTrue(waitUntil(() -> inMyForums("16001", feedId)));
        TNPRemoveGroupInput remove = new TNPRemoveGroupInput();
        remove.setFeedId(feedId);
        HashMap<String, Object> params = new HashMap<>();
        params.put("input", remove);
        // /removeGroup answers an Observable through getValue instead of calling a listener, so
        // await runs it.
        assertEquals(Integer.valueOf(0), await((Observable<?>) AndroidRouter.open("toon", "forumProvider", "/removeGroup", params).getValue()));
        AndroidRouter.open("toon", "forumProvider", "/forumIncrement").call();
        assertTrue(waitUntil(() -> !inMyForums("16001", feedId)));
    }

    /** A user signed in on an earlier start (no sign-in of this process stands). */
    /** The app's modules started for the signed-in user, as at sign-in (ForumInitService: the forum's tables in content's database). */
    static void startAs(String userId) {
        Application app = RuntimeEnvironment.getApplication();
        // Both app-wide holders get the Robolectric application before any route or database use.
        TAppManager.initApp(app);
        AppContextUtils.initApp(app);
        // signIn runs before initDB, so the database is opened for the same user id that is signed
        // in.
        signIn(userId);
        DBManager.getInstance().initDB(app, userId);
    }

    static void signIn(String userId) {
        // Each switch empties the cached USER_ID and stores the new id with a token built from it,
        // so all three change together.
        UserCommonConfigs.USER_ID = "";
        UserSharedPreferenceUtils.getInstance().putUserId(userId);
        // The token is derived from the id, e.g. token-16002 for user 16002.
        UserSharedPreferenceUtils.getInstance().putToken("token-" + userId);
    }

    /** A forum of the signed-in user's card through the forum's own service; its feedId. */
    static String create(String name, String enrollType) throws Exception {
        TNPCreateGroupInputForm input = new TNPCreateGroupInputForm();
        // The card feed id is the signed-in user id, as cards in these tests share the user's id.
        input.setCardFeedId(UserSharedPreferenceUtils.getInstance().getUserId());
        input.setName(name);
        input.setEnrollType(enrollType);
        AtomicReference<String> feedId = new AtomicReference<>();
        // The output half of the emitted pair, pair.second, carries the new forum's feedId; it
        // arrives asynchronously, hence the wait below.
        TNPForumService.createGroup(input).subscribe(pair -> feedId.set(pair.second.getFeedId()));
        assertTrue(waitUntil(() -> feedId.get() != null));
        return feedId.get();
    }

    /** A forum of the signed-in user's card, kept among my forums by the increment; its feedId. */
    static String synced(String name, String enrollType) throws Exception {
        String feedId = create(name, enrollType);
        String me = UserSharedPreferenceUtils.getInstance().getUserId();
        // The increment sync puts the forum among my forums, which the screens read for the user's
        // role in it.
        AndroidRouter.open("toon", "forumProvider", "/forumIncrement").call();
        assertTrue(ForumTopicsTest.waitUntil(() -> inMyForums(me, feedId)));
        return feedId;
    }

    /** Fills CreateForumActivity as the user would and taps 完成; returns the forum the server stored. */
    private static JsonObject createOnScreen(String name) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CreateForumActivity.class);
        intent.putExtra("createFeedId", "16001");
        intent.putExtra("groupAvatar", "http://127.0.0.1:18080/forum/avatar.png");
        intent.putExtra("groupName", name);
        intent.putExtra("groupDesc", "周末一起活动");
        intent.putExtra("bbs_type", "3@读书");
        intent.putExtra("enrollType", "1");
        CreateForumActivity activity = Robolectric.buildActivity(CreateForumActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The forum is looked up on the server by its name, so the tap loop ends as soon as one
        // save has reached it.
        assertTrue(tapUntil(activity.getHeader().getRightButton(), () -> ForumEndpoints.findByName(name) != null));
        return ForumEndpoints.findByName(name);
    }

    private static boolean listed(ListView list, String groupFeedId) {
        // The null checks in the loop condition make a missing list or an adapter not yet set
        // count as not listed, so waitUntil keeps polling.
        for (int i = 0; list != null && list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            // Items are cast to MyForumBean, the type the relation page's adapter holds.
            if (groupFeedId.equals(((MyForumBean) list.getAdapter().getItem(i)).getGroupFeedId())) {
                return true;
            }
        }
        return false;
    }

    @SuppressWarnings("unchecked")
    static boolean inMyForums(String cardFeedId, String groupFeedId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("feedId", cardFeedId);
        // The route answers synchronously through getValue with the card's local list; a null
        // answer is treated as empty.
        List<MyForumBean> list = (List<MyForumBean>) AndroidRouter.open("toon", "forumProvider",
                "/getForumListNativeToMyForumBean", params).getValue();
        for (int k = 0; list != null && k < list.size(); k++) {
            if (groupFeedId.equals(list.get(k).getGroupFeedId())) {
                return true;
            }
        }
        return false;
    }

    /** A callback-form route: 0 on success, else the failure code. */
    private static Integer callRoute(String path, HashMap<String, Object> params) throws Exception {
        // The route's answer is kept in a holder that is then discarded.
        return callRoute(path, params, new AtomicReference<>());
    }

    /** As above, keeping what the route answered in data. */
    static Integer callRoute(String path, HashMap<String, Object> params, AtomicReference<Object> data) throws Exception {
        AtomicReference<Integer> code = new AtomicReference<>();
        // The listener goes in under modelListener, overwriting any earlier one, so one map can be
        // passed twice, as the accept and quit tests do; on failure data is left as it was.
        params.put("modelListener", new ToonModelListener<Object>() {
            @Override
            public void onSuccess(PhenixMeta meta, Object answer) {
                data.set(answer);
                code.set(0);
            }

            @Override
            public void onFail(int failCode) {
                code.set(failCode);
            }
        });
        // The route is opened with the params map, which by now also carries the listener that
        // receives its answer.
        AndroidRouter.open("toon", "forumProvider", path, params).call();
        // The wait's outcome is not asserted: with no answer within its 200 polls 25 ms apart, the
        // result is null, which fails the callers' comparison with a code.
        waitUntil(() -> code.get() != null);
        return code.get();
    }

    /** Runs a request as the screens do; returns 0 on success or the failure code. */
    static Integer await(Observable<?> request) throws Exception {
        AtomicReference<Integer> code = new AtomicReference<>();
        request.subscribe(data -> code.set(0),
                e -> code.set(e instanceof com.syvero.tnetwork.exception.RxError ? ((com.syvero.tnetwork.exception.RxError) e).errorCode : -1));
        waitUntil(() -> code.get() != null);
        return code.get();
    }

    /** What an Rx-form route emits (waits for it). */
    @SuppressWarnings("unchecked")
    static <T> T emitted(String path, HashMap<String, Object> params) throws Exception {
        AtomicReference<T> data = new AtomicReference<>();
        ((Observable<T>) AndroidRouter.open("toon", "forumProvider", path, params).getValue()).subscribe(data::set, Throwable::printStackTrace);
        assertTrue(path, waitUntil(() -> data.get() != null));
        return data.get();
    }

    /**
     * Taps, each time after a user's pause, until the condition holds: the app's save buttons share one
     * click timestamp (ClickDelayUtil), so a tap right after another screen's would be dropped.
     */
    static boolean tapUntil(android.view.View button, Callable<Boolean> condition) throws Exception {
        // Up to 10 taps, each followed by up to 20 polls 25 ms apart, about five seconds in all;
        // the pause before each tap keeps it apart from the previous one.
        for (int i = 0; i < 10; i++) {
            AppHost.pauseBeforeTap();
            button.performClick();
            for (int k = 0; k < 20; k++) {
                // Idling the main looper runs posted UI work, such as the handling of the save's
                // answer, before the condition is read.
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) {
                    return true;
                }
                Thread.sleep(25);
            }
        }
        return false;
    }

    static boolean waitUntil(Callable<Boolean> condition) throws Exception {
        // Up to 200 polls 25 ms apart, about five seconds plus looper work; it answers false on
        // timeout rather than throwing, so callers wrap it in assertTrue.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return true;
            }
            Thread.sleep(25);
        }
        return false;
    }
}
