/*
 * Base for request inputs carrying a person token. Each instance copies it from
 * CSTAuthModuleSPUtil when built, so later changes don't reach existing instances unless
 * setPersonToken is called.
 */
package com.syvero.toonauth.authentication.bean;

import base.utils.CSTAuthModuleSPUtil;

public abstract  class AbstractBaseAuthInput{
    private String personToken = CSTAuthModuleSPUtil.getInstance().getPersonToken();

    public String getPersonToken() {
        return personToken;
    }

    public AbstractBaseAuthInput setPersonToken(String personToken) {
        this.personToken = personToken;
        return this;
    }
}
