/*
 * Opens the contact database for the user id stored in shared preferences, and skips opening it
 * when no user id is stored.
 */
package com.syvero.tcontact.service;

import android.text.TextUtils;

import com.syvero.tcontact.db.DBManager;
import com.syvero.tcontactcommon.utils.AppContextUtils;
import com.syvero.tcontactcommon.utils.SharedPreferencesUtil;

public class ContactDBService {

    public void initDB() {
        String userId = SharedPreferencesUtil.getInstance().getUserId();
        if (!TextUtils.isEmpty(userId)){
            DBManager.getInstance().initDB(AppContextUtils.getAppContext(), userId);
        }
    }
}
