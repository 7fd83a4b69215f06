/*
 * Shows a short toast centred on screen with a custom rounded, translucent dark box holding white
 * centred text. The view is built once in the constructor and setText only changes the text, so
 * callers set the text and then call show.
 */
package com.syvero.taccount.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.AppCompatTextView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.syvero.taccount.utils.AndroidUtils;
import com.syvero.taccount.utils.LayoutHelper;

public class CenterToast extends Toast {

    private final AppCompatTextView textView;

    public CenterToast(Context context) {
        super(context);
        setDuration(Toast.LENGTH_SHORT);
        setGravity(Gravity.CENTER, 0, 0);
        FrameLayout content = new FrameLayout(context);
        // The minimum width keeps short messages from shrinking the box below 250 dp.
        content.setMinimumWidth(AndroidUtils.dp(250));
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(0xb2000000);
        drawable.setCornerRadius(AndroidUtils.dp(2));
        content.setBackground(drawable);
        content.setLayoutParams(LayoutHelper.createLinear(250, ViewGroup.LayoutParams.WRAP_CONTENT));
        textView = new AppCompatTextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        // The margins around the text give the box its inner spacing on all four sides.
        content.addView(textView, LayoutHelper.createFrame(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER, 24, 15, 24, 15));
        setView(content);
    }

    public void setText(String text) {
        textView.setText(text);
    }
}
