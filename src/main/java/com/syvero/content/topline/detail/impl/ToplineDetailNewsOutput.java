/*
 * Holds a list of TopLineNewsBean under the newsRefer accessors, storing and returning the given
 * reference unchanged.
 */
package com.syvero.content.topline.detail.impl;

import com.syvero.content.topline.detail.bean.TopLineNewsBean;

import java.util.List;

public class ToplineDetailNewsOutput {

    private List<TopLineNewsBean> newsList;

    public List<TopLineNewsBean> getNewsRefer() {
        return newsList;
    }

    public void setNewsRefer(List<TopLineNewsBean> newsRefer) {
        this.newsList = newsRefer;
    }

}
