/*
 * Holds one account entry's URL, uiic, name, icon and a source map parsed from JSON. The
 * constructor cuts the query off the URL, then updataSource parses the JSON and reads indexNaap
 * from it under either key spelling. getIndexNaap repeats that lookup lazily whenever the stored
 * value is empty. The request URL getters add their own query to the stored base, so taipUrl is
 * expected to hold no query.
 */
package com.syvero.taccount.entitys;

import android.text.TextUtils;

import com.syvero.taccount.utils.ALog;
import com.syvero.taccount.utils.AndroidUtils;
import com.syvero.taccount.utils.Condition;

import java.util.HashMap;
import java.util.Map;

/**
 * 增量数据
 */

public class NewAccount {
    private final static String TAG = "NewAccount";
    private String taipUrl;
    private String uiic;
    private String name;
    private String icon;
    private String indexNaap;

    /**
     * Stays null with the no-argument constructor, so getIndexNaap has to handle a null map.
     */
    private Map<String, Object> source;

    public NewAccount(String taipUrl, String uiic, String name, String icon, String source) {
        // redirect url param 只匹配到第一个问号，之后是自定义参数
        if (taipUrl != null) {
            // Only the first "?" counts, so "a/b?x=1?y=2" becomes "a/b".
            int ind = taipUrl.indexOf("?");
            if (ind != -1) {
                taipUrl = taipUrl.substring(0, ind);
            }
        }
        this.taipUrl = taipUrl;
        this.uiic = uiic;
        this.name = name;
        this.icon = icon;
        // Created before updataSource so that an empty json leaves an empty map rather than null.
        this.source = new HashMap<>();
        updataSource(source);
    }

    public NewAccount() {
    }

    /**
     * 解析 source json，并从中读取 indexNaap
     *
     * @param json source json
     */
    public void updataSource(String json) {
        try {
            if (Condition.isEmpty(json)) {
                // Clears the map but keeps any indexNaap already read.
                if (source != null) source.clear();
                return;
            }

            // If parsing throws, the assignment never happens and the previous map is kept.
            this.source = AndroidUtils.GSON_MAP_OBJ.fromJson(json, Map.class);
            if (source != null) {
                indexNaap = (String) source.get("indexNaap");
                if (TextUtils.isEmpty(indexNaap)) {
                    indexNaap = (String) source.get("IndexNaap");
                }
            }

        } catch (Exception e) {
            ALog.w(TAG, "updataSource fail.", e);
        }
    }

    public String getTaipUrl() {
        return taipUrl;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public String getUiic() {
        return uiic;
    }

    public String getRequestTaipUrl() {
        // With taipUrl "a/b" and uiic "u1" this gives "a/b?naap=u1".
        return taipUrl + "?naap=" + uiic;
    }

    public String getRequestTaipUrlWithNaap(String naap) {
        return taipUrl + "?naap=" + naap;
    }

    public Map<String, Object> getSource() {
        return source;
    }

    public void setTaipUrl(String taipUrl) {
        this.taipUrl = taipUrl;
    }

    public void setUiic(String uiic) {
        this.uiic = uiic;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    /**
     * Does not refresh indexNaap, which getIndexNaap re-reads only while it is empty.
     */
    public void setSource(Map<String, Object> source) {
        this.source = source;
    }

    public void setIndexNaap(String indexNaap) {
        this.indexNaap = indexNaap;
    }

    public String getIndexNaap() {

        if (!TextUtils.isEmpty(indexNaap)) {
            return indexNaap;
        } else {
            if (source == null) {
                return "";
            } else {
                // The lookup result is cached in the field. It is null when neither key exists, so
                // this branch can return null, while a missing map returns "".
                indexNaap = (String) source.get("indexNaap");
                if (TextUtils.isEmpty(indexNaap)) {
                    indexNaap = (String) source.get("IndexNaap");
                }
                return indexNaap;
            }
        }
    }
}
