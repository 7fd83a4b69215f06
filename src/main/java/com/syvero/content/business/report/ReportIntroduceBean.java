package com.syvero.content.business.report;

import com.syvero.content.business.config.CommonFilePathConfig;
import com.solbeto.router.interfaces.IRouter;

/**
 * [举报:举报参数传递对象]
 */
public class ReportIntroduceBean implements IRouter {

    /**
     * Shared directory for camera captures, with a trailing slash so a file name can be appended
     * directly.
     */
    public static final String cameraDir = CommonFilePathConfig.DIR_APP_CACHE_IMAGE_BIG + "/";

    /**
     * The fields below are the report parameters carried between the report screens.
     */
    private String reportFeedTitle;//被举报 名称
    private String reportFeedAvatar;//被举报 名片
    private String title;//被举报人 姓名
    private String avatar;//被举报人 头像
    private String myFeedId;//我 feedid
    private String userId;//我 userid
    private String reportFeedId;//被举报的 feedid
    private String type;//举报分类
    private String reasonId;//举报原因id
    private String reportDesc;//举报原因说明
    /**
     * Starts non-null so callers can fill it without a null check, unless setReportBean replaces
     * it with null.
     */
    private ReportBean reportBean = new ReportBean();// 需要举报的 实体类


    public static String getCameraDir() {
        return cameraDir;
    }

    public String getReportFeedTitle() {
        return reportFeedTitle;
    }

    public void setReportFeedTitle(String reportFeedTitle) {
        this.reportFeedTitle = reportFeedTitle;
    }

    public String getReportFeedAvatar() {
        return reportFeedAvatar;
    }

    public void setReportFeedAvatar(String reportFeedAvatar) {
        this.reportFeedAvatar = reportFeedAvatar;
    }

    /**
     * 被举报人 姓名
     *
     * @return
     */
    public String getTitle() {
        return title;
    }

    /**
     * 被举报人 姓名
     *
     * @param title
     */
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * 被举报人 头像
     *
     * @return
     */
    public String getAvatar() {
        return avatar;
    }

    /**
     * 被举报人 头像
     *
     * @param avatar
     */
    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    /**
     * 我的 feedId
     *
     * @return
     */
    public String getMyFeedId() {
        return myFeedId;
    }

    /**
     * 我的 feedId
     *
     * @param myFeedId
     */
    public void setMyFeedId(String myFeedId) {
        this.myFeedId = myFeedId;
    }

    /**
     * 我的 userid
     *
     * @return
     */
    public String getUserId() {
        return userId;
    }

    /**
     * 我的 userid
     *
     * @param userId
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * 被举报人反馈的feedId
     *
     * @return
     */
    public String getReportFeedId() {
        return reportFeedId;
    }

    /**
     * 被举报人反馈的feedId
     *
     * @param reportFeedId
     */
    public void setReportFeedId(String reportFeedId) {
        this.reportFeedId = reportFeedId;
    }

    /**
     * 类别：1.公众号 2.群名片 3.群聊天记录
     *
     * @return
     */
    public String getType() {
        // The type constants in ReportAssist go beyond the three listed here, up to "15".
        return type;
    }

    /**
     * 类别：1.公众号 2.群名片 3.群聊天记录
     *
     * @param type
     */
    public void setType(String type) {
        this.type = type;
    }

    /**
     * 举报原因
     *
     * @return
     */
    public String getReasonId() {
        return reasonId;
    }

    /**
     * 举报原因
     *
     * @param reasonId
     */
    public void setReasonId(String reasonId) {
        this.reasonId = reasonId;
    }

    /**
     * 举报说明
     *
     * @return
     */
    public String getReportDesc() {
        return reportDesc;
    }

    /**
     * 举报说明
     *
     * @param reportDesc
     */
    public void setReportDesc(String reportDesc) {
        this.reportDesc = reportDesc;
    }

    /**
     * 返回需要举报的实体类
     *
     * @return
     */
    public ReportBean getReportBean() {
        return reportBean;
    }

    /**
     * 设置需要举报的实体类
     *
     * @param reportBean
     */
    public void setReportBean(ReportBean reportBean) {
        this.reportBean = reportBean;
    }
}
