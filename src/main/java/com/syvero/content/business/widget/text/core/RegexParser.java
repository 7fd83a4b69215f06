/*
 * Holds the regex strings that ContentTextUtils picks per auto-link mode. Phone and email reuse
 * Android's Patterns, and the URL pattern is assembled once, during class initialization, by
 * getUrlPattern.
 */
package com.syvero.content.business.widget.text.core;

import android.util.Patterns;

public class RegexParser {

    //例：[天平]
    public static final String FACE_PATTERN = "\\[[^\\[\\]]{1,3}\\]";


    //#开头的话题标签
    static final String HASHTAG_PATTERN = "(?:^|\\s|$)#[\\p{L}0-9_]*";

    //@开头到中文全角冒号结尾
    static final String MENTION_PATTERN = "@.*?：";

    //网址可带协议头，也可只匹配常见域名尾缀
    static final String URL_HEADER = "(((http[s]{0,1}|ftp|rtsp|mms)?:\\/\\/))([^\\u4e00-\\u9fa5\\s]+)[a-zA-Z0-9-]+(\\/?)" ;
    static final String URL_END = "[a-zA-Z0-9-]{1,20}[.]?[@]?[a-zA-Z0-9-]{1,20}[.](com|cn|org|cx|net|wang|cc|xin|red|pub|ink|info|xyz|win)" ;
    /**
     * Joins the two parts as "(header)|(end)", so a URL match needs either a scheme-and-slashes
     * prefix or one of the listed domain suffixes.
     */
    static String getUrlPattern(){
        StringBuffer sb = new StringBuffer();
        sb.append("(")
                .append(URL_HEADER)
                .append(")|(")
                .append(URL_END)
                .append(")") ;
        return sb.toString() ;
    }


    static final String PHONE_PATTERN = Patterns.PHONE.pattern();

    static final String EMAIL_PATTERN = Patterns.EMAIL_ADDRESS.pattern();

    static final String URL_PATTERN = getUrlPattern();

}
