package com.syvero.taccount.interfaces;

import android.view.View;

/**
 * 图片加载器
 */

public interface ImageLoader {

    /**
     * 加载图片
     *
     * @param imageView ImageView控件
     * @param imageUrl  图片地址
     */
    void load(View imageView, String imageUrl);
}
