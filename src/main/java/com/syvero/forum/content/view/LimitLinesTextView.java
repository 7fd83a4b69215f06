/*
 * Cuts text that wraps past five lines down to five lines and ends it with the END_WORD suffix in
 * a highlight colour. The check runs after each normal draw. When it triggers, it replaces the
 * view's own text with a SpannableString built from the current layout, so the next layout pass
 * measures the shortened text.
 */
package com.syvero.forum.content.view;

import android.content.Context;
import android.graphics.Canvas;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import com.syvero.forum.R;

public class LimitLinesTextView extends TextView {

    private SpannableString mSpannableString;

    private static final  int MAX_LINE_COUNT = 5;

    /**
     * Zero-based index of the fifth line, the last one kept. It must stay one less than
     * MAX_LINE_COUNT.
     */
    private static final  int MAX_LINE_INDEX = 4;

    private static final String END_WORD = "...全文";

    private static final int END_WORD_LENGTH = END_WORD.length();

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Only a layout of six or more lines is cut. Text that fits in five lines is drawn
        // unchanged.
        if (getLayout().getLineCount() > MAX_LINE_COUNT) {
            int lineEndIndex ;
            // getLineEnd gives the character offset just past the fifth line. For example, 7
            // wrapped lines whose fifth line ends at offset 120 give lineEndIndex 120.
            lineEndIndex = getLayout().getLineEnd(MAX_LINE_INDEX);
            // The suffix overwrites the last END_WORD_LENGTH characters of the fifth line, so the
            // total length stays at lineEndIndex. With 120 and a suffix of length 5, characters 0
            // to 114 are kept and the suffix fills 115 to 119. This needs lineEndIndex of at least
            // END_WORD_LENGTH, or subSequence gets a negative end.
            String text = getText().toString().subSequence(0,lineEndIndex - END_WORD_LENGTH) + END_WORD;
            mSpannableString = new SpannableString(text);
            int length = text.length();
            ForegroundColorSpan colorSpans = new ForegroundColorSpan(getResources().getColor(R.color.circle_title_color));
            // The colour span covers only the appended suffix, from length minus END_WORD_LENGTH
            // to length, for example 115 to 120.
            mSpannableString.setSpan(colorSpans,length - END_WORD_LENGTH,length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            setText(mSpannableString);
            setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    public LimitLinesTextView(Context context) {
        super(context);
    }

    public LimitLinesTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LimitLinesTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
