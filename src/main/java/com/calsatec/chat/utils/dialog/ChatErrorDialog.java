/*
 * Shows a fixed-size error dialog with a title, a message and a confirm button that closes it.
 * newInstance stores the title and message in the fragment arguments. initData reads them when the
 * view is built, so the dialog should be created through newInstance.
 */
package com.calsatec.chat.utils.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.email.t.message.R;
import com.syvero.tutils.ui.ScreenUtil;
import com.calsatec.module.utils.OnClickListenerThrottle;

public class ChatErrorDialog extends BaseDialog {

    private TextView mDialogTitle;
    private TextView mDialogMsg;
    private TextView mDialogConfirm;

    /**
     * @param dTitle 标题
     * @param dMsg   消息体
     * @return 对话框对象
     */
    public static ChatErrorDialog newInstance(String dTitle, String dMsg) {
        ChatErrorDialog cad = new ChatErrorDialog();

        Bundle args = new Bundle();
        args.putString("dialog_title", dTitle);
        args.putString("dialog_message", dMsg);
        cad.setArguments(args);

        return cad;
    }

    @Override
    protected View onCreateDialogView() {
        // The views are looked up and filled here, so initData runs every time the dialog view is
        // created.
        View view = View.inflate(getActivity(), R.layout.dialog_chat_error, null);
        mDialogTitle = (TextView) view.findViewById(R.id.chat_error_code);
        mDialogMsg = (TextView) view.findViewById(R.id.chat_error_msg);
        mDialogConfirm = (TextView) view.findViewById(R.id.chat_error_confirm);
        initData();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            // The width is 80% of the screen and the height is a fixed 230dp. For example, a 1080
            // px wide screen gives a width of 864 px.
            int width = (int) (ScreenUtil.widthPixels * 0.8);
            int height = ScreenUtil.dp2px(230f);
            dialog.getWindow().setLayout(width, height);
        }
    }

    private void initData() {
        String title = getArguments().getString("dialog_title");
        String msg = getArguments().getString("dialog_message");
        mDialogTitle.setText(title);
        mDialogMsg.setText(msg);
        mDialogConfirm.setOnClickListener(new OnClickListenerThrottle() {
            @Override
            public void onClickBack(View view) {
                dismiss();
            }
        });
    }

    /**
     * The dialog is added under the tag "ChatErrorDialog" through the activity's fragment manager.
     */
    public void showDialog(Activity activity) {
        this.show(activity.getFragmentManager(), "ChatErrorDialog");
    }

}
