/*
 * Stand-in for the cloudwalk face liveness SDK's detection page (cn.cloudwalk.libproject): it asks
 * the device's camera for a picture and hands that picture back through the Bulider's callback as
 * the best face. It judges nothing: a taken picture is a result, no picture is a failure.
 */
package cn.cloudwalk.libproject;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;

import java.io.ByteArrayOutputStream;

public class LiveActivity extends Activity {

    private static final int TAKE_PICTURE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), TAKE_PICTURE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        byte[] picture = picture(resultCode, data);
        if (Bulider.sFaceVerify != null) {
            if (picture != null) {
                Bulider.sFaceVerify.OnDefineFaceVerifyResult(picture);
            } else {
                Bulider.sFaceVerify.OnDefineFaceVerifyFailed();
            }
        }
        finish();
    }

    /** The camera's picture ("data" extra) as JPEG bytes, or null when none was taken. */
    public static byte[] picture(int resultCode, Intent data) {
        Bitmap bitmap = resultCode == RESULT_OK && data != null ? (Bitmap) data.getParcelableExtra("data") : null;
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }
}
