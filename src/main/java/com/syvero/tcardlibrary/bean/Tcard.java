/*
 * Serializable holder for one card: an id object, a summary object, a portal file object, and
 * strings for publish date, source URL, vcard text and a local file path. Each field is read and
 * written through a getter/setter pair with no checks.
 */
package com.syvero.tcardlibrary.bean;

import java.io.Serializable;

/**
 * Implements Serializable, so any non-null field object must be serializable too; TcardSummary and
 * TcardPortalFile both are.
 */
public class Tcard implements Serializable {

    private String openTcartfilePath;

    private TcardId id;
    private TcardSummary info;
    private String pubDate;
    private String sourceUrl;
    private String vcard;
    private TcardPortalFile portalFile;

    public String getOpenTcartfilePath() {
        return openTcartfilePath;
    }

    public void setOpenTcartfilePath(String openTcartfilePath) {
        this.openTcartfilePath = openTcartfilePath;
    }

    public TcardId getId() {
        return id;
    }

    public void setId(TcardId id) {
        this.id = id;
    }

    public TcardSummary getInfo() {
        return info;
    }

    public void setInfo(TcardSummary info) {
        this.info = info;
    }

    public String getPubDate() {
        return pubDate;
    }

    public void setPubDate(String pubDate) {
        this.pubDate = pubDate;
    }

    public String getSourceUrl() {
        return sourceUrl;
    }

    public void setSourceUrl(String sourceUrl) {
        this.sourceUrl = sourceUrl;
    }

    public String getVcard() {
        return vcard;
    }

    public void setVcard(String vcard) {
        this.vcard = vcard;
    }

    public TcardPortalFile getPortalFile() {
        return portalFile;
    }

    public void setPortalFile(TcardPortalFile portalFile) {
        this.portalFile = portalFile;
    }
}
