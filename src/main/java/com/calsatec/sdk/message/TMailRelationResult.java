/*
 * Serializable holder of a tuid, a version number and a list of TmailRelation entries, with plain
 * getters and setters. The list is stored and returned by reference, not copied.
 */
package com.calsatec.sdk.message;

import java.io.Serializable;
import java.util.List;

/**
 * T-mail 关系结果返回
 *
 */

public class TMailRelationResult implements Serializable {
    private String tuid;
    private long version;
    private List<TmailRelation> list;

    public String getTuid() {
        return tuid;
    }

    public void setTuid(String tuid) {
        this.tuid = tuid;
    }

    public long getVersion() {
        return version;
    }

    public void setVersion(long version) {
        this.version = version;
    }

    public List<TmailRelation> getList() {
        return list;
    }

    public void setList(List<TmailRelation> list) {
        this.list = list;
    }
}
