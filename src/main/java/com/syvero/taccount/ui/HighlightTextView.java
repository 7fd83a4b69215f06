/*
 * Colours every occurrence of a keyword inside the view's text, matching without regard to case.
 * The highlight colour defaults to the theme's primary text colour and can be changed with
 * setColorOfHighlight before setText.
 */
package com.syvero.taccount.ui;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;

import com.syvero.taccount.utils.AccountTheme;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HighlightTextView extends AppCompatTextView {

    private int mHighlightColor = AccountTheme.getColor(AccountTheme.COLOR_TEXT_PRIMARY);

    public HighlightTextView(Context context) {
        super(context);
    }

    public HighlightTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HighlightTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setText(String text, String key) {
        // Empty or null text returns early, so the view keeps whatever it showed before.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        String s;
        if (key == null) {
            s = "";
        } else {
            s = key;
        }
        SpannableStringBuilder spannable = new SpannableStringBuilder(text);
        // Quoting makes the keyword literal, and both sides are lowercased for case-insensitive
        // matching. For text "Alice" and key "LI", the span covers positions 1 to 3. Match
        // positions found in the lowercased copy are applied to the original text.
        Pattern p = Pattern.compile(Pattern.quote(s.toLowerCase()));
        Matcher m = p.matcher(text.toLowerCase());
        while (m.find()) {
            spannable.setSpan(new ForegroundColorSpan(mHighlightColor), m.start(), m.end(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        setText(spannable);
    }

    public void setColorOfHighlight(int highlightColor) {
        mHighlightColor = highlightColor;
    }
}
