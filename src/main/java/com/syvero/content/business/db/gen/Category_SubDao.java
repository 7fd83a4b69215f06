/*
 * Maps Category_Sub entities to the "category_sub" table, with ContentDao doing all binding and
 * reading by the ordinals of Properties. createTable builds the columns from those same
 * Properties. DaoMaster creates, drops and registers this DAO together with the others.
 */
package com.syvero.content.business.db.gen;

import com.syvero.content.business.db.entity.forum.Category_Sub;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "category_sub".
 */
public class Category_SubDao extends ContentDao<Category_Sub, Long> {

    public static final String TABLENAME = "category_sub";

    /**
     * Ordinals 0 to 9 are the column positions; a new field must take the next free ordinal and
     * needs a matching entity field. Every column but the Long "_id" key is TEXT, including
     * DisplayOrder, so SQL ordering on it compares strings: "10" sorts before "9".
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property SubCategoryId = new Property(1, String.class, "subCategoryId", false, "SUB_CATEGORY_ID");
        /**
         * Holds a category's categoryId as plain text. The created table declares no foreign key,
         * so SQL does not tie a row here to a row in "category".
         */
        public final static Property CategoryId = new Property(2, String.class, "categoryId", false, "CATEGORY_ID");
        public final static Property SubName = new Property(3, String.class, "subName", false, "SUB_NAME");
        public final static Property Type = new Property(4, String.class, "type", false, "TYPE");
        public final static Property Status = new Property(5, String.class, "status", false, "STATUS");
        public final static Property RecommendStatus = new Property(6, String.class, "recommendStatus", false, "RECOMMEND_STATUS");
        public final static Property DisplayOrder = new Property(7, String.class, "displayOrder", false, "DISPLAY_ORDER");
        public final static Property CreateTime = new Property(8, String.class, "createTime", false, "CREATE_TIME");
        public final static Property UpdateTime = new Property(9, String.class, "updateTime", false, "UPDATE_TIME");
    }

    public Category_SubDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession, Category_Sub.class);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        createTable(db, ifNotExists, TABLENAME, Properties.class);
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"" + TABLENAME + "\"");
    }
}
