/*
 * Masks four characters of a mobile number, falling back to the stored mobile when none is given,
 * and returns "" when both are empty.
 */
package com.syvero.toonauth.authentication.utils;

import android.text.TextUtils;

import base.utils.CSTAuthModuleSPUtil;

public class StringMaskUtils {

    public static final String getCurrMobileMask(String bankMobile) {
        StringBuffer sb = null;
        if(!TextUtils.isEmpty(bankMobile)){
            sb = new StringBuffer(bankMobile);
        }else {
            if(TextUtils.isEmpty(CSTAuthModuleSPUtil.getInstance().getMobile())){
                return "";
            }else {
                sb = new StringBuffer(CSTAuthModuleSPUtil.getInstance().getMobile());
            }
        }

        // Characters at indexes 3 to 6 become "****", so "12345678901" becomes "123****8901". An
        // end index past the length is clamped, so "12345" becomes "123****", but input shorter
        // than 3 chars throws.
        return sb.replace(3, 7, "****").toString();
    }

}
