/*
 * A serializable result with one success flag, which is false by default and has no setter.
 */
package com.syvero.forum.bean;

import java.io.Serializable;

public class ContentStatusOutput implements Serializable {
    private boolean success;

    public boolean isSuccess() {
        return success;
    }
}
