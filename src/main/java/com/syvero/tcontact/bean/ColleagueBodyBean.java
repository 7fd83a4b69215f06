/*
 * Serializable data holder for one node of the colleague list, filled and read through plain
 * getters and setters with no logic. Being Serializable, a whole instance can be put into an
 * Intent or Bundle extra.
 */
package com.syvero.tcontact.bean;

import java.io.Serializable;

/**
 * A row of the colleague list: a department (nodeType) or a staff member, with its select state.
 */
public class ColleagueBodyBean implements Serializable {

    /**
     * Every field is a nullable reference that starts null; nothing in this class validates a
     * field or gives it a default.
     */
    private String nodeId;
    private String nodeType;
    private String parentId;
    private String name;
    private String avatar;
    /**
     * The array is held by reference: neither getPhoto nor setPhoto copies it, so changes to the
     * array show through both.
     */
    private byte[] photo;
    private String phone;
    private String addressPhone;
    private String email;
    /**
     * tmail and myTmail are two separate values; ContactPersonBean carries the same pair under the
     * same names.
     */
    private String tmail;
    private String myTmail;
    private String tcard;
    private String fromWhere;
    /**
     * Kept as text, not a boolean; the set of values it can take is decided by the code that sets
     * it.
     */
    private String selectStatus;

    public String getNodeId() {
        return nodeId;
    }

    public void setNodeId(String nodeId) {
        this.nodeId = nodeId;
    }

    public String getNodeType() {
        return nodeType;
    }

    public void setNodeType(String nodeType) {
        this.nodeType = nodeType;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAddressPhone() {
        return addressPhone;
    }

    public void setAddressPhone(String addressPhone) {
        this.addressPhone = addressPhone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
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

    public String getTcard() {
        return tcard;
    }

    public void setTcard(String tcard) {
        this.tcard = tcard;
    }

    public String getFromWhere() {
        return fromWhere;
    }

    public void setFromWhere(String fromWhere) {
        this.fromWhere = fromWhere;
    }

    public String getSelectStatus() {
        return selectStatus;
    }

    public void setSelectStatus(String selectStatus) {
        this.selectStatus = selectStatus;
    }

    /** The address book contact id of the row, when it is one. */
    private String tContactId;

    /**
     * The accessor names keep the field's lowercase t after get/set, so renaming them changes the
     * property name that any reflective mapper sees.
     */
    public String gettContactId() {
        return tContactId;
    }

    public void settContactId(String tContactId) {
        this.tContactId = tContactId;
    }
}
