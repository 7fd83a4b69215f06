/*
 * Builds and shows preset UserCommonDialogView variants: one-button with or without title, and
 * two-button with or without title. Each constructs the dialog, writes button labels through the
 * public confirm and cancel fields, optionally makes it non-cancelable, then shows it.
 */
package com.syvero.transportation.qrcodescan.utils;

import android.content.Context;
import android.text.TextUtils;

import com.syvero.transportation.R;

public class UserDialogUtils {
    /**
     * 单按钮对话框，无回调
     */
    public void showDialogOneBtn(Context mContext, String title, String content){
        UserCommonDialogView dialog;

        // isSecond false hides cancel; both colors use c1, and with a null listener a click only
        // closes the dialog.
        dialog = new UserCommonDialogView(mContext, false, title,content,
                    mContext.getResources().getColor(R.color.c1),
                    mContext.getResources().getColor(R.color.c1),
                    null);

        dialog.confirm.setText(R.string.ok);
        dialog.show();
    }

    public void showDialogOneBtn(Context mContext, String title, String content
            , UserCommonDialogView.DialogViews_ask listener){
        UserCommonDialogView dialog;

        dialog = new UserCommonDialogView(mContext, false, title,content,
                    mContext.getResources().getColor(R.color.c1),
                    mContext.getResources().getColor(R.color.c1),
                    listener);

        dialog.confirm.setText(R.string.ok);
        dialog.show();
    }
    /**
     * 存在标题，右按钮默认有返回值，无左按钮
     */
    public void dialogExistTitleOneBtnHaveCallBack(Context context, String title, String message, String btnRightContent, int btnRightTextColor,
                                                   boolean isNotCancel, UserCommonDialogView.DialogViews_ask listener) {
        // A left color of 0 keeps the layout's default, and cancel is hidden anyway.
        UserCommonDialogView dialog = new UserCommonDialogView(context, false, title, message, btnRightTextColor, 0, listener);
        // A null or empty label falls back to the ok string.
        if(!TextUtils.isEmpty(btnRightContent)){
            dialog.confirm.setText(btnRightContent);
        }else{
            dialog.confirm.setText(context.getString(R.string.ok));
        }

        // Blocks the back key and outside touches, so only a button, whose click skips doDismiss,
        // can close it.
        if (isNotCancel) {
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
        }
        dialog.show();
    }
    /**
     * 不存在标题，双按钮默认有返回值
     */
    public void dialogNoTitletTwoBtnHaveCallBack(Context context, String message, String btnLeftContent, String btnRightContent,
                                                 int btnRightTextColor,int btnLeftTextColor, boolean isNotCancel, UserCommonDialogView.DialogViews_ask listener) {
        // Uses the no-title constructor, so the message gets a top margin in place of a title.
        UserCommonDialogView dialog = new UserCommonDialogView(context, true, message, btnRightTextColor,btnLeftTextColor, listener);
        dialog.confirm.setText(btnRightContent);
        dialog.cancel.setText(btnLeftContent);
        if (isNotCancel) {
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
        }
        dialog.show();
    }
    /**
     * 存在标题，双按钮默认有返回值
     */
    public void dialogExistTitleTwoBtnHaveCallBack(Context context, String title, String message, String btnLeftContent, String btnRightContent,
                                                   boolean isNotCancel,int btnLeftTextColor, int btnRightTextColor,UserCommonDialogView.DialogViews_ask listener) {
        // This method takes the left color before the right, while the constructor takes the right
        // color first.
        UserCommonDialogView dialog = new UserCommonDialogView(context, true, title,
                message, btnRightTextColor,btnLeftTextColor, listener);
        dialog.confirm.setText(btnRightContent);
        if (isNotCancel) {
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
        }
        dialog.cancel.setText(btnLeftContent);
        dialog.show();
    }

}
