/*
 * Wraps the single report type string sent when asking for reasons; it is null until setType is
 * called.
 */
package com.syvero.content.business.report;

/**
 * Asks for the report reasons of a kind of report.
 */
public class TNPReportReasonsInputForm implements java.io.Serializable {

    private String type;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
