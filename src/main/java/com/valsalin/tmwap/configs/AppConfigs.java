/*
 * Holds shared constants: request codes for photo picking, card creation, library and location
 * screens, key strings for results and stored settings, and the card type codes "0", "1" and "2"
 * for person, staff and organisation.
 */
package com.valsalin.tmwap.configs;

public class AppConfigs {
    public static final int requestCodeAvatar = 10;//拍照，挑选图片
    public static final int CREATE_CARD_FOR_RESULT_PICTURE = 1200;//拍照、截图、从图库选择默认生成名片
    public static final int CREATE_CARD_FOR_RESULT_PICTURE_EDIT = 1201;//拍照、截图、从图库选择生成名片，直接跳转到编辑
    public static final int CREATE_CARD_FOR_RESULT_CAMERA = 1300;//自带拍照


    public static final String RETURN_DATA = "contactFeed";
    /**
     * The request codes 10, 1113, 1200, 1201, 1300 and 10021 are all distinct, so one
     * onActivityResult can tell their results apart.
     */
    public static final int REQUESTCODELIB = 1113;

    public static final String REQUEST_CHOOSE_ONE_CARD = "choose_one_card";

    public static final String CARD_FEED_ID = "cardFeedId";

    public static final int REQUEST_CODE_CHOOSE_LOCATION = 10021;

    //分享类型 0：个人，1：职员，2：企业
    public static final String CARD_TYPE_PERSON = "0";
    public static final String CARD_TYPE_STAFF = "1";
    public static final String CARD_TYPE_ORG = "2";

    public static final String LBS_STATUS = "lbsStatus";//sp存放定位开关状态

    public static final String LOCATION_DETAIL = "locationDetail";
    public static final String LOCATION_COORDINATE = "locationCoordinate";
    public static final String LOCATION_ADCODE = "locationAdCode";
}
