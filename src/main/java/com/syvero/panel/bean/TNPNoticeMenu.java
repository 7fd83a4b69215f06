/*
 * Serializable record of one menu item: its id, title, drawable names, target url with its param,
 * and a type name. The background drawable is kept alongside for use on the device. Because it is
 * transient, it comes back null after the item is serialized and must be built again.
 */
package com.syvero.panel.bean;

import android.graphics.drawable.Drawable;
import java.io.Serializable;

/**
 * An item of a function menu (the input panel's function page, a notice's right menu).
 */
public class TNPNoticeMenu implements Serializable {

    private static final long serialVersionUID = 1L;

    private String functionId;
    private String title;
    /** Name of its drawable. */
    private String icon;
    /** A protocol or page the item opens; empty for the built-in ones. */
    private String url;
    /**
     * Stored as given; nothing in this class combines it with url.
     */
    private String param;
    private String typeName;
    /** JSON {"selected","normal"}: the drawable names of its background states. */
    private String itemBg;
    /** Its background, built on the device; not stored. */
    private transient Drawable selectDrawable;

    public String getFunctionId() {
        return functionId;
    }

    public void setFunctionId(String functionId) {
        this.functionId = functionId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getParam() {
        return param;
    }

    public void setParam(String param) {
        this.param = param;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getItemBg() {
        return itemBg;
    }

    public void setItemBg(String itemBg) {
        this.itemBg = itemBg;
    }

    /**
     * Returns null until setSelectDrawable is called, including after deserialization.
     */
    public Drawable getSelectDrawable() {
        return selectDrawable;
    }

    public void setSelectDrawable(Drawable selectDrawable) {
        this.selectDrawable = selectDrawable;
    }
}
