/*
 * Carries the rows of the operate dialog. CommonDialogView adds one clickable row per list entry
 * in order, and a click on row i reports the string "i". It applies colors by index, skipping
 * entries that are missing, null or 0.
 */
package com.syvero.toon.view.bean;

import java.util.List;

/**
 * Options for the operate dialog: the rows, their colours (by row, optional), where it shows
 * (1 = full-width sheet at the bottom) and whether it can only be closed by its rows.
 */
public class DialogOperateBean {

    /**
     * CommonDialogView reads its size directly, so it must be set before the dialog is built.
     */
    private List<String> list;
    /**
     * May be shorter than list; rows past its end keep the layout's colour.
     */
    private List<Integer> colors;
    private int position;
    private boolean isNotCancel;

    public List<String> getList() {
        return list;
    }

    public void setList(List<String> list) {
        this.list = list;
    }

    public List<Integer> getColors() {
        return colors;
    }

    public void setColors(List<Integer> colors) {
        this.colors = colors;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public boolean isNotCancel() {
        return isNotCancel;
    }

    public void setNotCancel(boolean notCancel) {
        isNotCancel = notCancel;
    }
}
