/*
 * Carries the parameters of a card relation request: a from/to feed pair, an entry type and
 * source, phone numbers and string maps. Three constructors fill different subsets and leave the
 * rest null, or 0 for entryType; setters fill or replace any field afterwards. Maps and the list
 * are kept by reference, so later changes by the caller show through this bean.
 */
package com.syvero.content.business.dependencies.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public class RelationOfCardBean implements Serializable {
    private String fromFeedId;
    private String toFeedId;
    private int entryType;
    private String fromWhere;
    private String mobilePhone;

    /**
     * Fields use the concrete HashMap and ArrayList types, so callers must pass those classes
     * rather than other Map or List implementations.
     */
    private HashMap<String, String> itemMap;
    private ArrayList<String> phoneList;
    private String reMobilePhone;
    private String joinMethod;
    private HashMap<String, String> userIdMap;

    public String getFromFeedId() {
        return fromFeedId;
    }

    public void setFromFeedId(String fromFeedId) {
        this.fromFeedId = fromFeedId;
    }

    public String getToFeedId() {
        return toFeedId;
    }

    public void setToFeedId(String toFeedId) {
        this.toFeedId = toFeedId;
    }

    public int getEntryType() {
        return entryType;
    }

    public void setEntryType(int entryType) {
        this.entryType = entryType;
    }

    public String getFromWhere() {
        return fromWhere;
    }

    public void setFromWhere(String fromWhere) {
        this.fromWhere = fromWhere;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    public HashMap<String, String> getItemMap() {
        return itemMap;
    }

    public void setItemMap(HashMap<String, String> itemMap) {
        this.itemMap = itemMap;
    }

    public ArrayList<String> getPhoneList() {
        return phoneList;
    }

    public void setPhoneList(ArrayList<String> phoneList) {
        this.phoneList = phoneList;
    }

    public String getReMobilePhone() {
        return reMobilePhone;
    }

    public void setReMobilePhone(String reMobilePhone) {
        this.reMobilePhone = reMobilePhone;
    }

    public String getJoinMethod() {
        return joinMethod;
    }

    public void setJoinMethod(String joinMethod) {
        this.joinMethod = joinMethod;
    }

    public HashMap<String,String> getUserIdMap(){
        return userIdMap;
    }

    public void setUserIdMap(HashMap<String,String> userIdMap) {
        this.userIdMap = userIdMap;
    }

    /**
     * Fills the feed pair, entry type, source and mobilePhone; itemMap, phoneList, reMobilePhone,
     * joinMethod and userIdMap stay null.
     */
    public RelationOfCardBean(String fromFeedId, String toFeedId, int entryType, String fromWhere, String mobilePhone) {
        this.fromFeedId = fromFeedId;
        this.toFeedId = toFeedId;
        this.entryType = entryType;
        this.fromWhere = fromWhere;
        this.mobilePhone = mobilePhone;
    }

    /**
     * Fills source, entry type, item map and phone list; both feed ids and mobilePhone stay null.
     * The argument order differs from the other constructor, with fromWhere first.
     */
    public RelationOfCardBean(String fromWhere, int entryType, HashMap<String, String> itemMap, ArrayList<String> phoneList) {
        this.entryType = entryType;
        this.fromWhere = fromWhere;
        this.itemMap = itemMap;
        this.phoneList = phoneList;
    }

    /**
     * Leaves every field at its default so the bean can be filled through setters.
     */
    public RelationOfCardBean() {
    }
}
