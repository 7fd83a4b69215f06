/*
 * Gathers the event-name strings this app reports for analytics, one public static final String
 * per tracked page view, button tap or input, with no methods or state. Related events share a
 * value prefix: Reg for registration and login, HRA and HFRA for real-name and face auth, HBCC for
 * bank-card auth, IHome for the interaction tab, Group for group pages, and My or MMessage for the
 * my and message tabs. Several constants share one value and so resolve to the same event.
 */
package com.syvero.toonauth.authentication.config;

/**
 * Nothing checks the values for uniqueness, so search for an existing string before adding a
 * constant; a repeated value silently merges two events into one.
 */
public class SensorsConfigs {
    /**
     * Fsearch, MDynamicSearch and SceneSearch are three separate search events; Java string
     * equality is case-sensitive, so the exact spelling, including case, identifies each one.
     */
    public static final String EVENT_FSEARCH = "Fsearch";
    public static final String EVENT_MDYNAMICSEARCH = "MDynamicSearch";
    public static final String EVENT_SCENESEARCH = "SceneSearch";
    /**
     * Same value as BJSensorsConfig.MyDoorLock, so either constant gives the same event name.
     */
    public static final String EVENT_MYDOORLOCK = "MyDoorLock";
    /**
     * The viewing counterpart of EVENT_NAME_MYQRCODESHARE further down; the two values differ, so
     * views and shares are counted apart.
     */
    public static final String EVENT_MYQRCODESEE = "MyQRCodeSee";
    /**
     * Carries no EVENT_ prefix and equals BJSensorsConfig.IdentityAut; both name the identity-auth
     * event.
     */
    public static final String IdentityAut = "IdentityAut";

    //"开屏页改造（去掉toon用户登陆页面）: 【App开机页】
    public static final String EVENT_NAME_INSTALL = "Activation";   //标示应用程序安装和安装行为数据
    /**
     * InFrame, HomeFind and AppLoaded belong to the launch-page group headed by the Activation
     * event just above.
     */
    public static final String EVENT_NAME_OPEN_FRAME = "InFrame";//标示主页面（即home页）的打开数据
    public static final String EVENT_NAME_MAIN_CONVINIONCE_LIFE = "HomeFind";//标示主页面便民生活的点击和打开数据
    /**
     * Despite the LOGIN in its name, AppLoaded marks app loading per its comment; the login-button
     * tap is EVENT_NAME_USER_CLICK_LOGIN.
     */
    public static final String EVENT_NAME_LOGIN = "AppLoaded";//标示应用程序加载数据

    /*"识别身份证功能按钮：【身份证识别页】
    企业认证：【企业认证填写资料页】"*/
    public static final String EVENT_NAME_OPEN_SCANNER = "Scanner";

    /*" 人脸识别、银行卡认证、企业认证 验证成功后，保存toon成功或返回 【保存成功及返回】"*/
    public static final String EVENT_NAME_NEW_RECEIVE = "ANewReceive";

    /*" 图像区、手机号区、移动端、Toon号、名字区  【名片页】"*/
    public static final String EVENT_NAME_OPEN_CARD = "frame";

