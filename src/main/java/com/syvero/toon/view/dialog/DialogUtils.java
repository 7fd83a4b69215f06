/*
 * Opens CommonDialogView dialogs and turns the user's choice into a VPromise.resolve call, one
 * method per dialog kind. Each method picks a CommonDialogView constructor and callback set from
 * its bean, in some cases pins the window to the bottom at full width, then calls show(). A
 * dismissal resolves -1 and, where doCancel is overridden, a cancel resolves 2, while the OK value
 * differs: 1 or a map for the common dialog, a parsed integer for the operate dialog and the raw
 * text for the wheel date dialog.
 */
package com.syvero.toon.view.dialog;

import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.syvero.toon.view.bean.DialogBean;
import com.syvero.toon.view.bean.DialogOperateBean;
import com.syvero.toon.view.bean.DialogWheelDateBean;
import com.solbeto.router.VPromise;

import java.util.HashMap;

public class DialogUtils {
    public void commonDialog(Context context, final DialogBean commonDialogBean, final VPromise promise) {
        CommonDialogView commonDialogView;
        // A null hint content selects the plain callback set, where OK resolves 1; otherwise OK
        // also returns the entered text, as a map holding values 1 and text.
        if (null == commonDialogBean.getHintContent()) {
            commonDialogView = new CommonDialogView(context, commonDialogBean, new CommonDialogView.DialogViews_ask() {
                @Override
                public void doOk() {
                    promise.resolve(1);
                }

                @Override
                public void doCancel() {
                    promise.resolve(2);
                }

                @Override
                public void doDismiss() {
                    promise.resolve(-1);
                }
            });
        } else {
            commonDialogView = new CommonDialogView(context, commonDialogBean, new CommonDialogView.DialogViews_ask.DialogViews_askImpl() {
                @Override
                public void doOk(String text) {
                    HashMap<String, Object> map = new HashMap<String, Object>();
                    map.put("values", 1);
                    map.put("text", text);
                    promise.resolve(map);
                }

                @Override
                public void doCancel() {
                    promise.resolve(2);
                }

                @Override
                public void doDismiss() {
                    promise.resolve(-1);
                }
            });
        }
        commonDialogView.show();
    }

    public void dialogOperateHaveCallBack(Context context, DialogOperateBean dialogCallBackBean, final VPromise promise) {
        CommonDialogView commonDialogView;
        // Position 1 uses the constructor with the extra true argument and a bottom, full-width
        // window; any other position keeps the dialog's default window layout.
        if (dialogCallBackBean.getPosition() == 1) {
            commonDialogView = new CommonDialogView(context, dialogCallBackBean, true, new CommonDialogView.DialogViews_ask.DialogViews_askImpl() {
                @Override
                public void doOk(String text) {
                    try {
                        // The OK text is parsed as an integer; if it is not one, the exception is
                        // only logged and this callback resolves nothing.
                        promise.resolve(Integer.parseInt(text));
                    } catch (NumberFormatException e) {
                        Log.d("error", "dialog: " + e.getMessage());
                    }
                }
                @Override
                public void doDismiss() {
                    promise.resolve(-1);
                }
            });
            Window win = commonDialogView.getWindow();
            // 设置 dialog 显示在底部 且宽度填充屏幕
            win.setGravity(Gravity.BOTTOM);
            // The attributes are read, changed and written back, because setAttributes is what
            // applies them to the window.
            WindowManager.LayoutParams layoutParams = win.getAttributes();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            win.setAttributes(layoutParams);
        } else {
            commonDialogView = new CommonDialogView(context, dialogCallBackBean, new CommonDialogView.DialogViews_ask.DialogViews_askImpl() {
                @Override
                public void doOk(String text) {
                    try {
                        promise.resolve(Integer.parseInt(text));
                    } catch (NumberFormatException e) {
                        Log.d("error", "dialog: " + e.getMessage());
                    }
                }
                @Override
                public void doDismiss() {
                    promise.resolve(-1);
                }
            });
        }
        // With the flag set, neither a tap outside nor the back key cancels the dialog.
        if (dialogCallBackBean.isNotCancel()){
            commonDialogView.setCanceledOnTouchOutside(false);
            commonDialogView.setCancelable(false);
        }
        commonDialogView.show();
    }

    public void dialogWheelDateHaveCallBack(Context context, DialogWheelDateBean dialogWheelDateBean, final VPromise promise) {
        CommonDialogView commonDialogView = new CommonDialogView(context, dialogWheelDateBean, new CommonDialogView.DialogViews_ask.DialogViews_askImpl() {
            @Override
            public void doOk(String text) {
                // OK resolves the callback text as is, without parsing.
                promise.resolve(text);
            }

            @Override
            public void doCancel() {
                promise.resolve(2);
            }

            @Override
            public void doDismiss() {
                promise.resolve(-1);
            }
        });
        Window win = commonDialogView.getWindow();
        // 设置 dialog 显示在底部 且宽度填充屏幕
        win.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams layoutParams = win.getAttributes();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        win.setAttributes(layoutParams);
        commonDialogView.show();
    }
}
