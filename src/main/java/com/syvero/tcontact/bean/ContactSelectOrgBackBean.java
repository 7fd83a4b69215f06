/*
 * Wraps the list of picked colleagues. The list is held by reference, is null until set and may be
 * empty.
 */
package com.syvero.tcontact.bean;

import java.util.List;

/**
 * The result of the colleague select page.
 */
public class ContactSelectOrgBackBean {

    private List<ContactBackResultBean> resultList;

    public List<ContactBackResultBean> getResultList() {
        return resultList;
    }

    public void setResultList(List<ContactBackResultBean> resultList) {
        this.resultList = resultList;
    }
}
