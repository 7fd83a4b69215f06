/*
 * Picture element of a body. It shares its simple name with img.ImageBean, so imports must name
 * the right package.
 */
package com.syvero.content.business.bean.meida;

/**
 * A picture element of a content's body: its URL, thumbnail and size in pixels.
 */
public class ImageBean extends AMediaElement {

    private String url;
    private String thumb;
    /**
     * Primitive ints, so a picture whose size was never set reports 0 by 0.
     */
    private int width;
    private int height;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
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
}
