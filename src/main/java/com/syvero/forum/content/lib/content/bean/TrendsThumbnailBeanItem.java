/*
 * Serializable pair of original image path and thumbnail path plus a position; setImg normalises
 * the path before storing it.
 */
package com.syvero.forum.content.lib.content.bean;

import android.net.Uri;
import android.text.TextUtils;

import java.io.Serializable;

/**
 * 缩略图和原图路径
 */

public class TrendsThumbnailBeanItem implements Serializable {
    private String img;
    private String thumb;
    private int position;

    public String getImg() {
        return img;
    }

    // 去掉路径中的time参数和末尾多余的"?"后保存
    public void setImg(String img) {
        if (!TextUtils.isEmpty(img)) {
            Uri content = Uri.parse(img);
            String time = "time";
            if (content != null) {
                String time1 = content.getQueryParameter(time);
                if (!TextUtils.isEmpty(time1))
                    img = img.replace(time + "=" + time1, "");
            }
            img = img.endsWith("?") ? img.substring(0, img.length() - 1) : img;
            this.img = img;
        }
    }

    public String getThumb() {
        return thumb;
    }

    /**
     * Stored as given, without the normalisation setImg applies.
     */
    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