    /**
     * The Reg values from here through EVENT_NAME_ADD_FRIEND cover registration and login: login
     * page, phone entry, sending and checking the code, setting a password, creating a card and
     * adding friends.
     */
    public static final String EVENT_NAME_REGISTER = "RegRegister"; //标示注册动作
    public static final String EVENT_NAME_USER_CLICK_LOGIN = "RegLogin";//-标示登录按钮的点击数据
    public static final String EVENT_NAME_ENTER_LOGIN = "RegOpenLoginPage";//标示登录页面的打开数据
    /**
     * RegStart counts taps on the phone-entry page and RegSendVerCode counts the send-code page;
     * they are separate values.
     */
    public static final String EVENT_NAME_CLICK_START = "RegStart";//标示输入手机号并发送验证码页面的点击数据
    public static final String EVENT_NAME_SEND_VERIFY_CODE = "RegSendVerCode";//标示发送验证码页面的点击
    /**
     * RegInputVerCode is also BJSensorsConfig.RegInputVerCode, whose comment ties it to the
     * code-entry page; both constants resolve to one event name.
     */
    public static final String EVENT_NAME_VERIFY_CODE = "RegInputVerCode";//标示完成验证并创建名片的点击数据
    public static final String EVENT_NAME_VERIFY_CODE_AGAIN = "RegReVerCode";//-标示重置验证的页面
    public static final String EVENT_NAME_SETTING_PASSWORD = "RegSetPassword";//标示设置密码的页面
    public static final String EVENT_NAME_CREATE_CARD = "RegCreateCard";//标示创建名片的页面
    public static final String EVENT_NAME_ADD_FRIEND = "RegFriendAdd";//-标示添加好友的页面
    public static final String EVENT_NAME_SECONDSERVICE = "HSecondService";
    /**
     * The IHomeSideThing values cover adding, commenting on, viewing and liking items in that
     * interaction-tab list; EVENT_NAME_INTERACT_THINGS_MAIN below is the event for opening the
     * list itself.
     */
    public static final String EVENT_NAME_THINGS_ADD = "IHomeSideThingAdd";
    public static final String EVENT_NAME_THINGS_COMMENT = "IHomeSideThingComment";
    public static final String EVENT_NAME_THINGS_DETAIL = "IHomeSideThingListSee";
    /**
     * IHomeSideThingLike is also the value of EVENT_NAME_INTERACT_THINGS_PRAISE, so the two
     * constants are interchangeable.
     */
    public static final String EVENT_NAME_THINGS_FAVOUR = "IHomeSideThingLike";

    /**
     * The IInformation comment and view events sit beside EVENT_NAME_INTERACT_NEWS_MAIN, whose
     * value IHomeInformationList marks opening that list.
     */
    public static final String EVENT_NAME_NEWS_COMMENT = "IInformationComment";
    public static final String EVENT_NAME_NEWS_DETAIL = "IInformationListSee";

    /**
     * Two of these MDynamic values are reused further down: MDynamicLike by
     * EVENT_NAME_DYNAMIC_FAVOUR and MDynamicSee by EVENT_NAME_DYNAMIC_DETAIL, so each pair logs as
     * one event.
     */
    public static final String EVENT_NAME_DYNAMIC_SHARE = "MDynamicShare";
    public static final String EVENT_NAME_DYNAMIC_PRAISE = "MDynamicLike";
    public static final String EVENT_NAME_DYNAMIC_COMMENT = "MDynamicComment";
    public static final String EVENT_NAME_DYNAMIC_LINKDETAIL = "MDynamicSee";


