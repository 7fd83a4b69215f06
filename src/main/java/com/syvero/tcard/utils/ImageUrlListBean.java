/*
 * Wraps a list of ImageUrlBean as one object. The list is stored and returned as given and is null
 * until set.
 */
package com.syvero.tcard.utils;

import com.syvero.toongine.common.utils.camera.BaseBean;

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
