/*
 * Finds phone numbers, URLs and other pattern matches in text, records each as an AutoLinkItem
 * with start and end offsets, and can wrap those ranges in clickable spans. parse walks the
 * requested modes in order. Phone mode runs the text through a throwaway TextView with Linkify
 * phone masking and keeps the spans it creates. Every other mode compiles a regex from
 * BodyTextPanelUtils and sends each match to a URL filter or straight into an item.
 * makeAutoLinkText uses the default modes and attaches one AutoLinkSpan per item, with no listener
 * and black text until setClickListener or setTextColor is called. Items are appended in mode
 * order and never checked for overlap.
 */
package com.syvero.content.business.dependencies.widgets.text;

import com.syvero.content.business.widget.text.AutoLinkItem;
import com.syvero.content.business.widget.text.AutoLinkMode;
import android.graphics.Color;
import android.support.annotation.ColorInt;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.util.Linkify;
import android.view.View;
import android.widget.TextView;

import com.syvero.content.business.app.AppContextUtils;

import java.util.LinkedList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Our utils for processing text of string for the AutolinkTool
 */
public final class AutoLinkUtils {
    private AutoLinkUtils() {

    }

    /**
     * Modes used by the one-argument parse, so phone items always come before URL items in its
     * result list.
     */
    private static final AutoLinkMode[] sDefaultModes = {AutoLinkMode.MODE_PHONE, AutoLinkMode.MODE_URL};

    /**
     * Bounds on the length after spaces, dots and dashes are stripped; the minimum is applied on
     * both phone paths, the maximum only in addPhoneConstraints.
     */
    private static final int MIN_PHONE_NUMBER_LENGTH = 7;
    private static final int MAX_PHONE_NUMBER_LENGTH = 18;

    public interface AutoLinkListener {
        void onClick(View v, AutoLinkItem item);
    }

    /**
     * Span tied to one parsed item; a click hands that item to the listener, if one is set.
     */
    public static class AutoLinkSpan extends ClickableSpan {
        private final AutoLinkItem item;
        private int textColor = Color.BLACK;

        private AutoLinkListener listener;

        AutoLinkSpan(AutoLinkItem item) {
            this.item = item;
        }

        @Override
        public void updateDrawState(TextPaint textPaint) {
            // Replaces the default link look: no underline, and the colour comes from textColor,
            // which is black unless setTextColor was called.
            textPaint.setUnderlineText(false);//不使用下划线
            textPaint.setColor(textColor);
        }

        @Override
        public void onClick(View v) {
            // Spans made by makeAutoLinkText get no listener, so their clicks do nothing until
            // setClickListener is called.
            if (listener != null) {
                listener.onClick(v, item);
            }
        }

        public void setTextColor(@ColorInt int color) {
            this.textColor = color;
        }

        public void setClickListener(AutoLinkListener listener) {
            this.listener = listener;
        }
    }

    /**
     *
     * See
     * {@link #parse(CharSequence, AutoLinkMode[], String)}
     */
    public static List<AutoLinkItem> parse(CharSequence text) {
        return parse(text, sDefaultModes, null);
    }

    /**
     * Parser to find the auto link elements in the given text <br>
     *
     * @param text
     *            The given text to handle<br>
     * @param autoLinkModes
     *            The Modes for autolink<br>
     * @param customRegex
     *            Custom regular expression used to resolve the regex of a mode
     * @return a List of auto link item set in string
     */
    static List<AutoLinkItem> parse(CharSequence text, AutoLinkMode[] autoLinkModes,
                                    @Nullable String customRegex) {
        List<AutoLinkItem> autoLinkItems = new LinkedList<>();
        // Null modes give an empty list rather than an exception.
        if (autoLinkModes != null) {
            for (AutoLinkMode anAutoLinkMode : autoLinkModes) {
                if (anAutoLinkMode == AutoLinkMode.MODE_PHONE) {
                    useAndroidDefaultPhone(text, autoLinkItems);
                } else {
                    // A mode whose regex comes back null is skipped; otherwise a new Pattern is
                    // compiled for each mode on every call.
                    String regex = BodyTextPanelUtils.getRegexByAutoLinkMode(anAutoLinkMode, customRegex);
                    if (regex != null) {
                        Pattern pattern = Pattern.compile(regex);
                        Matcher matcher = pattern.matcher(text);
                        while (matcher.find()) {
                            AutoLinkItem item;
                            if (anAutoLinkMode == AutoLinkMode.MODE_PHONE) {
                                addPhoneConstraints(matcher, autoLinkItems);
                            } else if (anAutoLinkMode == AutoLinkMode.MODE_URL) {
                                addUrlConstraints(matcher, autoLinkItems, pattern);
                            } else {
                                item = createItem(matcher, anAutoLinkMode);
                                autoLinkItems.add(item);
                            }
                        }
                    }
                }
            }
        }
        return autoLinkItems;
    }

