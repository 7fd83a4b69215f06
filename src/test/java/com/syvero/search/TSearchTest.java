/*
 * Drives the search module through AndroidRouter under Robolectric. Each test opens a screen by a
 * tsearchProvider path and builds the started Intent as a real activity. It then types a keyword
 * and fires the search key, and polls the main looper until a result list's adapter reaches the
 * expected count. Results come from data seeded on StubServer's SearchEndpoints; the server starts
 * once for the class, and setUp prepares TAppManager, HttpDns and a plain caller activity before
 * each test. The chat-log test skips the screens and queries TSearchModel directly against the
 * local full-text index.
 */
package com.syvero.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.calsatec.chat.bean.TNPGroupChat;
import com.calsatec.common.util.IMContextUtils;
import com.calsatec.sdk.chat.ChatDBManager;
import com.calsatec.sdk.chat.DataProvider;
import com.iflytek.cloud.SpeechRecognizer;
import com.solbeto.router.AndroidRouter;
import com.syvero.db.model.FullTextSearchModel;
import com.syvero.phoenix.AppHost;
import com.syvero.search.model.TSearchModel;
import com.syvero.search.ui.TGroupPostSearchActivity;
import com.syvero.search.ui.TGroupSearchActivity;
import com.syvero.search.ui.THotGroupSearchActivity;
import com.syvero.search.ui.TSearchActivity;
import com.syvero.search.ui.TSearchDetailActivity;
import com.syvero.tdns.HttpDns;
import com.syvero.tdns.utils.MetaUtils;
import com.syvero.tutils.TAppManager;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import stubserver.SearchEndpoints;
import stubserver.StubServer;

/**
 * toon://tsearchProvider: the search screen asks the stand-in search service for the cards,
 * groups and mail addresses that hold the keyword and lists them by kind; "more" opens the kind's
 * own result page; an empty query asks nothing. The voice input hears nothing unless the test
 * gives it words, which are then searched.
 */
@RunWith(RobolectricTestRunner.class)
public class TSearchTest {

    /**
     * Activity passed as the router's "activity" parameter; its shadow records each Intent a route
     * starts, and each test takes it with getNextStartedActivity before building the screen.
     */
    private Activity caller;

