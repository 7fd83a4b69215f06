/*
 * Opens the forum's "mine" screens through router calls and Robolectric activities, after creating
 * forums, topics and comments on the server, and checks the texts those screens show. signedIn
 * prepares app utilities, signs the card in, opens the content database for that user, and returns
 * a bare activity that serves as the caller of routes. After a route starts a screen, started
 * idles the main looper, takes the intent the caller started for a result, and builds that
 * activity from it. texts lays the screen out at a phone's size and gathers every shown TextView's
 * text; tests poll it with ForumTopicsTest.waitUntil.
 */
package com.syvero.forum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.solbeto.router.AndroidRouter;
import com.syvero.content.business.app.AppContextUtils;
import com.syvero.content.business.bean.AuthorBean;
import com.syvero.content.business.db.DBManager;
import com.syvero.content.business.dependencies.bean.TNPFeed;
import com.syvero.forum.bean.GroupContentInput;
import com.syvero.forum.content.detail.ForumContentDetailCommentModel;
import com.syvero.forum.content.lib.content.comment.bean.ContentCommentBean;
import com.syvero.forum.model.GroupModel;
import com.syvero.forum.view.CreateForumActivity;
import com.syvero.forum.view.ForumRelationActivity;
import com.syvero.phoenix.AppHost;
import com.syvero.tutils.TAppManager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import stubserver.ForumEndpoints;
import stubserver.StubServer;

/**
 * What the user made, on the forum's "mine" screens: my topics, my comments, my created forums.
 */
