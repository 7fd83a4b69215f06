/*
 * Detail payload that adds one extra info object on top of the fields inherited from
 * DefaultContentDetailOutput.
 */
package com.syvero.content.topline.detail.bean;

import com.syvero.content.business.detail.impl.DefaultContentDetailOutput;

/**
 * 文档内容页的data 列表
 */
public class TopLineContentDetailData extends DefaultContentDetailOutput {

    private ExtInfo extInfo;
    public ExtInfo getExtInfo() {
        return extInfo;
    }

    public void setExtInfo(ExtInfo extInfo) {
        this.extInfo = extInfo;
    }
}
