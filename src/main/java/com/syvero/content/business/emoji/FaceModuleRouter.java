/*
 * Turns bracketed emoji codes in text into inline image spans, looking up each code through the
 * /getEmojiRes router path that ContentEmojiProvider serves. The from overloads only choose a
 * size, either zero or the paint's line spacing, and all funnel into the int version. That version
 * scans with a regex, resolves each match through getEmojiResource, and covers matches with a
 * positive id with a CenterImageSpan. containEmoji reuses the same pattern as a quick presence
 * test.
 */
package com.syvero.content.business.emoji;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;

import com.syvero.content.business.app.AppContextUtils;
import com.syvero.content.business.dependencies.util.BaseModuleRouter;
import com.syvero.content.business.widget.text.span.CenterImageSpan;
import com.syvero.content.business.widget.emoji.bean.Emojicon;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;
import com.solbeto.router.Resolve;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FaceModuleRouter extends BaseModuleRouter {

    public static final String host = "contentEmojiProvider";
    public static final String scheme = "toon";
    private static final int FACE_MATCHER_MAX_SIZE = 800;
    public static final int EMOJI_DEFAULT_SIZE = 0;

    /**
     * The Reject handler ignores errors, so on failure resolve is never called.
     */
    public void getDetaulstEmoji(Resolve<List<Emojicon>> resolve) {
        AndroidRouter.open(scheme, host, "/getDefaultEmoji")
                .call(resolve, new Reject() {
                    @Override
                    public void call(Exception e) {
                    }});
    }

    public static CharSequence from(CharSequence content) {
        return from(content, EMOJI_DEFAULT_SIZE);
    }

    public static CharSequence from(CharSequence content, TextPaint paint) {
        if (paint == null) {
            return from(content, EMOJI_DEFAULT_SIZE);
        }
        // Passing null returns the recommended line spacing in pixels, so each emoji is drawn one
        // text line tall.
        int fontSpacing = paint.getFontMetricsInt(null);
        return from(content, fontSpacing);
    }

    public static CharSequence from(CharSequence content, int emojiSize) {
        Pattern p;
        if (!TextUtils.isEmpty(content)) {
            // An opening bracket, one to three characters that are not brackets, then a closing
            // bracket: "[ok]" matches, while "[abcd]" and "[]" do not.
            p = Pattern.compile("\\[[^\\[\\]]{1,3}\\]", Pattern.CASE_INSENSITIVE);
            Matcher m = null;

            SpannableString sContent = null;
            try {
                m = p.matcher(content);
                // A SpannableString argument gets the spans added in place; any other CharSequence
                // is copied first.
                if (content instanceof SpannableString) {
                    sContent = (SpannableString) content;
                } else {
                    sContent = new SpannableString(content);
                }
                int end = 0;
                while (m.find() && end < content.length()) {
                    String str = m.group();
                    if (m.start() >= end) {
                        // Only matches starting at or before offset 800 are converted; the first
                        // later one, say at 801, ends the scan and the rest stays plain text.
                        if (m.start() > FACE_MATCHER_MAX_SIZE) {
                            break;
                        }
                        int key = getEmojiResource(str);
                        // end moves past every match, even one that does not resolve, and the loop
                        // stops once it reaches the text length.
                        end = m.start() + str.length();
                        // getEmojiResource yields -1 on failure, so unknown codes keep their
                        // bracket text.
                        if (key > 0) {
                            CenterImageSpan span = new CenterImageSpan(AppContextUtils.getAppContext(), key, emojiSize, emojiSize);
                            sContent.setSpan(span, m.start(), end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return sContent;
        }
        // Null or empty input is returned unchanged.
        return content;
    }

    /**
     * True if any bracket token of the emoji shape is present, whether or not it maps to a
     * resource; null gives false.
     */
    public static boolean containEmoji(CharSequence content) {
        boolean isExist = false;
        Pattern p;
        String regex = "\\[[^\\[\\]]{1,3}\\]";
        if (content != null) {
            p = Pattern.compile(regex, Pattern.CASE_INSENSITIVE);
            Matcher m = null;

            try {
                m = p.matcher(content);
                if (m.find()) {
                    isExist = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return isExist;
    }

    public static int getEmojiResource(String emojiKey) {
        int resId = -1;
        Map<String, Object> params = new HashMap<>();
        params.put("key", emojiKey);
        try {
            // A synchronous router call for each key; any exception, such as unboxing a null
            // result, leaves resId at -1.
            resId = (Integer) AndroidRouter.open(scheme, host, "/getEmojiRes", params)
                    .getValue(new Reject() {
                        @Override
                        public void call(Exception e) {
                            e.printStackTrace();
                        }});
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resId;
    }
}