@RunWith(RobolectricTestRunner.class)
public class ForumMineTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start();
    }

    private Activity signedIn(String userId) {
        Application app = RuntimeEnvironment.getApplication();
        TAppManager.initApp(app);
        AppContextUtils.initApp(app);
        ForumServerJobsTest.signIn(userId);
        // Opens the database for the same id that was just signed in.
        DBManager.getInstance().initDB(app, userId);
        // A plain activity taken through its lifecycle, used only as the context and the starter
        // for route calls.
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void myTopicsListTheTopicIPosted() throws Exception {
        Activity caller = signedIn("16301");
        String feedId = ForumServerJobsTest.create("诗社16", "1");
        // The topic goes to the server through the forum's service; the screen must then fetch it.
        post(feedId, "16301", "春日诗会");
        // from my forums, by a tap on the word 我的话题
        openRelation(caller, 1);
        Activity relation = ForumTopicsTest.started(caller);
        assertTrue(ForumTopicsTest.waitUntil(() -> AppHost.visibleTexts(relation).contains("我的话题")));
        AppHost.tapText(relation, "我的话题");
        Activity mine = ForumTopicsTest.started(relation);
        assertTrue(ForumTopicsTest.waitUntil(() -> texts(mine).contains("春日诗会")));
    }

    @Test
    public void myCommentsListTheCommentIWrote() throws Exception {
        Activity caller = signedIn("16302");
        String feedId = ForumServerJobsTest.create("棋友社16", "1");
        // post returns the topic's content id, which the comment uses as both its content id and
        // its rss id.
        String contentId = post(feedId, "16302", "周日对弈");
        ContentCommentBean comment = new ContentCommentBean();
        comment.setContentId(contentId);
        comment.setRssId(contentId);
        comment.setContent("我来执黑");
        comment.setAuthor(new AuthorBean("16302", "小周", "", ""));
        // await yields the request's code, which must be 0.
        assertEquals(Integer.valueOf(0), ForumServerJobsTest.await(new ForumContentDetailCommentModel().requestAddComment(comment)));
        Activity mine = openMine(caller, "/openMyCommentActivity");
        assertTrue(ForumTopicsTest.waitUntil(() -> texts(mine).contains("我来执黑")));
    }

    @Test
    public void myCreatedForumsListTheForumICreated() throws Exception {
        Activity caller = signedIn("16303");
        String feedId = ForumServerJobsTest.synced("钓鱼社16", "1");
        HashMap<String, Object> params = new HashMap<>();
        params.put("context", caller);
        params.put("formType", "fromTypeLayout");
        params.put("cardFeedId", "16303");
        // The route starts the screen from the caller; started then builds it from the caller's
        // next started intent.
        AndroidRouter.open("toon", "forumProvider", "/openMyCreatedForumActivity", params).call();
        Activity mine = started(caller);
        assertTrue(ForumTopicsTest.waitUntil(() -> texts(mine).contains("钓鱼社16")));
    }

    @Test
    public void myForumsShowUnderTheirTitleBar() throws Exception {
        Activity caller = signedIn("16304");
        ForumServerJobsTest.synced("集邮社16", "1");
        openRelation(caller, 1);
        Activity relation = ForumTopicsTest.started(caller);
        assertTrue(ForumTopicsTest.waitUntil(() -> texts(relation).contains("集邮社16")));
        // the tabs and the list under the title bar take room on the screen
        assertTrue(relation.findViewById(R.id.forum_relation_btn_discovery).getHeight() > 0);
        assertTrue(relation.findViewById(R.id.forum_relation_btn_myforum).getHeight() > 0);
        assertTrue(relation.findViewById(R.id.forumlist).getHeight() > 0);
    }

    @Test
    public void aForumCreatedFromMyForumsIsListedThere() throws Exception {
        Activity caller = signedIn("16305");
        ForumEndpoints.putCategory("45", "园艺45");
        // as appui's 群组 entry opens it: at the discovery tab
        openRelation(caller, 0);
        // Runs the work queued on the main looper so the route's start is recorded before the
        // intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        // Keeps the controller, not just the activity, so the screen can be destroyed at the end.
        ActivityController<ForumRelationActivity> relation = Robolectric.buildActivity(ForumRelationActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup();
        assertTrue(ForumTopicsTest.waitUntil(() -> ForumTopicsTest.showsText(relation.get().getWindow().getDecorView(), "园艺45")));
        // 创建小组 shows its line of words under the page
        TextView create = relation.get().findViewById(R.id.btn_create);
        // The button must be at least one line of text tall.
        assertTrue(create.getHeight() >= create.getLineHeight());
        create.performClick();
        // The create button starts its form for a result; the form is built from that intent.
        Intent asked = shadowOf(relation.get()).getNextStartedActivityForResult().intent;
        ActivityController<CreateForumActivity> screen = Robolectric.buildActivity(CreateForumActivity.class, asked).setup();
        CreateForumActivity form = screen.get();
        ForumSettingsJobsTest.takeAvatar(form);
        EditText name = form.findViewById(R.id.et_forum_name);
        assertEquals("请输入小组名称", name.getHint().toString());
        name.setText("园艺社16");
        ((EditText) form.findViewById(R.id.et_forum_subtitle)).setText("种花养草");
        ViewGroup labels = form.findViewById(R.id.layout_category);
        // Categories load asynchronously, so the label is polled for before it is tapped.
        assertTrue(ForumTopicsTest.waitUntil(() -> ForumMoreJobsTest.label(labels, "园艺45") != null));
        ForumMoreJobsTest.label(labels, "园艺45").performClick();
        // tapUntil keeps tapping the header's right button until the form is finishing.
        assertTrue(ForumServerJobsTest.tapUntil(form.getHeader().getRightButton(), form::isFinishing));
        // The new forum's feed id comes back in the result intent under "forumId".
        String feedId = shadowOf(form).getResultIntent().getStringExtra("forumId");
        screen.destroy();

        // once the forum's increment has kept it, the 我的小组 tab lists it
        assertTrue(ForumTopicsTest.waitUntil(() -> ForumServerJobsTest.inMyForums("16305", feedId)));
        relation.get().findViewById(R.id.forum_relation_btn_myforum).performClick();
        assertTrue(ForumTopicsTest.waitUntil(() -> texts(relation.get()).contains("园艺社16")));
        relation.destroy();
    }

    @Test
    public void myReplyNamesTheCardItAnswers() throws Exception {
        Activity caller = signedIn("16306");
        String feedId = ForumServerJobsTest.create("书法社16", "1");
        String contentId = post(feedId, "16306", "周末临帖");
        TNPFeed answered = new TNPFeed();
        answered.setFeedId("16307");
        answered.setTitle("小吴");
        HashMap<String, Object> params = new HashMap<>();
        params.put("feed", answered);
        // Stores a feed for the answered card 16307, titled 小吴, before the reply is written.
        AndroidRouter.open("toon", "feedProvider", "/addOrUpdateFeed", params).call();
        ContentCommentBean comment = new ContentCommentBean();
        comment.setContentId(contentId);
        comment.setRssId(contentId);
        comment.setContent("一起来");
        comment.setAuthor(new AuthorBean("16306", "小郑", "", ""));
        comment.setToAuthor(new AuthorBean("16307", "小吴", "", ""));
        assertEquals(Integer.valueOf(0), ForumServerJobsTest.await(new ForumContentDetailCommentModel().requestAddComment(comment)));
        Activity mine = openMine(caller, "/openMyCommentActivity");
        // The expected line puts the answered card's title, 小吴, before the comment text.
        assertTrue(ForumTopicsTest.waitUntil(() -> texts(mine).contains("回复小吴：一起来")));
    }

    /** Opens my forums at the given tab (0 discovery, 1 my forums) by its route. */
    private static void openRelation(Activity caller, int pageIndex) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("activity", caller);
        params.put("pageIndex", pageIndex);
        // The route takes the caller activity and the tab index, and gives no answer.
        AndroidRouter.open("toon", "forumProvider", "/toForumRelationActivity", params).call();
    }

    /** A topic of the card in the forum, through the forum's service; its contentId. */
    static String post(String groupFeedId, String cardFeedId, String title) throws Exception {
        GroupContentInput input = new GroupContentInput();
        input.setGroupFeedId(groupFeedId);
        input.setFeedId(cardFeedId);
        input.setTitle(title);
        List<Object> blocks = new ArrayList<>();
        // The topic's body is one text block: the title followed by a fixed suffix.
        blocks.add(Collections.singletonMap("text", title + "，欢迎参加"));
        input.setDetailContent(blocks);
        assertEquals(Integer.valueOf(0), ForumServerJobsTest.await(new GroupModel().addGroupContent(input)));
        // Takes the last topic id the server holds for the forum, so the call relies on this post
        // being the latest one there; an empty list throws.
        List<String> ids = stubserver.ForumEndpoints.topicIds(groupFeedId);
        return ids.get(ids.size() - 1);
    }

    /** One of the forum content's "mine" screens, opened by its route. */
    private static Activity openMine(Activity caller, String path) throws Exception {
        HashMap<String, Object> params = new HashMap<>();
        params.put("activity", caller);
        // Passes requestCode 1, and started then reads the screen from the caller's next activity
        // started for a result.
        params.put("requestCode", 1);
        AndroidRouter.open("toon", "forumContentProvider", path, params).call();
        return started(caller);
    }

    private static Activity started(Activity from) throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        // If nothing was started for a result, this throws NullPointerException; the class is
        // loaded by the component's name so any screen type can be built.
        Intent intent = shadowOf(from).getNextStartedActivityForResult().intent;
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The texts the screen shows, laid out at a phone's size. */
    private static String texts(Activity activity) {
        View root = activity.getWindow().getDecorView();
        // Measures and lays out the decor view at exactly 1080 by 1920, so visibility and sizes
        // reflect a real pass.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        StringBuilder out = new StringBuilder();
        collect(root, out);
        // One text per line; the tests match with contains, so part of a line is enough.
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        // isShown is false when the view or any ancestor is not visible, so hidden texts are left
        // out even though their subtrees are still walked.
        if (view instanceof TextView && view.isShown()) {
            out.append(((TextView) view).getText()).append('\n');
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collect(((ViewGroup) view).getChildAt(i), out);
        }
    }
}
