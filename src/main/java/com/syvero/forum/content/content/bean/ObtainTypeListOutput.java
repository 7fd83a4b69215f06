/*
 * Response wrapper for a classification list; the list field stays null until setList is called.
 */
package com.syvero.forum.content.content.bean;

import java.util.List;

public class ObtainTypeListOutput {
    private List<TopicTypeListBean> list;

    public List<TopicTypeListBean> getList() {
        return list;
    }

    public void setList(List<TopicTypeListBean> list) {
        this.list = list;
    }
}
