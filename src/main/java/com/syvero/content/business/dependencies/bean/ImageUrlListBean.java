/*
 * Wraps a list of ImageUrlBean; the list is held by reference, null until set, and shared by
 * BaseBean clones.
 */
package com.syvero.content.business.dependencies.bean;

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
