/*
 * Adapts a View to the image loader: size, scale type and identity are read from the view on each
 * call, and a decoded image is put in as content or as background. The view is held weakly, so a
 * pending load does not keep it alive, and each method copes with the view being gone.
 */
package com.syvero.toon.imageloader.base.core.imageaware;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.syvero.toon.imageloader.base.core.assist.ViewScaleType;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

/**
 * ImageAware for a view: an ImageView shows the image as its content, any other view as its
 * background. Made with a null view it stands for a load without a view.
 */
public class ViewAware implements ImageAware {

	private final Reference<View> viewRef;
	/**
	 * Records whether a view was given at all, so a reference that is empty later can be told
	 * apart from a load that never had a view.
	 */
	private final boolean withView;

	public ViewAware(View view) {
		this.viewRef = new WeakReference<View>(view);
		this.withView = view != null;
	}

	@Override
	public int getWidth() {
		View view = viewRef.get();
		if (view == null) {
			return 0;
		}
		int width = view.getWidth();
		ViewGroup.LayoutParams params = view.getLayoutParams();
		// A view not laid out yet reports 0, so a fixed size from its layout params is used
		// instead; MATCH_PARENT and WRAP_CONTENT are negative and leave 0. A width of 0 with
		// params.width 200 gives 200.
		if (width <= 0 && params != null && params.width > 0) {
			width = params.width;
		}
		return width;
	}

	@Override
	public int getHeight() {
		View view = viewRef.get();
		if (view == null) {
			return 0;
		}
		int height = view.getHeight();
		ViewGroup.LayoutParams params = view.getLayoutParams();
		if (height <= 0 && params != null && params.height > 0) {
			height = params.height;
		}
		return height;
	}

	@Override
	public ViewScaleType getScaleType() {
		View view = viewRef.get();
		return view instanceof ImageView ? ViewScaleType.fromImageView((ImageView) view) : ViewScaleType.CROP;
	}

	@Override
	public View getWrappedView() {
		return viewRef.get();
	}

	@Override
	public boolean isCollected() {
		// A load made without a view is never reported as collected.
		return withView && viewRef.get() == null;
	}

	@Override
	public int getId() {
		View view = viewRef.get();
		// When no view is reachable, this wrapper's own identity hash is used as the id.
		return view == null ? super.hashCode() : view.hashCode();
	}

	@Override
	public boolean setImageDrawable(Drawable drawable) {
		View view = viewRef.get();
		if (view == null) {
			return false;
		}
		if (view instanceof ImageView) {
			((ImageView) view).setImageDrawable(drawable);
		} else {
			view.setBackgroundDrawable(drawable);
		}
		return true;
	}

	@Override
	public boolean setImageBitmap(Bitmap bitmap) {
		View view = viewRef.get();
		if (view instanceof ImageView) {
			((ImageView) view).setImageBitmap(bitmap);
			return true;
		}
		// Other views get a BitmapDrawable built with the view's resources for its density; with
		// no view it is built with null, and setImageDrawable then returns false.
		return setImageDrawable(new BitmapDrawable(view == null ? null : view.getResources(), bitmap));
	}
}
