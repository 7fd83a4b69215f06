/*
 * A mutable holder of one address-book contact, with no logic. The getters return the very list
 * and Bitmap objects stored, so changes made through them change the bean.
 */
package com.syvero.tcreader.bean;

import android.graphics.Bitmap;

import java.util.List;

/**
 * A contact of the phone's address book, as the card reader reads and writes it.
 */
public class AddressBookBean {

    private String contactId;
    private String name;
    /**
     * Set only through setHasMobile, so the flag stays false until then.
     */
    private boolean hasMobile;
    private String data;
    private String mimeType;
    /**
     * The decoded picture is held in memory by the bean itself, while avatarId is kept separately
     * as text.
     */
    private Bitmap avatarImg;
    private String avatarId;
    /**
     * The work details are three separate strings, each null until set.
     */
    private String company;
    private String position;
    private String department;
    /**
     * The four lists start null and stay null until set, so a contact with no addresses, emails,
     * phones or websites gives null rather than an empty list.
     */
    private List<String> addressList;
    private List<String> emailList;
    private List<String> phoneList;
    private List<String> websiteList;

    public String getContactId() {
        return contactId;
    }

    public void setContactId(String contactId) {
        this.contactId = contactId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setHasMobile(boolean hasMobile) {
        this.hasMobile = hasMobile;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public Bitmap getAvatarImg() {
        return avatarImg;
    }

    /**
     * The setter keeps the caller's Bitmap reference, so recycling that bitmap elsewhere affects
     * this bean.
     */
    public void setAvatarImg(Bitmap avatarImg) {
        this.avatarImg = avatarImg;
    }

    public String getAvatarId() {
        return avatarId;
    }

    public void setAvatarId(String avatarId) {
        this.avatarId = avatarId;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    /**
     * Returns the stored list itself, not a copy.
     */
    public List<String> getAddressList() {
        return addressList;
    }

    public void setAddressList(List<String> addressList) {
        this.addressList = addressList;
    }

    public List<String> getEmailList() {
        return emailList;
    }

    public void setEmailList(List<String> emailList) {
        this.emailList = emailList;
    }

    public List<String> getPhoneList() {
        return phoneList;
    }

    public void setPhoneList(List<String> phoneList) {
        this.phoneList = phoneList;
    }

    public List<String> getWebsiteList() {
        return websiteList;
    }

    public void setWebsiteList(List<String> websiteList) {
        this.websiteList = websiteList;
    }
}
