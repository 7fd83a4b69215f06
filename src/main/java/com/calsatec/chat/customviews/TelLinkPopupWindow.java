/*
 * Builds a two-line popup in code and remembers the number passed to showAsDropDown(String, View).
 * The click listeners read mNumber at tap time, so they act on the number given to the latest such
 * call.
 */
package com.calsatec.chat.customviews;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.email.t.message.R;

/**
 * Shown on a tap of a phone number in a message: call it or copy it.
 */
public class TelLinkPopupWindow extends PopupWindow {

    private final Context mContext;
    private final TextView mCallView;
    private final TextView mCopyView;
    /**
     * Null until the first showAsDropDown(String, View) call.
     */
    private String mNumber;

    public TelLinkPopupWindow(Context context) {
        super(context);
        mContext = context;
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        mCallView = addLine(content, context.getString(R.string.contact_phone_info));
        mCopyView = addLine(content, context.getString(R.string.chat_message_copy));
        setContentView(content);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Being focusable, touchable outside and given a background drawable lets the back key or
        // a tap outside close the popup.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mCallView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is closed before the dialer comes up.
                dismiss();
                // ACTION_DIAL opens the dialer with the number filled in and does not place the
                // call.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mNumber));
                // NEW_TASK lets the start succeed when mContext is not an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
            }
        });
        mCopyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setPrimaryClip(ClipData.newPlainText(null, mNumber));
            }
        });
    }

    private TextView addLine(LinearLayout content, String text) {
        TextView line = new TextView(mContext);
        line.setText(text);
        // The padding is in raw pixels, not dp.
        line.setPadding(40, 24, 40, 24);
        content.addView(line);
        return line;
    }

    public void showAsDropDown(String number, View anchor) {
        mNumber = number;
        // The call line shows the number itself, replacing its initial label.
        mCallView.setText(number);
        showAsDropDown(anchor);
    }
}