    @BeforeClass
    public static void startServer() throws Exception {
        // Runs once for the whole class, before setUp runs for any test.
        StubServer.start();
    }

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        TAppManager.initApp(app);
        // HttpDns takes its base domain from the app's manifest meta-data entry dns_basic_domain.
        HttpDns.init(app, MetaUtils.getStringMetaData(app, "dns_basic_domain"));
        // setup() takes the caller through create, start and resume, so it can start activities
        // for the routes.
        caller = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Polls at most 150 times, each time sleeping 20 ms and then draining the main looper, so work
     * that posts back to the main thread gets to run; the whole wait is about 3 seconds plus idle
     * time. The final assertTrue checks the condition once more, so a condition that turned true
     * on the last idle still passes, and a test fails here if it never does.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 150 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Routes to /openTSearchActivity with the caller and the scene, checks that the started Intent
     * targets TSearchActivity, and builds the screen from that same Intent so its extras, scene
     * included, reach it.
     */
    private TSearchActivity openSearch(String scene) {
        Map<String, Object> params = new HashMap<>();
        params.put("activity", caller);
        params.put("scene", scene);
        AndroidRouter.open("toon", "tsearchProvider", "/openTSearchActivity", params).call();
        Intent started = shadowOf(caller).getNextStartedActivity();
        assertEquals(TSearchActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(TSearchActivity.class, started).setup().get();
    }

    @Test
    public void cancelFoundByItsWordClosesTheSearchAskingTheCallerToClose() throws Exception {
        TSearchActivity screen = openSearch("scene_dynamic");
        // The view is found by its shown text; after the tap the screen must finish with RESULT_OK
        // and a needFinish extra of true for the caller.
        AppHost.tapText(screen, "取消");
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertTrue(shadowOf(screen).getResultIntent().getBooleanExtra("needFinish", false));
    }

    /**
     * Fires IME_ACTION_SEARCH straight on the EditText, as the keyboard's search key would, so the
     * screen's editor-action handling starts the query.
     */
    private static void search(Activity screen, String keyword) {
        EditText input = screen.findViewById(R.id.et_search);
        input.setText(keyword);
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /** The row at the position as the list shows it, bound by the list's own adapter. */
    private static View row(RecyclerView list, int position) {
        // Creates a fresh holder for the position's view type and binds it, instead of reading
        // laid-out children, so rows outside the visible window can be checked; the view returned
        // is not attached to the list.
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    @Test
    public void searchListsTheHitsByKindAndMoreOpensTheKindsPage() throws Exception {
        // Four cards hold the keyword and one does not; the screen shows three card rows, so the
        // fourth hit appears only on the kind's own page reached by "more".
        for (int i = 1; i <= 4; i++) {
            SearchEndpoints.putCard("c" + i, "张三" + i, "http://127.0.0.1:18080/card/c" + i);
        }
        SearchEndpoints.putCard("c9", "李四", "http://127.0.0.1:18080/card/c9");
        SearchEndpoints.putGroup("g1", "张三的读书会", 12, "读书", false);

        TSearchActivity screen = openSearch("scene_dynamic");
        search(screen, "张三");
        RecyclerView results = screen.findViewById(R.id.rv_search_result);
        // cards: label, three rows, "more", divider; groups: label, one row
        waitFor(() -> results.getAdapter() != null && results.getAdapter().getItemCount() == 8);
        // the list shows below the search bar: it has height and lays out its rows
        waitFor(() -> results.getHeight() > 0 && results.getChildCount() > 0);
        // The 8 items run: 0 card label, 1 to 3 card rows, 4 "more", 5 divider, 6 group label, 7
        // group row.
        assertEquals("名片", ((TextView) row(results, 0).findViewById(R.id.tv_category)).getText().toString());
        assertEquals("张三1", ((TextView) row(results, 1).findViewById(R.id.tv_name)).getText().toString());
        assertEquals("张三的读书会", ((TextView) row(results, 7).findViewById(R.id.tv_title)).getText().toString());

        // Position 4 is "more"; it must start TSearchDetailActivity, whose list then holds at
        // least the four matching cards.
        row(results, 4).performClick();
        Intent more = shadowOf(screen).getNextStartedActivity();
        assertEquals(TSearchDetailActivity.class.getName(), more.getComponent().getClassName());
        TSearchDetailActivity detail = Robolectric.buildActivity(TSearchDetailActivity.class, more).setup().get();
        RecyclerView all = detail.findViewById(R.id.id_content_view);
        waitFor(() -> all.getAdapter() != null && all.getAdapter().getItemCount() >= 4);
    }

    @Test
    public void anEmptyQuerySearchesNothing() throws Exception {
        TSearchActivity screen = openSearch("scene_dynamic");
        // Counts the requests the search endpoint has had so far, so the check below shows the
        // empty search sent none.
        int before = SearchEndpoints.searches();
        search(screen, "");
        // A fixed pause and one idle instead of waitFor, since the expected outcome is that
        // nothing happens; a null adapter shows the result list was never filled.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(before, SearchEndpoints.searches());
        assertNull(((RecyclerView) screen.findViewById(R.id.rv_search_result)).getAdapter());
    }

    @Test
    public void groupSearchFindsTheGroups() throws Exception {
        // Seeds a group whose tag holds the keyword; this route gets only the caller, with no
        // scene.
        SearchEndpoints.putGroup("g7", "摄影爱好者", 30, "摄影", false);
        Map<String, Object> params = new HashMap<>();
        params.put("activity", caller);
        AndroidRouter.open("toon", "tsearchProvider", "/openTGroupSearch", params).call();
        Intent started = shadowOf(caller).getNextStartedActivity();
        assertEquals(TGroupSearchActivity.class.getName(), started.getComponent().getClassName());
        TGroupSearchActivity screen = Robolectric.buildActivity(TGroupSearchActivity.class, started).setup().get();
        search(screen, "摄影");
        RecyclerView results = screen.findViewById(R.id.id_content_view);
        // Only a non-empty list is required here, not an exact count.
        waitFor(() -> results.getAdapter() != null && results.getAdapter().getItemCount() > 0);
    }

    @Test
    public void recommendedGroupSearchShowsTheHotGroups() throws Exception {
        // Only this group is seeded with true as the last argument, and the hot-group list below
        // must hold exactly one entry, this group.
        SearchEndpoints.putGroup("g8", "城市跑团", 88, "跑步", true);
        // Opened with scene_my, the screen fills rv_recommend with three entries without any
        // search; row 1 must be the 群组 entry, and clicking it opens THotGroupSearchActivity.
        TSearchActivity screen = openSearch("scene_my");
        RecyclerView recommend = screen.findViewById(R.id.rv_recommend);
        waitFor(() -> recommend.getAdapter() != null && recommend.getAdapter().getItemCount() == 3);
        View groups = row(recommend, 1);
        assertEquals("群组", ((TextView) groups.findViewById(R.id.tv_recommend_search)).getText().toString());
        groups.performClick();

        Intent started = shadowOf(screen).getNextStartedActivity();
        assertEquals(THotGroupSearchActivity.class.getName(), started.getComponent().getClassName());
        THotGroupSearchActivity hot = Robolectric.buildActivity(THotGroupSearchActivity.class, started).setup().get();
        RecyclerView hotGroups = hot.findViewById(R.id.rv_hot_group);
        waitFor(() -> hotGroups.getAdapter() != null && hotGroups.getAdapter().getItemCount() == 1);
        assertEquals("城市跑团", ((TextView) row(hotGroups, 0).findViewById(R.id.tv_hot_group)).getText().toString());
    }

    @Test
    public void groupPostSearchFindsOnlyThatGroupsPosts() throws Exception {
        // Two groups each get a post holding the keyword; searching with groupId f1 must list
        // exactly one post, the f1 one.
        SearchEndpoints.putGroupPost("f1", "p1", "周末摄影活动", "本周六在公园集合");
        SearchEndpoints.putGroupPost("f2", "p2", "摄影器材转让", "九成新");
        Map<String, Object> params = new HashMap<>();
        params.put("activity", caller);
        params.put("groupId", "f1");
        AndroidRouter.open("toon", "tsearchProvider", "/openTGroupPostSearch", params).call();
        Intent started = shadowOf(caller).getNextStartedActivity();
        assertEquals(TGroupPostSearchActivity.class.getName(), started.getComponent().getClassName());
        TGroupPostSearchActivity screen = Robolectric.buildActivity(TGroupPostSearchActivity.class, started).setup().get();
        search(screen, "摄影");
        RecyclerView results = screen.findViewById(R.id.id_content_view);
        waitFor(() -> results.getAdapter() != null && results.getAdapter().getItemCount() == 1);
        assertEquals("周末摄影活动", ((TextView) row(results, 0).findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void aGroupChatsLoggedMessageIsListedWithTheGroupsName() throws Exception {
        // The IM context and a chat database for user u-bob are set up before any group or message
        // is written.
        Application app = RuntimeEnvironment.getApplication();
        IMContextUtils.initApp(app);
        ChatDBManager.initDbManger(app, "u-bob");
        TNPGroupChat group = new TNPGroupChat();
        group.setGroupTmail("g-read@tmail.example");
        group.setGroupChatName("读书群");
        // The logged message carries only the group's address; the result's title must come from
        // this group record's chat name.
        DataProvider.addGroupInfo(Collections.singletonList(group));
        new FullTextSearchModel().insertOrReplaceMessage("m-read", "1", "g-read@tmail.example", "bob@tmail.example", "2", "bookclub tonight");

        List<String> hits = new ArrayList<>();
        // doSearchTChatLog answers an Observable; the subscriber records the first log's message
        // id and title, and waitFor idles the looper until it has run.
        new TSearchModel(app).doSearchTChatLog("bookclub", null).subscribe(logs -> hits.add(logs.get(0).getMsgId() + " " + logs.get(0).getTitleName()));
        waitFor(() -> !hits.isEmpty());
        assertEquals("m-read 读书群", hits.get(0));
    }

    /**
     * Sends one touch at (10,10) with the current uptime as both down and event time, then idles
     * the main looper so handlers posted by the touch run before the next press.
     */
    private static void press(View button, int action) {
        long now = SystemClock.uptimeMillis();
        button.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void voiceInputHearsNothingUntilGivenWordsThenOpensTheSearch() throws Exception {
        // Permissions are granted up front, yet the dialog still starts a permission request as it
        // opens, which the assertion below takes off the started-activity queue.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        TSearchActivity screen = openSearch("scene_dynamic");
        Map<String, Object> params = new HashMap<>();
        params.put("activity", screen);
        params.put("scene", "scene_dynamic");
        AndroidRouter.open("toon", "tsearchProvider", "/showVoiceDialog", params).call();
        // The microphone permission is asked for as the dialog opens.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(screen).getNextStartedActivity().getAction());
        PopupWindow dialog = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View talk = dialog.getContentView().findViewById(R.id.rl_start_speech);
        TextView state = dialog.getContentView().findViewById(R.id.tv_state);

        // A press and release with no words given leaves the ui_speech_can_not_recognize_try_again
        // text in the state view and starts no activity.
        press(talk, MotionEvent.ACTION_DOWN);
        press(talk, MotionEvent.ACTION_UP);
        assertEquals(screen.getString(R.string.ui_speech_can_not_recognize_try_again), state.getText().toString());
        assertNull(shadowOf(screen).getNextStartedActivity());

        // Once SpeechRecognizer.hear has been given words, the next press and release must open a
        // new TSearchActivity with the same scene and those words already in its search box.
        SpeechRecognizer.hear("张三");
        press(talk, MotionEvent.ACTION_DOWN);
        press(talk, MotionEvent.ACTION_UP);
        Intent started = shadowOf(screen).getNextStartedActivity();
        assertEquals(TSearchActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("scene_dynamic", started.getStringExtra("scene"));
        TSearchActivity heard = Robolectric.buildActivity(TSearchActivity.class, started).setup().get();
        assertEquals("张三", ((EditText) heard.findViewById(R.id.et_search)).getText().toString());
    }
}
