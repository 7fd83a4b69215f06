/*
 * Holder for a message notice's title, its left and right tmail strings and its lists of
 * MsgNoticeFieldBean entries, whose getters turn null into empty values so callers can read them
 * without null checks. The two single-entry fields msgUrl and msgStatus get no such default and
 * may still return null.
 */
package com.calsatec.notification.bean;

import java.util.ArrayList;
import java.util.List;

public class MsgNoticeContentBean {

    private String leftTmail;
    private String rightTmail;

    private List<MsgNoticeFieldBean> imageDetail;
    private List<MsgNoticeFieldBean> contentDetail;
    private List<MsgNoticeFieldBean> handleButton;
    private MsgNoticeFieldBean msgUrl;
    private MsgNoticeFieldBean msgStatus;
    private String title;

    public String getTitle() {
        // Null becomes "", so an empty title and an unset one look the same to callers.
        return title == null ? "" : title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLeftTmail() {
        return leftTmail == null ? "" : leftTmail;
    }

    public void setLeftTmail(String leftTmail) {
        this.leftTmail = leftTmail;
    }

    public String getRightTmail() {
        return rightTmail == null ? "" : rightTmail;
    }

    public void setRightTmail(String rightTmail) {
        this.rightTmail = rightTmail;
    }

    public List<MsgNoticeFieldBean> getImageDetail() {
        // While the field is null, each call returns a new empty ArrayList that is not stored, so
        // items added to it are lost; set a list first to keep additions.
        return imageDetail == null ? new ArrayList<MsgNoticeFieldBean>() : imageDetail;
    }


    public void setImageDetail(List<MsgNoticeFieldBean> imageDetail) {
        this.imageDetail = imageDetail;
    }

    public List<MsgNoticeFieldBean> getHandleButton() {
        return handleButton == null ? new ArrayList<MsgNoticeFieldBean>() : handleButton;
    }

    public void setHandleButton(List<MsgNoticeFieldBean> handleButton) {
        this.handleButton = handleButton;
    }

    public List<MsgNoticeFieldBean> getContentDetail() {
        return contentDetail == null ? new ArrayList<MsgNoticeFieldBean>() : contentDetail;
    }

    public void setContentDetail(List<MsgNoticeFieldBean> contentDetail) {
        this.contentDetail = contentDetail;
    }

    public MsgNoticeFieldBean getMsgStatus() {
        return msgStatus;
    }

    public void setMsgStatus(MsgNoticeFieldBean msgStatus) {
        this.msgStatus = msgStatus;
    }

    public MsgNoticeFieldBean getMsgUrl() {
        return msgUrl;
    }

    public void setMsgUrl(MsgNoticeFieldBean msgUrl) {
        this.msgUrl = msgUrl;
    }
}
