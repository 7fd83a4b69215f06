/*
 * Implements ITmailRelationDetail by returning exactly what its setters stored: an active and a
 * passive account detail, a tag and a card id. Getters give null, or 0 for the card id, until the
 * matching setter runs; the setters are not part of the interface, so only this class can fill
 * them.
 */
package com.calsatec.chat.bean;

import com.calsatec.chat.interfaces.ITmailRelationDetail;
import com.calsatec.sdk.message.TmailDetail;

public class DefaultTMailRelationDetail implements ITmailRelationDetail{

    private TmailDetail activiteTmail;
    private TmailDetail passiveTmail;
    private String tag;
    private long cardId;

    public void setActiviteTmail(TmailDetail activiteTmail) {
        this.activiteTmail = activiteTmail;
    }

    public void setPassiveTmail(TmailDetail passiveTmail) {
        this.passiveTmail = passiveTmail;
    }

    @Override
    public TmailDetail getActiveTmail() {
        return activiteTmail;
    }

    @Override
    public TmailDetail getPassiveTmail() {
        return passiveTmail;
    }

    @Override
    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }


    @Override
    public long getCardId() {
        return cardId;
    }

    public void setCardId(long cardId) {
        this.cardId = cardId;
    }

}
