/*
 * Holds one row of emoji_group, which EmojiGroupDao reads and writes; the field order matches that
 * table's columns.
 */
package com.syvero.db.dao.entity;

/**
 * An emoji pack of mine (greenDAO generated form).
 */
public class EmojiGroup {

    /**
     * The text primary key, which the caller sets before insert; the table does not generate it.
     */
    private String packId;
    private String packName;
    private String packDesc;
    private String packSlogan;
    /**
     * The Short fields are stored in INTEGER columns. They are bound by widening to long and read
     * back with Cursor.getShort, and null stands for a NULL column.
     */
    private Short packType;
    private Short packStatus;
    private Short sort;
    private Short isShow;
    private String packIconUrl;
    /**
     * The name isRecommand is spelled the same way in the IS_RECOMMAND column and in the DAO, so
     * renaming it means changing the field, its accessors, the Property and the SQL together.
     */
    private Short isRecommand;
    private String zipId;
    private String zipUrl;

    public String getPackId() {
        return packId;
    }

    public void setPackId(String packId) {
        this.packId = packId;
    }

    public String getPackName() {
        return packName;
    }

    public void setPackName(String packName) {
        this.packName = packName;
    }

    public String getPackDesc() {
        return packDesc;
    }

    public void setPackDesc(String packDesc) {
        this.packDesc = packDesc;
    }

    public String getPackSlogan() {
        return packSlogan;
    }

    public void setPackSlogan(String packSlogan) {
        this.packSlogan = packSlogan;
    }

    public Short getPackType() {
        return packType;
    }

    public void setPackType(Short packType) {
        this.packType = packType;
    }

    public Short getPackStatus() {
        return packStatus;
    }

    public void setPackStatus(Short packStatus) {
        this.packStatus = packStatus;
    }

    public Short getSort() {
        return sort;
    }

    public void setSort(Short sort) {
        this.sort = sort;
    }

    public Short getIsShow() {
        return isShow;
    }

    public void setIsShow(Short isShow) {
        this.isShow = isShow;
    }

    public String getPackIconUrl() {
        return packIconUrl;
    }

    public void setPackIconUrl(String packIconUrl) {
        this.packIconUrl = packIconUrl;
    }

    public Short getIsRecommand() {
        return isRecommand;
    }

    public void setIsRecommand(Short isRecommand) {
        this.isRecommand = isRecommand;
    }

    public String getZipId() {
        return zipId;
    }

    public void setZipId(String zipId) {
        this.zipId = zipId;
    }

    public String getZipUrl() {
        return zipUrl;
    }

    public void setZipUrl(String zipUrl) {
        this.zipUrl = zipUrl;
    }
}
