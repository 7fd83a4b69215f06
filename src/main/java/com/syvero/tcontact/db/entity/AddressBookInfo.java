/*
 * Holds one address-book contact as a plain mutable bean. AddressBookInfoDao copies it to and from
 * a row of the address_book_info table, one field per column. Most values are kept as single
 * strings, so several phone numbers, emails or websites travel in one field, in whatever layout
 * the caller writes. Nothing is checked or normalised here: callers set fields before saving and
 * read them back after a query.
 */
package com.syvero.tcontact.db.entity;

/**
 * A contact of the phone address book as kept in the contact db.
 */
public class AddressBookInfo {

    /**
     * Primary key of the table. It must be set before the DAO inserts the row, because the DAO
     * never fills it from the SQLite row id.
     */
    private String contactId;
    private String name;
    private String pinYin;
    private String SFPinYin;
    private String shortPY;
    private String initial;
    private String phoneNumbers;
    private String emails;
    private String company;
    private String department;
    private String position;
    private String address;
    private String websites;
    /**
     * Stored as a BLOB. The getter and setter hand over the same array reference, so changing the
     * array after setPhoto changes what a later save writes.
     */
    private byte[] photo;
    /**
     * A primitive, so it is 0 on a new object and always reaches the NOT NULL STATUS column. It
     * cannot express "unset".
     */
    private int status;
    private String version;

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

    public String getPinYin() {
        return pinYin;
    }

    public void setPinYin(String pinYin) {
        this.pinYin = pinYin;
    }

    public String getSFPinYin() {
        return SFPinYin;
    }

    public void setSFPinYin(String SFPinYin) {
        this.SFPinYin = SFPinYin;
    }

    public String getShortPY() {
        return shortPY;
    }

    public void setShortPY(String shortPY) {
        this.shortPY = shortPY;
    }

    public String getInitial() {
        return initial;
    }

    public void setInitial(String initial) {
        this.initial = initial;
    }

    public String getPhoneNumbers() {
        return phoneNumbers;
    }

    public void setPhoneNumbers(String phoneNumbers) {
        this.phoneNumbers = phoneNumbers;
    }

    public String getEmails() {
        return emails;
    }

    public void setEmails(String emails) {
        this.emails = emails;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getWebsites() {
        return websites;
    }

    public void setWebsites(String websites) {
        this.websites = websites;
    }

    public byte[] getPhoto() {
        return photo;
    }

    public void setPhoto(byte[] photo) {
        this.photo = photo;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
