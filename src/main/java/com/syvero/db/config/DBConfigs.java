/*
 * Collects database constants: file name suffixes placed after a user id (TMailDB opens userId +
 * DATABASE_NAME_SUFFIX) and the FullTextSearchType codes; BaseDao implements this interface, so
 * its subclasses see them unqualified. The codes run from 1 to 24 in six blocks of four, one block
 * per subject: group name 1–4, contact 5–8, remark 9–12, mine 13–16, group member 17–20 and member
 * remark 21–24. Each block goes pinyin initials, full pinyin, title, then full, and TMAIL_INTERVAL
 * equals that block width of four.
 */
package com.syvero.db.config;

/**
 * 数据库配置
 */
public interface DBConfigs {

    /**
     * TMailDB名称后缀
     */
    String DATABASE_NAME_SUFFIX = "_toon.db";

    /**
     * ToonEncryDB名称后缀
     */
    String DATABASE_NAME_EN_SUFFIX = "_toon_en.db";

    /**
     * 数据库全文匹配类型
     */
    interface FullTextSearchType {
        /**
         * 备注首字母类型
         */
        int TMAIL_REMARK_TITLE_PINYIN_SIMPLE = 9;

        /**
         * 备注名全拼类型
         */
        int TMAIL_REMARK_TITLE_PINYIN = 10;

        /**
         * 备注名类型
         */
        int TMAIL_REMARK_TITLE_TYPE = 11;

        /**
         * 备注全类型
         */
        int TMAIL_REMARK_TYPE = 12;

        /**
         * 我字符串首字母类型
         */
        int TMAIL_MINE_TITLE_PINYIN_SIMPLE = 13;

        /**
         * 我字符串全拼类型
         */
        int TMAIL_MINE_TITLE_PINYIN = 14;

        /**
         * 我字符串类型
         */
        int TMAIL_MINE_TITLE_TYPE = 15;

        /**
         * 我字符串全类型
         */
        int TMAIL_MINE_TYPE = 16;

        /**
         * 群成员tmail名称首字母类型
         */
        int TMAIL_GROUP_MEMBER_TITLE_PINYIN_SIMPLE = 17;

        /**
         * 群成员tmail名称全拼类型
         */
        int TMAIL_GROUP_MEMBER_TITLE_PINYIN = 18;

        /**
         * 群成员tmail名称类型
         */
        int TMAIL_GROUP_MEMBER_TITLE_TYPE = 19;

        /**
         * 群成员名称全类型
         */
        int TMAIL_GROUP_MEMBER_TYPE = 20;

        /**
         * 群成员备注名首字母类型
         */
        int TMAIL_GROUP_MEMBER_REMARK_TITLE_PINYIN_SIMPLE = 21;

        /**
         * 群成员备注名全拼类型
         */
        int TMAIL_GROUP_MEMBER_REMARK_TITLE_PINYIN = 22;

        /**
         * 群成员备注名类型
         */
        int TMAIL_GROUP_MEMBER_REMARK_TITLE_TYPE = 23;

        /**
         * 群成员备注名全类型
         */
        int TMAIL_GROUP_MEMBER_REMARK_TYPE = 24;

        /**
         * 联系人名称首字母
         */
        int TMAIL_CONTACT_TITLE_PINYIN_SIMPLE = 5;

        /**
         * 联系人名称全拼
         */
        int TMAIL_CONTACT_TITLE_PINYIN = 6;
        /**
         * Third code of the contact block, the title match, following 5 and 6.
         */
        int TMAIL_CONTACT_TITLE_TYPE = 7;
        /**
         * Last code of the contact block, one below the remark block that starts at 9.
         */
        int TMAIL_CONTACT_TYPE = 8;
        /**
         * 群名称首字母
         */
        int TMAIL_GROUP_TITLE_PINYIN_SIMPLE = 1;
        /**
         * 群名称全拼
         */
        int TMAIL_GROUP_TITLE_PINYIN = 2;
        /**
         * Group title match, the third code of the group block that starts at 1.
         */
        int TMAIL_GROUP_TITLE_TYPE = 3;
        /**
         * Group full match, the last code before the contact block at 5.
         */
        int TMAIL_GROUP_TYPE = 4;
        /**
         * 类型间隔值
         */
        int TMAIL_INTERVAL = 4;
    }
}
