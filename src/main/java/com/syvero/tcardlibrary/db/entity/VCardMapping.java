/*
 * Plain data holder for one vCard mapping row: a numeric card id that VCardMappingDao stores in
 * the _id primary key, a local file path, two URL strings, and a numeric version. Fields are set
 * through the constructor or the setters, with no checks.
 */
package com.syvero.tcardlibrary.db.entity;

public class VCardMapping {

    /**
     * A primitive long, so an unset id is 0 rather than null, and 0 is what gets stored if the id
     * is never set.
     */
    private long cardId;

    private String localVcardPath;

    private String sourceURl;

    private String vCardDownURl;

    private long version;

    public long getVersion() {
        return this.version;
    }

    public void setVersion(long version) {
        this.version = version;
    }

    public long getCardId() {
        return this.cardId;
    }

    public void setCardId(long cardId) {
        this.cardId = cardId;
    }

    public String getLocalVcardPath() {
        return this.localVcardPath;
    }

    public void setLocalVcardPath(String localVcardPath) {
        this.localVcardPath = localVcardPath;
    }

    public String getSourceURl() {
        return this.sourceURl;
    }

    public void setSourceURl(String sourceURl) {
        this.sourceURl = sourceURl;
    }

    public String getVCardDownURl() {
        return this.vCardDownURl;
    }

    public void setVCardDownURl(String vCardDownURl) {
        this.vCardDownURl = vCardDownURl;
    }

    public VCardMapping(long cardId, String localVcardPath, String sourceURl, String vCardDownURl, long version) {
        this.cardId = cardId;
        this.localVcardPath = localVcardPath;
        this.sourceURl = sourceURl;
        this.vCardDownURl = vCardDownURl;
        this.version = version;
    }

    public VCardMapping() {
    }
}
