/*
 * Declares only public static final String constants whose values are event names, grouped by a
 * shared prefix in the value. There are no methods or state, and callers read them as
 * SensorsConfigs fields. Each one is a compile-time constant, so Java copies the literal into
 * every class that uses it, and a changed value reaches callers only when they are recompiled.
 * Several constants hold the same value, so events sent through either name arrive as the same
 * string and cannot be told apart by value.
 */
package com.syvero.forum.configs;

/**
 * Has no instance members; every field is static final, so there is no state to share or reset.
 */
public class SensorsConfigs {

    /**
     * Values in this group start with H and are kept apart from the Home values below. Constant
     * names and values are spelled independently here, so search for usages by the constant name
     * and for recorded events by the value.
     */
    public static final String EVENT_NAME_AUTHEMTICATION = "HRealAuthentication";
    public static final String EVENT_NAME_FIRSTSERIVCE = "HFirstService";
    public static final String EVENT_NAME_SECONDSERVICE = "HSecondService";
    public static final String EVENT_NAME_SERVICEMORE = "HServiceMore";

    /**
     * This value starts with MMmessage while the rest of this group starts with MMessage, so a
     * prefix match on MMessage does not include it.
     */
    public static final String EVENT_MMESSAGE_SWITCH_CARD = "MMmessageSwitchCard";
    public static final String EVENT_NAME_NOTIFICATION_TAB = "MMessageTab";
    public static final String EVENT_NAME_MMESSAGETYPEFUNCTION = "MMessageTypeFunction";
    public static final String EVENT_NAME_MMESSAGETHUMBNAIL = "MMessageThumbnail";
    public static final String EVENT_NAME_MMESSAGEFUNCTION = "MMessageFunction";
    public static final String EVENT_NAME_MMESSAGEADDCHAT = "MMessageAddChat";
    public static final String EVENT_MMESSAGESEARCH = "MMessageSearch";

    public static final String EVENT_NAME_INPUT_BOARD_MORE = "MInputBoardMore";




    public static final String EVENT_SCENESEARCH = "SceneSearch";







    /**
     * Constant names here do not always match their values: WORKBENCH maps to HomeMy and
     * CONVINIONCE_LIFE to HomeFind. Go by the value when tracing an event.
     */
    public static final String EVENT_NAME_MAIN_HOMEPAGE = "HomePage";
    public static final String EVENT_NAME_MAIN_TRENDS = "HomeDynamic";
    public static final String EVENT_NAME_MAIN_INTERACTION = "HomeInteraction";
    /**
     * CONTACT and ADDRESS both hold HomeAddressList, so using either one produces the identical
     * event string.
     */
    public static final String EVENT_NAME_MAIN_CONTACT = "HomeAddressList";
    public static final String EVENT_NAME_MAIN_ADDRESS = "HomeAddressList";
    public static final String EVENT_NAME_MAIN_WORKBENCH = "HomeMy";
    public static final String EVENT_NAME_MAIN_BUSINESS_NOTICE = "HomeMessage";
    public static final String EVENT_NAME_MAIN_CONVINIONCE_LIFE = "HomeFind";

    public static final String EVENT_NAME_INTERACT_THINGS_MAIN = "IHomeSideThingList";
    /**
     * The same value is held by EVENT_NAME_THINGS_FAVOUR near the end of the class, so likes sent
     * through either constant are one event.
     */
    public static final String EVENT_NAME_INTERACT_THINGS_PRAISE = "IHomeSideThingLike";

    public static final String EVENT_NAME_INTERACT_NEWS_MAIN = "IHomeInformationList";

    public static final String EVENT_NAME_INTERACT_TOPIC_MAIN = "IHomeTopicList";





    /**
     * This A-prefixed group shares its first letter with the ANew constants further down and with
     * AppLoaded and Activation. A prefix match on A alone therefore picks up all of them.
     */
    public static final String EVENT_NAME_CONTACT_FRIENDS = "AMyFriends";
    public static final String EVENT_NAME_CONTACT_GROUP = "AMyGroup";
    public static final String EVENT_NAME_CONTACT_ORG = "AOrgAddressList";
    public static final String EVENT_NAME_CONTACT_GOV = "AGovAddressList";
    public static final String EVENT_NAME_CONTACT_MOBILE = "AMobileAddressList";
    public static final String EVENT_NAME_CONTACT_CHAT = "AMyChat";
    public static final String EVENT_NAME_CONTACT_LATELY = "AMyLatelyContacts";


    public static final String EVENT_NAME_HOMEPAGE_INSCENEAPP = "InSceneApp";



    public static final String EVENT_MY_COLLECTION = "MyCollection";
    public static final String EVENT_MY_SWITCH_CARD = "MySwitchCard";
    /**
     * Its value is the lowercase frame, which shares no prefix with the My values around it.
     */
    public static final String EVENT_NAME_OPEN_CARD = "frame";
    public static final String EVENT_MY_SETTING = "MySetUp";

