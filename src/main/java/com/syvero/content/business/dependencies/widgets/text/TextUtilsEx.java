/*
 * Static helpers for trimming text to a line budget and building the suffix shown after it.
 * cutTextByCount and textIsFitCount lay the text out with StaticLayout at a given paint and width
 * to count lines. cutTextTail removes one trailing styled span, or one character, per call.
 * getDefaultEllipsize builds the suffix from two resource strings loaded when the class is first
 * used.
 */
package com.syvero.content.business.dependencies.widgets.text;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.CharacterStyle;
import android.text.style.ForegroundColorSpan;

import com.syvero.content.business.R;
import com.syvero.content.business.app.AppContextUtils;

/**
 * mLines of text operator
 */
final class TextUtilsEx {
    private TextUtilsEx() {
    }
    /**
     * Both strings are read from the app context during class initialization, so that context must
     * already be available when any method here is first called.
     */
    private static final String ELLIPSIS_ALL_Text = new String(AppContextUtils.getAppContext().getString(R.string.content_text_panel_all_text));
    private static final String ELLIPSIS_ELLIPS = new String(AppContextUtils.getAppContext().getString(R.string.content_text_panel_ellips));
    /**
     * cut text default one
     */
    private static final int DEFAULT_CUT_SIZE = 1;
    /**
     * Spacing multiplier 1 with no added spacing, shared by both StaticLayout builds so they count
     * lines the same way.
     */
    private static final float VERTICAL_SPACEING = 1.0f;
    private static final float VERTICAL_SPACEING_ADD = 0.0f;
    private static final int ALL_TEXT_SPAN_START = 0;


    /**
     * default cut one
     *
     * @param source
     * @return
     */
    @Nullable
    static CharSequence cutTextTail(@Nullable CharSequence source) {
        // Null comes back as null. Otherwise the text must be non-empty: at length 0, both
        // fallback cuts call subSequence(0, -1), which throws.
        CharSequence result = source;
        if (result != null) {
            if (result instanceof Spannable) {
                Spannable spannable;
                spannable = (Spannable) result;
                CharacterStyle[] styles = spannable.getSpans(0, result.length(), CharacterStyle.class);
                CharSequence temp;
                boolean cut = false;
                // Looks for the first span, in getSpans order, that is non-empty and ends at the
                // text's end, and removes its whole range.
                if (null != styles && styles.length > 0) {
                    for (CharacterStyle style : styles) {
                        int styleEnd = spannable.getSpanEnd(style);
                        int styleStart = spannable.getSpanStart(style);
                        if (styleEnd == spannable.length() && styleEnd > styleStart) {
                            // Example: length 11 with a span over 5 to 11 keeps indices 0 to 5,
                            // dropping all six styled characters at once.
                            temp = result.subSequence(0, result.length() - (styleEnd - styleStart));
                            if (!TextUtils.isEmpty(temp)) {
                                cut = true;
                                result = temp;
                            }
                            // Stops at the first matching span even when removing it would leave
                            // empty text; that case falls back to cutting one character.
                            break;
                        }
                    }
                }
                if (!cut) {
                    result = result.subSequence(0, result.length() - DEFAULT_CUT_SIZE);
                }
            } else {
                result = result.subSequence(0, result.length() - DEFAULT_CUT_SIZE);
            }
        }
        return result;
    }

    /**
     * use Android test cut tail
     *
     * @param textPaint
     * @param source
     * @param mLines
     * @param width
     * @return
     */
    @Nullable
    static CharSequence cutTextByCount(TextPaint textPaint, @NonNull CharSequence source, int mLines, int width) {
        StaticLayout staticLayout = new StaticLayout(source, textPaint, width, Layout.Alignment.ALIGN_NORMAL, VERTICAL_SPACEING, VERTICAL_SPACEING_ADD, true);
        int count = staticLayout.getLineCount();
        // mLines must be at least 1 when the text overflows, since the end of line mLines - 1 is
        // read.
        if (count > mLines) {
            int start = staticLayout.getLineStart(0);
            // Example: five laid-out lines with mLines 3 keep characters up to the end of line
            // index 2. Text that already fits comes back unchanged.
            int end = staticLayout.getLineEnd(mLines - 1);
            source = source.subSequence(start, end);
        }
        return source;
    }

    /**
     * check whether the text fits in the given lines
     *
     * @param textPaint
     * @param source
     * @param mLines
     * @param width
     * @return true fitness   false no
     */
    static boolean textIsFitCount(TextPaint textPaint, @NonNull CharSequence source, int mLines, int width) {
        StaticLayout staticLayout = new StaticLayout(source, textPaint, width, Layout.Alignment.ALIGN_NORMAL, VERTICAL_SPACEING, VERTICAL_SPACEING_ADD, true);
        int count = staticLayout.getLineCount();
        // Uses the same layout settings as cutTextByCount, so true means cutTextByCount would
        // return the text untouched.
        return count <= mLines;

    }

    /**
     * get Highlight text
     *
     * @return
     */
    static CharSequence getDefaultEllipsize(int ellipseStyle) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        SpannableString sStringEllips = new SpannableString(ELLIPSIS_ELLIPS);
        spannableStringBuilder.append(sStringEllips);
        // Style 1 adds ELLIPSIS_ALL_Text colored with R.color.c1; any other value yields
        // ELLIPSIS_ELLIPS alone.
        if (ellipseStyle == 1) {
            SpannableString sStringAlltext = new SpannableString(ELLIPSIS_ALL_Text);
            Context appContext =  AppContextUtils.getAppContext();
            // If the context or its resources are missing, ELLIPSIS_ALL_Text is still appended,
            // just without the color span.
            if (appContext != null) {
                Resources resources = appContext.getResources();
                if (resources != null) {
                    sStringAlltext.setSpan(new ForegroundColorSpan(resources.getColor(R.color.c1)), ALL_TEXT_SPAN_START, sStringAlltext.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            spannableStringBuilder.append(sStringAlltext);
        }
        return spannableStringBuilder;
    }


}
