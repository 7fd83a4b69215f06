/*
 * Stores and reads forum categories in two tables of the app's encrypted SQLite database:
 * top-level entries in "category" and second-level entries in "category_sub", each keyed by an id
 * plus a type string. Writers turn a bean into ContentValues through a private builder. Each
 * single-row upsert first asks IsExist or IsSubExist whether a matching row is there, then updates
 * or inserts. The list writers wrap those row calls in one transaction while holding a lock on
 * AbstractDao.class. Readers build a SELECT with DBUtils.buildSelectSql and map each cursor row
 * back to a bean by column position, so the column order in each query must match the cursor2*
 * mapper it feeds.
 */
package com.syvero.forum.service;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.syvero.content.business.db.BaseDBMgr;
import com.syvero.content.business.db.DBManager;
import com.syvero.content.business.db.gen.CategoryDao;
import com.syvero.content.business.db.gen.Category_SubDao;
import com.syvero.content.business.db.gen.MyGroupDao;
import com.syvero.content.business.util.DBUtils;
import com.syvero.forum.bean.TNPSpreadCategory;
import com.syvero.forum.bean.TNPSpreadSubCategory;
import com.syvero.tlog.TLog;

import java.util.ArrayList;
import java.util.List;

import net.sqlcipher.database.SQLiteDatabase;

import org.greenrobot.greendao.AbstractDao;

public class CategoryDBMgr implements BaseDBMgr {
	
	/**
	 * Single shared instance, created lazily by getInstance; volatile so the double-checked lock
	 * never hands out a half-built object.
	 */
	private static volatile CategoryDBMgr instance;
	private CategoryDBMgr(){
	}
	@Override
	public void destroy() {
		
	}
	
	/**
	 * Package-private accessor: the null test outside the lock skips locking once the instance
	 * exists, and the test inside the lock stops two threads that both saw null from each creating
	 * one.
	 */
	static CategoryDBMgr getInstance() {
		if (instance == null) {
			synchronized (CategoryDBMgr.class) {
				if (instance == null) {
					instance = new CategoryDBMgr();
				}
			}
		}
		return instance;
	}
	
	
	/*****************************************************
	 * 分类表操作
	 *******************************************************/
	//添加一级分类
	public boolean addCategorys(List<TNPSpreadCategory> categorys) {
		// The lock on AbstractDao.class is shared by every batch writer here, so two batches never
		// interleave their transactions.
		synchronized(AbstractDao.class){
			int flag = 0;
			int size = categorys.size();

			// The database may be null or closed; in that case nothing is written and flag stays
			// 0.
			SQLiteDatabase db = DBManager.getInstance().getDatabase();
			ContentValues cv;
			if (db != null && db.isOpen()) {
				db.beginTransaction();
				try {
					for (int i = 0; i < size; i++) {
						TNPSpreadCategory categroy = categorys.get(i);
						// Rows whose status is exactly "0" are skipped, but flag still counts them
						// below.
						if (categroy != null && !TextUtils.equals(categroy.getStatus(), String.valueOf(0))) {
							cv = buildContentValuesWithCategroy(categroy);
							if (cv != null) {
								db.insert("category", null, cv);
							}
						}
						// flag grows on every pass whether or not a row was inserted, so it
						// reaches size whenever the loop ends normally.
						flag++;
					}
					db.setTransactionSuccessful();
				} finally {
					if(db!=null && db.isOpen()){
						db.endTransaction();
					}
				}
			}
			// Example: 3 items with an open database give flag 3 and true; with a closed database
			// flag stays 0 and the result is false, except that an empty list gives 0 == 0 and
			// true.
			return (flag == size);
		}
	}

	public void addOrUpdateCategory(TNPSpreadCategory categroy) {
		// Upserts one top-level category by (categoryId, type); a null bean yields null
		// ContentValues and nothing happens.
		SQLiteDatabase db = DBManager.getInstance().getDatabase();
		ContentValues cv = buildContentValuesWithCategroy(categroy);
		if (cv != null) {
			try {
				String categoryId = categroy.getCategoryId();
				String type = categroy.getType();
				// The existence check runs as its own query before the write, and this method
				// takes no lock itself; the batch wrappers supply the lock.
				if(IsExist(categoryId,type)){
					StringBuilder whereBuilder = new StringBuilder();
					whereBuilder.append(CategoryDao.Properties.CategoryId.columnName).append("=? AND ")
					.append(CategoryDao.Properties.Type.columnName).append("=?") ;
					// The WHERE arguments are bound in the same order as the clause: category id
					// first, then type.
					db.update("category", cv, whereBuilder.toString(),
							new String[]{String.valueOf(categoryId), String.valueOf(type)});
				}else{
					db.insert("category", null, cv);
				}
			} catch (Exception e) {
				TLog.logE("database", "addOrUpdateCategory is failed " + e);
			}
		}
	}
	
