/*
 * Small helpers that build and show preset dialogs. Each helper configures UserCommonDialogView or
 * DialogOfOneBtn with button texts, colours and listeners, then shows it straight away.
 */
package com.syvero.tuser.common.base.view;

import android.content.Context;

import com.syvero.tuser.R;
import com.syvero.tuser.common.listener.DialogClickBtnListener;

public class UserDialogUtils {
    /**
     * 具有标题和覆盖了cancle的监听的dialog
     */
    public void dialogExistTitleTwoBtnHaveCallBack(Context context, String title, String content, String leftBtnStr,
                                                   String rightBtnStr, boolean isCannelable, int leftColor,
                                                   int rightColor, final UserCommonDialogView.DialogViews_ask listener) {
        /**
         * 用dialog显示获取的内容
         */
        final UserCommonDialogView dialog = new UserCommonDialogView(context, true, title, content, rightColor, leftColor, listener);
        // The right-hand text and colour go to confirm, and the left ones to cancel, matching how
        // rightColor and leftColor were passed in.
        dialog.confirm.setText(rightBtnStr);
        // When isCannelable is true, the dialog can no longer be closed by back or by touching
        // outside it.
        if (isCannelable) {
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
        }
        dialog.cancel.setText(leftBtnStr);
        dialog.show();
    }

    /**
     * 弹框且只有一个按钮
     */
    public void showDialogOneBtn(Context context, String title, String content) {
        // Cancel is hidden and there is no listener, so the single button only closes the dialog.
        UserCommonDialogView dialog = new UserCommonDialogView(context, false, title, content, context.getResources().getColor(R.color.c1), context.getResources().getColor(R.color.c1), null);
        dialog.confirm.setText(R.string.ok);
        dialog.show();
    }
    /**
     * 弹框且只有一个按钮
     */
    public void showDialogOneBtn(Context context, String title, String content,final UserCommonDialogView.DialogViews_ask listener) {
        // Same as the overload above, but the listener is told about confirm and about other
        // dismissals.
        UserCommonDialogView dialog = new UserCommonDialogView(context, false, title, content, context.getResources().getColor(R.color.c1), context.getResources().getColor(R.color.c1), listener);
        dialog.confirm.setText(R.string.ok);
        dialog.show();
    }

    public void showDialogOnlyOneBtn(Context context, String btnName, DialogClickBtnListener dialogClickBtnListener) {
        // The colour is resolved from its resource before being passed on.
        DialogOfOneBtn mDialogOfOneBtn = new DialogOfOneBtn(context, btnName, context.getResources().getColor(R.color.color_222222), dialogClickBtnListener);
        mDialogOfOneBtn.show();
    }

    /**
     * 是否拨打号码
     */
    public void dialogMakeCall(Context context, String contentBeforeBlack, String num, int textStr, int color) {
        // 用dialog显示获取的内容
        UserCommonDialogView callDialog = new UserCommonDialogView(context, null, contentBeforeBlack, num);
        // textStr is a string resource id, and color overrides the default confirm colour.
        callDialog.confirm.setText(textStr);
        callDialog.confirm.setTextColor(color);
        callDialog.show();
    }
}
