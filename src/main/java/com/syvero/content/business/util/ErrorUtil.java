/*
 * Maps any Throwable to a NetWorkErrorResult. An RxError whose type is 1 becomes a business error
 * with its code and message. Any other RxError stays a network error but keeps its code, and
 * anything else is a network error with code -1. The text shown is the server's message when there
 * is one, otherwise the shared network-error string.
 */
package com.syvero.content.business.util;

import android.content.Context;

import com.syvero.content.business.R;
import com.syvero.content.business.app.AppContextUtils;
import com.syvero.tnetwork.exception.RxError;

/**
 * Turns the errors of the content layer's requests into what the screens show: a network error
 * (type 1, no reply) or a business error (type 2, the server's code and message).
 */
public class ErrorUtil {

    public static final int TYPE_NETWORK = 1;
    public static final int TYPE_BUSINESS = 2;

    public static NetWorkErrorResult getErrorResult(Throwable throwable) {
        NetWorkErrorResult result = new NetWorkErrorResult();
        result.errorType = TYPE_NETWORK;
        result.errorCode = -1;
        if (throwable instanceof RxError && ((RxError) throwable).type == 1) {
            RxError error = (RxError) throwable;
            result.errorType = TYPE_BUSINESS;
            result.errorCode = error.errorCode;
            result.originMsg = error.message;
        } else if (throwable instanceof RxError) {
            result.errorCode = ((RxError) throwable).errorCode;
        }
        // With no app context and no server message, errorMsg stays null.
        Context context = AppContextUtils.getAppContext();
        if (result.originMsg != null && !result.originMsg.isEmpty()) {
            result.errorMsg = result.originMsg;
        } else if (context != null) {
            result.errorMsg = context.getString(R.string.content_net_error_toast);
        }
        return result;
    }

    public static class NetWorkErrorResult {
        private int errorType;
        private int errorCode;
        private String errorMsg;
        private String originMsg;

        public int getErrorType() {
            return errorType;
        }

        public boolean isNetworkError() {
            return errorType == TYPE_NETWORK;
        }

        public int getErrorCode() {
            return errorCode;
        }

        /** The component that defined the code: its leading digits (codes of six or more digits). */
        public int getDefinedCode() {
            // For example, 1234567 gives 12 and 404 gives 0; the -1 of an error that is not an
            // RxError also gives 0.
            return errorCode >= 100000 ? errorCode / 100000 : 0;
        }

        /** The server answered that the content is not there. */
        public boolean notExists() {
            // A 404 on a network-type result does not count.
            return errorType == TYPE_BUSINESS && errorCode == 404;
        }

        public String getErrorMsg() {
            return errorMsg;
        }

        /**
         * Lets a screen replace the shown text; originMsg still keeps the server's own text.
         */
        public void setErrorMsg(String errorMsg) {
            this.errorMsg = errorMsg;
        }

        public String getOriginMsg() {
            return originMsg;
        }
    }
}
