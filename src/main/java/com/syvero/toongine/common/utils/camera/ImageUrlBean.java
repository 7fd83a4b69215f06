/*
 * Plain data holder for one image: its place in an ordering, local paths in three sizes, remote
 * URLs, pixel size, the owning message id, a numeric image id and a delete status. Each field is
 * read and written only through an unchecked getter and setter, so unset strings stay null and
 * unset numbers stay zero.
 */
package com.syvero.toongine.common.utils.camera;

public class ImageUrlBean extends BaseBean {
    private static final long serialVersionUID = 1L;
    /**
     * Defaults to 0 when never set, so beans that were never numbered all share position 0.
     */
    private int order;
    private String locationUrl;
    private String bigLocationUrl;
    private String smallLocationUrl;
    private String httpUrl;
    private String smallHttpUrl;

    private int width;
    private int height;

    private String messageId;
    private long imageId;
    private int deleteStatus;

    /**
     * An empty no-argument constructor leaves every field at its default, so a bean can be created
     * first and then filled through the setters.
     */
    public ImageUrlBean() {

    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public String getLocationUrl() {
        return locationUrl;
    }

    public void setLocationUrl(String locationUrl) {
        this.locationUrl = locationUrl;
    }

    public String getBigLocationUrl() {
        return bigLocationUrl;
    }

    public void setBigLocationUrl(String bigLocationUrl) {
        this.bigLocationUrl = bigLocationUrl;
    }

    public String getSmallLocationUrl() {
        return smallLocationUrl;
    }

    public void setSmallLocationUrl(String smallLocationUrl) {
        this.smallLocationUrl = smallLocationUrl;
    }

    public String getHttpUrl() {
        return httpUrl;
    }

    public void setHttpUrl(String httpUrl) {
        this.httpUrl = httpUrl;
    }

    public String getSmallHttpUrl() {
        return smallHttpUrl;
    }

    public void setSmallHttpUrl(String smallHttpUrl) {
        this.smallHttpUrl = smallHttpUrl;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public String getMessageId() {
        return messageId;
    }

    /**
     * The parameter is named msgId but is stored in messageId, which is what getMessageId returns.
     */
    public void setMessageId(String msgId) {
        this.messageId = msgId;
    }

    public long getImageId() {
        return imageId;
    }

    public void setImageId(long imageId) {
        this.imageId = imageId;
    }

    public int getDeleteStatus() {
        return deleteStatus;
    }

    /**
     * Kept as a raw int; this class gives its values no meaning and does no range check.
     */
    public void setDeleteStatus(int deleteStatus) {
        this.deleteStatus = deleteStatus;
    }

}
