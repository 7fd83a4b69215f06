/*
 * Shared constants for the search feature: scene keys, paging and result limits, search-type
 * codes, adapter item types, database chat-type codes and sort options. SearchCapabilityConfigs
 * matches SCENE_* against the requested scene, and BaseModel.doNetSearch caps requests with
 * MAX_SHOW_RESULT_SIZE. tCardVoList is the one mutable member, a static list shared by whatever
 * code assigns it.
 */
package com.syvero.search.base.configs;

import com.syvero.search.bean.TCardVo;

import java.util.List;

public class SearchConfigs {
    /**
     * These strings are compared against the scene argument in SearchCapabilityConfigs to choose
     * which list from a parsed config is returned; any other value yields no list.
     */
    public static final String SCENE_MY = "scene_my";//搜索首页
    public static final String SCENE_DYNAMIC = "scene_dynamic";//动态搜索页

    public static final int DELAY_SEARCH_TIME = 350;//延迟搜索时间
    public static final int SEARCH_SHOW_MAX_COUNT = 3;//每个项目默认展示个数
    public static final int PAGE_NUMBER_INDEX = 20;//页数
    public static final int PAGE_NUMBER_OFFSET = 1;//页数偏移量
    /**
     * doNetSearch rejects a request when page times pageSize exceeds this, e.g. page 6 with
     * pageSize 20 gives 120 and returns an empty result.
     */
    public static final int MAX_SHOW_RESULT_SIZE = 100;//搜索结果的最大条数限制

    public static final String SEARCH_TYPE_CONTENT = "content";                 //全部
    public static final String SEARCH_TYPE_TMAIL_LOCAL = "tmail_local";           //取本地邮件
    public static final String SEARCH_TYPE_CARD_LOCAL = "card_local";             //取本地好友名片
    public static final String SEARCH_TYPE_GROUP_CHAT_LOCAL = "group_chat_local";       //取本地群聊
    public static final String SEARCH_TYPE_CHAT_LOG_LOCAL = "chat_log_local";        //取本地聊天记录
    public static final String SEARCH_TYPE_TMAIL = "tmail";                   //网络邮件
    public static final String SEARCH_TYPE_CARD = "card";                    //网络好友名片
    public static final String SEARCH_TYPE_GROUP = "group";                   //网络群组
    public static final String SEARCH_TYPE_GROUP_POST = "grouppost";              //网络圈子帖子
    public static final String SEARCH_TYPE_VERTICAL_GROUP = "vertical_group";             //垂直领域

    /*
     * IndexItemListAdapter ItemType start
     */
    public static final int ITEM_TYPE_CARD_LOCAL = 0;
    /**
     * Local item types take 0 to 3 and network item types 4 to 7, while the label, more, divider
     * and type entries start at 20, so every item type here has a distinct value.
     */
    public static final int ITEM_TYPE_TMAIL_LOCAL = 1;
    public static final int ITEM_TYPE_GROUP_CHAT_LOCAL = 2;
    public static final int ITEM_TYPE_CHAT_LOG_LOCAL = 3;
    public static final int ITEM_TYPE_TMAIL = 4;
    public static final int ITEM_TYPE_CARD = 5;
    public static final int ITEM_TYPE_GROUP = 6;
    public static final int ITEM_TYPE_GROUP_POST = 7;
    public static final int ITEM_TYPE_CATEGORY_LABEL = 20;
    public static final int ITEM_TYPE_MORE = 21;
    public static final int ITEM_TYPE_DIVIDER = 22;
    public static final int ITEM_TYPE_SEARCH_TYPE = 23;
    public static final int ITEM_TYPE_MORE_GROUP_POST = 24;
    /*
     * IndexItemListAdapter ItemType end
     */

    public static final int NET_SUCCESS_CODE = 10400001;

    public static final int CARD_ORDER_REMARK = 1;//名片排序priority由备注赋值
    public static final int CARD_ORDER_NAME = 2;//名片排序priority由名称赋值

    public static final int GROUP_CHAT_DEFAULT_ORDER = 100;//群聊默认排序
    public static final String CARD_CONTACT_CODE = "card_contact";//好友名片typeCode
    public static final String CARD_CONTACT_NAME = "好友";//好友名片名称

    public static final String CUSTOMER_PHONE_TYPE5 = "5";
    public static final String CUSTOMER_PHONE_TYPE6 = "6";

    /**
     * The same chat kind has different codes per table: single chat is "1" in the conversation
     * table but "101" in the message table, so a value must be matched against the constants for
     * the table it came from.
     */
    public static final String CHAT_LOG_TYPE_SINGLE_CHAT = "1";//conversationDB里：单聊类型
    public static final String CHAT_LOG_TYPE_GROUP_CHAT = "2";//conversationDB里：群聊类型

    public static final String MESSAGE_CHAT_TYPE_SINGLE_CHAT = "101";//ChatMessageDB里：单聊 默认
    public static final String MESSAGE_CHAT_TYPE_GROUP_CHAT = "102";//ChatMessageDB里：群聊 默认

    /**
     * The three keyword modes widen the match step by step: group name only, then members too,
     * then member remarks as well.
     */
    public static final String GROUP_CHAT_KEYWORD_TYPE_GROUP_NAME = "1";// 以关键字：群名称搜索群聊
    public static final String GROUP_CHAT_KEYWORD_TYPE_MEMBER = "2";// 以关键字：群名称或成员名称搜索群聊
    public static final String GROUP_CHAT_KEYWORD_TYPE_MEMBER_REMARK_NAME = "3";// 以关键字：群名称，成员名称或成员备注搜索群聊

    public static final String SEARCH_BODY_LINE_STATUS_1 = "1";                  //跳转聊天
    public static final String SEARCH_BODY_LINE_STATUS_2 = "2";                  //跳转邮件详情
    public static final String SEARCH_BODY_LINE_STATUS_3 = "3";                  //跳转聊天记录

    /**
     * FILTER_TYPE_CONTENT works out to 0x11, that is 17, one above FILTER_TYPE_CARD at 16.
     */
    public static final int FILTER_TYPE_CARD = 0x10;//局内最近搜索过滤类型：名片，群相关
    public static final int FILTER_TYPE_CONTENT = 0x10+0x01;//动态搜索页面全部类型搜索

    /**
     * Static and non-final, so it is null until some code assigns it, and it is then shared by
     * every user of SearchConfigs in the process.
     */
    public static List<TCardVo> tCardVoList;
}
