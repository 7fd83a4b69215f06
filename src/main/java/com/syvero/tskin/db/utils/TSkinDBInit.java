/*
 * Opens the skin database with the application context for the user id that UserModuleRouter
 * reports; nothing happens while no user id is available.
 */
package com.syvero.tskin.db.utils;

import android.text.TextUtils;

import com.syvero.tskin.db.DBManager;
import com.syvero.tskin.router.UserModuleRouter;
import com.syvero.tutils.TAppManager;

public class TSkinDBInit {

    /**
     * 初始化tskin数据库
     */
    public void initDB() {
        String userId = new UserModuleRouter().getUserId();
        if (!TextUtils.isEmpty(userId)) {
            DBManager.getInstance().initDB(TAppManager.getContext(), userId);
        }
    }
}
