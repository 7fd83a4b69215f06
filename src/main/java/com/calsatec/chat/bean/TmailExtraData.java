/*
 * Routable, serializable wrapper around one list of account details, stored and returned as the
 * same object and null until set.
 */
package com.calsatec.chat.bean;

import com.solbeto.router.interfaces.IRouter;
import com.calsatec.sdk.message.TmailDetail;

import java.io.Serializable;
import java.util.List;

public class TmailExtraData implements IRouter, Serializable {
    private List<TmailDetail> list;

    public List<TmailDetail> getList() {
        return list;
    }

    public void setList(List<TmailDetail> list) {
        this.list = list;
    }
}
