/*
 * Carries one feedback report as a plain bean. Every field starts null and is read and written
 * only through its getter and setter, with no checks. Both the outer class and AttachmentBean
 * implement Serializable, so a filled report can be serialized as a whole, pictures included,
 * provided the List given to setAttachments is itself serializable.
 */
package com.syvero.tuser.common.tnp;

import java.io.Serializable;
import java.util.List;

/**
 * Feedback the user sends: issue type and text, device and optional picture urls.
 */
public class TNPUserFeedBackInput implements Serializable {
    private String userId;
    private String phoneNum;
    private String phoneType;
    private String issueType;
    private String issueDescripition;
    /**
     * Null until setAttachments is called. The list is stored as given, not copied, so later
     * changes the caller makes to it show through here.
     */
    private List<AttachmentBean> attachments;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public String getPhoneType() {
        return phoneType;
    }

    public void setPhoneType(String phoneType) {
        this.phoneType = phoneType;
    }

    public String getIssueType() {
        return issueType;
    }

    public void setIssueType(String issueType) {
        this.issueType = issueType;
    }

    public String getIssueDescripition() {
        return issueDescripition;
    }

    public void setIssueDescripition(String issueDescripition) {
        this.issueDescripition = issueDescripition;
    }

    public List<AttachmentBean> getAttachments() {
        return attachments;
    }

    public void setAttachments(List<AttachmentBean> attachments) {
        this.attachments = attachments;
    }

    /**
     * One picture url sent with the feedback.
     */
    public static class AttachmentBean implements Serializable {
        private String attachment;

        public String getAttachment() {
            return attachment;
        }

        public void setAttachment(String attachment) {
            this.attachment = attachment;
        }
    }
}
