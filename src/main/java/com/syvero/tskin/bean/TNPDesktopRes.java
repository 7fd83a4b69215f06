/*
 * Read-only bean for one skin of the reply. It has no setters or constructor, so its fields are
 * filled only by deserialization.
 */
package com.syvero.tskin.bean;

/**
 * One skin of the skin list reply.
 */
public class TNPDesktopRes {
    private String resId;
    private String name;
    private String title;
    private String contextURL;
    private String thumbnailURL;
    /**
     * This is an int here, while DesktopRes keeps status as a String, so copying a reply skin into
     * the table needs a conversion.
     */
    private int status;
    private String colourScheme;
    private String previewImage;

    public String getResId() {
        return resId;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public String getContextURL() {
        return contextURL;
    }

    public String getThumbnailURL() {
        return thumbnailURL;
    }

    public int getStatus() {
        return status;
    }

    public String getColourScheme() {
        return colourScheme;
    }

    public String getPreviewImage() {
        return previewImage;
    }
}
