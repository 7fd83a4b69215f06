/*
 * A non-cancelable loading dialog sized to the full display, showing a text label and a spinning
 * image. Showing it starts an endlessly repeating two-second rotation animator on the image.
 * Dismissing or cancelling it cancels that animator and stops the image's own runnable-based spin.
 * The label's initial layout text is remembered so that show(String) can restore it when it gets
 * an empty message.
 */
package com.calsatec.customView;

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

import com.syvero.tutils.animations.AnimationForViewUtil;
import com.syvero.tutils.animations.RotationParams;
import com.tmailview.R;

public class BaseLoadingDialog extends Dialog {

    private TextView loadingText;
    private BaseLoadingMoveRoundView loading_progress;
    private Context mContext;
    private ObjectAnimator objectAnimator;
    private String def_txt_show;

    public BaseLoadingDialog(Context context) {
        super(context, R.style.dialog_normal);
        mContext = context;
        setContentView(R.layout.base_loading_dialog);
        this.setProperty();
        this.setCancelable(false);
        loadingText = (TextView) findViewById(R.id.tv_base_loading_text);
        loading_progress = (BaseLoadingMoveRoundView) findViewById(R.id.iv_base_loading_progress);
        // Captured right after inflation so that reset() can restore the layout's default text
        // after a custom message has been shown.
        def_txt_show =  loadingText.getText().toString();
    }

    public void setLoadingMessage(String message) {
        // A null or empty message is ignored and the current text stays. show(String), by
        // contrast, resets the label to the default text in that case.
        if (!TextUtils.isEmpty(message)) {
            loadingText.setText(message);
        }
    }

    @Override
    public void show() {
        super.show();
        // Rotate
        RotationParams params = new RotationParams(loading_progress);
        params.setDuration(2000);
        params.setStartDegrees(0f);
        params.setEndDegrees(360f);
        params.setRepeatCount(ValueAnimator.INFINITE);
        // Each call cancels a running animator before it creates a new one, so clear only has the
        // latest to cancel.
        if (objectAnimator != null) {
            objectAnimator.cancel();
        }
        objectAnimator = AnimationForViewUtil.rotationAsy(params);
    }

    public void show(String message) {
        super.show();
        if (!TextUtils.isEmpty(message)) {
            loadingText.setText(message);
        }else {
            reset();
        }
        // Delegates to the overriding show() so the rotation animator is restarted after the text
        // is set.
        this.show();
    }

    private void reset(){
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

    private void clear(){
        // Removes the view's self-reposting runnable in case start() was called on it. The
        // dialog's own spin runs through objectAnimator.
        loading_progress.stop();
        if (objectAnimator != null) {
            // The animator is cancelled on the calling thread only when that thread has a Looper.
            // Otherwise the cancel is posted to the view's message queue.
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
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        Display d = getWindow().getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
        // Multiplying by 1 keeps the full display height and width, so the dialog window spans the
        // whole screen.
        lp.height = d.getHeight() * 1;
        lp.width = d.getWidth() * 1;
        dialogWindow.setAttributes(lp);
    }
}
