package com.calsatec.notification.view;

import android.content.Context;
import android.widget.LinearLayout;

/***
 * 消息中心的自定义view
 */
public abstract  class TNNoticeCustomView extends LinearLayout {

    /**
     * A subclass must supply a context. The height argument is not passed on to the layout here.
     */
    public TNNoticeCustomView(Context context, int customViewHeight) {
        super(context);
    }

    /**
     * 设置自定义输入
     *
     * @param content 内容
     */
    public abstract void setCustomContent(String content);

    /**
     * 本item被点击
     *
     * @param content 内容
     */
    public abstract void didSelectCustomClick(String content);

    /**
     * 本item被删除
     *
     * @param content 内容
     */
    public abstract void deleteCustomClick(String content);

}