	/**
	 * Same upsert as addOrUpdateCategory, but the row also carries the icon URL column, so an
	 * update here overwrites the stored icon.
	 */
	public void addOrUpdateCategoryClassify(TNPSpreadCategory categroy) {
		SQLiteDatabase db = DBManager.getInstance().getDatabase();
		ContentValues cv = buildContentValuesWithGroupClassify(categroy);
		if (cv != null) {
			try {
				String categoryId = categroy.getCategoryId();
				String type = categroy.getType();
				if(IsExist(categoryId,type)){
					StringBuilder whereBuilder = new StringBuilder();
					whereBuilder.append(CategoryDao.Properties.CategoryId.columnName).append("=? AND ")
					.append(CategoryDao.Properties.Type.columnName).append("=?") ;
					db.update("category", cv, whereBuilder.toString(),
							new String[]{String.valueOf(categoryId), String.valueOf(type)});
				}else{
					db.insert("category", null, cv);
				}
			} catch (Exception e) {
				TLog.logE("database", "addOrUpdateCategory is failed " + e);
			}
		}
	}
	
	// 更新
	public void addOrUpdateCategorys(List<TNPSpreadCategory> list) {
		// Batch upsert of top-level categories without icons; each item goes through
		// addOrUpdateCategory.
		synchronized(AbstractDao.class){
			SQLiteDatabase db = DBManager.getInstance().getDatabase();
			if (db != null && db.isOpen()) {
				// beginTransaction sits outside the try, so a failure to start is not logged here
				// and propagates to the caller.
				db.beginTransaction();
				try {
					int size = list.size();
					for (int i = 0; i < size; i++) {
						// The row method fetches the database from DBManager again and catches its
						// own exceptions, so a bad item is logged and the loop moves on; the
						// transaction is still marked successful.
						addOrUpdateCategory(list.get(i));
					}
					db.setTransactionSuccessful();
				} catch (Exception e) {
					TLog.logE("database", "addOrUpdateCategorys is failed " + e);
				} finally {
					if(db!=null && db.isOpen()){
						db.endTransaction();
					}
				}
			}
		}
	}
	
	/**
	 * Batch upsert that includes the icon column; each item goes through the single-row
	 * addOrUpdateCategoryClassify.
	 */
	public void addOrUpdateCategoryClassify(List<TNPSpreadCategory> list) {
		synchronized(AbstractDao.class){
			SQLiteDatabase db = DBManager.getInstance().getDatabase();
			if (db != null && db.isOpen()) {
				// Unlike addOrUpdateCategorys, starting the transaction is inside the try, so a
				// failure there is logged rather than thrown.
				try {
					db.beginTransaction();
					
					int size = list.size();
					for (int i = 0; i < size; i++) {
						addOrUpdateCategoryClassify(list.get(i));
					}
					db.setTransactionSuccessful();
				} catch (Exception e) {
					TLog.logE("database", "addOrUpdateCategoryClassify is failed " + e);
				} finally {
					// endTransaction is wrapped separately so that a failure while closing the
					// transaction, such as when none was started, is logged and not thrown from
					// finally.
					try{
						if (db != null && db.isOpen()) {
							db.endTransaction();
						}
					}catch(Exception e){
						TLog.logE("database", "addOrUpdateCategoryClassify finally:"+e);
					}
				}
			}
		}
	}
	
	/**
	 * Deletes the top-level rows matching both id and type; errors, including a null database, are
	 * only logged.
	 */
	public void deleteCategory(String id, String type) {
		StringBuilder sbr = new StringBuilder();
		sbr.append("delete from category where ").append(CategoryDao.Properties.CategoryId.columnName).append("=? AND ")
		.append(CategoryDao.Properties.Type.columnName).append("=?");
		try{
			// execSQL with bound arguments, so the id and type values are never spliced into the
			// SQL text.
			DBManager.getInstance().getDatabase().execSQL(sbr.toString(),
					new Object[]{String.valueOf(id), String.valueOf(type)});
		}catch(Exception e){
			TLog.logE("database", "deleteCategory:"+e);
		}
	}

	/**
	 * Returns every top-level category of the given type, or null when the cursor is null or
	 * reading fails; no rows gives an empty list.
	 */
	public List<TNPSpreadCategory> findCategoryByType(String type){
		List<TNPSpreadCategory> list = null;
		StringBuilder whereBuilder = new StringBuilder();
		whereBuilder.append(" where ").append(CategoryDao.Properties.Type.columnName).append("=?") ;
		// Columns are selected in the order id, name, create time, update time, display order,
		// matching positions 0 to 4 in cursor2Category.
		StringBuilder sbr = DBUtils.buildSelectSql("category", whereBuilder.toString(),CategoryDao.Properties.CategoryId.columnName,
				CategoryDao.Properties.Name.columnName,
				CategoryDao.Properties.CreateTime.columnName,
				CategoryDao.Properties.UpdateTime.columnName,
				CategoryDao.Properties.DisplayOrder.columnName
				);
		
		// This query call sits outside the try, so a failure running it propagates to the caller
		// instead of producing null.
		Cursor cursor = DBManager.getInstance().getDatabase().rawQuery(sbr.toString(), new String[]{String.valueOf(type)});
		if(cursor!=null){
			try {
				// The list is created only after a cursor is obtained, which is what separates the
				// empty-list result from the null one.
				list = new ArrayList<>();
				while (cursor.moveToNext()) {
					TNPSpreadCategory category =  cursor2Category(cursor);
					list.add(category);
				}
			} catch (Exception e) {
				TLog.logE("database", "findCategoryByType is failed " + e);
				list = null;
			} finally {
		        if (cursor != null)
		             cursor.close();
		       
			}
		}else{
			if (cursor != null)
				cursor.close();
		}
		// Callers must handle three outcomes: null, an empty list, or a filled list.
		return list;
	}
	