    // "点击认证提示中登陆按钮：【认证提示】参数：「按钮」，无"
    public static final String AUTH_PROMPT_L1_SURE = "HRAAut";
    // "点击认证提示中关闭按钮：【认证提示】参数：「按钮」，无"
    public static final String AUTH_PROMPT_L1_CLOSE = "HRAClose";
    // "点击最新认证等级提示中登陆按钮：【高级认证提示】参数：「按钮」，无"
    public static final String AUTH_PROMPT_L2_SURE = "HRAL2Aut";
    // "点击最新认证等级提示中关闭按钮：【高级认证提示】参数：「按钮」，无"
    public static final String AUTH_PROMPT_L2_CLOSE = "HRAL2Close";
    // "1.验证正确，设置支付密码页面点击右上角“下一步”，
    // 2.解绑已认证银行卡后验证正确，重置支付密码页面点击右上角“下一步”：【填写支付密码】参数：「按钮」，无"
    public static final String SAFEPWD_PROMPT_SURE = "HRASCSetting";
    // "1.验证正确，设置支付密码页面点击右上角“下一步”，设置支付密码页面点击右上角“取消”：【填写支付密码】参数：「按钮」，无
    // 2.解绑已认证银行卡后验证正确，重置支付密码页面点击右上角“下一步”，重置支付密码页面点击右上角“取消”：【填写支付密码】参数：「按钮」，无"
    public static final String SAFEPWD_PROMPT_CANCEL = "HRASCCancel";
    // "身份认证 点击右上角下一页：【身份认证】参数：「按钮」，无"
    public static final String PRIMARY_AUTH_SURE = "HRAConfirm";
    // "身份认证 点击返回按键：【身份认证】参数：「按钮」，无"
    public static final String PRIMARY_AUTH_RETURN = "HRAReturn";
    // "高级认证 点击右上角银行卡认证下一页：【高级认证】参数：「按钮」，无"
    public static final String AUTH_L2_SEL_BANK = "HRAL2BankCardCer";
    // "点击高级认证页的提示关闭：【高级认证】参数：「按钮」，无"
    public static final String AUTH_L2_SEL_CLOSE = "HRAL2ClickClose";
    // "高级认证 点击右上角人脸识别下一页：【高级认证】参数：「按钮」，无"
    public static final String AUTH_L2_SEL_FACECHECK = "HRAL2FaceAut";
    // "身份认证 输入框：【身份认证】参数：「输入」，无"
    public static final String PRIMARY_EDITTEXT_NAME = "HRAName";
    // "身份认证 输入框：【身份认证】参数：「输入」，无"
    public static final String PRIMARY_EDITTEXT_IDCARD = "HRAIDNumber";
    // "高级认证页面人脸识别成功后，设置密码页面点击右上角“下一步”：【人脸识别】参数：「按钮」，无"
    public static final String CHECKFACE_SUCC_SETPWD = "HFRASecurityCode";
    // "高级认证页面人脸识别成功后，点击恭喜页的右上角进入创建种子会员页面：【人脸识别】参数：「按钮」，无"
    public static final String CHECKFACE_SUCC_ENJOY = "HFRAEnjoyService";
    // "高级认证页面人脸识别成功后，点击去认证页的退出按钮：【人脸识别】参数：「按钮」，无"
    public static final String CHECKFACE_SUCC_RETURN = "HFRASucReturn";
    // "1.高级认证页面银行卡认证成功后，设置密码页面点击右上角“下一步”，
    // 2.重置支付密码页面重置支付密码成功后，设置密码页面点击右上角“下一步”：【银行卡认证】参数：「按钮」，无"
    public static final String AUTH_SUCCESS_SETPWD = "HRASecurityCode";
    // "1.高级认证页面银行卡认证成功后，点击恭喜页的右上角进入创建种子会员页面，
    // 2.重置支付密码页面重置支付密码成功后，点击恭喜页的右上角进入创建种子会员页面：【银行卡认证】参数：「按钮」，无"
    public static final String AUTH_SUCCESS_RETURN = "HRASucReturn";

