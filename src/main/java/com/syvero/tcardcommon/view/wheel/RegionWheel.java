/*
 * Builds a horizontal row of three single-line fields for province, city and region, each a third
 * of the width, filled from the constructor's values. One TextWatcher shared by all three sends
 * the joined value to the listener after every edit, so the listener sees partial input while
 * typing. The caller places getAreaView in its layout and sets the listener.
 */
package com.syvero.tcardcommon.view.wheel;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * Province, city and region of an address, reported joined by spaces on each change. The region
 * table the wheels scrolled through is not in the project, so the three parts are typed in.
 */
public class RegionWheel {

    public interface OnWheelFinishListener {
        void OnChange(String value);
    }

    /**
     * One hint per field, in the same order as the values and the parts array.
     */
    private static final String[] HINTS = {"省", "市", "区"};
    private final LinearLayout areaView;
    private final EditText[] parts = new EditText[3];
    private OnWheelFinishListener listener;

    public RegionWheel(Context context) {
        this(context, null, null, null, null);
    }

    public RegionWheel(Context context, AttributeSet attrs, String province, String city, String region) {
        areaView = new LinearLayout(context, attrs);
        areaView.setOrientation(LinearLayout.HORIZONTAL);
        String[] values = {province, city, region};
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The listener may be set at any time; edits made before that are neither reported
                // nor queued.
                if (listener != null) {
                    listener.OnChange(getValue());
                }
            }
        };
        for (int i = 0; i < parts.length; i++) {
            parts[i] = new EditText(context);
            parts[i].setSingleLine();
            parts[i].setHint(HINTS[i]);
            // setText runs before the watcher is added, so the starting values are not reported.
            parts[i].setText(values[i]);
            parts[i].addTextChangedListener(watcher);
            areaView.addView(parts[i], new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
    }

    private String getValue() {
        StringBuilder sb = new StringBuilder();
        for (EditText part : parts) {
            String text = part.getText().toString().trim();
            if (!TextUtils.isEmpty(text)) {
                // Blank parts are skipped and the rest are trimmed, so "A", "" and " B " give "A
                // B" with no double space. If all parts are blank, the result is an empty string.
                sb.append(sb.length() > 0 ? " " : "").append(text);
            }
        }
        return sb.toString();
    }

    public LinearLayout getAreaView() {
        return areaView;
    }

    public void setWheelFinishListener(OnWheelFinishListener listener) {
        this.listener = listener;
    }
}
