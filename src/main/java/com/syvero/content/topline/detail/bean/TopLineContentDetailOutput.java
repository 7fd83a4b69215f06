/*
 * Response envelope for a news detail request. It pairs a numeric return code with the detail
 * payload and exposes both through getters and setters.
 */
package com.syvero.content.topline.detail.bean;

import java.io.Serializable;

/**
 * 内容详情
 */
public class TopLineContentDetailOutput implements Serializable {
    //返回码
    private int code;

    //返回结果
    private TopLineContentDetailData data;

    public int getCode() {
        return code;
    }

    public TopLineContentDetailData getData() {
        return data;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(TopLineContentDetailData data) {
        this.data = data;
    }
}
