/*
 * Plain holder for a tab configuration: identifying and publishing fields plus a list of TabItem
 * entries, each giving a title and an icon type. Values are only stored and returned; nothing here
 * checks the publishing window or the version.
 */
package com.syvero.toonlib.business.homepageround.bean;

import java.util.List;

public class TabConfigBean {

    private int id;
    private String systemType;
    private String toonType;
    /**
     * Start and end are stored as given; no code here checks that start precedes end or what unit
     * they use.
     */
    private long publishStartTime;
    private long publishEndTime;
    private String version;
    private String resourceUrl;
    private long timestamp;
    /**
     * Null until setList is called; the getter hands back the same list, so callers that modify it
     * change this bean.
     */
    private List<TabItem> list;

    /**
     * Prints all nine fields for logging; list entries appear through TabItem's inherited
     * Object.toString, so each shows as class name and hash code rather than its title.
     */
    @Override
    public String toString() {
        return "TabConfigData{" +
                "id=" + id +
                ", systemType='" + systemType + '\'' +
                ", toonType='" + toonType + '\'' +
                ", publishStartTime=" + publishStartTime +
                ", publishEndTime=" + publishEndTime +
                ", version='" + version + '\'' +
                ", resourceUrl='" + resourceUrl + '\'' +
                ", timestamp=" + timestamp +
                ", list=" + list +
                '}';
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setSystemType(String systemType) {
        this.systemType = systemType;
    }

    public String getSystemType() {
        return systemType;
    }

    public void setToonType(String toonType) {
        this.toonType = toonType;
    }

    public String getToonType() {
        return toonType;
    }

    public void setPublishStartTime(long publishStartTime) {
        this.publishStartTime = publishStartTime;
    }

    public long getPublishStartTime() {
        return publishStartTime;
    }

    public void setPublishEndTime(long publishEndTime) {
        this.publishEndTime = publishEndTime;
    }

    public long getPublishEndTime() {
        return publishEndTime;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getVersion() {
        return version;
    }

    public void setResourceUrl(String resourceUrl) {
        this.resourceUrl = resourceUrl;
    }

    public String getResourceUrl() {
        return resourceUrl;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setList(List<TabItem> list) {
        this.list = list;
    }

    public List<TabItem> getList() {
        return list;
    }


    /**
     * An inner, non-static class, so each TabItem holds a reference to an enclosing TabConfigBean
     * and can only be created from one, as in config.new TabItem().
     */
    public class TabItem {
        private String title;
        private String iconType;

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTitle() {
            return title;
        }

        public void setIconType(String iconType) {
            this.iconType = iconType;
        }

        public String getIconType() {
            return iconType;
        }
    }
}
