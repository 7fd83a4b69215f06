/*
 * Builds a table-qualified, double-quoted column reference into a SQL builder and returns that
 * same builder for chaining.
 */
package com.syvero.tcard.db.utils;

public class DBUtils {

    /**
     * Appends a column qualified by its table: table."COLUMN".
     */
    public static StringBuilder buildColumn(StringBuilder sql, String tableName, String column) {
        return sql.append(tableName).append(".\"").append(column).append("\"");
    }
}
