/*
 * Plain data holder for one contact_org_group_info row, mapped column by column by
 * OrgContactGroupInfoDao; every field may be null and no setter checks its value.
 */
package com.syvero.tcontact.db.entity;

/**
 * An org contact group (its tree) of a user as kept in the contact db.
 */
public class OrgContactGroupInfo {

    /**
     * Null until the row is inserted; the DAO then writes the new SQLite row id back into it from
     * column _id.
     */
    private Long id;
    private String orgId;
    private String treeId;
    private String userId;
    private String status;
    private String updateTime;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public String getTreeId() {
        return treeId;
    }

    public void setTreeId(String treeId) {
        this.treeId = treeId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
}
