/*
 * Holds app settings that are read from manifest meta-data when the class is first loaded. Each
 * field starts with a default. The reads run in order, so if one throws, later fields keep their
 * defaults and earlier fields keep the values already read.
 */
package com.calsatec.common.base.bean;

import com.syvero.tutils.TAppManager;
import com.calsatec.common.util.log.IMLog;

/**
 * @desc it is AndroidManifest.xml meta data
 */
public class TmailMetaDataSetting {
    public static int APP_TYPE = 100;
    public static boolean ALLOW_REGISTER_MULTI = true;
    public static String TMAIL_ADDRESS_SUFFIX = "@tmail.example";

    static {
        try {
            APP_TYPE = TAppManager.getIntMetaData("toon_app_type", 100);
            ALLOW_REGISTER_MULTI = TAppManager.getBooleanMetaData("allowRegisterMulti");
            TMAIL_ADDRESS_SUFFIX = TAppManager.getStringMetaData("tmailTddressSuffix");
        } catch (Exception e) {
            IMLog.log_e("TmailMetaDataSetting", e, "get tmail meta data exception");
        }
    }
}
