/*
 * Prepares the app at startup by loading the SQLCipher native libraries and then registering the
 * Application with AppContextUtils, returning true.
 */
package com.syvero.tcreader.provider;

import android.app.Application;

import com.syvero.tcontactcommon.utils.AppContextUtils;

import net.sqlcipher.database.SQLiteDatabase;

public class TCReaderApplicationInit {
    public boolean applicationInit(final Application application) {
        SQLiteDatabase.loadLibs(application);
        AppContextUtils.initApp(application);
        return true;
    }
}
