/*
 * Keeps the DAO classes as static arrays, four unencrypted ones and no encrypted ones, the same
 * split as BaseDao's lists.
 */
package com.syvero.db.dao;

import com.syvero.db.dao.entity.CommonDefaultEmojiDao;
import com.syvero.db.dao.entity.EmojiDetailDao;
import com.syvero.db.dao.entity.EmojiGroupDao;
import com.syvero.db.dao.entity.VersionRecordDao;

import java.util.Arrays;
import java.util.List;

/**
 * 数据库表列表
 */
public class DaoClassList {

    private static Class[] basic_clazz = {VersionRecordDao.class, //版本管理
            EmojiGroupDao.class, EmojiDetailDao.class, //表情表
            CommonDefaultEmojiDao.class //默认常用表情
    };

    /**
     * 加密表列表
     */
    private static Class[] encry_clazz = {};

    /**
     * 获取非加密表
     */
    public static List getBasicList() {
        // Arrays.asList wraps the shared array as a fixed-size list, so add or remove throws, and
        // set writes through to the array for every later caller.
        List daoClassList = Arrays.asList(basic_clazz);
        return daoClassList;
    }

    /**
     * 获取加密表
     */
    public static List getEncryList() {
        List daoClassList = Arrays.asList(encry_clazz);
        return daoClassList;
    }
}
