/*
 * Drives forum screens and routes under Robolectric against StubServer and checks what a user
 * would see: a member's sign-in on the talent list, the discovery page's category tabs and join
 * button, the forum chooser a share route opens, and the share panel of a topic on the main page.
 * Each test first sets up server state through helpers from ForumServerJobsTest and
 * ForumTopicsTest, switching the signed-in user with signIn as the scenario needs. It then opens a
 * screen from a blank caller activity and polls with waitUntil until the expected text or server
 * record appears. The tab, row and sharePanel helpers find views in the live view tree.
 */
package com.syvero.forum;

import static com.syvero.forum.ForumTopicsTest.showsText;
import static com.syvero.forum.ForumTopicsTest.started;
import static com.syvero.forum.ForumServerJobsTest.await;
import static com.syvero.forum.ForumServerJobsTest.callRoute;
import static com.syvero.forum.ForumServerJobsTest.create;
import static com.syvero.forum.ForumServerJobsTest.signIn;
import static com.syvero.forum.ForumServerJobsTest.waitUntil;
import static com.syvero.forum.ForumServerJobsTest.startAs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.solbeto.router.AndroidRouter;
import com.syvero.content.business.router.share.bean.ShareContentBean;
import com.syvero.forum.bean.GroupContentInput;
import com.syvero.forum.bean.SignInInput;
import com.syvero.forum.bean.TNPCreateGroupInputForm;
import com.syvero.forum.model.ForumMainChangeModel;
import com.syvero.forum.model.GroupModel;
import com.syvero.forum.service.TNPForumService;
import com.syvero.forum.view.ForumTalentListActivity;
import com.syvero.phoenix.AppHost;
import com.syvero.tuser.common.utils.UserSharedPreferenceUtils;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicReference;

import stubserver.ForumEndpoints;
import stubserver.StubServer;

