/*
 * Final, non-serializable holder of one int phone state, which reads 0 until set.
 */
package com.syvero.content.business.dependencies.bean;

/**
 * 电话事件
 */
public final class PhoneStateEvent {

    private int phoneState;

    public int getPhoneState() {
        return phoneState;
    }

    public void setPhoneState(int phoneState) {
        this.phoneState = phoneState;
    }
}
