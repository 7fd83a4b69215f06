/*
 * List request input that adds a tab code, which is "subjects" until changed.
 */
package com.syvero.content.topline.topline.bean;

import com.syvero.content.business.list.bean.BaseListInputBean;

public class HotTalkMoreListInput extends BaseListInputBean {

    //标签code
    private String tabCode = "subjects";

    public String getTabCode() {
        return tabCode;
    }


    public void setTabCode(String tabCode) {
        this.tabCode = tabCode;
    }

}