/**
 * A forum's talents and sign-ins, discovery and the forum chooser of a share, each from its screen
 * or route against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class ForumTalentsDiscoveryTest {

    /**
     * A blank activity that routes start screens from; started(caller) then builds the screen from
     * the Intent it recorded.
     */
    private Activity caller;

    @BeforeClass
    public static void startServer() throws Exception {
        // Runs once before any test of the class, so every test's route and model calls reach a
        // running server.
        StubServer.start();
    }

    @Before
    public void setUp() {
        // Every test starts as user 16461; signIn later switches to the member 16462 and back.
        startAs("16461");
        // setup() takes the activity through create, start and resume, so it can start the routed
        // screens.
        caller = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void aMembersSignInShowsInTheTalentList() throws Exception {
        // The forum is created by 16461, the user setUp started as.
        String feedId = create("茶话会16", "0");
        // The join and the sign-in below must be the member's, so the member signs in first.
        signIn("16462");
        HashMap<String, Object> apply = new HashMap<>();
        apply.put("feedId", feedId);
        apply.put("cardFeedId", "16462");
        apply.put("cardName", "小周");
        apply.put("cardUserId", "16462");
        // The join route must report 0 before the sign-in, which is made as a member of the forum.
        assertEquals(Integer.valueOf(0), callRoute("/applyJoinGroup", apply, new AtomicReference<>()));
        // the forum main page's sign-in request
        SignInInput input = new SignInInput();
        input.setGroupFeedId(feedId);
        input.setFeedId("16462");
        // await blocks on the model's request and returns its result, which must also be 0.
        assertEquals(Integer.valueOf(0), await(new ForumMainChangeModel().signIn(input)));

        // The creator views the talent list.
        signIn("16461");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ForumTalentListActivity.class);
        intent.putExtra("name", "老王");
        intent.putExtra("mfeedid", "16461");
        intent.putExtra("forumid", feedId);
        ForumTalentListActivity talents = Robolectric.buildActivity(ForumTalentListActivity.class, intent).setup().get();
        // opened on the talent tab: no one has posted yet
        View empty = talents.findViewById(R.id.tev_empty_data);
        // waitUntil polls for up to 20 s, so the list may load asynchronously.
        assertTrue(waitUntil(() -> showsText(empty, "暂无达人")));
        // The sign-in ranking is a second tab, reached by tapping its label.
        AppHost.tapText(talents, "签到榜");
        View list = talents.findViewById(R.id.ranklist);
        // Both texts must show: the member's name, and a one-day count from the single sign-in
        // above.
        assertTrue(waitUntil(() -> showsText(list, "小周") && showsText(list, "签到1天")));
    }

    @Test
    public void discoveryListsTheForumsOfACategoryToJoin() throws Exception {
        // The category and the banner are registered before the forum exists, so discovery has a
        // tab and a banner to show.
        ForumEndpoints.putCategory("46", "徒步46");
        ForumEndpoints.putBanner(StubServer.url("/forum/banner46.png"), "");
        TNPCreateGroupInputForm form = new TNPCreateGroupInputForm();
        form.setCardFeedId("16461");
        form.setName("远足社16");
        form.setEnrollType("0");
        // The category id and its name joined by @, matching the category registered above.
        form.setBbsType("46@徒步46");
        AtomicReference<String> feedId = new AtomicReference<>();
        // The new forum arrives as the second element of the emitted pair; the AtomicReference
        // hands its feedId to the polling thread.
        TNPForumService.createGroup(form).subscribe(pair -> feedId.set(pair.second.getFeedId()));
        assertTrue(waitUntil(() -> feedId.get() != null));

        // Discovery is browsed by the member, who has not joined yet.
        signIn("16462");
        HashMap<String, Object> params = new HashMap<>();
        params.put("activity", caller);
        params.put("pageIndex", 0);
        AndroidRouter.open("toon", "forumProvider", "/toForumRelationActivity", params).call();
        Activity relation = started(caller);
        TabLayout tabs = relation.findViewById(R.id.tabs);
        // The tabs come from the server asynchronously, so the category's tab is polled for before
        // it is selected.
        assertTrue(waitUntil(() -> tab(tabs, "徒步46") != null));
        assertTrue(waitUntil(() -> relation.findViewById(R.id.bannerViewPager).getVisibility() == View.VISIBLE));
        tab(tabs, "徒步46").select();
        View page = relation.findViewById(R.id.vp_list);
        assertTrue(waitUntil(() -> showsText(page, "远足社16")));
        // row finds the list row that shows the forum's name, and the join button inside it.
        row(page, "远足社16", R.id.joinforumtext).performClick();
        // The join is checked on the server: it must record permission 3 for the member on this
        // forum.
        assertTrue(waitUntil(() -> ForumEndpoints.permission(feedId.get(), "16462") == 3));
    }

    @Test
    public void theShareRouteOffersMyForums() throws Exception {
        // The forum is made through synced, so the chooser, which lists the user's forums, can
        // show it.
        String feedId = ForumServerJobsTest.synced("诗社16", "1");
        ShareContentBean share = new ShareContentBean();
        share.setShareTitle("春日诗会");
        share.setShareContent("周日湖边");
        HashMap<String, Object> params = new HashMap<>();
        params.put("activity", caller);
        // The bean's title is expected again in the confirmation dialog.
        params.put("bean", share);
        AndroidRouter.open("toon", "forumProvider", "/JumpToSelectForumActivity", params).call();
        Activity select = started(caller);
        RecyclerView list = select.findViewById(R.id.recycleview);
        assertTrue(waitUntil(() -> showsText(list, "诗社16")));
        // An id of 0 makes row return the row itself rather than a view inside it.
        row(list, "诗社16", 0).performClick();
        // The dialog is read straight after the tap, with no polling.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog != null && dialog.isShowing());
        // The dialog must name the chosen forum, the shared title and the 分享 action.
        assertTrue(showsText(dialog.getWindow().getDecorView(), "诗社16"));
        assertTrue(showsText(dialog.getWindow().getDecorView(), "春日诗会"));
        assertTrue(showsText(dialog.getWindow().getDecorView(), "分享"));
    }

    @Test
    public void aTopicSharedFromTheMainPageOpensTheSharePanel() throws Exception {
        String feedId = create("读书角16", "1");
        GroupContentInput topic = new GroupContentInput();
        topic.setGroupFeedId(feedId);
        topic.setFeedId("16461");
        topic.setTitle("周末读书");
        // The topic's detail holds one block, of type 5.
        topic.setDetailContent(Collections.singletonList(Collections.singletonMap("type", 5)));
        assertEquals(Integer.valueOf(0), await(new GroupModel().addGroupContent(topic)));
        Activity main = ForumTopicsTest.openMainPage(caller, feedId);
        View page = main.getWindow().getDecorView();
        assertTrue(waitUntil(() -> showsText(page, "周末读书")));
        // a tap after the user's pause: the app's taps share one 0.7 s throttle on the wall clock (ClickDelayUtil)
        AppHost.pauseBeforeTap();
        row(page, "周末读书", R.id.trends_footer_share_parent).performClick();
        // the panel opens once the server has answered the topic's share content
        assertTrue(ForumTopicsTest.waitUntil(() -> sharePanel() != null));
    }

    /**
     * Returns the grid only while the latest dialog is showing and the grid's adapter has at least
     * one item, otherwise null, so it can serve as a waitUntil condition.
     */
    private static AdapterView<?> sharePanel() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // five channels or more show in the grid
        AdapterView<?> items = dialog == null || !dialog.isShowing() ? null
                : dialog.findViewById(com.syvero.tshare.R.id.share_view_gridview);
        return items != null && items.getAdapter() != null && items.getAdapter().getCount() > 0 ? items : null;
    }

    /**
     * Returns the first tab whose label equals the text exactly, or null if none does;
     * contentEquals compares the label as a CharSequence, and tabs without text are skipped.
     */
    private static TabLayout.Tab tab(TabLayout tabs, String text) {
        for (int i = 0; i < tabs.getTabCount(); i++) {
            if (tabs.getTabAt(i).getText() != null && text.contentEquals(tabs.getTabAt(i).getText())) {
                return tabs.getTabAt(i);
            }
        }
        return null;
    }

    /** The row of a list in the tree that shows the text, or the view of that id in it. */
    private static View row(View view, String text, int id) {
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View child = ((ViewGroup) view).getChildAt(i);
            View found = view instanceof RecyclerView && showsText(child, text)
                    ? (id == 0 ? child : child.findViewById(id)) : row(child, text, id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