    /**
     * The HBCC values from here to BANK_EDITTEXT_PHONE track the bank-card auth screens per their
     * comments, while the HRA and HFRA constants above cover the auth prompts, primary auth, face
     * check and password setup.
     */
    public static final String AUTH_BANKSUCC_SETPWD = "HBCCSecurityCode";//银行卡认证成功后，设置密码页面点击右上角“下一步”：【身份认证】参数：「按钮」，无
    /**
     * HBCCSucReturn is also the value of AUTH_BANK_PHONEVERIFY_RETURN, so the success-page exit
     * and the info-page return log under one name; AUTH_SUCCESS_RETURN above uses HRASucReturn and
     * stays separate.
     */
    public static final String AUTH_BANKSUCC_RETURN = "HBCCSucReturn";//高级认证页面银行卡认证成功后，点击去认证页的退出按钮：【身份认证】参数：「按钮」，无
    public static final String AUTH_BANKSUCC_ENJOY = "HBCCService";//高级认证页面银行卡认证成功后，点击恭喜页的右上角进入创建种子会员页面：【身份认证】参数：「按钮」，无
    public static final String AUTH_BANK_NEXT = "HBCCNext";//点击个人信息页右上角下一步：【银行卡认证】参数：「按钮」，无
    public static final String AUTH_BANK_RETURN = "HBCCReturn";//点击个人信息页右上角下一步右侧返回键：【银行卡认证】参数：「按钮」，无
    public static final String AUTH_BANK_PHONEVERIFY_GETSMS = "HBCCGetVerCode";//银行卡信息页面的获取验证码：【填写个人信息页】参数：「按钮」  无
    public static final String AUTH_BANK_PHONEVERIFY_SUBMIT = "HBCCSubmit";//银行卡信息页面的提交认证：【填写个人信息页】参数：「按钮」  无
    public static final String AUTH_BANK_PHONEVERIFY_RETURN = "HBCCSucReturn";//银行卡信息页面的返回：【填写个人信息页】参数：「按钮」  无
    /**
     * The four BANK_EDITTEXT values name input boxes rather than buttons, matching the input
     * parameter type noted in their comments.
     */
    public static final String BANK_EDITTEXT_NAME = "HBCCName";//银行卡认证 输入框：【填写个人信息】参数：「输入」，无
    public static final String BANK_EDITTEXT_BANKNUM = "HBCCBankCardNumber";//银行卡认证 输入框：【填写个人信息】参数：「输入」，无
    public static final String BANK_EDITTEXT_IDCARD = "HBCCIDNumber";//银行卡认证 输入框：【填写个人信息】参数：「输入」，无
    public static final String BANK_EDITTEXT_PHONE = "HBCCPhoneNumber";//银行卡认证 输入框：【填写个人信息】参数：「输入」，无

    /**
     * The ANewMayKnow and ANewMKD values cover the people-you-may-know list and its details page,
     * per their comments.
     */
    public static final String EVENT_NAME_MAY_KNOW_PEOPLE = "ANewMayKnowPeople";//"点击可能认识的人的头像或名称：【可能认识的人】参数：「按钮」，无
    public static final String EVENT_NAME_MAY_KNOW_ECARD = "ANewMayKnowECard";//在可能认识的人列表上点击一键生成工作名片：【可能认识的人】参数：「按钮」，无
    public static final String EVENT_NAME_MAY_KNOW_DETAILS = "ANewMayKnowDetails";// "点击可能认识的人详情页头部的工作名片：【可能认识的人详情】参数：「按钮」，无"
    public static final String EVENT_NAME_MAY_MKD_ECARD = "ANewMKDECard";// "点击可能认识的人详情页中的一键生成工作名片：【可能认识的人】参数：「按钮」，无"
    public static final String EVENT_NAME_MAY_MKD_COMMON_FRIEND = "ANewMKDCommonFriend";//点击可能认识的人详情页中的共同好友：【可能认识的人】参数：「按钮」，无


