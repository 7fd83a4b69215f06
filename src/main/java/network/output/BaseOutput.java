/*
 * Implements IModel from the meta block. A missing meta counts as an error with a null message,
 * and any code other than the exact string "0" is an error, so "00" or a null code fails too.
 * setData can replace the payload after parsing.
 */
package network.output;

import network.common.IModel;

/**
 * A reply {"meta":{"code","message"},"data"}: meta code "0" means success.
 */
public class BaseOutput<T> implements IModel {

    private Meta meta;
    private T data;

    public Meta getMeta() {
        return meta;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    @Override
    public String getErrorMsg() {
        return meta == null ? null : meta.getMessage();
    }

    @Override
    public boolean isError() {
        return meta == null || !"0".equals(meta.getCode());
    }

    @Override
    public boolean isMetaNull() {
        return meta == null;
    }

    public static class Meta {
        private String code;
        private String message;

        public String getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }
    }
}
