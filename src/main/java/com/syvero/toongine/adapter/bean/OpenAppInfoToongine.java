/*
 * Adds only a returnTag string to OpenAppInfo; it stays null until setReturnTag is called.
 */
package com.syvero.toongine.adapter.bean;

import com.syvero.toongine.common.OpenAppInfo;

/**
 * 分享回流、扫码回流打开应用时的信息，带回流标记
 */
public class OpenAppInfoToongine extends OpenAppInfo {

    private String returnTag;

    public String getReturnTag() {
        return returnTag;
    }

    public void setReturnTag(String returnTag) {
        this.returnTag = returnTag;
    }
}
