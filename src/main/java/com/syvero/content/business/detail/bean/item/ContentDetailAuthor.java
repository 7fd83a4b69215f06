/*
 * Author header item with the fixed type code 1. It carries an author and a creation time, and
 * formats that time for display.
 */
package com.syvero.content.business.detail.bean.item;

import com.syvero.content.business.bean.AuthorBean;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ContentDetailAuthor extends AContentDetailItem {

    /**
     * Epoch milliseconds, passed to java.util.Date; 0 means unset.
     */
    private long createTime;

    public ContentDetailAuthor() {
        super(1);
    }

    public ContentDetailAuthor(AuthorBean authorBean) {
        this();
        setAuthor(authorBean);
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getCreateTimeString(){
        String time;
        // A zero time gives an empty string rather than the formatted epoch date.
        if(createTime == 0){
            time = "";
        }else {
            String format = "yyyy-MM-dd HH:mm:ss";
            // A new formatter is built on every call and uses the default locale and time zone.
            SimpleDateFormat formatter = new SimpleDateFormat(format);
            time = formatter.format(new Date(createTime));
        }
        return time;
    }
}
