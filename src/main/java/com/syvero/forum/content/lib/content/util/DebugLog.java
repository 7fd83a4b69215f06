/*
 * Debug logger that writes non-null messages under the tag "DebugLog" and can turn each message
 * into an exception.
 */
package com.syvero.forum.content.lib.content.util;

import android.util.Log;

public class DebugLog {
    /**
     * When true, every logged message is also thrown as a RuntimeException, which stops the
     * caller. Null messages are neither logged nor thrown.
     */
    private static boolean DEBUG_TROW = false ;

    public static void log(String mes){
        if(mes!=null){
            Log.d("DebugLog",mes);
            if(DEBUG_TROW){
                throw new RuntimeException(mes);
            }
        }
    }
}
