/*
 * Drives the old rich editor under Robolectric, from writing a forum post to what ContentEndpoints
 * records for it. Each test first signs a user in with signedIn, then opens RichEditActivity with
 * openEditor, using a forum config and, optionally, starting blocks built by content and picture.
 * It acts on the editor's views through type, text and taps, and finally checks the blocks
 * recorded under the forum id, or the screen, player, toast and files. StubServer is started once
 * for the whole class. Each test uses its own user id and forum id, so a groupContents lookup only
 * ever sees that test's post.
 */
package com.syvero.content.business.oldeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.syvero.content.business.R;
import com.syvero.content.business.config.CommonFilePathConfig;
import com.syvero.content.business.modular.camera.view.RichCameraActivity;
import com.syvero.content.business.modular.videoPlayer.RichVideoActivity;
import com.syvero.content.business.view.picbrowser.PicBrowserActivity;
import com.syvero.phoenix.AppHost;
import com.syvero.phoenix.basic.constants.MainConfig;
import com.syvero.phoenix.business.bean.LoginDataBean;
import com.syvero.phoenix.uitls.SharedPreferencesUtil;
import com.syvero.tframeview.activity.MainFunctionActivity;
import com.syvero.tuser.common.utils.UserSharedPreferenceUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import stubserver.ContentEndpoints;
import stubserver.StubServer;

/**
 * The old rich editor (RichEditActivity) opened for a forum post: what is written is posted to the
 * forum through the stand-in content services.
 */
@RunWith(RobolectricTestRunner.class)
public class RichEditPublishTest {

