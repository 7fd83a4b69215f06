/*
 * Shared keys and codes for the push component: broadcast actions, preference file and key names,
 * intent extra names, message types, handle results and event names.
 */
package com.syvero.tpush.util;

public class PushConstant {
    /**
     * 内部常量
     */
    public static final String ACTION_REGISTER = "com.syvero.tpush.REGISTER";
    /**
     * Action of the broadcasts SdkManager sends for logins and received messages.
     */
    public static final String ACTION_MESSAGE = "com.syvero.tpush.MESSAGE";
    /**
     * Action of the broadcast a notification fires when tapped; it carries the message under
     * EXTRA_MESSAGE.
     */
    public static final String ACTION_NOTIFY = "com.syvero.tpush.notify";
    /**
     * Name of the shared preferences file that holds the push id, the third-party token and type,
     * and the push switch.
     */
    public static String PREF_PUSH = "push_pref";

    public static String EXTRA_PUSHID = "tn_pushId";
    public static String EXTRA_PUSHTIME = "tn_time";
    public static String EXTRA_PUSH_SWITCH = "tn_push_switch";
    public static String EXTRA_THIRD_PUSH_TOKEN = "third_token";
    public static String EXTRA_THIRD_TYPE = "third_type";
    public static String EXTRA_MESSAGE_TYPE = "message_type";
    public static String EXTRA_CODE = "code";
    public static String EXTRA_MESSAGE = "message";
    public static String EXTRA_HOST = "host";

    /**
     * Values of a message's type, also sent as EXTRA_MESSAGE_TYPE; login broadcasts use
     * TYPE_LOGIN.
     */
    public static final int TYPE_NOTIFY = 0;
    public static final int TYPE_PASS_THROUGH = 1;
    public static final int TYPE_LOGIN = 2;


    /**
     * Outcomes recorded on a message; negative values mean no notification was shown.
     */
    public static final int HANDLE_RESULT_NORMAL = 0;
    public static final int HANDLE_RESULT_CLICK = 1;
    public static final int HANDLE_RESULT_FOREGROUND_NOSHOW = -1;
    public static final int HANDLE_RESULT_SHOW_FORBID = -2;
    public static final int HANDLE_RESULT_INVALID_PKG = -3;

    public static final String EVENT_SET_ACCEPT_TIME = "accept-time";
    public static final String EVENT_SET_ACCOUNT = "set-account";
    public static final String EVENT_UNSET_ACCOUNT = "unset-account";
    public static final String EVENT_SET_ALIAS = "set-alias";
    public static final String EVENT_UNSET_ALIAS = "unset-alias";
    public static final String EVENT_SUBSCRIBE_TOPIC =  "subscribe-topic";
    public static final String EVENT_UNSUBSCRIBE_TOPIC = "unsubscibe-topic";
    public static final String EVENT_REGISTER = "register";
    public static final String EVENT_UNREGISTER = "unregister";
}
