/*
 * Wraps a list of ImageUrlBean entries so a group of images travels as one object; the list is
 * stored and returned as given and stays null until set.
 */
package com.syvero.toongine.common.utils.camera;

import java.util.List;

public class ImageUrlListBean extends BaseBean {

    private static final long serialVersionUID = 1L;
    private List<ImageUrlBean> imageUrlBeans;

    public List<ImageUrlBean> getImageUrlBeans() {
        return imageUrlBeans;
    }

    public void setImageUrlBeans(List<ImageUrlBean> imageUrlBeans) {
        this.imageUrlBeans = imageUrlBeans;
    }

}
