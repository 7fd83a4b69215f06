/*
 * Wraps one greenDAO AbstractDao so that every insert, query, update, delete, count and raw SQL
 * call runs while holding the monitor of AbstractDao.class. That lock is the class object, not the
 * DAO instance, so all DBAccess objects in the process share it. Calls on different entity types
 * therefore wait for each other as well. Each method passes its arguments straight to the matching
 * DAO call and returns its result unchanged.
 */
package com.syvero.tcard.db;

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
     * Only this overload catches exceptions. A failed single insert is printed and dropped, so the
     * caller cannot tell it failed. Every other method lets DAO exceptions reach the caller.
     */
    public void insert(T entity) {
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

    public void insertOrReplace(T entity) {
        synchronized (AbstractDao.class) {
            dao.insertOrReplace(entity);
        }
    }

    public void insertOrReplaceInTx(Iterable<T> entities) {
        synchronized (AbstractDao.class) {
            dao.insertOrReplaceInTx(entities);
        }
    }

    public List<T> queryAll() {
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
     * The lock covers only creating the builder. Queries run later from that builder execute
     * outside the lock.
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

    public void deleteByKeyInTx(K... key) {
        synchronized (AbstractDao.class) {
            dao.deleteByKeyInTx(key);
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
     * The DAO's primitive count is boxed here, so this never returns null.
     */
    public Long count() {
        synchronized (AbstractDao.class) {
            return dao.count();
        }
    }

    /**
     * The statement runs on the whole database behind the DAO, so it is not limited to this DAO's
     * table.
     */
    public void execSQL(String sql, Object... bindArgs) throws SQLException {
        synchronized (AbstractDao.class) {
            dao.getDatabase().execSQL(sql, bindArgs);
        }
    }


    public void update(T entity) {
        synchronized (AbstractDao.class) {
            dao.update(entity);
        }
    }

    public void update(Iterable<T> t) {
        synchronized (AbstractDao.class) {
            dao.updateInTx(t);
        }
    }

}
