/*
 * Carries one tab bar configuration: its id, system and client type, a publish window given by
 * start and end times, a version, a resource package address, a timestamp and a list of
 * TabbarConfigTextImg entries. It can be built empty and filled through setters, or filled at once
 * through the nine-argument constructor. Either way no value is checked, so a start time after the
 * end time or a null list is kept as given.
 */
package com.syvero.tcontact.bean;

import java.util.List;

public class TabbarConfigOutput {
    private int id;
    private String systemType;// 系统类型
    private String toonType;// 客户端类型
    private long publishStartTime;// 发布时间-起始时间
    private long publishEndTime;// 发布时间-结束时间
    private String version;// 发布版本
    private String resourceUrl;// 资源包地址
    private long timestamp;
    private List<TabbarConfigTextImg> list;

    public TabbarConfigOutput() {
    }

    /**
     * Arguments map one to one onto fields in declaration order; the two long times sit side by
     * side, so swapping start and end still compiles.
     */
    public TabbarConfigOutput(int id, String systemType, String toonType, long publishStartTime, long publishEndTime, String version, String resourceUrl, long timestamp, List<TabbarConfigTextImg> list) {
        this.id = id;
        this.systemType = systemType;
        this.toonType = toonType;
        this.publishStartTime = publishStartTime;
        this.publishEndTime = publishEndTime;
        this.version = version;
        this.resourceUrl = resourceUrl;
        this.timestamp = timestamp;
        this.list = list;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return this.id;
    }

    public void setSystemType(String systemType) {
        this.systemType = systemType;
    }

    public String getSystemType() {
        return this.systemType;
    }

    public void setToonType(String toonType) {
        this.toonType = toonType;
    }

    public String getToonType() {
        return this.toonType;
    }

    public void setPublishStartTime(long publishStartTime) {
        this.publishStartTime = publishStartTime;
    }

    public long getPublishStartTime() {
        return this.publishStartTime;
    }

    public void setPublishEndTime(long publishEndTime) {
        this.publishEndTime = publishEndTime;
    }

    public long getPublishEndTime() {
        return this.publishEndTime;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getVersion() {
        return this.version;
    }

    public void setResourceUrl(String resourceUrl) {
        this.resourceUrl = resourceUrl;
    }

    public String getResourceUrl() {
        return this.resourceUrl;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    /**
     * Stores the caller's list itself, not a copy, so later changes to that list show through
     * getList.
     */
    public void setList(List<TabbarConfigTextImg> list) {
        this.list = list;
    }

    public List<TabbarConfigTextImg> getList() {
        return this.list;
    }
}
