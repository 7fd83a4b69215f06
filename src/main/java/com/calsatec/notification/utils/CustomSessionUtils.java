/*
 * Stores a JSON list of custom session cells in shared preferences and rebuilds copies of it in
 * memory. putCustomSessionData writes the stored string. buildCustomSessionList parses it into the
 * static total list and sorts cells whose index is 1 into the top list and cells whose index is -1
 * into the bottom list. removeCustomSession deletes one cell from memory and rewrites the stored
 * JSON. removeCustomSession reads the static lists, so buildCustomSessionList has to have filled
 * them first.
 */
package com.calsatec.notification.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calsatec.common.util.SharedPreferencesUtil;
import com.calsatec.common.util.log.IMLog;
import com.calsatec.notification.bean.TNNoticeCustomCell;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: Custom session help class
 */
public class CustomSessionUtils {
    private static final String TAG = CustomSessionUtils.class.getSimpleName();
    private static final int TOP_INDEX = 1;
    private static final int BOTTOM_INDEX = -1;
    private static final String EXTENSIBLE_SESSION_KEY = "extensibleSessionKey";
    /**
     * These static lists are shared by all callers, and each stays null until
     * buildCustomSessionList assigns it or creates it on first use.
     */
    public static List<TNNoticeCustomCell> mTotalCustomSessionList = null;
    public static List<TNNoticeCustomCell> mTopList = null;
    public static List<TNNoticeCustomCell> mBottomList = null;

    /**
     * put custom session data
     *
     * @param customSessionJson
     */
    public static void putCustomSessionData(String customSessionJson, boolean isClearOriginal) {
        //will clear original config
        if (isClearOriginal) {
            // Clearing runs before the write, so clearing with an empty string leaves no stored
            // value, while not clearing with an empty string keeps the previous one.
            clearCustomSessionData();
        }
        if (!TextUtils.isEmpty(customSessionJson)) {
            SharedPreferencesUtil.getInstance().setObject(EXTENSIBLE_SESSION_KEY,customSessionJson);
        }
    }

    /**
     * build custom session data
     */
    public static void buildCustomSessionList() {
        String customSessionJson = SharedPreferencesUtil.getInstance().getObject(EXTENSIBLE_SESSION_KEY,String.class);
        try {
            if (!TextUtils.isEmpty(customSessionJson)) {
                // Malformed JSON throws here and is caught below, which leaves all three lists as
                // they were.
                mTotalCustomSessionList = new Gson().fromJson(customSessionJson, new TypeToken<List<TNNoticeCustomCell>>() {
                }.getType());
                if (mTotalCustomSessionList != null && !mTotalCustomSessionList.isEmpty()) {
                    int dataSize = mTotalCustomSessionList.size();
                    for (int index = 0; index < dataSize; index++) {
                        TNNoticeCustomCell bean = mTotalCustomSessionList.get(index);
                        if (bean != null) {
                            // Cells with any other index stay only in the total list; for example,
                            // a cell with index 0 goes into neither the top list nor the bottom
                            // list.
                            if (bean.getIndex() == TOP_INDEX) {
                                if (mTopList == null) {
                                    mTopList = new ArrayList<>();
                                }
                                mTopList.add(bean);
                            } else if (bean.getIndex() == BOTTOM_INDEX) {
                                if (mBottomList == null) {
                                    mBottomList = new ArrayList<>();
                                }
                                mBottomList.add(bean);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            IMLog.log_i(TAG, "getCustomSessionData.Exception---" + e.getMessage());
        }
    }

    /**
     * remove custom session
     *
     * @param bean
     */
    public static void removeCustomSession(TNNoticeCustomCell bean) {
        if (bean != null) {
            mTotalCustomSessionList.remove(bean);
            // The whole remaining list is serialized again and stored after the old key is
            // cleared; an emptied list serializes to "[]", which is not empty and so is still
            // written.
            putCustomSessionData(new Gson().toJson(mTotalCustomSessionList), true);
            //update memory data
            if (bean.getIndex() == TOP_INDEX) {
                mTopList.remove(bean);
            } else if (bean.getIndex() == BOTTOM_INDEX) {
                mBottomList.remove(bean);
            }
        }
    }

    public static void clearCustomSessionData() {
        SharedPreferencesUtil.getInstance().removeObjectKey(EXTENSIBLE_SESSION_KEY);
    }
}
