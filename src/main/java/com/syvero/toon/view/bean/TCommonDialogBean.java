/*
 * Plain holder of texts, colours and two flags for a common dialog, with one getter and setter per
 * field and no logic. The colour ints default to 0 and the booleans to false until set.
 */
package com.syvero.toon.view.bean;

/**
 * Options for the common dialog: title, content and the two buttons, each with its colour (0 keeps
 * the layout's colour).
 */
public class TCommonDialogBean {

    /**
     * 标题
     */
    private String title;
    /**
     * 内容
     */
    private String content;
    /**
     * 左按钮文字
     */
    private String leftButText;
    /**
     * 右按钮文字
     */
    private String rightButText;
    /**
     * The four colour ints are stored as given; nothing here checks them or converts them from
     * resource ids.
     */
    private int titleColor;
    private int contentColor;
    private int leftButColor;
    private int rightButColor;
    /**
     * 内容较多时，使用更宽的可滚动内容区
     */
    private boolean isShowMoreContent;
    /**
     * 是否弹框后不能够拿消失
     */
    private boolean isNotCancel;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getLeftButText() {
        return leftButText;
    }

    public void setLeftButText(String leftButText) {
        this.leftButText = leftButText;
    }

    public String getRightButText() {
        return rightButText;
    }

    public void setRightButText(String rightButText) {
        this.rightButText = rightButText;
    }

    public int getTitleColor() {
        return titleColor;
    }

    public void setTitleColor(int titleColor) {
        this.titleColor = titleColor;
    }

    public int getContentColor() {
        return contentColor;
    }

    public void setContentColor(int contentColor) {
        this.contentColor = contentColor;
    }

    public int getLeftButColor() {
        return leftButColor;
    }

    public void setLeftButColor(int leftButColor) {
        this.leftButColor = leftButColor;
    }

    public int getRightButColor() {
        return rightButColor;
    }

    public void setRightButColor(int rightButColor) {
        this.rightButColor = rightButColor;
    }

    /**
     * Under JavaBeans naming, getIsShowMoreContent and setIsShowMoreContent form a property named
     * isShowMoreContent, unlike isNotCancel and setNotCancel below, which form notCancel.
     */
    public boolean getIsShowMoreContent() {
        return isShowMoreContent;
    }

    public void setIsShowMoreContent(boolean isShowMoreContent) {
        this.isShowMoreContent = isShowMoreContent;
    }

    public boolean isNotCancel() {
        return isNotCancel;
    }

    public void setNotCancel(boolean notCancel) {
        isNotCancel = notCancel;
    }
}
