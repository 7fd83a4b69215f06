/*
 * Pairs a numeric template id with a version String; the id is 0 and the version null until set.
 */
package com.syvero.tcard.bean.net;

public class TNPVersion {

    private int templateId;
    private String version;

    public int getTemplateId() {
        return templateId;
    }

    public void setTemplateId(int templateId) {
        this.templateId = templateId;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