	/**
	 * Same as findCategoryByType, but it also reads the icon column and maps rows with
	 * cursor2CategoryClassify.
	 */
	public List<TNPSpreadCategory> findCategoryClassifyByType(String type){
		List<TNPSpreadCategory> list = null;
		StringBuilder whereBuilder = new StringBuilder();
		whereBuilder.append(" where ").append(CategoryDao.Properties.Type.columnName).append("=?") ;
		// The sixth selected column is the icon, read at position 5 by cursor2CategoryClassify.
		StringBuilder sbr = DBUtils.buildSelectSql("category", whereBuilder.toString(),CategoryDao.Properties.CategoryId.columnName,
				CategoryDao.Properties.Name.columnName,
				CategoryDao.Properties.CreateTime.columnName,
				CategoryDao.Properties.UpdateTime.columnName,
				CategoryDao.Properties.DisplayOrder.columnName,
				CategoryDao.Properties.CategoryIcon.columnName);
		
		Cursor cursor = DBManager.getInstance().getDatabase().rawQuery(sbr.toString(), new String[]{String.valueOf(type)});
		if(cursor!=null){
			try {
				list = new ArrayList<>();
				while (cursor.moveToNext()) {
					TNPSpreadCategory category =  cursor2CategoryClassify(cursor);
					list.add(category);
				}
			} catch (Exception e) {
				TLog.logE("database", "findCategoryByType is failed " + e);
				list = null;
			} finally {
		        if (cursor != null)
		             cursor.close();
		       
			}
		}else{
			if (cursor != null)
				cursor.close();
		}
		return list;
	}
	
	/**
	 * Looks up one top-level category by type and id; returns null when no row matches or the read
	 * fails.
	 */
	public TNPSpreadCategory findCategoryByIdAndType(String id ,String type) {
		TNPSpreadCategory TNPSpreadCategory = null;
		StringBuilder whereBuilder = new StringBuilder();
		whereBuilder.append(" where ").append(CategoryDao.Properties.Type.columnName).append("=? AND ")
		.append(CategoryDao.Properties.CategoryId.columnName).append("=?") ;
		
		// Same five columns as findCategoryByType, so cursor2Category can read them by position.
		StringBuilder sbr = DBUtils.buildSelectSql("category", 
				whereBuilder.toString(),
				CategoryDao.Properties.CategoryId.columnName,
				CategoryDao.Properties.Name.columnName,
				CategoryDao.Properties.CreateTime.columnName,
				CategoryDao.Properties.UpdateTime.columnName,
				CategoryDao.Properties.DisplayOrder.columnName);
		// Arguments go type first, then id, matching the order of the WHERE clause built above.
		Cursor cursor = DBManager.getInstance().getDatabase().rawQuery(sbr.toString(),
				new String[]{String.valueOf(type), String.valueOf(id)});
		if (cursor != null) {
			try {
				// The loop runs at most once because of the break, so this acts as "if the first
				// row exists": only the first match is returned.
				while (cursor.moveToFirst()) {
					TNPSpreadCategory = cursor2Category(cursor);
					break;
				}
			} catch (Exception e) {
				TLog.logE("database", "findCategoryByIdAndType is failed " + e);
			} finally {
				if (cursor != null)
					cursor.close();
			}
		}else{
			if (cursor != null)
				cursor.close();
		}
		return TNPSpreadCategory;
	}
	
	/**
	 * Reports whether any top-level row has this (categoryId, type); only the Id column is fetched
	 * because just the presence of a row matters.
	 */
	public boolean IsExist(String categoryId,String type){
		StringBuilder whereBuilder = new StringBuilder();
		whereBuilder.append(" where ").append(CategoryDao.Properties.CategoryId.columnName).append("=? AND ")
		.append(CategoryDao.Properties.Type.columnName).append("=?");
	    // The single-column select keeps the check cheap; a match is a cursor with at least one
	    // row.
	    StringBuilder sbr = DBUtils.buildSelectSql("category", whereBuilder.toString(), 
				CategoryDao.Properties.Id.columnName);
	    	      
		Cursor cs = DBManager.getInstance().getDatabase().rawQuery(sbr.toString(),
				new String[]{String.valueOf(categoryId), String.valueOf(type)});
		if (cs != null) {
			try {
				// Returning from inside the try still runs the finally block, so the cursor is
				// closed on the true path too.
				if (cs.moveToFirst()) {
					return true;
				}
			} catch (Exception e) {
				TLog.logE("database", "IsFeedExist is failed " + e);
			} finally {
				if (cs != null)
					cs.close();
			}
		}else{
			if (cs != null)
				cs.close();
		}
		return false;
	}
	
