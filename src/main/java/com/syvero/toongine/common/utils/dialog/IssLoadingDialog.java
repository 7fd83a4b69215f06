/*
 * Full-screen, non-cancelable loading dialog with a text line and a spinning MoveRoundView.
 * Showing starts an endlessly repeating rotation animator on the spinner; dismissing or canceling
 * stops the view's refresh loop and cancels that animator. The text the layout shows at
 * construction is saved as the default so show(String) can restore it when given an empty message.
 */
package com.syvero.toongine.common.utils.dialog;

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

import com.syvero.adapter.R;
import com.syvero.tframeview.basic.views.dialog.RotationParams;
import com.syvero.toongine.common.utils.dialog.animal.AnimationForViewUtil;

public class IssLoadingDialog extends Dialog {
    private TextView loadingText;
    private String def_txt_show;
    private MoveRoundView loading_progress;
    /**
     * Holds only the newest rotation animator so clear can cancel it; it is null until the first
     * show.
     */
    private ObjectAnimator objectAnimator;
    /**
     * setContentView has to run before the findViewById calls, and the default text is read only
     * after inflation; setCancelable(false) stops the back key from closing the dialog.
     */
    public IssLoadingDialog(Context context) {
        super(context, R.style.dialog_normal);
        setContentView(R.layout.toongine_loading);
        setProperty();
        setCancelable(false);
        loadingText = (TextView) findViewById(R.id.loading_text);
        loading_progress = (MoveRoundView) findViewById(R.id.loading_progress);
        def_txt_show = loadingText.getText().toString();
    }

    /**
     * 设置提示语
     *
     * @param message
     */
    public void setLoadingMessage(String message) {
        // A null or empty message leaves the current text in place, unlike show(String), which
        // falls back to the default text.
        if (!TextUtils.isEmpty(message)) {
            loadingText.setText(message);
        }
    }

    @Override
    public void show() {
        super.show();
        // Each show cancels a running rotation and builds a fresh infinite 2000 ms one from 0 to
        // 360 degrees, so clear only has the newest animator to cancel.
        RotationParams rotationParams = new RotationParams(loading_progress);
        rotationParams.setDuration(2000);
        rotationParams.setStartDegrees(0);
        rotationParams.setEndDegrees(360);
        rotationParams.setRepeatCount(ValueAnimator.INFINITE);
        if (objectAnimator != null) {
            objectAnimator.cancel();
        }
        objectAnimator = AnimationForViewUtil.rotationAsy(rotationParams);
    }

    /**
     * Calls super.show() itself and then show(), which calls it again and starts the rotation, so
     * the text is set before the spinner runs.
     */
    public void show(String message) {
        super.show();
        if (!TextUtils.isEmpty(message)) {
            loadingText.setText(message);
        } else {
            // An empty message restores the default text, so a message from an earlier show does
            // not linger.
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

    /**
     * Animators must be canceled on a thread with a Looper, so when the calling thread has none
     * the cancel is posted to the view's UI thread; otherwise it runs at once.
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
     * 设置控件大小
     */
    private void setProperty() {
        // Sizes the dialog window to the display's full width and height; when no display is
        // returned the window keeps its style's size.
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
