package com.syvero.toonauth.authentication.config;

import android.text.TextUtils;

import base.common.CSTAuthModuleToonMetaData;

/**
 * 账号认证 模块常量
 */
public class AuthConstant {
    public static final String AUTH_STATUS_L1 = "L1";
    public static final String AUTH_STATUS_L2 = "L2";
    public static final String AUTH_STATUS_L3 = "L3";

    /**
     * UNAUTH is "0" and AUTHED is "1", as the auth service flags a step; AUTHING is "2".
     */
    public static final String AUTO_AUTHSTATUS_UNAUTH = "0";// 未认证
    public static final String AUTO_AUTHSTATUS_AUTHED = "1";// 认证成功
    public static final String AUTO_AUTHSTATUS_AUTHING = "2";// 认证中

    /**
     * These three type codes are contiguous from 0 and may be used as indexes or switch cases.
     */
    public static final int AUTHTYPE_PRIMARY    = 0, // 身份认证
            AUTHTYPE_FACECHECK = 1, // 高级认证 人脸识别
            AUTHTYPE_BANK      = 2; // 高级认证 银行卡认证

    /*填写信息类型*/
    public static final int ACTION_L1_2_L2 = 1; // L1升级L2
    /**
     * The ACTION codes run 1 to 9 with no duplicates; a new action needs a value not already
     * taken.
     */
    public static final int ACTION_L1_2_FACE = 2; // L1升级L2 人脸识别
    public static final int ACTION_L1_2_BANK = 3; // L1升级L2 银行卡提交
    public static final int ACTION_L2_2_FACE = 4; // 重新认证 升级L2
    public static final int ACTION_L2_2_BANK = 5; // 重新认证 升级L2
    public static final int ACTION_CHANGE_BINDING = 6; // 更改手机号
    public static final int ACTION_TOON_PROTO = 7; // toon协议
    public static final int ACTION_UNBIND = 8; // 解绑银行卡
    public static final int ACTION_L3_2_L3 = 9; // L3 再次提交  银行卡认证
    /**
     * Face SDK selectors are String codes, not ints, and must match the value supplied by the
     * config.
     */
    public static final String CHECKFACE_SDK_TONGFUDUN = "1"; // 同盾
    public static final String CHECKFACE_SDK_HAIXIN = "2"; // 海信

    /**
     * 调转到高级认证的页面来源
     */
    public static final int JUMPPAGE_FROM_HOMEPAGE = 0x01,// 首页
            JUMPPAGE_FROM_MY = 0x2; // 我的页面

    /**
     * 0x1 is the same value as JUMPPAGE_FROM_HOMEPAGE, so the two must not share one extra key.
     */
    public static final int IF_H5_AUTH = 0x1;// H5 认证
    public static final String REFRESH_AUTO_SUCCESS = "refresh_auto_success";// 刷新认证成功
    public static final String INTENT_FROM_WHERE = "intent_from_where";// intent 来源

    /**
     * Request and result codes must stay distinct from other request codes used by the same
     * Activity; Android caps request codes at the low 16 bits, so 25535 fits.
     */
    public static final int REQUEST_SETPWD_SUCC = 25535;
    public static final int RESULT_PWD_NODIFFERENCE = 24435;// 本地密码与银行一致
    public static final int RESULT_DO_PAST_DUE = 24436;// 卡过期
    public static final int REQ_AUTH_SETTING_CHANGE_AVATAR = 100;

    /**
     * An empty or null TOON_DOMAIN gives "477", and any non-empty value gives "1140".
     */
    public static String getCardAppId() {
        return TextUtils.isEmpty(CSTAuthModuleToonMetaData.TOON_DOMAIN) ? "477" : "1140";
    }

    /**
     * 福州认证的 appId
     */
    private static String fuzhouAppId;

    /**
     * 福州认证的 url
     */
    private static String fuzhouUrl;
}
