/*
 * A serializable pair: a collect id that can be read and set, and a status that can only be read.
 */
package com.syvero.forum.bean;

import java.io.Serializable;

public class CollectionBean implements Serializable {
    private String collectId;
    /**
     * Stays at 0 unless it is filled without a setter.
     */
    private int status;

    public String getCollectId() {
        return collectId;
    }

    public void setCollectId(String collectId) {
        this.collectId = collectId;
    }

    public int getStatus() {
        return status;
    }
}
