/*
 * Tests the photo-crop screen and the camera frame under Robolectric. In the first test a 600×800
 * JPEG is written to the cache directory, and CropImgActivity is started for result from a bare
 * Activity with that path. Clicking the confirm control must then finish the screen with result
 * code 1200 and a serialized image list whose first entry is a readable file the size of the
 * selection view. The second test draws MaskView twice and checks that the second draw leaves its
 * public startY field where the first put it.
 */
package com.syvero.toonauth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Looper;

import com.syvero.toonauth.authentication.view.activity.CropImgActivity;
import com.syvero.toonauth.authentication.view.widget.MaskView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import base.bean.CSTAuthModuleImageUrlListBean;

/**
 * Cropping the taken photo (CropImgActivity, as the camera page opens it): the part inside the
 * frame is saved and its path goes back to the caller.
 */
@RunWith(RobolectricTestRunner.class)
public class AuthPhotoTest {

    @Test
    public void cropSavesThePartInsideTheFrame() throws Exception {
        // The crop screen is opened by a signed-in user, so a session exists before anything
        // starts.
        AuthTestSupport.signedIn("p-photo", "13900000041");
        File taken = new File(RuntimeEnvironment.getApplication().getCacheDir(), "taken.jpg");
        try (FileOutputStream out = new FileOutputStream(taken)) {
            // Only the size of the picture matters here; an untouched ARGB_8888 bitmap gives a
            // valid 600×800 JPEG.
            Bitmap.createBitmap(600, 800, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        CropImgActivity.launchForResult(caller, 5, 7, 2006, 2006, taken.getPath());
        // AuthTestSupport.next hands back the intent that launchForResult started, so the crop
        // screen gets exactly the extras the caller sent.
        CropImgActivity crop = Robolectric.buildActivity(CropImgActivity.class, AuthTestSupport.next(caller)).setup().visible().get();
        // Runs the tasks queued on the main looper, such as layout and image loading, so the
        // selection view has its final size before the click.
        shadowOf(Looper.getMainLooper()).idle();

        crop.findViewById(R.id.corp_handle_btn).performClick();
        assertTrue(crop.isFinishing());
        assertEquals(1200, shadowOf(crop).getResultCode());
        CSTAuthModuleImageUrlListBean result = (CSTAuthModuleImageUrlListBean) shadowOf(crop).getResultIntent()
                .getSerializableExtra("imageUrlListBean");
        String path = result.getImageUrlBeans().get(0).getLocationUrl();
        Bitmap saved = BitmapFactory.decodeFile(path);
        assertNotNull(saved);
        // Width and height must equal the selection view's pixel size, so the saved crop is not
        // scaled.
        assertEquals(crop.findViewById(R.id.crop_handler_select).getWidth(), saved.getWidth());
        assertEquals(crop.findViewById(R.id.crop_handler_select).getHeight(), saved.getHeight());
    }

    @Test
    public void cameraFrameStaysInPlaceWhenRedrawn() {
        MaskView mask = new MaskView(RuntimeEnvironment.getApplication(), null);
        mask.setMaskSize(400, 600, 600, 1000, 100, 100);
        Canvas canvas = new Canvas(Bitmap.createBitmap(600, 1000, Bitmap.Config.ARGB_8888));
        mask.draw(canvas);
        float firstTop = mask.startY;
        mask.draw(canvas);
        assertEquals(firstTop, mask.startY, 0f);
    }
}
