/*
 * Serializable input holding a single chat mode string, read and written through its getter and
 * setter.
 */
package com.syvero.panel.bean;

import java.io.Serializable;

public class TNPGetInputPanelAppInput implements Serializable {
    private String chatMode;

    public String getChatMode() {
        return chatMode;
    }

    public void setChatMode(String chatMode) {
        this.chatMode = chatMode;
    }
}
