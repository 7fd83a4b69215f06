/*
 * Exercises TCardLibraryProvider for user 1431. /parseTcard1 fetches a card's tcard from
 * CardEndpoints, leaves an unpacked page on disk and records a TCardMapping. The mapping and
 * exchange-type lookups answer null before parsing and the stored data after, and /parseFriendJS
 * then reopens the same page. A card's vCard is also read as a map, including the marker given for
 * a discarded card. Observable answers are awaited with a 20-second timeout.
 */
package com.syvero.tcardlibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.solbeto.router.AndroidRouter;
import com.syvero.tcard.CardSession;
import com.syvero.tcardlibrary.bean.Tcard;
import com.syvero.tcardlibrary.bean.TcardSummary;
import com.syvero.tcardlibrary.db.entity.TCardMapping;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import stubserver.CardEndpoints;
import stubserver.StubServer;

/**
 * toon://TCardLibraryProvider: a card's tcard (its protocol file and locked page package) fetched
 * from the stand-in card storage, unpacked and mapped, then answered from the mapping; a card's
 * vCard read as a map.
 */
@RunWith(RobolectricTestRunner.class)
public class CardLibraryRoutesTest {

    private static final String USER = "1431";

    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start();
    }

    @Before
    public void setUp() {
        CardSession.start(USER);
    }

    private static Map<String, String> card(String name) {
        Map<String, String> properties = new LinkedHashMap<>();
        properties.put("N", name);
        properties.put("X-TOON-TMAIL", "wu@tmail.example");
        // Read back under the key TEL#WORK, as the vCard map test expects.
        properties.put("TEL;TYPE=work", "13900001431");
        properties.put("TITLE", "设计师");
        return properties;
    }

    /**
     * Opens a route with a single parameter and returns getValue. Depending on the route, that is
     * an Observable or the answer itself.
     */
    private static Object route(String path, String key, Object value) {
        Map<String, Object> params = new HashMap<>();
        params.put(key, value);
        return AndroidRouter.open("toon", "TCardLibraryProvider", path, params).getValue();
    }

    @SuppressWarnings("unchecked")
    private static <T> T first(Object observable) {
        return ((Observable<T>) observable).timeout(20, TimeUnit.SECONDS).toBlocking().first();
    }

    @Test
    public void aTcardIsFetchedUnpackedAndMappedThenAnsweredFromTheMapping() throws Exception {
        CardEndpoints.putCard(1431, card("吴一"));
        String url = CardEndpoints.tcardUrl(1431);
        // Nothing is mapped before the tcard is parsed, so both lookups answer null.
        assertNull(route("/getTCardMapping", "tcardUrl", url));
        assertNull(route("/getTCardExchangeType", "tcardUrl", url));

        Tcard tcard = first(route("/parseTcard1", "url", url));
        File page = new File(tcard.getOpenTcartfilePath());
        assertEquals("index.html", page.getName());
        // The unpacked package keeps static/card.js beside index.html, and it carries the card's
        // name.
        assertTrue(new String(Files.readAllBytes(new File(page.getParentFile(), "static/card.js").toPath()),
                StandardCharsets.UTF_8).contains("吴一"));

        TCardMapping mapping = (TCardMapping) route("/getTCardMapping", "tcardUrl", url);
        assertEquals(page.getPath(), mapping.getLocalHtmlPath());
        assertTrue(new File(mapping.getLocalXmlPath()).exists());
        // The mapping's version is the tcard's publication date.
        assertEquals(tcard.getPubDate(), mapping.getVersion());

        Tcard exchanged = (Tcard) route("/getTCardExchangeType", "tcardUrl", url);
        assertEquals("吴一", exchanged.getInfo().getTitle());
        assertEquals(CardEndpoints.vcardUrl(1431), exchanged.getVcard());
        TcardSummary summary = first(route("/obtainTcardSummary", "url", url));
        assertEquals("wu@tmail.example", summary.getTmail());
        // Once the mapping exists, this route opens the same page path.
        Tcard opened = first(route("/parseFriendJS", "url", url));
        assertEquals(page.getPath(), opened.getOpenTcartfilePath());
    }

    @Test
    public void aTcardTheStorageDoesNotHoldIsRefused() {
        try {
            // 1439 was never put, so fetching fails and blocking rethrows it as a
            // RuntimeException. fail throws an AssertionError, which this catch does not take.
            first(route("/parseTcard1", "url", CardEndpoints.tcardUrl(1439)));
            fail("a tcard nobody keeps was opened");
        } catch (RuntimeException refused) {
            // A failed parse leaves no mapping behind.
            assertNull(route("/getTCardMapping", "tcardUrl", CardEndpoints.tcardUrl(1439)));
        }
    }

    @Test
    public void aCardsVCardIsReadAsAMapAndADiscardedOneMarked() {
        CardEndpoints.putCard(1435, card("吴五"));
        Map<String, Object> params = new HashMap<>();
        params.put("vcardUrl", CardEndpoints.vcardUrl(1435));
        params.put("cardId", 1435L);
        Map<String, String> map = first(AndroidRouter.open("toon", "TCardLibraryProvider", "/getVcardInfoOfMap", params).getValue());
        assertEquals("吴五", map.get("N"));
        assertEquals("13900001431", map.get("TEL#WORK"));
        assertEquals("设计师", map.get("TITLE"));
        // The card id is added to the map as a string, beside the properties that were put.
        assertEquals("1435", map.get("X-TOON-CARD-ID"));
        assertNotNull(map.get("SOURCE"));

        CardEndpoints.discard(1435);
        map = first(AndroidRouter.open("toon", "TCardLibraryProvider", "/getVcardInfoOfMap", params).getValue());
        // Once discarded, the map carries card_discard as both key and value.
        assertEquals("card_discard", map.get("card_discard"));
    }
}
