/*
 * Plain data holder for one staff record, with getters and setters and no logic. Ids and times are
 * kept as Strings, except infoId, which is a boxed Long. Contacts are lists, since email and tel
 * each hold several values. Every field, the Long and the lists included, is null until set.
 */
package com.syvero.tcontact.bean;

import java.util.List;

/**
 * A staff member of an org as the contact service returns it.
 */
public class StaffInfoBean {

    /**
     * A boxed Long, so a missing id is null, and unboxing it to a long would then throw
     * NullPointerException.
     */
    private Long infoId;
    private String avatar;
    /**
     * Times are kept as text; nothing here parses, compares or orders them.
     */
    private String createTime;
    private String concateType;
    /**
     * email and tel are held by reference. The getters return that same list, so changes made by a
     * caller show in this object.
     */
    private List<String> email;
    private String fromWhere;
    private String name;
    private String orgId;
    private String staffId;
    private String mySourceType;
    /**
     * Free text with no check against any fixed set of values.
     */
    private String status;
    private List<String> tel;
    private String tmail;
    private String tcard;
    private String updateTime;

    public Long getInfoId() {
        return infoId;
    }

    public void setInfoId(Long infoId) {
        this.infoId = infoId;
    }

    public String getAvatar() {
        return avatar;
    }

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

    public List<String> getEmail() {
        return email;
    }

    public void setEmail(List<String> email) {
        this.email = email;
    }

    public String getFromWhere() {
        return fromWhere;
    }

    public void setFromWhere(String fromWhere) {
        this.fromWhere = fromWhere;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public String getStaffId() {
        return staffId;
    }

    public void setStaffId(String staffId) {
        this.staffId = staffId;
    }

    public String getMySourceType() {
        return mySourceType;
    }

    public void setMySourceType(String mySourceType) {
        this.mySourceType = mySourceType;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public List<String> getTel() {
        return tel;
    }

    public void setTel(List<String> tel) {
        this.tel = tel;
    }

    public String getTmail() {
        return tmail;
    }

    public void setTmail(String tmail) {
        this.tmail = tmail;
    }

    public String getTcard() {
        return tcard;
    }

    public void setTcard(String tcard) {
        this.tcard = tcard;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
}
