/*
 * Supplies the wheel-date dialog's starting date. CommonDialogView checks each field separately,
 * so a bean with only year set starts at that year with today's month and day.
 */
package com.syvero.toon.view.bean;

/**
 * The date the wheel-date dialog starts at; a field left 0 starts at today's.
 */
public class DialogWheelDateBean {

    /**
     * A year later than the current one extends the dialog's year wheel up to it.
     */
    private int year;
    /**
     * 1-12
     */
    private int month;
    /**
     * A day past the end of the month is clamped to that month's last day.
     */
    private int day;

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }
}
