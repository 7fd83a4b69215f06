package com.calsatec.sdk.http;

import com.syvero.tutils.TAppManager;
import com.calsatec.chat.bean.TNPGroupChatMember;
import com.calsatec.sdk.chat.ChatManager;
import com.calsatec.sdk.message.Feed;
import com.calsatec.sdk.message.TNConfiguration;
import com.calsatec.sdk.message.TmailAddress;
import com.calsatec.sdk.message.TmailDetail;
import com.calsatec.sdk.message.UserTamil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * TNService
 */
public final class TNService {

    /**
     * These strings are lookup keys for domains, not hosts to connect to directly.
     */
    public static final String PUSH_DOMAIN_KEY = "api.tpush.syvero.com"; // 获取push域名key
    public static final String PUSH_REGISTER_DOMAIN_KEY = "api.tpushregister.syvero.com"; // 获取push注册域名key
    public static final String TMAIL_DOMAIN_KEY = "api.tmail.syvero.com";
    public static final String IM_DOMAIN_KEY = "api.im.syvero.com";
    public static final String TMAIL_EMOJI_DOMAIN_KEY = "api.ocmconfig.syvero.com";
    public static final String TMAIL_CLOUND_DOMAIN_KEY = "api.tmailcloud.syvero.com";
    public static final String TMAIL_CHAT_DOMAIN_KEY = "api.groupchat.syvero.com";


    /**
     * 初始化配置项
     */
    public static void initService(TNConfiguration config) {
        // Called only for its side effect of creating the ChatManager singleton before the native
        // configuration is set up.
        ChatManager.getInstance();
        //初始化网络配置
        initConfig(config.getTuid(), config.getDeviceId(), config.getAppVersion(),
                config.getPlatformVersion(), config.getToonType(), config.getCerPath(),
                config.getKeyPath(), TAppManager.getContext().getFilesDir() + "/download_temp");

    }

    /**
     * No Java body; behaviour and callback threading depend on the native side invoking
     * BizCallback.onSuccess or onFailed.
     */
    public static native void initTcmail(UserTamil user, String key, String currentTmail, BizCallback callback);

    /**
     * 初始化用户关系
     */
    public static native void initUcmail(String key, UserTamil user, BizCallback callback);


    /**
     * 绑定userId和tuid
     *
     * @param userId
     */
    public static native void bindUserIdAndTuid(String userId, String tuid);

    /**
     * Package-private; reached only through initService, which builds downloadPath under the app
     * files directory as "/download_temp".
     */
    static native void initConfig(String tuid, String deviceId, String appVersion,
                                  int platformVersion, int toonType, String cerPath, String keyPath,
                                  String downloadPath);

    /**
     * Native entry point with no Java-side check of the host or key.
     */
    public static native void initRouter(String routerHost, String routerKey);

    /**
     * 网络状态改变时调用
     *
     * @param net 网络状态
     */
    public static native void onNetworkChanged(int net);

    /***************************查询联系人部分******************************************/

    /**
     * 查询通讯录(用于发现好友,和加载联系人列表)
     *
     * @param tmail    名片TMail
     * @param type     查询类型 (0 用户名和TMail查询; 1 群组查询; 2 名称,手机号,邮箱，TMail统一查询, 3 好友发现,本地手机通讯录不为空，4 关键字查询，5 电话号码查询)
     * @param callback
     */
    public static native void checkTmail(String tmail, int type, BizCallback callback);


    /**
     * 查询tmail详细信息
     *
     * @param tmail    名片TMail
     * @param callback
     */
    public static native void queryTmailDetail(String tmail, BizCallback callback);

    public static native void addAddress(String activeTmail, long activeCardId, String passiveTmail, long passiveCardId, BizCallback callback);

    /**
     * 查询Tmail联系人信息
     *
     * @param myTmail     名片TMail
     * @param targetTmail 对方名片TMail
     * @param callback
     */
    public static native void getTmailContactInfo(String myTmail, String targetTmail, BizCallback callback);

    /**
     * 查询地址列表
     *
     * @param homeTmail 名片TMail
     * @param callback
     */
    public static native void queryAddressByTmail(String homeTmail, BizCallback callback);

    /**
     * 更新地址关系
     *
     * @param tmailAddress
     * @param callback
     */
    public static native void updateAddressRelation(TmailAddress tmailAddress, BizCallback callback);

    /**
     * 删除指定地址
     *
     * @param homeTmail
     * @param calloar
     * @param callback
     */
    public static native void deleteTmailAddress(String homeTmail, String calloar, BizCallback callback);

    /**
     * 根据名片TMail列表，批量查询名片属性
     *
     * @param tmailList
     * @param callback
     */
    public static native void queryTmailDetailList(List<String> tmailList, BizCallback callback);


    /**
     * 修改名片联系人信息
     *
     * @param tmail
     * @param name
     * @param avatarId
     * @param phone
     * @param email
     * @param company
     * @param callback
     */
    public static native void updateTmailContactInfo(String tmail, String name, String avatarId, String phone,
                                                     String email, String company, BizCallback callback);

    /**
     * 更新名片关系
     *
     * @param tmail       我的名片TMail
     * @param targetTmail 对方名片TMail
     * @param command     0-移除管理员；1-设置管理员；2-移除信任好友；3-加入信任好友
     * @param callback
     */
    public static native void updateTmailRelation(String tmail, String targetTmail, int command, int operateGroup, BizCallback callback);

    /**
     * 修改名片详情
     *
     * @param tmail          名片TMail
     * @param optionNameList 更新的操作名称与取值(如: operation.fdr.imageId)
     * @param callback
     */
    public static native void updateTmailDetail(String tmail, Map<String, String> optionNameList, BizCallback callback);

