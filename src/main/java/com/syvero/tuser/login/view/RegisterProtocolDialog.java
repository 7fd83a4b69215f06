/*
 * A two-button dialog that shows a title and scrollable body text, sized relative to the screen.
 * Both constructors pass their arguments to initView. It inflates the layout, fills in the texts
 * and colors, and wires each button to dismiss the dialog and then report the tap to the optional
 * listener.
 */
package com.syvero.tuser.login.view;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.tuser.R;
import com.syvero.tuser.common.listener.DialogClickBtnListener;
import com.syvero.tutils.ui.ScreenUtil;

/**
 * 用户注册条款的dialog
 */
public class RegisterProtocolDialog extends Dialog {

    private TextView tvTitle;
    private TextView tvContent;
    private TextView tvLeft;
    private TextView tvRight;


    public RegisterProtocolDialog(@NonNull Context context, String title, String content, String leftTitle, String rightTitle,
                                  int leftColor, int rightColor, final DialogClickBtnListener listener) {
        // Uses the dialog_normal style; the second constructor lets the caller choose the theme
        // instead.
        super(context, R.style.dialog_normal);
        initView(title, content, leftTitle, rightTitle, leftColor, rightColor,listener);
    }

    public RegisterProtocolDialog(@NonNull Context context, @StyleRes int themeResId, String title,
                                  String content, String leftTitle, String rightTitle,
                                  int leftColor, int rightColor, final DialogClickBtnListener listener) {
        super(context, themeResId);
        initView(title, content, leftTitle, rightTitle, leftColor, rightColor,listener);
    }

    private void initView(String title, String content, String leftTitle, String rightTitle,
                          int leftColor, int rightColor, final DialogClickBtnListener listener) {
        setContentView(R.layout.view_user_register_protocol);
        RelativeLayout llWhole = (RelativeLayout) findViewById(R.id.rl_protocol_whole);
        //宽度为屏幕的5/6，高度为屏幕的3/5
        FrameLayout.LayoutParams p = (FrameLayout.LayoutParams) llWhole.getLayoutParams();
        // Division happens before multiplication, so the integer result is truncated first: a
        // 1080-pixel width gives 1080 / 6 * 5 = 900, and a 1920-pixel height gives 1920 / 5 * 3 =
        // 1152. The existing params object is changed in place.
        p.width = ScreenUtil.widthPixels / 6 * 5;
        p.height = ScreenUtil.heightPixels / 5 * 3;

        tvTitle = (TextView) findViewById(R.id.tv_protocol_title);
        tvContent = (TextView) findViewById(R.id.tv_protocol_content);
        // Lets long terms text scroll inside the TextView within the fixed dialog height.
        tvContent.setMovementMethod(ScrollingMovementMethod.getInstance());
        tvLeft = (TextView) findViewById(R.id.tv_protocol_left);
        tvRight = (TextView) findViewById(R.id.tv_protocol_right);
        tvTitle.setText(title);
        tvContent.setText(content);
        tvLeft.setText(leftTitle);
        tvRight.setText(rightTitle);
        // A color of 0 means the layout's own text color is kept, so fully transparent (0) cannot
        // be requested as a color.
        if (leftColor != 0) {
            tvLeft.setTextColor(leftColor);
        }
        if (rightColor != 0) {
            tvRight.setTextColor(rightColor);
        }
        tvLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before the callback runs; with a null listener the tap only
                // dismisses it.
                dismiss();
                if (listener != null) {
                    listener.clickLeft();
                }
            }
        });
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.clickRight();
                }
            }
        });
    }
}
