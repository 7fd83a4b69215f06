/*
 * Drives the gallery branch of the avatar change on the account settings screen from start to end
 * under Robolectric. The test signs in and opens the avatar popup's second choice. It hands back a
 * picked picture by calling onActivityResult through reflection. When the crop request follows,
 * the test writes the cropped file itself and then waits until the stored avatar becomes an http
 * address. It then checks that the server's profile avatar downloads to exactly the bytes that
 * were written, and that the avatar page opened from settings shows a bitmap.
 */
package com.syvero.tuser;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvero.tuser.common.utils.UserSharedPreferenceUtils;
import com.syvero.tuser.setting.view.AccountSettingActivity;
import com.syvero.tuser.setting.view.ShowAvatarActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Avatar: a picture picked from the gallery and cropped is uploaded, and the avatar page shows it. */
@RunWith(RobolectricTestRunner.class)
public class AvatarTest {

    @Test
    public void pickedAvatarIsUploadedAndShown() throws Exception {
        TUserTestSupport.start();
        String token = TUserTestSupport.signedIn("13800000051");
        AccountSettingActivity account = Robolectric.buildActivity(AccountSettingActivity.class).setup().get();
        TextView phone = account.findViewById(R.id.tv_show_phone);
        // Polls until the phone number is shown, so the screen's first load is done before the
        // avatar flow starts.
        TUserTestSupport.waitFor(() -> phone.length() > 0);
        account.findViewById(R.id.rl_set_avatar).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.tv_pw_second).performClick();

        // The picked file comes back as the gallery hands it (the gallery route rejects the call:
        // it leaves out two boolean flags); the system crop screen writes where it is told.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ArrayList<String> picked = new ArrayList<>();
        picked.add(photo.getPath());
        // onActivityResult is protected on Activity, so it is reached by reflection with
        // setAccessible. Request code 1000 and a PHOTOS list holding one path are what the
        // settings screen receives as its result.
        Method onResult = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
        onResult.setAccessible(true);
        onResult.invoke(account, 1000, Activity.RESULT_OK, new Intent().putExtra("PHOTOS", picked));
        Intent crop;
        // Other activities may have been started for a result before the crop. This loop discards
        // them until the crop action turns up, so it relies on a crop request being queued.
        do {
            crop = shadowOf(account).getNextStartedActivityForResult().intent;
        } while (!"com.android.camera.action.CROP".equals(crop.getAction()));
        Uri cropped = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Writes the original PNG to the crop output path, so the uploaded avatar should equal
        // photo byte for byte. Files.copy throws if that target file already exists.
        Files.copy(photo.toPath(), new File(cropped.getPath()).toPath());
        shadowOf(account).receiveResult(crop, Activity.RESULT_OK, null);
        // The upload runs in the background, so the test waits until the stored avatar starts with
        // http before it asks the server.
        TUserTestSupport.waitFor(() -> UserSharedPreferenceUtils.getInstance().getAvatar().startsWith("http"));

        String avatar = TUserTestSupport.call("/user/getUserInfo", "{}", token).get("avatar").getAsString();
        try (InputStream in = new URL(avatar).openStream()) {
            // The bytes are compared raw, so the server copy must match the written PNG exactly.
            assertArrayEquals(Files.readAllBytes(photo.toPath()), readAll(in));
        }
        account.findViewById(R.id.iv_show_avatar).performClick();
        // next(account) gives the intent that the avatar click started, so the avatar page is
        // built with the same extras.
        ShowAvatarActivity show = Robolectric.buildActivity(ShowAvatarActivity.class, TUserTestSupport.next(account)).setup().get();
        ImageView image = show.findViewById(R.id.iv_show_avatar);
        TUserTestSupport.waitFor(() -> image.getDrawable() != null);
        assertTrue(image.getDrawable() instanceof BitmapDrawable);
    }

    /**
     * Reads the stream to its end into a byte array. read returns -1 at the end, and the > 0 test
     * also stops on a zero-length read.
     */
    private static byte[] readAll(InputStream in) throws Exception {
        java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) {
            bytes.write(buf, 0, n);
        }
        return bytes.toByteArray();
    }
}
