/*
 * Wraps one greenDAO DAO so that every insert, query, update, delete, count and raw SQL call runs
 * while holding a lock on the AbstractDao class object. That lock serializes these calls across
 * all DBAccess instances, whatever their entity type. Each method forwards straight to the
 * matching DAO call. The Iterable and varargs overloads use the DAO's transaction-wrapped InTx
 * variants.
 */
package com.syvero.tcardlibrary.db;

import android.database.SQLException;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.query.QueryBuilder;

public class DBAccess<T, K> {

    /**
     * The single DAO behind every operation; it is set only by the constructor.
     */
    private AbstractDao<T, K> dao;

    public DBAccess(AbstractDao<T, K> dao) {
        this.dao = dao;
    }

    public void insert(T entity) {
        // Only this method catches exceptions. A failed insert is printed and the call returns
        // normally, so the caller cannot tell the row was not stored.
        synchronized (AbstractDao.class) {
            try {
                dao.insert(entity);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void insert(Iterable<T> entities) {
        synchronized (AbstractDao.class) {
            dao.insertInTx(entities);
        }
    }

    /**
     * Locks this instance's monitor first and then the class-wide one, as queryAll does too; the
     * other methods take only the class-wide lock, so the instance monitor excludes nothing extra
     * between them.
     */
    public synchronized void insertOrReplace(T entity) {
        synchronized (AbstractDao.class) {
            dao.insertOrReplace(entity);
        }
    }

    public synchronized void insertOrReplaceInTx(Iterable<T> entities) {
        synchronized (AbstractDao.class) {
            dao.insertOrReplaceInTx(entities);
        }
    }

    public synchronized List<T> queryAll() {
        synchronized (AbstractDao.class) {
            return dao.loadAll();
        }
    }

    public T query(K key) {
        synchronized (AbstractDao.class) {
            return dao.load(key);
        }
    }

    public List<T> queryRaw(String where, String[] selectionArg) {
        synchronized (AbstractDao.class) {
            return dao.queryRaw(where, selectionArg);
        }
    }

    /**
     * Only creating the builder is locked; queries later built and run from it execute outside the
     * AbstractDao.class lock.
     */
    public QueryBuilder<T> queryBuilder() {
        synchronized (AbstractDao.class) {
            return dao.queryBuilder();
        }
    }

    public void delete(T entity) {
        synchronized (AbstractDao.class) {
            dao.delete(entity);
        }
    }

    public void deleteByKey(K key) {
        synchronized (AbstractDao.class) {
            dao.deleteByKey(key);
        }
    }

    public void deleteByKeyInTx(K... keys) {
        synchronized (AbstractDao.class) {
            dao.deleteByKeyInTx(keys);
        }
    }

    public void deleteByKeyInTx(Iterable<K> key) {
        synchronized (AbstractDao.class) {
            dao.deleteByKeyInTx(key);
        }
    }

    public void deleteInTx(Iterable<T> entities) {
        synchronized (AbstractDao.class) {
            dao.deleteInTx(entities);
        }
    }

    /**
     * Boxes the DAO's primitive long row count.
     */
    public Long count() {
        synchronized (AbstractDao.class) {
            return dao.count();
        }
    }

    /**
     * Runs raw SQL on the DAO's underlying database, bypassing entity mapping; objects supplies
     * the values bound to placeholders in sql.
     */
    public void execSQL(String sql, Object[] objects) throws SQLException {
        synchronized (AbstractDao.class) {
            dao.getDatabase().execSQL(sql, objects);
        }
    }

    public void update(T entity) {
        synchronized (AbstractDao.class) {
            dao.update(entity);
        }
    }

    public void update(Iterable<T> entities) {
        synchronized (AbstractDao.class) {
            dao.updateInTx(entities);
        }
    }

}
