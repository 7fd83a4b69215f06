/*
 * Exercises the toon library's providers end to end through AndroidRouter routes, each addressed
 * by the scheme toon, a provider name and a path, with arguments in a map built by params.
 * Synchronous routes are read with getValue. Asynchronous ones report through a Resolve or Reject
 * callback that stores into a one-slot array, which the test polls while idling the main looper so
 * posted work runs. Cases that load over the network use StubServer and first wait for the
 * application's ImageLoader to finish initialising. Each test builds its own activities and reads
 * the outcome from started intents, views or the latest dialog.
 */
package com.syvero.toon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.widget.ImageView;

import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;
import com.solbeto.router.Resolve;
import com.syvero.toon.imageloader.base.core.ImageLoader;
import com.syvero.toon.photo.gallery.GalleryActivity;
import com.syvero.toon.photo.gallery.GalleryConfig;
import com.syvero.toon.view.R;
import com.syvero.toon.view.bean.DialogBean;
import com.syvero.toon.view.bean.DialogWheelDateBean;
import com.syvero.tutils.TAppManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;

import stubserver.StartEndpoints;
import stubserver.StubServer;

/**
 * The toon library's jobs, each reached through its route.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ToonProvidersTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Runs before each test, so every route call finds TAppManager set up with this test's
        // application.
        TAppManager.initApp(app);
    }

    /**
     * Pairs up alternating keys and values: params("url", text) gives {url=text}. An odd count
     * throws ArrayIndexOutOfBoundsException on the last key, a non-String key throws
     * ClassCastException, and a repeated key keeps its last value.
     */
    private static Map<String, Object> params(Object... keysAndValues) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    @Test
    public void generatedQrCodeDecodesBackToItsText() {
        String text = "http://qrcode.example/index.html?frame:1#feedId:c_42";
        // getValue answers synchronously; the drawable is expected to be a BitmapDrawable so its
        // bitmap can be fed back to the decoder.
        Drawable qr = AndroidRouter.open("toon", "scanProvider", "/generateQRCodeDrawable", params("url", text)).getValue();
        Bitmap bitmap = ((BitmapDrawable) qr).getBitmap();

        Object decoded = AndroidRouter.open("toon", "scanProvider", "/decodeBitmap", params("bitmap", bitmap)).getValue();

        // Equality shows the encoding kept every character of the text, including the colon and
        // the hash.
        assertEquals(text, decoded);
    }

    /** A plain text read from a QR code in a picture shows on the result screen, also after a turn of the phone recreates it. */
    @Test
    public void aPlainTextFromAQrCodeShowsOnTheResultScreenAgainWhenRecreated() {
        Activity viewer = Robolectric.buildActivity(Activity.class).setup().get();
        // Static field set before the route call; with the value 1, the test expects the decoded
        // text to open ScanResultActivity.
        com.syvero.toon.scan.presenter.ScannerPresenter.handleResult = 1;

        AndroidRouter.open("toon", "scanProvider", "/dealDecodeUrl", params("activity", viewer, "scanMessage", "门牌 8-101", "message", "")).call();
        // Runs the work the route posted to the main looper; without it, no activity start is
        // recorded yet.
        shadowOf(Looper.getMainLooper()).idle();
        Intent shown = shadowOf(viewer).getNextStartedActivity();
        assertEquals(com.syvero.toon.scan.view.ScanResultActivity.class.getName(), shown.getComponent().getClassName());
        // Builds the result screen from the very intent the route started, so it reads the same
        // extras.
        org.robolectric.android.controller.ActivityController<com.syvero.toon.scan.view.ScanResultActivity> result =
                Robolectric.buildActivity(com.syvero.toon.scan.view.ScanResultActivity.class, shown).setup();
        // recreate() destroys and rebuilds the activity as a configuration change would; the text
        // must still be there afterwards.
        result.recreate();

        android.widget.TextView text = result.get().findViewById(com.syvero.toon.scan.R.id.tv_scan_result_text);
        assertEquals("门牌 8-101", text.getText().toString());
        // Finishes the lifecycle so the activity is torn down before the next test.
        result.pause().stop().destroy();
    }

    @Test
    public void imageFromServerShowsAndFailingUrlShowsFailureImage() throws Exception {
        StubServer.start();
        // The app's onCreate initialises the loader with its own config in a background task.
        for (int i = 0; i < 100 && !ImageLoader.getInstance().isInited(); i++) {
            Thread.sleep(50);
        }
        // Publishes a picture in the given colour on the stub server; the returned id goes into
        // the startUpPic query below.
        int id = StartEndpoints.publish("#E85D2F", 0, Long.MAX_VALUE);
        ImageView shown = new ImageView(app);
        ImageView failed = new ImageView(app);

        // The first URL points at the published picture and the second at a path the stub does not
        // serve, so only the second load falls back to emptyResId.
        AndroidRouter.open("toon", "imageProvider", "/displayImageWithEmpty", params("view", shown,
                "url", StubServer.url("/user/v2/startUpPic?id=" + id),
                "emptyResId", R.drawable.gallery_default_image)).call();
        AndroidRouter.open("toon", "imageProvider", "/displayImageWithEmpty", params("view", failed,
                "url", StubServer.url("/user/v2/noSuchPic"),
                "emptyResId", R.drawable.gallery_default_image)).call();

        // Polls up to 200 times at 50 ms, about 10 seconds, idling the main looper each time so
        // the loader's main-thread display steps run. It stops once both views have a drawable; a
        // timeout leaves a null that fails below.
        for (int i = 0; i < 200 && (shown.getDrawable() == null || failed.getDrawable() == null); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Bitmap bitmap = ((BitmapDrawable) shown.getDrawable()).getBitmap();
        // 0xFFE85D2F is #E85D2F with full alpha, read from the centre pixel of the shown bitmap.
        assertEquals(0xFFE85D2F, bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2));
        // The failed view is expected to hold the emptyResId fallback, which appears as a
        // GradientDrawable rather than a downloaded bitmap.
        assertTrue(failed.getDrawable() instanceof GradientDrawable);
    }

    @Test
    public void dialogRightButtonReturnsOk() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DialogBean bean = new DialogBean();
        bean.setTitle("提示");
        bean.setMessage("确定删除吗？");
        bean.setBtnLeftContent("取消");
        bean.setBtnRightContent("确定");
        // One-slot holder, because the anonymous Resolve can only capture effectively final
        // locals; it stays null if the route never resolves.
        final Object[] choice = new Object[1];

        AndroidRouter.open("toon", "viewProvider", "/dialogUtils", params("context", activity, "dialogBean", bean))
                .call(new Resolve<Object>() {
                    @Override
                    public void call(Object o) {
                        choice[0] = o;
                    }
                });
        // The route shows its dialog during the call, so it is already the latest one Robolectric
        // recorded.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_common_dialog_right).performClick();
        // Lets the click's posted work finish, including the dismissal checked below.
        shadowOf(Looper.getMainLooper()).idle();

        // The right button is expected to resolve with the Integer 1, compared boxed against the
        // stored object.
        assertEquals(1, choice[0]);
        assertTrue(!dialog.isShowing());
    }

    @Test
    public void dialogFromLooseParamsShowsTheirTexts() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        // No DialogBean here: the loose message and btnRightContent keys alone must fill the
        // dialog's message and right button.
        AndroidRouter.open("toon", "viewProvider", "/dialogUtils",
                params("context", activity, "message", "无法识别", "btnRightContent", "知道了")).call();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("无法识别", ((android.widget.TextView) dialog.findViewById(R.id.tv_common_dialog_message)).getText().toString());
        assertEquals("知道了", ((android.widget.TextView) dialog.findViewById(R.id.tv_common_dialog_right)).getText().toString());
    }

    @Test
    public void wheelDateDialogReturnsTheDateItStartsAt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DialogWheelDateBean bean = new DialogWheelDateBean();
        // Month 5 and day 21 come back zero-padded as 1990-05-21, so the month keeps the number it
        // was given.
        bean.setYear(1990);
        bean.setMonth(5);
        bean.setDay(21);
        final Object[] choice = new Object[1];

        AndroidRouter.open("toon", "viewProvider", "/dialogWheelDate", params("context", activity, "wheelDateBean", bean))
                .call(new Resolve<Object>() {
                    @Override
                    public void call(Object o) {
                        choice[0] = o;
                    }
                });
        // Presses OK without moving any wheel, so the answer must be the start date.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_common_dialog_wheel_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("1990-05-21", choice[0]);
    }

    @Test
    public void galleryOpensWithTheCallersChoices() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        // as the app's callers do, without hasOriginalPic and isHavePreView
        AndroidRouter.open("toon", "photoProvider", "/openGalleryActivity", params("activity", activity,
                "filterMimeTypes", new String[]{"image/gif"}, "singlePhoto", false,
                "limitPickPhoto", 9, "requestCode", 7)).call();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(GalleryActivity.class.getName(), started.getComponent().getClassName());
        // The choices travel as one Serializable GalleryConfig extra; hasOriginalPic was not
        // passed and must read false.
        GalleryConfig config = (GalleryConfig) started.getSerializableExtra(GalleryActivity.EXTRA_CONFIG);
        assertEquals(9, config.getLimitPickPhoto());
        assertFalse(config.isHasOriginalPic());
    }

    @Test
    public void compressedPictureIsAJpegScaledToFitTheEdge() throws Exception {
        File picture = new File(app.getCacheDir(), "picture.png");
        // A 400 by 300 picture fitted to a 100 by 100 edge scales by 100/400 = 0.25, giving 100 by
        // 75: the longer side meets the edge and the aspect ratio is kept.
        Bitmap source = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        source.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            source.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        final Object[] compressed = new Object[1];

        // The path of the compressed file arrives later through Resolve, so the test polls for it
        // below.
        AndroidRouter.open("toon", "nativeProvider", "/compressBitmapEdge", params("imgPath", picture.getPath(),
                "picCropWidth", 100, "picCropHeight", 100)).call(new Resolve<Object>() {
                    @Override
                    public void call(Object o) {
                        compressed[0] = o;
                    }
                });
        // Up to 100 polls at 50 ms, about 5 seconds, idling the main looper so a result posted
        // there is delivered.
        for (int i = 0; i < 100 && compressed[0] == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        BitmapFactory.Options options = new BitmapFactory.Options();
        // Reads only the file header, which is enough for the MIME type and size without decoding
        // the pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile((String) compressed[0], options);
        assertEquals("image/jpeg", options.outMimeType);
        assertEquals(100, options.outWidth);
        assertEquals(75, options.outHeight);
    }

    /** A file that is no picture gets the compression's rejection, not silence. */
    @Test
    public void compressingAFileThatIsNoPictureIsRejected() throws Exception {
        // A .jpg name over plain text bytes, so the rejection has to come from the content, not
        // from the extension.
        File notAPicture = new File(app.getCacheDir(), "notes.jpg");
        try (FileOutputStream out = new FileOutputStream(notAPicture)) {
            out.write("no picture".getBytes("UTF-8"));
        }
        final Object[] answer = new Object[1];

        AndroidRouter.open("toon", "nativeProvider", "/compressBitmap", params("imgPath", notAPicture.getPath()))
                .call(new Resolve<Object>() {
                    @Override
                    public void call(Object o) {
                        answer[0] = o;
                    }
                }, new Reject() {
                    @Override
                    public void call(Exception e) {
                        answer[0] = e;
                    }
                });
        // Either callback fills the slot; only an Exception passes the assertion, and a timeout
        // leaves null, which also fails.
        for (int i = 0; i < 100 && answer[0] == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertTrue(answer[0] instanceof Exception);
    }

    /** Leaving the scanner while a picture picked from the album still loads closes it without a crash. */
    @Test
    public void leavingTheScannerWhileAPickedPictureLoadsDoesNotCrash() throws Exception {
        // Waits up to about 5 seconds for the app's background ImageLoader initialisation, as the
        // network image test does.
        for (int i = 0; i < 100 && !ImageLoader.getInstance().isInited(); i++) {
            Thread.sleep(50);
        }
        File picture = new File(app.getCacheDir(), "album.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // A small blank PNG is enough; what matters is that its load is still under way when
            // the scanner closes.
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // Opens the scanner through its route; the intent it starts is then used to build the real
        // ScannerActivity.
        AndroidRouter.open("toon", "scanProvider", "/openScan", params("activity", caller, "backTitle", "",
                "message", "", "handleResult", 1, "requestCode", 3)).call();
        org.robolectric.android.controller.ActivityController<com.syvero.toon.scan.view.ScannerActivity> scanner =
                Robolectric.buildActivity(com.syvero.toon.scan.view.ScannerActivity.class,
                        shadowOf(caller).getNextStartedActivity()).setup();

        // The album button starts a picking activity, whose intent is needed to answer it below.
        scanner.get().findViewById(com.syvero.toon.scan.R.id.ll_scan_qrcode_album).performClick();
        Intent album = shadowOf(scanner.get()).getNextStartedActivity();
        // Hands the picked path back as the PHOTOS ArrayList extra with RESULT_OK, as the picker
        // would.
        shadowOf(scanner.get()).receiveResult(album, Activity.RESULT_OK,
                new Intent().putExtra("PHOTOS", new java.util.ArrayList<>(java.util.Arrays.asList(picture.getPath()))));
        // Destroys the scanner at once, while the picked picture may still be loading.
        scanner.pause().stop().destroy();
        // A fixed 2 seconds of sleeping and idling lets late callbacks reach the destroyed
        // activity, where a crash would fail the test.
        for (int i = 0; i < 40; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertTrue(scanner.get().isDestroyed());
    }
}
