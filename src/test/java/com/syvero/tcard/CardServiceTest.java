/*
 * Tests drive the card provider's routes through AndroidRouter against a stub server, which is
 * seeded through CardEndpoints. Each test then checks the route's answer, the local stores
 * (TCardInfoDBMgr, VCardConfigDBMgr, VcardTagDBMgr) and, for tags, what the stub server recorded.
 * The server starts once for the class, and every test first begins a card session for user
 * "1001", whose CardSession.uuid() identifies the cards and tags being checked. Each test works on
 * its own card ids (121, 131, 141/142, 151).
 */
package com.syvero.tcard;

import static com.syvero.tcard.CardSession.params;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;


import com.solbeto.router.AndroidRouter;
import com.syvero.tcard.bean.net.TNPGetVCardFieldListOutput;
import com.syvero.tcard.model.TCardInfoDBMgr;
import com.syvero.tcard.model.VCardConfigDBMgr;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import rx.Observable;
import stubserver.CardEndpoints;
import stubserver.StubServer;

/**
 * My cards against the stand-in card service, after the start's card init (TCardConfigInit, as
 * the messaging module's init calls it) has registered the device's card key.
 */
@RunWith(RobolectricTestRunner.class)
public class CardServiceTest {

    /**
     * Put on every card that card() builds; it is also the tmail whose default card is set and
     * answered.
     */
    private static final String TMAIL = "wang@tmail.example";

    @BeforeClass
    public static void startServer() throws Exception {
        // Started once for all tests in the class; tests only add cards, fields and my-cards to
        // it.
        StubServer.start();
    }

    @Before
    public void setUp() throws Exception {
        // Runs before every test, so CardSession.uuid() used by putMyCard and isTagged refers to
        // this session.
        CardSession.start("1001");
    }

    private static Map<String, String> card(String name) {
        // A LinkedHashMap keeps insertion order, so "N" comes before "X-TOON-TMAIL" in the card's
        // properties.
        Map<String, String> properties = new LinkedHashMap<>();
        properties.put("N", name);
        properties.put("X-TOON-TMAIL", TMAIL);
        return properties;
    }

    /** Opens a route whose answer comes through its promise and waits for it. */
    private static Object answer(String path, Map<String, Object> params) throws Exception {
        // The provider is always "tcardProvider", so callers pass only the route path.
        return CardSession.answer("tcardProvider", path, params);
    }

    private static boolean isMyCard(long cardId) {
        // This route answers synchronously; the cast unboxes a Boolean, so a null answer would
        // throw NullPointerException.
        return (Boolean) AndroidRouter.open("toon", "tcardDBProvider", "/isMyCard", params("cardId", cardId)).getValue();
    }

    @SuppressWarnings("unchecked")
    private static Object tag(String path, long cardId) {
        // These routes answer an rx Observable, and toBlocking().first() waits for its first item
        // and rethrows an error signal as a RuntimeException, which the double-tag test catches.
        return ((Observable<Object>) AndroidRouter.open("toon", "tcardProvider", path,
                params("cardId", cardId)).getValue()).toBlocking().first();
    }

    private static boolean isAlreadyTag(long cardId) {
        return (Boolean) AndroidRouter.open("toon", "tcardProvider", "/isAlreadyTag", params("cardId", cardId)).getValue();
    }

    @Test
    public void aCardIsTaggedOnceAndUntagged() {
        // 121 is stored only as some card on the server and not as one of my cards, so tagging is
        // not restricted to my own cards.
        CardEndpoints.putCard(121, card("赵六"));
        tag("/addTag", 121);
        assertTrue(isAlreadyTag(121));
        // The tag must be recorded both locally and on the stub server for this session's uuid.
        assertTrue(CardEndpoints.isTagged(CardSession.uuid(), 121));
        try {
            // If the second add succeeds, the AssertionError thrown next is an Error rather than a
            // RuntimeException, so it escapes the catch and fails the test.
            tag("/addTag", 121);
            throw new AssertionError("a card tagged twice");
        } catch (RuntimeException refused) {
            // The refused add must leave the existing tag in place.
            assertTrue(isAlreadyTag(121));
        }
        tag("/deleteTag", 121);
        assertEquals(false, isAlreadyTag(121));
        assertEquals(false, CardEndpoints.isTagged(CardSession.uuid(), 121));
    }

    @Test
    public void storedTagsAreListedOldestFirst() {
        com.syvero.tcard.model.VcardTagDBMgr tags = com.syvero.tcard.model.VcardTagDBMgr.getInstance();
        // The newer tag (2000) is inserted before the older one (1000), so the expected order can
        // only come from the time values and not from insertion order.
        tags.addOrUpdateTag(new com.syvero.tcard.db.entity.TagVCard("晚", 2000L));
        tags.addOrUpdateTag(new com.syvero.tcard.db.entity.TagVCard("早", 1000L));
        try {
            java.util.List<String> listed = new java.util.ArrayList<>();
            for (com.syvero.tcard.db.entity.TagVCard tag : tags.getVCardInfoByVcardUrl()) {
                listed.add(tag.getTag());
            }
            assertEquals(Arrays.asList("早", "晚"), listed);
        } finally {
            // Runs even when the assertion fails, so neither tag remains in the store for later
            // tests.
            tags.deleteTag("早");
            tags.deleteTag("晚");
        }
    }

