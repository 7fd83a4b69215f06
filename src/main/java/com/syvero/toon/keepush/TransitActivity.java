/*
 * Short-lived activity for notification clicks: each intent, whether it arrives at creation or is
 * delivered again later, goes to the jumper registered on the push manager, and then the activity
 * finishes.
 */
package com.syvero.toon.keepush;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

/**
 *
 * 用于推送通知栏点击跳转的过渡Activity
 *
 */

public class TransitActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        jump(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        jump(intent);
    }

    public void jump(Intent intent) {
        // getManager throws if initManager has not run in this process.
        IJumper jumper = PushClientMgr.getManager().getJumper();
        if (jumper != null) {
            jumper.jump(this, intent);
        } else {
            // Without a jumper, the click only shows a toast, and finish still runs.
            Toast.makeText(getApplicationContext(), "no jumper", Toast.LENGTH_SHORT).show();
        }
        finish();
    }
}