    public static final String EVENT_NAME_NEW_FRIEND = "AMyNewFriends";
    /**
     * Same value as EVENT_NAME_DYNAMIC_LINKDETAIL above.
     */
    public static final String EVENT_NAME_DYNAMIC_DETAIL = "MDynamicSee";//点击头像或者查看详情
    /**
     * The lowercase d in MdynamicGroup, MdynamicRefresh and MdynamicActivity makes each a
     * different string from any MDynamic value.
     */
    public static final String EVENT_NAME_DYNAMIC_GROUP = "MdynamicGroup";//点击群名称
    /**
     * Same value as EVENT_NAME_DYNAMIC_PRAISE above.
     */
    public static final String EVENT_NAME_DYNAMIC_FAVOUR = "MDynamicLike";
    public static final String EVENT_NAME_DYNAMIC_FRESH = "MdynamicRefresh";
    /**
     * MDynamicAdd, MDynamicTab and the MDynamicRFriend pair use the capital-D prefix, unlike the
     * Mdynamic values around them.
     */
    public static final String EVENT_NAME_DYNAMIC_ADD = "MDynamicAdd";
    public static final String EVENT_NAME_DYNAMIC_TAB = "MDynamicTab";
    public static final String EVENT_NAME_DYNAMIC_ACTIVITY ="MdynamicActivity";
    public static final String EVENT_NAME_DYNAMIC_FRIEND_CARD = "MDynamicRFriendECard";
    public static final String EVENT_NAME_DYNAMIC_FRIEND_SEE = "MDynamicRFriendSee";
    public static final String EVENT_NAME_MOBILE_CONTACT = "ANewAddMobileContact";//添加 手机通讯录 按钮
    /**
     * Differs from EVENT_MY_AUTHENTICATION's MyRealAuthentication, so these two real-name auth
     * entry points are counted apart.
     */
    public static final String EVENT_NAME_AUTHEMTICATION = "HRealAuthentication";  // 实名认证
    public static final String EVENT_NAME_NEW_ADD_FRIEND = "ANewAddFriends";  // 添加好友
    public static final String EVENT_NAME_NEW_FRIEND_REQUEST = "ANewFriendRequest";  // 好友请求
    /**
     * ANewAddFriends, ANewFriendRequest and ANewAgreeApply together follow adding a friend from
     * request to acceptance.
     */
    public static final String EVENT_NAME_NEW_AGREE_APPLY = "ANewAgreeApply"; // 同意好友

