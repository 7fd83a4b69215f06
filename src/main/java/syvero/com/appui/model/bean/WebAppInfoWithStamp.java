/*
 * Pairs a list of web app entries with a numeric timestamp that callers compare to pick the newer
 * copy; it starts as zero and an empty list.
 */
package syvero.com.appui.model.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 带时间错的list
 */

public class WebAppInfoWithStamp implements Serializable {

    private long timestamp =0;
    private List<WebAppInfo> data = new ArrayList<>();

    public void setStamp(long stamp) {
        this.timestamp = stamp;
    }

    public long getStamp() {
        return timestamp;
    }

    public void setWebAppInfo(List<WebAppInfo> webAppInfo) {
        this.data = webAppInfo;
    }

    public List<WebAppInfo> getWebAppInfo() {
        return data;
    }
}