    /**
     * 更新本地备注信息
     *
     * @param myTmail
     * @param targetTmail
     * @param remark      修改后的名称
     * @param callback
     */
    public static native void updateRemark(String myTmail, String targetTmail, String remark, BizCallback callback);

    /**
     * 更新消息设置
     * tmail             自己的tmail
     * disturbStatus     0不免打扰 1免打扰
     * topStatus         0取消置顶 1置顶
     * blackStatus       1移除黑名单 0加入黑名单
     * feedFocus         1移除关注 0加入关注
     */
    public static native void updateMessageSetting(String tmail, int disturbStatus, int topStatus,
                                                   int blackStatus, int feedFocus, BizCallback callback);

    /**
     * 更新置顶
     * homeTmail 自己tmail
     * targetTmail  对方的tmail
     * sessionID  会话ID
     * isTop  是否置顶
     */
    public static native void setTopStatus(String homeTmail, String targetTmail,
                                           String sessionID, boolean isTop, BizCallback callback);

    /**
     * 更新消息设置-免打扰
     *
     * @param homeTmail
     * @param targetTmail
     * @param disturb
     * @param callback
     */
    public static native void setDisturbStatus(String homeTmail, String targetTmail, boolean disturb, BizCallback callback);

    /**
     * 建立或解除黑名单
     *
     * @param myTmail
     * @param targetTmail
     * @param black
     * @param callback
     */
    public static native void setBlackStatus(String myTmail, String targetTmail, boolean black, BizCallback callback);

    /**
     * 创建群聊
     *
     * @param tmailDetail    群名片详情
     * @param operationTmail 我的TMail
     * @param groupName      自定义群名
     * @param operationTime  操作时间
     * @param memberList     群成员列表
     * @param callback
     */
    public static native void createGroupChat(TmailDetail tmailDetail, String operationTmail, String groupName,
                                              long operationTime, List<TNPGroupChatMember> memberList, BizCallback callback);

    /**
     * 群主转让
     *
     * @param tmail        自定义群组名片类型:taop类型#Tmail#成员名片ID#用户ID
     * @param operateTmail 自定义操作人名片类型:taop类型#Tmail#成员名片ID#用户ID
     * @param newOwner     自定义群主名片类型:taop类型#Tmail#成员名片ID#用户ID
     * @param callback     用户操作回调
     */
    public static native void groupChatTransferOwner(String tmail, String operateTmail, String newOwner,
                                                     Feed feed, BizCallback callback);

    /**
     * 添加群成员
     *
     * @param tmail        群Tmail
     * @param operationTmail 我的TMail
     * @param groupName    群名
     * @param memberType   群成员模式 (0 公开, 1私有)
     * @param memberList   自定义成员名片类型:taop类型#Tmail#成员名片ID#用户ID
     * @param callback
     */
    public static native void addGroupChatMembers(String tmail, String operationTmail, String groupName, int memberType,
                                                  ArrayList<TNPGroupChatMember> memberList, BizCallback callback);

    /**
     * 移除群成员
     *
     * @param tmail      群Tmail
     * @param myTmail      站位 后台处理
     * @param groupName  站位 后台处理
     * @param memberList 自定义成员名片类型:taop类型#Tmail#成员名片ID#用户ID
     * @param callback
     */
    public static native void removeGroupChatMembers(String tmail, String myTmail, String groupName,
                                                     ArrayList<TNPGroupChatMember> memberList, BizCallback callback);

    /**
     * 退出群组
     *
     * @param tmail  群Tmail
     * @param exitor 自定义成员名片类型 taop类型#Tmail#成员名片ID#用户ID
     */
    public static native void exitGroupChat(String tmail, String exitor, String nick, BizCallback callback);

    /**
     * 解散群组
     *
     * @param tmail
     * @param callback
     */
    public static native void destroyGroupChat(String tmail, BizCallback callback);

    /**
     * 获取群组详情
     *
     * @param tmailList
     * @param callback
     */
    public static native void obtainGroupChatInfo(List<String> tmailList, BizCallback callback);

    /**
     * 获取全部群组
     *
     * @param tmail
     * @param callback
     */
    public static native void obtainAllGroupChat(String tmail, BizCallback callback);

    /**
     * 根据群名片获取群成员信息
     *
     * @param tmail
     * @param callback
     */
    public static native void obtainMembersByGroupTmail(String tmail, BizCallback callback);

    /**
     * 修改群资料
     *
     * @param tmail        群tmail
     * @param memberType   群成员模式 (0 公开, 1私有)
     * @param attentionStr 修改后的关注内容
     * @param avatarId     修改后的头像
     * @param callback
     */
    public static native void updateGroupChat(String tmail, String memberType, String attentionStr, String avatarId,
                                              BizCallback callback);


    /***************************首页部分******************************************/

    /**
     * 获取首页配置(通过页面编号获取)
     *
     * @param pageIndex 页面编号
     * @param callback
     */
    public static native void queryAppNo(int pageIndex, String publishNodeType, int pageNumber, int pageSize, BizCallback callback);

    /**
     * 添加更新订阅页面
     *
     * @param subscribe 是否订阅 true订阅 false取消订阅
     * @param type      0页面编号 1卡片ID
     * @param appNO     用户选中的页面编号
     * @param callback
     */
    public static native void subscribeAppNo(boolean subscribe, int type, String appNO, BizCallback callback);

    /**
     * 查询一级菜单配置
     *
     * @param appNo    页面编号
     * @param callback
     */
    public static native void queryFirstMenuConfig(String publishNodeType, String appNo, BizCallback callback);

    /**
     * 查询复杂类型配置
     *
     * @param appNo    页面编号
     * @param callback
     */
    public static native void queryComplexMenuConfig(String publishNodeType, String appNo, BizCallback callback);
}