	/**
	 * Same existence check as IsExist, applied to category_sub and keyed by sub-category id and
	 * type.
	 */
	public boolean IsSubExist(String categorySubId, String type) {
		StringBuilder whereBuilder = new StringBuilder();
		whereBuilder.append(" where ").append(Category_SubDao.Properties.SubCategoryId.columnName).append("=? AND ")
		.append(Category_SubDao.Properties.Type.columnName).append("=?");
	    StringBuilder sbr = DBUtils.buildSelectSql("category_sub", whereBuilder.toString(), 
	    		Category_SubDao.Properties.Id.columnName);
		Cursor cs = DBManager.getInstance().getDatabase().rawQuery(sbr.toString(),
				new String[]{String.valueOf(categorySubId), String.valueOf(type)});
		if (cs != null) {
			try {
				if (cs.moveToFirst()) {
					return true;
				}
			} catch (Exception e) {
				TLog.logE("database", "IsSubExist is failed " + e);
			} finally {
				if (cs != null)
					cs.close();
			}
		}else{
			if (cs != null)
				cs.close();
		}
		return false;
	}
	
	//二级分类表来操作
	//更新
	public void addOrUpdateCategorySub(TNPSpreadSubCategory categroy) {
		// Upserts one second-level category by (subCategoryId, type); the parent category id is
		// stored but is not part of the match.
		SQLiteDatabase db = DBManager.getInstance().getDatabase();
		ContentValues cv = buildContentValuesWithSubCategroy(categroy);
		if (cv != null) {
			try {
				String categoryId = categroy.getSubCategoryId();
				String type = categroy.getType();
				// IsSubExist runs a separate query first; without an outer lock another writer
				// could insert the same key between this check and the insert.
				if(IsSubExist(categoryId,type)){
					StringBuilder whereBuilder = new StringBuilder();
					whereBuilder.append(Category_SubDao.Properties.SubCategoryId.columnName).append("=? AND ")
					.append(Category_SubDao.Properties.Type.columnName).append("=?") ;
					db.update("category_sub", cv, whereBuilder.toString(),
							new String[]{String.valueOf(categoryId), String.valueOf(type)});
				}else{
					db.insert("category_sub", null, cv);
				}
			} catch (Exception e) {
				TLog.logE("database", "addOrUpdateCategorySub is failed " + e);
			}
		}
	}
	
	/**
	 * Bulk insert into category_sub with the same rules as addCategorys: status "0" rows are
	 * skipped, no existence check is made, and the true/false result follows the same flag
	 * arithmetic.
	 */
	public boolean addSubCategorys(List<TNPSpreadSubCategory> categorys) {
		synchronized(AbstractDao.class){
			int flag = 0;
			int size = categorys.size();

			SQLiteDatabase db = DBManager.getInstance().getDatabase();
			ContentValues cv;
			if (db != null && db.isOpen()) {
				db.beginTransaction();
				try {
					for (int i = 0; i < size; i++) {
						TNPSpreadSubCategory categroy = categorys.get(i);
						// Status is compared as text, so only the exact string "0" is skipped;
						// null or "" passes.
						if (categroy != null && !TextUtils.equals(categroy.getStatus(), String.valueOf(0))) {
							cv = buildContentValuesWithSubCategroy(categroy);
							if (cv != null) {
								db.insert("category_sub", null, cv);
							}
						}
						// Counts every position, including skipped or null items, so only an early
						// exit leaves flag below size.
						flag++;
					}
					db.setTransactionSuccessful();
				} finally {
					if(db!=null && db.isOpen()){
						db.endTransaction();
					}
				}
			}
			// false is returned only when the database was unavailable and the list was not empty;
			// a failed insert throws before reaching this line.
			return (flag == size);
		}
	}
	//批量更新
	public void addOrUpdateCategorySubs(List<TNPSpreadSubCategory> list) {
		// Batch upsert of second-level categories in one transaction, under the shared
		// AbstractDao.class lock.
		synchronized(AbstractDao.class){
			SQLiteDatabase db = DBManager.getInstance().getDatabase();
			if (db != null && db.isOpen()) {
				try {
					// Begun inside the try; each addOrUpdateCategorySub call logs its own errors,
					// so the loop continues past a bad item.
					db.beginTransaction();
					
					int size = list.size();
					for (int i = 0; i < size; i++) {
						addOrUpdateCategorySub(list.get(i));
					}
					db.setTransactionSuccessful();
				} catch (Exception e) {
					TLog.logE("database", "addOrUpdateCategorySubs is failed " + e);
				} finally {
					if(db!=null && db.isOpen()){
						db.endTransaction();
					}
				}
			}
		}
	}
	//删除
	public void deleteCategorySub(String id,String type) {
		// Deletes second-level rows by sub-category id and type; unlike deleteCategory there is no
		// catch, so failures reach the caller.
		StringBuilder sbr = new StringBuilder();
		sbr.append("delete from category_sub where ").append(Category_SubDao.Properties.SubCategoryId.columnName).append("=? AND ")
		.append(MyGroupDao.Properties.Type.columnName).append("=?");
		// Bound arguments in order: id first, then type.
		DBManager.getInstance().getDatabase().execSQL(sbr.toString(),
				new Object[]{String.valueOf(id), String.valueOf(type)});
	}
	//查找该type下的所有数据
	 public List<TNPSpreadSubCategory> findCategorySubByType(String type) {
	    	// Returns all second-level categories of one type: null on a null cursor or a read
	    	// failure, an empty list if nothing matches.
	    	List<TNPSpreadSubCategory> list = null;
		    StringBuilder whereBuilder = new StringBuilder();
			whereBuilder.append(" where ").append(Category_SubDao.Properties.Type.columnName).append("=?") ;
			// Seven columns in the order parent id, name, create time, update time, display order,
			// sub-category id, recommend status, matching positions 0 to 6 in cursor2SubCategory.
			StringBuilder sbr = DBUtils.buildSelectSql("category_sub", whereBuilder.toString(),Category_SubDao.Properties.CategoryId.columnName,
					Category_SubDao.Properties.SubName.columnName,
					Category_SubDao.Properties.CreateTime.columnName,
					Category_SubDao.Properties.UpdateTime.columnName,
					Category_SubDao.Properties.DisplayOrder.columnName,
					Category_SubDao.Properties.SubCategoryId.columnName,
					Category_SubDao.Properties.RecommendStatus.columnName
					);
			
			Cursor cursor = DBManager.getInstance().getDatabase().rawQuery(sbr.toString(), new String[]{String.valueOf(type)});
			if(cursor!=null){
				try {
					list = new ArrayList<>();
					while (cursor.moveToNext()) {
						TNPSpreadSubCategory category =  cursor2SubCategory(cursor);
						list.add(category);
					}
				} catch (Exception e) {
					TLog.logE("database", "findCategorySubByType is failed " + e);
					list = null;
				} finally {
			        if (cursor != null)
			             cursor.close();
					
				}
			}else{
				if (cursor != null)
					cursor.close();
			}
			return list;

		}

