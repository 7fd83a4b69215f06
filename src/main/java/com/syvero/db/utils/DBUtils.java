/*
 * Static builders for the SQL text of raw statements: a comma-joined list of ints, INSERT and
 * UPDATE statements with "?" placeholders, and a helper that strips the TMail address suffix. It
 * also inherits the string-list helpers of the config center's DBUtils. The SQL builders return a
 * StringBuilder so callers can append further clauses before calling toString.
 */
package com.syvero.db.utils;

import android.text.TextUtils;

import com.calsatec.common.base.bean.TmailMetaDataSetting;

/**
 * SQL text for the message database's raw statements, beside the string lists of the config
 * center's DBUtils.
 */
public class DBUtils extends com.syvero.tconfigcenter.db.utils.DBUtils {

    /**
     * Joins the numbers for an "in (...)" list: 1,2,3.
     */
    public static String buildStringWithArray(int[] values) {
        // values must not be null; {4,7,9} gives "4,7,9" and an empty array gives "".
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < values.length; i++) {
            if (i > 0) {
                sb.append(",");
            }
            sb.append(values[i]);
        }
        return sb.toString();
    }

    /**
     * The TMail address without its address suffix, e.g. "a@tmail.example" gives "a".
     */
    public static String tmailSuffix(String tmail) {
        // Null or empty input, or an address without the suffix, comes back unchanged.
        if (TextUtils.isEmpty(tmail) || !tmail.endsWith(TmailMetaDataSetting.TMAIL_ADDRESS_SUFFIX)) {
            return tmail;
        }
        // Cuts exactly the suffix's length from the end of the string.
        return tmail.substring(0, tmail.length() - TmailMetaDataSetting.TMAIL_ADDRESS_SUFFIX.length());
    }

    /**
     * "INSERT INTO table (c1,c2) VALUES (?,?)", the values bound in column order.
     */
    public static StringBuilder buildInsertSql(String tableName, String... columns) {
        // For table "t" and columns "a","b" this gives "INSERT INTO t (a,b) VALUES (?,?)"; with no
        // columns it gives "INSERT INTO t () VALUES ()".
        StringBuilder sql = new StringBuilder("INSERT INTO ").append(tableName).append(" (");
        StringBuilder values = new StringBuilder();
        for (int i = 0; i < columns.length; i++) {
            sql.append(i > 0 ? "," : "").append(columns[i]);
            values.append(i > 0 ? ",?" : "?");
        }
        return sql.append(") VALUES (").append(values).append(")");
    }

    /**
     * "UPDATE table SET c1=?,c2=? WHERE w1=? AND w2=?", the set values bound before the where values.
     */
    public static StringBuilder buildUpdateSql(String tableName, String[] whereColumns, String... columns) {
        // For table "t", where {"id"} and columns "a","b" this gives "UPDATE t SET a=?,b=? WHERE
        // id=?", with binding positions 1–2 for the set values and 3 for id. The first where
        // column gets "WHERE" and the rest get "AND". An empty whereColumns array adds no WHERE
        // clause, so the statement updates every row.
        StringBuilder sql = new StringBuilder("UPDATE ").append(tableName).append(" SET ");
        for (int i = 0; i < columns.length; i++) {
            sql.append(i > 0 ? "," : "").append(columns[i]).append("=?");
        }
        for (int i = 0; i < whereColumns.length; i++) {
            sql.append(i > 0 ? " AND " : " WHERE ").append(whereColumns[i]).append("=?");
        }
        return sql;
    }
}
