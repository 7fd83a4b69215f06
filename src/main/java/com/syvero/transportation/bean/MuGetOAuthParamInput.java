/*
 * Request holder of a person token and a state string. Both stay null until set and are stored
 * exactly as given.
 */
package com.syvero.transportation.bean;

/**
 * Request for the authorisation parameters of the ride QR code.
 */
public class MuGetOAuthParamInput {

    private String personToken;
    private String state;

    public String getPersonToken() {
        return personToken;
    }

    public void setPersonToken(String personToken) {
        this.personToken = personToken;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }
}
