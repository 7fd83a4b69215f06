/*
 * Holds three nullable Strings for one hit: an argument id, the tmail and body1, whose content is
 * set by whoever fills it. There is no logic here.
 */
package com.syvero.tcontact.bean;

/**
 * A tmail search hit.
 */
public class ContactTmailSearchBean {

    private String argId;
    private String tmail;
    private String body1;

    public String getArgId() {
        return argId;
    }

    public void setArgId(String argId) {
        this.argId = argId;
    }

    public String getTmail() {
        return tmail;
    }

    public void setTmail(String tmail) {
        this.tmail = tmail;
    }

    public String getBody1() {
        return body1;
    }

    public void setBody1(String body1) {
        this.body1 = body1;
    }
}
