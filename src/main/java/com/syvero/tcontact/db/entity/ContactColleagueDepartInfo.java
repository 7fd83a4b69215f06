/*
 * Holds one org department as a mutable bean that ContactColleagueDepartInfoDao maps to a row,
 * with id as the row key and every other field stored as text.
 */
package com.syvero.tcontact.db.entity;

/**
 * A department of an org as kept in the contact db.
 */
public class ContactColleagueDepartInfo {

    /**
     * A Long so it can stay null until the DAO inserts the row and writes the SQLite row id back
     * here. A non-null id is bound as the key.
     */
    private Long id;
    private String sourceDepartId;
    private String name;
    private String orgId;
    private String status;
    private String updateTime;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getSourceDepartId() {
        return sourceDepartId;
    }

    public void setSourceDepartId(String sourceDepartId) {
        this.sourceDepartId = sourceDepartId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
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
