/*
 * Emoji text helpers whose shown behaviour is a pass-through: isEmojiText returns false, and
 * getEmojiText returns the text unchanged whatever regex or size is given.
 */
package com.syvero.forum.utils;

public class EmojiUtil {
    /**
     * Matches one to three non-bracket characters inside square brackets, such as "[ok]".
     */
    public static final String DEFAULE_REGEX = "\\[[^\\[\\]]{1,3}\\]";

    public static boolean isEmojiText(String text) {
        return false;
    }

    public static CharSequence getEmojiText(String text, int emotionSize) {
        return getEmojiText(text, DEFAULE_REGEX, emotionSize);
    }

    public static CharSequence getEmojiText(String text, String regex, int emotionSize) {
        return text; //默认行为
    }
}
