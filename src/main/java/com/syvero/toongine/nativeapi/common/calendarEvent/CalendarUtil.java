/*
 * Adds, edits, deletes and reads events in the device calendar through the calendar content
 * provider, taking event data as JSON and writing alarm reminders alongside each event. One shared
 * instance comes from getInstance, whose construction asks for calendar read/write permissions
 * and, once they are held, stores the first calendar's id in the static calId that every written
 * event uses. Insert and update build the event row with setEventValue and then write the event's
 * reminder rows. query rebuilds a CalendarEventInfo from the event row plus its reminder minutes.
 */
package com.syvero.toongine.nativeapi.common.calendarEvent;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;
import android.text.TextUtils;

import com.syvero.tutils.JsonConversionUtil;
import com.syvero.tutils.permissions.PermissionsMgr;
import com.syvero.tutils.permissions.PermissionsResultAction;
import com.syvero.toongine.utils.DateHelper;
import com.syvero.toongine.utils.log.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class CalendarUtil {

    /**
     * Replaced, not reused, while calId is still empty, so a later call can retry the permission
     * request and calendar lookup with a new Activity.
     */
    private static CalendarUtil instance;
    /**
     * Held for the life of the singleton; every provider call goes through this Activity's
     * ContentResolver.
     */
    private Activity context;
    private String CALANDER_URL = "content://com.android.calendar/calendars";
    private String CALANDER_EVENT_URL = "content://com.android.calendar/events";
    private String CALANDER_REMIDER_URL = "content://com.android.calendar/reminders";

    /**
     * Static, so it outlives instance replacement; it stays null until getCalendarId finds at
     * least one calendar row.
     */
    private static String calId;
    private String EVENT_ID = "_id";
    private String ALARM_MINUTES = "minutes";
    /**
     * Fixed time zone ID written into every inserted or updated event, whatever the device's own
     * zone is.
     */
    private String EVENT_TIMEZONE = "Asia/Shanghai";
    private String CALANDER_ID = "calendar_id";
    private static final String TAG = CalendarUtil.class.getSimpleName();

    private String[] permission = new String[]{
            android.Manifest.permission.READ_CALENDAR,
            android.Manifest.permission.WRITE_CALENDAR
    };

    /**
     * Construction starts the permission request, so when permissions are not yet granted calId
     * may be set only later, after getInstance has already returned.
     */
    private CalendarUtil(Activity context) {
        this.context = context;
        requestPermissions();
    }

    private CalendarUtil() {
    }


    private void requestPermissions() {
        // With permissions already held the id is read at once; otherwise it is read only in the
        // granted callback, and a denial just logs, leaving calId empty.
        if (!PermissionsMgr.getInstance().hasAllPermissions(context, permission)) {
            PermissionsMgr.getInstance().requestPermissionsIfNecessaryForResult(context, permission, new PermissionsResultAction() {
                @Override
                public void onGranted(List<String> perms) {
                    getCalendarId();
                }

                @Override
                public void onDenied(List<String> perms) {
                    LogUtils.e(TAG, "request permission fail");
                }
            });
        } else {
            getCalendarId();
        }

    }

    /**
     * 单例，防止多个实例出现<p>
     * 同时防止因为安卓版本问题（没有授权）直接加入数据库
     */
    public synchronized static CalendarUtil getInstance(Activity context) {
        // Example: a first call with permissions missing yields an instance with calId null; a
        // second call while calId is still empty builds a fresh instance and requests again.
        if (instance == null || TextUtils.isEmpty(calId)) {
            instance = new CalendarUtil(context);
        }
        return instance;
    }

    /**
     * 获取日历id
     */
    private void getCalendarId() {
        // Queries all calendars with no projection, selection or sort order, so the provider's row
        // order decides which calendar counts as first.
        Cursor userCursor = context.getContentResolver().query(Uri.parse(CALANDER_URL), null, null, null, null);
        try {
            if (userCursor == null) { //查询返回空值
                return;
            }
            int count = userCursor.getCount();
            if (count > 0) { //存在现有账户，取第一个账户的id
                userCursor.moveToFirst();
                // Only the first row's _ID is kept; with zero rows calId keeps whatever value it
                // had before.
                calId = String.valueOf(userCursor.getInt(userCursor.getColumnIndex(CalendarContract.Calendars._ID)));
                return;
            } else {
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (userCursor != null) {
                userCursor.close();
            }
        }
    }


    /**
     * 插入日历事件
     *
     * @param calendarEvent CalendarEvent
     */
    public long insertEvent(String calendarEvent) {
        // Stays -1 for empty or unparseable JSON, a failed event insert, a failed reminder insert,
        // or a result URI without a last segment; otherwise it becomes the new event's row id.
        long res = -1;
        if (TextUtils.isEmpty(calendarEvent)) {
            return res;
        }
        CalendarEventInfo CalendarEvent = JsonConversionUtil.fromJson(calendarEvent, CalendarEventInfo.class);
        if (CalendarEvent == null) {
            return res;
        }
        ContentValues event = new ContentValues();
        setEventValue(event, CalendarEvent);
        Uri newEvent = context.getContentResolver().insert(Uri.parse(CALANDER_EVENT_URL), event);
        if (newEvent != null) {
            // Reminders follow the event because each reminder row needs the event id; if one
            // fails, the event row stays inserted but -1 is still returned.
            boolean resTime = insertRemindTime(CalendarEvent.getAlarmTimes(), newEvent);
            if (resTime) {
                res = newEvent.getLastPathSegment() == null ? -1 : Long.parseLong(newEvent.getLastPathSegment());
            }
        }
        return res;
    }


    /**
     * 更新日历事件
     *
     * @param calendarEvent CalendarEvent
     */
    public boolean updateEvent(String calendarEvent) {
        boolean res = false;
        if (TextUtils.isEmpty(calendarEvent)) {
            return res;
        }
        CalendarEventInfo CalendarEvent = JsonConversionUtil.fromJson(calendarEvent, CalendarEventInfo.class);
        // An eventId is required; non-numeric text makes the Long.parseLong below throw
        // NumberFormatException, which this method does not catch.
        if (CalendarEvent == null || TextUtils.isEmpty(CalendarEvent.getEventId())) {
            return res;
        }
        String eventID = CalendarEvent.getEventId();
        ContentValues event = new ContentValues();
        setEventValue(event, CalendarEvent);
        Uri updateUri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, Long.parseLong(eventID));
        // Reminders are replaced before the event row is updated; if inserting the new reminders
        // fails, the event row itself is left untouched and false is returned.
        boolean resTime = updateRemindTime(eventID, CalendarEvent.getAlarmTimes(), updateUri);
        if (resTime) {
            // A count of zero means no row had that id, so the result stays false.
            int rows = context.getContentResolver().update(updateUri, event, null, null);
            if (rows > 0) {
                res = true;
            }
        }
        return res;
    }


    /**
     * 删除日历事件
     *
     * @param eventID String
     */
    public boolean deleteEvent(String eventID) {
        boolean res = false;
        if (TextUtils.isEmpty(eventID)) {
            return res;
        }
        // Returns true only when the provider reports at least one removed row for this id.
        Uri deleteUri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, Long.parseLong(eventID));
        int rows = context.getContentResolver().delete(deleteUri, null, null);
        if (rows > 0) {
            res = true;
        }
        return res;
    }


    /**
     * query
     */
    public CalendarEventInfo query(String eventID) {
        // Remains null for an empty id or when no event row matches.
        CalendarEventInfo calendar = null;
        if (TextUtils.isEmpty(eventID)) {
            return calendar;
        }
        Uri queryUri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, Long.parseLong(eventID));
        Cursor cur = context.getContentResolver().query(queryUri, null, null, null, null);
        try {
            if (cur != null) {
                // Only the first row is read because of the break below.
                while (cur.moveToNext()) {
                    calendar = new CalendarEventInfo();
                    calendar.setEventId(cur.getString(cur.getColumnIndex(EVENT_ID)));
                    calendar.setTitle(cur.getString(cur.getColumnIndex("title")));
                    calendar.setNotes(cur.getString(cur.getColumnIndex("description")));
                    // dtend is parsed as epoch milliseconds; a null value makes parseLong throw
                    // NumberFormatException, caught below, so a partly filled object can be
                    // returned.
                    calendar.setEndDate(DateHelper.getDateTimeStr(Long.parseLong(cur.getString(cur.getColumnIndex("dtend"))), "yyyy-MM-dd HH:mm"));
                    calendar.setLocation(cur.getString(cur.getColumnIndex("eventLocation")));
                    calendar.setStartDate(DateHelper.getDateTimeStr(Long.parseLong(cur.getString(cur.getColumnIndex("dtstart"))), "yyyy-MM-dd HH:mm"));
                    //查询提醒时间
                    List<String> time = queryRemindTime(eventID, ALARM_MINUTES);
                    // Alarm times are the reminder rows' minutes values; with none, alarmTimes is
                    // not set.
                    if (time != null && time.size() > 0) {
                        calendar.setAlarmTimes(time.toArray(new String[0]));
                    }
                    break;
                }
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        } finally {
            if (cur != null) {
                cur.close();
            }
        }
        return calendar;
    }


    /**
     * 设置事件值
     */
    private void setEventValue(ContentValues event, CalendarEventInfo CalendarEvent) {
        //插入账户
        event.put(CALANDER_ID, calId);
        // HAS_ALARM is set to 1 for every event, whether or not any alarm times are supplied.
        event.put(CalendarContract.Events.HAS_ALARM, 1);
        event.put(CalendarContract.Events.EVENT_TIMEZONE, EVENT_TIMEZONE);
        //事件名
        event.put(CalendarContract.Events.TITLE, CalendarEvent.getTitle());
        //描述
        event.put(CalendarContract.Events.DESCRIPTION, CalendarEvent.getNotes());
        event.put(CalendarContract.Events.EVENT_LOCATION, CalendarEvent.getLocation());
        //开始时间
        event.put(CalendarContract.Events.DTSTART, DateHelper.getTimeFromString(CalendarEvent.getStartDate(), "yyyy-MM-dd HH:mm"));
        //结束时间
        event.put(CalendarContract.Events.DTEND, DateHelper.getTimeFromString(CalendarEvent.getEndDate(), "yyyy-MM-dd HH:mm"));

    }

    /**
     * Inserts one alert-method reminder per entry, each parsed as integer minutes; returns false
     * at the first failed insert, keeping earlier reminders, and true when all succeed or the
     * array is empty.
     */
    private boolean insertRemindTime(String[] remindAlarm, Uri newEvent) {
        boolean res = false;
        //添加提醒时间
        for (String aMinutes : remindAlarm) {
            ContentValues values = new ContentValues();
            // parseId reads the numeric last path segment, e.g. a URI ending in /events/42 gives
            // 42.
            long eventID = ContentUris.parseId(newEvent);
            values.put(CalendarContract.Reminders.EVENT_ID, eventID);
            values.put(ALARM_MINUTES, Integer.parseInt(aMinutes));
            //提醒方式
            values.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
            Uri uri = context.getContentResolver().insert(Uri.parse(CALANDER_REMIDER_URL), values);
            if (uri == null) {
                LogUtils.d(TAG, "insert RemindTime fail");
                return res;
            }
        }
        return true;
    }

    /**
     * Deletes each existing reminder by its _id, then inserts the new ones; both branches end in
     * the same insert, so the result depends only on insertRemindTime.
     */
    private boolean updateRemindTime(String eventId, String[] remindText, Uri eventUri) {
        //编辑提醒事件
        ContentResolver cr = context.getContentResolver();
        // Reads the reminders' _id column, not minutes, so each row can be deleted individually.
        List<String> remindId = queryRemindTime(eventId, EVENT_ID);
        if (remindId != null && remindId.size() > 0) {
            for (int i = 0; i < remindId.size(); i++) {
                //删除全部提醒时间
                cr.delete(Uri.parse(CALANDER_REMIDER_URL), CalendarContract.Reminders._ID + "= ?", new String[]{remindId.get(i)});
            }

            //重新设置相应的提醒时间
            return insertRemindTime(remindText, eventUri);
        }
        // An event with no existing reminders simply gets the new reminder times.
        return insertRemindTime(remindText, eventUri);
    }

    /**
     * 查询提醒时间
     */
    private List<String> queryRemindTime(String eventId, String column) {
        // Returns one string per reminder row for the requested column (minutes or _id), null when
        // no cursor comes back, and an empty list when the event has no reminders.
        ContentResolver cr = context.getContentResolver();
        Cursor cur = CalendarContract.Reminders.query(cr, Long.parseLong(eventId), null);
        List<String> data = new ArrayList<String>();
        if (cur == null) {
            return null;
        }
        while (cur.moveToNext()) {
            String ids = cur.getString(cur.getColumnIndex(column));
            data.add(ids);
        }
        // Reached only when the loop finishes normally; an exception while reading skips this
        // close.
        cur.close();
        return data;
    }

}
