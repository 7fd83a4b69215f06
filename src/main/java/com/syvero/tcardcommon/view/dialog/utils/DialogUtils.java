/*
 * Builds CommonDialogView dialogs in several layouts, shows them, and reports the user's choice
 * through a VPromise instead of a return value. Each method creates the dialog with a
 * DialogViews_ask callback, sets button labels, optionally blocks cancelling, and calls show last.
 * The result codes are shared: 1 for confirm, 2 for cancel, -1 for dismissal, and 3 for the back
 * key in the version-update dialog. The input dialog resolves a map instead of a code, and the
 * operation lists resolve the number of the chosen item.
 */
package com.syvero.tcardcommon.view.dialog.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import com.syvero.tcardcommon.R;
import com.syvero.tcardcommon.view.dialog.view.CommonDialogView;
import com.solbeto.router.VPromise;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <p>
 * DialogUtils
 */

public class DialogUtils {

    /**
     * 版本更新 single button 返回1 代表更新  返回2代表取消 返回3 退出
     *
     * @param context
     * @param message
     * @param btnRightContent
     * @param isVersionUpdate
     * @param promise
     */
    public void dialogNoTitleOneBtnHaveCallBack(final Context context, String message, String btnRightContent, int btnRightTextColor, boolean isVersionUpdate, final VPromise promise) {
        // The dialog is final so that the back-key listener below can dismiss it from inside the
        // anonymous class.
        final CommonDialogView dialog = new CommonDialogView(context, false, message, btnRightTextColor, 0, new CommonDialogView.DialogViews_ask() {
            @Override
            public void doOk() {
                promise.resolve(1);//更新
            }

            @Override
            public void doCancel() {
                promise.resolve(2);//取消
            }

            @Override
            public void doDismiss() {
                promise.resolve(-1);//取消
            }
        });

        // A null or empty label falls back to the R.string.ok text, so the single button always
        // gets a label here.
        if (!TextUtils.isEmpty(btnRightContent)) {
            dialog.confirm.setText(btnRightContent);
        } else {
            dialog.confirm.setText(context.getString(R.string.ok));
        }
        // Only the version-update case locks the dialog. Back is intercepted instead of
        // cancelling, and touches outside are ignored; setCancelable itself is left unchanged.
        if (isVersionUpdate) {
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {   //监听返回键

                @Override
                public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
                    // Back resolves 3, closes the dialog and finishes the host, so context must be
                    // an Activity or the cast throws ClassCastException. Returning true for every
                    // key, not just back, marks all key events as handled by this listener.
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_BACK://返回键
                            promise.resolve(3);
                            dialog.dismiss();
                            ((Activity) context).finish();
                            break;
                    }
                    return true;
                }
            });
            dialog.setCanceledOnTouchOutside(false);
        }
        dialog.show();
    }

    /**
     * single topbar
     *
     * @param context
     * @param title
     * @param message
     * @param btnRightContent
     * @param isNotCancel
     * @param promise return 1 ok 2 cancel
     */
    public void dialogExistTitleOneBtnHaveCallBack(final Context context, String title, String message, String btnRightContent, int btnRightTextColor, boolean isNotCancel, final VPromise promise) {
        // Same flow as the no-title variant, but with a title. Here isNotCancel, not a version
        // flag, decides the locking, and there is no back-key handling.
        CommonDialogView dialog = new CommonDialogView(context, false, title, message, btnRightTextColor, 0, new CommonDialogView.DialogViews_ask() {
            @Override
            public void doOk() {
                promise.resolve(1);
            }

            @Override
            public void doCancel() {
                promise.resolve(2);//取消
            }

            @Override
            public void doDismiss() {
                promise.resolve(-1);//取消
            }
        });
        // Same fallback as above: empty text gives the R.string.ok label.
        if (!TextUtils.isEmpty(btnRightContent)) {
            dialog.confirm.setText(btnRightContent);
        } else {
            dialog.confirm.setText(context.getString(R.string.ok));
        }
        // Turns off both the outside-touch and the back-key cancel paths. Without this, the user
        // could close the dialog without pressing a button.
        if (isNotCancel) {
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
        }
        dialog.show();
    }

    /**
     * circular- bead topbar  return 1 ok 2 cancel
     *
     * @param context
     * @param title
     * @param btnRightText
     * @param btnLeftText
     * @param isNotCancel
     * @param promise      return 1 ok 2 cancel
     */
    public void dialogCircularBeadHaveCallBack(final Context context, String title, String btnRightText, String btnLeftText, int btnRightTextColor, int btnLeftTextColor, boolean isNotCancel, final VPromise promise) {
        // Button labels go straight into the constructor, so unlike the single-button methods no
        // default text is substituted.
        CommonDialogView dialog = new CommonDialogView(context, title, btnRightText, btnLeftText, btnRightTextColor, 0, new CommonDialogView.DialogViews_ask() {
            @Override
            public void doOk() {
                promise.resolve(1);
            }

            @Override
            public void doCancel() {
                promise.resolve(2);//取消
            }

            @Override
            public void doDismiss() {
                promise.resolve(-1);//取消
            }
        });
        // Same locking rule as the other dialogs: both cancel paths are off only when isNotCancel
        // is true.
        if (isNotCancel) {
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
        }
        dialog.show();
    }

    /**
     * double button no title
     *
     * @param context
     * @param message
     * @param btnLeftContent
     * @param btnRightContent
     * @param isNotCancel
     * @param promise
     */
    public void dialogNoTitletTwoBtnHaveCallBack(final Context context, String message, String btnLeftContent, String btnRightContent, int btnRightTextColor, int btnLeftTextColor, boolean isNotCancel, final VPromise promise) {
        // Both labels are set after construction and used as given, so a null or empty label is
        // not replaced by a default.
        CommonDialogView dialog = new CommonDialogView(context, true, message, btnRightTextColor, btnLeftTextColor, new CommonDialogView.DialogViews_ask() {
            @Override
            public void doOk() {
                promise.resolve(1);
            }

            @Override
            public void doCancel() {
                promise.resolve(2);//取消
            }

            @Override
            public void doDismiss() {
                promise.resolve(-1);//取消
            }
        });
        // confirm is the right button and cancel the left, matching the right and left color
        // arguments.
        dialog.confirm.setText(btnRightContent);
        dialog.cancel.setText(btnLeftContent);
        if (isNotCancel) {
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
        }
        dialog.show();
    }

    /**
     * double button have title
     *
     * @param context
     * @param title
     * @param message
     * @param btnLeftContent
     * @param btnRightContent
     * @param isNotCancle
     * @param promise
     */
    public void dialogExistTitleTwoBtnHaveCallBack(final Context context, String title, String message, String btnLeftContent, String btnRightContent, boolean isNotCancle, int btnRightTextColor, int btnLeftTextColor, final VPromise promise) {
        // Parameter order differs from the no-title two-button method: the cancel flag comes
        // before the two colors, so callers must not swap them.
        CommonDialogView dialog = new CommonDialogView(context, true, title, message, btnRightTextColor, btnLeftTextColor, new CommonDialogView.DialogViews_ask() {
            @Override
            public void doOk() {
                promise.resolve(1);
            }

            @Override
            public void doCancel() {
                promise.resolve(2);//取消
            }

            @Override
            public void doDismiss() {
                promise.resolve(-1);//取消
            }
        });
        dialog.confirm.setText(btnRightContent);
        if (isNotCancle) {
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
        }
        dialog.cancel.setText(btnLeftContent);
        dialog.show();
    }

    /**
     * have title --- have input   -----double button
     *
     * @param context
     * @param title
     * @param message
     * @param btnLeftContent
     * @param btnRightContent
     * @param isNotCancel
     * @param promise
     */
    public void dialogExistInputTowBtnHaveCallBack(final Context context, String title, String message, String hintContent, String btnLeftContent, String btnRightContent, int btnRightTextColor, int btnLeftTextColor, boolean isNotCancel, final VPromise promise) {
        // Uses DialogViews_askImpl so that only the needed callbacks are overridden. The String
        // form of doOk receives the text the user typed.
        CommonDialogView dialog = new CommonDialogView(context, true, true, title, message, true,
                hintContent,
                btnRightTextColor, btnLeftTextColor, new CommonDialogView.DialogViews_ask.DialogViews_askImpl() {
            @Override
            public void doOk(String text) {
                // Confirm resolves a map instead of a bare code; for example, typing abc gives
                // {values=1, text=abc}. Callers must check for the map to tell this case apart
                // from the integer 2 or -1 of the other paths.
                HashMap<String, Object> params = new HashMap<>();
                params.put("values", 1);
                params.put("text", text);
                promise.resolve(params);
            }

            @Override
            public void doCancel() {
                promise.resolve(2);//取消
            }

            @Override
            public void doDismiss() {
                promise.resolve(-1);//取消
            }
        });
        dialog.confirm.setText(btnRightContent);
        dialog.cancel.setText(btnLeftContent);
        if (isNotCancel) {
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
        }
        dialog.show();
    }

    /**
     * a list of operations
     *
     * @param context
     * @param list          re-- id and content
     * @param position      1 bottom --other center
     * @param isNotCancel
     * @param operateDialog
     * @param promise
     */
    public void dialogOperateHaveCallBack(final Context context, List<String> list, List<Integer> colors, Map<Integer, String> decMap, int position, boolean isNotCancel, OperateDialogConfig operateDialog, final VPromise promise) {
        CommonDialogView dialog = null;
        // Position 1 uses the constructor overload with an extra true argument and then reshapes
        // the window into a bottom sheet. Any other value keeps the default placement.
        if (position == 1) {
            dialog = new CommonDialogView(context, list, colors, decMap, position, true, operateDialog, new CommonDialogView.DialogViews_ask.DialogViews_askImpl() {
                @Override
                public void doOk(String text) {
                    try {
                        // The chosen item arrives as text and is parsed, so "2" resolves 2.
                        // Non-numeric text throws NumberFormatException, which is caught, so
                        // nothing is resolved for that tap.
                        promise.resolve(Integer.parseInt(text));
                    } catch (NumberFormatException e) {
                    }
                }

                // doCancel is not overridden here, so only the inherited DialogViews_askImpl
                // behaviour applies to it.
                @Override
                public void doDismiss() {
                    promise.resolve(-1);//取消
                }
            });
            // Applied after construction and before show. BOTTOM gravity pins the dialog to the
            // lower edge, MATCH_PARENT makes it full width, and WRAP_CONTENT sizes it to its
            // items.
            Window windowDialog = dialog.getWindow();
            windowDialog.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams lp = windowDialog.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            windowDialog.setAttributes(lp);
        } else {
            // Centered variant with the same callbacks and no window changes.
            dialog = new CommonDialogView(context, list, colors, decMap, position, operateDialog, new CommonDialogView.DialogViews_ask.DialogViews_askImpl() {
                @Override
                public void doOk(String text) {
                    try {
                        promise.resolve(Integer.parseInt(text));
                    } catch (NumberFormatException e) {
                    }
                }

                @Override
                public void doDismiss() {
                    promise.resolve(-1);//取消
                }
            });
        }
        // Locking is applied after either branch, so it affects the bottom and the centered dialog
        // alike.
        if (isNotCancel) {
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
        }
        dialog.show();
    }

    /**
     * a list of operations
     *
     * @param context
     * @param list          re-- id and content
     * @param position      1 bottom --other center
     * @param isNotCancel
     * @param operateDialog
     * @param promise
     */
    public void dialogDividerOperateHaveCallBack(final Context context, List<String> list, int position, boolean isNotCancel, OperateDialogConfig operateDialog, final VPromise promise) {
        // Simpler list without colors or descriptions. Both branches build the same dialog and
        // differ only in the window adjustments made for position 1.
        CommonDialogView dialog = null;
        if (position == 1) {
            dialog = new CommonDialogView(context, list, position, operateDialog, new CommonDialogView.DialogViews_ask.DialogViews_askImpl() {
                @Override
                public void doOk(String text) {
                    try {
                        // Same parsing as the colored list: "0" resolves 0, and unparseable text
                        // resolves nothing.
                        promise.resolve(Integer.parseInt(text));
                    } catch (NumberFormatException e) {
                    }
                }

                @Override
                public void doDismiss() {
                    promise.resolve(-1);//取消
                }
            });
            // Same bottom-sheet shaping as the colored list: full width, height sized to the
            // items, attached to the bottom edge.
            Window windowDialog = dialog.getWindow();
            windowDialog.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams lp = windowDialog.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            windowDialog.setAttributes(lp);
        } else {
            // Same constructor call as the bottom branch, with the window left untouched so the
            // dialog keeps its default placement.
            dialog = new CommonDialogView(context, list, position, operateDialog, new CommonDialogView.DialogViews_ask.DialogViews_askImpl() {
                @Override
                public void doOk(String text) {
                    try {
                        promise.resolve(Integer.parseInt(text));
                    } catch (NumberFormatException e) {
                    }
                }

                @Override
                public void doDismiss() {
                    promise.resolve(-1);//取消
                }
            });
        }
        if (isNotCancel) {
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
        }
        // show comes last so that every label, flag and window attribute is already in place when
        // the dialog appears.
        dialog.show();
    }
}
