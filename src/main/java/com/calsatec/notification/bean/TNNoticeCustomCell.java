/*
 * CTNSession subclass that also implements IRouter and adds a custom view name, a content string
 * and a cell height, all plain fields that read null or 0 until set.
 */
package com.calsatec.notification.bean;

import com.solbeto.router.interfaces.IRouter;
import com.calsatec.sdk.message.CTNSession;

/**
 * 消息中气泡不支持的类型采用自定义视图显示
 */
public class TNNoticeCustomCell extends CTNSession implements IRouter {

    // 自定义视图名称，对应到view类名
    private String customViewName;
    private String content;
    // 自定义消息显示的高度
    private int cellHeight;

    /**
     * Defaults to 0 until set; no minimum height is enforced.
     */
    public int getCellHeight() {
        return cellHeight;
    }

    public void setCellHeight(int cellHeight) {
        this.cellHeight = cellHeight;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCustomViewName() {
        return customViewName;
    }

    public void setCustomViewName(String customViewName) {
        this.customViewName = customViewName;
    }
}
