/*
 * A plain holder for one event: every field starts null and changes only through its setter.
 * Nothing here parses or checks the values, so the date and reminder formats depend on the code
 * that fills the object.
 */
package com.syvero.toongine.nativeapi.common.calendarEvent;

/**
 * 日历事件：时间为 yyyy-MM-dd HH:mm，提醒为提前的分钟数
 */
public class CalendarEventInfo {

    private String eventId;
    private String title;
    private String notes;
    private String location;
    private String startDate;
    private String endDate;
    /**
     * The array itself is stored and returned, not copied, so a caller that changes it also
     * changes this event's reminders.
     */
    private String[] alarmTimes;

    public String getEventId() {
        return eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String[] getAlarmTimes() {
        return alarmTimes;
    }

    public void setAlarmTimes(String[] alarmTimes) {
        this.alarmTimes = alarmTimes;
    }
}
