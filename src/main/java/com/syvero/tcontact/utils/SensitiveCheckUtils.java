/*
 * Returns the message of a non-null RxError whose errorCode is not 0, and null in every other
 * case.
 */
package com.syvero.tcontact.utils;

import com.syvero.tcontactnetwork.exception.RxError;

public class SensitiveCheckUtils {
    public static String sensitiveErrorMsg(RxError rS) {
        String errorMessage = null;
        if (rS != null) {
            //收到敏感词
            if (rS.errorCode != 0) {
                errorMessage = rS.message;
            }
        }
        return errorMessage;
    }
}
