package com.syvero.tcard.configs;

/**
 * @status 错误码 10301001之后都是
 */
public class CardErrorCode {
    /**
     * 敏感词
     */
    public static final int SENSITIVE_WORD = 10301001;

}
