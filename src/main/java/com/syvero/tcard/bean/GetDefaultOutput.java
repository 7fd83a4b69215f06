/*
 * Wraps a list of GetDefaultBean entries; the list is stored and returned as given, and may be
 * null.
 */
package com.syvero.tcard.bean;

import java.util.List;

public class GetDefaultOutput {
    private List<GetDefaultBean> defaultCardInfoList;

    public List<GetDefaultBean> getDefaultCardInfoList() {
        return defaultCardInfoList;
    }

    public void setDefaultCardInfoList(List<GetDefaultBean> defaultCardInfoList) {
        this.defaultCardInfoList = defaultCardInfoList;
    }
}
