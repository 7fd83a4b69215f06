/*
 * Exercises the emoji shop's faceShopProvider routes and its Activities under Robolectric. Every
 * test begins in signIn, which initializes the app helpers, stores tuid 7001, registers the emoji
 * router and runs /initEmoji. Packs are published to EmojiEndpoints with putPack, downloaded
 * through the download route and read back with /getMyEmojiGroups. Asynchronous results are
 * awaited by idleUntil, which pumps the main looper. Screens are built with
 * Robolectric.buildActivity from the Intents the routes started, because the shadowed caller only
 * records them.
 */
package com.calsatec.emoji;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.util.Base64;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.calsatec.common.base.callback.SimpleDownloadCallback;
import com.calsatec.common.util.IMContextUtils;
import com.calsatec.common.util.SharedPreferencesUtil;
import com.calsatec.emoji.bean.EmojiItem;
import com.calsatec.emoji.bean.EmojiPack;
import com.calsatec.emoji.configs.EmojiConstants;
import com.calsatec.emoji.sdk.http.TNEmoji;
import com.calsatec.emoji.view.EmojiDetailActivity;
import com.calsatec.emoji.view.EmojiEditActivity;
import com.calsatec.emoji.view.EmojiOrderActivity;
import com.calsatec.emoji.view.EmojiShopActivity;
import com.solbeto.router.AndroidRouter;
import com.syvero.tdns.HttpDns;
import com.syvero.tdns.utils.MetaUtils;
import com.syvero.tutils.TAppManager;
import com.toon.gif.GifDrawable;
import com.toon.gif.GifImageView;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import stubserver.EmojiEndpoints;
import stubserver.StubServer;

/**
 * The emoji shop through its routes (toon://faceShopProvider/...) and screens, against the
 * stand-in emoji shop service and the IM SDK stand-in (libtmtpSdk).
 */
@RunWith(RobolectricTestRunner.class)
public class FaceShopTest {

    /**
     * Image bytes decoded once from Base64 and handed to EmojiEndpoints.put for every pack.
     */
    private static final byte[] GIF = Base64.decode("R0lGODlhAQABAIAAAP8AAP///yH5BAEAAAAALAAAAAABAAEAAAICRAEAOw==", Base64.DEFAULT);
    /**
     * Static, so pack ids keep rising across the tests of this class; each putPack call publishes
     * a fresh id, starting from 100.
     */
    private static int nextPack = 100;

    @BeforeClass
    public static void start() throws Exception {
        StubServer.start();
        // TmailInitManager loads the IM SDK's library when the app starts.
        System.loadLibrary("tmtpSdk");
    }

    /**
     * Runs before each test in this order: the app and IM context, HttpDns with the manifest's
     * dns_basic_domain, the stored tuid, the emoji router, then /initEmoji.
     */
    @Before
    public void signIn() {
        Application app = RuntimeEnvironment.getApplication();
        TAppManager.initApp(app);
        IMContextUtils.initApp(app);
        HttpDns.init(app, MetaUtils.getStringMetaData(app, "dns_basic_domain"));
        SharedPreferencesUtil.getInstance().setObject("tuid", "7001");
        // As TmailInitManager.initRouter and ChatDBManager do for the signed-in TMail.
        TNEmoji.initEmojiRouter("api.ocmconfig.example", HttpDns.firstIp("api.ocmconfig.example"));
        // clientId is built from the current nextPack: after a test put packs 100 and 101, the
        // next test initializes with 102 in its id, while tests that put no pack leave it
        // unchanged. The path is the app's files dir.
        route("/initEmoji", "clientId", "me" + nextPack + "@t", "path", app.getFilesDir().getPath()).call();
    }

