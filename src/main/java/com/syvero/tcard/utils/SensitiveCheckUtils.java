/*
 * Returns the server's error message only when the error code equals the sensitive-word code from
 * CardConfigs, and null for a null error or any other code.
 */
package com.syvero.tcard.utils;

import com.syvero.tcard.configs.CardConfigs;
import com.syvero.tnetwork.exception.RxError;

public class SensitiveCheckUtils {

    public static String sensitiveErrorMsg(RxError rxError) {
        if (rxError != null) {
            String errorMsg = rxError.message;
            int errorCode = rxError.errorCode;
            if (errorCode == CardConfigs.ERRORCODE_SENSITIVEWORD) {
                return errorMsg;
            }
            return null;
        } else {
            return null;
        }
    }
}
