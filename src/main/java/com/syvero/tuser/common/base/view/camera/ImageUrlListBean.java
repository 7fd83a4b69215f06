package com.syvero.tuser.common.base.view.camera;

import java.io.Serializable;
import java.util.List;

/**
 * The pictures handed back by the camera screen under the extra "imageUrlListBean".
 */
public class ImageUrlListBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private List<ImageUrlBean> imageUrlBeans;

    public List<ImageUrlBean> getImageUrlBeans() {
        return imageUrlBeans;
    }

    public void setImageUrlBeans(List<ImageUrlBean> imageUrlBeans) {
        this.imageUrlBeans = imageUrlBeans;
    }
}
