package com.syvero.customhomepage.commonlib.stepcounter;

import android.app.Service;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.IBinder;

import com.syvero.customhomepage.commonlib.stepcounter.util.DateUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Counts steps with the step-counter sensor (where the phone has one) and keeps a total per day.
 */
public class TodayStepService extends Service implements SensorEventListener {

    private static final String DATE = "yyyy-MM-dd";

    private SensorManager mSensorManager;
    private int mTodaySteps;
    private String mToday;
    private float mLastSensorValue = -1;

    private final ISportStepInterface.Stub mBinder = new ISportStepInterface.Stub() {
        @Override
        public int getCurrentTimeSportStep() {
            rollDay();
            return mTodaySteps;
        }

        @Override
        public String getTodaySportStepArrayByStartDateAndDays(String startDate, int days) {
            rollDay();
            JSONObject saved = TodayStepManager.days(TodayStepService.this);
            JSONArray array = new JSONArray();
            Calendar calendar = Calendar.getInstance();
            try {
                calendar.setTime(new SimpleDateFormat(DATE, Locale.CHINA).parse(startDate));
            } catch (ParseException e) {
                return array.toString();
            }
            for (int i = 0; i < days; i++) {
                String date = DateUtils.dateFormat(calendar.getTimeInMillis(), DATE);
                try {
                    JSONObject day = new JSONObject();
                    day.put(com.syvero.customhomepage.commonlib.stepcounter.util.SportStepJsonUtils.TODAY, date);
                    day.put(com.syvero.customhomepage.commonlib.stepcounter.util.SportStepJsonUtils.STEP, saved.optLong(date, 0));
                    array.put(day);
                } catch (JSONException ignored) {
                }
                calendar.add(Calendar.DAY_OF_YEAR, 1);
            }
            return array.toString();
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        mToday = DateUtils.dateFormat(System.currentTimeMillis(), DATE);
        mTodaySteps = TodayStepManager.days(this).optInt(mToday, 0);
        mSensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        Sensor counter = mSensorManager == null ? null : mSensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
        if (counter != null) {
            mSensorManager.registerListener(this, counter, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    private void rollDay() {
        String today = DateUtils.dateFormat(System.currentTimeMillis(), DATE);
        if (!today.equals(mToday)) {
            mToday = today;
            mTodaySteps = 0;
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float value = event.values[0];
        // The sensor gives steps since boot; each change adds its difference to today.
        if (mLastSensorValue >= 0 && value > mLastSensorValue) {
            rollDay();
            mTodaySteps += (int) (value - mLastSensorValue);
            TodayStepManager.saveDay(this, mToday, mTodaySteps);
        }
        mLastSensorValue = value;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    @Override
    public void onDestroy() {
        if (mSensorManager != null) {
            mSensorManager.unregisterListener(this);
        }
        super.onDestroy();
    }
}
