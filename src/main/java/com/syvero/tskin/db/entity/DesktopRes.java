/*
 * Plain holder for one DESKTOP_RES row. DesktopResDao fills it through the setters when reading a
 * cursor and reads it back through the getters when binding statements. Every field except id is a
 * String stored as TEXT, including flag-like fields such as status, isCurrent, showType and
 * isDelete, so comparisons on them are string comparisons.
 */
package com.syvero.tskin.db.entity;

/**
 * Row of table "DESKTOP_RES" (greenDAO entity): a downloadable desktop skin resource, one per
 * resource type and name.
 */
public class DesktopRes {
    /**
     * Boxed so that null can mean not yet inserted. DesktopResDao leaves a null id unbound on
     * insert and then sets it to the new row id.
     */
    private Long id;
    private String resId;
    private String name;
    private String title;
    private String localPath;
    private String contextURL;
    private String thumbnailURL;
    private String resType;
    /**
     * A String here, whereas TNPDesktopRes.getStatus returns an int, so copying a skin from the
     * list reply needs a conversion.
     */
    private String status;
    /**
     * No value rules are enforced on these fields; every setter accepts null, which is stored as
     * NULL.
     */
    private String isCurrent;
    private String colourScheme;
    private String previewImage;
    private String showType;
    private String isDelete;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getResId() {
        return resId;
    }

    public void setResId(String resId) {
        this.resId = resId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public String getContextURL() {
        return contextURL;
    }

    public void setContextURL(String contextURL) {
        this.contextURL = contextURL;
    }

    public String getThumbnailURL() {
        return thumbnailURL;
    }

    public void setThumbnailURL(String thumbnailURL) {
        this.thumbnailURL = thumbnailURL;
    }

    public String getResType() {
        return resType;
    }

    public void setResType(String resType) {
        this.resType = resType;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getIsCurrent() {
        return isCurrent;
    }

    public void setIsCurrent(String isCurrent) {
        this.isCurrent = isCurrent;
    }

    public String getColourScheme() {
        return colourScheme;
    }

    public void setColourScheme(String colourScheme) {
        this.colourScheme = colourScheme;
    }

    public String getPreviewImage() {
        return previewImage;
    }

    public void setPreviewImage(String previewImage) {
        this.previewImage = previewImage;
    }

    public String getShowType() {
        return showType;
    }

    public void setShowType(String showType) {
        this.showType = showType;
    }

    public String getIsDelete() {
        return isDelete;
    }

    public void setIsDelete(String isDelete) {
        this.isDelete = isDelete;
    }
}
