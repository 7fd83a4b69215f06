/*
 * Carries the state of one report screen as Serializable fields: the reporting and reported feed
 * ids, the report type, the reported feed's avatar and title, the offered reasons, the chosen
 * reason's id and name, and a URL string.
 */
package com.syvero.content.business.report;

import java.util.List;

/**
 * What the report list screen holds: who reports whom, the kind of report, the reasons offered and the one chosen.
 */
public class ReportListBean implements java.io.Serializable {

    private String URL;
    private String myFeedId;
    private String reportFeedId;
    private String type;
    private String reportFeedAvatar;
    private String reportFeedTitle;
    /**
     * The offered reasons as TNPReportReason objects, which are Serializable; the list is kept by
     * reference, and its own class must be Serializable too for the bean to serialize.
     */
    private List<TNPReportReason> reportData;
    /**
     * reasonId and reasonName are separate fields, not a link into reportData, so nothing here
     * keeps them in step with the list; each setter changes only its own field.
     */
    private String reasonId;
    private String reasonName;

    public String getURL() {
        return URL;
    }

    public void setURL(String URL) {
        this.URL = URL;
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

    public List<TNPReportReason> getReportData() {
        return reportData;
    }

    public void setReportData(List<TNPReportReason> reportData) {
        this.reportData = reportData;
    }

    public String getReasonId() {
        return reasonId;
    }

    public void setReasonId(String reasonId) {
        this.reasonId = reasonId;
    }

    public String getReasonName() {
        return reasonName;
    }

    public void setReasonName(String reasonName) {
        this.reasonName = reasonName;
    }
}