    /**
     * JUnit runs this once, before any test of the class, so the server is up before the first
     * editor sends anything.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start();
    }

    @Test
    public void aPostWrittenInTheEditorIsPostedToItsForum() throws Exception {
        AppHost host = signedIn("5001");
        Activity editor = openEditor(host, "forum-5001");

        type(editor, R.id.tv_title, "周末骑行活动");
        type(editor, R.id.ed_content, "周六早上八点在公园门口集合。");
        View publish = text(editor, "发表");
        // Waits up to 5000 ms for the 发表 button to become enabled, so that the click below is not
        // made on a disabled view.
        host.run(5000, a -> publish.isEnabled());
        // The app drops a tap within 0.7 s of the one before (ClickDelayUtil), such as the last test's.
        AppHost.pauseBeforeTap();
        publish.performClick();
        // The wait ends only when the forum holds a post and the editor is finishing, so both
        // assertions below see a settled state.
        host.run(20000, a -> !ContentEndpoints.groupContents("forum-5001").isEmpty() && editor.isFinishing());

        List<JsonObject> posts = ContentEndpoints.groupContents("forum-5001");
        assertEquals(1, posts.size());
        List<String> texts = new ArrayList<>();
        // Each block in detailContent adds its "text". The expected list puts the title before the
        // body, so a block order other than title first fails here.
        for (JsonElement block : posts.get(0).getAsJsonArray("detailContent")) {
            texts.add(block.getAsJsonObject().get("text").getAsString());
        }
        assertEquals(java.util.Arrays.asList("周末骑行活动", "周六早上八点在公园门口集合。"), texts);
        assertTrue(editor.isFinishing());
    }

    @Test
    public void aForumPostWithoutATitleIsNotPosted() throws Exception {
        AppHost host = signedIn("5002");
        Activity editor = openEditor(host, "forum-5002");

        type(editor, R.id.ed_content, "没有标题的帖子。");
        View publish = text(editor, "发表");
        host.run(5000, a -> publish.isEnabled());
        AppHost.pauseBeforeTap();
        publish.performClick();
        // The predicate is never true, so this only lets 3000 ms pass. That gives any post that
        // was wrongly sent time to reach the server before the emptiness check.
        host.run(3000, a -> false);

        assertTrue(ContentEndpoints.groupContents("forum-5002").isEmpty());
        // The editor must still be the top activity and must not be finishing: a post refused for
        // lacking a title keeps the user in the editor.
        assertTrue(host.top() == editor && !editor.isFinishing());
    }

    @Test
    public void aPhotoTakenOnTheCameraPageIsUploadedWithThePost() throws Exception {
        AppHost host = signedIn("5003");
        RichEditActivity editor = (RichEditActivity) openEditor(host, "forum-5003");

        // Opens the camera page in photo mode from the editor; the value 768 is passed through
        // unchanged.
        TrendsAssist.openContentRichCameraActivity(editor, RichCameraActivity.OPERATION_TYPE_PHOTO, 768);
        Activity camera = host.run(5000, a -> a instanceof RichCameraActivity);
        assertTrue(host.visibleTexts().toString(), host.visibleTexts().contains("轻触拍照"));
        camera.findViewById(R.id.camera_view).performClick();
        // The wait needs the editor back on top holding one type 1 block. Type 1 is the type whose
        // imageUrl is read below.
        host.run(10000, a -> a == editor && editor.getMediaTypeCount(1) == 1);
        type(editor, R.id.tv_title, "公园晨景");
        AppHost.pauseBeforeTap();
        text(editor, "发表").performClick();
        host.run(15000, a -> !ContentEndpoints.groupContents("forum-5003").isEmpty());

        List<String> pictures = new ArrayList<>();
        for (JsonElement block : ContentEndpoints.groupContents("forum-5003").get(0).getAsJsonArray("detailContent")) {
            // Only type 1 blocks are collected, so the title's block is not counted.
            if (block.getAsJsonObject().get("type").getAsInt() == 1) {
                pictures.add(block.getAsJsonObject().get("imageUrl").getAsString());
            }
        }
        assertEquals(1, pictures.size());
        // A local picture path would fail this check; the uploaded picture has to have been given
        // a url starting with http.
        assertTrue(pictures.get(0), pictures.get(0).startsWith("http"));
    }

    @Test
    public void aVideoRecordedOnTheCameraPageIsUploadedWithThePost() throws Exception {
        AppHost host = signedIn("5006");
        RichEditActivity editor = (RichEditActivity) openEditor(host, "forum-5006");

        TrendsAssist.openContentRichCameraActivity(editor, RichCameraActivity.OPERATION_TYPE_VIDEO, 768);
        Activity camera = host.run(5000, a -> a instanceof RichCameraActivity);
        assertTrue(host.visibleTexts().toString(), host.visibleTexts().contains("按住摄像"));
        // A long click on the camera view, unlike the photo test's plain click, records a video.
        // Type 3 is the video block type counted next.
        camera.findViewById(R.id.camera_view).performLongClick();
        host.run(10000, a -> a == editor && editor.getMediaTypeCount(3) == 1);
        type(editor, R.id.tv_title, "夜跑记录");
        AppHost.pauseBeforeTap();
        text(editor, "发表").performClick();
        host.run(15000, a -> !ContentEndpoints.groupContents("forum-5006").isEmpty());

        List<String> videos = new ArrayList<>();
        for (JsonElement block : ContentEndpoints.groupContents("forum-5006").get(0).getAsJsonArray("detailContent")) {
            if (block.getAsJsonObject().get("type").getAsInt() == 3) {
                videos.add(block.getAsJsonObject().get("resUrl").getAsString());
            }
        }
        assertEquals(1, videos.size());
        assertTrue(videos.get(0), videos.get(0).startsWith("http"));
    }

    @Test
    public void aVideoInThePostPlaysInThePlayer() throws Exception {
        AppHost host = signedIn("5004");
        File video = new File(RuntimeEnvironment.getApplication().getCacheDir(), "ride.mp4");
        File cover = picture("ride.png");
        // The four bytes only make the file exist. Its duration and first frame come from the
        // shadows registered below, which are keyed by the same path.
        Files.write(video.toPath(), new byte[]{0, 0, 0, 24});
        // The phone's player knows the clip: three seconds long, its first frame that of the cover.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video.getPath()), new ShadowMediaPlayer.MediaInfo(3000, 0));
        // Registers the cover bitmap as the clip's frame at time 1, so frame reads of this path
        // return the cover picture.
        ShadowMediaMetadataRetriever.addFrame(DataSource.toDataSource(video.getPath()), 1, BitmapFactory.decodeFile(cover.getPath()));
        // A video block of type 3 whose resUrl and localPath both name the local file, with the
        // PNG as its cover.
        JsonObject block = new JsonObject();
        block.addProperty("type", 3);
        block.addProperty("resUrl", video.getPath());
        block.addProperty("localPath", video.getPath());
        block.addProperty("imageUrl", cover.getPath());
        Activity editor = openEditor(host, "forum-5004", content(block));
        host.run(5000, a -> a.findViewById(R.id.img_video) != null);

        AppHost.pauseBeforeTap();
        editor.findViewById(R.id.img_video).performClick();
        Activity player = host.run(10000, a -> a instanceof RichVideoActivity);

        assertTrue(String.valueOf(player), player instanceof RichVideoActivity);
        // The player must receive the block's local path as its "videoPath" extra.
        assertEquals(video.getPath(), player.getIntent().getStringExtra("videoPath"));
        // Once the clip plays, its cover gives way to the picture.
        View thumbnail = player.findViewById(R.id.trend_video_thumbnail);
        // The test passes only if the thumbnail view becomes GONE within 10 s.
        host.run(10000, a -> thumbnail.getVisibility() == View.GONE);
        assertEquals(View.GONE, thumbnail.getVisibility());
    }

    @Test
    public void aVideoWhoseCoverIsNotMadeYetIsShownInThePost() throws Exception {
        AppHost host = signedIn("5009");
        File video = new File(RuntimeEnvironment.getApplication().getCacheDir(), "dawn.mp4");
        Files.write(video.toPath(), new byte[]{0, 0, 0, 24});
        // A video block whose cover has not been made yet: no image url.
        JsonObject block = new JsonObject();
        block.addProperty("type", 3);
        block.addProperty("resUrl", video.getPath());
        block.addProperty("localPath", video.getPath());
        // This block has no imageUrl; the test only needs its video view to be inflated.
        Activity editor = openEditor(host, "forum-5009", content(block));
        host.run(5000, a -> a.findViewById(R.id.img_video) != null);

        assertTrue(editor.findViewById(R.id.img_video) != null);
    }

    @Test
    public void aRecordedVideoThatShowsNoFrameStaysOnThePhone() throws Exception {
        AppHost host = signedIn("5007");
        // A clip recorded on the camera page, whose first frame the phone cannot read.
        File video = new File(CommonFilePathConfig.DIR_APP_CACHE_CAMERA, "walk.mp4");
        // The camera cache directory may not exist in a fresh test run, and Files.write would then
        // fail with NoSuchFileException.
        video.getParentFile().mkdirs();
        Files.write(video.toPath(), new byte[]{0, 0, 0, 24});
        JsonObject block = new JsonObject();
        block.addProperty("type", 3);
        block.addProperty("resUrl", video.getPath());
        block.addProperty("localPath", video.getPath());
        block.addProperty("imageUrl", picture("walk.png").getPath());
        Activity editor = openEditor(host, "forum-5007", content(block));
        host.run(5000, a -> a.findViewById(R.id.img_video) != null);

        AppHost.pauseBeforeTap();
        editor.findViewById(R.id.img_video).performClick();
        host.run(10000, a -> a instanceof RichVideoActivity);
        // The player tells that the clip cannot be played.
        String notUsable = editor.getString(R.string.trends_video_not_usable);
        // Waits for the latest toast to show the app's not-usable text.
        host.run(10000, a -> notUsable.equals(ShadowToast.getTextOfLatestToast()));

        assertEquals(notUsable, ShadowToast.getTextOfLatestToast());
        // The recorded clip must still be on disk after the failed play.
        assertTrue(video.exists());
    }

    @Test
    public void pastingALinkWithoutTextIntoTheTitleKeepsTheTitle() throws Exception {
        AppHost host = signedIn("5008");
        Activity editor = openEditor(host, "forum-5008");
        type(editor, R.id.tv_title, "公园晨景");
        ClipboardManager clipboard = (ClipboardManager) editor.getSystemService(Context.CLIPBOARD_SERVICE);
        // A raw-uri clip carries a uri and no text, so pasting it gives the title no characters to
        // insert.
        clipboard.setPrimaryClip(ClipData.newRawUri("photo", Uri.parse("content://media/external/images/media/7")));

        EditText title = (EditText) editor.findViewById(R.id.tv_title);
        title.onTextContextMenuItem(android.R.id.paste);

        assertEquals("公园晨景", title.getText().toString());
    }

    @Test
    public void aPictureDeletedInThePreviewLeavesThePost() throws Exception {
        AppHost host = signedIn("5005");
        File picture = picture("lake.png");
        JsonObject block = new JsonObject();
        block.addProperty("type", 1);
        block.addProperty("id", "lake");
        block.addProperty("imageUrl", picture.getPath());
        block.addProperty("localPath", picture.getPath());
        RichEditActivity editor = (RichEditActivity) openEditor(host, "forum-5005", content(block));
        host.run(5000, a -> a.findViewById(R.id.img_icon) != null);

        AppHost.pauseBeforeTap();
        editor.findViewById(R.id.img_icon).performClick();
        Activity preview = host.run(5000, a -> a instanceof PicBrowserActivity);
        preview.findViewById(R.id.content_pic_browser_pic_del).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The wait needs both the return to the editor and its picture count dropping from 1 to 0.
        host.run(10000, a -> a == editor && editor.getMediaTypeCount(1) == 0);

        assertEquals(0, editor.getMediaTypeCount(1));
    }

    /** A picture file as the gallery would hand it. */
    private static File picture(String name) throws Exception {
        // Writes an 8x8 ARGB PNG into the app cache. PNG is lossless, so the quality of 100 does
        // not change the output.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** A post of the one block, as "edit_content" carries it (RichEditContentBean JSON). */
    private static String content(JsonObject block) {
        // Wraps the single block in "beanList", the array that content sends as the "edit_content"
        // extra.
        JsonArray blocks = new JsonArray();
        blocks.add(block);
        JsonObject content = new JsonObject();
        content.add("beanList", blocks);
        return content.toString();
    }

    private static AppHost signedIn(String userId) throws InterruptedException {
        // Sign-in state is written before launch: the user id, a token built as "token-" plus the
        // id, the login bean and the recover-finish flag. For example, user 5001 gets token
        // "token-5001".
        UserSharedPreferenceUtils.getInstance().putUserId(userId);
        UserSharedPreferenceUtils.getInstance().putToken("token-" + userId);
        LoginDataBean login = new LoginDataBean();
        login.setUserId(userId);
        MainConfig.loginDataBean = login;
        SharedPreferencesUtil.getInstance().saveRecoverFinish(1);
        AppHost host = new AppHost();
        host.launch();
        // Returns only once the main screen is on top, so openEditor can start the editor from it.
        host.run(15000, a -> a instanceof MainFunctionActivity);
        return host;
    }

    /** Opens the editor as a forum opens it for a new post in the forum. */
    private static Activity openEditor(AppHost host, String groupFeedId) throws InterruptedException {
        // A null content still goes into the intent as an "edit_content" extra, holding null.
        return openEditor(host, groupFeedId, null);
    }

    /** The same with the post's blocks to start from ("edit_content", as RichEditContentBean JSON). */
    private static Activity openEditor(AppHost host, String groupFeedId, String content) throws InterruptedException {
        RichEditConfig config = new RichEditConfig();
        // Sets the forum source and a 30-character title limit. The "groupFeedId" extra is the id
        // that the tests later pass to ContentEndpoints.groupContents.
        config.setSourceCannel(RichEdtSourceConfig.SOURCE_FORUM);
        config.setTitle(new RichEditTitleLimit().setChar_max(30));
        config.setText(new RichEditCountLimit(1, 5000));
        HashMap<String, String> extra = new HashMap<>();
        extra.put("groupFeedId", groupFeedId);
        config.setExtra(extra);
        config.setVisitFeedId("card-" + groupFeedId);
        // Starts the editor from whichever activity is on top, which after signedIn is the main
        // screen.
        host.top().startActivity(new Intent(host.top(), RichEditActivity.class).putExtra("edit_config", config)
                .putExtra("edit_content", content));
        // Waits for both the body field and the title field, since type looks them up by id.
        return host.run(15000, a -> a instanceof RichEditActivity && a.findViewById(R.id.ed_content) != null
                && a.findViewById(R.id.tv_title) != null);
    }

    private static void type(Activity editor, int id, String text) {
        EditText edit = (EditText) editor.findViewById(id);
        // A tap puts the cursor in the field (the title takes focus only so).
        edit.performClick();
        edit.requestFocus();
        edit.setText(text);
    }

    private static View text(Activity activity, String text) {
        ArrayList<View> found = new ArrayList<>();
        // Collects every view under the window whose text contains the given text;
        // FIND_VIEWS_WITH_TEXT matches by case-insensitive containment.
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        // Takes the first match. If no view matches, get(0) throws IndexOutOfBoundsException.
        return found.get(0);
    }
}
