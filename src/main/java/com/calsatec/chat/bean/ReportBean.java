/*
 * Groups a list of ChatReportWord entries with a tmail and a groupTmail. The list is kept exactly
 * as given, so null or empty passes through unchanged.
 */
package com.calsatec.chat.bean;

import java.util.List;

public class ReportBean {
    private List<ChatReportWord> words;
    private String tmail;
    private String groupTmail;

    public List<ChatReportWord> getWords() {
        return words;
    }

    public void setWords(List<ChatReportWord> words) {
        this.words = words;
    }

    public String getTmail() {
        return tmail;
    }

    public void setTmail(String tmail) {
        this.tmail = tmail;
    }

    public String getGroupTmail() {
        return groupTmail;
    }

    public void setGroupTmail(String groupTmail) {
        this.groupTmail = groupTmail;
    }
}
