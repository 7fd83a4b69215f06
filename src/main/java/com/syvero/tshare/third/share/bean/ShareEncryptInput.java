/*
 * Request bean with one text field, plainText, which is written only through its setter and has no
 * getter.
 */
package com.syvero.tshare.third.share.bean;

/**
 * 分享链接加密请求：明文
 */
public class ShareEncryptInput {

    private String plainText;

    public void setPlainText(String plainText) {
        this.plainText = plainText;
    }
}
