package com.calsatec.emoji.sdk.http;

import com.calsatec.emoji.sdk.bean.CTNExpressionDetail;
import com.calsatec.emoji.sdk.bean.CTNExpressionModel;

import java.util.List;

/**
 * JNI entry points into the native emoji library; the native library must be loaded before any
 * call or an UnsatisfiedLinkError is thrown.
 */
public final class TNEmoji {

    /**
     * Router and database must be initialised before the request and storage calls that depend on
     * them.
     */
    public static native void initEmojiRouter(String host, String appId);

    public static native void initEmojiDB(String dbPath, String dbName);

    /**
     * 查询商城的表情包列表
     *
     * @param begin
     * @param size
     * @param callback
     */
    public static native void queryFacebagList(int begin, int size, final HttpCallback callback);

    /**
     * 查询商城的表情包推荐列表
     *
     * @param callback
     */
    public static native void queryRecommendList(final HttpCallback callback);

    /**
     * 查询表情包详情
     *
     * @param faceBagId 表情包Id
     * @param callback
     */
    public static native void queryFacebagDetail(int faceBagId, final HttpCallback callback);

    /**
     * 移除个人表情包
     *
     * @param faceBagId
     * @param callback
     */
    public static native void removeMyFacebag(int faceBagId, final HttpCallback callback);

    /**
     * 下载表情包
     *
     * @param faceBagId
     * @param callback
     */
    public static native void downloadFaceBag(int faceBagId, final HttpCallback callback);

    /**
     * 查询个人下载的表情包
     */
    public static native void queryMyFacebagList(final HttpCallback callback);

    /**
     * 表情包排序
     *
     * @param expressionModelList
     * @param callback
     */
    public static native void sortMyFacebag(List<CTNExpressionModel> expressionModelList, final HttpCallback callback);

    /**
     * 下载
     *
     * @param downloadUrl  下载链接
     * @param downloadPath 保存路径
     * @param callback
     */
    public static native void downloadFile(String downloadUrl, String downloadPath, final HttpCallback callback);

    /**
     * cancel正在下载的文件
     *
     * @param downloadUrl
     */
    public static native void cancelDownloadFile(String downloadUrl);

    /**
     * 获取表情包列表
     *
     * @return
     */
    public static native List<CTNExpressionModel> getMyExpressionList();

    /**
     * 获取推荐表情包
     *
     * @return
     */
    public static native List<CTNExpressionModel> getRecommendExpressionList();

    /**
     * 获取某个表情包
     *
     * @param faceBagId
     * @return
     */
    public static native CTNExpressionModel getMyExpression(int faceBagId);

    /**
     * 获取表情的具体明细
     *
     * @param faceBagId
     * @return
     */
    public static native List<CTNExpressionDetail> getExpressionDetailList(int faceBagId);

    /**
     * 插入某个表情包内容
     *
     * @param expressionDetail
     */
    public static native void addExpressionDetail(CTNExpressionDetail expressionDetail);

    /**
     * 插入表情包内容
     *
     * @param expressionDetailList
     */
    public static native void addExpressionDetailList(List<CTNExpressionDetail> expressionDetailList);

    /**
     * 删除原有的表情数据
     *
     * @param faceBagId
     */
    public static native void deleteExpressionDetail(int faceBagId);

    /**
     * 插入某个表情包对象
     *
     * @param emojiGroup
     */
    public static native void addMyExpression(CTNExpressionModel emojiGroup);

    /**
     * 插入表情包对象
     *
     * @param emojiGroupList
     */
    public static native void addMyExpressionList(List<CTNExpressionModel> emojiGroupList);

    /**
     * 删除某个表情包
     *
     * @param faceBagId
     */
    public static native void deleteMyExpression(int faceBagId);

    /**
     * 更新表情包状态
     *
     * @param faceBagId 表情包id
     * @param status
     */
    public static native void updateExpressionStatus(int faceBagId, int status);

    /**
     * 更新表情包下载状态
     *
     * @param faceBagId 表情包id
     * @param status
     */
    public static native void updateExpressionDownloadStatus(int faceBagId, int status);


    /**
     * 更新orderBy字段
     *
     * @param expressionDetailList
     */
    public static native void updateOrderby(List<CTNExpressionModel> expressionDetailList);
}
