package com.syvero.customhomepage.event;

/**
 * Sent when the home page's role refresh is to be switched off (a disabled persons' card is shown).
 */
public class RefreshDisabledEvent {

    private boolean disabled;

    public boolean isDisabled() {
        return disabled;
    }

    public void setDisabled(boolean disabled) {
        this.disabled = disabled;
    }
}
