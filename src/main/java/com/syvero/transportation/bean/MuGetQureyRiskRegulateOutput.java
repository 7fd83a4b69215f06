/*
 * Serializable holder of one rule's usage flag and value.
 */
package com.syvero.transportation.bean;

import java.io.Serializable;

/**
 * One risk-control rule: in use (1) or not (0), and its value in fen.
 */
public class MuGetQureyRiskRegulateOutput implements Serializable {

    /**
     * An int, so a rule never filled in reads as 0.
     */
    private int inuse;
    /**
     * A string that callers must parse before comparing amounts.
     */
    private String unitValue;

    public int getInuse() {
        return inuse;
    }

    public void setInuse(int inuse) {
        this.inuse = inuse;
    }

    public String getUnitValue() {
        return unitValue;
    }

    public void setUnitValue(String unitValue) {
        this.unitValue = unitValue;
    }
}
