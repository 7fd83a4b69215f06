package com.syvero.content.business.editor.interfaces.view;

/**
 * 普通发布功能View层 公共管理
 */
public interface PublishDefaultVInterface {
    //发布按钮可点击设置
    public void setPublishEnable(boolean isActive);
}
