/*
 * Mutable holder of three strings, tmail, tcard and status. It is filled either all at once
 * through the three-argument constructor, or one field at a time through the setters after the
 * no-argument constructor.
 */
package com.valsalin.tbackup.net;

public class UserRelationEntity {

    private String tmail;

    private String tcard;

    private String status;

    /**
     * Leaves all three fields null until the setters run.
     */
    public UserRelationEntity() {
    }

    public UserRelationEntity(String tmail, String tcard, String status) {
        this.tmail = tmail;
        this.tcard = tcard;
        this.status = status;
    }

    public String getTmail() {
        return tmail;
    }

    public void setTmail(String tmail) {
        this.tmail = tmail;
    }

    public String getTcard() {
        return tcard;
    }

    public void setTcard(String tcard) {
        this.tcard = tcard;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
