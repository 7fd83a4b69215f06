/*
 * Wraps one greenDAO DAO so that each insert, query, delete, update and raw SQL call runs while
 * holding a lock on AbstractDao.class. That monitor is a single object for the whole process, so
 * calls through all DBAccess instances run one at a time, whatever entity they serve. SkinDBMgr
 * builds one of these over DesktopResDao.
 */
package com.syvero.tskin.db;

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
	 * Only this single-entity insert catches and prints failures; every other method lets
	 * exceptions reach the caller.
	 */
	public void insert(T t) {
		synchronized (AbstractDao.class) {
			try {
				dao.insert(t);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public void insert(Iterable<T> ts) {
		synchronized (AbstractDao.class) {
			dao.insertInTx(ts);
		}
	}

	public void insertOrReplace(T t) {
        synchronized (AbstractDao.class) {
            dao.insertOrReplace(t);
        }
    }
	
	/**
	 * The InTx variants write the whole batch in one transaction, so either all rows are written
	 * or none are.
	 */
	public void insertOrReplaceInTx(Iterable<T> ts) {
        synchronized (AbstractDao.class) {
            dao.insertOrReplaceInTx(ts);
        }
    }
	
	public List<T> queryAll() {
		synchronized (AbstractDao.class) {
			return dao.loadAll();
		}
		
	}
	
	public T query(K k) {
		synchronized (AbstractDao.class) {
			return dao.load(k);
		}
		
	}
	
	public List<T> queryRaw(String where, String[] selectionArg) {
	    synchronized (AbstractDao.class) {
	        return dao.queryRaw(where, selectionArg); 
	    }   
    }
	
	/**
	 * The lock covers only creating the builder; the query built from it later runs outside the
	 * lock.
	 */
	public QueryBuilder<T> queryBuilder() {
		synchronized (AbstractDao.class) {
			return dao.queryBuilder();
		}
		
	}
	
	public void delete(T t) {
		synchronized (AbstractDao.class) {
			dao.delete(t);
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

	public void deleteByKeyInTx(Iterable<K> keys) {
		synchronized (AbstractDao.class) {
			dao.deleteByKeyInTx(keys);
		}
	}

	public void deleteInTx(Iterable<T> entitys) {
		synchronized (AbstractDao.class) {
			dao.deleteInTx(entitys);
		}
	}
	
	public Long count() {
		synchronized (AbstractDao.class) {
			return  dao.count();
		}
		
	}

	public void execSQL(String sql, Object[] bindArgs) throws SQLException {
		synchronized (AbstractDao.class) {
			dao.getDatabase().execSQL(sql, bindArgs);
		}
	}

	public void update(T entity) {
		synchronized (AbstractDao.class) {
			dao.update(entity);
		}
	}

	public void update(Iterable<T> entity) {
		synchronized (AbstractDao.class) {
			dao.updateInTx(entity);
		}
	}
}
