/*
 * Mutable data holder for a tab bar configuration. It holds an id, system and toon type strings, a
 * publish start and end time, a version, a resource URL, a timestamp and a list of
 * TabbarConfigTextImg entries. It is filled either through the nine-argument constructor or
 * through the no-argument constructor plus setters, and read back through getters. No method
 * validates or transforms a value.
 */
package com.calsatec.module.bean;

import com.syvero.tuser.common.tnp.TabbarConfigTextImg;

import java.util.List;

public class TabbarConfigOutput {

    private int id;
    private String systemType;
    private String toonType;
    private long publishStartTime;
    private long publishEndTime;
    private String version;
    private String resourceUrl;
    private long timestamp;
    /**
     * Kept by reference: the constructor and setList store the caller's list object, and getList
     * hands that same object back, so changes made through either side show in the bean.
     */
    private List<TabbarConfigTextImg> list;

    /**
     * Leaves the numeric fields at 0 and the strings and list at null until setters run.
     */
    public TabbarConfigOutput() {
    }

    /**
     * Arguments map one to one onto the fields in declaration order.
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

    public void setList(List<TabbarConfigTextImg> list) {
        this.list = list;
    }

    public List<TabbarConfigTextImg> getList() {
        return list;
    }
}
