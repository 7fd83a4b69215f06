/*
 * Serializable, Parcelable and Cloneable holder of one editor block. The Parcel constructor and
 * writeToParcel must handle the twelve fields in exactly the same order and with matching methods,
 * because a Parcel carries no field names. CREATOR is how Android rebuilds single objects and
 * arrays from a parcel. RichPublishUploadUtils changes the same instances in place, writing the
 * cloud addresses into imageUrl and resUrl after an upload.
 */
package com.syvero.content.business.oldeditor;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * One block of the old rich editor: type 0 text, 1 picture, 2 map, 3 video, 4 voice, 5 title. Kept
 * through a restart as a parcel; the publish request sends the blocks as JSON.
 */
public class ContentBean implements Serializable, Parcelable, Cloneable {

    /**
     * Boxed so that a block can have no type; writeValue and readValue keep that null across a
     * parcel, which writeInt could not.
     */
    private Integer type;
    private String id;
    private String text;
    /**
     * For a picture or map, this holds the cloud address after upload. For a video, it first holds
     * the frame file, which is uploaded along with the video and then replaced by the frame's
     * cloud address.
     */
    private String imageUrl;
    /**
     * A picture, map, video or voice block with a non-empty localPath is exactly what
     * buildContentData picks for upload.
     */
    private String localPath;
    private int imageWidth;
    private int imageHeight;
    /**
     * Cloud address of a video or voice block, filled in after the upload.
     */
    private String resUrl;
    private int duration;
    private String location;
    private String latitude;
    private String longitude;

    public ContentBean() {
    }

    /**
     * Fields come back in the order writeToParcel wrote them; a new field has to be added at the
     * same place in both methods.
     */
    protected ContentBean(Parcel in) {
        type = (Integer) in.readValue(Integer.class.getClassLoader());
        id = in.readString();
        text = in.readString();
        imageUrl = in.readString();
        localPath = in.readString();
        imageWidth = in.readInt();
        imageHeight = in.readInt();
        resUrl = in.readString();
        duration = in.readInt();
        location = in.readString();
        latitude = in.readString();
        longitude = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(type);
        dest.writeString(id);
        dest.writeString(text);
        dest.writeString(imageUrl);
        dest.writeString(localPath);
        dest.writeInt(imageWidth);
        dest.writeInt(imageHeight);
        dest.writeString(resUrl);
        dest.writeInt(duration);
        dest.writeString(location);
        dest.writeString(latitude);
        dest.writeString(longitude);
    }

    @Override
    public int describeContents() {
        // 0 because none of the fields is a file descriptor.
        return 0;
    }

    public static final Creator<ContentBean> CREATOR = new Creator<ContentBean>() {
        @Override
        public ContentBean createFromParcel(Parcel in) {
            return new ContentBean(in);
        }

        @Override
        public ContentBean[] newArray(int size) {
            return new ContentBean[size];
        }
    };

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public int getImageWidth() {
        return imageWidth;
    }

    public void setImageWidth(int imageWidth) {
        this.imageWidth = imageWidth;
    }

    public int getImageHeight() {
        return imageHeight;
    }

    public void setImageHeight(int imageHeight) {
        this.imageHeight = imageHeight;
    }

    public String getResUrl() {
        return resUrl;
    }

    public void setResUrl(String resUrl) {
        this.resUrl = resUrl;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    /**
     * super.clone copies the fields one by one. All of them are Strings, an Integer or ints, none
     * of which can be changed, so the copy shares nothing changeable with the original. The
     * declared exception cannot occur, because the class implements Cloneable.
     */
    @Override
    public ContentBean clone() throws CloneNotSupportedException {
        return (ContentBean) super.clone();
    }
}
