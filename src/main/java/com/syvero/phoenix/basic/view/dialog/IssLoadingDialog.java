/*
 * Full-screen, non-cancelable loading dialog with a message and a spinning image. show cancels any
 * earlier animator, then starts one from AnimationForViewUtil that turns the MoveRoundView from 0
 * to 360 degrees every 2000 ms without end. dismiss and cancel both go through clear to stop it.
 * The layout's default message is kept so that show(String) can restore it.
 */
package com.syvero.phoenix.basic.view.dialog;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Display;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.syvero.phoenix.R;
import com.syvero.phoenix.uitls.AnimationForViewUtil;

public class IssLoadingDialog extends Dialog {

    private TextView loadingText;
    // 旋转动画
    private MoveRoundView loading_progress;

    private ObjectAnimator objectAnimator;
    private String def_txt_show;

    public IssLoadingDialog(Context context) {
        super(context, R.style.dialog_normal);
        setContentView(R.layout.loading_tlauncher);
        setProperty();
        setCancelable(false);
        loadingText = (TextView) findViewById(R.id.loading_text);
        loading_progress = (MoveRoundView) findViewById(R.id.loading_progress);
        // Captured once so that reset can bring back the layout's text after a custom message.
        def_txt_show = loadingText.getText().toString();
    }

    public void setLoadingMessage(String text) {
        // Null or empty text leaves the current message unchanged.
        if (!TextUtils.isEmpty(text)) {
            loadingText.setText(text);
        }
    }

    @Override
    public void show() {
        super.show();
        RotationParams rotationParams = new RotationParams(loading_progress);
        rotationParams.setDuration(2000);
        rotationParams.setStartDegrees(0);
        rotationParams.setEndDegrees(360);
        rotationParams.setRepeatCount(ValueAnimator.INFINITE);
        // Cancelling the previous animator keeps repeated show calls from stacking two endless
        // rotations.
        if (objectAnimator != null) {
            objectAnimator.cancel();
        }
        objectAnimator = AnimationForViewUtil.rotationAsy(rotationParams);
    }

    public void show(String text) {
        super.show();
        // Unlike setLoadingMessage, an empty text here restores the default message.
        if (!TextUtils.isEmpty(text)) {
            loadingText.setText(text);
        } else {
            reset();
        }
        show();
    }

    private void reset() {
        loadingText.setText(def_txt_show);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        clear();
    }


    @Override
    public void cancel() {
        super.cancel();
        clear();
    }

    private void clear() {
        loading_progress.stop();
        if (objectAnimator != null) {
            // On a thread with no Looper, the cancel is posted to the view's thread instead of
            // running here.
            if (Looper.myLooper() == null) {
                loading_progress.post(new Runnable() {
                    @Override
                    public void run() {
                        objectAnimator.cancel();
                    }
                });
            } else {
                objectAnimator.cancel();
            }
        }
    }

    private void setProperty() {
        Window window = this.getWindow();
        WindowManager.LayoutParams p = window.getAttributes();
        Display d = this.getWindow().getWindowManager().getDefaultDisplay();
        if (d != null) {
            // Sizes the window to the full display; with no display, the window keeps its style's
            // size.
            p.height = (d.getHeight() * 1);
            p.width = (d.getWidth() * 1);
            window.setAttributes(p);
        }
    }

}
