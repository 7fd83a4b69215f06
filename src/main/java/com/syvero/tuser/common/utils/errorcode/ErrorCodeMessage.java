/*
 * Holds an error code with its internal and user-facing message text.
 */
package com.syvero.tuser.common.utils.errorcode;

public class ErrorCodeMessage {
    public String code;
    public String innerMessage;
    public String userMessage;

    public ErrorCodeMessage(String code) {
        this.code = code;
    }
}
