/*
 * Covers forum settings and entry points under Robolectric, reusing the static helpers and
 * StubServer of ForumServerJobsTest. Each test signs in as card 16301, drives a screen or a
 * forumProvider route, and checks either the server's record in ForumEndpoints or the screen that
 * was started. Screens started for a result are caught with startedForResult or tapForResult, and
 * their results are fed back by hand with receiveResult, because Robolectric records started
 * activities but does not run them. The camera helpers walk the capture and crop hand-offs by
 * writing a small PNG where the intents say. confirmOn and find locate dialogs and views by
 * walking what is shown.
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
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.solbeto.router.AndroidRouter;
import com.syvero.content.business.config.CommonFilePathConfig;
import com.syvero.content.business.dependencies.view.CCameraActivity;
import com.syvero.forum.bean.TNPGroupAnnouncementInput;
import com.syvero.forum.model.GroupModel;
import com.syvero.forum.view.CreateForumActivity;
import com.syvero.forum.view.ForumAnnouncementActivity;
import com.syvero.forum.view.ForumAnnouncementDetailActivity;
import com.syvero.forum.view.ForumInfoActivity;
import com.syvero.forum.view.ForumJoinModeActivity;
import com.syvero.forum.view.ForumLocationActivity;
import com.syvero.forum.view.ForumMembersActivity;
import com.syvero.phoenix.AppHost;
import com.syvero.tcard.CardSession;
import com.syvero.tuser.CameraAvatarTest;
import com.syvero.tuser.common.base.view.camera.GetPhotoWay;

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

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Collections;
import java.util.HashMap;

import stubserver.CardEndpoints;
import stubserver.ForumEndpoints;
import stubserver.StubServer;

/**
 * Forums: the create route with a camera photo, the settings (join mode, location), the H5 routes'
 * sign-in and card rules, an announcement on the main page and its detail, each from its screen.
 */
@RunWith(RobolectricTestRunner.class)
public class ForumSettingsJobsTest {

    /**
     * The activity handed to routes as their activity parameter; the screens they start are read
     * back from its shadow.
     */
    private Activity caller;

    @BeforeClass
    public static void startServer() throws Exception {
        // Runs once before any test of the class, so all of its tests share one server.
        StubServer.start();
    }

