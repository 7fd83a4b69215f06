/*
 * Plain mutable holder for an options dialog's settings: the option texts, a bottom text, a map of
 * option colors keyed by Integer, the bottom text color and the isNotCancel flag. It has no logic;
 * each getter returns the stored reference or value, and object fields never set stay null.
 */
package com.syvero.toon.view.bean;

import java.util.List;
import java.util.Map;

public class TOperateDialogBean {

    /**
     * 选项
     * */
    private List<String> listStr;
    /**
     * 底部文字
     * */
    private String bottomStr;
    /**
     * 选项颜色
     * */
    private Map<Integer, Integer> listColor;
    /**
     * 底部字颜色
     * */
    private int bottomStrColor;
    /**
     * 是否弹框后不能够拿消失
     * */
    private boolean isNotCancel;

    public List<String> getListStr() {
        return listStr;
    }

    public void setListStr(List<String> listStr) {
        this.listStr = listStr;
    }

    public String getBottomStr() {
        return bottomStr;
    }

    public void setBottomStr(String bottomStr) {
        this.bottomStr = bottomStr;
    }

    public Map<Integer, Integer> getListColor() {
        return listColor;
    }

    public void setListColor(Map<Integer, Integer> listColor) {
        this.listColor = listColor;
    }

    public int getBottomStrColor() {
        return bottomStrColor;
    }

    public void setBottomStrColor(int bottomStrColor) {
        this.bottomStrColor = bottomStrColor;
    }

    public boolean isNotCancel() {
        return isNotCancel;
    }

    public void setNotCancel(boolean notCancel) {
        isNotCancel = notCancel;
    }
}