    public static final String EVENT_MYDOORLOCK = "MyDoorLock";
    public static final String EVENT_MYQRCODESEE = "MyQRCodeSee";
    public static final String EVENT_NAME_MYOPENAPPMORE = "MyOpenAppMore";
    public static final String EVENT_MY_Wallet = "MyWallet";
    public static final String EVENT_MY_AUTHENTICATION = "MyRealAuthentication";
    public static final String EVENT_MY_COMPANY_MANAGEMENT = "MyCompanyManagement";


    public static final String EVENT_NAME_MYQRCODESHARE = "MyQRCodeShare";
    public static final String EVENT_MY_OPENAPPSEE = "MyOpenAppSee";

    public static final String EVENT_MDYNAMICSEARCH = "MDynamicSearch";
    /**
     * Values in this dynamic group are case-sensitive and mix Mdynamic (activity, group, refresh)
     * with MDynamic (search, tab and the rest). A lookup on one spelling misses the other.
     */
    public static final String EVENT_NAME_DYNAMIC_ACTIVITY = "MdynamicActivity";
    public static final String EVENT_NAME_DYNAMIC_GROUP = "MdynamicGroup";
    public static final String EVENT_NAME_DYNAMIC_TAB = "MDynamicTab";
    public static final String EVENT_NAME_DYNAMIC_FRESH = "MdynamicRefresh";

    public static final String EVENT_NAME_DYNAMIC_ADD = "MDynamicAdd";
    public static final String EVENT_NAME_DYNAMIC_COMMENT = "MDynamicComment";
    /**
     * DETAIL and LINKDETAIL both hold MDynamicSee, and PRAISE and FAVOUR below both hold
     * MDynamicLike, so neither pair can be told apart by value.
     */
    public static final String EVENT_NAME_DYNAMIC_DETAIL = "MDynamicSee";
    public static final String EVENT_NAME_DYNAMIC_LINKDETAIL = "MDynamicSee";
    public static final String EVENT_NAME_DYNAMIC_FRIEND_SEE = "MDynamicRFriendSee";
    public static final String EVENT_NAME_DYNAMIC_FRIEND_CARD = "MDynamicRFriendECard";
    public static final String EVENT_NAME_DYNAMIC_PRAISE = "MDynamicLike";
    public static final String EVENT_NAME_DYNAMIC_SHARE = "MDynamicShare";
    public static final String EVENT_NAME_DYNAMIC_FAVOUR = "MDynamicLike";

    /**
     * This value shares the Reg prefix with the registration constants further down, even though
     * it is declared apart from them.
     */
    public static final String EVENT_NAME_ADD_FRIEND = "RegFriendAdd";


    /**
     * These values extend the IHomeTopic prefix already used by EVENT_NAME_INTERACT_TOPIC_MAIN.
     */
    public static final String EVENT_NAME_TOPIC_IHOMETOPICLIKE = "IHomeTopicLike";
    public static final String EVENT_NAME_TOPIC_IHOMETOPICCOMMENT = "IHomeTopicComment";
    public static final String EVENT_NAME_TOPIC_IHOMETOPICPROBLEMADD = "IHomeTopicProblemAdd";
    public static final String EVENT_NAME_TOPIC_IHOMETOPICLISTSEE = "IHomeTopicListSee";


    /**
     * The value AppLoaded does not contain the word login, and Activation does not contain
     * install, so match on the values rather than on these constant names.
     */
    public static final String EVENT_NAME_LOGIN = "AppLoaded";
    public static final String EVENT_NAME_INSTALL = "Activation";

    /**
     * InFrame differs from EVENT_NAME_OPEN_CARD's frame in both case and text, so the two are
     * separate events.
     */
    public static final String EVENT_NAME_OPEN_FRAME = "InFrame";
    public static final String EVENT_NAME_OPEN_SCANNER = "Scanner";


    /**
     * Every value here starts with F, but the casing after it varies (Fcolumn, Fbanner and Fsearch
     * against FServiceSee). Match on F alone or on the full value.
     */
    public static final String EVENT_NAME_Fcolumn = "Fcolumn";
    public static final String EVENT_NAME_Fbanner = "Fbanner";
    public static final String EVENT_NAME_FServiceSee = "FServiceSee";
    public static final String EVENT_NAME_FServiceMore = "FServiceMore";
    public static final String EVENT_NAME_FActivitySee = "FActivitySee";
    public static final String EVENT_NAME_FActivityMore = "FActivityMore";
    public static final String EVENT_NAME_FGroupSee = "FGroupSee";
    public static final String EVENT_NAME_FGroupJoin = "FGroupJoin";
    public static final String EVENT_NAME_FAccompanySee = "FAccompanySee";
    public static final String EVENT_NAME_FAccompanyMore = "FAccompanyMore";
    public static final String EVENT_NAME_FCardSee = "FCardSee";


    public static final String EVENT_FSEARCH = "Fsearch";


