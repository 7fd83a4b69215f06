/*
 * Holds shared settings for the user module. It has mutable runtime values, such as the current
 * user ID, prompt text, request code and kick-to-login flag, plus constant flow tags, resource
 * names, contact text and server result codes. Only the mutable statics carry state.
 * UserSharedPreferenceUtils reads USER_ID once, on its first getInstance call, to name its
 * preference file. TOON_TYPE is computed once, when the class is first initialized, by turning the
 * integer metadata value into a string, so later metadata changes are not seen.
 */
package com.syvero.tuser.common.utils;

import com.syvero.tutils.TAppManager;

/**
 * All members are static, so a value assigned to USER_ID or COMMON_PROMPT is visible process-wide
 * without creating an instance.
 */
public class UserCommonConfigs {

    //用户唯一标识
    public static String USER_ID = "";

    public static final String VERIFY_TOKEN = "verify_token";

    //提示语
    public static String COMMON_PROMPT = "";

    //App类型
    public static String TOON_TYPE = TAppManager.getIntMetaData("toon_app_type") + "";

    //请求 REQUEST_CODE
    public static int COMMON_REQUEST_CODE = 10000;

    //踢下线动作
    public static boolean NET_KICK_TO_LOGIN = true;

    /**
     * Flow type tags are plain strings, and the register tag is spelled "regist", so compare
     * against the constant rather than a retyped literal.
     */
    public static final String LOGIN_TYPE = "login";
    public static final String REGISTER_TYPE = "regist";
    public static final String FORGET_PWD_TYPE = "forgetPwd";
    public static final String CHANGE_MOBILE_TYPE = "changeMobile";
    public static final String CHANGE_PASSWORD_TYPE = "changePwd";
    public static final String CHANGE_QUESTION_TYPE = "changeQuestion";

    /**
     * color
     */
    public static final String MAIN_COLOR = "mainColor";
    public static final String BUTTON_UNABLECOLOR = "button_unableColor";

    /**
     * 图标
     */
    public static final String ICON_EMPTY_INFO = "icon_empty_info";
    public static final String ICON_EMPTY_ADDRESS = "icon_empty_address";
    public static final String ICON_ADD_ADDRESS = "icon_add_address";
    public static final String ICON_SELECT = "icon_select";
    public static final String ICON_LOGIN = "btn_login_red";
    //灰色登录按钮图标
    public static final String ICON_LOGIN_GRAY = "btn_login_red_gray";
    public static final String ICON_PASSWORD = "password_show";
    public static final String PHONE_NUM = "phone_num";

    //相关客服电话
    public static final String ACCOUNT_CLOSE_PHONE = "000-000-0000";
    //帐号被封禁时的提示语
    public static final String ACCOUNT_CLOSE_MSG = "帐号已被封停，如有疑问请与客服联系：000-000-0000";

    /**
     * Lists letters, digits and punctuation as literal characters; some punctuation such as ".,?!"
     * appears twice, which changes nothing if callers test membership one character at a time.
     */
    public static final String PASSWORD_INPUT_REGULAR = "qwertyuiopasdfghjklzxcvbnmQWERTYUIOPASDFGHJKLZXCVBNM1234567890-/:;()$&@\".,?!'[]{}#%^*+=_\\|~<>·€£¥.,?!\'";

    //token过期Code
    public static final String CODE_OF_TOKEN_ABATE_ = "10601007";
    //用户为空Code
    public static final String CODE_OF_USER_EMPTY = "10601012";
    //邮箱被使用Code
    public static final String CODE_OF_EMAIL_USED = "10601009";
    //手机号码注册Code
    public static final String CODE_OF_NUM_REGISTERED = "10601004";
    //手机号码未注册Code
    public static final String CODE_OF_NUM_UNREGISTERED = "10601005";
    //账号被封Code
    public static final String CODE_OF_ACCOUNT_CLOSE = "10601022";
    //未设置密码Code
    public static final String CODE_OF_UNSET_PWD = "10601024";

}
