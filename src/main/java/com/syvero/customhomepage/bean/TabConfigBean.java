/*
 * Plain, non-Serializable tab configuration record. It holds an identity and target (id,
 * systemType, toonType), a publish time window, a version string, a resource URL, a timestamp, and
 * an ordered list of TabItem entries, each with a title and iconType. Values are only stored and
 * returned; toString joins all fields into one line.
 */
package com.syvero.customhomepage.bean;

import java.util.List;

/**
 * Tab 配置 bean
 */
public class TabConfigBean {

    private int id;
    private String systemType;
    private String toonType;
    /**
     * The publish window bounds are raw longs; no unit is fixed and nothing here checks that the
     * start comes before the end.
     */
    private long publishStartTime;
    private long publishEndTime;
    private String version;
    private String resourceUrl;
    private long timestamp;
    /**
     * Null until setList is called; order is kept as given.
     */
    private List<TabItem> list;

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

    @Override
    public String toString() {
        // The prefix text is TabConfigData, not the class name. The list part uses List.toString,
        // which calls each TabItem's toString; TabItem does not override it, so items print as
        // Object's default class-and-hash form rather than their titles.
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

    /**
     * TabItem is an inner, non-static class, so each instance needs an enclosing TabConfigBean and
     * is created as outer.new TabItem().
     */
    public class TabItem {

        private String iconType;
        private String title;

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
