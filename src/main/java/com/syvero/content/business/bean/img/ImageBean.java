/*
 * Serializable, cloneable holder for a comment's picture. It is a separate class from the
 * ImageBean in the meida package.
 */
package com.syvero.content.business.bean.img;

/**
 * A picture of a comment: its URL and size in pixels.
 */
public class ImageBean implements java.io.Serializable, Cloneable {

    private String url;
    private int width;
    private int height;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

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

    /**
     * A shallow copy is complete here because the fields are a String and two ints.
     */
    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
