/*
 * Plain data holder for one org tree node row: ten fields set through the full constructor or the
 * setters and read back through the getters, with no checks or conversions between them. The
 * no-argument constructor leaves every field null.
 */
package com.syvero.tcontact.db.entity;

/**
 * A node (department or staff) of an org tree as kept in the contact db.
 */
public class ContactColleagueTreeInfo {

    /**
     * Boxed Long, so it may be null, as the no-argument constructor leaves it.
     */
    private Long structureId;
    private String nodeType;
    private String nodeId;
    private String orgId;
    private String parentId;
    private String sourceType;
    private String status;
    private String treeId;
    /**
     * Kept as text and parsed nowhere here, so comparing two values compares strings.
     */
    private String updateTime;
    /**
     * Also text, so sorting on it is lexicographic: "10" comes before "9" unless the values share
     * one width.
     */
    private String orderValue;

    public ContactColleagueTreeInfo() {
    }

    /**
     * Arguments go to fields in the order written, nulls included; since nine of them are Strings,
     * swapping two (say nodeId and parentId) still compiles and only the stored data shows it.
     */
    public ContactColleagueTreeInfo(Long structureId, String nodeType, String nodeId, String orgId, String parentId, String sourceType, String status, String treeId, String updateTime, String orderValue) {
        this.structureId = structureId;
        this.nodeType = nodeType;
        this.nodeId = nodeId;
        this.orgId = orgId;
        this.parentId = parentId;
        this.sourceType = sourceType;
        this.status = status;
        this.treeId = treeId;
        this.updateTime = updateTime;
        this.orderValue = orderValue;
    }

    public Long getStructureId() {
        return structureId;
    }

    public void setStructureId(Long structureId) {
        this.structureId = structureId;
    }

    public String getNodeType() {
        return nodeType;
    }

    public void setNodeType(String nodeType) {
        this.nodeType = nodeType;
    }

    public String getNodeId() {
        return nodeId;
    }

    public void setNodeId(String nodeId) {
        this.nodeId = nodeId;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getSourceType() {
        return sourceType;
    }

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTreeId() {
        return treeId;
    }

    public void setTreeId(String treeId) {
        this.treeId = treeId;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getOrderValue() {
        return orderValue;
    }

    public void setOrderValue(String orderValue) {
        this.orderValue = orderValue;
    }
}
