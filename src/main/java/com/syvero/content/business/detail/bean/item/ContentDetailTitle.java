/*
 * Immutable title row typed TYPE_TITLE, holding the title, its source and its creation time, which
 * it formats on request.
 */
package com.syvero.content.business.detail.bean.item;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The title row of a content's detail: its title, where it comes from and when it was made.
 */
public class ContentDetailTitle extends AContentDetailItem {

    private final String title;
    private final String source;
    /**
     * Milliseconds since the epoch, as Date(long) reads it.
     */
    private final long createTime;

    public ContentDetailTitle(String title, String source, long createTime) {
        super(TYPE_TITLE);
        this.title = title;
        this.source = source;
        this.createTime = createTime;
    }

    public String getTitle() {
        return title;
    }

    public String getSource() {
        return source;
    }

    /** The creation time in the given pattern; "" when the time is unknown (0). */
    public String getCreateTime(String pattern) {
        // A new SimpleDateFormat is built on each call, using the default locale and time zone;
        // for example, with the pattern "yyyy-MM-dd" and the time 86400000 in a UTC zone the
        // result is "1970-01-02".
        return createTime == 0 ? "" : new SimpleDateFormat(pattern).format(new Date(createTime));
    }
}
