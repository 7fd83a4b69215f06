/*
 * Status query input holding a toonCode and a person token, both given at construction. The token
 * is passed in explicitly rather than inherited.
 */
package com.syvero.toonauth.authentication.bean;

/**
 * 电子卡状态查询-请求参数
 */
public class TNPQueryECardStatusInput {

    private String toonCode;
    private String personToken;

    public TNPQueryECardStatusInput(String toonCode, String personToken) {
        this.toonCode = toonCode;
        this.personToken = personToken;
    }

    public String getToonCode() {
        return toonCode;
    }

    public void setToonCode(String toonCode) {
        this.toonCode = toonCode;
    }

    public String getPersonToken() {
        return personToken;
    }

    /**
     * Only this setter returns the instance for chaining; setToonCode returns nothing.
     */
    public TNPQueryECardStatusInput setPersonToken(String personToken) {
        this.personToken = personToken;
        return this;
    }
}
