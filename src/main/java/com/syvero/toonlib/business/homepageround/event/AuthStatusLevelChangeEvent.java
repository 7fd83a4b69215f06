/*
 * Serializable holder that carries one authentication level string, written and read through its
 * single setter and getter.
 */
package com.syvero.toonlib.business.homepageround.event;

import java.io.Serializable;

public class AuthStatusLevelChangeEvent implements Serializable {
    private String authLevel;

    public String getAuthLevel() {
        return authLevel;
    }

    public void setAuthLevel(String authLevel) {
        this.authLevel = authLevel;
    }
}
