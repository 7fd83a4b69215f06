/*
 * Serializable holder for one string value, stored and returned as given and null until setData is
 * called.
 */
package com.syvero.customhomepage.bean;

import java.io.Serializable;
import java.util.List;

public class GetStringResponse implements Serializable {
    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

}
