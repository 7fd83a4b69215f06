/*
 * Serializable, cloneable bean for one label with a color, an id, a name and a checked flag.
 * Identity rests on labelId and name only, so color and the checked flag never affect equals,
 * hashCode, or lookups in sets and maps.
 */
package com.syvero.content.business.dependencies.bean;

import java.io.Serializable;

public class TNPUserCardSelfIntrolLabel implements Cloneable, Serializable {
    private String color;
    private Integer labelId;
    private String name;
    private boolean isCheck;
    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public Integer getLabelId() {
        return labelId;
    }

    public void setLabelId(Integer labelId) {
        this.labelId = labelId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        TNPUserCardSelfIntrolLabel that = (TNPUserCardSelfIntrolLabel) o;

        // Two labels that differ only in color or isCheck compare equal. Toggling the check
        // therefore leaves a label's hash and its place in a HashSet unchanged.
        if (labelId != null ? !labelId.equals(that.labelId) : that.labelId != null) return false;
        return name != null ? name.equals(that.name) : that.name == null;
    }

    @Override
    public int hashCode() {
        int result = labelId != null ? labelId.hashCode() : 0;
        result = 31 * result + (name != null ? name.hashCode() : 0);
        return result;
    }

    /**
     * Returns a field-by-field shallow copy made by Object.clone, so the copy shares the same
     * String and Integer references as the original.
     */
    @Override
    public Object clone() {
        TNPUserCardSelfIntrolLabel selfIntrolLabel = null;
        try{
            selfIntrolLabel = (TNPUserCardSelfIntrolLabel)super.clone();
        }catch(CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return selfIntrolLabel;
    }
}