    /**
     * The IHomeTopic values track viewing, liking, commenting on and adding topics;
     * EVENT_NAME_INTERACT_TOPIC_MAIN below (IHomeTopicList) marks opening the list.
     */
    public static final String EVENT_NAME_TOPIC_IHOMETOPICLISTSEE = "IHomeTopicListSee";   // 互动tab-搬条列表内容打开
    public static final String EVENT_NAME_TOPIC_IHOMETOPICLIKE = "IHomeTopicLike"; //  "点击互动tab-搬条-点赞按钮 ：【点赞】参数：「按钮」，无"
    public static final String EVENT_NAME_TOPIC_IHOMETOPICCOMMENT = "IHomeTopicComment";
    public static final String EVENT_NAME_TOPIC_IHOMETOPICPROBLEMADD = "IHomeTopicProblemAdd"; // 点击互动tab-搬条-新增按钮:【搬条发表】参数：「按钮」，无"
    /**
     * Every value from here to EVENT_NAME_GROUP_CONTENT_ADD starts with Group and tracks group
     * list and group page actions; the last four have no comments.
     */
    public static final String EVENT_NAME_GROUP_TYPE = "GroupType";//点击类型
    public static final String EVENT_NAME_GROUP_SEARCH = "GroupSearch";//点击搜索
    public static final String EVENT_NAME_GROUP_NEW = "GroupNew";//点击新建
    public static final String EVENT_NAME_GROUP_OPEN_APP_SEE = "GroupOpenAppSee";//群功能app和按钮点击
    public static final String EVENT_NAME_GROUP_SEE = "GroupSee";//群主页的查看数据
    public static final String EVENT_NAME_GROUP_INVITATION = "GroupInvitation";//群的“邀请”按钮
    public static final String EVENT_NAME_GROUP_JOIN = "GroupJoin";//“申请加入”或“加入”按钮
    public static final String EVENT_NAME_GROUP_GROUP_CHAT = "GroupGroupChat";//群聊按钮
    public static final String EVENT_NAME_GROUP_LIKE = "GroupLike";//群的点赞
    public static final String EVENT_NAME_GROUP_COMMENT = "GroupComment";//群的评论
    public static final String EVENT_NAME_GROUP_SHARE = "GroupShare";//群的分享
    public static final String EVENT_NAME_GROUP_R_CONTENT_SEE = "GroupRContentSee";//群的promt查看
    public static final String EVENT_NAME_GROUP_CONTENT_COLLECTION = "GroupContentCollection";//群收藏的文章或帖子、问题等
    public static final String EVENT_NAME_GROUP_CONTENT_REPORT = "GroupContentReport";//群的文章/帖子/问题等的举报
    public static final String EVENT_NAME_GROUP_COLLECTION = "GroupCollection";//群收藏
    public static final String EVENT_NAME_GROUP_REPORT = "GroupReport";//群的举报
    public static final String EVENT_NAME_GROUP_EDIT = "GroupEdit";//群头像名称简介的编辑
    public static final String EVENT_NAME_GROUP_NOTICE = "GroupNotice";//群通知的设置
    public static final String EVENT_NAME_GROUP_CONTENT_SEE = "GroupContentSee";
    public static final String EVENT_NAME_GROUP_GROUP_CHAT_ADD = "GroupGroupChatAdd";
    public static final String EVENT_NAME_GROUP_GROUP_CHAT_NEW = "GroupGroupChatNew";
    public static final String EVENT_NAME_GROUP_CONTENT_ADD = "GroupContentAdd";
    /**
     * The MMessage values from here track message-tab actions: adding a contact, search, dropdown
     * functions, function and thumbnail taps.
     */
    public static final String EVENT_NAME_MMESSAGEADDCHAT = "MMessageAddChat";//添加通讯录按钮点击
    public static final String EVENT_MMESSAGESEARCH = "MMessageSearch";//点击搜索按钮打开功能点
    public static final String EVENT_NAME_MMESSAGETYPEFUNCTION  = "MMessageTypeFunction";//下拉列表中的具体功能按钮点击打开次数的统计
    public static final String EVENT_NAME_FIRSTSERIVCE = "HFirstService";
    public static final String EVENT_NAME_MMESSAGEFUNCTION = "MMessageFunction";
    public static final String EVENT_NAME_MMESSAGETHUMBNAIL = "MMessageThumbnail";
    public static final String EVENT_MMESSAGE_SWITCH_CARD = "MMmessageSwitchCard";
    /**
     * The my-page counterpart of EVENT_MMESSAGE_SWITCH_CARD; their values differ, so the two
     * switches are counted separately.
     */
    public static final String EVENT_MY_SWITCH_CARD = "MySwitchCard";
    public static final String EVENT_MY_AUTHENTICATION = "MyRealAuthentication";
    public static final String EVENT_MY_COLLECTION = "MyCollection";
    public static final String EVENT_MY_COMPANY_MANAGEMENT = "MyCompanyManagement";
    public static final String EVENT_MY_OPENAPPSEE = "MyOpenAppSee";
    public static final String EVENT_MY_Wallet = "MyWallet";
    /**
     * HServiceMore is a different string from FServiceMore below, so the two service-more events
     * never merge.
     */
    public static final String EVENT_NAME_SERVICEMORE = "HServiceMore";

