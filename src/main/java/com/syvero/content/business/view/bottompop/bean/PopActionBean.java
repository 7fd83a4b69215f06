/*
 * A JumpActionBean that also carries the text shown for its line in the bottom pop-up.
 */
package com.syvero.content.business.view.bottompop.bean;

import com.syvero.content.business.bean.JumpActionBean;

/**
 * One line of the bottom pop-up: its text, and the action (tag and object) handed back when it is
 * chosen.
 */
public class PopActionBean extends JumpActionBean {

    /**
     * The label shown for the line; the inherited action is what is handed back when the line is
     * chosen.
     */
    private String itemText;

    public String getItemText() {
        return itemText;
    }

    public void setItemText(String itemText) {
        this.itemText = itemText;
    }
}
