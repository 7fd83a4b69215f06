/*
 * Checks FullTextSearchModel over the per-user FTSDB: each test writes rows through the model and
 * reads them back with its search methods. Before each test, the application is handed to
 * TAppManager and IMContextUtils, and the user id 7001 is saved under "tuid". That is the same id
 * the last test passes to FTSDB.create.
 */
package com.syvero.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.calsatec.common.util.IMContextUtils;
import com.calsatec.common.util.SharedPreferencesUtil;
import com.syvero.db.bean.FullTextSearchMessageBean;
import com.syvero.db.bean.FullTextSearchTmailInfoBean;
import com.syvero.db.dao.FTSDB;
import com.syvero.db.model.FullTextSearchModel;
import com.syvero.tutils.TAppManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * The message database's full-text search (FTSDB through the org.sqlite stand-in): stored
 * messages are found by a word of their text, in Chinese too, and only in their session.
 */
@RunWith(RobolectricTestRunner.class)
public class FullTextSearchTest {

    /**
     * JUnit builds a new instance of the class for each test method, so each test gets its own
     * model object.
     */
    private final FullTextSearchModel model = new FullTextSearchModel();

    @Before
    public void signIn() {
        Application app = RuntimeEnvironment.getApplication();
        TAppManager.initApp(app);
        IMContextUtils.initApp(app);
        SharedPreferencesUtil.getInstance().setObject("tuid", "7001");
    }

    @Test
    public void storedMessageIsFoundByAWordAndMissedByAnother() {
        // The arguments are message id, a second id, the two session addresses, a type, and the
        // text. The searches then take a word and the same two addresses.
        model.insertOrReplaceMessage("m1", "1", "bob@t", "me@t", "1", "今天天气很好，我们去公园");
        model.insertOrReplaceMessage("m2", "2", "ann@t", "me@t", "1", "meeting at noon");

        List<FullTextSearchMessageBean> hits = model.getMessageResultBySession("天气", "bob@t", "me@t");
        assertEquals(1, hits.size());
        assertEquals("m1", hits.get(0).getMsgId());
        // The second address is passed empty here, and the test still expects the one hit for m2.
        assertEquals(1, model.getMessageResultBySession("meeting", "ann@t", "").size());
        // The word exists only in bob's session, so searching ann's session finds nothing; the
        // next search uses a word absent from every stored text.
        assertTrue(model.getMessageResultBySession("天气", "ann@t", "me@t").isEmpty());
        assertTrue(model.getMessageResultBySession("下雨", "bob@t", "me@t").isEmpty());
    }

    @Test
    public void replacedOrDeletedMessageIsFoundByItsNewTextOnly() {
        model.insertOrReplaceMessage("m3", "3", "bob@t", "me@t", "1", "红色的苹果");
        // The same id m3 is written twice, so the later text replaces the earlier one: the old
        // word no longer matches and the new word matches once.
        model.insertOrReplaceMessage("m3", "3", "bob@t", "me@t", "1", "绿色的香蕉");
        assertTrue(model.getMessageResultBySession("苹果", "bob@t", "me@t").isEmpty());
        assertEquals(1, model.getMessageResultBySession("香蕉", "bob@t", "me@t").size());

        model.deleteMessage("m3");
        assertTrue(model.getMessageResultBySession("香蕉", "bob@t", "me@t").isEmpty());
    }

    @Test
    public void contactInfoIsFoundByItsNameUnderTheChatPostfix() {
        // The contact is stored under one mail domain, but the read-back expects the tmail with
        // the chat.example domain. The stored type 4 must match the searched type: 12 finds
        // nothing.
        model.insertOrReplaceTmailInfo("me@tmail.example", "bob@tmail.example", 4, "小明", "", "");
        List<FullTextSearchTmailInfoBean> hits = model.getTmailInfoResult("小明", 4);
        assertEquals(1, hits.size());
        assertEquals("me@tmail.example", hits.get(0).getArgId());
        assertEquals("bob@chat.example", hits.get(0).getTmail());
        assertTrue(model.getTmailInfoResult("小明", 12).isEmpty());
        assertTrue(model.getTmailInfoResult("小红", 4).isEmpty());
    }

    @Test
    public void aDatabaseHeldAcrossItsCloseOpensAgain() {
        // Holds an instance returned by create, then calls the static close; the held instance's
        // write database must still report open.
        FTSDB held = FTSDB.create("7001");
        FTSDB.close();
        assertTrue(held.getWriteDatabase().isOpen());
    }
}