    /**
     * Turns alternating key and value arguments into the route's parameter map. An odd count
     * throws ArrayIndexOutOfBoundsException, and a non-String key throws ClassCastException.
     * Callers either call() the result or read getValue() at once.
     */
    private static com.solbeto.router.operators.CPromise<Object> route(String path, Object... params) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < params.length; i += 2) {
            map.put((String) params[i], params[i + 1]);
        }
        return AndroidRouter.open("toon", "faceShopProvider", path, map);
    }

    /**
     * Checks done, then sleeps 30 ms and idles the main looper, for up to 150 rounds (about 4.5
     * s); the final assertion fails the test if done never became true.
     */
    private static void idleUntil(java.util.concurrent.Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 150 && !done.call(); i++) {
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.call());
    }

    /**
     * Publishes a pack with its name, a description made of the name plus a fixed suffix, the
     * recommend flag, the shared image and the given face names, and returns the new id.
     */
    private static int putPack(String name, boolean recommend, String... faces) throws IOException {
        int id = nextPack++;
        EmojiEndpoints.put(id, name, name + "的表情", recommend, GIF, faces);
        return id;
    }

    /**
     * Names of the user's packs in the order /getMyEmojiGroups returns them; the tests expect the
     * default pack first.
     */
    private static List<String> myPackNames() {
        List<EmojiPack> groups = route("/getMyEmojiGroups").getValue();
        List<String> names = new ArrayList<>();
        for (EmojiPack pack : groups) {
            names.add(pack.getPackName());
        }
        return names;
    }

    /**
     * Downloads the zip served under the pack's id and waits until postSuccess receives the file.
     * No failure callback is overridden, so a failed download shows up as idleUntil's assertion.
     */
    private static void download(int id) throws Exception {
        final AtomicReference<File> done = new AtomicReference<>();
        route("/downLoadFaceBagWithZipCancelAllowed", "faceId", String.valueOf(id),
                "zipUrl", StubServer.url("/api.ocmconfig.example/facebag/zip/" + id),
                "callback", new SimpleDownloadCallback() {
                    @Override
                    public void postSuccess(File file) {
                        done.set(file);
                    }
                }).call();
        idleUntil(() -> done.get() != null);
    }

    @Test
    public void downloadedPackIsInMyEmojiWithItsAnimatedFaces() throws Exception {
        int id = putPack("猫咪", false, "喵", "哈");
        download(id);

        // The default pack stays first and the downloaded pack joins the list.
        assertEquals("默认", myPackNames().get(0));
        assertTrue(myPackNames().contains("猫咪"));
        List<EmojiItem> faces = route("/getEmojisByPackId", "emojiPackId", String.valueOf(id)).getValue();
        assertEquals(2, faces.size());
        assertEquals("喵", faces.get(0).getEmojiDesc());
        // /queryAllEmojiGroup returns a single group here, even though my list also holds the
        // default pack.
        assertEquals(1, ((List<?>) route("/queryAllEmojiGroup").getValue()).size());

        GifImageView view = new GifImageView(RuntimeEnvironment.getApplication());
        route("/showGifImage", "targetView", view, "packId", String.valueOf(id),
                "emojiGif", faces.get(0).getEmojiGif(), "emojiGifUrl", "").call();
        // The GIF loads asynchronously; it counts as shown once the view's drawable is a
        // GifDrawable.
        idleUntil(() -> view.getDrawable() instanceof GifDrawable);
    }

    @Test
    public void unknownPackFailsToDownloadAndStaysOutOfMyEmoji() throws Exception {
        final AtomicReference<Integer> failed = new AtomicReference<>();
        // Pack 999 was never put and the zip URL is empty.
        route("/downLoadFaceBagWithZipCancelAllowed", "faceId", "999", "zipUrl", "", "callback",
                new SimpleDownloadCallback() {
                    @Override
                    public void postFail(File file, int code) {
                        failed.set(code);
                    }
                }).call();
        idleUntil(() -> failed.get() != null);
        // The failure code must be -1, and the list must still hold only the default pack.
        assertEquals(-1, (int) failed.get());
        assertEquals(1, myPackNames().size());
    }

    @Test
    public void shopListsThePacksAndItsDetailScreenDownloadsOne() throws Exception {
        putPack("小狗", false, "汪");
        // A plain Activity is the caller, so its shadow can report which Activity the route
        // started.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        route("/openFaceShopActivity", "activity", caller, "backLabel", "返回").call();
        Intent started = shadowOf(caller).getNextStartedActivity();
        assertEquals(EmojiShopActivity.class.getName(), started.getComponent().getClassName());
        EmojiShopActivity shop = Robolectric.buildActivity(EmojiShopActivity.class, started).setup().get();
        final GridView grid = shop.findViewById(R.id.gv_face_shop);
        idleUntil(() -> grid.getAdapter() != null && grid.getAdapter().getCount() > 0);

        // Checks the last cell, where the pack just put is expected.
        int last = grid.getAdapter().getCount() - 1;
        View cell = grid.getAdapter().getView(last, null, grid);
        assertEquals("小狗", ((TextView) cell.findViewById(R.id.face_name)).getText().toString());
        // The position is passed as both the position and the id of the clicked item.
        grid.performItemClick(cell, last, last);
        Intent detailIntent = shadowOf(shop).getNextStartedActivity();
        assertEquals(EmojiDetailActivity.class.getName(), detailIntent.getComponent().getClassName());

        EmojiDetailActivity detail = Robolectric.buildActivity(EmojiDetailActivity.class, detailIntent).setup().get();
        final TextView downloadHint = detail.findViewById(R.id.face_download_hint);
        // Waits until the hint's parent becomes VISIBLE before tapping, because the detail screen
        // fills in asynchronously.
        idleUntil(() -> downloadHint.getParent() != null && ((View) downloadHint.getParent()).getVisibility() == View.VISIBLE);
        downloadHint.performClick();
        idleUntil(() -> myPackNames().contains("小狗"));
    }

    @Test
    public void detailRoutesOpenThePackScreen() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        route("/openFaceDetailActivity", "activity", caller, "packId", "5", "backLabel", "返回").call();
        // packId reaches the detail screen as the emojiGroup extra.
        assertEquals("5", shadowOf(caller).getNextStartedActivity().getStringExtra("emojiGroup"));
        route("/openFaceDetailActivityWithResult", "activity", caller, "packId", "6", "backLabel", "返回",
                "source", 1, "requestCode", 9).call();
        assertEquals(9, shadowOf(caller).getNextStartedActivityForResult().requestCode);
        route("/openFaceShopActivityWithAnim", "activity", caller, "backLabel", "返回", "leftText", "",
                "rightText", "", "isIconLeft", true, "animation", new int[]{1, 2, 3, 4}).call();
        Intent shop = shadowOf(caller).getNextStartedActivity();
        assertEquals(EmojiShopActivity.class.getName(), shop.getComponent().getClassName());
        // The test expects enterAnim to be 3, the third value of the animation array passed.
        assertEquals(3, shop.getIntExtra("enterAnim", 0));
    }

    @Test
    public void myPacksAreReorderedAndDeletedOnTheirScreens() throws Exception {
        int first = putPack("兔子", false, "跳");
        int second = putPack("熊猫", false, "吃");
        download(first);
        download(second);
        // Order after both downloads: the default at 0, 兔子 at 1, 熊猫 at 2.
        assertEquals(2, myPackNames().indexOf("熊猫"));

        EmojiOrderActivity order = Robolectric.buildActivity(EmojiOrderActivity.class).setup().get();
        final ListView orderList = order.findViewById(R.id.drag_list_view);
        // The order screen lists only the two downloaded packs, without the default.
        idleUntil(() -> orderList.getAdapter() != null && orderList.getAdapter().getCount() == 2);
        // Drops the item at 1 (熊猫) onto 0, so in my list it moves ahead of 兔子 to index 1.
        order.drop(1, 0);
        idleUntil(() -> myPackNames().indexOf("熊猫") == 1);

        EmojiEditActivity edit = Robolectric.buildActivity(EmojiEditActivity.class).setup().get();
        final ListView editList = edit.findViewById(R.id.drag_list_view);
        idleUntil(() -> editList.getAdapter() != null && editList.getAdapter().getCount() == 2);
        // Row 0 is now 熊猫; tapping its edit hint removes that pack while 兔子 stays.
        editList.getAdapter().getView(0, null, editList).findViewById(R.id.tv_edit_face_hint).performClick();
        idleUntil(() -> !myPackNames().contains("熊猫"));
        assertTrue(myPackNames().contains("兔子"));
    }

    @Test
    public void defaultEmojisShowInTextAndFromTheirPack() throws Exception {
        List<EmojiItem> defaults = route("/getDefaultEmoji").getValue();
        // The test expects 64 defaults, the first described as [微笑].
        assertEquals(64, defaults.size());
        assertEquals("[微笑]", defaults.get(0).getEmojiDesc());
        int res = route("/getEmojiRes", "key", "[微笑]").getValue();
        assertEquals(R.drawable.toon_emoji_001, res);
        // An unknown key yields resource 0.
        assertEquals(0, (int) route("/getEmojiRes", "key", "[没有]").getValue());
        assertNotNull(route("/smallTargetResource", "resId", res).getValue());

        // The pattern matches one to three non-bracket characters inside brackets, so both [微笑]
        // and [没有] match. Only [微笑], which has a resource, gets an ImageSpan, and that span starts
        // at index 2, right after the two characters 你好.
        SpannableString text = route("/getExpressionStringByString", "str", "你好[微笑][没有]",
                "regularExpression", "\\[[^\\[\\]]{1,3}\\]", "drawables", new ArrayList<>(), "callback", null).getValue();
        ImageSpan[] spans = text.getSpans(0, text.length(), ImageSpan.class);
        assertEquals(1, spans.length);
        assertEquals(2, text.getSpanStart(spans[0]));

        route("/upDefaultEmoji").call();
        // The default GIFs are expected under EMOJI_ZIP_PATH in folder 0 after this route.
        assertTrue(new File(EmojiConstants.EMOJI_ZIP_PATH, "0/toon_emoji_001.gif").exists());
    }

    @Test
    public void commonEmojisStartWithTheDefaultsAndPutTheLastUsedFirst() {
        // The common list starts empty in the test, is filled with the defaults, and then takes
        // the used item.
        assertTrue((Boolean) route("/isEmptyCommonDefaultEmojis").getValue());
        route("/addCommonDefaultEmojis").call();
        assertFalse((Boolean) route("/isEmptyCommonDefaultEmojis").getValue());
        EmojiItem used = new EmojiItem();
        used.setEmojiId("str_pic_30");
        used.setEmojiDesc("[憨笑]");
        used.setEmojiPackId("0");
        // tagPackId -2 files the item in the common list, which is read back below with pack id
        // -2.
        used.setTagPackId("-2");
        used.setLastUseTime(String.valueOf(System.currentTimeMillis()));
        route("/addCommonEmojiItem", "emojiItem", used).call();
        List<EmojiItem> common = route("/getEmojisByPackId", "emojiPackId", "-2").getValue();
        // The test expects 21 entries, with the most recently used item first.
        assertEquals(21, common.size());
        assertEquals("str_pic_30", common.get(0).getEmojiId());
    }

    @Test
    public void recommendedPacksComeFromTheShopAndShowAsAPanel() throws Exception {
        putPack("推荐熊", true, "抱");
        final AtomicReference<List<?>> recommended = new AtomicReference<>();
        // The cast fixes the Resolve's type, so that the method reference recommended::set can
        // serve as the callback.
        AndroidRouter.open("toon", "faceShopProvider", "/getRecommendFaceBagList").call(
                (com.solbeto.router.Resolve<List<Object>>) recommended::set);
        idleUntil(() -> recommended.get() != null);
        // Only the pack put as recommended comes back, and a pack named 推荐 sits right after the
        // default in my list.
        assertEquals(1, recommended.get().size());
        assertEquals("推荐", myPackNames().get(1));
    }

    @Test
    public void facePopupShowsAndHides() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View anchor = new View(activity);
        activity.setContentView(anchor);
        assertFalse((Boolean) route("/isPopupWindowShow").getValue());
        route("/openShowFacePopupWindow", "activity", activity, "view", anchor, "popBgPosition", 10002,
                "emojiPackId", "0", "emojiIcon", "", "emojiIconUrl", "", "emojiGif", "", "emojiGifUrl", "",
                "resId", 100).call();
        // Called between opening and the check; the popup must still report as shown afterwards.
        route("/setTouchChange", "isChange", true).call();
        assertTrue((Boolean) route("/isPopupWindowShow").getValue());
        route("/dismissPopupWindow").call();
        assertFalse((Boolean) route("/isPopupWindowShow").getValue());
    }
}
