/*
 * Abstract base class of the body elements, holding only the type text.
 */
package com.syvero.content.business.bean.meida;

import java.io.Serializable;

/**
 * One element of a content's body (text, picture, map, video or audio); type names which.
 */
public abstract class AMediaElement implements Serializable {

    /**
     * Plain text that nothing here checks against the subclass or against MediaType.
     */
    private String type;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
