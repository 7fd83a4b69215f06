/*
 * Maps GroupInfo entities to the "group_info" table, keyed by the group's feed id. Every column is
 * text. ContentDao generates the table and moves values between entity fields and columns by each
 * Property's ordinal, and DaoMaster creates, drops and registers the DAO with the rest of the
 * schema.
 */
package com.syvero.content.business.db.gen;

import com.syvero.content.business.db.entity.forum.GroupInfo;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "group_info".
 */
public class GroupInfoDao extends ContentDao<GroupInfo, String> {

    public static final String TABLENAME = "group_info";

    /**
     * Ordinals 0 to 17 are the column positions, and each name must match a field declared on
     * GroupInfo. Adding a column means taking ordinal 18 and adding the field, or both binding and
     * reading fail.
     */
    public static class Properties {
        /**
         * A TEXT PRIMARY KEY that the caller supplies. updateKeyAfterInsert leaves it as set,
         * because only Long keys take the row id.
         */
        public final static Property FeedId = new Property(0, String.class, "feedId", true, "FEED_ID");
        public final static Property Data1 = new Property(1, String.class, "data1", false, "DATA1");
        public final static Property Data2 = new Property(2, String.class, "data2", false, "DATA2");
        public final static Property Data3 = new Property(3, String.class, "data3", false, "DATA3");
        public final static Property Data4 = new Property(4, String.class, "data4", false, "DATA4");
        public final static Property GroupMember = new Property(5, String.class, "groupMember", false, "GROUP_MEMBER");
        /**
         * Held as text, not a number. SQL ordering by this column compares strings, so "10" comes
         * before "9", and arithmetic needs a parse on the Java side.
         */
        public final static Property GroupMemberCount = new Property(6, String.class, "groupMemberCount", false, "GROUP_MEMBER_COUNT");
        /**
         * Yes/no style values are also stored as plain strings; the table itself limits them to no
         * set of values.
         */
        public final static Property MemberIsPublic = new Property(7, String.class, "memberIsPublic", false, "MEMBER_IS_PUBLIC");
        public final static Property RegisteredApps = new Property(8, String.class, "registeredApps", false, "REGISTERED_APPS");
        public final static Property GroupNo = new Property(9, String.class, "groupNo", false, "GROUP_NO");
        public final static Property GroupVersion = new Property(10, String.class, "groupVersion", false, "GROUP_VERSION");
        public final static Property EnrollType = new Property(11, String.class, "enrollType", false, "ENROLL_TYPE");
        public final static Property BroadcastCategory = new Property(12, String.class, "broadcastCategory", false, "BROADCAST_CATEGORY");
        public final static Property BroadcastSubCategory = new Property(13, String.class, "broadcastSubCategory", false, "BROADCAST_SUB_CATEGORY");
        public final static Property IsSpecifyLocation = new Property(14, String.class, "isSpecifyLocation", false, "IS_SPECIFY_LOCATION");
        public final static Property GroupDes = new Property(15, String.class, "groupDes", false, "GROUP_DES");
        public final static Property BackgroundId = new Property(16, String.class, "backgroundId", false, "BACKGROUND_ID");
        /**
         * Like every column but the key, this may be NULL, and readEntity then sets the field to
         * null.
         */
        public final static Property Status = new Property(17, String.class, "status", false, "STATUS");
    }

    public GroupInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession, GroupInfo.class);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        createTable(db, ifNotExists, TABLENAME, Properties.class);
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"" + TABLENAME + "\"");
    }
}
