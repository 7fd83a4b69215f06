/*
 * Holds one staff member's contact record: a Long id plus string fields. It is either built all at
 * once through the fifteen-argument constructor or created empty and filled field by field through
 * setters. DaoSession registers this class with its own DAO, and it implements Serializable so
 * instances can go through Java serialization. The email and tel setters each take either a single
 * string or a list, and the list form keeps only the first entry.
 */
package com.syvero.tcontact.db.entity;

import java.io.Serializable;
import java.util.List;

/**
 * No field is validated or converted, so every value, including times and status, stays exactly as
 * the caller passed it.
 */
public class ContactColleagueStaffInfo implements Serializable{

    /**
     * Boxed Long, so it can hold null; the no-argument constructor leaves it null until setInfoId
     * runs.
     */
    private Long infoId;
    /** avatar */
    private String avatar;
    /**
     * Kept as a string, so no date parsing or format check happens here.
     */
    private String createTime;
    /**
     * Stored as given; no setter or getter here derives it from any other field.
     */
    private String concateType;
    /** email */
    private String email;
    /** fromWhere */
    private String fromWhere;
    /** name */
    private String name;
    /** orgId */
    private String orgId;
    /** staffId */
    private String staffId;
    /** mySourceType */
    private String mySourceType;
    /** status */
    private String status;
    /** tel */
    private String tel;
    /** tmail */
    private String tmail;
    /** tcard */
    private String tcard;
    /** updateTime */
    private String updateTime;

    /**
     * Arguments fill the fields in their declared order, and fourteen of them are Strings.
     * Swapping two of them still compiles but puts values in the wrong fields.
     */
    public ContactColleagueStaffInfo(Long infoId, String avatar, String createTime, String concateType, String email, String fromWhere, String name, String orgId, String staffId, String mySourceType, String status, String tel, String tmail, String tcard, String updateTime) {
        this.infoId = infoId;
        this.avatar = avatar;
        this.createTime = createTime;
        this.concateType = concateType;
        this.email = email;
        this.fromWhere = fromWhere;
        this.name = name;
        this.orgId = orgId;
        this.staffId = staffId;
        this.mySourceType = mySourceType;
        this.status = status;
        this.tel = tel;
        this.tmail = tmail;
        this.tcard = tcard;
        this.updateTime = updateTime;
    }

    /**
     * Leaves every field null, so each getter returns null until its setter has been called.
     */
    public ContactColleagueStaffInfo() {
    }

    public Long getInfoId() {
        return infoId;
    }

    public void setInfoId(Long infoId) {
        this.infoId = infoId;
    }

    /** avatar */
    public String getAvatar() {
        return avatar;
    }

    /** avatar */
    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getConcateType() {
        return concateType;
    }

    public void setConcateType(String concateType) {
        this.concateType = concateType;
    }

    /** email */
    public String getEmail() {
        // Returns whichever setEmail overload ran last.
        return email;
    }
    /** email: takes the first entry of the list */
    public void setEmail(List<String> email) {
        // Only index 0 is kept: ["a@x", "b@x"] stores "a@x". An empty list throws
        // IndexOutOfBoundsException, and a null list throws NullPointerException.
        this.email = email.get(0);
    }

    /** email */
    public void setEmail(String email) {
        // Stores the value as passed, null included.
        this.email = email;
    }

    /** fromWhere */
    public String getFromWhere() {
        return fromWhere;
    }

    /** fromWhere */
    public void setFromWhere(String fromWhere) {
        this.fromWhere = fromWhere;
    }

    /** name */
    public String getName() {
        return name;
    }

    /** name */
    public void setName(String name) {
        this.name = name;
    }

    /** orgId */
    public String getOrgId() {
        return orgId;
    }

    /** orgId */
    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    /** staffId */
    public String getStaffId() {
        return staffId;
    }

    /** staffId */
    public void setStaffId(String staffId) {
        this.staffId = staffId;
    }

    /** mySourceType */
    public String getMySourceType() {
        return mySourceType;
    }

    /** mySourceType */
    public void setMySourceType(String mySourceType) {
        this.mySourceType = mySourceType;
    }

    /** status */
    public String getStatus() {
        return status;
    }

    /** status */
    public void setStatus(String status) {
        this.status = status;
    }

    /** tel */
    public String getTel() {
        // Returns whichever setTel overload ran last.
        return tel;
    }

    /** tel: takes the first entry of the list */
    public void setTel(List<String> tel) {
        // Same rule as setEmail(List): ["111", "222"] stores "111". An empty list throws
        // IndexOutOfBoundsException, and a null list throws NullPointerException.
        this.tel = tel.get(0);
    }

    /** tel */
    public void setTel(String tel) {
        // Stores the value as passed, null included.
        this.tel = tel;
    }

    /** tmail */
    public String getTmail() {
        return tmail;
    }

    /** tmail */
    public void setTmail(String tmail) {
        this.tmail = tmail;
    }

    /** tcard */
    public String getTcard() {
        return tcard;
    }

    /** tcard */
    public void setTcard(String tcard) {
        this.tcard = tcard;
    }

    /** updateTime */
    public String getUpdateTime() {
        return updateTime;
    }

    /** updateTime */
    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

}
