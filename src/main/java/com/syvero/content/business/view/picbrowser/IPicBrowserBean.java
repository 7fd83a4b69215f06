/*
 * Describes one picture to browse: thumbnail and full image URLs, id and size, Serializable for
 * Intent extras.
 */
package com.syvero.content.business.view.picbrowser;

import java.io.Serializable;

public interface IPicBrowserBean extends Serializable {

    /**
     * 缩略图
     */
    String getThumbnailUrl();
    /**
     * 实际图片
     */
    String getImgUrl();

    /**
     * id
     */
    String getId();

    int getWidth();

    int getHeight();
}
