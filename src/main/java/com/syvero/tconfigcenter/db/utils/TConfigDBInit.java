/*
 * Opens the config database through DBManager, naming it after the int manifest meta-data value
 * toon_app_type turned into text.
 */
package com.syvero.tconfigcenter.db.utils;

import android.text.TextUtils;

import com.syvero.tconfigcenter.db.DBManager;
import com.syvero.tutils.TAppManager;

public class TConfigDBInit {

    public void initDB() {
        String toonApp = "" + TAppManager.getIntMetaData("toon_app_type");
        if(!TextUtils.isEmpty(toonApp)) {
            DBManager.getInstance().initDB(TAppManager.getContext(), toonApp);
        }
    }

}
