/*
 * Immutable picture row typed TYPE_PICTURE, holding the full picture url, its thumbnail url and
 * its size in pixels.
 */
package com.syvero.content.business.detail.bean.item;

/**
 * A picture row of a content's detail: the picture, its thumbnail and its size in pixels.
 */
public class ContentDetailImage extends AContentDetailItem {

    private final String url;
    private final String thumb;
    private final int height;
    private final int width;

    /**
     * Height comes before width; DefaultContentDetailModel passes image.getHeight() and then
     * image.getWidth(), so swapping the two arguments would swap the stored size.
     */
    public ContentDetailImage(String url, String thumb, int height, int width) {
        super(TYPE_PICTURE);
        this.url = url;
        this.thumb = thumb;
        this.height = height;
        this.width = width;
    }

    public String getUrl() {
        return url;
    }

    public String getThumb() {
        return thumb;
    }

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }
}
