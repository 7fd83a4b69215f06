/*
 * Holds the texts that CommonDialogView's common dialog is built from. It reads them once in its
 * constructor, so later changes do not reach a dialog already built. The constructor hides title,
 * message or a button whose text is empty. A non-null hintContent is what adds the input field and
 * makes OK pass its text.
 */
package com.syvero.toon.view.bean;

/**
 * Options for the viewProvider dialog: title, message, the two buttons and, for an input dialog,
 * the input's hint.
 */
public class DialogBean {

    private String title;
    private String message;
    /**
     * 左按钮文字，为空时不显示
     */
    private String btnLeftContent;
    /**
     * 右按钮文字，为空时不显示
     */
    private String btnRightContent;
    /**
     * 输入框的提示文字；不为null时弹出带输入框的对话框
     */
    private String hintContent;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getBtnLeftContent() {
        return btnLeftContent;
    }

    public void setBtnLeftContent(String btnLeftContent) {
        this.btnLeftContent = btnLeftContent;
    }

    public String getBtnRightContent() {
        return btnRightContent;
    }

    public void setBtnRightContent(String btnRightContent) {
        this.btnRightContent = btnRightContent;
    }

    public String getHintContent() {
        return hintContent;
    }

    public void setHintContent(String hintContent) {
        this.hintContent = hintContent;
    }
}
