/*
 * Immutable status of one HTTP exchange: the response code and reason message, which RequestCall
 * fills from each response and emits next to the body.
 */
package syvero.com.appmanager.request.callback.bean;

/**
 * 请求结果的状态：HTTP 状态码和说明
 */
public class MetaBean {
    private int code;
    private String message;

    public MetaBean(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