    /**
     * 群圈子
     */
    public static final String EVENT_NAME_GROUP_NEW = "GroupNew";
    public static final String EVENT_NAME_GROUP_EDIT = "GroupEdit";
    public static final String EVENT_NAME_GROUP_LIKE = "GroupLike";
    public static final String EVENT_NAME_GROUP_COMMENT = "GroupComment";
    public static final String EVENT_NAME_GROUP_REPORT = "GroupReport";
    public static final String EVENT_NAME_GROUP_R_CONTENT_SEE = "GroupRContentSee";
    public static final String EVENT_NAME_GROUP_CONTENT_COLLECTION = "GroupContentCollection";
    public static final String EVENT_NAME_GROUP_SEARCH = "GroupSearch";
    public static final String EVENT_NAME_GROUP_TYPE = "GroupType";
    public static final String EVENT_NAME_GROUP_NOTICE = "GroupNotice";
    public static final String EVENT_NAME_GROUP_GROUP_CHAT = "GroupGroupChat";
    public static final String EVENT_NAME_GROUP_GROUP_CHAT_NEW = "GroupGroupChatNew";
    public static final String EVENT_NAME_GROUP_GROUP_CHAT_ADD = "GroupGroupChatAdd";
    public static final String EVENT_NAME_GROUP_INVITATION = "GroupInvitation";
    public static final String EVENT_NAME_GROUP_CONTENT_ADD = "GroupContentAdd";
    public static final String EVENT_NAME_GROUP_CONTENT_SEE = "GroupContentSee";
    public static final String EVENT_NAME_GROUP_JOIN = "GroupJoin";
    public static final String EVENT_NAME_GROUP_CONTENT_REPORT = "GroupContentReport";
    public static final String EVENT_NAME_GROUP_SHARE = "GroupShare";
    public static final String EVENT_NAME_GROUP_COLLECTION = "GroupCollection";
    public static final String EVENT_NAME_GROUP_SEE = "GroupSee";
    public static final String EVENT_NAME_GROUP_OPEN_APP_SEE = "GroupOpenAppSee";

    /**
     * 注册登录模块
     */
    public static final String EVENT_NAME_ENTER_LOGIN = "RegOpenLoginPage";
    public static final String EVENT_NAME_CLICK_START = "RegStart";
    public static final String EVENT_NAME_SEND_VERIFY_CODE = "RegSendVerCode";
    public static final String EVENT_NAME_VERIFY_CODE = "RegInputVerCode";
    public static final String EVENT_NAME_VERIFY_CODE_AGAIN = "RegReVerCode";
    public static final String EVENT_NAME_REGISTER = "RegRegister";
    public static final String EVENT_NAME_SETTING_PASSWORD = "RegSetPassword";
    public static final String EVENT_NAME_CREATE_CARD = "RegCreateCard";
    public static final String EVENT_NAME_USER_CLICK_LOGIN = "RegLogin";


    /**
     * 新的朋友功能
     */
    public static final String EVENT_NAME_NEW_FRIEND = "AMyNewFriends";
    /**
     * New-friend values use the ANew prefix, as do the may-know and mobile-contact constants
     * below, while EVENT_NAME_NEW_FRIEND itself is AMyNewFriends.
     */
    public static final String EVENT_NAME_NEW_RECEIVE = "ANewReceive";
    public static final String EVENT_NAME_NEW_AGREE_APPLY = "ANewAgreeApply";
    public static final String EVENT_NAME_NEW_ADD_FRIEND = "ANewAddFriends";
    public static final String EVENT_NAME_NEW_FRIEND_REQUEST = "ANewFriendRequest";

    /**
     * 可能认识的功能
     */
    public static final String EVENT_NAME_MAY_KNOW_ECARD = "ANewMayKnowECard";
    public static final String EVENT_NAME_MAY_KNOW_DETAILS = "ANewMayKnowDetails";
    public static final String EVENT_NAME_MAY_MKD_COMMON_FRIEND = "ANewMKDCommonFriend";
    public static final String EVENT_NAME_MAY_MKD_ECARD = "ANewMKDECard";
    public static final String EVENT_NAME_MAY_KNOW_PEOPLE = "ANewMayKnowPeople";

    /**
     * 添加手机通讯录
     */
    public static final String EVENT_NAME_MOBILE_CONTACT = "ANewAddMobileContact";

    /**
     * 内容详情页
     */
    public static final String EVENT_NAME_NEWS_DETAIL = "IInformationListSee";
    public static final String EVENT_NAME_NEWS_COMMENT = "IInformationComment";
    /**
     * The IInformation values above begin with II, while these things values reuse the
     * IHomeSideThing prefix from EVENT_NAME_INTERACT_THINGS_MAIN.
     */
    public static final String EVENT_NAME_THINGS_DETAIL = "IHomeSideThingListSee";
    public static final String EVENT_NAME_THINGS_COMMENT = "IHomeSideThingComment";
    /**
     * Holds the same value as EVENT_NAME_INTERACT_THINGS_PRAISE, so a like sent through either
     * constant is reported as one event.
     */
    public static final String EVENT_NAME_THINGS_FAVOUR = "IHomeSideThingLike";
    public static final String EVENT_NAME_THINGS_ADD = "IHomeSideThingAdd";


}
