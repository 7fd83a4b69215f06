/*
 * Passes select, insert and column SQL building to the DBUtils classes of other modules and builds
 * DELETE statements itself; each method returns a StringBuilder the caller can extend.
 */
package com.syvero.content.business.util;

/**
 * Builds the SQL text of the content layer's raw queries (the forum tables); the statements'
 * values are bound as parameters.
 */
public class DBUtils {

    public static StringBuilder buildSelectSql(String tableName, String where, String... columns) {
        return com.syvero.tconfigcenter.db.utils.DBUtils.buildSelectSql(tableName, where, columns);
    }

    public static StringBuilder buildInsertSql(String tableName, String... columns) {
        return com.syvero.db.utils.DBUtils.buildInsertSql(tableName, columns);
    }

    public static StringBuilder buildColumn(StringBuilder sql, String tableName, String column) {
        return com.syvero.tcard.db.utils.DBUtils.buildColumn(sql, tableName, column);
    }

    /**
     * "DELETE FROM table WHERE w1=? AND w2=?", the values bound in column order.
     */
    public static StringBuilder buildDeleteSql(String tableName, String... whereColumns) {
        StringBuilder sql = new StringBuilder("DELETE FROM ").append(tableName);
        for (int i = 0; i < whereColumns.length; i++) {
            // Columns a and b on table t give "DELETE FROM t WHERE a=? AND b=?"; with no columns
            // there is no WHERE clause and the statement matches every row. Names are appended
            // unquoted.
            sql.append(i > 0 ? " AND " : " WHERE ").append(whereColumns[i]).append("=?");
        }
        return sql;
    }
}
