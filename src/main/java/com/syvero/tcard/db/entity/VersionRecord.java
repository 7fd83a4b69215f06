/*
 * Plain holder of a name and a version that VersionRecordDao stores with name as its key.
 * VersionRecordDao.readEntity uses the empty constructor, then fills the fields from a cursor.
 */
package com.syvero.tcard.db.entity;

public class VersionRecord {

    private String name;
    private String version;

    public VersionRecord() {
    }

    public VersionRecord(String name, String version) {
        this.name = name;
        this.version = version;
    }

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
}
