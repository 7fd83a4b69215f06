/*
 * Checks a user's content database through DBManager. initDB opens it for a user id, getSession
 * hands out the DAO session, and closeDB closes it at the end of each test. A MyForum row written
 * with DBAccess is read back both through a DAO query and through raw cursor columns. A migration
 * of the table through TableOperator must leave the row in place. Each test opens a different user
 * id.
 */
package com.syvero.content.business.db;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;

import com.syvero.content.business.db.entity.forum.MyForum;
import com.syvero.content.business.db.gen.DaoSession;
import com.syvero.content.business.db.gen.MyForumDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The content database of a user (the forum's tables): what is kept through its DAOs reads back
 * by entity and by the column positions the forum's own queries read.
 */
@RunWith(RobolectricTestRunner.class)
public class ContentDBTest {

    @Test
    public void aForumKeptForTheUserReadsBackByEntityAndByColumn() {
        DBManager.getInstance().initDB(RuntimeEnvironment.getApplication(), "5001");
        DaoSession session = DBManager.getInstance().getSession();
        MyForum forum = new MyForum();
        forum.setFeedId("gf1");
        forum.setCardFeedId("cf1");
        forum.setGroupName("读书会");
        forum.setStatus("1");
        forum.setPermissionType(2);
        forum.setUpdateTime(7L);
        forum.setPinYin("dushuhui");
        new DBAccess<>(session.getMyForumDao()).insert(forum);

        // unique() expects at most one matching row, so the single insert of "gf1" is the row that
        // comes back here.
        MyForum back = session.getMyForumDao().queryBuilder()
                .where(MyForumDao.Properties.FeedId.eq("gf1")).unique();
        assertEquals("读书会", back.getGroupName());
        assertEquals(Integer.valueOf(2), back.getPermissionType());

        // The positions asserted below are those the forum's own raw queries read: feed id at 1,
        // update time at 15 and pin yin at 16. Any change to the column order fails here.
        Cursor cursor = DBManager.getInstance().getDatabase().rawQuery("select * from my_forum", null);
        cursor.moveToFirst();
        assertEquals("gf1", cursor.getString(1));
        assertEquals(7L, cursor.getLong(15));
        assertEquals("dushuhui", cursor.getString(16));
        cursor.close();
        DBManager.getInstance().closeDB();
    }

    @Test
    public void aMigrationOfTheForumTableKeepsItsRows() throws Exception {
        DBManager.getInstance().initDB(RuntimeEnvironment.getApplication(), "5002");
        DaoSession session = DBManager.getInstance().getSession();
        MyForum forum = new MyForum();
        forum.setFeedId("gf2");
        forum.setGroupName("摄影社");
        new DBAccess<>(session.getMyForumDao()).insert(forum);

        // migrate runs on the live session database while one row is in it. The count of 1 and the
        // feed id read afterwards show that the row survived.
        TableOperator.getInstance().migrate(session.getDatabase(), MyForumDao.class);

        Cursor cursor = DBManager.getInstance().getDatabase().rawQuery("select * from my_forum", null);
        assertEquals(1, cursor.getCount());
        cursor.moveToFirst();
        assertEquals("gf2", cursor.getString(1));
        cursor.close();
        DBManager.getInstance().closeDB();
    }
}
