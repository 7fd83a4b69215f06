/*
 * Stand-in for the cloudwalk face liveness SDK's builder (cn.cloudwalk.libproject): keeps the
 * result callback for LiveActivity and opens the app's start page.
 */
package cn.cloudwalk.libproject;

import android.app.Activity;
import android.content.Intent;

import cn.cloudwalk.libproject.callback.DefineRecognizeCallBack;

public class Bulider {

    static DefineRecognizeCallBack sFaceVerify;

    public Bulider setFaceVerify(DefineRecognizeCallBack callBack) {
        sFaceVerify = callBack;
        return this;
    }

    public void startActivity(Activity activity, Class<?> startPage) {
        activity.startActivity(new Intent(activity, startPage));
    }
}
