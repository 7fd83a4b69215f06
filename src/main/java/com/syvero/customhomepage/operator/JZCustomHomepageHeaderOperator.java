/*
 * Reuses the parent header setup, except that its banner gets no tap listener afterwards.
 */
package com.syvero.customhomepage.operator;

import android.view.View;

public class JZCustomHomepageHeaderOperator extends CustomHomepageHeaderOperator{

    @Override
    protected void initView(View view) {
        super.initView(view);
        //取消轮播图默认点击事件
        banner.setOnBannerListener(null);
    }
}
