package com.syvero.toon.imageloader.base.core.display;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.view.View;

import com.syvero.toon.imageloader.base.core.assist.LoadedFrom;
import com.syvero.toon.imageloader.base.core.imageaware.ImageAware;

/**
 * Shows the bitmap with rounded corners of the given radius (pixels), inset by the margin.
 */
public class RoundedBitmapDisplayer implements BitmapDisplayer {

	protected final int cornerRadius;
	protected final int margin;

	public RoundedBitmapDisplayer(int cornerRadiusPixels) {
		this(cornerRadiusPixels, 0);
	}

	public RoundedBitmapDisplayer(int cornerRadiusPixels, int marginPixels) {
		this.cornerRadius = cornerRadiusPixels;
		this.margin = marginPixels;
	}

	@Override
	public void display(Bitmap bitmap, ImageAware imageAware, LoadedFrom loadedFrom) {
		View view = imageAware.getWrappedView();
		RoundedBitmapDrawable rounded = RoundedBitmapDrawableFactory.create(view == null ? null : view.getResources(), bitmap);
		rounded.setCornerRadius(cornerRadius);
		Drawable drawable = margin > 0 ? new InsetDrawable(rounded, margin) : rounded;
		imageAware.setImageDrawable(drawable);
	}
}
