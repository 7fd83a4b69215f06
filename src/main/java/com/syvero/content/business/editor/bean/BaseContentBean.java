/*
 * Base of an editor item: a Serializable and Cloneable bean whose type each subclass sets by
 * calling initType in its constructor.
 */
package com.syvero.content.business.editor.bean;

import java.io.Serializable;

/**
 * 编辑器中一项内容（文字、图片、地图、视频、语音、标题）；type 为 EdtTypeConfig 的类型，由子类的 initType 设定
 */
public abstract class BaseContentBean implements Serializable, Cloneable {

    protected int type;

    /**
     * Package-private, so only subclasses in this package can implement it.
     */
    abstract void initType();

    public int getType() {
        return type;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Object.clone makes a shallow copy, so the copy shares any object fields with the
        // original.
        return super.clone();
    }
}
