/*
 * Builds SQL text by string concatenation: a SELECT with an optional column list and where part,
 * and a quoted value list for an IN clause.
 */
package com.syvero.tconfigcenter.db.utils;

/**
 * Builds the SQL text the config center's raw queries use.
 */
public class DBUtils {

    /**
     * "SELECT c1,c2 FROM table" followed by the where part; no columns selects "*".
     */
    public static StringBuilder buildSelectSql(String tableName, String where, String... columns) {
        StringBuilder sql = new StringBuilder("SELECT ");
        if (columns == null || columns.length == 0) {
            sql.append("*");
        } else {
            for (int i = 0; i < columns.length; i++) {
                if (i > 0) {
                    sql.append(",");
                }
                sql.append(columns[i]);
            }
        }
        sql.append(" FROM ").append(tableName);
        // The where part is appended as is, so it must begin with its own space. For example,
        // "Tab_Config" with " WHERE STATUS='1'" and the columns "CONFIG_ID","CONFIG_VALUE" gives
        // "SELECT CONFIG_ID,CONFIG_VALUE FROM Tab_Config WHERE STATUS='1'".
        if (where != null) {
            sql.append(where);
        }
        return sql;
    }

    /**
     * Joins the values as SQL string literals for an "in (...)" list: 'a','b' (quotes doubled).
     */
    public static String buildStringWithStrArray(String[] values) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < values.length; i++) {
            if (i > 0) {
                sb.append(",");
            }
            // A null entry becomes '' and an empty array gives ""; for example, {"a", "o'k"}
            // becomes 'a','o''k'.
            sb.append("'").append(values[i] == null ? "" : values[i].replace("'", "''")).append("'");
        }
        return sb.toString();
    }
}
