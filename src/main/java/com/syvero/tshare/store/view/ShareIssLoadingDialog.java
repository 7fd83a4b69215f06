/*
 * Shows a full-screen loading dialog that the user cannot dismiss, with a text message and a
 * spinning progress image. The constructor inflates the layout, sizes the window to the display
 * and saves the layout's initial text as the default message. show() starts an endless rotation
 * animator and cancels any earlier one first; show(String) sets the message, or restores the
 * default, before calling show(). dismiss() and cancel() both stop the progress view's own refresh
 * loop and cancel the stored animator.
 */
package com.syvero.tshare.store.view;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Display;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.syvero.tshare.R;
import com.syvero.tutils.animations.AnimationForViewUtil;
import com.syvero.tutils.animations.RotationParams;

public class ShareIssLoadingDialog extends Dialog {

    private String def_txt_show;
    public ShareIssLoadingDialog(Context context) {
        super(context, R.style.dialog_normal);
        this.setContentView(R.layout.tshare_loading);
        setProperty();
        this.setCancelable(false);
        loadingText = findViewById(R.id.loading_text);
        loading_progress = findViewById(R.id.loading_progress);
        // Saved after inflation, so reset() can bring back the layout's own text after
        // show(String) has replaced it.
        def_txt_show = loadingText.getText().toString();
    }

    public void setLoadingMessage(String message) {
        // A null or empty message keeps whatever text is already shown.
        if (TextUtils.isEmpty(message))
            return;
        loadingText.setText(message);
    }

    @Override
    public void show() {
        super.show();
        RotationParams rotationParams = new RotationParams(loading_progress);
        rotationParams.setDuration(2000);
        rotationParams.setStartDegrees(0);
        rotationParams.setEndDegrees(360);
        rotationParams.setRepeatCount(ObjectAnimator.INFINITE);
        // Each show() cancels a running rotation before it starts a new infinite 2000 ms 0-to-360
        // one and replaces the stored animator reference.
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
            // Unlike setLoadingMessage, an empty message here puts back the default text instead
            // of keeping the previous one.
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
        // Removes the view's self-reposting runnable, which runs separately from the
        // ObjectAnimator.
        loading_progress.stop();
        if (objectAnimator != null) {
            // A thread without a Looper cannot run the animator's cancel directly, so it is posted
            // to the progress view's thread; otherwise it is cancelled at once.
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
        WindowManager.LayoutParams wl = window.getAttributes();
        // The display's width and height are read so the window layout params can match them.
        Display d = this.getWindow().getWindowManager().getDefaultDisplay();
        // 对话框占满整个屏幕
        wl.height = d.getHeight() * 1;
        wl.width = d.getWidth() * 1;
        window.setAttributes(wl);
    }

    private TextView loadingText;

    private ShareMoveRoundView loading_progress;

    private ObjectAnimator objectAnimator;
}
