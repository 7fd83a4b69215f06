/*
 * Maps Category entities to the "category" table through ContentDao. The Properties list each
 * entity field with its column name, Java type and position. ContentDao builds the CREATE TABLE
 * from them and binds and reads rows by those positions. DaoMaster calls createTable, dropTable
 * and the constructor for the whole schema.
 */
package com.syvero.content.business.db.gen;

import com.syvero.content.business.db.entity.forum.Category;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "category".
 */
public class CategoryDao extends ContentDao<Category, Long> {

    public static final String TABLENAME = "category";

    /**
     * Ordinals must run 0 to 8 with no gaps or repeats, because each one is at once the column
     * order of the created table and the bind and cursor position. Id is a Long key on column
     * "_id", so it becomes INTEGER PRIMARY KEY; SQLite fills it on insert when it is null, and
     * ContentDao writes the new row id back into the entity.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property CategoryId = new Property(1, String.class, "categoryId", false, "CATEGORY_ID");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property CategoryIcon = new Property(3, String.class, "categoryIcon", false, "CATEGORY_ICON");
        public final static Property Type = new Property(4, String.class, "type", false, "TYPE");
        public final static Property Status = new Property(5, String.class, "status", false, "STATUS");
        public final static Property DisplayOrder = new Property(6, String.class, "displayOrder", false, "DISPLAY_ORDER");
        public final static Property CreateTime = new Property(7, String.class, "createTime", false, "CREATE_TIME");
        public final static Property UpdateTime = new Property(8, String.class, "updateTime", false, "UPDATE_TIME");
    }

    public CategoryDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession, Category.class);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        createTable(db, ifNotExists, TABLENAME, Properties.class);
    }

    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, SQLite fails if the table is not there.
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"" + TABLENAME + "\"");
    }
}