    /**
     * Finds phone numbers with Android's built-in phone number auto link
     */
    private static void useAndroidDefaultPhone(CharSequence text,List<AutoLinkItem> links) {
        if (text == null || links == null) {
            return;
        }

        // Needs the application context to be available. The mask is set before setText so Linkify
        // runs when the text is set, and toString() drops any spans already on the input.
        TextView tv = new TextView(AppContextUtils.getAppContext());
        tv.setAutoLinkMask(Linkify.PHONE_NUMBERS);
        tv.setText(text.toString());
        CharSequence charSequence = tv.getText();

        if (charSequence instanceof Spannable) {
            Spannable spannable = (Spannable) charSequence;
            // Offsets in the linkified copy match the input text, so they can be used directly as
            // item positions.
            ClickableSpan[] spans = spannable.getSpans(0, spannable.length(),ClickableSpan.class);
            if (spans.length == 0) {
                return;
            } else {
                for (ClickableSpan span : spans) {
                    int start = spannable.getSpanStart(span);
                    int end = spannable.getSpanEnd(span);
                    CharSequence sub = charSequence.subSequence(start, end);
                    // For example, "555-1234" strips to "5551234" (7 characters) and is kept,
                    // while "12-34" strips to 4 characters and is dropped.
                    String temp = sub.toString().replaceAll("[ .-]", "");
                    if (sub != null && temp.length() >= MIN_PHONE_NUMBER_LENGTH) {
                        AutoLinkItem item;
                        item = createItem(start, end, sub.toString(), AutoLinkMode.MODE_PHONE);
                        links.add(item);
                    }
                }
            }
        }
    }

    static void addPhoneConstraints(Matcher matcher,
                                    List<AutoLinkItem> autoLinkItems) {
        if (matcher == null || matcher.group() == null || autoLinkItems == null) {
            return;
        }
        // remove all spaces, dots, dashes from the phone number
        String numberTxt = matcher.group().replaceAll("[ .-]", "");
        if (TextUtils.isEmpty(numberTxt)) {
            return;
        } else if (numberTxt.length() < MIN_PHONE_NUMBER_LENGTH || numberTxt.length() > MAX_PHONE_NUMBER_LENGTH) {
            return;
        }
        AutoLinkItem item = null;
        item = createItem(matcher, AutoLinkMode.MODE_PHONE);
        if (item != null) {
            autoLinkItems.add(item);
        }
    }

    /*
     * process urls
     */
    static void addUrlConstraints(Matcher matcher, List<AutoLinkItem> autoLinkItems, Pattern pattern) {
        if (matcher == null || matcher.group() == null || autoLinkItems == null || pattern == null) {
            return;
        }
        String str = matcher.group();

        // A match with no whitespace becomes one item that keeps the matcher's own offsets.
        if (!str.contains(" ") && !str.contains("\n") && !str.contains("\r\n")) {
            AutoLinkItem item = createItem(matcher, AutoLinkMode.MODE_URL);
            autoLinkItems.add(item);
        } else {
            // 处理多个URL
            String[] details = str.split("\\s|\\n|\\r\\n");
            // charIndex is the start of the current piece in the original text. For example,
            // "a.com b.com" matched at 10 gives pieces at 10 and at 10+5+1=16.
            int charIndex = matcher.start();
            for (int i = 0; i < details.length; i++) {
                String detail = details[i].trim();
                // Each piece is matched again on its own, and the item is placed at the piece's
                // start with the found text's length.
                Matcher splitUrlMatcher = pattern.matcher(detail);
                if (splitUrlMatcher != null && splitUrlMatcher.find()) {
                    if (splitUrlMatcher.group() == null) {
                        continue;
                    }

                    int end = charIndex + splitUrlMatcher.group().length();
                    AutoLinkItem item = createItem(charIndex, end, splitUrlMatcher.group(), AutoLinkMode.MODE_URL);
                    autoLinkItems.add(item);
                }
                charIndex += details[i].length() + 1;
            }
        }
    }

    static AutoLinkItem createItem(Matcher matcher, AutoLinkMode mode) {
        // A null matcher gives a null item, which callers must handle.
        return matcher == null ? null
                : new AutoLinkItem(matcher.start(), matcher.end(), matcher.group(), mode);
    }

    static AutoLinkItem createItem(int start, int end, String matchedString, AutoLinkMode mode) {
        return new AutoLinkItem(start, end, matchedString, mode);
    }


    /**
     * Input a normal String and output a SpannableString with automatic links for
     * phone numbers and urls.
     */
    public static CharSequence makeAutoLinkText(CharSequence cs) {
        List<AutoLinkItem> autoLinkItems = parse(cs);
        // If cs is already a SpannableString, valueOf returns that same object, so the spans are
        // added to the caller's text.
        SpannableString sb = SpannableString.valueOf(cs);
        for (AutoLinkItem autoLinkItem : autoLinkItems) {
            AutoLinkSpan span = new AutoLinkSpan(autoLinkItem);
            // Exclusive on both ends, so text inserted right at a link's edges is not pulled into
            // the link.
            sb.setSpan(span, autoLinkItem.getStartPoint(), autoLinkItem.getEndPoint(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return sb;
    }
}
