/*
 * Serializable holder for a collection id, a collectionString and an int type, all written through
 * plain setters.
 */
package com.syvero.forum.content.lib.content.bean;

import java.io.Serializable;

public class CollectionsClickBean implements Serializable{
    private String collectionId;
    private String collectionString;
    /**
     * Defaults to 0; no constants for its values are defined in this class.
     */
    private int type;

    public String getCollectionId() {
        return collectionId;
    }

    public void setCollectionId(String collectionId) {
        this.collectionId = collectionId;
    }

    public String getCollectionString() {
        return collectionString;
    }

    public void setCollectionString(String collectionString) {
        this.collectionString = collectionString;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
