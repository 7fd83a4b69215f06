/*
 * Carries one full-text contact search hit as a mutable, serializable bean. argId, tmail, type and
 * body1 to body3 line up with columns of the tmail_info FTS table built in FTSDBMigrationHelper,
 * which also has a BODY4 column this bean does not hold. rowId and matchType have no column there,
 * and every field is reached through a plain getter and setter.
 */
package com.syvero.db.bean;

import com.solbeto.router.interfaces.IRouter;

import java.io.Serializable;

public class FullTextSearchTmailInfoBean implements Serializable, IRouter {

    private long rowId;
    private String argId;
    private String tmail;
    private int type;
    private int matchType;
    private String body1;
    private String body2;
    private String body3;

    public long getRowId() {
        return rowId;
    }

    public void setRowId(long rowId) {
        this.rowId = rowId;
    }

    public String getArgId() {
        return argId;
    }

    public void setArgId(String argId) {
        this.argId = argId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getMatchType() {
        return matchType;
    }

    public void setMatchType(int matchType) {
        this.matchType = matchType;
    }

    public String getTmail() {
        return tmail;
    }

    public void setTmail(String tmail) {
        this.tmail = tmail;
    }

    public String getBody1() {
        return body1;
    }

    public void setBody1(String body1) {
        this.body1 = body1;
    }

    public String getBody2() {
        return body2;
    }

    public void setBody2(String body2) {
        this.body2 = body2;
    }

    public String getBody3() {
        return body3;
    }

    public void setBody3(String body3) {
        this.body3 = body3;
    }

    @Override
    public String toString() {
        // Prints one name=value pair per line and leaves out both rowId and matchType, so two
        // beans that differ only in those print the same.
        return "argId=" + argId + "\n" +
                "tmail=" + tmail + "\n" +
                "type=" + type + "\n" +
                "body1=" + body1 + "\n" +
                "body2=" + body2 + "\n" +
                "body3=" + body3;
    }
}
