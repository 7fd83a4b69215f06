/*
 * Generic wrapper around a greenDAO AbstractDao that forwards each call to the matching DAO method
 * while holding one lock. Every method synchronizes on AbstractDao.class, a monitor shared by all
 * DBAccess instances whatever their entity type, so calls through different wrappers never
 * overlap. Only the single-entity insert catches exceptions, printing them; every other method
 * lets them reach the caller.
 */
package com.syvero.tconfigcenter.db;

import android.database.SQLException;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.query.QueryBuilder;

public class DBAccess<T, K> {
    /**
     * 数据库访问对象
     */
    private AbstractDao<T, K> dao;

    /**
     * 构造方法
     *
     * @param dao
     */
    public DBAccess(AbstractDao<T, K> dao) {
        this.dao = dao;
    }

    /**
     * 插入一条记录到数据库
     *
     * @param entity 表实体对象
     * @return void
     */
    public void insert(T entity) {
        // Locking on the class object instead of this means wrappers for different tables still
        // run one at a time.
        synchronized (AbstractDao.class) {
            try {
                dao.insert(entity);
            } catch (Exception ex) {
                // A failed single insert is printed and dropped here, so the caller cannot tell
                // whether the row was written.
                ex.printStackTrace();
            }
        }
    }

    /**
     * 插入一组对象到数据库
     *
     * @param entity 表实体对象
     * @return void
     */
    public void insert(Iterable<T> entity) {
        synchronized (AbstractDao.class) {
            // Inserts the whole batch in one transaction; an exception propagates rather than
            // being swallowed.
            dao.insertInTx(entity);
        }
    }

    /**
     * 重复更新插入
     *
     * @param entity
     * @return void
     */
    public void insertOrReplace(T entity) {
        synchronized (AbstractDao.class) {
            dao.insertOrReplace(entity);
        }
    }

    /**
     * 重复更新插入
     *
     * @param entities
     * @return void
     */
    public void insertOrReplaceInTx(Iterable<T> entities) {
        synchronized (AbstractDao.class) {
            // Rows whose primary key already exists are replaced and the rest inserted, all in one
            // transaction; ConfigCenterDBManager writes config rows through this.
            dao.insertOrReplaceInTx(entities);
        }
    }

    /**
     * 查询所有记录
     *
     * @return
     */
    public List<T> queryAll() {
        synchronized (AbstractDao.class) {
            return dao.loadAll();
        }
    }

    /**
     * 根据主键ID查询其对象
     *
     * @param key 主键ID
     * @return
     */
    public T query(K key) {
        synchronized (AbstractDao.class) {
            return dao.load(key);
        }
    }

    /**
     * 使用原始的Query进行查询
     *
     * @param where     查询条件，有“？”的话就需要填充selectionArg
     * @param selectionArg 格式化查询参数，也可以没有
     * @return
     */
    public List<T> queryRaw(String where, String[] selectionArg) {
        synchronized (AbstractDao.class) {
            return dao.queryRaw(where, selectionArg);
        }
    }

    public QueryBuilder<T> queryBuilder() {
        synchronized (AbstractDao.class) {
            // Only creating the builder is guarded; queries built from it later run outside this
            // lock.
            return dao.queryBuilder();
        }
    }

    /**
     * 删除一条记录
     *
     * @param entity
     */
    public void delete(T entity) {
        synchronized (AbstractDao.class) {
            dao.delete(entity);
        }
    }

    /**
     * 根据主键ID删除
     *
     * @param key
     */
    public void deleteByKey(K key) {
        synchronized (AbstractDao.class) {
            dao.deleteByKey(key);
        }
    }

    /**
     * 根据主键ID删除
     *
     * @param key
     */
    public void deleteByKeyInTx(K... key) {
        synchronized (AbstractDao.class) {
            // Varargs form of the key deletion, run as one transaction.
            dao.deleteByKeyInTx(key);
        }
    }

    /**
     * 根据主键ID删除
     *
     * @param keys
     */
    public void deleteByKeyInTx(Iterable<K> keys) {
        synchronized (AbstractDao.class) {
            dao.deleteByKeyInTx(keys);
        }
    }

    /**
     * 删除一组记录
     *
     * @param entity
     */
    public void deleteInTx(Iterable<T> entity) {
        synchronized (AbstractDao.class) {
            dao.deleteInTx(entity);
        }
    }

    /**
     * 统计记录条数
     *
     * @return
     */
    public Long count() {
        synchronized (AbstractDao.class) {
            return dao.count();
        }
    }

    /**
     * 使用SQL语句进行相关的数据库操作
     *
     * @param sql           增删改查语句
     * @param bindArgs sql语句中所填充的占位符对应的参数
     * @throws SQLException
     */
    public void execSQL(String sql, Object[] bindArgs) throws SQLException {
        synchronized (AbstractDao.class) {
            // Goes straight to the underlying Database with no entity mapping; bindArgs fill the ?
            // placeholders in order.
            dao.getDatabase().execSQL(sql, bindArgs);
        }
    }

	public void update(T entity) {
		synchronized (AbstractDao.class) {
			dao.update(entity);
		}	
	}

	public void update(Iterable<T> entities) {
		synchronized (AbstractDao.class) {
			// Updates every entity by primary key inside one transaction.
			dao.updateInTx(entities);
		}
		
	}
}
