/*
 * A mutable set of bar settings with chainable setters, read through its getters by NavigationBar
 * on each showBar. Most strings are theme resource names that are passed to ThemeConfigUtil only
 * at draw time; a null or empty name makes the bar use its default. Nothing is checked when a
 * value is set. The bar keeps this instance after init, so a setter called later takes effect on
 * the next showBar or refresh.
 */
package com.syvero.toon.view.navigationBar;

import android.view.View;

/**
 * 导航条builder
 */
public class NavigationBuilder {
    /**
     * 导航条样式
     */
    private int type;

    /**
     * 标题
     */
    private String title;

    /**
     * 是否是省略号, 默认不省略
     */
    private int titleEs = 0;

    /**
     * 返回键标题
     */
    private String back;

    /**
     * 右键标题
     */
    private String right;

    /**
     * 存储id
     */
    private String rightResName;

    /**
     * 存储颜色
     */
    private String rightResColorName;

    /**
     * 左右存储id
     */
    private String leftOfRightResName;

    /**
     * 左右存储id 颜色
     */
    private String leftOfRightColorResName;

    /**
     * 字体颜色名字
     */
    private String rightTextColorResName;
    /**
     * 字体颜色名字
     */
    private String titleColorResName;
    /**
     * 字体颜色名字
     */
    private String backColorResName;

    /**
     * 左右右键标题
     */
    private String leftOfRight;

    /**
     * 存储id
     */
    private String backResName;

    /**
     * Both default to true, so the right-hand parts are shown unless turned off.
     */
    private boolean isRightShow = true;
    private boolean isLeftToRightShow = true;

    /**
     * 监听
     */
    private INavigationBarListener mNavigationBarListener;

    /**
     * Read only by the CUSTOM_LEFT_RIGHT layout, and added to the bar only on its first draw.
     */
    private View customLeft;
    private View customRight;

    /**
     * 设置导航条样式
     *
     * @param type
     * @return
     */
    public NavigationBuilder setType(int type) {
        // The value is not checked. If it is never set it stays 0, which is
        // NavigationBar.ONLY_BACK, and values outside 0 to 6 draw nothing.
        this.type = type;
        return this;
    }

    /**
     * 设置导航条标题
     *
     * @param title
     * @return
     */
    public NavigationBuilder setTitle(String title) {
        // A null or empty title leaves the title view unchanged when the bar is redrawn.
        this.title = title;
        return this;
    }

    /**
     * 字体颜色名字
     */
    public NavigationBuilder setTitleColorResName(String titleColorResName) {
        this.titleColorResName = titleColorResName;
        return this;
    }

    /**
     * 标题是否省略
     */
    public NavigationBuilder setTitleEs(int titleEs) {
        // Takes one of the NavigationBar ELLIPSIZE_ codes; 0 means the truncation mode is left as
        // it is.
        this.titleEs = titleEs;
        return this;
    }

    /**
     * 设置返回键标题
     *
     * @param back
     * @return
     */
    public NavigationBuilder setBack(String back) {
        // Read only by the text-style back button (T_BACK_TITLE_LEFT_RIGHT).
        this.back = back;
        return this;
    }

    public NavigationBuilder setBackResName(String backResName) {
        // On the icon back button this replaces the default icon; on the text back button it
        // becomes the background.
        this.backResName = backResName;
        return this;
    }

    public NavigationBuilder setBackColorResName(String backColorResName) {
        // Colors only the text-style back button.
        this.backColorResName = backColorResName;
        return this;
    }

    /**
     * 设置右键标题
     *
     * @param right
     * @return
     */
    public NavigationBuilder setRight(String right) {
        // The right part is styled and made tappable only when this text or rightResName is
        // non-empty.
        this.right = right;
        return this;
    }

    public NavigationBuilder setRightResName(String rightResName) {
        this.rightResName = rightResName;
        return this;
    }


    /**
     * Tint for the right icon, not for its text.
     */
    public NavigationBuilder setRightResColorName(String rightResColorName) {
        this.rightResColorName = rightResColorName;
        return this;
    }


    /**
     * 设置字体颜色名字
     */
    public NavigationBuilder setRightColorResName(String rightColorResId) {
        // Writes the same field as setRightTextColorResName, so whichever of the two is called
        // last wins.
        this.rightTextColorResName = rightColorResId;
        return this;
    }

    /**
     * 设置右键左边标题
     *
     * @param leftOfRight
     * @return
     */
    public NavigationBuilder setLeftOfRight(String leftOfRight) {
        // Text of the part left of the right button; with an empty value no text or text color is
        // set.
        this.leftOfRight = leftOfRight;
        return this;
    }

    public NavigationBuilder setRightTextColorResName(String rightTextColorResName) {
        this.rightTextColorResName = rightTextColorResName;
        return this;
    }

    /**
     * 设置右键左边图片
     *
     * @param leftOfRightResName
     * @return
     */
    public NavigationBuilder setLeftOfRightResName(String leftOfRightResName) {
        this.leftOfRightResName = leftOfRightResName;
        return this;
    }

    /**
     * 设置右键左边图片 颜色
     *
     * @param leftOfRightColorResName
     * @return
     */
    public NavigationBuilder setLeftOfRightColorResName(String leftOfRightColorResName) {
        // Used both as the text color and as the icon tint of the left-of-right part.
        this.leftOfRightColorResName = leftOfRightColorResName;
        return this;
    }

    /**
     * 右边是否显示
     *
     * @param rightShow
     * @return
     */
    public NavigationBuilder setRightShow(boolean rightShow) {
        // false hides the right part, or the custom right view in CUSTOM_LEFT_RIGHT.
        isRightShow = rightShow;
        return this;
    }

    /**
     * Affects only layouts that have a left-of-right view.
     */
    public NavigationBuilder setLeftToRightShow(boolean leftToRightShow) {
        isLeftToRightShow = leftToRightShow;
        return this;
    }

    public NavigationBuilder setCustomLeft(View customLeft) {
        this.customLeft = customLeft;
        return this;
    }

    public NavigationBuilder setCustomRight(View customRight) {
        this.customRight = customRight;
        return this;
    }

    /**
     * 设置监听
     *
     * @param navigationBarListener
     * @return
     */
    public NavigationBuilder setNavigationBarListener(INavigationBarListener navigationBarListener) {
        // The bar adopts this only if it has not already stored a listener.
        this.mNavigationBarListener = navigationBarListener;
        return this;
    }

    /**
     * Read on every showBar, but after the first draw a changed type keeps the layout that is
     * already attached.
     */
    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public int getTitleEs() {
        return titleEs;
    }

    public String getBack() {
        return back;
    }

    public String getRight() {
        return right;
    }

    public String getLeftOfRight() {
        return leftOfRight;
    }

    public INavigationBarListener getNavigationBarListener() {
        return mNavigationBarListener;
    }

    public String getBackResName() {
        return backResName;
    }

    public String getRightResName() {
        return rightResName;
    }

    public String getRightResColorName() {
        return rightResColorName;
    }

    public String getRightTextColorResName() {
        return rightTextColorResName;
    }

    public String getTitleColorResName() {
        return titleColorResName;
    }

    public String getBackColorResName() {
        return backColorResName;
    }

    public String getLeftOfRightResName() {
        return leftOfRightResName;
    }

    public String getLeftOfRightColorResName() {
        return leftOfRightColorResName;
    }

    public boolean isRightShow() {
        return isRightShow;
    }

    public boolean isLeftToRightShow() {
        return isLeftToRightShow;
    }

    public View getCustomLeft() {
        return customLeft;
    }

    public View getCustomRight() {
        return customRight;
    }
}
