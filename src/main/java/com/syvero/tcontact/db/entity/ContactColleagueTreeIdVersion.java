/*
 * Pairs a tree id with a version string and a type string under a Long id. It is a serializable
 * bean that DaoSession registers with its own DAO. Values come from the four-argument constructor
 * or the setters, and nothing here compares or checks versions.
 */
package com.syvero.tcontact.db.entity;

import java.io.Serializable;

public class ContactColleagueTreeIdVersion implements Serializable{

    /**
     * Capitalised field names; the setters assign them without this because their parameters are
     * lowercase.
     */
    private Long Id;
    private String TreeId;
    private String version;
    private String type;

    public ContactColleagueTreeIdVersion(Long Id, String TreeId, String version, String type) {
        this.Id = Id;
        this.TreeId = TreeId;
        this.version = version;
        this.type = type;
    }

    public ContactColleagueTreeIdVersion() {
    }

    public Long getId() {
        return Id;
    }

    public void setId(Long id) {
        Id = id;
    }

    public String getTreeId() {
        return TreeId;
    }

    public void setTreeId(String treeId) {
        TreeId = treeId;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

}
