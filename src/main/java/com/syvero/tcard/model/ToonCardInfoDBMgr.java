/*
 * Loads the user's cards by joining the tcard_info and toon_card tables in one raw SQL query on
 * the SQLCipher database that DBManager exposes. getSelectSql builds the column list.
 * getAllMyCards adds the join, filter and ordering, then walks the cursor. cursor2TCardInfo maps
 * each row by column position. Unlike the DAO-based managers, it keeps no database handle and
 * fetches the database on every call. It is neither registered with DBManager nor destroyable, so
 * its singleton is never cleared.
 */
package com.syvero.tcard.model;

import com.syvero.tcard.db.DBManager;
import com.syvero.tcard.db.entity.TCardInfo;
import com.syvero.tcard.db.entity.TCardInfoDao;
import com.syvero.tcard.db.entity.ToonCardDao;
import com.syvero.tcard.db.utils.DBUtils;
import com.syvero.tlog.TLog;

import java.util.ArrayList;
import java.util.List;

import net.sqlcipher.Cursor;
import net.sqlcipher.database.SQLiteDatabase;

public class ToonCardInfoDBMgr {
    private static final String TAG = "ToonCardInfoDB";
    private static volatile ToonCardInfoDBMgr mInstance = null;

    /**
     * Double-checked locking on the volatile field. The instance itself holds no state.
     */
    public static ToonCardInfoDBMgr getInstance() {
        if (mInstance == null) {
            synchronized (ToonCardInfoDBMgr.class) {
                if (mInstance == null) {
                    mInstance = new ToonCardInfoDBMgr();
                }
            }
        }
        return mInstance;
    }

    /**
     * Returns null when the query throws or the cursor is null, and an empty list when no rows
     * join, so callers must tell these two cases apart.
     */
    public List<TCardInfo> getAllMyCards() {
        SQLiteDatabase db = DBManager.getInstance().getDatabase();

        String toonTable = "toon_card";
        String tCardTable = "tcard_info";

        // Builds, for example: SELECT <columns> from tcard_info,toon_card where <toon cardId> =
        // <tcard cardId> and <status> = 1 order by toon_card.<cardType> , toon_card.<createTime>
        // desc. Here desc applies only to the time, so types come ascending, with the newest first
        // within each type.
        StringBuilder sql = getSelectSql()
                .append(" from ")
                .append(tCardTable)
                .append(",")
                .append(toonTable)
                .append(" where ");
        // The comma join with this equality acts as an inner join, so a card present in only one
        // of the two tables is left out.
        DBUtils.buildColumn(sql, toonTable, ToonCardDao.Properties.CardId.columnName)
                .append(" = ");
        DBUtils.buildColumn(sql, tCardTable, TCardInfoDao.Properties.CardId.columnName)
                .append(" and ");
        DBUtils.buildColumn(sql, tCardTable, ToonCardDao.Properties.Status.columnName)
                .append(" = ")
                .append(1);
        sql.append(" order by ")
                .append(toonTable)
                .append(".")
                .append(ToonCardDao.Properties.CardType.columnName)
                .append(" , ")
                .append(toonTable)
                .append(".")
                .append(ToonCardDao.Properties.CreateTime.columnName)
                .append(" desc ");

        Cursor cursor = null;
        try {
            cursor = db.rawQuery(sql.toString(), null);
            if (cursor == null) {
                return null;
            }

            List<TCardInfo> tcardInfos = new ArrayList<>();
            // moveToNext starts before the first row, so the loop visits each row once and ends at
            // once on an empty result.
            while (cursor.moveToNext()) {
                tcardInfos.add(cursor2TCardInfo(cursor));
            }

            return tcardInfos;
        } catch (Exception e) {
            TLog.logE(TAG, "getAllMyCards is failed:" + e);
            return null;

        } finally {
            // Closed whether the loop finishes or throws, so the cursor does not stay open after
            // the method returns.
            if (cursor != null) {
                cursor.close();
            }
        }

    }


    private StringBuilder getSelectSql() {
        StringBuilder builder = new StringBuilder("SELECT ");
        // The order of these columns fixes the positions read in cursor2TCardInfo, so any column
        // added, removed or moved here must be matched there.
        getSelectSql(builder, "tcard_info",
                TCardInfoDao.Properties.Id.columnName,
                TCardInfoDao.Properties.VcardInfo.columnName,
                TCardInfoDao.Properties.CardId.columnName,
                TCardInfoDao.Properties.UserDomain.columnName,
                TCardInfoDao.Properties.Avatar.columnName,
                TCardInfoDao.Properties.Title.columnName,
                TCardInfoDao.Properties.VcardInfo.columnName,
                TCardInfoDao.Properties.ToonType.columnName,
                TCardInfoDao.Properties.TitlePinyin.columnName,
                TCardInfoDao.Properties.CreateTime.columnName,
                TCardInfoDao.Properties.UpdateTime.columnName,
                TCardInfoDao.Properties.CardType.columnName,
                TCardInfoDao.Properties.Tmail.columnName,
                TCardInfoDao.Properties.AuditStatus.columnName,
                TCardInfoDao.Properties.VcardUrl.columnName,
                TCardInfoDao.Properties.AuditPassedFlag.columnName,
                TCardInfoDao.Properties.DefaultCardFlag.columnName
        );

        // drop the trailing comma
        builder.delete(builder.length() - 1, builder.length());
        return builder;
    }

    /**
     * Appends each column, qualified by tableName through DBUtils.buildColumn, followed by a
     * comma. With three columns the builder therefore ends in a comma, which the caller removes.
     */
    private StringBuilder getSelectSql(StringBuilder sql, String tableName, String... columns) {
        if (columns == null || columns.length == 0)
            return sql;
        for (String column : columns)
            DBUtils.buildColumn(sql, tableName, column)
                    .append(",");

        return sql;
    }

    /**
     * Reads columns 0 to 16 by index, with getLong and getInt for the numeric fields. A null
     * cursor yields null instead of an empty object.
     */
    private TCardInfo cursor2TCardInfo(Cursor cursor) {
        TCardInfo info = null;
        if (cursor != null) {
            info = new TCardInfo();
            info.setId(cursor.getString(0));
            info.setVcardUrl(cursor.getString(1));
            info.setCardId(cursor.getLong(2));
            info.setUserDomain(cursor.getString(3));
            info.setAvatar(cursor.getString(4));
            info.setTitle(cursor.getString(5));
            info.setVcardInfo(cursor.getString(6));
            info.setToonType(cursor.getLong(7));
            info.setTitlePinyin(cursor.getString(8));
            info.setCreateTime(cursor.getLong(9));
            info.setUpdateTime(cursor.getLong(10));
            info.setCardType(cursor.getInt(11));
            info.setTmail(cursor.getString(12));
            info.setAuditStatus(cursor.getInt(13));
            info.setVcardUrl(cursor.getString(14));
            info.setAuditPassedFlag(cursor.getInt(15));
            info.setDefaultCardFlag(cursor.getInt(16));
        }
        return info;
    }


}
