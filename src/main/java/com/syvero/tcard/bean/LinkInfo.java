/*
 * Mutable holder of one link: its id, name, icon, address and an int operate type. It can be
 * copied with clone.
 */
package com.syvero.tcard.bean;

public class LinkInfo implements Cloneable {

    private long linkId;
    private String name;
    private String icon;
    private String address;
    private int operateType;

    public long getLinkId() {
        return linkId;
    }

    public void setLinkId(long linkId) {
        this.linkId = linkId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getOperateType() {
        return operateType;
    }

    public void setOperateType(int operateType) {
        this.operateType = operateType;
    }

    /**
     * The copy is shallow, but all fields are primitives or immutable Strings, so the copy and the
     * original change independently. super.clone cannot throw here because the class implements
     * Cloneable, so the catch only turns that impossible case into an AssertionError.
     */
    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