    @Before
    public void setUp() {
        // Every test starts signed in as card 16301 with its database open.
        startAs("16301");
        caller = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void aPhotoTakenOnTheCreateScreenBecomesTheForumsImage() throws Exception {
        // The category is put on the server first, so the create screen's category list has a
        // known label to tap.
        ForumEndpoints.putCategory("44", "戏剧44");
        HashMap<String, Object> params = new HashMap<>();
        params.put("activity", caller);
        params.put("createId", "16301");
        params.put("fromWhere", "");
        params.put("groupSource", "");
        params.put("requestCode", 1);
        AndroidRouter.open("toon", "forumProvider", "/openCreateForumActivity", params).call();
        shadowOf(Looper.getMainLooper()).idle();
        // The route starts the create screen from caller; its recorded intent is built into a live
        // activity.
        CreateForumActivity create = Robolectric.buildActivity(CreateForumActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();

        // takeAvatar drives the photo dialog, the camera and any crop, so the screen holds a photo
        // before it is saved.
        takeAvatar(create);
        ((EditText) create.findViewById(R.id.et_forum_name)).setText("话剧社16");
        ((EditText) create.findViewById(R.id.et_forum_subtitle)).setText("每月一场");
        ViewGroup labels = create.findViewById(R.id.layout_category);
        // Labels load from the server, so the wait polls until the 戏剧44 label has been added.
        assertTrue(waitUntil(() -> ForumMoreJobsTest.label(labels, "戏剧44") != null));
        ForumMoreJobsTest.label(labels, "戏剧44").performClick();
        assertTrue(tapUntil(create.getHeader().getRightButton(), () -> ForumEndpoints.findByName("话剧社16") != null));
        // The stored logo's address must be on the test server's host, which shows that the taken
        // photo went through the upload before the save.
        assertTrue(ForumEndpoints.findByName("话剧社16").get("groupLogo").getAsString().startsWith("http://127.0.0.1:18080/"));
    }

    @Test
    public void aPhotoToBeCroppedGoesToTheCropScreen() throws Exception {
        // Camera permission and a MediaStore provider are set up so takePhoto can go straight to
        // the camera screen.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Robolectric.setupContentProvider(CameraAvatarTest.MediaScanner.class, MediaStore.AUTHORITY);
        // The true argument asks for a crop, and 600 and 400 give its frame, as the crop checks
        // below bear out.
        GetPhotoWay.getInstance().takePhoto(caller, true, 600, 400, 1, 5);
        // The camera screen is built from what caller was asked to start for a result.
        ActivityController<CCameraActivity> camera = Robolectric.buildActivity(CCameraActivity.class,
                startedForResult(caller).intent).setup();
        ShadowActivity.IntentForResult capture = startedForResult(camera.get());
        // Answering the capture with RESULT_OK and no data is what sends the camera screen on to
        // the crop step.
        shadowOf(camera.get()).receiveResult(capture.intent, Activity.RESULT_OK, null);

        ShadowActivity.IntentForResult crop = shadowOf(camera.get()).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop == null ? null : crop.intent.getAction());
        String photo = ((Uri) capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath();
        // The crop writes to a file with the photo's name under the big-image cache directory.
        assertEquals(CommonFilePathConfig.DIR_APP_CACHE_IMAGE_BIG + "/" + new File(photo).getName(),
                ((Uri) crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        // the frame keeps the asked 600 x 400
        assertEquals(2 * crop.intent.getIntExtra("aspectX", 0), 3 * crop.intent.getIntExtra("aspectY", 0));
        // Destroying the controller ends the camera activity that the test built itself.
        camera.destroy();
    }

    @Test
    public void theH5RoutesAnswerThatAnotherUserIsNotSignedIn() {
        // A user with no forums: the route checks the forum limit (the user's created forums) first.
        startAs("16302");
        // The user id 16399 differs from the signed-in 16302, so both routes answer statusCode 1
        // without opening a screen.
        assertEquals("{\"statusCode\":\"1\"}", h5("/openCreateForumActivityFromH5", "16399", "16301", null));
        assertEquals("{\"statusCode\":\"1\"}", h5("/openGroupSettingForH5", "16399", "16301", "g_h5"));
        shadowOf(Looper.getMainLooper()).idle();
        // Even after the looper runs, no screen may have been started.
        assertNull(shadowOf(caller).getNextStartedActivity());
    }

    @Test
    public void theH5RoutesOpenTheSettingsAndCreateScreensForACardOfMine() throws Exception {
        // my card's id is my user id, as the forum's own screens take a card feed id
        CardSession.start("16551");
        startAs("16551");
        // The server holds a card for 16551 whose N field is 网页16, and loading all my cards brings
        // it into the app.
        CardEndpoints.putMyCard(CardSession.uuid(), 16551, Collections.singletonMap("N", "网页16"));
        assertEquals("succeed", CardSession.answer("tcardProvider", "/loadAllMyCard", CardSession.params()));
        String feedId = create("网页设置社16", "0");

        // A card feed id other than the user's own, 16552, is answered with statusCode 2, and
        // nothing is opened.
        assertEquals("{\"statusCode\":\"2\"}", h5("/openGroupSettingForH5", "16551", "16552", feedId));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(caller).getNextStartedActivity());

        // With user and card matching, the route answers null and starts the info screen instead.
        assertNull(h5("/openGroupSettingForH5", "16551", "16551", feedId));
        ForumInfoActivity info = (ForumInfoActivity) ForumTopicsTest.started(caller);
        TextView name = info.findViewById(R.id.tv_forum_name);
        assertTrue(ForumTopicsTest.waitUntil(() -> "网页设置社16".contentEquals(name.getText())));

        // Given no forum, the create route opens the create screen with the groupName that h5
        // always sends, 网页社16, already filled in.
        assertNull(h5("/openCreateForumActivityFromH5", "16551", "16551", null));
        CreateForumActivity create = (CreateForumActivity) ForumTopicsTest.started(caller);
        assertEquals("网页社16", ((EditText) create.findViewById(R.id.et_forum_name)).getText().toString());
    }

    @Test
    public void aForumCreatedFromTheH5EntryAnswersItsStatusWithIt() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CreateForumActivity.class);
        intent.putExtra("createFeedId", "16301");
        intent.putExtra("groupAvatar", "http://127.0.0.1:18080/forum/avatar.png");
        intent.putExtra("groupName", "网页创建社16");
        intent.putExtra("groupDesc", "每周一聚");
        intent.putExtra("bbs_type", "3@读书");
        intent.putExtra("enrollType", "1");
        // as the H5 route opens it
        intent.putExtra("create_group_from_where", "1");
        CreateForumActivity create = Robolectric.buildActivity(CreateForumActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(tapUntil(create.getHeader().getRightButton(), () -> ForumEndpoints.findByName("网页创建社16") != null));
        // The screen finishing marks that its result for the page has been set.
        assertTrue(waitUntil(create::isFinishing));

        // the status for the page, beside the new forum's id
        Intent result = shadowOf(create).getResultIntent();
        // The expected JSON is built from the forumId extra, so both extras must name the same new
        // forum.
        assertEquals("{\"statusCode\":\"0\",\"feedId\":\"" + result.getStringExtra("forumId") + "\"}",
                new Gson().toJson(result.getSerializableExtra("create_group_result_for_h5")));
    }

    /** An H5 route of the forum as the user's page asks it, with a card and a forum. */
    private Object h5(String path, String userId, String cardFeedId, String feedId) {
        // The same card id goes to createFeedId and vFeedId, the forum's feedId, possibly null,
        // goes to sFeedId, and the name is always 网页社16; getValue gives the route's synchronous
        // answer, a status JSON string or null.
        HashMap<String, Object> params = new HashMap<>();
        params.put("activity", caller);
        params.put("userId", userId);
        params.put("createFeedId", cardFeedId);
        params.put("groupName", "网页社16");
        params.put("vFeedId", cardFeedId);
        params.put("sFeedId", feedId);
        params.put("requestCode", 1);
        return AndroidRouter.open("toon", "forumProvider", path, params).getValue();
    }

    @Test
    public void joinModeChosenInTheSettingsReachesTheServer() throws Exception {
        // The forum is synced into my forums first, where the owner's role for the settings page
        // comes from.
        ForumInfoActivity info = openInfo(synced("曲艺社16", "0"));
        // tapForResult keeps tapping the row until the settings screen is started for a result.
        ShadowActivity.IntentForResult asked = tapForResult(info, R.id.layout_join_mode);
        assertEquals(ForumJoinModeActivity.class.getName(), asked.intent.getComponent().getClassName());
        ForumJoinModeActivity mode = Robolectric.buildActivity(ForumJoinModeActivity.class, asked.intent).setup().get();
        // the row is chosen by a tap on its title, as a user does
        AppHost.tapText(mode, "申请模式");
        // The header's right button saves the choice and sets the mode screen's result.
        mode.getHeader().getRightButton().performClick();
        // Robolectric delivers no result on its own, so the mode screen's result is handed to the
        // info page, which then sends the change to the server.
        shadowOf(info).receiveResult(asked.intent, shadowOf(mode).getResultCode(), shadowOf(mode).getResultIntent());
        // The forum starts in mode 0, so enrollType turning 1 shows the choice of 申请模式 reached the
        // server.
        assertTrue(waitUntil(() -> "1".equals(ForumEndpoints.findByName("曲艺社16").get("enrollType").getAsString())));
    }

    @Test
    public void locationHiddenInTheSettingsReachesTheServer() throws Exception {
        ForumInfoActivity info = openInfo(synced("相声社16", "1"));
        ShadowActivity.IntentForResult asked = tapForResult(info, R.id.layout_location);
        ForumLocationActivity location = Robolectric.buildActivity(ForumLocationActivity.class, asked.intent).setup().get();
        location.findViewById(R.id.group_surround_location_hidden_select).performClick();
        // The back press is what returns the location choice; like the join mode, its result is
        // then handed to the info page.
        location.onBackPressed();
        shadowOf(info).receiveResult(asked.intent, shadowOf(location).getResultCode(), shadowOf(location).getResultIntent());
        // has is checked first, since the record may lack isSpecifyLocation until the update
        // lands.
        assertTrue(waitUntil(() -> ForumEndpoints.findByName("相声社16").has("isSpecifyLocation")
                && "1".equals(ForumEndpoints.findByName("相声社16").get("isSpecifyLocation").getAsString())));
    }

    @Test
    public void anAnnouncementOpensWithItsText() throws Exception {
        String feedId = create("京剧社16", "1");
        announce(feedId, "排练通知", "周三晚七点排练");

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ForumAnnouncementActivity.class);
        intent.putExtra("visitFeedId", "16301");
        intent.putExtra("beVisitFeedId", feedId);
        ForumAnnouncementActivity list = Robolectric.buildActivity(ForumAnnouncementActivity.class, intent).setup().get();
        ListView view = list.findViewById(R.id.forum_announce_list);
        // The forum is new, so exactly one announcement, the one just released, is expected.
        assertTrue(waitUntil(() -> view.getAdapter() != null && view.getAdapter().getCount() == 1));
        Intent[] started = new Intent[1];
        // The click is retried inside the wait until a started screen is recorded; the array cell
        // carries that intent out of the lambda.
        assertTrue(waitUntil(() -> {
            view.performItemClick(view.getAdapter().getView(0, null, view), 0, 0);
            return (started[0] = shadowOf(list).getNextStartedActivity()) != null;
        }));
        // The detail screen is built from the intent the list's click started.
        ForumAnnouncementDetailActivity detail = Robolectric.buildActivity(ForumAnnouncementDetailActivity.class, started[0]).setup().get();
        assertEquals("排练通知", ((TextView) detail.findViewById(R.id.forum_announcement_detail_title)).getText().toString());
        assertEquals("周三晚七点排练", ((TextView) detail.findViewById(R.id.forum_announcement_detail_content)).getText().toString());
    }

    @Test
    public void anAnnouncementReleasedByTheOwnerShowsOnTheMainPage() throws Exception {
        String feedId = synced("越剧社16", "1");
        announce(feedId, "演出通知", "周六晚演出");

        // openMainPage opens the forum's main page from caller for the feedId synced above.
        Activity main = ForumTopicsTest.openMainPage(caller, feedId);
        // the page's head (with the announcement's line) comes once the forum's data has loaded
        assertTrue(waitUntil(() -> main.findViewById(R.id.forum_list_head_announce_text) != null
                && "演出通知".contentEquals(((TextView) main.findViewById(R.id.forum_list_head_announce_text)).getText())));
        // The announcement area must be visible as well as filled.
        assertEquals(View.VISIBLE, main.findViewById(R.id.forum_list_head_announcement).getVisibility());
        // Tapping the icon must start the announcement list for a result.
        ShadowActivity.IntentForResult list = tapForResult(main, R.id.forum_list_head_announce_icon);
        assertEquals(ForumAnnouncementActivity.class.getName(), list.intent.getComponent().getClassName());
    }

    /** The forum's owner releases an announcement through the forum's service. */
    private static void announce(String feedId, String title, String content) throws Exception {
        TNPGroupAnnouncementInput announcement = new TNPGroupAnnouncementInput();
        announcement.setFeedId(feedId);
        announcement.setTitle(title);
        announcement.setContent(content);
        // The announcement is released as the signed-in user, who in each caller is the forum's
        // owner.
        assertEquals(Integer.valueOf(0), await(new GroupModel().createGroupAnnouncement(announcement)));
    }

    @Test
    public void theLeaderRemovesAMemberFromTheMembersList() throws Exception {
        // the leader's role comes from my forums
        String feedId = synced("魔术社16", "0");
        // With join mode 0, 16302 joins directly and shows as a member without any accept.
        signIn("16302");
        assertEquals(Integer.valueOf(0), await(new GroupModel().applyJoinGroup(feedId)));
        // Back to the owner, who is allowed to remove members.
        signIn("16301");
        HashMap<String, Object> params = new HashMap<>();
        params.put("activity", caller);
        params.put("fromFeedId", "16301");
        params.put("toFeedId", feedId);
        params.put("permissionType", "1");
        params.put("groupName", "魔术社16");
        AndroidRouter.open("toon", "forumProvider", "/openGroupMembersActivity", params).call();
        shadowOf(Looper.getMainLooper()).idle();
        ForumMembersActivity members = Robolectric.buildActivity(ForumMembersActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        RecyclerView list = members.findViewById(R.id.id_content_view);
        // the invite header, the owner and the member (the join's own sync may refresh the list meanwhile)
        assertTrue(waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 3));
        // Measuring and laying out at 1080 by 4000 makes the RecyclerView create its child views,
        // which the long presses below need.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        // a long press on the member (not on the leader) asks to remove it
        for (int i = 0; i < list.getChildCount() && confirmOn(members) == null; i++) {
            list.getChildAt(i).performLongClick();
        }
        assertTrue(waitUntil(() -> confirmOn(members) != null));
        // dialog_right_bt confirms the removal.
        confirmOn(members).findViewById(R.id.dialog_right_bt).performClick();
        // After the removal the count falls back to one, the owner alone.
        assertTrue(waitUntil(() -> ForumDataRoutesTest.memberCount(feedId) == 1));
    }

    /** A forum of the signed-in card, created and synced into my forums (its role there); its feedId. */
    /** The forum's info page from its route, once it shows the forum. */
    private ForumInfoActivity openInfo(String feedId) throws Exception {
        HashMap<String, Object> params = new HashMap<>();
        params.put("activity", caller);
        params.put("visitFeedId", "16301");
        params.put("beVisitFeedId", feedId);
        // The route starts the info screen from caller, and its recorded intent is built into the
        // live page below.
        AndroidRouter.open("toon", "forumProvider", "/openForumInfoActivity", params).call();
        shadowOf(Looper.getMainLooper()).idle();
        ForumInfoActivity info = Robolectric.buildActivity(ForumInfoActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        TextView name = info.findViewById(R.id.tv_forum_name);
        // A non-empty name shows that the forum's data has loaded.
        assertTrue(waitUntil(() -> name.length() > 0));
        return info;
    }

    /** Takes the avatar's picture on the create screen as the user does: 拍照, and the camera's photo. */
    static void takeAvatar(CreateForumActivity create) throws Exception {
        // Tapping the head image opens a dialog of photo choices, whose first list item is taken.
        create.findViewById(R.id.iv_forum_head_shadow).performClick();
        assertTrue(waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        // find walks the dialog's view tree for its ListView of choices.
        ListView choices = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
        choices.performItemClick(choices.getAdapter().getView(0, null, choices), 0, 0);
        photograph(create);
    }

    /** The camera screen that the screen opened for a result (its 拍照) takes a photo and hands it back. */
    static void photograph(Activity screen) throws Exception {
        // Camera permission and a MediaStore provider are set up before the camera screen is
        // built, as in the crop test.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Robolectric.setupContentProvider(CameraAvatarTest.MediaScanner.class, MediaStore.AUTHORITY);
        ShadowActivity.IntentForResult toCamera;
        // (screens asked for before, such as a permission's, go by)
        do {
            toCamera = startedForResult(screen);
        } while (toCamera.intent.getComponent() == null || !CCameraActivity.class.getName().equals(toCamera.intent.getComponent().getClassName()));
        CCameraActivity camera = Robolectric.buildActivity(CCameraActivity.class, toCamera.intent).setup().get();
        ShadowActivity.IntentForResult capture = startedForResult(camera);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        Uri out = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // A 16 by 16 PNG is written to the capture's output path, so the camera screen finds a
        // photo there.
        try (FileOutputStream photo = new FileOutputStream(out.getPath())) {
            Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, photo);
        }
        shadowOf(camera).receiveResult(capture.intent, Activity.RESULT_OK, null);
        // a photo to be cropped goes to the device's crop screen, which writes the crop where it is told
        ShadowActivity.IntentForResult crop = shadowOf(camera).getNextStartedActivityForResult();
        if (crop != null && "com.android.camera.action.CROP".equals(crop.intent.getAction())) {
            Uri cropped = crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            // The photo is copied to the crop's output, where a crop would have written it.
            Files.copy(new File(out.getPath()).toPath(), new File(cropped.getPath()).toPath());
            shadowOf(camera).receiveResult(crop.intent, Activity.RESULT_OK, null);
        }
        assertTrue(waitUntil(camera::isFinishing));
        // The camera's result is handed back to the screen that asked for it, closing the round
        // trip.
        shadowOf(screen).receiveResult(toCamera.intent, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
    }

    /** Taps the row (the app's taps share one throttle) until it starts a screen for a result. */
    private static ShadowActivity.IntentForResult tapForResult(Activity screen, int row) throws Exception {
        ShadowActivity.IntentForResult[] asked = new ShadowActivity.IntentForResult[1];
        // The one-element array carries the recorded request out of the lambda.
        assertTrue(tapUntil(screen.findViewById(row), () -> (asked[0] = shadowOf(screen).getNextStartedActivityForResult()) != null));
        return asked[0];
    }

    private static ShadowActivity.IntentForResult startedForResult(Activity screen) throws Exception {
        ShadowActivity.IntentForResult[] asked = new ShadowActivity.IntentForResult[1];
        // Waits without tapping; each call takes one recorded start-for-result, so repeated calls
        // walk through them in order.
        assertTrue(waitUntil(() -> (asked[0] = shadowOf(screen).getNextStartedActivityForResult()) != null));
        return asked[0];
    }

    /**
     * The screen's dialog asking to confirm, once it shows (the latest dialog need not be it: the screen's loading
     * dialog, a dialog too, may show again after it while its list loads again).
     */
    private static Dialog confirmOn(Activity screen) {
        // getShownDialogs gives every dialog shown so far, so the showing state, the confirm
        // button and the owning screen are all checked.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(R.id.dialog_right_bt) != null
                    && ((ContextWrapper) dialog.getContext()).getBaseContext() == screen) {
                return dialog;
            }
        }
        return null;
    }

    private static <T extends View> T find(View view, Class<T> type) {
        // Depth-first, starting with the view itself; the first match found is returned, and a
        // view that is no ViewGroup ends its branch.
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
}
