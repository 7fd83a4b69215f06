/*
 * Read-only description of a topic's thumbnails: an image count, the thumbnail items, a total, a
 * root string and a direction code. With no setters or constructor, each field keeps its default,
 * 0 or null, unless filled by field-level parsing, so callers should expect a null list.
 */
package com.syvero.forum.content.lib.content.bean;

import java.io.Serializable;
import java.util.List;

public class TrendsThumbnailBean implements Serializable {
    private int imgCount;
    private List<TrendsThumbnailBeanItem> list;
    private int total;
    private String root;
    private int direction;

    public int getImgCount() {
        return imgCount;
    }

    public List<TrendsThumbnailBeanItem> getList() {
        return list;
    }

    public int getTotal() {
        return total;
    }

    public String getRoot() {
        return root;
    }

    public int getDirection() {
        return direction;
    }
}
