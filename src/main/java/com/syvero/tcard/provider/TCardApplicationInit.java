/*
 * Loads the SQLCipher native libraries, then stores the application context in AppContextUtils. It
 * always returns true.
 */
package com.syvero.tcard.provider;

import android.app.Application;

import com.syvero.tcontactcommon.utils.AppContextUtils;

import net.sqlcipher.database.SQLiteDatabase;

public class TCardApplicationInit {
    public boolean applicationInit(Application context) {
        SQLiteDatabase.loadLibs(context);
        AppContextUtils.initApp(context);
        return true;
    }
}
