/*
 * Pairs an error code with a user-facing and an internal message, both null until assigned.
 */
package com.calsatec.common.util.errorcode;

public class ErrorCodeMessage {
    public String userMessage;
    public String innerMessage;
    public int code;

    public ErrorCodeMessage(int errCode) {
        this.code = errCode;
    }
}
