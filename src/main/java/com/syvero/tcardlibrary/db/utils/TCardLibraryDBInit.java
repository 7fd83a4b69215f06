/*
 * Opens the per-user card library database with the application context, but only once a stored
 * user id is present.
 */
package com.syvero.tcardlibrary.db.utils;

import android.text.TextUtils;

import com.syvero.tcontactcommon.utils.AppContextUtils;
import com.syvero.tcardcommon.utils.SharedPreferencesUtil;
import com.syvero.tcardlibrary.db.DBManager;

public class TCardLibraryDBInit {

    public void initDB() {
        String userId = SharedPreferencesUtil.getInstance().getUserId();
        // No saved user means no database is opened.
        if(!TextUtils.isEmpty(userId)) {
            DBManager.getInstance().initDB(AppContextUtils.getAppContext(), userId);
        }
    }
}
