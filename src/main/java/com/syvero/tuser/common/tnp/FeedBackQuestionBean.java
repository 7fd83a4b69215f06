/*
 * A serializable choice item holding a shown name, the type string that goes with it, and a
 * selected flag.
 */
package com.syvero.tuser.common.tnp;

import java.io.Serializable;

/**
 * A feedback type to choose: its shown name, the type sent and whether it is chosen.
 */
public class FeedBackQuestionBean implements Serializable {
    private String name;
    private String type;
    private boolean select;

    /**
     * The only constructor takes all three values, so every instance starts with its name, type
     * and selection set. select can still be changed later through setSelect.
     */
    public FeedBackQuestionBean(String name, String type, boolean select) {
        this.name = name;
        this.type = type;
        this.select = select;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
