/*
 * Creates and shows TCommonDialogView in both of its forms. Each form comes in two variants: one
 * adapts the dialog's listener onto a router VPromise, and the other takes the listener directly.
 * The promise variants resolve with whatever code the dialog reports, so callers tell the outcomes
 * apart only by the string: "0" or a list index for confirm, "-1" for cancel and "-2" for dismiss.
 * List dialogs are also anchored to the bottom of the window at full width before they are shown.
 */
package com.syvero.toon.view.tdialog;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.syvero.toon.view.bean.TCommonDialogBean;
import com.syvero.toon.view.bean.TOperateDialogBean;
import com.solbeto.router.VPromise;

/**
 * 通用的公共的弹出框
 *
 */

public class TDialogUtils {

    //---------------------------TCommonDialogBean-----------------------------------------
    /**
     * 一般模式的弹出框, 结果通过promise回调
     * @param activity
     * @param bean
     * @param promise
     */
    public void createCommonDialog(Context activity, TCommonDialogBean bean, final VPromise promise){
        TCommonDialogView dialog = new TCommonDialogView(activity, bean, new TCommonDialogView.TDialogListener() {
            @Override
            public void doConfirm(String confirm) {
                // Every outcome, including cancel and dismiss, is delivered through resolve. The
                // promise is used without a null check when the dialog reports.
                promise.resolve(confirm);
            }

            @Override
            public void doCancel(String cancel) {
                promise.resolve(cancel);
            }

            @Override
            public void doDismiss(String dismiss) {
                promise.resolve(dismiss);
            }
        });
        // show() is the last step, because the dialog's content was already built inside the
        // constructor.
        dialog.show();
    }




    /**
     * 一般模式的弹出框, 结果直接通过listener回调
     * @param activity
     * @param bean
     * @param listener
     */
    public void createCommonDialogDir(Context activity, TCommonDialogBean bean, TCommonDialogView.TDialogListener listener){
        // The listener is passed on as it is. A null listener only suppresses callbacks, since the
        // dialog checks it before each call.
        TCommonDialogView dialog = new TCommonDialogView(activity, bean, listener);
        dialog.show();
    }



    //---------------------------TOperateDialogBean-----------------------------------------
    /**
     * 列表式的弹出框, 结果通过promise回调
     * @param activity
     * @param bean
     * @param promise
     */
    public void createOperateDialog(Context activity, TOperateDialogBean bean, final VPromise promise){
        TCommonDialogView dialog = new TCommonDialogView(activity, bean, new TCommonDialogView.TDialogListener() {
            @Override
            public void doConfirm(String confirm) {
                promise.resolve(confirm);
            }

            @Override
            public void doCancel(String cancel) {
                promise.resolve(cancel);
            }

            @Override
            public void doDismiss(String dismiss) {
                promise.resolve(dismiss);
            }
        });
        // The window attributes are changed before show(). BOTTOM gravity with MATCH_PARENT width
        // and WRAP_CONTENT height turns the list into a full-width panel at the bottom, sized to
        // its items.
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams layoutParams= dialogWindow.getAttributes();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(layoutParams);
        dialog.show();
    }


    /**
     * 列表式的弹出框, 结果直接通过listener回调
     * @param activity
     * @param bean
     * @param listener
     */
    public void createOperateDialogDir(Context activity, TOperateDialogBean bean, final TCommonDialogView.TDialogListener listener){
        // Uses the same window layout as createOperateDialog. Results go straight to the given
        // listener instead of a promise.
        TCommonDialogView dialog = new TCommonDialogView(activity, bean, listener);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams layoutParams= dialogWindow.getAttributes();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(layoutParams);
        dialog.show();
    }
}
