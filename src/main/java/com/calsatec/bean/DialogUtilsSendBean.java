/*
 * A serializable holder of display settings for a dialog: avatar and name, a picture with its
 * size, content and description texts, two button labels, an operator text, each text with its own
 * int color, plus a few flags. Every field has a plain getter and setter with no checks or derived
 * values, so the object carries exactly what callers store. Boolean setters drop the "is" prefix
 * of their fields, for example setVideoType writes isVideoType.
 */
package com.calsatec.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM computes one from the class shape; adding, removing
 * or retyping a field changes it, and copies serialized before the change fail to deserialize.
 */
public class DialogUtilsSendBean implements Serializable {
    /**
     * Two String fields share one declaration; both stay null until their setters run.
     */
    private String urlAvatar, tvName;
    /**
     * Kept beside the avatar URL, but nothing in this class links the three values.
     */
    private String avatarFeedId, avatarCardType;
    /**
     * Colors are stored as raw ints with no range check; an unset color reads back as 0.
     */
    private int tvNameColor;
    private String urlPicture;
    /**
     * Both default to 0 when never set; no ratio or bound is enforced here.
     */
    private int pictureWidth, pictureHeight;
    /**
     * The getter is isVideoType() and the setter is setVideoType(), as bean tools expect for a
     * boolean field.
     */
    private boolean isVideoType;
    private boolean isNoCompressExpress;
    private String tvContent;
    private int tvContentColor;
    private String tvDec;
    private int tvDecColor;
    private String btnLeftContent;
    private int btnLeftTextColor;
    private String btnRightContent;
    private int btnRightTextColor;
    /**
     * Defaults to false; the setter is setNotCancel().
     */
    private boolean isNotCancel;
    private String tvOperator;
    /**
     * The getter and setter are getTvOperateColor and setTvOperateColor, without the "r" that
     * tvOperator has.
     */
    private int tvOperateColor;

    public String getTvOperator() {
        return tvOperator;
    }

    public void setTvOperator(String tvOperator) {
        this.tvOperator = tvOperator;
    }

    public int getTvOperateColor() {
        return tvOperateColor;
    }

    public void setTvOperateColor(int tvOperateColor) {
        this.tvOperateColor = tvOperateColor;
    }

    public String getUrlAvatar() {
        return urlAvatar;
    }

    public void setUrlAvatar(String urlAvatar) {
        this.urlAvatar = urlAvatar;
    }

    public String getAvatarCardType() {
        return avatarCardType;
    }

    public void setAvatarCardType(String avatarCardType) {
        this.avatarCardType = avatarCardType;
    }

    public String getAvatarFeedId() {
        return avatarFeedId;
    }

    public void setAvatarFeedId(String avatarFeedId) {
        this.avatarFeedId = avatarFeedId;
    }

    public String getTvName() {
        return tvName;
    }

    public void setTvName(String tvName) {
        this.tvName = tvName;
    }

    public int getTvNameColor() {
        return tvNameColor;
    }

    public void setTvNameColor(int tvNameColor) {
        this.tvNameColor = tvNameColor;
    }

    public String getUrlPicture() {
        return urlPicture;
    }

    public void setUrlPicture(String urlPicture) {
        this.urlPicture = urlPicture;
    }

    public int getPictureWidth() {
        return pictureWidth;
    }

    public void setPictureWidth(int pictureWidth) {
        this.pictureWidth = pictureWidth;
    }

    public int getPictureHeight() {
        return pictureHeight;
    }

    public void setPictureHeight(int pictureHeight) {
        this.pictureHeight = pictureHeight;
    }

    public boolean isVideoType() {
        return isVideoType;
    }

    public void setVideoType(boolean videoType) {
        isVideoType = videoType;
    }

    public boolean isNoCompressExpress() {
        return isNoCompressExpress;
    }

    public void setNoCompressExpress(boolean noCompressExpress) {
        isNoCompressExpress = noCompressExpress;
    }

    public String getTvContent() {
        return tvContent;
    }

    public void setTvContent(String tvContent) {
        this.tvContent = tvContent;
    }

    public int getTvContentColor() {
        return tvContentColor;
    }

    public void setTvContentColor(int tvContentColor) {
        this.tvContentColor = tvContentColor;
    }

    public String getTvDec() {
        return tvDec;
    }

    public void setTvDec(String tvDec) {
        this.tvDec = tvDec;
    }

    public int getTvDecColor() {
        return tvDecColor;
    }

    public void setTvDecColor(int tvDecColor) {
        this.tvDecColor = tvDecColor;
    }

    public String getBtnLeftContent() {
        return btnLeftContent;
    }

    public void setBtnLeftContent(String btnLeftContent) {
        this.btnLeftContent = btnLeftContent;
    }

    public int getBtnLeftTextColor() {
        return btnLeftTextColor;
    }

    public void setBtnLeftTextColor(int btnLeftTextColor) {
        this.btnLeftTextColor = btnLeftTextColor;
    }

    public String getBtnRightContent() {
        return btnRightContent;
    }

    public void setBtnRightContent(String btnRightContent) {
        this.btnRightContent = btnRightContent;
    }

    public int getBtnRightTextColor() {
        return btnRightTextColor;
    }

    public void setBtnRightTextColor(int btnRightTextColor) {
        this.btnRightTextColor = btnRightTextColor;
    }

    public boolean isNotCancel() {
        return isNotCancel;
    }

    public void setNotCancel(boolean notCancel) {
        isNotCancel = notCancel;
    }
}
