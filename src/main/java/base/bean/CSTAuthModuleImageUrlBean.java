/*
 * Plain serializable bean describing one image: a sort order, local file paths at three sizes,
 * remote URLs at two sizes, pixel width and height, an external message id, a numeric image id and
 * a delete flag. The getters and setters only read and write fields, and no method validates or
 * derives a value. The inherited clone copies every field, and because all fields are primitives
 * or Strings, the copies share no mutable state.
 */
package base.bean;

/**
 *图片实体
 */
public class CSTAuthModuleImageUrlBean extends CSTAuthModuleBaseBean {

    /**
     * Because the value is fixed at 1, adding or removing fields does not by itself make older
     * serialized forms unreadable; fields absent from the stream come back as 0 or null.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 图片排序值
     */
    private int order;

    /**
     * 大图本地路径
     */
    private String locationUrl;

    /**
     * 中图本地路径
     */
    private String bigLocationUrl;

    /**
     * 小图本地路径
     */
    private String smallLocationUrl;

    /**
     * URL地址(大图)
     */
    private String httpUrl;

    /**
     * URL地址(小图)
     */
    private String smallHttpUrl;

    /**
     * 图片宽(单位:PX)
     */
    private int width;

    /**
     * 图片高(单位:PX)
     */
    private int height;

    /**
     * 外部消息ID
     */
    private String messageId;

    /**
     * ImageID
     */
    private long imageId;

    /**
     * 删除标志
     */
    private int deleteStatus;

    /**
     * Unset int fields (order, width, height, deleteStatus) read as 0 and unset Strings read as
     * null, so a caller cannot tell an unset value from a real 0.
     */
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
     * The parameter name differs from the field, which is why the assignment needs no this
     * qualifier.
     */
    public void setMessageId(String msgId) {
        messageId = msgId;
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

    public void setDeleteStatus(int deleteStatus) {
        this.deleteStatus = deleteStatus;
    }
}
