/*
 * Request input carrying a toonNo and a person token. It does not extend AbstractBaseAuthInput, so
 * the caller passes the token explicitly.
 */
package com.syvero.toonauth.authentication.bean;

public class TNPQueryECardPicInput {

    private String toonNo;

    public String getToonNo() {
        return toonNo;
    }

    public void setToonNo(String toonNo) {
        this.toonNo = toonNo;
    }

    public String getPersonToken() {
        return personToken;
    }

    private  String personToken;

    /**
     * Takes personToken first, then toonNo; both are Strings.
     */
    public TNPQueryECardPicInput(String personToken,String toonNo){
        super();
        this.personToken = personToken;
        this.toonNo = toonNo;
    }

    public TNPQueryECardPicInput setPersonToken(String personToken) {
        this.personToken = personToken;
        return this;
    }
}
