package com.syvero.toon.imageloader.base.core.imageaware;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.syvero.toon.imageloader.base.core.assist.ViewScaleType;

/**
 * The target of one display: the view (may be null when loading without a view), its size for
 * decoding and the way the image is put into it.
 */
public interface ImageAware {

	int getWidth();

	int getHeight();

	ViewScaleType getScaleType();

	View getWrappedView();

	/** True when the view was collected, so the image has nowhere to go. */
	boolean isCollected();

	/** Identifies the view, so a reused view takes only its latest image. */
	int getId();

	boolean setImageDrawable(Drawable drawable);

	boolean setImageBitmap(Bitmap bitmap);
}