	    //根据子分类id和Type 查找某一条数据
		public TNPSpreadSubCategory findCategorySubByIdAndType(String categorySubId, String type) {
			// Looks up a single second-level category by type and sub-category id; returns null
			// when nothing matches.
			TNPSpreadSubCategory TNPSpreadSubCategory = null;

			
			StringBuilder whereBuilder = new StringBuilder();
			// The WHERE clause lists type before the sub-category id, which fixes the argument
			// order below.
			whereBuilder.append(" where ").append(Category_SubDao.Properties.Type.columnName).append("=? AND ")
			.append(Category_SubDao.Properties.SubCategoryId.columnName).append("=?") ;
			
			StringBuilder sbr = DBUtils.buildSelectSql("category_sub", 
					whereBuilder.toString(),
					Category_SubDao.Properties.CategoryId.columnName,
					Category_SubDao.Properties.SubName.columnName,
					Category_SubDao.Properties.CreateTime.columnName,
					Category_SubDao.Properties.UpdateTime.columnName,
					Category_SubDao.Properties.DisplayOrder.columnName,
					Category_SubDao.Properties.SubCategoryId.columnName,
					Category_SubDao.Properties.RecommendStatus.columnName);
			
			// Only the first matching row is mapped; any further duplicates are ignored.
			Cursor cursor = DBManager.getInstance().getDatabase().rawQuery(sbr.toString(),
					new String[]{String.valueOf(type), String.valueOf(categorySubId)});
			if (cursor != null) {
				try {
					while (cursor.moveToFirst()) {
						TNPSpreadSubCategory = cursor2SubCategory(cursor);
						break;
					}
				} catch (Exception e) {
					TLog.logE("database", "findCategorySubByIdAndType is failed " + e);
				} finally {
					if (cursor != null)
						cursor.close();
				}
			}else{
				if (cursor != null)
					cursor.close();
			}
			return TNPSpreadSubCategory;
		}
		//根据类型和分类的名称返回 
		public TNPSpreadSubCategory findCategorySubByNameAndType(String categorySubName, String type) {
			// Looks up one second-level category by exact name within a type; if several share the
			// name, the first row the cursor returns wins.
			TNPSpreadSubCategory TNPSpreadSubCategory = null;

			
			StringBuilder whereBuilder = new StringBuilder();
			// The name is compared with =, so the match is exact and, for ordinary text in SQLite,
			// case-sensitive.
			whereBuilder.append(" where ").append(Category_SubDao.Properties.Type.columnName).append("=? AND ")
			.append(Category_SubDao.Properties.SubName.columnName).append("=?") ;
			
			StringBuilder sbr = DBUtils.buildSelectSql("category_sub", 
					whereBuilder.toString(),
					Category_SubDao.Properties.CategoryId.columnName,
					Category_SubDao.Properties.SubName.columnName,
					Category_SubDao.Properties.CreateTime.columnName,
					Category_SubDao.Properties.UpdateTime.columnName,
					Category_SubDao.Properties.DisplayOrder.columnName,
					Category_SubDao.Properties.SubCategoryId.columnName,
					Category_SubDao.Properties.RecommendStatus.columnName);
			
			Cursor cursor = DBManager.getInstance().getDatabase().rawQuery(sbr.toString(),
					new String[]{String.valueOf(type), String.valueOf(categorySubName)});
			if (cursor != null) {
				try {
					while (cursor.moveToFirst()) {
						TNPSpreadSubCategory = cursor2SubCategory(cursor);
						break;
					}
				} catch (Exception e) {
					TLog.logE("database", "findCategorySubByNameAndType is failed " + e);
				} finally {
					if (cursor != null)
						cursor.close();
				}
			}else{
				if (cursor != null)
					cursor.close();
			}
			return TNPSpreadSubCategory;
		}

		
		//根据parentid 和Type 查找所有的子分类
		public List<TNPSpreadSubCategory> findCategorySubsByIdAndType(String categorySubId , String type) {
			// Lists all second-level categories under one parent: despite the parameter name, the
			// value is matched against the parent CategoryId column.
			List<TNPSpreadSubCategory> list = null;

			StringBuilder whereBuilder = new StringBuilder();
			// Arguments bind in order type, then parent id, matching this clause.
			whereBuilder.append(" where ").append(Category_SubDao.Properties.Type.columnName).append("=? AND ")
			.append(Category_SubDao.Properties.CategoryId.columnName).append("=?") ;
			
			StringBuilder sbr = DBUtils.buildSelectSql("category_sub", 
					whereBuilder.toString(),
					Category_SubDao.Properties.CategoryId.columnName,
					Category_SubDao.Properties.SubName.columnName,
					Category_SubDao.Properties.CreateTime.columnName,
					Category_SubDao.Properties.UpdateTime.columnName,
					Category_SubDao.Properties.DisplayOrder.columnName,
					Category_SubDao.Properties.SubCategoryId.columnName,
					Category_SubDao.Properties.RecommendStatus.columnName);
			
			// Null is returned for a null cursor or a read failure; a parent with no children
			// gives an empty list.
			Cursor cursor = DBManager.getInstance().getDatabase().rawQuery(sbr.toString(),
					new String[]{String.valueOf(type), String.valueOf(categorySubId)});
			if(cursor!=null){
				try {
					list = new ArrayList<>();
					while (cursor.moveToNext()) {
						TNPSpreadSubCategory category =  cursor2SubCategory(cursor);
						list.add(category);
					}
				} catch (Exception e) {
					TLog.logE("database", "findCategorySubsByIdAndType is failed " + e);
					list = null;
				} finally {
			        if (cursor != null)
			             cursor.close();
					
				}
			}else{
				if (cursor != null)
					cursor.close();
			}
			return list;
		}
		
