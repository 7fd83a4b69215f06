/*
 * Wraps a single ContactTmailAddress as data, which stays null until set.
 */
package com.syvero.tcontact.bean;

/**
 * The reply of a tmail contact lookup.
 */
public class ContactUpdateTmailBean {

    private ContactTmailAddress data;

    public ContactTmailAddress getData() {
        return data;
    }

    public void setData(ContactTmailAddress data) {
        this.data = data;
    }
}
