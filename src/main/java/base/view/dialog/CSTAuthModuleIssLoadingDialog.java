/*
 * Shows a full-screen, non-cancelable loading dialog whose progress view spins while the dialog is
 * visible. The constructor inflates the layout, sizes the window to the display and remembers the
 * layout's initial text. show() and show(String) start a repeating rotation animator, and
 * dismiss() and cancel() both go through clear() to stop the view and cancel that animator. Only
 * one animator reference is kept, so each new start cancels the previous one first.
 */
package base.view.dialog;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Display;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import base.utils.animations.CSTAuthModuleAnimationForViewUtil;
import base.utils.animations.CSTAuthModuleRotationParams;
import base.view.widget.CSTAuthModuleMoveRoundView;

import com.syvero.toonauth.R;

public class CSTAuthModuleIssLoadingDialog extends Dialog {

    private TextView loadingText;
    private CSTAuthModuleMoveRoundView loading_progress;
    private ObjectAnimator objectAnimator;
    private String def_txt_show;
    private Context mContext;

    public CSTAuthModuleIssLoadingDialog(Context context){
        super(context, R.style.dialog_normal);
        mContext = context;
        setContentView(R.layout.dialog_cst_loading);
        setProperty();
        setCancelable(false);
        loadingText = (TextView) findViewById(R.id.loading_text);
        loading_progress = (CSTAuthModuleMoveRoundView) findViewById(R.id.loading_progress);
        // The layout's initial text is kept here so reset() can restore it after a custom message
        // was shown.
        def_txt_show = loadingText.getText().toString();
    }

    /**
     * Null or empty messages are ignored, leaving whatever text is currently shown.
     */
    public void setLoadingMessage(String message){
        if (!TextUtils.isEmpty(message)) {
            loadingText.setText(message);
        }
    }

    @Override
    public void show() {
        super.show();
        // One full turn, 0 to 360 degrees, every 2000 ms, repeated without end until clear()
        // cancels it.
        CSTAuthModuleRotationParams rotationParams = new CSTAuthModuleRotationParams(loading_progress);
        rotationParams.setDuration(2000);
        rotationParams.setStartDegrees(0f);
        rotationParams.setEndDegrees(360f);
        rotationParams.setRepeatCount(ObjectAnimator.INFINITE);
        // Cancelling the previous animator before replacing the reference keeps repeated show()
        // calls from leaving an older rotation running with nothing left to stop it.
        if (objectAnimator != null) {
            objectAnimator.cancel();
        }
        objectAnimator = CSTAuthModuleAnimationForViewUtil.rotationAsy(rotationParams);
    }

    public void show(String message) {
        super.show();
        // An empty or null message restores the default text rather than keeping the last custom
        // one, then show() starts the rotation.
        if (!TextUtils.isEmpty(message)) {
            loadingText.setText(message);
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
            // When the calling thread has no Looper, the cancellation is posted to the progress
            // view's message queue so it runs on that view's thread instead.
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
     * The window's layout size is set to the display's full width and height, so the dialog covers
     * the whole screen.
     */
    private void setProperty() {
        Window window = getWindow();
        WindowManager.LayoutParams p = window.getAttributes(); // 获取对话框当前的参数值
        Display d = getWindow().getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
        p.height = d.getHeight() * 1; // 高度设置为屏幕的1
        p.width = d.getWidth() * 1; // 宽度设置为屏幕的1
        window.setAttributes(p);
    }
}
