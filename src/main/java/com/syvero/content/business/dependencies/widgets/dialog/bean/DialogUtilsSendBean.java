/*
 * Holds the values for one dialog as plain mutable fields, grouped into header, picture, content,
 * operator, description and button sections. Each field has a getter and a setter with no checks,
 * so a getter returns exactly what its setter last stored. A field that was never set reads as the
 * Java default: null for Strings, 0 for ints and false for booleans. Every field is a String, int
 * or boolean, so the Serializable bean can be written out with Java serialization as it stands.
 */
package com.syvero.content.business.dependencies.widgets.dialog.bean;

import java.io.Serializable;

public class DialogUtilsSendBean implements Serializable {
    /**
     * header
     */
    //头像
    private String urlAvatar;
    /**
     * Stored as given next to urlAvatar in the header section; no format is checked here.
     */
    private String avatarCardType;
    private String avatarFeedId;
    //昵称
    private String tvName;
    /**
     * Like every colour field in this bean it is a plain int that reads 0 until a setter stores a
     * value.
     */
    private int tvNameColor;


    /**
     * picture
     */
    //图片
    private String urlPicture;
    //图片宽
    private int pictureWidth;
    //图片高
    private int pictureHeight;
    //是否是视频
    private boolean isVideoType;
    /**
     * Defaults to false; the setter drops the "is" prefix, so bean tools see a property named
     * noCompressExpress.
     */
    private boolean isNoCompressExpress;
    /**
     * picture end
     */


    /**
     * content
     */
    //内容
    private String tvContent;
    //内容颜色
    private int tvContentColor;
    /**
     * content end
     */

    /**
     * operator
     */
    private String tvOperator;
    /**
     * Spelled tvOperateColor, unlike tvOperator; the getter and setter keep this spelling.
     */
    private int tvOperateColor;
    /**
     * operator end
     */

    /**
     * dec
     */
    private String tvDec;
    /**
     * An int colour for tvDec that reads 0 until set.
     */
    private int tvDecColor;
    /**
     * dec end
     */

    /**
     * button
     */
    //左边内容
    private String btnLeftContent;
    /**
     * An int colour for the left button text; it and btnRightTextColor read 0 until set.
     */
    private int btnLeftTextColor;
    //右边内容
    private String btnRightContent;
    private int btnRightTextColor;
    /**
     * button end
     */

    private boolean isNotCancel;

    /**
     * The operator accessors come first rather than in field order; the order has no effect on
     * behaviour.
     */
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

    /**
     * Writes isVideoType; the setter name has no "is" prefix, so bean tools see a property named
     * videoType.
     */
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

    /**
     * isNotCancel reads false until this setter stores true.
     */
    public void setNotCancel(boolean notCancel) {
        isNotCancel = notCancel;
    }

}
