/*
 * Holds the active and passive tmail of a signalling exchange, plus the active card's id, title
 * and avatar. Every field is set once by the constructor and only read afterwards through getters.
 */
package com.calsatec.sdk.message;

/**
 * 信令数据结构
 */
public class SignallingMessage {

    private String activeTmail;
    private String passiveTmail;
    private long activeCardId;
    private String activeCardTitle;
    private String activeCardAvatar;

    public String getActiveTmail() {
        return activeTmail;
    }

    public String getPassiveTmail() {
        return passiveTmail;
    }

    public long getActiveCardId() {
        return activeCardId;
    }

    public String getActiveCardTitle() {
        return activeCardTitle;
    }

    public String getActiveCardAvatar() {
        return activeCardAvatar;
    }

    /**
     * Arguments follow the field order: the two tmails first, then card id, title and avatar.
     */
    public SignallingMessage(String activeTmail, String passiveTmail, long activeCardId, String activeCardTitle, String activeCardAvatar) {
        this.activeTmail = activeTmail;
        this.passiveTmail = passiveTmail;
        this.activeCardId = activeCardId;
        this.activeCardTitle = activeCardTitle;
        this.activeCardAvatar = activeCardAvatar;
    }
}
