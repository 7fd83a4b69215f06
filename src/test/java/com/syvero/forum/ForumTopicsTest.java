package com.syvero.forum;

import static com.syvero.forum.ForumServerJobsTest.startAs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.solbeto.router.AndroidRouter;
import com.syvero.content.business.oldeditor.RichEditActivity;
import com.syvero.content.business.view.base.BaseTitleActivity;
import com.syvero.content.business.view.picbrowser.PicBrowserActivity;
import com.syvero.content.topline.common.widget.input.TopLineCommentEdtActivity;
import com.syvero.forum.content.bean.ToonTrends;
import com.syvero.forum.content.bean.TrendsHomePageListItem;
import com.syvero.forum.content.content.bean.AddTypeItemInput;
import com.syvero.forum.content.content.bean.AddTypeItemOutput;
import com.syvero.forum.content.content.model.TopicTypeAddModel;
import com.syvero.forum.content.content.view.GroupTopicListView;
import com.syvero.forum.content.content.view.TopicTypeAddActivity;
import com.syvero.forum.content.content.view.TopicTypeManageActivity;
import com.syvero.forum.view.CreateForumActivity;
import com.syvero.phoenix.AppHost;
import com.syvero.tcontactcommon.base.RxBus;
import com.syvero.toongine.adapter.ToongineActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;

import rx.Subscription;
import stubserver.ForumEndpoints;
import stubserver.StubServer;

/**
 * A forum's topics against the stand-in server, each job from its screen or route: the main page
 * with its topics, posting a topic, its detail, topic types.
 */
@RunWith(RobolectricTestRunner.class)
public class ForumTopicsTest {

