/*
 * Plain data holder for one mapping row: a card URL, which TCardMappingDao uses as the primary
 * key, the local XML and HTML paths and portal URL tied to it, two flags, and a version string.
 * Fields are set through the constructor or the setters and read back through the getters, with no
 * checks.
 */
package com.syvero.tcardlibrary.db.entity;

public class TCardMapping {

    private String tcardUrl;

    private String localXmlPath;

    private String localHtmlPath;

    private String portalUrl;

    /**
     * TCardMappingDao stores the encrypted and zipped flags as 1 or 0 and reads back any nonzero
     * value as true.
     */
    private boolean encrypted;

    private boolean zipped;

    private String version;

    /**
     * The parameter order matches the table's column order, which is the order in which
     * TCardMappingDao.readEntity passes cursor values.
     */
    public TCardMapping(String tcardUrl, String localXmlPath,
            String localHtmlPath, String portalUrl, boolean encrypted,
            boolean zipped, String version) {
        this.tcardUrl = tcardUrl;
        this.localXmlPath = localXmlPath;
        this.localHtmlPath = localHtmlPath;
        this.portalUrl = portalUrl;
        this.encrypted = encrypted;
        this.zipped = zipped;
        this.version = version;
    }

    public TCardMapping() {
    }

    public String getVersion() {
        return this.version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public boolean getZipped() {
        return this.zipped;
    }

    public void setZipped(boolean zipped) {
        this.zipped = zipped;
    }

    public boolean getEncrypted() {
        return this.encrypted;
    }

    public void setEncrypted(boolean encrypted) {
        this.encrypted = encrypted;
    }

    public String getPortalUrl() {
        return this.portalUrl;
    }

    public void setPortalUrl(String portalUrl) {
        this.portalUrl = portalUrl;
    }

    public String getLocalHtmlPath() {
        return this.localHtmlPath;
    }

    public void setLocalHtmlPath(String localHtmlPath) {
        this.localHtmlPath = localHtmlPath;
    }

    public String getLocalXmlPath() {
        return this.localXmlPath;
    }

    public void setLocalXmlPath(String localXmlPath) {
        this.localXmlPath = localXmlPath;
    }

    public String getTcardUrl() {
        return this.tcardUrl;
    }

    public void setTcardUrl(String tcardUrl) {
        this.tcardUrl = tcardUrl;
    }

   }
