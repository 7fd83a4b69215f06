/*
 * A bean for one panel row: title, id, avatar, unread count, an optional custom view, and a string
 * map of extra values. The map's accessors ignore empty keys and treat an empty value as removal.
 */
package com.calsatec.common.view.panel;

import android.text.TextUtils;
import android.view.View;

import com.calsatec.common.base.bean.BaseBean;

import java.util.HashMap;
import java.util.Map;

public class PanelItem extends BaseBean {

    private String title;// 标题
    private String argId;
    private String avatar;//用户头像
    private long unread;//未读数
    private View customView;//自定义View
    /**
     * Never holds an empty key or an empty value, because putParamValue rejects the first and
     * removes on the second.
     */
    private Map<String, String> param = new HashMap<String, String>();

    public PanelItem() {
    }

    public String getParamValue(String key) {
        // Returns null for an empty or absent key.
        if (TextUtils.isEmpty(key) || !param.containsKey(key)) {
            return null;
        }

        return param.get(key);
    }

    public void putParamValue(String key, String value) {
        if (TextUtils.isEmpty(key)) {
            return;
        }

        // Putting null or "" deletes the entry, so a later getParamValue returns null rather than
        // "".
        if (TextUtils.isEmpty(value)) {
            param.remove(key);
        } else {
            param.put(key, value);
        }
    }
    public String getArgId() {
        return argId;
    }

    public void setArgId(String argId) {
        this.argId = argId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public long getUnread() {
        return unread;
    }

    public void setUnread(long unread) {
        this.unread = unread;
    }

    public View getCustomView() {
        return customView;
    }

    public void setCustomView(View customView) {
        this.customView = customView;
    }
}
