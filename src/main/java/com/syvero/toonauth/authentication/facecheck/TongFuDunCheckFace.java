/*
 * TongFuDun liveness check. It launches TongFuDunStartActivity through the cloudwalk Bulider and
 * sends the SDK's result to the mCallBack inherited from AbstractLivingCheck. That callback must
 * be set before a result arrives; FaceCheckLogic sets it just before starting the check.
 */
package com.syvero.toonauth.authentication.facecheck;

import android.app.Activity;

import cn.cloudwalk.libproject.Bulider;
import cn.cloudwalk.libproject.callback.DefineRecognizeCallBack;

import com.syvero.toonauth.authentication.view.activity.TongFuDunStartActivity;

public class TongFuDunCheckFace extends AbstractLivingCheck {


    /**
     * Sends the best face image bytes to onSuccess, or calls onFail when verification fails.
     */
    private DefineRecognizeCallBack dfvCallBack = new DefineRecognizeCallBack() {

        @Override
        public void OnDefineFaceVerifyResult(byte[] dfvBestFaceByte) {
            mCallBack.onSuccess(dfvBestFaceByte);
        }

        @Override
        public void OnDefineFaceVerifyFailed() {
            mCallBack.onFail();

        }
    };

    @Override
    public void startLivingCheck(Activity activity) {
        Bulider bulider = new Bulider();
        // Registers the result callback on the builder before it starts the activity.
        bulider.setFaceVerify(dfvCallBack).startActivity(activity, TongFuDunStartActivity.class);
    }

}
