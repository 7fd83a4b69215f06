/*
 * Holds one contact token string behind a plain getter and setter; it implements IRouter and has
 * no other behaviour.
 */
package com.syvero.tcontact.param;

import com.solbeto.router.interfaces.IRouter;

/**
 * 获取联系人凭证
 */
public class GetContactTokenOutput implements IRouter {

    private String contactToken;

    public String getContactToken() {
        return contactToken;
    }

    public void setContactToken(String contactToken) {
        this.contactToken = contactToken;
    }
}
