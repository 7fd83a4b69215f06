/*
 * HaiXin liveness check; it only opens HaiXinStartActivity from the given activity and passes no
 * result to the callback itself.
 */
package com.syvero.toonauth.authentication.facecheck;

import android.app.Activity;
import android.content.Intent;

import com.syvero.toonauth.authentication.view.activity.HaiXinStartActivity;

public class HaiXinCheckFace extends AbstractLivingCheck {

    @Override
    public void startLivingCheck(Activity activity) {
        Intent in = new Intent();
        in.setClass(activity, HaiXinStartActivity.class);
        activity.startActivity(in);
    }
}
