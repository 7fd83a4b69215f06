/*
 * Shared keys and codes for the messaging screens: intent extra names, chat type values and photo
 * and camera request codes. It also holds the result codes and keys used when returning from the
 * group, red packet, map and card screens.
 */
package com.calsatec.module;

public interface MessageConstants {

    String EXTRA_REMARK = "remark";
    String ACTION_TMAIL_REMARK = "action_tmail_remark";
    String EXTRA_OTHER_TMAIL = "other_tmail";
    String EXTRA_NORMAL_MYTMAIL = "myTmail";
    String EXTRA_NORMAL_GROUP_TMAIL = "group_tmail";


    String SINGLE_CHAT = "3";  //单聊
    String GROUP_CHAT = "4";   //群聊

    int REQ_FROM_PHOTO = 0x001;
    int REQ_FROM_CAMERA = 0x002;

    //红包返回参数key
    String LUCKY_MONEY_RESULT_PACKET_PARAMS = "resultPacketParam";

    int RESULT_CODE_ADDGROUPMEMBER = 13;

    //创建地图返回码
    int CREATE_CARD_FOR_RESULT_MAP = 1500;

    //地图选址返回标志
    String BACK_LOCATION = "tnpUserCommonLocations";

    //名片返回
    String BACK_INFO = "commonInformationBean";
}
