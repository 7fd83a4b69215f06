/*
 * String helpers for digit checks, compact display of large counts, picking the first non-empty of
 * four values, and counting message length. getLength relies on isEmoji and takes one off the word
 * count for each char outside the ranges that isEmoji treats as ordinary text.
 */
package com.syvero.forum.utils;

import android.content.Context;

import com.syvero.forum.R;
import com.syvero.tutils.StringsUtils;

public class StrUtils {

   public static boolean isNumeric(String str){
      // Walks backwards from the last char, so an empty string returns true. Only ASCII '0' to '9'
      // (48 to 57) pass, so signs and decimal points fail.
      int i = str.length();
      do {
         if (--i < 0) {
            break;
         }
         int chr = str.charAt(i);
         if (chr < 48 || chr > 57) {
            return false;
         }
      } while (true);
      return true;
   }

   public static boolean isInteger(String str){
      // Like isNumeric, but Character.isDigit also accepts digits from other scripts, such as
      // full-width ones; empty input gives true as well.
      int len = str.length();
      do {
         if (--len < 0) {
            return true;
         }
         if (!Character.isDigit(str.charAt(len))) {
            return false;
         }
      } while (true);
   }

    public static String convertNumber(Context context,int count){
       String countStr = count+"";
       // Counts from 10000 up are shown in units of ten thousand with one decimal and a resource
       // suffix. For example, 12345 gives "1.2", and 20000 gives "2.0", which is trimmed to "2".
       if(count>=10000){
          countStr = String.format("%.1f", count/10000.0);
          // Dropping from ".0" turns "10.0" for 100000 into "10", while "10.5" has no ".0" and
          // stays.
          int temp = countStr.indexOf(".0");
          if(temp > 0){
             countStr = countStr.substring(0,temp);
          }
          countStr = countStr+context.getResources().getString(R.string.forum_10thousand);
       }
       return countStr;
    }

    /**
     * 返回第一个非空的值，都为空时返回v1
     */
    public static String getValueFrom(String v1,String v2,String v3,String v4){
        // Both null and "" count as empty; if all four are empty, v1 itself, null or "", is
        // returned.
        String result = v1;
        if(v1!=null && !"".equals(v1)){
            result = v1;
        }else if(v2!=null && !"".equals(v2)){
            result = v2;
        }else if(v3!=null && !"".equals(v3)){
            result = v3;
        }else if(v4!=null && !"".equals(v4)){
            result = v4;
        }
        return result;
    }

    /**
     * 获取消息长度，表情为一个字
     */
    public static int getLength(String str) {
        int length = StringsUtils.getWordCount(str);
        // Each char, not each code point, is tested, so both halves of a surrogate pair take one
        // off.
        char[] currentCh = str.toCharArray();
        for (int ii = 0; ii < currentCh.length; ii ++) {
            char ch = currentCh[ii];
            if (isEmoji(ch)) {
                length --;
            }
        }
        return length;
    }

    /**
     * 判断字符是否为emoji
     */
    public static boolean isEmoji(char codePoint) {
        // True for surrogate halves (0xD800 to 0xDFFF), for control chars other than tab, newline
        // and carriage return, and for 0xFFFE and 0xFFFF. Ordinary BMP text, Chinese included, is
        // false.
        return !((codePoint == 0x0) || (codePoint == 0x9) || (codePoint == 0xA) || (codePoint == 0xD) || ((codePoint >= 0x20) && (codePoint <= 0xD7FF)) || ((codePoint >= 0xE000) && (codePoint <= 0xFFFD)));
    }

}
