/*
 * A vertical footer built in code: an empty horizontal LinearLayout for callers to fill, then a
 * centred grey TextView for the count. Both are exposed through getters, and the text starts
 * empty.
 */
package com.syvero.tcontact.view;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Footer of the contact lists: the count of people ("共N人") under the list.
 */
public class ContactFooterView extends LinearLayout {

    private final LinearLayout mNumberLayout;
    private final TextView mNumberText;

    public ContactFooterView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mNumberLayout = new LinearLayout(context);
        addView(mNumberLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mNumberText = new TextView(context);
        mNumberText.setGravity(Gravity.CENTER);
        mNumberText.setTextColor(Color.parseColor("#999999"));
        // The size is in sp, so it follows the user's font scale.
        mNumberText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        // 15dp in pixels by density, e.g. 45 px at density 3.0, used as top and bottom padding
        // only.
        int padding = (int) (15 * context.getResources().getDisplayMetrics().density);
        mNumberText.setPadding(0, padding, 0, padding);
        addView(mNumberText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public LinearLayout getNumberLayout() {
        return mNumberLayout;
    }

    public TextView getNumberText() {
        return mNumberText;
    }
}
