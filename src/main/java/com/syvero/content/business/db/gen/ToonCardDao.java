/*
 * Maps ToonCard entities to the "toon_card" table of two text columns, keyed by a caller-supplied
 * feed id. createTable yields CREATE TABLE "toon_card" ("FEED_ID" TEXT PRIMARY KEY,"USE_STATUS"
 * TEXT);
 */
package com.syvero.content.business.db.gen;

import com.syvero.content.business.db.entity.ToonCard;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "toon_card".
 */
public class ToonCardDao extends ContentDao<ToonCard, String> {

    public static final String TABLENAME = "toon_card";

    /**
     * Ordinals 0 and 1 are the two column positions; names must match fields declared on ToonCard.
     */
    public static class Properties {
        public final static Property FeedId = new Property(0, String.class, "feedId", true, "FEED_ID");
        public final static Property UseStatus = new Property(1, String.class, "useStatus", false, "USE_STATUS");
    }

    public ToonCardDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession, ToonCard.class);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        createTable(db, ifNotExists, TABLENAME, Properties.class);
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"" + TABLENAME + "\"");
    }
}
