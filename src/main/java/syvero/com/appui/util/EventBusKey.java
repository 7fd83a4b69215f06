/*
 * Holds int event keys; ADD_APP_KEY marks adding an app.
 */
package syvero.com.appui.util;

public class EventBusKey {

    /**
     * 添加应用
     */
    public static final int ADD_APP_KEY = 1000;
}
