/*
 * Opens the database for the logged-in user, using the user id kept in TCardSPUtil and the
 * application context.
 */
package com.syvero.tcard.db.utils;

import android.text.TextUtils;

import com.syvero.tcard.db.DBManager;
import com.syvero.tcard.utils.TCardSPUtil;
import com.syvero.tcontactcommon.utils.AppContextUtils;

public class TCardDBInit {

    /**
     * 初始化当前用户的数据库
     */
    public void initDB() {
        String loginUserId = TCardSPUtil.getInstance().getUserId();
        // With no stored user id, no database is opened and the call does nothing.
        if (!TextUtils.isEmpty(loginUserId)) {
            DBManager.getInstance().initDB(AppContextUtils.getAppContext(), loginUserId);
        }
    }
}
