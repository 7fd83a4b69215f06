/*
 * Wraps the single e-mail string to be set, null until setEmail is called.
 */
package com.syvero.tuser.common.tnp;

import java.io.Serializable;

/**
 * Request to set the user's e-mail.
 */
public class ChangeUserEmailInput implements Serializable {
    private String email;

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
