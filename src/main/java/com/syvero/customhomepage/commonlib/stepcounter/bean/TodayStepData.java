package com.syvero.customhomepage.commonlib.stepcounter.bean;

/**
 * One day's step total.
 */
public class TodayStepData {

    private String date;
    private long step;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public long getStep() {
        return step;
    }

    public void setStep(long step) {
        this.step = step;
    }
}
