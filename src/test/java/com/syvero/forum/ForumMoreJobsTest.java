/*
 * Drives the forum's create, category, leader change, link, link icon, contact, workbench and QR
 * code screens under Robolectric against the stub server, seeding data through ForumEndpoints and
 * the forum models. setUp runs each test as user 16101. A test switches users with signIn when it
 * needs a second member or a visitor, and switches back before screens that must see the owner.
 * Screens are either built straight from an intent, or opened by route from the caller and rebuilt
 * from the recorded intent by started. waitUntil, tapUntil and shows poll until asynchronous loads
 * land, while label, row and find search view trees for text.
 */
package com.syvero.forum;

import static com.syvero.forum.ForumServerJobsTest.await;
import static com.syvero.forum.ForumServerJobsTest.create;
import static com.syvero.forum.ForumServerJobsTest.signIn;
import static com.syvero.forum.ForumServerJobsTest.tapUntil;
import static com.syvero.forum.ForumServerJobsTest.waitUntil;
import static com.syvero.forum.ForumServerJobsTest.startAs;
import static com.syvero.forum.ForumServerJobsTest.synced;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.solbeto.router.AndroidRouter;
import com.syvero.forum.bean.GroupLinkBean;
import com.syvero.forum.model.GroupModel;
import com.syvero.forum.service.CategoryService;
import com.syvero.forum.view.ContactForumActivity;
import com.syvero.forum.view.CreateForumActivity;
import com.syvero.forum.view.ForumCategoryActivity;
import com.syvero.forum.view.ForumChangeLeaderActivity;
import com.syvero.forum.view.ForumFromWorkBenchActivity;
import com.syvero.forum.view.ForumInfoActivity;
import com.syvero.forum.view.ForumQrCodeActivity;
import com.syvero.forum.view.link.ForumLinkEditActivity;
import com.syvero.forum.view.link.ForumLinkIconChooseActivity;
import com.syvero.forum.widget.pulltorefresh.pullloadingrefresh.PullToRefreshListView;
import com.syvero.phoenix.AppHost;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import stubserver.ForumEndpoints;
import stubserver.StubServer;

/**
 * Forums: categories on create, change of leader and links, each from its screen.
 */
@RunWith(RobolectricTestRunner.class)
public class ForumMoreJobsTest {

