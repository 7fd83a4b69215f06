package com.syvero.toon.imageloader.base.core.assist;

import android.widget.ImageView;

/**
 * Defines scale type of image will be used as {@link android.widget.ImageView ImageView}.
 */
public enum ViewScaleType {

	/** Scale the image down or up so the image fits within the ImageView IF the width and height of image are bigger than requested ImageView */
	FIT_INSIDE,

	/** Scale the image up so the smaller of the image dimensions matches the ImageView's corresponding size, and clip off the overflow on the larger dimensions. If the source smaller than ImageView, will be expanded */
	CROP;

	/** @return {@link ViewScaleType} for image aware view */
	public static ViewScaleType fromImageView(ImageView imageView) {
		// FIT_* and CENTER_INSIDE keep the whole image in view. Every other scale type, including
		// MATRIX and CENTER, maps to CROP.
		switch (imageView.getScaleType()) {
			case FIT_CENTER:
			case FIT_XY:
			case FIT_START:
			case FIT_END:
			case CENTER_INSIDE:
				return FIT_INSIDE;
			case CENTER_CROP:
			case MATRIX:
			default:
				return CROP;
		}
	}
}
