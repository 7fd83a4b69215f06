/*
 * Maps ContactColleagueTreeInfo objects to rows of contact_colleague_tree_info through greenDAO's
 * AbstractDao, with structureId as the Long primary key in column "_id". The column order runs
 * through the class: Properties ordinals 0–9, the CREATE statement, bind parameters 1–10 in both
 * bindValues overloads, and cursor columns offset+0 to offset+9 in both readEntity methods.
 * Adding, removing or moving a column means changing all of these together. After an insert,
 * updateKeyAfterInsert writes the new row id back into the entity.
 */
package com.syvero.tcontact.db.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "contact_colleague_tree_info".
*/
public class ContactColleagueTreeInfoDao extends AbstractDao<ContactColleagueTreeInfo, Long> {

    /**
     * Must match the quoted table name in createTable and dropTable.
     */
    public static final String TABLENAME = "contact_colleague_tree_info";

    /**
     * Properties of entity ContactColleagueTreeInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The arguments are ordinal, Java type, property name, primary-key flag and column name;
         * only this property is marked as the key, and it maps to "_id".
         */
        public final static Property StructureId = new Property(0, Long.class, "structureId", true, "_id");
        public final static Property NodeType = new Property(1, String.class, "nodeType", false, "NODE_TYPE");
        public final static Property NodeId = new Property(2, String.class, "nodeId", false, "NODE_ID");
        public final static Property OrgId = new Property(3, String.class, "orgId", false, "ORG_ID");
        public final static Property ParentId = new Property(4, String.class, "parentId", false, "PARENT_ID");
        public final static Property SourceType = new Property(5, String.class, "sourceType", false, "SOURCE_TYPE");
        public final static Property Status = new Property(6, String.class, "status", false, "STATUS");
        public final static Property TreeId = new Property(7, String.class, "treeId", false, "TREE_ID");
        public final static Property UpdateTime = new Property(8, String.class, "updateTime", false, "UPDATE_TIME");
        /**
         * Stored as TEXT, so SQL ordering on this column compares strings: "10" sorts before "9".
         */
        public final static Property OrderValue = new Property(9, String.class, "orderValue", false, "ORDER_VALUE");
    }


    /**
     * Builds the DAO without a session.
     */
    public ContactColleagueTreeInfoDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * The form DaoSession uses, tying the DAO to that session.
     */
    public ContactColleagueTreeInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the SQL reads CREATE TABLE IF NOT EXISTS
        // "contact_colleague_tree_info" (...); with false, creating over an existing table makes
        // SQLite raise an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"contact_colleague_tree_info\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: structureId
                "\"NODE_TYPE\" TEXT," + // 1: nodeType
                "\"NODE_ID\" TEXT," + // 2: nodeId
                "\"ORG_ID\" TEXT," + // 3: orgId
                "\"PARENT_ID\" TEXT," + // 4: parentId
                "\"SOURCE_TYPE\" TEXT," + // 5: sourceType
                "\"STATUS\" TEXT," + // 6: status
                "\"TREE_ID\" TEXT," + // 7: treeId
                "\"UPDATE_TIME\" TEXT," + // 8: updateTime
                "\"ORDER_VALUE\" TEXT);"); // 9: orderValue
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table makes SQLite raise an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"contact_colleague_tree_info\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ContactColleagueTreeInfo entity) {
        // Clearing first matters because a null field is skipped below; its parameter then stays
        // NULL instead of keeping a value bound for an earlier entity.
        stmt.clearBindings();
 
        Long structureId = entity.getStructureId();
        if (structureId != null) {
            // Bind positions are 1-based, so Properties ordinal n goes to parameter n+1.
            stmt.bindLong(1, structureId);
        }
 
        String nodeType = entity.getNodeType();
        if (nodeType != null) {
            stmt.bindString(2, nodeType);
        }
 
        String nodeId = entity.getNodeId();
        if (nodeId != null) {
            stmt.bindString(3, nodeId);
        }
 
        String orgId = entity.getOrgId();
        if (orgId != null) {
            stmt.bindString(4, orgId);
        }
 
        String parentId = entity.getParentId();
        if (parentId != null) {
            stmt.bindString(5, parentId);
        }
 
        String sourceType = entity.getSourceType();
        if (sourceType != null) {
            stmt.bindString(6, sourceType);
        }
 
        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(7, status);
        }
 
        String treeId = entity.getTreeId();
        if (treeId != null) {
            stmt.bindString(8, treeId);
        }
 
        String updateTime = entity.getUpdateTime();
        if (updateTime != null) {
            stmt.bindString(9, updateTime);
        }
 
        String orderValue = entity.getOrderValue();
        if (orderValue != null) {
            stmt.bindString(10, orderValue);
        }
    }

    /**
     * Same binding as the DatabaseStatement overload for Android's SQLiteStatement; edit both
     * together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ContactColleagueTreeInfo entity) {
        stmt.clearBindings();
 
        Long structureId = entity.getStructureId();
        if (structureId != null) {
            stmt.bindLong(1, structureId);
        }
 
        String nodeType = entity.getNodeType();
        if (nodeType != null) {
            stmt.bindString(2, nodeType);
        }
 
        String nodeId = entity.getNodeId();
        if (nodeId != null) {
            stmt.bindString(3, nodeId);
        }
 
        String orgId = entity.getOrgId();
        if (orgId != null) {
            stmt.bindString(4, orgId);
        }
 
        String parentId = entity.getParentId();
        if (parentId != null) {
            stmt.bindString(5, parentId);
        }
 
        String sourceType = entity.getSourceType();
        if (sourceType != null) {
            stmt.bindString(6, sourceType);
        }
 
        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(7, status);
        }
 
        String treeId = entity.getTreeId();
        if (treeId != null) {
            stmt.bindString(8, treeId);
        }
 
        String updateTime = entity.getUpdateTime();
        if (updateTime != null) {
            stmt.bindString(9, updateTime);
        }
 
        String orderValue = entity.getOrderValue();
        if (orderValue != null) {
            stmt.bindString(10, orderValue);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The offset lets this entity's columns start partway through a cursor row. The isNull
        // check returns null instead of the 0 that getLong gives for a NULL column.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public ContactColleagueTreeInfo readEntity(Cursor cursor, int offset) {
        // Each column goes through an isNull check, so SQL NULL becomes Java null rather than 0 or
        // an empty value.
        ContactColleagueTreeInfo entity = new ContactColleagueTreeInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // structureId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // nodeType
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // nodeId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // orgId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // parentId
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // sourceType
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // status
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // treeId
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // updateTime
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9) // orderValue
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ContactColleagueTreeInfo entity, int offset) {
        // Refills an existing instance in place with the same column mapping, overwriting every
        // field, including with null.
        entity.setStructureId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setNodeType(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setNodeId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setOrgId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setParentId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setSourceType(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setStatus(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setTreeId(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setUpdateTime(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setOrderValue(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(ContactColleagueTreeInfo entity, long rowId) {
        // Stores the SQLite row id on the entity, so the caller's object carries its key as soon
        // as the insert returns.
        entity.setStructureId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(ContactColleagueTreeInfo entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getStructureId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(ContactColleagueTreeInfo entity) {
        // True once structureId is set, either by the caller or by updateKeyAfterInsert.
        return entity.getStructureId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets AbstractDao run its update operations for this entity.
        return true;
    }
    
}
