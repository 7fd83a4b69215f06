/*
 * Plain data holder for one version_record row: name is the primary key and version the value
 * stored with it; both may be null in memory.
 */
package com.syvero.tcontact.db.entity;

/**
 * The last synced version of a list, by name.
 */
public class VersionRecord {

    private String name;
    private String version;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public VersionRecord() {
    }

    public VersionRecord(String name, String version) {
        this.name = name;
        this.version = version;
    }
}
