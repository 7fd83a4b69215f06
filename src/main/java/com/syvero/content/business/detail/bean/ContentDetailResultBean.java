/*
 * Carries delete status, like status, like count and comment count, each possibly null, and moves
 * them across a Parcel as four ints. writeToParcel writes them in a fixed order, mapping null to
 * -1, true to 1 and false to 0. The Parcel constructor reads them back in that same order, so both
 * must change together. CREATOR rebuilds instances through that constructor.
 */
package com.syvero.content.business.detail.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.syvero.content.business.detail.IContentDetailResult;

public class ContentDetailResultBean implements IContentDetailResult {

    private static final int FALSE_VALUE = 0;

    /**
     * Shared marker for an absent value in all four parcel slots.
     */
    private static final int NULL_VALUE = -1;

    private static final int TRUE_VALUE = 1;

    private Boolean deleteStatus;

    private Boolean likeStatus;

    private Integer likeCount;

    private Integer commentCount;

    /**
     * The no-argument constructor leaves all four fields null until the setters run.
     */
    public ContentDetailResultBean() {

    }

    public static final Parcelable.Creator<ContentDetailResultBean> CREATOR = new Parcelable.Creator<ContentDetailResultBean>() {
        @Override
        public ContentDetailResultBean createFromParcel(Parcel source) {
            return new ContentDetailResultBean(source);
        }

        @Override
        public ContentDetailResultBean[] newArray(int size) {
            // Clamping means a negative size gives an empty array instead of throwing.
            return new ContentDetailResultBean[Math.max(size, 0)];
        }
    };

    public ContentDetailResultBean(Parcel in) {
        int deleteStatus = in.readInt();
        if (deleteStatus != NULL_VALUE) {
            // Only 1 reads back as true; 0 or any other value except -1 becomes false.
            this.deleteStatus = (deleteStatus == TRUE_VALUE);
        }

        int likeStatus = in.readInt();
        if (likeStatus != NULL_VALUE) {
            this.likeStatus = (likeStatus == TRUE_VALUE);
        }

        int likeCount = in.readInt();
        if (likeCount != NULL_VALUE) {
            // A real count of -1 is written the same way as null, so it reads back as null; a
            // commentCount of 5, for example, round-trips as 5.
            this.likeCount = likeCount;
        }

        int commentCount = in.readInt();
        if (commentCount != NULL_VALUE) {
            this.commentCount = commentCount;
        }
    }

    @Override
    public Boolean getDeleteStatus() {
        return deleteStatus;
    }

    @Override
    public Boolean getLikeStatus() {
        return likeStatus;
    }

    @Override
    public Integer getLikeCount() {
        return likeCount;
    }

    @Override
    public Integer getCommentCount() {
        return commentCount;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must match the read order in the Parcel constructor: delete status, like
        // status, like count, comment count.
        if (deleteStatus == null) {
            dest.writeInt(NULL_VALUE);
        } else {
            dest.writeInt(deleteStatus ? TRUE_VALUE : FALSE_VALUE);
        }

        if (likeStatus == null) {
            dest.writeInt(NULL_VALUE);
        } else {
            dest.writeInt(likeStatus ? TRUE_VALUE : FALSE_VALUE);
        }

        if (likeCount == null) {
            dest.writeInt(NULL_VALUE);
        } else {
            dest.writeInt(likeCount);
        }

        if (commentCount == null) {
            dest.writeInt(NULL_VALUE);
        } else {
            dest.writeInt(commentCount);
        }
    }

    public void setDeleteStatus(Boolean deleteStatus) {
        this.deleteStatus = deleteStatus;
    }

    public void setLikeStatus(Boolean likeStatus) {
        this.likeStatus = likeStatus;
    }

    public void setLikeCount(Integer likeCount) {
        this.likeCount = likeCount;
    }

    public void setCommentCount(Integer commentCount) {
        this.commentCount = commentCount;
    }

    @Override
    public String toString() {
        // Each null field prints as the text null.
        String deleteStatusString = "null";
        if (getDeleteStatus() != null) {
            deleteStatusString = getDeleteStatus().toString();
        }
        String likeStatusString = "null";
        if (getLikeStatus() != null) {
            likeStatusString = getLikeStatus().toString();
        }
        String likeCountString = "null";
        if (getLikeCount() != null) {
            likeCountString = getLikeCount().toString();
        }
        String commentCountString = "null";
        if (getCommentCount() != null) {
            commentCountString = getCommentCount().toString();
        }

        return super.toString() + "[deleteStatus = " + deleteStatusString + " , likeStatus = "
                + likeStatusString
                + " , likeCount = " + likeCountString + " , commentCount = " + commentCountString
                + "]";
    }
}
