/*
 * Wraps one greenDAO AbstractDao so that callers can insert, load, query, update and delete
 * entities of type T keyed by K through a single object. Every write, raw SQL included, runs while
 * holding the lock on the AbstractDao class object. That serializes writes from all DBAccess
 * instances in the process, not only those sharing a DAO. The reads (queryAll, query, queryRaw,
 * count, queryBuilder) take no lock. Batch methods use greenDAO's InTx variants, which run the
 * whole batch in one transaction.
 */
package com.syvero.content.business.db;

import android.database.SQLException;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.query.QueryBuilder;

public class DBAccess<T, K> {

    private AbstractDao<T, K> dao;

    public DBAccess(AbstractDao<T, K> dao) {
        this.dao = dao;
    }

    /**
     * 插入一条记录
     */
    public void insert(final T entity) {
        synchronized (AbstractDao.class) {
            // Only this single-row insert catches and prints its exception, so a failed insert (a
            // duplicate key, for example) returns normally. Every other write here lets the
            // exception reach the caller.
            try {
                this.dao.insert(entity);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 使用事务处理批量插入多条数据
     *
     * @param data 插入数据
     */
    public void insert(final Iterable<T> data) {
        synchronized (AbstractDao.class) {
            this.dao.insertInTx(data);
        }
    }

    /**
     * 插入一条已存在的记录则替换
     *
     * @param data 插入数据
     */
    public void insertOrReplace(final T data) {
        synchronized (AbstractDao.class) {
            this.dao.insertOrReplace(data);
        }
    }

    /**
     * 使用事务处理批量插入多条数据,存在替换或更新
     *
     * @param data 插入数据
     */
    public void insertOrReplaceInTx(final Iterable<T> data) {
        synchronized (AbstractDao.class) {
            this.dao.insertOrReplaceInTx(data);
        }
    }

    /**
     * 查询全部数据
     *
     * @return 数据集
     */
    public List<T> queryAll() {
        return this.dao.loadAll();
    }

    /**
     * 根据K值,获取对应的model实体，不存在则返回null
     *
     * @param k 主键
     * @return 实体
     */
    public T query(final K k) {
        return this.dao.load(k);
    }

    public List<T> queryRaw(String where, String[] selectionArgs) {
        return this.dao.queryRaw(where, selectionArgs);
    }

    /**
     * The builder is handed out without the lock, and any query built from it also runs outside
     * the lock.
     */
    public QueryBuilder<T> queryBuilder() {
        return this.dao.queryBuilder();
    }

    public void delete(final T t) {
        synchronized (AbstractDao.class) {
            this.dao.delete(t);
        }
    }

    public void deleteByKey(final K k) {
        synchronized (AbstractDao.class) {
            this.dao.deleteByKey(k);
        }
    }

    /**
     * Varargs form. Calling it with no keys passes an empty array on to greenDAO.
     */
    public void deleteByKeyInTx(K... k) {
        synchronized (AbstractDao.class) {
            this.dao.deleteByKeyInTx(k);
        }
    }

    public void deleteByKeyInTx(Iterable<K> ks) {
        synchronized (AbstractDao.class) {
            this.dao.deleteByKeyInTx(ks);
        }
    }

    public void deleteInTx(Iterable<T> ts) {
        synchronized (AbstractDao.class) {
            this.dao.deleteInTx(ts);
        }
    }

    /**
     * 获取ＤＢ记录数目
     *
     * @return Long
     */
    public Long count() {
        return this.dao.count();
    }

    /**
     * Runs on the DAO's underlying database, so the SQL can touch any table, not only this DAO's.
     * The shared lock keeps it from interleaving with the other writes in this class.
     */
    public void execSQL(String sql, Object[] bindArgs) throws SQLException {
        synchronized (AbstractDao.class) {
            this.dao.getDatabase().execSQL(sql, bindArgs);
        }
    }

    public void update(final T item) {
        synchronized (AbstractDao.class) {
            this.dao.update(item);
        }
    }

    public void update(final Iterable<T> items) {
        synchronized (AbstractDao.class) {
            this.dao.updateInTx(items);
        }
    }
}
