/*
 * Process-wide holder for the parameters and callback of a contact-picking screen. A caller stores
 * a parameter map, keyed by the BUNDLE_ constants and using the OPERATE_TYPE_ and
 * ITEM_SELECT_TYPE_ values, together with a ChooseFriendActionListener through
 * initDataAndListener. The picking screen later reads both back through getInstance and the
 * getters. Because one instance is shared, each new initDataAndListener or setter call replaces
 * whatever an earlier caller stored.
 */
package com.calsatec.chat.utils;

import android.app.Activity;

import com.calsatec.sdk.message.TmailDetail;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Description :选择通讯录联系人页面工具类
 */
public class ChooseFriendTmailHelper {

    /**
     * volatile makes the double-checked locking in getInstance publish a fully constructed
     * instance to other threads.
     */
    private static volatile ChooseFriendTmailHelper mInstance;
    //---单选/多选
    public static final int ITEM_SELECT_TYPE_MULTIPLE = 6;//多选
    public static final int ITEM_SELECT_TYPE_SINGLE = 7;//单选

    //---参数对应的key静态变量
    public static final String BUNDLE_OPERATE_TYPE = "operateType";//操作类型
    public static final String BUNDLE_MY_TMAIL_ID = "my_tmail";//登录用户的TMail
    public static final String BUNDLE_SELECTED_LIST = "selected_list";//已选联系人
    public static final String BUNDLE_ITEM_SELECT_TYPE = "item_select_type";//单选/多选
    public static final String BUNDLE_TITLE = "title";//页面标题
    public static final String BUNDLE_ALL_LIST = "all_list";//通讯录联系人
    public static final String BUNDLE_REQUEST_CODE = "request_code";//Activity的请求码


    public static final int OPERATE_TYPE_CREATE_GROUP = 0;//创建群
    public static final int OPERATE_TYPE_GROUP_ADD_MEMBER = 1;//群成员添加
    public static final int OPERATE_TYPE_GROUP_REMOVE_MEMBER = 2;//群成员删除
    public static final int OPERATE_TYPE_SINGLE_ADD_MEMBER = 3;//单聊邀请
    public static final int OPERATE_TYPE_SINGLE_CHAT = 4;//单聊创建群
    public static final int OPERATE_TYPE_GROUP_AT = 5;//群成员@

    //---对外方法操作监听器
    private ChooseFriendActionListener mChooseFriendActionListener;
    /**
     * Starts as an empty map, so getParamMap returns a usable map until a caller replaces it;
     * initDataAndListener and setParamMap may replace it with null.
     */
    private Map<String , Object> paramMap = new HashMap<>();

    /**
     * Double-checked locking: the unsynchronized null test avoids taking the lock once the
     * instance exists, and the second test inside the lock stops two racing threads from each
     * creating one.
     */
    public static ChooseFriendTmailHelper getInstance(){
        if (mInstance == null){
            synchronized (ChooseFriendTmailHelper.class){
                if (mInstance == null){
                    mInstance = new ChooseFriendTmailHelper();
                }
            }
        }
        return mInstance;
    }

    /***
     * 初始化选择好友页面数据 和 回调监听器
     * @param paramMap : 状态参数数据
     * @param chooseFriendActionListener： 点击完成的回调监听器
     */
    public void initDataAndListener(Map<String, Object> paramMap , ChooseFriendActionListener chooseFriendActionListener){
        // Keeps the caller's map reference, so later changes the caller makes to that map are seen
        // through getParamMap.
        this.paramMap = paramMap;
        mChooseFriendActionListener = chooseFriendActionListener;
    }

    public Map<String, Object> getParamMap() {
        return paramMap;
    }

    public void setParamMap(Map<String, Object> paramMap) {
        this.paramMap = paramMap;
    }

    public ChooseFriendActionListener getmChooseFriendActionListener() {
        return mChooseFriendActionListener;
    }

    public void setmChooseFriendActionListener(ChooseFriendActionListener mChooseFriendActionListener) {
        this.mChooseFriendActionListener = mChooseFriendActionListener;
    }

    /**
     * Callback for the picking screen's two exits: onRightConfirmButtonAction receives the chosen
     * contacts and the screen's Activity, and onLeftBackButtonAction carries no data.
     */
    public interface ChooseFriendActionListener{
        void onRightConfirmButtonAction(List<TmailDetail> data , Activity activity);//点击确定时

        void onLeftBackButtonAction();//点击返回时
    }
}
