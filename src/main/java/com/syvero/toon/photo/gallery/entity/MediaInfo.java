/*
 * One media-store row, image or video, passed back to the caller in a Parcelable list.
 * writeToParcel and the Parcel constructor must keep the same field order.
 */
package com.syvero.toon.photo.gallery.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 图片选择器选中的一个媒体文件（图片或视频）
 */
public class MediaInfo implements Parcelable {

    private String path;
    private String mimeType;
    private String title;
    private long size;
    private int width;
    private int height;
    /**
     * 旋转角度 0/90/180/270
     */
    private int rotation;
    /**
     * 视频时长（毫秒），图片为0
     */
    private long duration;

    /**
     * GalleryActivity.query fills either rotation or duration and sets the other to 0.
     */
    public MediaInfo(String path, String mimeType, String title, long size, int width, int height, int rotation, long duration) {
        this.path = path;
        this.mimeType = mimeType;
        this.title = title;
        this.size = size;
        this.width = width;
        this.height = height;
        this.rotation = rotation;
        this.duration = duration;
    }

    protected MediaInfo(Parcel in) {
        // Java evaluates arguments left to right, so the reads follow exactly the order in which
        // writeToParcel writes.
        this(in.readString(), in.readString(), in.readString(), in.readLong(), in.readInt(), in.readInt(), in.readInt(), in.readLong());
    }

    public String getPath() {
        return path;
    }

    public String getMimeType() {
        return mimeType;
    }

    public String getTitle() {
        return title;
    }

    public long getSize() {
        return size;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getRotation() {
        return rotation;
    }

    public long getDuration() {
        return duration;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Any field added or reordered here must change the Parcel constructor the same way.
        dest.writeString(path);
        dest.writeString(mimeType);
        dest.writeString(title);
        dest.writeLong(size);
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeInt(rotation);
        dest.writeLong(duration);
    }

    @Override
    public int describeContents() {
        // No file descriptors are held, so 0.
        return 0;
    }

    /**
     * Android needs this static field to rebuild MediaInfo objects from the result intent.
     */
    public static final Creator<MediaInfo> CREATOR = new Creator<MediaInfo>() {
        @Override
        public MediaInfo createFromParcel(Parcel in) {
            return new MediaInfo(in);
        }

        @Override
        public MediaInfo[] newArray(int size) {
            return new MediaInfo[size];
        }
    };
}
