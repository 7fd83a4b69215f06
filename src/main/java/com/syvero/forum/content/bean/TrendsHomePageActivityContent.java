/*
 * Serializable activity card content with getters only. Source, image, title, time and price are
 * each an ActivityItem wrapping one string, while the location is a TrendsLocationItem. Reading a
 * text takes two steps, such as getTitle().getValue(), and either step may yield null.
 */
package com.syvero.forum.content.bean;

import com.syvero.forum.content.bean.TrendsHomePageActivityContent.ActivityItem;
import java.io.Serializable;

public class TrendsHomePageActivityContent implements Serializable {
    private TrendsHomePageActivityContent.ActivityItem from;
    private TrendsHomePageActivityContent.ActivityItem image;
    private TrendsHomePageActivityContent.ActivityItem title;
    private TrendsHomePageActivityContent.ActivityItem time;
    private TrendsLocationItem location;
    private TrendsHomePageActivityContent.ActivityItem price;

    public TrendsHomePageActivityContent.ActivityItem getFrom() {
        return from;
    }

    public TrendsHomePageActivityContent.ActivityItem getImage() {
        return image;
    }

    public TrendsHomePageActivityContent.ActivityItem getTitle() {
        return title;
    }

    public TrendsHomePageActivityContent.ActivityItem getTime() {
        return time;
    }

    public TrendsLocationItem getLocation() {
        return location;
    }

    public TrendsHomePageActivityContent.ActivityItem getPrice() {
        return price;
    }

    /**
     * Wraps one string value with no setter; the outer getters return this wrapper, never the
     * string itself.
     */
    public static class ActivityItem implements Serializable {
        private String value;

        public String getValue() {
            return value;
        }
    }
}
