/*
 * Stand-in for the HaiXin live detection SDK's page (com.livedetect), which can't be had here: it
 * asks the device's camera for a picture and returns it in the SDK's result bundle ("result":
 * check_pass, pic_result). It judges nothing: a taken picture passes, no picture does not.
 */
package com.livedetect;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;

import cn.cloudwalk.libproject.LiveActivity;

public class LiveDetectActivity extends Activity {

    private static final int TAKE_PICTURE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), TAKE_PICTURE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        byte[] picture = LiveActivity.picture(resultCode, data);
        Bundle result = new Bundle();
        result.putBoolean("check_pass", picture != null);
        result.putByteArray("pic_result", picture);
        setResult(RESULT_OK, new Intent().putExtra("result", result));
        finish();
    }
}
