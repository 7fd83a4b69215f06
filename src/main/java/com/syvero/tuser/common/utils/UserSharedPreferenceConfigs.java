/*
 * Defines the key names under which UserSharedPreferenceUtils stores each user field in its
 * preference file. USER_ID here is the storage key "user_id", unlike UserCommonConfigs.USER_ID,
 * which holds the ID value itself. The two status keys are written as ints and IS_SET_PASSWORD as
 * a boolean, while the rest are strings.
 */
package com.syvero.tuser.common.utils;

public class UserSharedPreferenceConfigs {

    //用户ID
    public static final String USER_ID = "user_id";
    //TOON 用户名
    public static final String USER_NAME = "user_name";
    //TOON 用户头像url
    public static final String USER_AVATAR = "user_avatar";
    //TOON 用户旧密码
    public static final String USER_OLD_PWD = "user_old_pwd";
    //TOON 用户新密码
    public static final String USER_NEW_PWD = "user_new_pwd";
    //用户手机号码
    public static final String USER_MOBILE = "user_mobile";
    //国家区号
    public static final String COUNTRY_CODE = "country_code";
    //TOON 用户 Token
    public static final String USER_TOKEN = "user_token";
    //TOON 用户 Person Token
    public static final String PERSON_TOKEN = "person_token";
    //TOON 用户绑定邮箱
    public static final String USER_EMAIL = "user_email";
    //TOON 用户绑定邮箱状态
    public static final String USER_EMAIL_STATE = "user_email_status";
    //TOON 用户密保问题状态
    public static final String USER_QUESTION_STATE = "user_question_status";
    //TOON 是否设置密码
    public static final String IS_SET_PASSWORD = "is_set_password";

}
