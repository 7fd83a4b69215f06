/*
 * Wraps a dialog shown after a forum is created, with a text line and two buttons. "Know" only
 * closes the dialog, while "to see" first calls the caller's throttled listener and then closes
 * it. The constructor only stores the context and display, and builder() creates the dialog.
 * builder() must run before setCancelable or setCanceledOnTouchOutside, which use the dialog
 * without a null check; show and dismiss tolerate an unbuilt dialog.
 */
package com.syvero.forum.view;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.syvero.content.business.listener.OnClickListenerThrottle;
import com.syvero.forum.R;

public class CreateForumSuccessDialogView {
    private Context context;
    private Dialog dialog;
    private TextView contentView;
    private TextView knowView, toSeeView;
    private OnClickListenerThrottle mListener;

    private Display display;

    public CreateForumSuccessDialogView(Context context,OnClickListenerThrottle listener) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        if (windowManager != null) {
            // The display is read once so builder() can stretch the content to the screen width.
            display = windowManager.getDefaultDisplay();
        }
        this.mListener = listener;
    }

    public CreateForumSuccessDialogView builder() {
        // 获取Dialog布局
        View view = LayoutInflater.from(context).inflate(R.layout.content_item_trends_dialog_view, null);
        contentView = (TextView) view.findViewById(R.id.tv_dialog_content);
        knowView = (TextView) view.findViewById(R.id.forum_create_success_know);
        toSeeView = (TextView) view.findViewById(R.id.forum_create_success_tosee);


        knowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // The listener is called before dismiss, so the caller acts while the dialog is still
        // open; a null listener just closes it.
        toSeeView.setOnClickListener(new OnClickListenerThrottle() {
            @Override
            public void onClickBack(View v) {
                if(mListener != null){
                    mListener.onClickBack(v);
                }
                dismiss();
            }
        });
        // 定义Dialog布局和参数
        setCustomStyle();
        // The minimum width equals the display width, and left gravity with zero offsets pins the
        // dialog to the left edge, vertically centered.
        view.setMinimumWidth(display.getWidth());
        dialog = new Dialog(context,R.style.transparentDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0;
        lp.y = 0;
        dialogWindow.setAttributes(lp);
        dialog.setContentView(view);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        return this;
    }

    /**
     * Skipped when there is no context or resources, leaving the layout's own colors and sizes;
     * every text is set to 17 dip.
     */
    private void setCustomStyle() {
        if (context == null || context.getResources() == null)
            return;
        Resources resources = context.getResources();
        contentView.setTextColor(resources.getColor(R.color.c12));
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,17);

        knowView.setTextColor(resources.getColor(R.color.c1));
        knowView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,17);

        toSeeView.setTextColor(resources.getColor(R.color.c1));
        toSeeView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,17);
    }


    /**
     * Overrides the cancelable default set in builder(), so it must be called after builder().
     */
    public CreateForumSuccessDialogView setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public CreateForumSuccessDialogView setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    /**
     * 显示弹出框
     */
    public void show() {
        if (dialog != null) {
            dialog.show();
        }
    }

    /**
     * 关闭弹出框
     */
    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