		//查找推荐的所有的二级分类
		public List<TNPSpreadSubCategory> findRecommendCategorySub() {
			// Returns every second-level category whose recommend status is the text "1", across
			// all types.
			List<TNPSpreadSubCategory> list = null;

			StringBuilder whereBuilder = new StringBuilder();
			// The "1" is written straight into the SQL as a quoted literal, which is why rawQuery
			// below passes no arguments.
			whereBuilder.append(" where ").append(Category_SubDao.Properties.RecommendStatus.columnName).append("='").append("1").append("'") ;
			
			StringBuilder sbr = DBUtils.buildSelectSql("category_sub", 
					whereBuilder.toString(),
					Category_SubDao.Properties.CategoryId.columnName,
					Category_SubDao.Properties.SubName.columnName,
					Category_SubDao.Properties.CreateTime.columnName,
					Category_SubDao.Properties.UpdateTime.columnName,
					Category_SubDao.Properties.DisplayOrder.columnName,
					Category_SubDao.Properties.SubCategoryId.columnName,
					Category_SubDao.Properties.RecommendStatus.columnName);
			
			// The null argument array means no placeholders; this works only because the WHERE
			// clause contains none.
			Cursor cursor = DBManager.getInstance().getDatabase().rawQuery(sbr.toString(), null);
			if(cursor!=null){
				try {
					list = new ArrayList<>();
					while (cursor.moveToNext()) {
						TNPSpreadSubCategory category =  cursor2SubCategory(cursor);
						list.add(category);
					}
				} catch (Exception e) {
					TLog.logE("database", "findRecommendCategorySub is failed " + e);
					list = null;
				} finally {
			        if (cursor != null)
			             cursor.close();
					
				}
			}else{
				if (cursor != null)
					cursor.close();
			}
			return list;
		}
		/**************************************************************
		 * 数据处理
		 */
		//返回数据组合 名称  + "_" + ID
		public List<String> findCategoryNameById(String ids) {
			// Turns a comma-separated list of sub-category ids into "name_id" strings for the rows
			// found; ids with no row are left out silently.
			SQLiteDatabase db = DBManager.getInstance().getDatabase();
			StringBuilder selb = new StringBuilder();
			List<String> idArgs = new ArrayList<String>();
			// The IN list is built as one ? per id so each id is bound as an argument and never
			// concatenated into the SQL.
			selb.append(Category_SubDao.Properties.SubCategoryId.columnName).append(" IN (");
			if (ids != null) {
				for (String part : ids.split(",")) {
					String value = part.trim();
					// Strips one pair of matching quotes; the length check keeps a lone quote
					// character from being cut to an empty range. Example: " '12' , 34, \"\" "
					// gives 12, 34 and an empty value.
					if (value.length() >= 2
							&& ((value.startsWith("'") && value.endsWith("'"))
							|| (value.startsWith("\"") && value.endsWith("\"")))) {
						// Only matching outer quotes are removed, so a value like '12 with one
						// quote is kept as written.
						value = value.substring(1, value.length() - 1);
					}
					// Empty parts, such as those from ",," or an emptied "\"\"", are skipped and
					// get no placeholder.
					if (value.isEmpty()) {
						continue;
					}
					// A comma goes before every placeholder except the first; with ids 12 and 34
					// the selection becomes "IN (?,?)" bound to {"12","34"}.
					if (!idArgs.isEmpty()) {
						selb.append(",");
					}
					selb.append("?");
					idArgs.add(value);
				}
			}
			// If ids is null or every part is empty, the selection ends as "IN ()" with no
			// arguments.
			selb.append(")");
			// Only the name and the sub-category id are fetched, read below as positions 0 and 1.
			Cursor cs = db.query("category_sub", new String[] { Category_SubDao.Properties.SubName.columnName,Category_SubDao.Properties.SubCategoryId.columnName}, selb.toString(),
					idArgs.toArray(new String[idArgs.size()]),
					null, null, null);
			List<String> list = new ArrayList<String>();
			if (cs != null) {
				try {
					// The count check only guards the loop, since moveToNext on an empty cursor
					// already returns false.
					if (cs.getCount() > 0) {
						while (cs.moveToNext()) {
							// Joins the two columns with an underscore; example: name "News" and
							// id "34" give "News_34".
							list.add(cs.getString(0)+"_"+cs.getString(1));
						}
					}
				} catch (Exception e) {
					TLog.logE("database", "findCategoryNameById is failed " + e);
				} finally {
					if (cs != null)
						cs.close();
				}
			}else{
				if (cs != null)
					cs.close();
			}
			return list;
		}
		
