/*
 * Turns the web addresses and phone numbers inside a SpannableString into clickable spans, and
 * passes a tap on one to a listener together with the matched text. matchUrl runs the web pattern
 * before the phone pattern on the same string. The listener setter also installs
 * LinkMovementMethod, without which the spans would receive no taps.
 */
package com.calsatec.chat.customviews;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class AutoLinkTextView extends TextView {

    public AutoLinkTextView(Context context) {
        super(context);
    }

    public AutoLinkTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface OnTelPhoneLinkClickListener {
        void onTelLinkClick(String url);

        void onWebClick(String url);
    }

    private static final Pattern WEB_URL = Pattern.compile("(https?://|www\\.)[\\w\\-.~:/?#\\[\\]@!$&'()*+,;=%]+");
    /**
     * A phone number is either 11 digits starting with 1, or a 0, then 2 to 3 digits, an optional
     * dash and 7 to 8 digits. The lookarounds refuse a match inside a longer run of digits, so
     * 123456789012 yields none.
     */
    private static final Pattern PHONE = Pattern.compile("(?<!\\d)(1\\d{10}|0\\d{2,3}-?\\d{7,8})(?!\\d)");

    private OnTelPhoneLinkClickListener mLinkClickListener;
    private boolean mIsUnderLine = true;

    public void setOnTelPhoneLinkClickListener(OnTelPhoneLinkClickListener listener) {
        mLinkClickListener = listener;
        setMovementMethod(LinkMovementMethod.getInstance());
    }

    public void setIsUnderLine(boolean isUnderLine) {
        mIsUnderLine = isUnderLine;
    }

    /**
     * Marks the web addresses and phone numbers in the text as links that report a tap to the
     * listener.
     */
    public SpannableString matchUrl(SpannableString text) {
        // Web links go first, and markLinks skips ranges already covered. So in ?id=13800000000
        // the digits stay part of the web link and get no phone span.
        markLinks(text, WEB_URL, false);
        markLinks(text, PHONE, true);
        return text;
    }

    private void markLinks(SpannableString text, Pattern pattern, final boolean isPhone) {
        Matcher matcher = pattern.matcher(text);
        while (matcher.find()) {
            // Any overlap with an existing ClickableSpan skips the match, so calling matchUrl
            // twice on the same text adds no second span.
            if (text.getSpans(matcher.start(), matcher.end(), ClickableSpan.class).length > 0) {
                continue;
            }
            final String link = matcher.group();
            text.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    // The listener is read at tap time, so one set after matchUrl still gets the
                    // taps; with none set, a tap does nothing.
                    if (mLinkClickListener == null) {
                        return;
                    }
                    if (isPhone) {
                        mLinkClickListener.onTelLinkClick(link);
                    } else {
                        mLinkClickListener.onWebClick(link);
                    }
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    // The field is read each time the span is drawn, so setIsUnderLine also
                    // changes spans already set once the text redraws.
                    ds.setUnderlineText(mIsUnderLine);
                }
            }, matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }
}
