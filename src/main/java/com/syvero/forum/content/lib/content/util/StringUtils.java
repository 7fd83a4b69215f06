/*
 * Static helpers that parse numbers with a fallback value and look up string resources through the
 * application context.
 */
package com.syvero.forum.content.lib.content.util;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.StringRes;

import com.syvero.content.business.app.AppContextUtils;

public final class StringUtils {
    public static int toInt(String str, int defValue) {
        try{
            return Integer.parseInt(str);
        }catch(Exception e){}
        return defValue;
    }

    public static double toDouble(String str, double defValue) {
        try{
            return Double.parseDouble(str);
        }catch(Exception e){}
        return defValue;
    }

    public static long toLong(String str, long defValue) {
        try{
            return Long.parseLong(str);
        }catch(Exception e){}
        return defValue;
    }

    /**
     * 根据资源id获取字符串内容
     *
     * @param strResId 资源id
     * @return
     */
    public static String getString(@StringRes int strResId){
        // Returns null when no app context exists or the id is not found. The missing id is also
        // logged through DebugLog.
        Context context = AppContextUtils.getAppContext() ;
        try {
            if(context != null){
                return context.getResources().getString(strResId);
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace() ;
            DebugLog.log("showSuccess err strResId is:" + strResId);
        }
        return null ;
    }
}
