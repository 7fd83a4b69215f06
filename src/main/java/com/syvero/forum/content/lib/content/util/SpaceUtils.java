/*
 * Normalizes carriage returns in text to line feeds.
 */
package com.syvero.forum.content.lib.content.util;

import java.util.regex.Pattern;

public class SpaceUtils {
    public static final Pattern pattern = Pattern.compile("\r");

    /**
     * 将回车符替换为换行符
     */
    public static String checkString(String text){
        // A null input gives an empty string, not null. "a\r\nb" becomes "a\n\nb", since only the
        // \r is replaced.
        String trim="";

        if(text!=null){
            trim=pattern.matcher(text).replaceAll("\n");
        }
        return trim;
    }
}
