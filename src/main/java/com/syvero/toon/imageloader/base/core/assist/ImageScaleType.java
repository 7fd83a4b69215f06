package com.syvero.toon.imageloader.base.core.assist;

/**
 * Type of image scaling applied during decoding.
 */
public enum ImageScaleType {

	/**
	 * Image is decoded without any scaling, at its full size.
	 */
	NONE,

	/**
	 * With ImageScaleType the image will not be decoded with down scale value, is safe
	 */
	NONE_SAFE,

	/**
	 * Force using of using of {@link BitmapFactory.Options#inSampleSize "inSampleSize"} parameter. <br /> Power of 2 scale is used.
	 */
	IN_SAMPLE_POWER_OF_2,

	/**
	 * Force using of using of {@link BitmapFactory.Options#inSampleSize "inSampleSize"} parameter. <br /> Int scale (2, 3, 4, 5 ...) is used.
	 */
	IN_SAMPLE_INT,

	/**
	 * With ImageScaleType the image will be <b>exactly</b> scaled as if you call {@link Bitmap#createScaledBitmap(Bitmap, int, int, boolean)}
	 */
	EXACTLY,

	/**
	 * With ImageScaleType the image can be squeeze/stretch to fill passed width and height
	 */
	EXACTLY_STRETCHED;
}
