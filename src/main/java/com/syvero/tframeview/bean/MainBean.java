/*
 * A mutable holder with no logic: whatever builds a page sets its fields, and the main screen
 * reads them back. Every field is null (type is 0) until set, so each Method and each view must be
 * checked before use.
 */
package com.syvero.tframeview.bean;

import android.support.v4.app.Fragment;
import android.view.View;

import java.lang.reflect.Method;

/**
 * One built page of the main screen: the manager instance, its page and tab views and the
 * methods looked up on it.
 */
public class MainBean {

    private int type;
    /**
     * The raw Class of the page's manager, next to mainViewOne, the instance.
     */
    private Class clazz;
    private Object mainViewOne;
    private View view;
    /**
     * Either view or fragment carries the page, depending on the page type; the other one stays
     * null.
     */
    private Fragment fragment;
    /**
     * The tab bar's view for this page, kept apart from the page itself.
     */
    private View viewTab;
    /**
     * These reflected methods are invoked with mainViewOne as the target, because Method.invoke
     * needs an instance of the declaring class for instance methods.
     */
    private Method getMainView;
    private Method onShow;
    private Method onHide;
    private Method onTabClick;
    private Method onTabDoubleClick;
    private Method onKeyDown;
    private Method onActivityResult;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Class getClazz() {
        return clazz;
    }

    public void setClazz(Class clazz) {
        this.clazz = clazz;
    }

    public Object getMainViewOne() {
        return mainViewOne;
    }

    public void setMainViewOne(Object mainViewOne) {
        this.mainViewOne = mainViewOne;
    }

    public View getView() {
        return view;
    }

    public void setView(View view) {
        this.view = view;
    }

    public Fragment getFragment() {
        return fragment;
    }

    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    public View getViewTab() {
        return viewTab;
    }

    public void setViewTab(View viewTab) {
        this.viewTab = viewTab;
    }

    public Method getGetMainView() {
        return getMainView;
    }

    public void setGetMainView(Method getMainView) {
        this.getMainView = getMainView;
    }

    public Method getOnShow() {
        return onShow;
    }

    public void setOnShow(Method onShow) {
        this.onShow = onShow;
    }

    public Method getOnHide() {
        return onHide;
    }

    public void setOnHide(Method onHide) {
        this.onHide = onHide;
    }

    public Method getOnTabClick() {
        return onTabClick;
    }

    public void setOnTabClick(Method onTabClick) {
        this.onTabClick = onTabClick;
    }

    public Method getOnTabDoubleClick() {
        return onTabDoubleClick;
    }

    public void setOnTabDoubleClick(Method onTabDoubleClick) {
        this.onTabDoubleClick = onTabDoubleClick;
    }

    public Method getOnKeyDown() {
        return onKeyDown;
    }

    public void setOnKeyDown(Method onKeyDown) {
        this.onKeyDown = onKeyDown;
    }

    public Method getOnActivityResult() {
        return onActivityResult;
    }

    public void setOnActivityResult(Method onActivityResult) {
        this.onActivityResult = onActivityResult;
    }
}
