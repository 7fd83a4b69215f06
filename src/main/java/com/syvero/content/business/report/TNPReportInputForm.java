/*
 * Collects the fields of one report submission as eleven Serializable strings, each null until its
 * setter runs.
 */
package com.syvero.content.business.report;

/**
 * A report sent to the server: who reports whom, why, what they wrote and what it is about.
 */
public class TNPReportInputForm implements java.io.Serializable {

    private String userId;
    private String myFeedId;
    private String reportFeedId;
    /**
     * type and reasonId match the like-named fields of ReportListBean, from which a form can be
     * filled field by field.
     */
    private String type;
    private String reasonId;
    /**
     * reportFeedAvatar and reportFeedTitle describe the reported feed, while avatar and title
     * below are separate fields; nothing here copies one pair into the other.
     */
    private String reportFeedAvatar;
    private String reportFeedTitle;
    private String avatar;
    private String title;
    /**
     * reportDesc and reportContents take whatever string they are given; any check for refused
     * characters, such as StringMatchUtil's, has to run before they are set.
     */
    private String reportDesc;
    private String reportContents;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getMyFeedId() {
        return myFeedId;
    }

    public void setMyFeedId(String myFeedId) {
        this.myFeedId = myFeedId;
    }

    public String getReportFeedId() {
        return reportFeedId;
    }

    public void setReportFeedId(String reportFeedId) {
        this.reportFeedId = reportFeedId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getReasonId() {
        return reasonId;
    }

    public void setReasonId(String reasonId) {
        this.reasonId = reasonId;
    }

    public String getReportFeedAvatar() {
        return reportFeedAvatar;
    }

    public void setReportFeedAvatar(String reportFeedAvatar) {
        this.reportFeedAvatar = reportFeedAvatar;
    }

    public String getReportFeedTitle() {
        return reportFeedTitle;
    }

    public void setReportFeedTitle(String reportFeedTitle) {
        this.reportFeedTitle = reportFeedTitle;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getReportDesc() {
        return reportDesc;
    }

    public void setReportDesc(String reportDesc) {
        this.reportDesc = reportDesc;
    }

    public String getReportContents() {
        return reportContents;
    }

    public void setReportContents(String reportContents) {
        this.reportContents = reportContents;
    }
}
