/*
 * Serializable holder for two bean lists, one named original and one named deleted, with plain
 * getters and setters; both stay null until set. Its constant shares a name with the one in
 * PicBrowserConfig but holds a different string.
 */
package com.syvero.content.business.view.picbrowser;

import java.io.Serializable;
import java.util.List;

public class PicBrowserResult implements Serializable {
    public static final String PIC_BROWSER_CONFIG = "picBrowserResult";
    private List<IPicBrowserBean> originList;
    private List<IPicBrowserBean> deletedList;

    public List<IPicBrowserBean> getOriginList() {
        return originList;
    }

    public void setOriginList(List<IPicBrowserBean> originList) {
        this.originList = originList;
    }

    public List<IPicBrowserBean> getDeletedList() {
        return deletedList;
    }

    public void setDeletedList(List<IPicBrowserBean> deletedList) {
        this.deletedList = deletedList;
    }
}
