/*
 * One text item of a topic's detail, whose getType answers the fixed code 0; the text is kept
 * exactly as it is set.
 */
package com.syvero.forum.content.lib.content.detail.bean;

import com.syvero.forum.content.lib.content.detail.IContentDetailItemBean;
import java.io.Serializable;

public class ContentDetailTextBean implements Serializable, IContentDetailItemBean {
    private String text;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    @Override
    public int getType() {
        return 0;
    }
}
