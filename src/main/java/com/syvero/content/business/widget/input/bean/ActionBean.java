/*
 * Pairs an action string with a cursor index in a Serializable bean. The index defaults to 0, and
 * nothing checks it against any text length.
 */
package com.syvero.content.business.widget.input.bean;

import java.io.Serializable;

public class ActionBean implements Serializable {

    private String action;
    private int cursorIndex;

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public int getCursorIndex() {
        return cursorIndex;
    }

    public void setCursorIndex(int cursorIndex) {
        this.cursorIndex = cursorIndex;
    }
}