    /**
     * The route caller; its shadow records the launches that started and the for-result checks
     * read.
     */
    private Activity caller;

    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start();
    }

    @Before
    public void setUp() {
        // startAs sets the app up as user 16101, the owner in every test; the caller is built
        // afterwards, so routes launched from it run as that user.
        startAs("16101");
        caller = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void createScreenOffersTheServersCategories() throws Exception {
        // Registered before the screen starts, so the category request returns this entry among
        // the labels.
        ForumEndpoints.putCategory("41", "骑行41");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CreateForumActivity.class);
        intent.putExtra("createFeedId", "16101");
        intent.putExtra("groupAvatar", "http://127.0.0.1:18080/forum/avatar.png");
        intent.putExtra("groupName", "骑行社16");
        intent.putExtra("groupDesc", "周末骑车");
        CreateForumActivity activity = Robolectric.buildActivity(CreateForumActivity.class, intent).setup().get();
        ViewGroup labels = activity.findViewById(R.id.layout_category);
        // Labels appear only after the category request returns, so wait for this one before
        // clicking it.
        assertTrue(waitUntil(() -> label(labels, "骑行41") != null));
        label(labels, "骑行41").performClick();
        // tapUntil repeats the finish tap until the stub server holds a forum by this name,
        // covering taps made before the form was ready.
        assertTrue(tapUntil(activity.getHeader().getRightButton(), () -> ForumEndpoints.findByName("骑行社16") != null));
        // The chosen category is sent as bbsType in id@name form: id 41 and name 骑行41 give
        // 41@骑行41.
        assertEquals("41@骑行41", ForumEndpoints.findByName("骑行社16").get("bbsType").getAsString());
    }

    @Test
    public void createScreensFinishReadsDisabledUntilTheNameIsTyped() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CreateForumActivity.class);
        intent.putExtra("createFeedId", "16101");
        intent.putExtra("groupAvatar", "http://127.0.0.1:18080/forum/avatar.png");
        // No groupName extra is passed, so the name field starts empty and finish starts disabled.
        intent.putExtra("groupDesc", "每周练字");
        intent.putExtra("bbs_type", "3@读书");
        ActivityController<CreateForumActivity> screen = Robolectric.buildActivity(CreateForumActivity.class, intent).setup();
        TextView finish = screen.get().getHeader().getRightButton();
        // Colour taken while disabled, to compare with the colour once typing enables the button.
        int disabled = finish.getCurrentTextColor();
        assertFalse(finish.isEnabled());
        ((EditText) screen.get().findViewById(R.id.et_forum_name)).setText("书法社16");
        assertTrue(finish.isEnabled());
        // the disabled 完成 is neither the enabled colour nor white, which the light title bar would hide
        assertNotEquals(finish.getCurrentTextColor(), disabled);
        assertNotEquals(Color.WHITE, disabled);
        // The screen is taken through pause, stop and destroy so it ends its lifecycle within the
        // test.
        screen.pause().stop().destroy();
    }

    @Test
    public void categoryScreenReturnsTheChosenCategory() throws Exception {
        ForumEndpoints.putCategory("42", "烘焙42");
        // a device that has kept no categories yet (the screen shows kept ones without asking)
        CategoryService.getCategoryService().clearCategorys();
        HashMap<String, Object> params = new HashMap<>();
        params.put("activity", caller);
        // An empty member list and schoolCardId, creator 16101, and requestCode 1 so the screen is
        // started for a result.
        params.put("groupMemberList", new ArrayList<>());
        params.put("schoolCardId", "");
        params.put("createFeedId", "16101");
        params.put("requestCode", 1);
        AndroidRouter.open("toon", "forumProvider", "/openForumCategoryActivity", params).call();
        ForumCategoryActivity activity = started(ForumCategoryActivity.class);
        RecyclerView list = activity.findViewById(R.id.rv_category);
        // row sees only laid-out children, so wait until the RecyclerView has bound this category.
        assertTrue(waitUntil(() -> row(list, "烘焙42") != null));
        row(list, "烘焙42").performClick();
        // Finish returns the selection under newType in the same id@name form, 42@烘焙42.
        activity.getHeader().getRightButton().performClick();
        assertTrue(activity.isFinishing());
        assertEquals("42@烘焙42", shadowOf(activity).getResultIntent().getStringExtra("newType"));
    }

    @Test
    public void leaderHandsTheForumToAMember() throws Exception {
        // 16101 creates the forum and 16102 joins it (await gives 0 on success); signing back in
        // as 16101 has the leader screen opened by the owner.
        String feedId = create("围棋社16", "0");
        signIn("16102");
        assertEquals(Integer.valueOf(0), await(new GroupModel().applyJoinGroup(feedId)));
        signIn("16101");

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ForumChangeLeaderActivity.class);
        intent.putExtra("visitFeedId", "16101");
        intent.putExtra("beVisitFeedId", feedId);
        ForumChangeLeaderActivity activity = Robolectric.buildActivity(ForumChangeLeaderActivity.class, intent).setup().get();
        ListView list = ((PullToRefreshListView) activity.findViewById(R.id.lv_member)).getRefreshableView();
        // The adapter is set only after the member list loads, and it holds two rows: the owner
        // and the one member who joined.
        assertTrue(waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2));
        // the owner first, then the member
        list.getAdapter().getView(1, null, list).performClick();
        // Clicking the member shows a confirm dialog, which may appear after the click; its right
        // button confirms.
        assertTrue(waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.dialog_right_bt).performClick();
        // The screen finishes once the change is sent; the stub server is then asked for 16102's
        // permission, which must read 1.
        assertTrue(waitUntil(activity::isFinishing));
        assertEquals(1, ForumEndpoints.permission(feedId, "16102"));
        // my forums learn that the user no longer leads it
        HashMap<String, Object> params = new HashMap<>();
        params.put("cardFeedId", "16101");
        params.put("groupFeedId", feedId);
        // getValue answers the route synchronously; it is polled because my forums pick up the
        // change after the screen closes, until 16101's type reads 3.
        assertTrue(waitUntil(() -> Integer.valueOf(3).equals(
                AndroidRouter.open("toon", "forumProvider", "/getPermissionType", params).getValue())));
    }

    @Test
    public void linkPublishedOnTheEditScreenShowsOnTheInfoPage() throws Exception {
        String feedId = forumWithLink("影评社16", "片单", "http://127.0.0.1:18080/films");
        ListView links = linksOnInfoPage(feedId, "16101");
        // The link list fills after the info page opens, so wait for its first item.
        assertTrue(waitUntil(() -> links.getAdapter() != null && links.getAdapter().getItem(0) != null));
        // Items are GroupLinkBean, holding the title and address typed on the edit screen.
        GroupLinkBean link = (GroupLinkBean) links.getAdapter().getItem(0);
        assertEquals("片单", link.getTitle());
        assertEquals("http://127.0.0.1:18080/films", link.getUrl());
    }

    @Test
    public void aVisitorsLongPressOnALinkOffersNoDelete() throws Exception {
        String feedId = forumWithLink("诗社16", "诗集", "http://127.0.0.1:18080/poems");
        // another user, not in the forum, on its info page
        signIn("16102");
        ListView links = linksOnInfoPage(feedId, "16102");
        // Wait until the first row is laid out and shown, so the long press lands on a real view.
        assertTrue(waitUntil(() -> links.getChildCount() > 0 && links.getChildAt(0).isShown()));
        // The latest dialog before the press, so one opened by the press can be told apart.
        Dialog before = ShadowDialog.getLatestDialog();

        AppHost.longPress(links.getChildAt(0));

        Dialog after = ShadowDialog.getLatestDialog();
        // Passes when the press opened no new dialog, or the one it opened is not showing.
        assertTrue(after == before || !after.isShowing());
    }

    /** A new forum of the signed-in user, with a link published on its link edit screen. */
    private String forumWithLink(String name, String title, String address) throws Exception {
        // Created by whoever is signed in, here 16101, who then publishes the link as owner.
        String feedId = create(name, "1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ForumLinkEditActivity.class);
        // The edit screen gets mode 1 and the forum's id.
        intent.putExtra("mode", 1);
        intent.putExtra("forumId", feedId);
        ForumLinkEditActivity edit = Robolectric.buildActivity(ForumLinkEditActivity.class, intent).setup().get();
        ((EditText) edit.findViewById(R.id.forum_link_input_title)).setText(title);
        ((EditText) edit.findViewById(R.id.forum_link_input_address)).setText(address);
        edit.getHeader().getRightButton().performClick();
        // The edit screen finishes once the link is published, so the link exists before the info
        // page is opened.
        assertTrue(waitUntil(edit::isFinishing));
        return feedId;
    }

    /** The link list of the forum's info page, opened by its route for the visitor. */
    private ListView linksOnInfoPage(String feedId, String visitor) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("activity", caller);
        params.put("visitFeedId", visitor);
        params.put("beVisitFeedId", feedId);
        AndroidRouter.open("toon", "forumProvider", "/openForumInfoActivity", params).call();
        // Idle so the route's posted launch is recorded before it is replayed into a
        // ForumInfoActivity.
        shadowOf(Looper.getMainLooper()).idle();
        ForumInfoActivity info = Robolectric.buildActivity(ForumInfoActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        return info.findViewById(R.id.lv_forum_link);
    }

    @Test
    public void linkIconIsChosenFromTheServersIcons() throws Exception {
        String icon = "http://127.0.0.1:18080/forum/link-icon-16.png";
        // Registered before the screen opens, so its icon request returns this address.
        ForumEndpoints.putLinkIcon(icon);
        ForumLinkIconChooseActivity activity = Robolectric.buildActivity(ForumLinkIconChooseActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ForumLinkIconChooseActivity.class)).setup().get();
        GridView grid = activity.findViewById(R.id.gv_other_way);
        assertTrue(waitUntil(() -> grid.getAdapter() != null && grid.getAdapter().getCount() > 0));
        // the one icon offered (the grid pads its rows with empty cells)
        grid.performItemClick(null, 0, 0);
        activity.getHeader().getRightButton().performClick();
        // Finish returns the chosen address under icon, unchanged.
        assertEquals(icon, shadowOf(activity).getResultIntent().getStringExtra("icon"));
    }

    @Test
    public void contactsOpenTheCardsForums() throws Exception {
        // The forum must be in the card's forums, since both routes below list them.
        String feedId = synced("汉服社16", "1");
        HashMap<String, Object> params = new HashMap<>();
        params.put("activity", caller);
        params.put("feedId", "16101");
        // This route needs only the activity and the card's feedId; started reads its launch from
        // the plain started list.
        AndroidRouter.open("toon", "forumProvider", "/openContactForumActivity1", params).call();
        assertTrue(shows(started(ContactForumActivity.class), "汉服社16"));
        // the route that also passes source, enter type and title, for a result
        params.put("source", 1);
        params.put("type", 1);
        params.put("title", "名片");
        params.put("requestCode", 1);
        AndroidRouter.open("toon", "forumProvider", "/openContactForumActivity", params).call();
        assertTrue(shows(started(ContactForumActivity.class), "汉服社16"));
        // The second launch is also in the for-result record, which holds the requestCode passed
        // as a route param.
        assertEquals(1, shadowOf(caller).getNextStartedActivityForResult().requestCode);
    }

    @Test
    public void workbenchOpensTheCardsForums() throws Exception {
        synced("篮球队16", "1");
        HashMap<String, Object> params = new HashMap<>();
        params.put("activity", caller);
        params.put("feedId", "16101");
        params.put("title", "工作台");
        params.put("requestCode", 1);
        AndroidRouter.open("toon", "forumProvider", "/openForumFromWorkBench", params).call();
        assertTrue(shows(started(ForumFromWorkBenchActivity.class), "篮球队16"));
    }

    @Test
    public void qrCodeOfAForumLeadsToItsMainPage() throws Exception {
        // Opened through the screen's static helper with the caller, the forum's id, name,
        // subtitle, avatar and card feedId.
        ForumQrCodeActivity.openQrCode(caller, "g_qr16", "天文社16", "看星星", "http://127.0.0.1:18080/forum/avatar.png", "16101");
        ForumQrCodeActivity qr = started(ForumQrCodeActivity.class);
        assertTrue(shows(qr, "天文社16"));
        View code = qr.findViewById(R.id.iv_group_code);
        // The code image is set as the view's background once generated, so wait until it is a
        // BitmapDrawable.
        assertTrue(waitUntil(() -> code.getBackground() instanceof BitmapDrawable));
        Bitmap image = ((BitmapDrawable) code.getBackground()).getBitmap();
        int[] pixels = new int[image.getWidth() * image.getHeight()];
        // Pixels are copied as ARGB ints, the format RGBLuminanceSource reads.
        image.getPixels(pixels, 0, image.getWidth(), 0, 0, image.getWidth(), image.getHeight());
        // PURE_BARCODE tells the ZXing reader the image holds only the code, with no detection of
        // it in a scene.
        String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(
                image.getWidth(), image.getHeight(), pixels))), Collections.singletonMap(DecodeHintType.PURE_BARCODE, true)).getText();
        // Only the end of the decoded text is checked: the forum type and this forum's id.
        assertTrue(text, text.endsWith("forumType=forumMain&forumId=g_qr16"));
    }

    /** A forum of the signed-in card, created and synced into my forums; its feedId. */
    /** The screen that the caller started, of this class. */
    private <T extends Activity> T started(Class<T> screen) {
        // Idle so a launch posted by a route is recorded; the class check fails early if a
        // different screen was started.
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(caller).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Whether a text view on the screen shows the text (waits for it). */
    private static boolean shows(Activity screen, String text) throws Exception {
        return waitUntil(() -> find(screen.getWindow().getDecorView(), text));
    }

    private static boolean find(View view, String text) {
        // contentEquals compares the whole text with any CharSequence, so spans do not matter and
        // partial matches fail.
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        // Depth-first, returning at the first match; only ViewGroups have their children searched.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (find(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    /** The label of this text on the create screen, or null. */
    static View label(ViewGroup labels, String text) {
        // Only direct children of the labels layout are searched, and the first match wins.
        for (int i = 0; i < labels.getChildCount(); i++) {
            View child = labels.getChildAt(i);
            if (child instanceof TextView && text.contentEquals(((TextView) child).getText())) {
                return child;
            }
        }
        return null;
    }

    /** The laid-out row showing this text, or null. */
    private static View row(RecyclerView list, String text) {
        // Only rows currently laid out as children are searched; rows not bound yet are not found.
        for (int i = 0; i < list.getChildCount(); i++) {
            // Children without a category name view give null and are skipped.
            TextView name = list.getChildAt(i).findViewById(R.id.tv_category_name);
            if (name != null && text.contentEquals(name.getText())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }
}
