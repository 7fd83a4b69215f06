package com.calsatec.chat.interfaces;

import com.calsatec.sdk.message.TmailDetail;

/**
 * 功能描述:提供查看tmail关系卡
 */

public interface ITmailRelationDetail {
    //关系卡tag
    String getTag();
    //关系卡id
    long getCardId();
    //主动tmail
    TmailDetail getActiveTmail();
    //被动tmail
    TmailDetail getPassiveTmail();
}
