/*
 * Request codes and intent keys for the card-creation flow, plus card owner type codes.
 */
package base.configs;

/**
 *名片相关的常量
 */
public class CSTAuthModuleCCardConfig {

    /**名片图片请求码
     */
    public static final int CREATE_CARD_FOR_RESULT_CAMERA = 1300;//照相

    /**
     * The values 1200 and 1201 equal CSTAuthModuleCommonConfig's picture request codes, so a
     * result checked against either class's constant matches the same way.
     */
    public static final int CREATE_CARD_FOR_RESULT_PICTURE = 1200;//相册

    public static final int CREATE_CARD_FOR_RESULT_PICTURE_EDIT = 1201;//头像编辑

    /** 公账号名称**/
    public static final String CREATE_CARD_NAME = "create_card_name";
    /** 公账号简介**/
    public static final String CREATE_CARD_INTROUDCT = "create_care_introduct";

    /** 不需要授权**/
    public static final int CREATE_CARD_NO_USE_LICENSE = 0;
    /** 需要授权**/
    public static final int CREATE_CARD_NEED_USE_LICENSE = 1;
    /** 授权标志的key**/
    public static final String CREATE_CARD_USE_LICENSE = "create_card_useLicense";

    /** 类型个人**/
    public static final String PERSONAL = "1";
    /** 类型企业**/
    public static final String ENTERPRISE = "2";
    /** 类型员工**/
    public static final String EMPLOYEE = "3";
}
