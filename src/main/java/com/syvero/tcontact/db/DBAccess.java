package com.syvero.tcontact.db;

import android.database.SQLException;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * @des database access class
 */
public class DBAccess<T, K> {
    /**
     * Wraps one greenDAO DAO. Every write locks on AbstractDao.class, so writes are serialised
     * across all DAOs and not only this table.
     */
    private AbstractDao<T, K> dao;

    public DBAccess(AbstractDao<T, K> dao) {
        this.dao = dao;
    }

    /**
     * insert data
     *
     * @param entity table bean
     */
    public void insert(T entity) {
        // This is the only write that catches and prints its exception; every other write passes
        // its exception on to the caller.
        synchronized (AbstractDao.class) {
            try {
                dao.insert(entity);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * insert batch data
     *
     * @param entities table beans
     */
    public void insert(Iterable<T> entities) {
        synchronized (AbstractDao.class) {
            // The batch runs in one transaction, so a failure throws and leaves none of the rows
            // written.
            dao.insertInTx(entities);
        }
    }

    /**
     * replace data(if exist)
     *
     * @param entity table bean
     */
    public void insertOrReplace(T entity) {
        synchronized (AbstractDao.class) {
            dao.insertOrReplace(entity);
        }
    }

    /**
     * replace batch data(if exist)
     *
     * @param entities table beans
     */
    public void insertOrReplaceInTx(Iterable<T> entities) {
        synchronized (AbstractDao.class) {
            dao.insertOrReplaceInTx(entities);
        }
    }

    /**
     * query all data from certain table
     *
     * @return table data
     */
    public List<T> queryAll() {
        // Reads take no lock, so they can run while a write is in progress on another thread.
        return dao.loadAll();
    }

    /**
     * query data by primary key
     *
     * @param key primary key
     * @return table data
     */
    public T query(K key) {
        return dao.load(key);
    }

    /**
     * query data by custom sql
     *
     * @param where         sql
     * @param selectionArgs params
     * @return table data
     */
    public List<T> queryRaw(String where, String[] selectionArgs) {
        // where is the SQL that follows the select on this table; selectionArgs fill its ?
        // placeholders in order.
        return dao.queryRaw(where, selectionArgs);
    }

    /**
     * get a query builder for custom queries
     *
     * @return QueryBuilder
     */
    public QueryBuilder<T> queryBuilder() {
        // A builder taken here runs outside the write lock.
        return dao.queryBuilder();
    }

    /**
     * delete data
     *
     * @param entity table bean
     */
    public void delete(T entity) {
        synchronized (AbstractDao.class) {
            dao.delete(entity);
        }
    }

    /**
     * delete data by primary key
     *
     * @param key table primary key
     */
    public void deleteByKey(K key) {
        synchronized (AbstractDao.class) {
            dao.deleteByKey(key);
        }
    }

    /**
     * delete data by primary keys
     *
     * @param keys table primary keys
     */
    public void deleteByKeyInTx(K... keys) {
        synchronized (AbstractDao.class) {
            dao.deleteByKeyInTx(keys);
        }
    }

    /**
     * delete data by primary keys
     *
     * @param keys table primary keys
     */
    public void deleteByKeyInTx(Iterable<K> keys) {
        synchronized (AbstractDao.class) {
            dao.deleteByKeyInTx(keys);
        }
    }

    /**
     * delete entities
     *
     * @param entities table beans
     */
    public void deleteInTx(Iterable<T> entities) {
        synchronized (AbstractDao.class) {
            dao.deleteInTx(entities);
        }
    }

    /**
     * count table
     *
     * @return table row count
     */
    public Long count() {
        return dao.count();
    }

    /**
     * execute custom sql
     *
     * @param sql      sql
     * @param bindArgs param object
     * @throws SQLException SQLException
     */
    public void execSQL(String sql, Object[] bindArgs) throws SQLException {
        synchronized (AbstractDao.class) {
            // This runs on the raw database of this DAO, so the SQL may touch any table, still
            // under the same global lock.
            dao.getDatabase().execSQL(sql, bindArgs);
        }
    }

    /**
     * update data
     *
     * @param entity table bean
     */
    public void update(T entity) {
        synchronized (AbstractDao.class) {
            dao.update(entity);
        }
    }

    /**
     * update batch data
     *
     * @param entities table beans
     */
    public void update(Iterable<T> entities) {
        synchronized (AbstractDao.class) {
            dao.updateInTx(entities);
        }
    }
}
