/*
 * Maps Feed entities to the "feed" table, keyed by a text feed id rather than a row id. ContentDao
 * does all SQL generation, binding and reading from the Properties' ordinals. DaoMaster creates,
 * drops and registers it with the other DAOs.
 */
package com.syvero.content.business.db.gen;

import com.syvero.content.business.db.entity.Feed;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "feed".
 */
public class FeedDao extends ContentDao<Feed, String> {

    public static final String TABLENAME = "feed";

    /**
     * Ordinals 0 to 13 are the column positions. They must stay unique and gap-free, and each name
     * must match a field declared on Feed.
     */
    public static class Properties {
        /**
         * A String key becomes TEXT PRIMARY KEY, so SQLite does not generate it. The caller must
         * set feedId before insert, and a second insert with the same id breaks the primary key's
         * uniqueness.
         */
        public final static Property FeedId = new Property(0, String.class, "feedId", true, "FEED_ID");
        public final static Property Title = new Property(1, String.class, "title", false, "TITLE");
        public final static Property TitlePinYin = new Property(2, String.class, "titlePinYin", false, "TITLE_PIN_YIN");
        public final static Property Subtitle = new Property(3, String.class, "subtitle", false, "SUBTITLE");
        public final static Property AvatarId = new Property(4, String.class, "avatarId", false, "AVATAR_ID");
        public final static Property Version = new Property(5, String.class, "version", false, "VERSION");
        public final static Property ConsumeLevel = new Property(6, String.class, "consumeLevel", false, "CONSUME_LEVEL");
        public final static Property ServiceLevel = new Property(7, String.class, "serviceLevel", false, "SERVICE_LEVEL");
        public final static Property SocialLevel = new Property(8, String.class, "socialLevel", false, "SOCIAL_LEVEL");
        public final static Property Keyword = new Property(9, String.class, "keyword", false, "KEYWORD");
        /**
         * The only non-text column here: it is created as INTEGER, bound through longValue and
         * read back with getInt. Feed's exchangeMode field must therefore take an Integer.
         */
        public final static Property ExchangeMode = new Property(10, Integer.class, "exchangeMode", false, "EXCHANGE_MODE");
        public final static Property Tag = new Property(11, String.class, "tag", false, "TAG");
        public final static Property Reserved = new Property(12, String.class, "reserved", false, "RESERVED");
        /**
         * Stored as TEXT like the other identifiers, so comparisons on it in SQL are string
         * comparisons.
         */
        public final static Property UserId = new Property(13, String.class, "userId", false, "USER_ID");
    }

    public FeedDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession, Feed.class);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        createTable(db, ifNotExists, TABLENAME, Properties.class);
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"" + TABLENAME + "\"");
    }
}
