/*
 * Holds one recharge option as an integer value and a selected flag, which start at 0 and false
 * until set.
 */
package com.syvero.transportation.bean;

public class LocalRechargeProductBean {

    private int rechargeValue;
    private boolean isCheck;


    public int getRechargeValue() {
        return rechargeValue;
    }

    public void setRechargeValue(int rechargeValue) {
        this.rechargeValue = rechargeValue;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }
}