    @Test
    public void myCardsAreLoadedFromTheCardService() throws Exception {
        CardEndpoints.putMyCard(CardSession.uuid(), 131, card("王五"));
        // 131 exists on the server as one of my cards, but it is not local until the load route
        // runs.
        assertEquals(false, isMyCard(131));
        assertEquals("succeed", answer("/loadAllMyCard", params()));
        assertEquals(true, isMyCard(131));
        // The loaded row keeps the vcard URL that the stub server gives for card 131.
        assertEquals(CardEndpoints.vcardUrl(131), TCardInfoDBMgr.getInstance().getTCardInfo(131L).getVcardUrl());
    }

    @Test
    public void theFieldListIsLoadedAndStored() throws Exception {
        CardEndpoints.putField("501", "X-TOON-HOBBY", "爱好");
        TNPGetVCardFieldListOutput list = (TNPGetVCardFieldListOutput) answer("/loadListVCardConfig", params());
        // The field added just now is expected at the end of the listed fields.
        assertEquals("501", list.getVcardFiledList().get(list.getVcardFiledList().size() - 1).getFieldId());
        // The loaded list is also stored, and the map is keyed by field id.
        assertEquals("爱好", VCardConfigDBMgr.getInstance().getVCardFieldListForMap().get("501").getFieldName());
    }

    @Test
    public void theDefaultCardOfATmailIsSetAndAnswered() throws Exception {
        CardEndpoints.putMyCard(CardSession.uuid(), 141, card("孙七"));
        // Loading first makes 141 one of my local cards, which setDefaultCard needs.
        answer("/loadAllMyCard", params());
        assertEquals("succeed", answer("/setDefaultCard", params("cardId", 141L, "tmail", TMAIL)));
        assertEquals(141, TCardInfoDBMgr.getInstance().getDefaultCard(TMAIL).getCardId());
        assertEquals(Collections.singletonMap(TMAIL, 141L),
                answer("/getDefaultCardOfTmail", params("tmails", Arrays.asList(TMAIL, "x@tmail.example"))));

        // another's card can't be my default: the failure answers null
        CardEndpoints.putCard(142, card("别人"));
        assertNull(answer("/setDefaultCard", params("cardId", 142L, "tmail", TMAIL)));
        // The failed set leaves the earlier default, 141, unchanged.
        assertEquals(141, TCardInfoDBMgr.getInstance().getDefaultCard(TMAIL).getCardId());
    }

    @Test
    public void aDeletedCardIsNoLongerMine() throws Exception {
        CardEndpoints.putMyCard(CardSession.uuid(), 151, card("周八"));
        answer("/loadAllMyCard", params());
        assertEquals(true, isMyCard(151));
        assertEquals("succeed", answer("/deleteCard", params("cardId", 151L, "cardType", 1)));
        // After deletion the local row still exists (otherwise getStatus would throw) and its
        // status is 0.
        assertEquals(0, TCardInfoDBMgr.getInstance().getTCardInfo(151L).getStatus());
        // This route takes null params and answers a String, which no longer contains the deleted
        // card's name.
        assertFalse(((String) AndroidRouter.open("toon", "tcardDBProvider", "/getAllMyCardsForLocal", null)
                .getValue()).contains("周八"));
        // deleting it again is refused and answered ""
        assertEquals("", answer("/deleteCard", params("cardId", 151L, "cardType", 1)));
    }

    @Test
    public void anAvatarIsUploadedAndAnEmptyPathRefused() throws Exception {
        // An empty path is answered with an Exception object rather than thrown, so answer()
        // returns it.
        assertTrue(answer("/uploadFile", params("path", "")) instanceof Exception);
        File picture = File.createTempFile("avatar", ".png");
        // Seven bytes, beginning with the PNG signature byte 0x89 and "PNG".
        byte[] bytes = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3};
        try (FileOutputStream out = new FileOutputStream(picture)) {
            out.write(bytes);
        }
        // The answer is a URL from which the uploaded bytes can be read back.
        String url = (String) answer("/uploadFile", params("path", picture.getPath()));
        try (InputStream in = new URL(url).openStream()) {
            byte[] read = new byte[bytes.length];
            // One read call has to deliver all 7 bytes, since the count is compared with
            // bytes.length.
            assertEquals(bytes.length, in.read(read));
            assertArrayEquals(bytes, read);
        }
    }
}
