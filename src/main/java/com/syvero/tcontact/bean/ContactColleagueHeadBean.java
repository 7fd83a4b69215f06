/*
 * Pairs a nodeId with the department name to show for it. Both are nullable Strings with plain
 * getters and setters and no logic.
 */
package com.syvero.tcontact.bean;

/**
 * A step of the department path above the colleague list.
 */
public class ContactColleagueHeadBean {

    private String nodeId;
    private String departName;

    public String getNodeId() {
        return nodeId;
    }

    public void setNodeId(String nodeId) {
        this.nodeId = nodeId;
    }

    public String getDepartName() {
        return departName;
    }

    public void setDepartName(String departName) {
        this.departName = departName;
    }
}