		/**
		 * Maps a top-level bean to column values, or returns null for a null bean, which every
		 * caller treats as "write nothing".
		 */
		private ContentValues buildContentValuesWithCategroy( TNPSpreadCategory categroy){
			ContentValues cv = null;
			if (categroy != null) {
				cv = new ContentValues();
				// Each empty or null field is stored as "" rather than NULL, so stored text
				// columns hold "" where data is missing; the Id column is left to the database.
				cv.put(CategoryDao.Properties.CategoryId.columnName, TextUtils.isEmpty(categroy.getCategoryId()) ? "" : categroy.getCategoryId());
				cv.put(CategoryDao.Properties.CreateTime.columnName, TextUtils.isEmpty(categroy.getCreateTime()) ? "" : categroy.getCreateTime());
				cv.put(CategoryDao.Properties.DisplayOrder.columnName, TextUtils.isEmpty(categroy.getDisplayOrder()) ? "" : categroy.getDisplayOrder());
				cv.put(CategoryDao.Properties.Name.columnName, TextUtils.isEmpty(categroy.getName()) ? "" : categroy.getName());
				cv.put(CategoryDao.Properties.Status.columnName, TextUtils.isEmpty(categroy.getStatus()) ? "" : categroy.getStatus());
				cv.put(CategoryDao.Properties.UpdateTime.columnName, TextUtils.isEmpty(categroy.getUpdateTime()) ? "" : categroy.getUpdateTime());
				cv.put(CategoryDao.Properties.Type.columnName, TextUtils.isEmpty(categroy.getType()) ? "" : categroy.getType());

			}
			return cv;

		}

		/**
		 * Same mapping as buildContentValuesWithCategroy with the icon URL added, so inserts and
		 * updates through it also set the icon column.
		 */
		private ContentValues buildContentValuesWithGroupClassify(TNPSpreadCategory categroy) {
			ContentValues cv = null;
			if (categroy != null) {
				cv = new ContentValues();
				cv.put(CategoryDao.Properties.CategoryId.columnName, TextUtils.isEmpty(categroy.getCategoryId()) ? "" : categroy.getCategoryId());
				cv.put(CategoryDao.Properties.CreateTime.columnName, TextUtils.isEmpty(categroy.getCreateTime()) ? "" : categroy.getCreateTime());
				cv.put(CategoryDao.Properties.DisplayOrder.columnName, TextUtils.isEmpty(categroy.getDisplayOrder()) ? "" : categroy.getDisplayOrder());
				cv.put(CategoryDao.Properties.Name.columnName, TextUtils.isEmpty(categroy.getName()) ? "" : categroy.getName());
				cv.put(CategoryDao.Properties.Status.columnName, TextUtils.isEmpty(categroy.getStatus()) ? "" : categroy.getStatus());
				cv.put(CategoryDao.Properties.UpdateTime.columnName, TextUtils.isEmpty(categroy.getUpdateTime()) ? "" : categroy.getUpdateTime());
				cv.put(CategoryDao.Properties.Type.columnName, TextUtils.isEmpty(categroy.getType()) ? "" : categroy.getType());
				// The bean's icon URL goes into the CategoryIcon column, which
				// findCategoryClassifyByType later reads back.
				cv.put(CategoryDao.Properties.CategoryIcon.columnName, TextUtils.isEmpty(categroy.getIconUrl()) ? "" : categroy.getIconUrl());
			}
			return cv;
		}

