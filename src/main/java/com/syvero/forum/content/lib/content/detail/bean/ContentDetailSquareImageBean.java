/*
 * List row holding a list of image beans, with type code 100.
 */
package com.syvero.forum.content.lib.content.detail.bean;

import com.syvero.forum.content.lib.content.detail.IContentDetailItemBean;

import java.util.List;

public class ContentDetailSquareImageBean implements IContentDetailItemBean {

    /**
     * Null until setImageBeans runs; the getter returns the stored reference as-is.
     */
    private List<ContentDetailImageBean> mImageBeans;

    @Override
    public int getType() {
        return 100;
    }

    public List<ContentDetailImageBean> getImageBeans() {
        return mImageBeans;
    }

    public void setImageBeans(List<ContentDetailImageBean> imageBeans) {
        this.mImageBeans = imageBeans;
    }
}
