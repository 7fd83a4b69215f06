package com.syvero.customhomepage.commonlib.stepcounter.util;

import com.syvero.customhomepage.commonlib.stepcounter.bean.TodayStepData;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the step service's JSON array [{"today":"yyyy-MM-dd","step":n}].
 */
public class SportStepJsonUtils {

    public static final String TODAY = "today";
    public static final String STEP = "step";

    public static List<TodayStepData> getSportStep(JSONArray array) {
        List<TodayStepData> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject day = array.optJSONObject(i);
            if (day == null) {
                continue;
            }
            TodayStepData data = new TodayStepData();
            data.setDate(day.optString(TODAY));
            data.setStep(day.optLong(STEP));
            list.add(data);
        }
        return list;
    }
}
