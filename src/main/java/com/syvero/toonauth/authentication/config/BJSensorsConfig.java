/*
 * Holds a second set of analytics event-name constants, each a public static final String whose
 * value is spelled exactly like its field name. Several values also appear in SensorsConfigs
 * (IdentityAut, MyDoorLock, RegInputVerCode, HomeInteraction), so the constant from either class
 * yields the same event name.
 */
package com.syvero.toonauth.authentication.config;

public class BJSensorsConfig {
    // 福州名片分享
    public static final String FZCard = "FZCard";
    // 福州头条
    public static final String FZHeadlineView = "FZHeadlineView";

    public static final String FZPicturePublic = "FZPicturePublic";

    public static final String FZBankCard = "FZBankCard";// 福州标注银行卡

    public static final String FZZYScanner = "FZZYScanner";//扫一扫功能页打开扫一扫统计

    /**
     * Equal to SensorsConfigs.EVENT_NAME_MAIN_INTERACTION; changing one string without the other
     * splits what is now a single event.
     */
    public static final String HomeInteraction = "HomeInteraction";//福州名片 互动栏目

    // APP首页-消息tab-消息app气泡
    public static final String MmessageTabbarBubble = "MmessageTabbarBubble";

    public static final String Bill = "Bill";

    public static final String InstantRecharge = "InstantRecharge";

    // 门锁
    public static final String MyDoorLock = "MyDoorLock";

    // 福州_统一身份实名认证 - 身份认证
    public static final String IdentityAut = "IdentityAut";

    // APP首页-互动tab-消息push开关状态change
    public static final String MMessagePushStatus = "MMessagePushStatus";

    // ToonBox获取验证码页面
    public static final String RegInputVerCode = "RegInputVerCode";

    // ToonBox刷新二维码页面
    public static final String RefreshQRCode = "RefreshQRCode";

    // ToonBox支付码页面
    public static final String PaymentCode = "PaymentCode";

}
