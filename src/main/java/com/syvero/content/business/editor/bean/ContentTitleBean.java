/*
 * Marks a text bean as the title by overriding initType to set type to TYPE_TITLE; clone defers to
 * ContentTextBean.
 */
package com.syvero.content.business.editor.bean;

import com.syvero.content.business.editor.config.EdtTypeConfig;

public class ContentTitleBean extends ContentTextBean {

    //1.获取不同类型的适配器类型
    @Override
    void initType() {
        type = EdtTypeConfig.TYPE_TITLE;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
