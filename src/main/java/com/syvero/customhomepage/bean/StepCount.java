/*
 * Serializable day-and-steps record whose natural order follows its time string.
 */
package com.syvero.customhomepage.bean;

import java.io.Serializable;

/**
 * One day's steps as uploaded; sorted by day.
 */
public class StepCount implements Serializable, Comparable<StepCount> {

    private long step;
    private String time;

    public long getStep() {
        return step;
    }

    public void setStep(long step) {
        this.step = step;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    @Override
    public int compareTo(StepCount o) {
        // Null times count as empty, so they sort first and never throw. The order is plain string
        // order, which matches day order only for fixed-width forms such as yyyy-MM-dd.
        String a = time == null ? "" : time;
        String b = o.time == null ? "" : o.time;
        return a.compareTo(b);
    }
}