    /** Each test's own user: the app lets a user create at most 6 forums. */
    private static int users;
    private String user;
    private Activity caller;

    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start();
    }

    @Before
    public void setUp() {
        user = String.valueOf(16110 + ++users);
        startAs(user);
        caller = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void aForumsTopicsShowOnItsMainPage() throws Exception {
        String feedId = createOnScreen("品茗会16");
        Activity main = openMainPage(caller, feedId);
        assertTrue(waitUntil(() -> showsText(main.getWindow().getDecorView(), "创建了小组“品茗会16”")));
        // a new forum's level
        assertTrue(showsText(main.getWindow().getDecorView(), "Lv1"));
    }

    @Test
    public void theForumRoutesOpenItsMainPage() throws Exception {
        String feedId = ForumServerJobsTest.create("棋友会16", "1");
        HashMap<String, Object> params = new HashMap<>();
        params.put("activity", caller);
        params.put("forumId", feedId);
        params.put("groupNo", "");
        AndroidRouter.open("toon", "forum", "/forumMain", params).call();
        Activity main = started(caller);
        assertTrue(waitUntil(() -> showsText(main.getWindow().getDecorView(), "棋友会16")));

        params = new HashMap<>();
        params.put("activity", caller);
        params.put("params", "forumId=" + feedId + "&from=qr");
        AndroidRouter.open("toon", "forum", "/qrForumMain", params).call();
        Activity scanned = started(caller);
        assertTrue(waitUntil(() -> showsText(scanned.getWindow().getDecorView(), "棋友会16")));
    }

    @Test
    public void anActivityAmongAForumsTopicsOpensItsPageOnATap() throws Exception {
        String feedId = ForumServerJobsTest.create("登山社16", "1");
        Activity main = openMainPage(caller, feedId);
        assertTrue(waitUntil(() -> showsText(main.getWindow().getDecorView(), "登山社16")));
        GroupTopicListView topics = find(main.getWindow().getDecorView(), GroupTopicListView.class);
        // an activity row (show type 2) as the list shows one, with the link of its page
        JsonObject trends = new JsonObject();
        trends.addProperty("showType", 2);
        trends.addProperty("linkUrl", "http://127.0.0.1:18080/forum/activity.html");
        trends.addProperty("rssContent", "{\"title\":{\"value\":\"秋季登山\"}}");
        TrendsHomePageListItem item = new TrendsHomePageListItem();
        item.setTrends(new Gson().fromJson(trends, ToonTrends.class));
        topics.updateList(new ArrayList<>(Collections.singletonList(item)), false);
        RecyclerView list = topics.getRecyclerview();
        assertTrue(waitUntil(() -> showsText(list, "秋季登山")));

        tap(list.getChildAt(list.getChildCount() - 1));
        shadowOf(Looper.getMainLooper()).idle();
        // the link's page opens in the web app screen
        assertEquals(ToongineActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aTopicOpensItsDetailWithItsText() throws Exception {
        String feedId = createOnScreen("花友会16");
        Activity detail = openDetail(feedId);
        assertTrue(waitUntil(() -> showsText(detail.getWindow().getDecorView(), "创建了小组“花友会16”")));
    }

    @Test
    public void aTopicWrittenInTheEditorIsListedOnTheMainPage() throws Exception {
        String feedId = ForumServerJobsTest.create("单车会16", "1");
        Activity main = openMainPage(caller, feedId);

        writeTopic(main, feedId, null, "周末骑行");
        assertTrue(waitUntil(() -> ForumEndpoints.topicIds(feedId).size() == 1));
        assertTrue(waitUntil(() -> showsText(main.getWindow().getDecorView(), "周末骑行")));
    }

    @Test
    public void aTopicTypesPageListsItsTopicsOnly() throws Exception {
        String feedId = ForumServerJobsTest.create("骑友会16", "1");
        // a type, as the type manager's add screen adds it, and a topic written in it
        AddTypeItemInput type = new AddTypeItemInput();
        type.setFeedId(user);
        type.setGroupFeedId(feedId);
        type.setClassifyName("路线");
        AtomicReference<AddTypeItemOutput> added = new AtomicReference<>();
        new TopicTypeAddModel().requestAddTypeItem(type).subscribe(added::set);
        assertTrue(waitUntil(() -> added.get() != null));
        String classifyId = String.valueOf(added.get().getClassifyId());
        writeTopic(caller, feedId, classifyId, "环湖路线");
        assertTrue(waitUntil(() -> ForumEndpoints.topicIds(feedId).size() == 1));
        ForumMineTest.post(feedId, user, "闲聊");

        // as the topic list's type tag and the type manager open it
        HashMap<String, Object> params = new HashMap<>();
        params.put("activity", caller);
        params.put("sourceChannel", 0);
        params.put("feedId", user);
        params.put("groupFeedId", feedId);
        params.put("groupIdentity", "0");
        params.put("groupTypeName", "路线");
        params.put("groupTypeId", classifyId);
        AndroidRouter.open("toon", "forumContentProvider", "/openGroupTopicTypeActivity", params).call();
        Activity page = started(caller);
        assertTrue(waitUntil(() -> showsText(page.getWindow().getDecorView(), "环湖路线")));
        assertFalse(showsText(page.getWindow().getDecorView(), "闲聊"));
    }

    @Test
    public void aTopicPostedWithAPictureListsItAndOpensByATapOnIt() throws Exception {
        String feedId = ForumServerJobsTest.create("摄友会16", "1");
        Activity main = openMainPage(caller, feedId);
        RichEditActivity editor = openEditor(main, feedId, null);
        // the editor puts the cursor in the title a moment after it opens
        assertTrue(waitUntil(() -> editor.findViewById(R.id.tv_title).hasFocus()));
        type(editor, R.id.tv_title, "湖边日落");
        type(editor, R.id.ed_content, "傍晚的湖边");
        // the picture button of the text's tool bar (a finger in the text shows it), its 拍照, and the camera's photo
        AppHost.tap(editor.findViewById(R.id.ed_content));
        assertTrue(waitUntil(() -> editor.findViewById(R.id.ll_tool_bar).getHeight() > 0));
        AppHost.pauseBeforeTap();
        AppHost.tap(editor.getWindow().getDecorView().findViewWithTag(RichEditActivity.TAG_IMAGE));
        assertTrue(waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        Dialog choices = ShadowDialog.getLatestDialog();
        AppHost.tap(AppHost.shown(choices.getWindow().getDecorView(), "拍照"));
        assertTrue(waitUntil(() -> !choices.isShowing()));
        ForumSettingsJobsTest.photograph(editor);
        assertTrue(waitUntil(() -> editor.getMediaTypeCount(1) == 1));
        tap(withText(editor.getWindow().getDecorView(), "发表"));
        assertTrue(waitUntil(() -> showsText(main.getWindow().getDecorView(), "湖边日落")));

        // the row shows the picture; a tap on it opens the topic
        View picture = main.findViewById(R.id.forum_showtype_circle_img);
        assertTrue(waitUntil(() -> picture.isShown() && picture.getHeight() > 0));
        // the user scrolls the list up to the picture
        RecyclerView list = null;
        for (View v = picture; list == null; v = (View) v.getParent()) {
            list = v instanceof RecyclerView ? (RecyclerView) v : null;
        }
        layOutInWindow(list);
        for (int i = 0; i < 40 && centreY(picture) > picture.getRootView().getHeight() / 2; i++) {
            list.scrollBy(0, 20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        AppHost.pauseBeforeTap();
        AppHost.tap(picture);
        Activity detail = started(main);
        assertTrue(waitUntil(() -> showsText(detail.getWindow().getDecorView(), "傍晚的湖边")));

        // the detail's first screen shows the title, the text and the picture at the stored block's size
        RecyclerView rows = detail.findViewById(R.id.id_content_view);
        layOutInWindow(rows);
        int bottom = top(rows) + rows.getHeight();
        View photo = rows.findViewById(R.id.content_detail_image);
        assertTrue(top(withText(rows, "湖边日落")) < bottom && top(withText(rows, "傍晚的湖边")) < bottom);
        assertTrue(photo != null && photo.isShown() && top(photo) < bottom);
        for (JsonElement block : ForumEndpoints.topics(feedId).get(0).getAsJsonArray("detailContent")) {
            if (block.getAsJsonObject().get("type").getAsInt() == 1) {
                assertEquals(block.getAsJsonObject().get("imageHeight").getAsInt(), photo.getHeight());
            }
        }
        // a tap on the picture opens the picture browser
        AppHost.pauseBeforeTap();
        AppHost.tap(photo);
        assertEquals(PicBrowserActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }

    /** Lays a list out in its window again, where showsText had measured it 1080x4000 at the screen's top. */
    private static void layOutInWindow(View list) {
        list.requestLayout();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static int top(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return at[1];
    }

    private static int centreY(View view) {
        return top(view) + view.getHeight() / 2;
    }

    /** Writes a topic (of the type, if given) in the forum's editor, opened as the topic list opens it, and publishes it. */
    private void writeTopic(Activity from, String feedId, String classifyId, String title) throws Exception {
        Activity editor = openEditor(from, feedId, classifyId);
        type(editor, R.id.tv_title, title);
        type(editor, R.id.ed_content, title + "，周六早上八点公园门口集合");
        View publish = withText(editor.getWindow().getDecorView(), "发表");
        assertTrue(waitUntil(publish::isEnabled));
        tap(publish);
    }

    /** The forum's editor for a topic (of the type, if given), opened as the topic list opens it. */
    private RichEditActivity openEditor(Activity from, String feedId, String classifyId) throws Exception {
        HashMap<String, Object> params = new HashMap<>();
        params.put("activity", from);
        params.put("feedId", user);
        params.put("groupFeedId", feedId);
        params.put("mClassifyId", classifyId);
        AndroidRouter.open("toon", "forumContentProvider", "/openForumRichEditActivity", params).call();
        Activity editor = started(from);
        assertTrue(waitUntil(() -> editor.findViewById(R.id.tv_title) != null && editor.findViewById(R.id.ed_content) != null));
        return (RichEditActivity) editor;
    }

    @Test
    public void aTopicTypeAddedOnTheManageScreenIsListed() throws Exception {
        // the creator's role comes from my forums
        String feedId = ForumServerJobsTest.synced("摄影会16", "1");
        Activity manage = openTypeManager(feedId);
        tap(((BaseTitleActivity) manage).getHeader().getRightButton());
        ShadowActivity.IntentForResult asked = shadowOf(manage).getNextStartedActivityForResult();
        Activity add = Robolectric.buildActivity(TopicTypeAddActivity.class, asked.intent).setup().get();
        ((EditText) add.findViewById(R.id.activity_topictype_add_head_et_name)).setText("器材");
        // a finger on the word 确定, past the last tap's throttle window
        AppHost.pauseBeforeTap();
        AppHost.tapText(add, "确定");
        assertTrue(waitUntil(add::isFinishing));
        shadowOf(manage).receiveResult(asked.intent, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        assertTrue(waitUntil(() -> showsText(manage.getWindow().getDecorView(), "器材")));
        // kept by the forum: the manager opened again lists it
        Activity again = openTypeManager(feedId);
        assertTrue(waitUntil(() -> showsText(again.getWindow().getDecorView(), "器材")));
        // the creator's 话题类型排序 opens the types in sort mode: each row shows the handle a long press drags
        layOutInWindow(again.findViewById(R.id.activity_topictype_recyclerview));
        AppHost.tapText(again, "话题类型排序");
        ActivityController<TopicTypeManageActivity> sort = Robolectric.buildActivity(TopicTypeManageActivity.class,
                shadowOf(again).getNextStartedActivityForResult().intent).setup();
        assertTrue(waitUntil(() -> showsText(sort.get().getWindow().getDecorView(), "器材")));
        ImageView handle = sort.get().findViewById(R.id.forum_content_adapter_sort_icon);
        assertTrue(handle.isShown() && handle.getDrawable() != null);
        sort.destroy();
    }

    @Test
    public void aCommentWrittenOnATopicShowsOnItsDetail() throws Exception {
        // the forum's refresh after its creation (ForumIncrement's refresh_group_frame_date) reloads an
        // open detail, whose comment bar takes no touch until the reload ends: the detail opens after it
        List<String> refreshed = new CopyOnWriteArrayList<>();
        Subscription refresh = RxBus.getInstance().toObservable(Intent.class)
                .subscribe(intent -> refreshed.add(intent.getStringExtra("beVisitFeedId")));
        String feedId = createOnScreen("书友会16");
        assertTrue(waitUntil(() -> refreshed.contains(feedId)));
        refresh.unsubscribe();
        Activity detail = openDetail(feedId);
        assertTrue(waitUntil(() -> showsText(detail.getWindow().getDecorView(), "创建了小组“书友会16”")));
        // the comment bar's input shows 写评论… below the list, at the bottom of the window; a tap there opens the editor
        View list = detail.findViewById(R.id.id_content_view);
        layOutInWindow(list);
        View input = detail.findViewById(R.id.placeholder).findViewById(R.id.et_content);
        assertEquals(input, AppHost.shown(detail.getWindow().getDecorView(), "写评论…"));
        assertTrue(top(input) >= top(list) + list.getHeight());
        assertTrue(top(input) + input.getHeight() <= input.getRootView().getHeight());
        AppHost.tap(input);
        ShadowActivity.IntentForResult asked = shadowOf(detail).getNextStartedActivityForResult();
        assertEquals(TopLineCommentEdtActivity.class.getName(), asked.intent.getComponent().getClassName());
        Activity editor = Robolectric.buildActivity(TopLineCommentEdtActivity.class, asked.intent).setup().get();
        ((EditText) editor.findViewById(R.id.comment_edt)).setText("下周一起读");
        tap(editor.findViewById(R.id.comment_send_btn));
        assertTrue(waitUntil(editor::isFinishing));
        shadowOf(detail).receiveResult(asked.intent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        assertTrue(waitUntil(() -> showsText(detail.getWindow().getDecorView(), "下周一起读")));
    }

    /** Opens the forum's main page from the caller by its route; the page, once started. */
    static Activity openMainPage(Activity caller, String feedId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("activity", caller);
        params.put("forumId", feedId);
        params.put("group_source", "");
        params.put("requestCode", 1);
        AndroidRouter.open("toon", "forumProvider", "/toForumMainActivity_1", params).call();
        return started(caller);
    }

    private Activity openDetail(String feedId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("activity", caller);
        params.put("contentId", ForumEndpoints.topicIds(feedId).get(0));
        params.put("forumId", feedId);
        params.put("visitType", 0);
        params.put("requestCode", 2);
        AndroidRouter.open("toon", "forumProvider", "/openRichDetailActivity", params).call();
        return started(caller);
    }

    private Activity openTypeManager(String feedId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("activity", caller);
        params.put("feedId", user);
        params.put("groupFeedId", feedId);
        params.put("groupName", "摄影会16");
        AndroidRouter.open("toon", "forumContentProvider", "/openTopicTypeManageActivity", params).call();
        return started(caller);
    }

    /** Builds the screen that the activity started last. */
    static Activity started(Activity from) {
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertTrue(intent != null);
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static void type(Activity activity, int id, String text) {
        EditText edit = activity.findViewById(id);
        edit.performClick();
        edit.requestFocus();
        edit.setText(text);
    }

    private static View withText(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The first view of the type under the view. */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    static boolean showsText(View view, String text) {
        if (view instanceof RecyclerView) {
            view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            view.layout(0, 0, 1080, 4000);
        }
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (showsText(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    /** Fills CreateForumActivity as the user would and taps 完成 (it posts the first topic); the forum's feedId. */
    private String createOnScreen(String name) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CreateForumActivity.class);
        intent.putExtra("createFeedId", user);
        intent.putExtra("groupAvatar", "http://127.0.0.1:18080/forum/avatar.png");
        intent.putExtra("groupName", name);
        intent.putExtra("groupDesc", "每周一聚");
        intent.putExtra("bbs_type", "3@读书");
        intent.putExtra("enrollType", "0");
        CreateForumActivity activity = Robolectric.buildActivity(CreateForumActivity.class, intent).setup().get();
        for (int i = 0; i < 10 && ForumEndpoints.findByName(name) == null; i++) {
            tap(activity.getHeader().getRightButton());
            waitUntil(() -> ForumEndpoints.findByName(name) != null);
        }
        String feedId = ForumEndpoints.findByName(name).get("feedId").getAsString();
        assertTrue(waitUntil(() -> ForumEndpoints.topicIds(feedId).size() == 1));
        return feedId;
    }

    /**
     * A tap after the user's pause: the app's taps share one throttle (ClickDelayUtil; 0.7 s, the create
     * screen's 1 s), also with the tap that ended the test before.
     */
    private static void tap(View view) throws InterruptedException {
        AppHost.pauseBeforeTap();
        view.performClick();
    }

    /** Runs the app (its clock too) until the condition holds, up to 20 s. */
    static boolean waitUntil(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.call()) {
                return true;
            }
            Thread.sleep(50);
        }
        return false;
    }
}
