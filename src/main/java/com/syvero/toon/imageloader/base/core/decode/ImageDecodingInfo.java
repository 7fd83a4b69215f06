package com.syvero.toon.imageloader.base.core.decode;

import android.graphics.Bitmap;

import com.syvero.toon.imageloader.base.core.DisplayImageOptions;
import com.syvero.toon.imageloader.base.core.assist.ImageScaleType;
import com.syvero.toon.imageloader.base.core.assist.ViewScaleType;
import com.syvero.toon.imageloader.base.core.download.BaseImageDownloader;

/**
 * What the decoder needs for one image: where to read it, the size it is wanted at and how.
 */
public class ImageDecodingInfo {

	private final String imageUri;
	private final int targetWidth;
	private final int targetHeight;
	private final ViewScaleType viewScaleType;
	private final BaseImageDownloader downloader;
	private final DisplayImageOptions options;

	public ImageDecodingInfo(String imageUri, int targetWidth, int targetHeight, ViewScaleType viewScaleType,
							 BaseImageDownloader downloader, DisplayImageOptions options) {
		this.imageUri = imageUri;
		this.targetWidth = targetWidth;
		this.targetHeight = targetHeight;
		this.viewScaleType = viewScaleType;
		this.downloader = downloader;
		this.options = options;
	}

	public String getImageUri() {
		return imageUri;
	}

	public int getTargetWidth() {
		return targetWidth;
	}

	public int getTargetHeight() {
		return targetHeight;
	}

	public ViewScaleType getViewScaleType() {
		return viewScaleType;
	}

	public BaseImageDownloader getDownloader() {
		return downloader;
	}

	public Object getExtraForDownloader() {
		return options.getExtraForDownloader();
	}

	public ImageScaleType getImageScaleType() {
		return options.getImageScaleType();
	}

	public Bitmap.Config getBitmapConfig() {
		return options.getBitmapConfig();
	}

	public boolean shouldConsiderExifParams() {
		return options.isConsiderExifParams();
	}
}
