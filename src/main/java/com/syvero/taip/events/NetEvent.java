/*
 * Carries the outcome of one network operation: its Type, a result object, a numeric code, an
 * error text and an optional throwable, all fixed at construction. getErrorMessage maps the code,
 * not errorMsg, to a built-in message.
 */
package com.syvero.taip.events;

import android.util.SparseArray;

public class NetEvent implements Event {
    public interface Type {
        int REQUEST_TAIP_URL = 0;
        int GET_PROXY_INFO = 1;
        int LOGOUT = 2;
    }

    private int type;
    private Object result;
    private int code;
    private String errorMsg;
    private Throwable t;

    public NetEvent(int type, Object result, int code, String errorMsg, Throwable t) {
        this.type = type;
        this.result = result;
        this.code = code;
        this.errorMsg = errorMsg;
        this.t = t;
    }

    public Object getResult() {
        return result;
    }

    public int getCode() {
        return code;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public Throwable getThrowable() {
        return t;
    }

    public int getType() {
        return type;
    }

    /**
     * Server result codes: SUCCEED is 0 and the failures are negative.
     */
    public interface Code {
        int SUCCEED = 0;
        // 签名失败
        int SIGN_FAILED = -1000;
        // 授权失败
        int AUTH_FAILED = -1001;
        // 参数ic不存在
        int NO_IC = -1002;
        // 无效的ic
        int INVALID = -1003;
        // 服务器异常
        int SERVER_ERROR = -1004;
        // 获取密钥失败
        int GET_SECRET_FAIL = -1005;
        // 获取时间戳失败
        int GET_TIMESTAMP_FAIL = -1008;
    }

    /**
     * Each event builds its own instance and nothing is ever put into it, so the switch answers
     * five codes; every other code, including SUCCEED, SIGN_FAILED and AUTH_FAILED, falls through
     * to SparseArray.get, which returns null.
     */
    private SparseArray<String> ERROR_CODE_MAPPING = new SparseArray<String>() {
        @Override
        public String get(int key) {
            switch (key) {
                case Code.NO_IC:
                    return "参数ic不存在";
                case Code.INVALID:
                    return "无效的ic";
                case Code.SERVER_ERROR:
                    return "程序异常";
                case Code.GET_SECRET_FAIL:
                    return "秘钥获取失败";
                case Code.GET_TIMESTAMP_FAIL:
                    return "时间戳异常";
                default:
                    return super.get(key);
            }
        }
    };

    public String getErrorMessage() {
        return ERROR_CODE_MAPPING.get(code);
    }
}
