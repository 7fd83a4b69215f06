/*
 * Carries one requested thumbnail size as an int width and height, both 0 until their setters run;
 * being Serializable, it can be written out with Java serialization.
 */
package com.syvero.content.business.oldeditor.upload.sycloud.bean;

/**
 * A thumbnail size the cloud store is asked to make.
 */
public class Thumbnail implements java.io.Serializable {

    private int width;
    private int height;

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
