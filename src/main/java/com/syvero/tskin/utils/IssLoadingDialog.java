/*
 * Full-screen loading dialog with a message label and a spinning progress view. Each show starts a
 * 2000 ms rotation with repeat count -1 and replaces any earlier animator, while dismiss and
 * cancel stop the progress view and cancel the animator. show(String) sets the message, or
 * restores the layout's default text when the message is empty, before spinning.
 */
package com.syvero.tskin.utils;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Display;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.syvero.tskin.R;
import com.syvero.phoenix.basic.view.dialog.MoveRoundView;
import com.syvero.tutils.animations.AnimationForViewUtil;
import com.syvero.tutils.animations.RotationParams;

public class IssLoadingDialog extends Dialog {
    private Context mContext;
    private TextView loadingText;
    /**
     * Label text taken from the layout in the constructor, so reset can restore it after a custom
     * message.
     */
    private String def_txt_show;
    private ObjectAnimator objectAnimator;
    private MoveRoundView loading_progress;

    public IssLoadingDialog(Context context) {
        super(context, R.style.dialog_normal);
        mContext = context;
        setContentView(R.layout.ts_loading);
        setProperty();
        // Back press and outside touches don't close it; only a dismiss or cancel from code does.
        setCancelable(false);
        loadingText = (TextView) findViewById(R.id.loading_text);
        loading_progress = (MoveRoundView) findViewById(R.id.loading_progress);
        def_txt_show = loadingText.getText().toString();
    }

    public void setLoadingMessage(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            loadingText.setText(msg);
        }
    }

    @Override
    public void show() {
        super.show();
        RotationParams rotationParams = new RotationParams(loading_progress);
        rotationParams.setDuration(2000);
        rotationParams.setStartDegrees(0f);
        rotationParams.setEndDegrees(360f);
        rotationParams.setRepeatCount(-1);
        // Cancelling first keeps repeated show calls from leaving an older animator running on the
        // same view.
        if (objectAnimator != null) {
            objectAnimator.cancel();
        }
        objectAnimator = AnimationForViewUtil.rotationAsy(rotationParams);
    }

    public void show(String msg) {
        super.show();
        if (!TextUtils.isEmpty(msg)) {
            loadingText.setText(msg);
        } else {
            reset();
        }
        // Delegates to show() so both entry points start the rotation the same way, after the text
        // is set.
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
        //非ui线程操作
        if (objectAnimator != null) {
            // On a thread with no Looper the cancel is posted to the view's message queue; a
            // thread with a Looper cancels directly.
            if (Looper.myLooper() == null) {
                loading_progress.post(new Runnable() {
                    @Override
                    public void run() {
                        objectAnimator.cancel();                    }
                });
            } else {
                objectAnimator.cancel();
            }
        }
    }

    private void setProperty() {
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        Display display = getWindow().getWindowManager().getDefaultDisplay();
        // The window matches the full display width and height; multiplying by 1 leaves both
        // values unchanged.
        lp.height = display.getHeight() * 1;
        lp.width = display.getWidth() * 1;
        window.setAttributes(lp);
    }
}