    public static final String EVENT_NAME_MYQRCODESHARE="MyQRCodeShare";
    /**
     * These F values come as See/More pairs for service, accompany and activity and a See/Join
     * pair for groups, then single banner, column and card events.
     */
    public static final String EVENT_NAME_FServiceMore = "FServiceMore";
    public static final String EVENT_NAME_FServiceSee = "FServiceSee";
    public static final String EVENT_NAME_FAccompanySee = "FAccompanySee";
    public static final String EVENT_NAME_FAccompanyMore = "FAccompanyMore";
    public static final String EVENT_NAME_FActivitySee = "FActivitySee";
    public static final String EVENT_NAME_FActivityMore = "FActivityMore";
    public static final String EVENT_NAME_FGroupSee = "FGroupSee";
    public static final String EVENT_NAME_FGroupJoin = "FGroupJoin";
    public static final String EVENT_NAME_Fbanner = "Fbanner";
    public static final String EVENT_NAME_Fcolumn = "Fcolumn";
    public static final String EVENT_NAME_FCardSee = "FCardSee";
    public static final String EVENT_NAME_HOMEPAGE_INSCENEAPP = "InSceneApp";
    /**
     * The EVENT_NAME_INTERACT values mark opening the IHome lists whose item events are declared
     * above.
     */
    public static final String EVENT_NAME_INTERACT_NEWS_MAIN = "IHomeInformationList";
    public static final String EVENT_NAME_INTERACT_TOPIC_MAIN = "IHomeTopicList";
    public static final String EVENT_NAME_INTERACT_THINGS_MAIN = "IHomeSideThingList";
    /**
     * Same value as EVENT_NAME_THINGS_FAVOUR above.
     */
    public static final String EVENT_NAME_INTERACT_THINGS_PRAISE = "IHomeSideThingLike";
    public static final String EVENT_NAME_MAIN_WORKBENCH = "HomeMy";
    /**
     * HomeAddressList is also the value of EVENT_NAME_MAIN_CONTACT below, so both constants name
     * the contacts-page open event.
     */
    public static final String EVENT_NAME_MAIN_ADDRESS = "HomeAddressList";
    /**
     * Equal to BJSensorsConfig.HomeInteraction.
     */
    public static final String EVENT_NAME_MAIN_INTERACTION = "HomeInteraction";
    public static final String EVENT_NAME_INPUT_BOARD_MORE = "MInputBoardMore";
    public static final String EVENT_NAME_MAIN_TRENDS = "HomeDynamic";//首页-动态打开数据

    //浏览本app界面数据
    public static final String EVENT_NAME_MAIN_CONTACT = "HomeAddressList";//标示主页面（即home页）的通讯录页面的打开数据
    /**
     * Per its comment, HomePage is the general trigger for the tab bar; individual tabs use
     * HomeMessage, HomeAddressList, HomeDynamic and similar values.
     */
    public static final String EVENT_NAME_MAIN_HOMEPAGE = "HomePage";//-标示首页/tab/底部数据统计的触发设置
    public static final String EVENT_NAME_MAIN_BUSINESS_NOTICE = "HomeMessage";//标示主页面（即home页）的消息页面的打开数据

    /**
     * The values from here through EVENT_NAME_CONTACT_FRIENDS each mark opening a different list
     * inside the contacts page, and no two share a string.
     */
    public static final String EVENT_NAME_CONTACT_MOBILE = "AMobileAddressList";//标示主页面（即home页）的通讯录页面-手机通讯录列表按钮的打开数据
    public static final String EVENT_NAME_CONTACT_LATELY = "AMyLatelyContacts";//标示主页面“通讯录”页面-最近联系人列表按钮的打开数据
    public static final String EVENT_NAME_CONTACT_GOV = "AGovAddressList";//标示主页面“通讯录”页面-政务部门通讯录按钮的打开数据

    public static final String EVENT_NAME_CONTACT_ORG = "AOrgAddressList";//标示主页面“通讯录”页面-群组通讯录列表按钮的打开数据
    public static final String EVENT_NAME_CONTACT_GROUP = "AMyGroup";//标示主页面“通讯录”页面-群组列表按钮的打开数据
    public static final String EVENT_NAME_CONTACT_CHAT = "AMyChat";//标示主页面“通讯录”页面-聊天列表按钮的打开数据
    public static final String EVENT_NAME_CONTACT_FRIENDS = "AMyFriends";//标示主页面“通讯录”页面-好友列表按钮的打开数据
    public static final String EVENT_NAME_NOTIFICATION_TAB = "MMessageTab";//标示主页面“我的”页面我的通知的打开数据
    /**
     * Differs from EVENT_MY_OPENAPPSEE's MyOpenAppSee, so these two my-page app events are counted
     * apart.
     */
    public static final String EVENT_NAME_MYOPENAPPMORE = "MyOpenAppMore";//标示主页面“我的”页面开通应用的各按钮的点击的打开数据

    /**
     * Counts a tap on the settings button of the my page; the value is MySetUp, which is the
     * string to search for when tracing it.
     */
    public static final String EVENT_MY_SETTING = "MySetUp";  //标示主页面我的页面时，点击设置按钮的项目+1

}
