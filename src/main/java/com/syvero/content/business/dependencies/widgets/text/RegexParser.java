package com.syvero.content.business.dependencies.widgets.text;

import android.util.Patterns;

public class RegexParser {
    /**
     * Scheme-prefixed URLs; the host part excludes whitespace and the CJK ideograph range.
     */
    static final String URL_HEADER = "(((http[s]{0,1}|ftp|rtsp|mms)?:\\/\\/))([^\\s\\u4e00-\\u9fa5]+)[a-zA-Z0-9-]+(\\/?)";
    /**
     * Bare domains with no scheme, limited to the listed top-level domains and labels of 1 to 20
     * characters.
     */
    static final String URL_END = "[a-zA-Z0-9-]{1,20}[.]?[@]?[a-zA-Z0-9-]{1,20}[.](com|cn|org|cx|net|wang|cc|xin|red|pub|ink|info|xyz|win)";
    /**
     * Matches 1 to 3 characters inside square brackets, with no nested brackets.
     */
    public static final String FACE_PATTERN = "\\[[^\\[\\]]{1,3}\\]";//face tag such as [qq] or [b]

    static final String URL_PATTERN = getUrlPattern();
    static final String EMAIL_PATTERN = Patterns.EMAIL_ADDRESS.pattern();
    static final String PHONE_PATTERN = Patterns.PHONE.pattern();
    static final String HASHTAG_PATTERN = "(?:^|\\s|$)#[\\p{L}0-9_]*";
    /**
     * From '@' up to the nearest full-width colon.
     */
    static final String MENTION_PATTERN = "@.*?\uff1a";//To find the '@' ID

    /**
     * Joins the two forms with alternation, so scheme URLs are tried before bare domains.
     */
    static String getUrlPattern() {
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("(").append(URL_HEADER).append(")")
                .append("|(").append(URL_END).append(")");
        return stringBuffer.toString();
    }
}
