/*
 * Keeps one lazily created instance that reads and writes a version string per named record
 * through a GreenDaoAccess object over the VersionRecord DAO, with methods to read, upsert and
 * delete entries. getInstance connects on every call. getVersion and replace call connectionToonDB
 * again when the access object is still null before they use it.
 */
package com.syvero.db.model;

import android.util.Log;

import com.syvero.db.dao.BaseDao;
import com.syvero.db.dao.GreenDaoAccess;
import com.syvero.db.dao.entity.VersionRecord;
import com.syvero.db.dao.entity.VersionRecordDao;
import com.syvero.db.interfaces.IDBAccess;

public class VersionDBManager extends BaseDao {
	/**
	 * 打印日志的标记,默认为类名
	 */
	public final static String TAG = "VersionDBManager";

	public static final String TYPE_CHAT_GROUP_MEMBERS = "chat_group_members";

	public static final String TYPE_MY_EMJOI = "my_emoji";

	public static final String TYPE_INPUT_MORE_MENU_CONFIG = "input_more_menu_config";

	public static final String TYPE_FIRST_MENU_CONFIG = "first_menu_config";


	private static volatile VersionDBManager mInstance = null;

	private VersionDBManager() {
	}

	/**
	 * Double-checked locking on the volatile field creates only one instance, but connectionToonDB
	 * still runs on each call and not only on creation.
	 */
	public static VersionDBManager getInstance() {
		if (mInstance == null) {
			synchronized (VersionDBManager.class) {
				if (mInstance == null) {
					mInstance = new VersionDBManager();
				}
			}
		}
		mInstance.connectionToonDB();
		return mInstance;
	}

	private volatile IDBAccess<VersionRecord, String> mVRecordAccess;

	@Override
	public void initAccess() {
		mVRecordAccess = new GreenDaoAccess<VersionRecord,String>(getSession(VersionRecordDao.class)
				.getVersionRecordDao());
	}

	/**
	 * Returns "0" when no record matches, when its version is null, or when the query throws
	 * IllegalStateException or NullPointerException, which are only logged.
	 */
	public String getVersion(String type) {
		if (mVRecordAccess == null) {
			synchronized (mInstance) {
				if (mVRecordAccess == null) {
					mInstance.connectionToonDB();
				}
			}
		}
		VersionRecord vr = null;
		try {
			vr = mVRecordAccess.queryBuilder()
			.where(VersionRecordDao.Properties.Name.eq(type)).unique();
		} catch (IllegalStateException e) {
			Log.e(TAG, "getVersion " + e.toString());
		} catch (NullPointerException e) {
			Log.e(TAG, "getVersion " + e.toString());
		}
		if (vr == null || vr.getVersion() == null) {
			return "0";
		}

		return vr.getVersion();
	}

	// replace
	public void replace(String type, String version) {
		if (mVRecordAccess == null) {
			synchronized (mInstance) {
				if (mVRecordAccess == null) {
					mInstance.connectionToonDB();
				}
			}
		}
		// Writes the type and version as one record through insertOrReplace; the same two
		// exceptions are logged and dropped, so callers get no failure signal.
		VersionRecord vr = new VersionRecord(type, version);
		try {
			mVRecordAccess.insertOrReplace(vr);
		} catch (IllegalStateException e) {
			Log.e(TAG, "replace " + e.toString());
		} catch (NullPointerException e) {
			Log.e(TAG, "getVersion " + e.toString());
		}
	}

	/**
	 * Removes only the group-member version for one chat: chatId "42" deletes the row named
	 * "chat_group_members_42".
	 */
	public void deleteVersion(String chatId) {
		String sqlString = "delete from version_record where "
				+ VersionRecordDao.Properties.Name.columnName + "=?";
		try {

			getDatabase(VersionRecordDao.class).execSQL(sqlString,
					new Object[] {TYPE_CHAT_GROUP_MEMBERS + "_" + chatId});
		} catch (IllegalStateException e) {
			Log.e(TAG, "deleteVersion " + e.toString());
		} catch (NullPointerException e) {
			Log.e(TAG, "getVersion " + e.toString());
		}
	}

}
