/*
 * Holds shared string keys, URL prefixes and a request code that the app UI screens use to pass
 * data to each other and to reach the app library.
 */
package syvero.com.appui.config;

public class AppUIConfig {

    public static final String TOON_PROTOCOL_PREFIX = "toon://";
    public static final String HTTP_URL_PREFIX = "http://";

    /**
     * AppUiProvider puts the app id list under this key inside the Bundle it stores under
     * TOON_APP_INSTALLAPPBUNDLE, and the user info under TOON_APP_ADDITIONINFO in that same
     * Bundle.
     */
    public static final String TOON_APP_INSTALLAPPLIST = "TOON_APP_INSTALLAPPLIST";
    public static final String TOON_APP_INSTALLAPPBUNDLE = "TOON_APP_INSTALLAPPBUNDLE";
    public static final int PLUGINAPP_REQUEST_CODE = 11111;

    public static final String TOON_APP_ADDITIONINFO = "TOON_APP_ADDITIONINFO";
    public static final String TOON_APP_RESOURCE = "TOON_APP_RESOURCE";
    public static final String TOON_APP_RESOURCE_ONLY = "TOON_APP_RESOURCE_ONLY";
    public static final String PLUGINAPP_RETUREN_FLAG = "PLUGINAPP_RETURENID_FLAG";

    public static final String TOON_APP_LIB_URL = "http://applib.example/applib/app/queryAppList";
    public static final String TOON_APP_APPLIBURL = "TOON_APP_APPLIBURL";

    public static final String TOON_APP_UID = "TOON_APP_UID";
}
