package com.syvero.tcard.db;

import android.content.Context;
import android.content.ContextWrapper;

/**
 * 数据库的context包装类
 */
public class DBWrapper extends ContextWrapper {

    /**
     * Create a new ContextWrapper around the given context. All calls will be
     * delegated to the base context.
     */
    public DBWrapper(Context base) {
        super(base);
    }


}