		/**
		 * Maps a second-level bean to column values, again writing "" for empty fields and
		 * returning null for a null bean.
		 */
		private ContentValues buildContentValuesWithSubCategroy( TNPSpreadSubCategory categroy){
			ContentValues cv = null;
			if (categroy != null) {
				cv = new ContentValues();
				cv.put(Category_SubDao.Properties.CategoryId.columnName, TextUtils.isEmpty(categroy.getCategoryId()) ? "" : categroy.getCategoryId());
				cv.put(Category_SubDao.Properties.SubCategoryId.columnName, TextUtils.isEmpty(categroy.getSubCategoryId()) ? "" : categroy.getSubCategoryId());
				cv.put(Category_SubDao.Properties.CreateTime.columnName, TextUtils.isEmpty(categroy.getCreateTime()) ? "" : categroy.getCreateTime());
				cv.put(Category_SubDao.Properties.SubName.columnName, TextUtils.isEmpty(categroy.getSubName()) ? "" : categroy.getSubName());
				cv.put(Category_SubDao.Properties.DisplayOrder.columnName, TextUtils.isEmpty(categroy.getDisplayOrder()) ? "" : categroy.getDisplayOrder());
				cv.put(Category_SubDao.Properties.RecommendStatus.columnName, TextUtils.isEmpty(categroy.getRecommendStatus()) ? "" : categroy.getRecommendStatus());
				cv.put(Category_SubDao.Properties.Status.columnName, TextUtils.isEmpty(categroy.getStatus()) ? "" : categroy.getStatus());
				cv.put(Category_SubDao.Properties.UpdateTime.columnName, TextUtils.isEmpty(categroy.getUpdateTime()) ? "" : categroy.getUpdateTime());
				cv.put(Category_SubDao.Properties.Type.columnName, TextUtils.isEmpty(categroy.getType()) ? "" : categroy.getType());
			}
			return cv;
		}
		
		  //cursor 转成对象
		private TNPSpreadCategory cursor2Category(Cursor cs){
			 // Reads by position, so it is correct only for queries that select id, name, create
			 // time, update time and display order in that order; status and type are not
			 // restored.
			 TNPSpreadCategory category = new TNPSpreadCategory();
			
	         // Positions 0 to 4 follow the select order in findCategoryByType and
	         // findCategoryByIdAndType.
	         category.setCategoryId(cs.getString(0));
	         category.setName(cs.getString(1));
	       
	         category.setCreateTime(cs.getString(2));
	         category.setUpdateTime(cs.getString(3));

	       
	         category.setDisplayOrder(cs.getString(4));       
	          
			return category;
		}
		private TNPSpreadCategory cursor2CategoryClassify(Cursor cs) {
			// Same positional mapping as cursor2Category with the icon at position 5, matching
			// findCategoryClassifyByType.
			TNPSpreadCategory category = new TNPSpreadCategory();

			category.setCategoryId(cs.getString(0));
			category.setName(cs.getString(1));

			category.setCreateTime(cs.getString(2));
			category.setUpdateTime(cs.getString(3));


			category.setDisplayOrder(cs.getString(4));
			// Position 5 exists only in the classify query; using this mapper on the five-column
			// queries would read past the last column.
			category.setIconUrl(cs.getString(5));
			return category;
		}

		private TNPSpreadSubCategory cursor2SubCategory(Cursor cs){
			// Reads the seven columns used by every category_sub list and lookup query, in the
			// same fixed order; status and type are not restored.
			TNPSpreadSubCategory category = new TNPSpreadSubCategory();
			
	         // Position 0 is the parent category id and position 5 the sub-category's own id;
	         // swapping them would mix up parent and child.
	         category.setCategoryId(cs.getString(0));
	         category.setSubName(cs.getString(1));
	         
	         category.setCreateTime(cs.getString(2));
	         category.setUpdateTime(cs.getString(3));
	       
	         category.setDisplayOrder(cs.getString(4));
	         category.setSubCategoryId(cs.getString(5));
	         category.setRecommendStatus(cs.getString(6));   
	          
			return category;
		}

		public void clear() {
			// Removes every row from the top-level category table; category_sub rows are left as
			// they are.
			StringBuilder sbr = new StringBuilder();
			// No WHERE clause, so every type is wiped; failures are logged and swallowed.
			sbr.append("delete from category");
			try {
				DBManager.getInstance().getDatabase().execSQL(sbr.toString());
			} catch (Exception e) {
				TLog.logE("database", "CategoryDBMgr clear:"+e);
			}
		}
		
}
