/*
 * Holds picker options and travels as a Serializable intent extra into GalleryActivity. Values are
 * set through the Build builder and copied once by the private constructor. typeInclude is not on
 * the builder; it can only be changed afterwards with setTypeInclude and starts as true.
 */
package com.syvero.toon.photo.gallery;

import java.io.Serializable;

/**
 * 图片选择器的配置：单选/多选及上限、按MIME类型过滤（typeInclude为true时只显示这些类型，为false时排除它们）、
 * 原图选项、预览、是否包含视频及视频时长上限、图片大小上限、进出动画
 */
public class GalleryConfig implements Serializable {

    /**
     * A null or empty array disables MIME filtering entirely.
     */
    private String[] filterMimeTypes;
    /**
     * True makes filterMimeTypes a list of allowed types; false makes it a list of excluded types.
     */
    private boolean typeInclude = true;
    private boolean singlePhoto = true;
    /**
     * Used as the cap in multi mode and as the second number on the done label.
     */
    private int limitPickPhoto = 1;
    private boolean hasOriginalPic;
    private boolean havePreView;
    /**
     * When set, the media-store videos are queried and listed after the images.
     */
    private boolean hasVideo;
    /**
     * 视频时长上限（秒），0为不限
     */
    private int maxVideoTime;
    /**
     * 图片大小上限（字节），0为不限
     */
    private long maxImageSize;
    private int enterAnim;
    private int exitAnim;

    /**
     * The filter array is kept by reference, so later changes to the array passed to the builder
     * are visible in the built config.
     */
    private GalleryConfig(Build build) {
        filterMimeTypes = build.filterMimeTypes;
        singlePhoto = build.singlePhoto;
        limitPickPhoto = build.limitPickPhoto;
        hasOriginalPic = build.hasOriginalPic;
        havePreView = build.havePreView;
        hasVideo = build.hasVideo;
        maxVideoTime = build.maxVideoTime;
        maxImageSize = build.maxImageSize;
        enterAnim = build.enterAnim;
        exitAnim = build.exitAnim;
    }

    /**
     * This is the only way to switch the filter to exclude mode, and it must run before the config
     * goes into the intent.
     */
    public void setTypeInclude(boolean typeInclude) {
        this.typeInclude = typeInclude;
    }

    public String[] getFilterMimeTypes() {
        return filterMimeTypes;
    }

    public boolean isTypeInclude() {
        return typeInclude;
    }

    public boolean isSinglePhoto() {
        return singlePhoto;
    }

    public int getLimitPickPhoto() {
        return limitPickPhoto;
    }

    public boolean isHasOriginalPic() {
        return hasOriginalPic;
    }

    public boolean isHavePreView() {
        return havePreView;
    }

    public boolean isHasVideo() {
        return hasVideo;
    }

    public int getMaxVideoTime() {
        return maxVideoTime;
    }

    public long getMaxImageSize() {
        return maxImageSize;
    }

    public int getEnterAnim() {
        return enterAnim;
    }

    public int getExitAnim() {
        return exitAnim;
    }

    /**
     * The defaults here match the field defaults above: single pick, limit 1, everything else off
     * or 0.
     */
    public static class Build {
        private String[] filterMimeTypes;
        private boolean singlePhoto = true;
        private int limitPickPhoto = 1;
        private boolean hasOriginalPic;
        private boolean havePreView;
        private boolean hasVideo;
        private int maxVideoTime;
        private long maxImageSize;
        private int enterAnim;
        private int exitAnim;

        public Build setFilterMimeTypes(String[] filterMimeTypes) {
            this.filterMimeTypes = filterMimeTypes;
            return this;
        }

        public Build setSinglePhoto(boolean singlePhoto) {
            this.singlePhoto = singlePhoto;
            return this;
        }

        public Build setLimitPickPhoto(int limitPickPhoto) {
            this.limitPickPhoto = limitPickPhoto;
            return this;
        }

        public Build setHasOriginalPic(boolean hasOriginalPic) {
            this.hasOriginalPic = hasOriginalPic;
            return this;
        }

        public Build setHavePreView(boolean havePreView) {
            this.havePreView = havePreView;
            return this;
        }

        public Build setHasVideo(boolean hasVideo) {
            this.hasVideo = hasVideo;
            return this;
        }

        public Build setMaxVideoTime(int maxVideoTime) {
            this.maxVideoTime = maxVideoTime;
            return this;
        }

        public Build setMaxImageSize(long maxImageSize) {
            this.maxImageSize = maxImageSize;
            return this;
        }

        /**
         * Both values are animation resources; leaving both at 0 keeps the platform transition.
         */
        public Build setAnimation(int enterAnim, int exitAnim) {
            this.enterAnim = enterAnim;
            this.exitAnim = exitAnim;
            return this;
        }

        /**
         * Each call creates a new config, so one builder can produce several.
         */
        public GalleryConfig build() {
            return new GalleryConfig(this);
        }
    }
}
