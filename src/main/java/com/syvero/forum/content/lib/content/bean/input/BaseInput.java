/*
 * Abstract base for request inputs that carry a webp type flag; it starts as TYPE_WEBP ("1") and
 * can be changed after construction.
 */
package com.syvero.forum.content.lib.content.bean.input;

/**
 * Input父类
 *
 */

public abstract class BaseInput {

    public static final String TYPE_NORMAL = "0";
    public static final String TYPE_WEBP = "1";
    /**
     * 默认webp，可以直接初始化Input之后，调用该属性的get or set
     */
    private String webpType = TYPE_WEBP;

    public String getWebpType() {
        return webpType;
    }

    public void setWebpType(String webpType) {
        this.webpType = webpType;
    }
}
