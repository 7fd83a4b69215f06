/*
 * Callback that the picture views use to report a tap or long press on an image, passing its
 * index, its item and the caller's serializable payload.
 */
package com.syvero.forum.widget.picture;

import com.syvero.forum.content.lib.content.bean.TrendsThumbnailBeanItem;

import java.io.Serializable;

public interface IPictureClickBack {
    void click(int position, TrendsThumbnailBeanItem url, Serializable serializable);
    void longClick(int position, TrendsThumbnailBeanItem url, Serializable serializable);
    void clickPictureNum(int position, TrendsThumbnailBeanItem url, Serializable serializable);

}
