/*
 * Holds String codes for field view types, user types and required flags, the keys passed to the
 * basic-info edit page, and int codes for add, edit and delete. Values repeat across groups. For
 * example, "1" is VIEW_TYPE_TEXT, USER_TYPE_MAP and TEXT_REQUIRE_TRUE, so a code means something
 * only next to the field it came from.
 */
package com.syvero.tcard.configs;

/**
 * @status 跳转到个人名片编辑页面基本信息页面key值，必须传
 */
public class CardFieldConfigs {
    //名片编辑页面跳转基本信息页面所有字段，即GetVcardInfo中返回的键值
    public static final String POSITION = "position";
    public static final String CONTENT = "content";
    /**
     * These codes are Strings, so compare them with equals, because == compares references.
     */
    public static final String VIEW_TYPE_TEXT = "1";
    public static final String VIEW_TYPE_SELECT = "2";
    public static final String VIEW_TYPE_LABLE = "3";
    public static final String VIEW_TYPE_IMAGE = "4";
    public static final String LIMIT = "limit";
    public static final String HINT = "hint";
    public static final String TYPE = "type";
    public static final String KEY = "key";
    public static final String IS_SUBMIT = "isSubmit";
    public static final String VALUE = "value";
    public static final String USER_TYPE_MAP = "1";
    public static final String USER_TYPE_ADDRESS = "2";
    public static final String INTEREST_TAG = "interest_tag";
    public static final String USER_TYPE_TIME = "3";
    public static final String USER_TYPE_INTEREST = "4";
    //个性签名
    public static final String USER_TYPE_SELF_DESCRIPTION = "5";
    public static final String USER_TYPE_CUSTOMER= "6";
    public static final String USER_TYPE_NUM= "10";
    //头像
    public static final String USER_TYPE_AVATAR = "11";
    public static final String USER_TYPE_TMAIL= "9";
    public static final String USER_TYPE_TIME_BIRTHDAY= "8";
    //用户是否必填 1，必填 2非必填
    public static final String TEXT_REQUIRE_TRUE= "1";
    public static final String TEXT_REQUIRE_FALSE= "2";

    /**
     * Int codes 1 to 3, unlike the String codes above.
     */
    public static final int TYPE_ADD= 1;
    public static final int TYPE_EDIT= 2;
    public static final int TYPE_DELETE= 3;
}
