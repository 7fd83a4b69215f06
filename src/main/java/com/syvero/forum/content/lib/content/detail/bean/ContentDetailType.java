/*
 * Detail page kinds; each constant stores a string equal to its own name.
 */
package com.syvero.forum.content.lib.content.detail.bean;

public enum ContentDetailType {

    SIMPLE("SIMPLE"),
    //编辑文章
    EDITOR("EDITOR"),
    //转发
    SHARE("SHARE");

    private String value;

    ContentDetailType(String value) {
        this.value = value;
    }

}
