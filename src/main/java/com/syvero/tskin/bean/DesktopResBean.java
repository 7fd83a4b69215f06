/*
 * Mutable record for one downloadable resource, with most states held as strings rather than
 * booleans. SkinAdapter parses thumbnailURL as a colour and sets isLoading on tap. SkinShowAdapter
 * parses colourScheme. Both adapters compare isCurrent with "1" or "0" and name with "default".
 */
package com.syvero.tskin.bean;

public class DesktopResBean {
    private String sequence;
    /**
     * Colour string parsed by SkinShowAdapter, for example "#FF5722". When it is null, the tile
     * gets no background.
     */
    private String colourScheme;
    private String previewImage;
    private String resId;
    private String loadRate;
    /**
     * The only boolean state. SkinAdapter sets it to true when a tile that is not current is
     * tapped, and checks it to show the spinner.
     */
    private boolean isLoading;
    /**
     * "1" means current and "0" means not, matching SkinConfig.CURRENT_TRUE and CURRENT_FALSE. A
     * null value is treated as not current when drawing, but it never triggers loading or the
     * SkinShowAdapter callback.
     */
    private String isCurrent;
    private long downloadId;
    /**
     * The value "default" (SkinConfig.DEFAULT_NAME) selects the desktop-style check icons in
     * SkinShowAdapter.
     */
    private String name;
    private String title;
    private String localPath;
    private String contextURL;
    /**
     * SkinAdapter passes this to Color.parseColor, so it must hold a colour string there.
     */
    private String thumbnailURL;
    /**
     * SkinConfig's RESTYPE constants give the codes: "1" for theme, "2" for desktop background and
     * "3" for skin.
     */
    private String resType;
    private String status;
    private String showType;
    /**
     * Uses "0" for not deleted and "1" for deleted, per SkinConfig.DELETE_FALSE and DELETE_TRUE.
     */
    private String isDelete;

    public String getSequence() {
        return sequence;
    }

    public void setSequence(String sequence) {
        this.sequence = sequence;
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

    public String getResId() {
        return resId;
    }

    public void setResId(String resId) {
        this.resId = resId;
    }

    public String getLoadRate() {
        return loadRate;
    }

    public void setLoadRate(String loadRate) {
        this.loadRate = loadRate;
    }

    public boolean isLoading() {
        return isLoading;
    }

    public void setIsLoading(boolean isLoading) {
        this.isLoading = isLoading;
    }

    public String getIsCurrent() {
        return isCurrent;
    }

    public void setIsCurrent(String isCurrent) {
        this.isCurrent = isCurrent;
    }

    public long getDownloadId() {
        return downloadId;
    }

    public void setDownloadId(long downloadId) {
        this.downloadId = downloadId;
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
