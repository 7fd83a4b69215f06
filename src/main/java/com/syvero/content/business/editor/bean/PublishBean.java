/*
 * Wraps the list of content items to publish; clone gives a copy whose list holds clones of each
 * item, so editing the copy's items leaves the originals unchanged.
 */
package com.syvero.content.business.editor.bean;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PublishBean implements Cloneable{

    private List<BaseContentBean> detailContent;

    public List<BaseContentBean> getDetailContent() {
        return detailContent;
    }

    public void setDetailContent(List<BaseContentBean> detailContent) {
        this.detailContent = detailContent;
    }

    @Override
    public Object clone() {
        PublishBean newPublishBean = null;
        try {
            newPublishBean = (PublishBean) super.clone();
            // A null or empty list is not rebuilt, so the clone shares the original's list object.
            if (detailContent != null && detailContent.size() > 0) {
                List<BaseContentBean> copy = new ArrayList<>(detailContent.size());
                Iterator iteratorCopy = detailContent.iterator();
                while (iteratorCopy.hasNext()) {
                    BaseContentBean next = (BaseContentBean) iteratorCopy.next();
                    copy.add((BaseContentBean) next.clone());
                }
                newPublishBean.setDetailContent(copy);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return newPublishBean;
    }
}
