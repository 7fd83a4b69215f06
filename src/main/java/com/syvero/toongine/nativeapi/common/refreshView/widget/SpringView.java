/*
 * A FrameLayout that wraps a page for pull-to-refresh and load-more. It stores header and footer
 * enable flags set from outside. When refreshing or loading ends, onFinishFreshAndLoad scrolls the
 * content back to its origin.
 */
package com.syvero.toongine.nativeapi.common.refreshView.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 包住页面的下拉刷新、上拉加载容器；页面经 page 模块开关头部、尾部并结束刷新
 */
public class SpringView extends FrameLayout {

    private boolean enableHeader;
    private boolean enableFooter;

    public SpringView(Context context) {
        super(context);
    }

    public SpringView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setEnableHeader(boolean enableHeader) {
        this.enableHeader = enableHeader;
    }

    public void setEnableFooter(boolean enableFooter) {
        this.enableFooter = enableFooter;
    }

    /** 结束刷新与加载：容器回到原位 */
    public void onFinishFreshAndLoad() {
        // Resetting the scroll offset to (0, 0) puts back any pull offset left from the gesture.
        scrollTo(0, 0);
    }
}
