/*
 * Shows a full-screen, non-cancelable loading dialog with a text label and a MoveRoundView that
 * spins while the dialog is visible. show() starts an endless 0–360° rotation of that view,
 * lasting 2000 ms per turn, through AnimationForViewUtil and keeps the returned animator.
 * show(String) first sets the label, or restores the layout's original text when the message is
 * empty, and then delegates to show(). dismiss() and cancel() both end in clear(), which stops the
 * view and cancels the stored animator.
 */
package com.syvero.content.business.dependencies.widgets;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Display;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.syvero.content.business.R;
import com.syvero.content.business.dependencies.view.MoveRoundView;
import com.syvero.tutils.animations.AnimationForViewUtil;
import com.syvero.tutils.animations.RotationParams;

public class IssLoadingDialog extends Dialog {
    private TextView loadingText;
    private MoveRoundView loading_progress;
    private ObjectAnimator objectAnimator;
    /**
     * Text the layout gives the label at construction, restored by reset() when show(String)
     * receives a null or empty message.
     */
    private String def_txt_show;

    public IssLoadingDialog(Context context) {
        super(context, R.style.dialog_normal);
        setContentView(R.layout.content_loading);
        // Sizes the window to the full display width and height.
        setProperty();
        setCancelable(false);
        loadingText = (TextView) findViewById(R.id.loading_text);
        loading_progress = (MoveRoundView) findViewById(R.id.loading_progress);
        // Read before any message can be set, so it is always the layout's own default text.
        def_txt_show = loadingText.getText().toString();
    }

    public void setLoadingMessage(String message) {
        // A null or empty message leaves the current text as it is, unlike show(String), which
        // restores the default.
        if (!TextUtils.isEmpty(message)) {
            loadingText.setText(message);
        }
    }

    @Override
    public void show() {
        super.show();
        RotationParams rotationParams = new RotationParams(loading_progress);
        rotationParams.setDuration(2000);
        rotationParams.setStartDegrees(0f);
        rotationParams.setEndDegrees(360f);
        rotationParams.setRepeatCount(ObjectAnimator.INFINITE);
        // Every show() cancels any running animator before starting a new infinite 2000 ms one, so
        // clear() only needs to cancel the latest.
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
            // For example, show("") or show(null) puts back def_txt_show instead of keeping an
            // earlier message.
            reset();
        }
        // Starts the rotation once the text is in place.
        show();
    }

    private void reset() {
        loadingText.setText(def_txt_show);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Runs after the window is dismissed, so the view and animator stop only once the dialog
        // is gone.
        clear();
    }

    @Override
    public void cancel() {
        super.cancel();
        clear();
    }

    private void clear() {
        // Stops the view's own motion before the rotation animator is cancelled.
        loading_progress.stop();
        if (objectAnimator != null) {
            // A null Looper means the calling thread has no message loop, so the cancel is posted
            // to the view's queue instead of running here.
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
        Display d = getWindow().getWindowManager().getDefaultDisplay();
        // Multiplying by 1 keeps the display size as is; a 1080×1920 display gives a 1080×1920
        // window.
        p.height = d.getHeight() * 1;
        p.width = d.getWidth() * 1;
        window.setAttributes(p);
    }
}
