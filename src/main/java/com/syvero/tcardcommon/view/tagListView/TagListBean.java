/*
 * Data of one tag: an optional id, its title, whether it is checked, and any extra object.
 * TagListView shows the title and draws checked tags as selected. Being Serializable, a tag list
 * can go in a Bundle or Intent, as long as obj is Serializable too.
 */
package com.syvero.tcardcommon.view.tagListView;

import java.io.Serializable;

public class TagListBean implements Serializable {

    private Integer id;
    private String title;
    private boolean checked;
    private Object obj;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public Object getObj() {
        return obj;
    }

    public void setObj(Object obj) {
        this.obj = obj;
    }
}
