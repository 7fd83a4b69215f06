/*
 * A serializable request carrying paging values, a bbs type and a version, which can only be set.
 */
package com.syvero.forum.bean;

import java.io.Serializable;

public class ClassifyOfDataRequest implements Serializable {
    /**
     * The page start and size are held as strings, not numbers, so callers must format them before
     * setting.
     */
    private String pageStart;
    private String pageSize;
    private String bbsType;
    private String version;

    public void setPageStart(String pageStart) {
        this.pageStart = pageStart;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public void setBbsType(String bbsType) {
        this.bbsType = bbsType;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
