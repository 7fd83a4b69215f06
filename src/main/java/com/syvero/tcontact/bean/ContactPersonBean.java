/*
 * Serializable view model for one person in the contact lists, filled through plain setters by
 * whoever builds it. Besides values copied from its source, it keeps precomputed first-letter
 * pinyin strings for the title and the remark. getFirstPinYin picks from these the index letter
 * the person is grouped under. The AddressBookInfo the person came from may be kept alongside.
 */
package com.syvero.tcontact.bean;

import com.syvero.tcontact.db.entity.AddressBookInfo;
import java.io.Serializable;
import java.util.List;

/**
 * A person shown in the contact lists and pages: from the address book, the org or a tmail contact (fromWhere).
 */
public class ContactPersonBean implements Serializable {

    /**
     * Held by reference; serialising this bean also serialises the AddressBookInfo object it
     * points to.
     */
    private AddressBookInfo addressBookInfo;
    private String contactId;
    private String title;
    private String subTitle;
    private String avatar;
    /**
     * The array is kept by reference, and neither accessor copies it.
     */
    private byte[] photo;
    private String tmail;
    private String myTmail;
    private String tcardUrl;
    private String orgName;
    private String remark;
    /**
     * Stored ready-made. Within this class only the first character is used, by getFirstPinYin.
     */
    private String titleFirstPinYin;
    private String remarkFirstPinYin;
    private String fromWhere;
    /**
     * A boolean here, while ContactTmailAddress keeps star as an int, so a copy between the two
     * needs a conversion.
     */
    private boolean star;
    /**
     * Both lists are held by reference, are null until set and are not copied by their setters.
     */
    private List<String> phoneNumbers;
    private List<String> emails;

    public AddressBookInfo getAddressBookInfo() {
        return addressBookInfo;
    }

    public void setAddressBookInfo(AddressBookInfo addressBookInfo) {
        this.addressBookInfo = addressBookInfo;
    }

    public String getContactId() {
        return contactId;
    }

    public void setContactId(String contactId) {
        this.contactId = contactId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public byte[] getPhoto() {
        return photo;
    }

    public void setPhoto(byte[] photo) {
        this.photo = photo;
    }

    public String getTmail() {
        return tmail;
    }

    public void setTmail(String tmail) {
        this.tmail = tmail;
    }

    public String getMyTmail() {
        return myTmail;
    }

    public void setMyTmail(String myTmail) {
        this.myTmail = myTmail;
    }

    public String getTcardUrl() {
        return tcardUrl;
    }

    public void setTcardUrl(String tcardUrl) {
        this.tcardUrl = tcardUrl;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getTitleFirstPinYin() {
        return titleFirstPinYin;
    }

    public void setTitleFirstPinYin(String titleFirstPinYin) {
        this.titleFirstPinYin = titleFirstPinYin;
    }

    public String getRemarkFirstPinYin() {
        return remarkFirstPinYin;
    }

    public void setRemarkFirstPinYin(String remarkFirstPinYin) {
        this.remarkFirstPinYin = remarkFirstPinYin;
    }

    public String getFromWhere() {
        return fromWhere;
    }

    public void setFromWhere(String fromWhere) {
        this.fromWhere = fromWhere;
    }

    public boolean isStar() {
        return star;
    }

    public void setStar(boolean star) {
        this.star = star;
    }

    public List<String> getPhoneNumbers() {
        return phoneNumbers;
    }

    public void setPhoneNumbers(List<String> phoneNumbers) {
        this.phoneNumbers = phoneNumbers;
    }

    public List<String> getEmails() {
        return emails;
    }

    public void setEmails(List<String> emails) {
        this.emails = emails;
    }

    /**
     * The letter the person is listed under: the first letter of the remark's pinyin when there is
     * a remark, else of the title's; '#' when there is neither.
     */
    public char getFirstPinYin() {
        // For example, an empty remarkFirstPinYin with a titleFirstPinYin of "ZS" gives 'Z', while
        // a remarkFirstPinYin of "L" gives 'L' whatever the title. An empty remark string falls
        // back to the title just as a null one does.
        String letters = remarkFirstPinYin != null && remarkFirstPinYin.length() > 0 ? remarkFirstPinYin : titleFirstPinYin;
        // No case change is made, so lower-case pinyin yields a lower-case letter; '#' collects
        // the rows that have no pinyin at all.
        return letters != null && letters.length() > 0 ? letters.charAt(0) : '#';
    }
}
