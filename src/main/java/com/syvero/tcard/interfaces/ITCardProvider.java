package com.syvero.tcard.interfaces;

import android.app.Activity;

import com.syvero.tcard.bean.SettingImageBean;
import com.solbeto.router.VPromise;

import rx.Observable;

/**
 * This is the contract the router exposes for TCard screens and data. Methods that take a
 * requestCode start activities for a result on the given Activity.
 */
public interface ITCardProvider {

    /**
     * TCard 个人首页
     */
    void openCardHolderActivity(Activity act, int requestCode);

    /**
     * TCard 创建
     */
    void openCreateCardActivity(Activity act, String extension, int requestCode);

    /**
     * TCard 编辑
     *
     * @param act
     */
    void openCardManagerActivity(Activity act);


    /**
     * 打开二维码界面
     */
    void openQRActivity(Activity act, String tcardUrl, long cardId, String userName, String imageUrl , int requestCode);

    /**
     * 查看聊天设置的
     */
    void openSetTag(Activity act, long cardId);

    /**
     * 根据TcardId 来获取Tcard信息
     *
     * @param tcardId
     */
    Observable<String> getTCardInfo(long tcardId, String myId);

    /**
     * 查看聊天名片设置
     *
     * @param act
     * @param bean
     */
    void openSettingImage(Activity act, SettingImageBean bean, int requestCode);

    /**
     * 判断是否已经添加过该 tcard 为聊天名片
     *
     * @param tcardId
     */
    boolean isAlreadyTag(long tcardId);

    /**
     * 添加该名片为聊天名片
     *
     * @param tcardId
     */
    Observable<Object> addTag(long tcardId);

    /**
     * 删除聊天名片
     *
     * @param tcardId
     */
    Observable<Object> deleteTag(long tcardId);

    /**
     * 注册Bind对象
     * @param activeCardId
     * @param userId
     */
    Boolean registerBind(String activeCardId, String userId);

    /**
     * 上传文件
     * @param urlStr
     * @param promise
     */
    void uploadFile(String urlStr, VPromise promise);

    /**
     * 加载视觉名片配置列表
     */
    void loadListVCardConfig(VPromise promise);

    /**
     * 加载所有的名片
     */
    void loadAllMyCard(VPromise promise);

    /**
     * 根据 tmail 获取对应的名片列表
     *
     * @param tmail
     */
    void getCardListByTmail(String tmail,VPromise promise);

    /**
     * 获取视觉名片信息
     *
     * @return VCard 视觉名片信息
     */
    String getVCardInfo();

}
