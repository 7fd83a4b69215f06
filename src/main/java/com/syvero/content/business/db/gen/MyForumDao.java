/*
 * Maps MyForum entities to the "my_forum" table, with SQLite's row id as the key and a mix of text
 * and integer columns. ContentDao creates the table from the Properties and moves each value
 * between field and column by ordinal. It reads each integer column as the boxed type the Property
 * names. DaoMaster creates, drops and registers it with the other DAOs.
 */
package com.syvero.content.business.db.gen;

import com.syvero.content.business.db.entity.forum.MyForum;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "my_forum".
 */
public class MyForumDao extends ContentDao<MyForum, Long> {

    public static final String TABLENAME = "my_forum";

    /**
     * Ordinals 0 to 17 are the column positions. Each Property type decides how the column is read
     * back: Integer with getInt, Short with getShort, and Long with getLong. The matching MyForum
     * field must have that same boxed type.
     */
    public static class Properties {
        /**
         * The "_id" Long key becomes INTEGER PRIMARY KEY; when left null, SQLite assigns the row
         * id and ContentDao stores it back into id after insert.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property FeedId = new Property(1, String.class, "feedId", false, "FEED_ID");
        public final static Property CardFeedId = new Property(2, String.class, "cardFeedId", false, "CARD_FEED_ID");
        public final static Property GroupName = new Property(3, String.class, "groupName", false, "GROUP_NAME");
        public final static Property GroupLogo = new Property(4, String.class, "groupLogo", false, "GROUP_LOGO");
        public final static Property Status = new Property(5, String.class, "status", false, "STATUS");
        public final static Property PermissionType = new Property(6, Integer.class, "permissionType", false, "PERMISSION_TYPE");
        public final static Property MemberCount = new Property(7, Integer.class, "memberCount", false, "MEMBER_COUNT");
        public final static Property OperateTime = new Property(8, String.class, "operateTime", false, "OPERATE_TIME");
        public final static Property BackgroundId = new Property(9, String.class, "backgroundId", false, "BACKGROUND_ID");
        public final static Property DissolutionType = new Property(10, Long.class, "dissolutionType", false, "DISSOLUTION_TYPE");
        public final static Property DissolutionReason = new Property(11, String.class, "dissolutionReason", false, "DISSOLUTION_REASON");
        /**
         * Created as INTEGER and bound as a long, but read back through getShort, so values beyond
         * the short range do not come back intact.
         */
        public final static Property ShowStatus = new Property(12, Short.class, "showStatus", false, "SHOW_STATUS");
        public final static Property ReadedNum = new Property(13, Long.class, "readedNum", false, "READED_NUM");
        public final static Property UnReadNum = new Property(14, Short.class, "unReadNum", false, "UN_READ_NUM");
        /**
         * Unlike Category's text UPDATE_TIME, this one is an INTEGER column, so SQL comparisons on
         * it are numeric.
         */
        public final static Property UpdateTime = new Property(15, Long.class, "updateTime", false, "UPDATE_TIME");
        public final static Property PinYin = new Property(16, String.class, "pinYin", false, "PIN_YIN");
        public final static Property ToonType = new Property(17, String.class, "toonType", false, "TOON_TYPE");
    }

    public MyForumDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession, MyForum.class);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        createTable(db, ifNotExists, TABLENAME, Properties.class);
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"" + TABLENAME + "\"");
    }
}
