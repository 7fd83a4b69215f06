/*
 * Stand-in for the cloudwalk SDK's progress dialog (cn.cloudwalk.libproject.progressHUD): a plain
 * dialog with a spinning ProgressBar.
 */
package cn.cloudwalk.libproject.progressHUD;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

public class CwProgressHUD {

    public enum Style {
        SPIN_INDETERMINATE
    }

    private final Dialog mDialog;

    private CwProgressHUD(Context context) {
        mDialog = new Dialog(context);
        mDialog.setContentView(new ProgressBar(context));
    }

    public static CwProgressHUD create(Context context) {
        return new CwProgressHUD(context);
    }

    /**
     * The style is ignored in this stub, which always shows the plain ProgressBar set in the
     * constructor.
     */
    public CwProgressHUD setStyle(Style style) {
        return this;
    }

    public CwProgressHUD setCancellable(boolean cancellable) {
        mDialog.setCancelable(cancellable);
        return this;
    }

    public CwProgressHUD setAnimationSpeed(int speed) {
        return this;
    }

    public CwProgressHUD setDimAmount(float dimAmount) {
        if (mDialog.getWindow() != null) {
            mDialog.getWindow().setDimAmount(dimAmount);
        }
        return this;
    }

    public void show() {
        mDialog.show();
    }

    public void dismiss() {
        mDialog.dismiss();
    }
}
