/*
 * Public image settings that keep the loader's DisplayImageOptions type out of callers' code. The
 * Builder forwards each setting to an inner DisplayImageOptions.Builder, and build freezes it into
 * a DisplayImageOptions. getOptions is package-private, so only code in this package, like
 * ImageLoaderUse, can reach it. No displayer setter exists here, so every config uses the inner
 * builder's default SimpleBitmapDisplayer.
 */
package com.syvero.toon.imageloader;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.syvero.toon.imageloader.base.core.DisplayImageOptions;
import com.syvero.toon.imageloader.base.core.assist.ImageScaleType;

/**
 * Description：对外统一的图片显示配置，对图片加载框架的DisplayImageOptions进行隔离
 */
public class ToonDisplayImageConfig {

    private final DisplayImageOptions options;
    /**
     * Suffix that ToonImageLoader puts on cloud image URLs in place of their extension, e.g. ".webp".
     */
    private final String format;

    /**
     * Each build call makes a new DisplayImageOptions that copies the current settings, so later
     * Builder calls leave earlier configs unchanged.
     */
    private ToonDisplayImageConfig(Builder builder) {
        options = builder.builder.build();
        format = builder.format;
    }

    public String getFormat() {
        return format;
    }

    /**
     * Package-private on purpose, so the loader type stays hidden from other packages.
     */
    DisplayImageOptions getOptions() {
        return options;
    }

    public static class Builder {
        private final DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        private String format;

        /**
         * If both a resource id and a Drawable are set, DisplayImageOptions uses the resource id.
         */
        public Builder showImageOnLoading(int imageRes) {
            builder.showImageOnLoading(imageRes);
            return this;
        }

        public Builder showImageOnLoading(Drawable drawable) {
            builder.showImageOnLoading(drawable);
            return this;
        }

        public Builder showImageForEmptyUri(int imageRes) {
            builder.showImageForEmptyUri(imageRes);
            return this;
        }

        public Builder showImageForEmptyUri(Drawable drawable) {
            builder.showImageForEmptyUri(drawable);
            return this;
        }

        public Builder showImageOnFail(int imageRes) {
            builder.showImageOnFail(imageRes);
            return this;
        }

        public Builder showImageOnFail(Drawable drawable) {
            builder.showImageOnFail(drawable);
            return this;
        }

        public Builder cacheInMemory(boolean cacheInMemory) {
            builder.cacheInMemory(cacheInMemory);
            return this;
        }

        public Builder cacheOnDisk(boolean cacheOnDisk) {
            builder.cacheOnDisk(cacheOnDisk);
            return this;
        }

        public Builder imageScaleType(ToonImageScaleType imageScaleType) {
            // Maps by constant name, so a ToonImageScaleType whose name has no match in
            // ImageScaleType throws IllegalArgumentException, and null throws
            // NullPointerException.
            builder.imageScaleType(ImageScaleType.valueOf(imageScaleType.name()));
            return this;
        }

        /**
         * The inner builder rejects null with IllegalArgumentException.
         */
        public Builder bitmapConfig(Bitmap.Config bitmapConfig) {
            builder.bitmapConfig(bitmapConfig);
            return this;
        }

        public Builder considerExifParams(boolean considerExifParams) {
            builder.considerExifParams(considerExifParams);
            return this;
        }

        public Builder extraForDownloader(Object extra) {
            builder.extraForDownloader(extra);
            return this;
        }

        /**
         * Kept only in this config and not passed into DisplayImageOptions; null when never set.
         */
        public Builder setFormat(String format) {
            this.format = format;
            return this;
        }

        public ToonDisplayImageConfig build() {
            return new ToonDisplayImageConfig(this);
        }
    }
}
