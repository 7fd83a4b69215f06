/*
 * Follows the whole camera-avatar path under Robolectric. The account page's avatar menu starts
 * CCameraActivity for result. The test then plays the device's camera and crop apps by writing
 * files to the EXTRA_OUTPUT locations the camera screen asks for, and passes the camera screen's
 * result back to the account page. The page must upload the image and store an http avatar URL,
 * and the bytes downloaded from that URL must equal the file the camera screen reported.
 * MediaScanner is registered under the MediaStore authority so that media-store calls made for the
 * camera's output file get an answer.
 */
package com.syvero.tuser;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.TextView;

import com.syvero.content.business.dependencies.bean.ImageUrlListBean;
import com.syvero.content.business.dependencies.view.CCameraActivity;
import com.syvero.tuser.common.utils.UserSharedPreferenceUtils;
import com.syvero.tuser.setting.view.AccountSettingActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** Avatar from the camera: content's camera screen hands the photo back and it becomes the avatar. */
@RunWith(RobolectricTestRunner.class)
public class CameraAvatarTest {

    @Test
    public void aPhotoTakenWithTheCameraBecomesTheAvatar() throws Exception {
        TUserTestSupport.start();
        // Granted up front so the camera screen's permission check passes without a prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // Binds MediaScanner to MediaStore.AUTHORITY, so calls on the media store's content URIs
        // reach it.
        Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
        String token = TUserTestSupport.signedIn("13800000061");
        AccountSettingActivity account = Robolectric.buildActivity(AccountSettingActivity.class).setup().get();
        TextView phone = account.findViewById(R.id.tv_show_phone);
        TUserTestSupport.waitFor(() -> phone.length() > 0);
        account.findViewById(R.id.rl_set_avatar).performClick();
        // The avatar row opens a popup, and its first entry leads to the camera screen that is
        // looked for next.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.tv_pw_first).performClick();

        // Other activities the account page may have started are skipped; only the one aimed at
        // CCameraActivity is kept, along with its request intent.
        ShadowActivity.IntentForResult toCamera = startedForResult(account, CCameraActivity.class.getName());
        CCameraActivity camera = Robolectric.buildActivity(CCameraActivity.class, toCamera.intent).setup().get();
        // The device's camera writes the photo where it is told.
        ShadowActivity.IntentForResult capture;
        // The camera screen can start other activities before the capture intent, so
        // started-for-result intents are consumed until the ACTION_IMAGE_CAPTURE one turns up.
        do {
            capture = shadowOf(camera).getNextStartedActivityForResult();
        } while (!MediaStore.ACTION_IMAGE_CAPTURE.equals(capture.intent.getAction()));
        Uri out = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The output Uri is a file Uri, so its path names the file the camera screen will read the
        // photo from.
        try (FileOutputStream photo = new FileOutputStream(out.getPath())) {
            Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, photo);
        }
        // Replies as the camera app would, with RESULT_OK and no data, since the photo is already
        // in the agreed file.
        shadowOf(camera).receiveResult(capture.intent, android.app.Activity.RESULT_OK, null);
        // The avatar is cropped: the device's crop screen writes the crop where it is told.
        ShadowActivity.IntentForResult crop = shadowOf(camera).getNextStartedActivityForResult();
        Uri cropped = crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The crop is an unchanged copy of the photo, so the bytes stay the same all the way to
        // the upload.
        Files.copy(new File(out.getPath()).toPath(), new File(cropped.getPath()).toPath());
        shadowOf(camera).receiveResult(crop.intent, android.app.Activity.RESULT_OK, null);
        TUserTestSupport.waitFor(camera::isFinishing);

        assertEquals(1200, shadowOf(camera).getResultCode());
        Intent result = shadowOf(camera).getResultIntent();
        String taken = ((ImageUrlListBean) result.getSerializableExtra("imageUrlListBean"))
                .getImageUrlBeans().get(0).getLocationUrl();
        // Passes the camera screen's result to the account page under the request intent it
        // started with.
        shadowOf(account).receiveResult(toCamera.intent, 1200, result);
        // The stored avatar only becomes an http URL once the upload has returned, so this marks
        // the end of the upload.
        TUserTestSupport.waitFor(() -> UserSharedPreferenceUtils.getInstance().getAvatar().startsWith("http"));

        String avatar = TUserTestSupport.call("/user/getUserInfo", "{}", token).get("avatar").getAsString();
        File uploaded = new File(RuntimeEnvironment.getApplication().getCacheDir(), "uploaded-avatar");
        try (InputStream in = new URL(avatar).openStream()) {
            Files.copy(in, uploaded.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        }
        // Equal bytes show that the file the camera screen reported was uploaded without being
        // re-encoded.
        assertArrayEquals(Files.readAllBytes(new File(taken).toPath()), Files.readAllBytes(uploaded.toPath()));
    }

    /**
     * The phone's media store: the platform has it file a camera's output file (the app targets an
     * SDK below 30) and hands back where it is.
     */
    public static final class MediaScanner extends ContentProvider {
        /**
         * Answers every call, whatever the method or extras, with a file Uri for the path given in
         * arg under EXTRA_STREAM. That tells the caller where the file now is.
         */
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
            return out;
        }

        @Override
        public boolean onCreate() {
            // Returning true reports the provider as loaded.
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Queries, inserts, deletes, updates and type lookups are not served: they return null
            // or 0.
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * Polls until the given activity has started an activity for result whose component class name
     * equals screen, and returns that entry. Entries for other screens drained on the way are
     * dropped.
     */
    private static ShadowActivity.IntentForResult startedForResult(android.app.Activity from, String screen)
            throws InterruptedException {
        ShadowActivity.IntentForResult[] found = new ShadowActivity.IntentForResult[1];
        TUserTestSupport.waitFor(() -> {
            ShadowActivity.IntentForResult next;
            // The loop stops as soon as a match is found, so intents started after it stay queued
            // for later reads.
            while (found[0] == null && (next = shadowOf(from).getNextStartedActivityForResult()) != null) {
                if (next.intent.getComponent() != null && screen.equals(next.intent.getComponent().getClassName())) {
                    found[0] = next;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }
}
