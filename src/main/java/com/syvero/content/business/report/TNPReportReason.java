/*
 * Pairs a reason id with its display name as two Serializable strings; ReportListBean keeps a list
 * of these beside its own fields for the chosen reason.
 */
package com.syvero.content.business.report;

/**
 * A reason one can report a content for.
 */
public class TNPReportReason implements java.io.Serializable {

    private String reasonId;
    private String reasonName;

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
