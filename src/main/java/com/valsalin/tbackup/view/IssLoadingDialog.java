/*
 * Shows a non-cancelable dialog sized to the full display, holding a text label and a
 * MoveRoundView that an ObjectAnimator rotates. The label's layout text is captured at
 * construction so show(String) can fall back to it when given no message. Each show() cancels any
 * earlier animator before replacing it. Both dismiss() and cancel() go through clear(), which
 * stops the view's own redraw loop and cancels the animator on a thread that has a Looper.
 */
package com.valsalin.tbackup.view;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Display;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.valsalin.tbackup.R;
import com.valsalin.tbackup.utils.AnimationForViewUtil;

public class IssLoadingDialog extends Dialog {

    private TextView loadingText;
    private MoveRoundView loading_progress;
    private ObjectAnimator objectAnimator;
    private String def_txt_show;

    public IssLoadingDialog(Context context) {
        super(context, R.style.dialog_normal);
        setContentView(R.layout.tbackup_activity_loading);
        setProperty();
        // Back presses do not close the dialog; only dismiss() or cancel() called from code ends
        // it.
        setCancelable(false);
        loadingText = (TextView) findViewById(R.id.tv_loading);
        loading_progress = (MoveRoundView) findViewById(R.id.mrv_loading_progress);
        // Captured before any message is set, so reset() can restore the layout's original text.
        def_txt_show = loadingText.getText().toString();
    }

    public void setLoadingMessage(String message) {
        if (!TextUtils.isEmpty(message)) {
            loadingText.setText(message);
        }
    }

    @Override
    public void show() {
        super.show();
        RotationParams rotationParams = new RotationParams(loading_progress);
        rotationParams.setDuration(2000);
        rotationParams.setStartDegrees(0);
        rotationParams.setEndDegrees(360);
        // A repeat count of -1 is the value of ValueAnimator.INFINITE. With 0 to 360 degrees over
        // 2000 ms, this asks for one full turn every two seconds until the animator is cancelled.
        rotationParams.setRepeatCount(-1);
        if (objectAnimator != null) {
            objectAnimator.cancel();
        }
        objectAnimator = AnimationForViewUtil.rotationAsy(rotationParams);
    }


    public void show(String message) {
        super.show();
        if (!TextUtils.isEmpty(message)) {
            loadingText.setText(message);
        } else {
            // A null or empty message puts the default text back instead of keeping the last
            // message shown.
            reset();
        }
        // The no-argument show() calls super.show() again and starts a new animator, cancelling the
        // previous one before replacing the field.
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

    /**
     * ObjectAnimator.cancel() must run on a thread with a Looper, so a call from a plain worker
     * thread posts the cancel to the view's UI queue instead.
     */
    private void clear() {
        loading_progress.stop();
        if (objectAnimator != null) {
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

    /**
     * The factor of 1 leaves the display's pixel height and width unchanged, so the window covers
     * the whole display; with a null display the default attributes stay.
     */
    private void setProperty() {
        Window window = getWindow();
        WindowManager.LayoutParams p = window.getAttributes();
        Display d = getWindow().getWindowManager().getDefaultDisplay();

        if (d != null) {
            p.height = d.getHeight() * 1;
            p.width = d.getWidth() * 1;
            window.setAttributes(p);
        }

    }
}
