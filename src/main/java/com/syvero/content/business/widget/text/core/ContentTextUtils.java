/*
 * Finds phone numbers, URLs, mentions, emails, hashtags or a custom pattern in text and marks each
 * match with a clickable AutoLinkSpan. parseAutolink calls regexAutolinks, which, for each
 * requested mode, compiles the regex chosen by getRegexByAutoLinkMode and collects AutoLinkItem
 * ranges. Phone matches pass a length filter, and URL matches containing whitespace are split into
 * pieces before being recorded. parseAutolink then sets one span per item over its start and end
 * offsets. The class keeps no per-call state, so calls need no particular order.
 */
package com.syvero.content.business.widget.text.core;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;

import com.syvero.content.business.widget.text.AutoLinkItem;
import com.syvero.content.business.widget.text.AutoLinkMode;
import com.syvero.content.business.widget.text.span.AutoLinkSpan;

import java.util.LinkedList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ContentTextUtils {

    /**
     * Modes used by the one-argument parseAutolink: phone numbers are scanned first, then URLs.
     */
    private static final AutoLinkMode[] DEFAULT_MODE = {AutoLinkMode.MODE_PHONE, AutoLinkMode.MODE_URL};
    /**
     * Phone matches are kept only when the matched text, including any separators the phone regex
     * accepts, is 7 to 15 characters long inclusive.
     */
    private static final int MAX_PHONE_NUMBER_LENGTH = 15;
    private static final int MIN_PHONE_NUMBER_LENGTH = 7;
    /**
     * Exclusive at both ends, so text typed directly before or after a link does not extend its
     * span.
     */
    private static final int DEFAULT_SPAN = Spanned.SPAN_EXCLUSIVE_EXCLUSIVE;





    public CharSequence parseAutolink(CharSequence charSequence){
       return parseAutolink(charSequence,DEFAULT_MODE);
    }


    /**
     * Returns the input unchanged when it is null or empty or when nothing matches. A null mode
     * array also yields no matches, because regexAutolinks skips it and returns an empty list.
     */
    public CharSequence parseAutolink(@Nullable CharSequence charSequence,@Nullable AutoLinkMode[] autoLinkModes){
        if (!TextUtils.isEmpty(charSequence)) {
            List<AutoLinkItem> autoLinkItems = regexAutolinks(charSequence, autoLinkModes, null);

            if(autoLinkItems != null && autoLinkItems.size() != 0){
                Spannable spannable ;
                // An existing Spannable is modified in place, so the caller's object gains the
                // spans; any other text is copied into a new SpannableString.
                if (charSequence instanceof Spannable) {
                    spannable = (Spannable) charSequence;
                } else {
                    spannable = SpannableString.valueOf(charSequence);
                }
                // Items from different modes can overlap, such as a digit run inside a URL; each
                // gets its own span, and overlapping ranges are not merged.
                for (AutoLinkItem item : autoLinkItems) {
                    // Each span starts black with no listener, so clicking it does nothing until a
                    // caller sets one through setClickListener.
                    AutoLinkSpan autoLinkSpan = new AutoLinkSpan(item);
                    spannable.setSpan(autoLinkSpan, item.getStartPoint(),item.getEndPoint(), DEFAULT_SPAN);
                }
                charSequence = spannable;
            }
        }
        return charSequence;
    }



    /**
     * Items are appended mode by mode in the array's order, so the list is not sorted by position,
     * and a mode listed twice produces duplicate items. customRegex only matters for MODE_CUSTOM.
     */
    List<AutoLinkItem> regexAutolinks(@NonNull CharSequence charSequence, @NonNull AutoLinkMode[] autoLinkModes, @Nullable String customRegex) {
        List<AutoLinkItem> autoLinkItems = new LinkedList<>();
        if (autoLinkModes != null) {
            for (AutoLinkMode anAutoLinkMode : autoLinkModes) {

                String regex = getRegexByAutoLinkMode(anAutoLinkMode,customRegex);

                // The pattern is compiled again for every mode on every call.
                Pattern pattern = Pattern.compile(regex);
                Matcher matcher = pattern.matcher(charSequence);

                while (matcher.find()) {
                    if (anAutoLinkMode == AutoLinkMode.MODE_PHONE) {
                        addPhoneConstraints(matcher, autoLinkItems);
                    } else if (anAutoLinkMode == AutoLinkMode.MODE_URL) {
                        // The compiled pattern is passed along so that each whitespace-separated
                        // piece can be matched again on its own.
                        addUrlConstraints(matcher, autoLinkItems,pattern);
                    } else {
                        // Mentions, emails, hashtags and custom matches are recorded exactly as
                        // matched, with no extra filter.
                        AutoLinkItem item = createItem(matcher,anAutoLinkMode);
                        autoLinkItems.add(item);
                    }
                }
            }
        }
        return autoLinkItems;
    }


    /**
     * Null arguments make this a no-op. Example: a 5-character match is dropped, while an
     * 11-character match is recorded with the matcher's own start and end.
     */
    void addPhoneConstraints(@Nullable Matcher matcher,@Nullable List<AutoLinkItem> autoLinkItems) {
        if (matcher != null && matcher.group() != null && autoLinkItems != null) {
            int matchLen = matcher.group().length();
            AutoLinkItem item = null;
            if (matchLen >= MIN_PHONE_NUMBER_LENGTH && matchLen <= MAX_PHONE_NUMBER_LENGTH) {
                item = createItem(matcher,AutoLinkMode.MODE_PHONE);
            }
            if (item != null) {
                autoLinkItems.add(item);
            }
        }
    }




    void addUrlConstraints(@Nullable Matcher matcher, @Nullable List<AutoLinkItem> autoLinkItems, @Nullable Pattern pattern) {
        if (matcher != null && matcher.group() != null && autoLinkItems != null && pattern != null) {

            String matchString = matcher.group();

            // A match without a space or line break is recorded whole with the matcher's offsets;
            // otherwise it is split, and each piece is linked separately.
            boolean isContainSplit = matchString.contains(" ") || matchString.contains("\n") || matchString.contains("\r\n");
            if (!isContainSplit){
                AutoLinkItem autoLinkItem = createItem(matcher,AutoLinkMode.MODE_URL);
                autoLinkItems.add(autoLinkItem);
                return;
            }else {
                // Each alternative matches a single character, so "\r\n" splits at both characters
                // and leaves an empty piece between them; the loop still advances charIndex by one
                // for that empty piece, which keeps the offsets aligned.
                String[] splitString = matchString.split("\\s|\\n|\\r\\n");

                // Piece offsets are rebuilt from the whole match's start in the original text, not
                // taken from the per-piece matcher.
                int charIndex = matcher.start();

                for (int i = 0; i < splitString.length; i++) {
                    String info = splitString[i].trim();
                    // Only the first match inside a piece is kept, and its recorded start is the
                    // piece's start, not the position where the pattern matched within the piece.
                    Matcher splitStringMatcher = pattern.matcher(info);
                    if (splitStringMatcher != null && splitStringMatcher.find()) {
                        if (splitStringMatcher.group() == null) {
                            continue;
                        }
                        int length = splitStringMatcher.group().length();
                        // Example: the match "a.com b.cn" starting at 10 splits into "a.com" and
                        // "b.cn". The first piece gets 10 to 15; charIndex then becomes 10+5+1 =
                        // 16, and the second piece gets 16 to 20.
                        int endPoint = charIndex + length;
                        AutoLinkItem autoLinkItem = createItem(charIndex,endPoint,splitStringMatcher.group(),AutoLinkMode.MODE_URL);
                        autoLinkItems.add(autoLinkItem);
                    }
                    //skip the piece plus its one-char separator
                    charIndex += splitString[i].length() + 1;
                }
            }

        }
    }



    AutoLinkItem createItem(@Nullable Matcher matcher,@NonNull AutoLinkMode autoLinkMode){
        // Returns null for a null matcher; otherwise the item covers the matcher's most recent
        // find.
        return matcher == null ? null:new AutoLinkItem(matcher.start(),matcher.end(),matcher.group(),autoLinkMode);
    }

    AutoLinkItem createItem(int start,int end,String matchedString,AutoLinkMode autoLinkMode){
        return new AutoLinkItem(start,end,matchedString,autoLinkMode);
    }

    /**
     * MODE_CUSTOM uses customRegex only if it passes isValidRegex and otherwise falls back to the
     * URL regex, as does any mode not listed.
     */
    public String getRegexByAutoLinkMode(@NonNull AutoLinkMode anAutoLinkMode, @Nullable String customRegex){
        String  regex;
        switch (anAutoLinkMode) {
            case MODE_PHONE:
                regex = RegexParser.PHONE_PATTERN;
                break;
            case MODE_MENTION:
                regex = RegexParser.MENTION_PATTERN;
                break;
            case MODE_EMAIL:
                regex = RegexParser.EMAIL_PATTERN;
                break;
            case MODE_HASHTAG:
                regex = RegexParser.HASHTAG_PATTERN;
                break;
            case MODE_URL:
                regex = RegexParser.URL_PATTERN;
                break;
            case MODE_CUSTOM:
                regex = isValidRegex(customRegex) ? customRegex
                        : RegexParser.URL_PATTERN;
                break;
            default:
                regex = RegexParser.URL_PATTERN;
                break;
        }
        return regex;
    }

    /**
     * Accepts any string longer than two characters without checking its syntax, so an invalid
     * pattern makes Pattern.compile in regexAutolinks throw PatternSyntaxException.
     */
    boolean isValidRegex(@Nullable String regex){
        return regex != null && !regex.isEmpty() &&  regex.length() > 2;
    }


}
