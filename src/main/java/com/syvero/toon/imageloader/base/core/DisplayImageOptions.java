/*
 * Immutable settings for one display: the Builder copies its fields into a new instance on each
 * build, so a Builder can be reused and changed without affecting options already built. For each
 * placeholder, a nonzero resource id takes precedence over a Drawable. Built with no changes, it
 * caches nowhere, decodes with IN_SAMPLE_POWER_OF_2 and ARGB_8888, ignores EXIF and uses
 * SimpleBitmapDisplayer.
 */
package com.syvero.toon.imageloader.base.core;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.syvero.toon.imageloader.base.core.assist.ImageScaleType;
import com.syvero.toon.imageloader.base.core.display.BitmapDisplayer;
import com.syvero.toon.imageloader.base.core.display.SimpleBitmapDisplayer;

/**
 * How one display goes: the images shown while loading, for an empty URI and on failure, the
 * caches used, the decoding (scale type, bitmap config, EXIF) and the displayer.
 */
public final class DisplayImageOptions {

	/**
	 * 0 means no resource was set, which makes the getters fall back to the matching Drawable.
	 */
	private final int imageResOnLoading;
	private final int imageResForEmptyUri;
	private final int imageResOnFail;
	private final Drawable imageOnLoading;
	private final Drawable imageForEmptyUri;
	private final Drawable imageOnFail;
	private final boolean cacheInMemory;
	private final boolean cacheOnDisk;
	private final ImageScaleType imageScaleType;
	private final Bitmap.Config bitmapConfig;
	private final boolean considerExifParams;
	private final Object extraForDownloader;
	private final BitmapDisplayer displayer;

	/**
	 * Copies references only, so Drawables and the displayer are shared with the Builder.
	 */
	private DisplayImageOptions(Builder builder) {
		imageResOnLoading = builder.imageResOnLoading;
		imageResForEmptyUri = builder.imageResForEmptyUri;
		imageResOnFail = builder.imageResOnFail;
		imageOnLoading = builder.imageOnLoading;
		imageForEmptyUri = builder.imageForEmptyUri;
		imageOnFail = builder.imageOnFail;
		cacheInMemory = builder.cacheInMemory;
		cacheOnDisk = builder.cacheOnDisk;
		imageScaleType = builder.imageScaleType;
		bitmapConfig = builder.bitmapConfig;
		considerExifParams = builder.considerExifParams;
		extraForDownloader = builder.extraForDownloader;
		displayer = builder.displayer;
	}

	/**
	 * Equivalent to building an untouched Builder, so it takes all the defaults listed there.
	 */
	public static DisplayImageOptions createSimple() {
		return new Builder().build();
	}

	/**
	 * True when either form of the loading image is set.
	 */
	public boolean shouldShowImageOnLoading() {
		return imageOnLoading != null || imageResOnLoading != 0;
	}

	/**
	 * A nonzero id is resolved through Resources on every call, so the Drawable is used only when
	 * the id is 0; with neither set, the result is null. The next two getters follow the same
	 * rule.
	 */
	public Drawable getImageOnLoading(Resources res) {
		return imageResOnLoading != 0 ? res.getDrawable(imageResOnLoading) : imageOnLoading;
	}

	public Drawable getImageForEmptyUri(Resources res) {
		return imageResForEmptyUri != 0 ? res.getDrawable(imageResForEmptyUri) : imageForEmptyUri;
	}

	public Drawable getImageOnFail(Resources res) {
		return imageResOnFail != 0 ? res.getDrawable(imageResOnFail) : imageOnFail;
	}

	public boolean isCacheInMemory() {
		return cacheInMemory;
	}

	public boolean isCacheOnDisk() {
		return cacheOnDisk;
	}

	public ImageScaleType getImageScaleType() {
		return imageScaleType;
	}

	public Bitmap.Config getBitmapConfig() {
		return bitmapConfig;
	}

	public boolean isConsiderExifParams() {
		return considerExifParams;
	}

	public Object getExtraForDownloader() {
		return extraForDownloader;
	}

	public BitmapDisplayer getDisplayer() {
		return displayer;
	}

	public static class Builder {
		/**
		 * Zero ids and null Drawables mean that no placeholder is shown.
		 */
		private int imageResOnLoading = 0;
		private int imageResForEmptyUri = 0;
		private int imageResOnFail = 0;
		private Drawable imageOnLoading = null;
		private Drawable imageForEmptyUri = null;
		private Drawable imageOnFail = null;
		private boolean cacheInMemory = false;
		private boolean cacheOnDisk = false;
		/**
		 * These defaults apply unless a setter overrides them.
		 */
		private ImageScaleType imageScaleType = ImageScaleType.IN_SAMPLE_POWER_OF_2;
		private Bitmap.Config bitmapConfig = Bitmap.Config.ARGB_8888;
		private boolean considerExifParams = false;
		private Object extraForDownloader = null;
		private BitmapDisplayer displayer = new SimpleBitmapDisplayer();

		public Builder showImageOnLoading(int imageRes) {
			imageResOnLoading = imageRes;
			return this;
		}

		public Builder showImageOnLoading(Drawable drawable) {
			imageOnLoading = drawable;
			return this;
		}

		public Builder showImageForEmptyUri(int imageRes) {
			imageResForEmptyUri = imageRes;
			return this;
		}

		public Builder showImageForEmptyUri(Drawable drawable) {
			imageForEmptyUri = drawable;
			return this;
		}

		public Builder showImageOnFail(int imageRes) {
			imageResOnFail = imageRes;
			return this;
		}

		public Builder showImageOnFail(Drawable drawable) {
			imageOnFail = drawable;
			return this;
		}

		public Builder cacheInMemory(boolean cacheInMemory) {
			this.cacheInMemory = cacheInMemory;
			return this;
		}

		public Builder cacheOnDisk(boolean cacheOnDisk) {
			this.cacheOnDisk = cacheOnDisk;
			return this;
		}

		/**
		 * null is accepted here and stored as given.
		 */
		public Builder imageScaleType(ImageScaleType imageScaleType) {
			this.imageScaleType = imageScaleType;
			return this;
		}

		/**
		 * Unlike the scale type, a null config is rejected at once with IllegalArgumentException.
		 */
		public Builder bitmapConfig(Bitmap.Config bitmapConfig) {
			if (bitmapConfig == null) {
				throw new IllegalArgumentException("bitmapConfig can't be null");
			}
			this.bitmapConfig = bitmapConfig;
			return this;
		}

		public Builder considerExifParams(boolean considerExifParams) {
			this.considerExifParams = considerExifParams;
			return this;
		}

		/**
		 * Stored untouched and returned by getExtraForDownloader.
		 */
		public Builder extraForDownloader(Object extra) {
			this.extraForDownloader = extra;
			return this;
		}

		/**
		 * Null is rejected, so a built instance always has a displayer.
		 */
		public Builder displayer(BitmapDisplayer displayer) {
			if (displayer == null) {
				throw new IllegalArgumentException("displayer can't be null");
			}
			this.displayer = displayer;
			return this;
		}

		public DisplayImageOptions build() {
			return new DisplayImageOptions(this);
		}
	}
}
