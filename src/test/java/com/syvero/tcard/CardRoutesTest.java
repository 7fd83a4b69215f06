/*
 * Drives the tcardProvider and tcardDBProvider routes, and TCardModuleRouter's lookups, against
 * cards and fields seeded at CardEndpoints on the StubServer. The server starts once per class,
 * and CardSession.start signs user 1421 in before each test. Each test follows the same order:
 * seed the endpoints, run a loading route (/loadAllMyCard, /loadListVCardConfig) or open the card
 * holder, then assert what the lookups answer. The lookups read what the loading step stored, so
 * calling them first would find nothing.
 */
package com.syvero.tcard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ListView;

import com.solbeto.router.AndroidRouter;
import com.syvero.card.R;
import com.syvero.taccount.entitys.NewAccount;
import com.syvero.taccount.utils.AccountLocalStore;
import com.syvero.tcard.bean.local.TCardSummary;
import com.syvero.tcard.bean.net.TNPGetVCardInfo;
import com.syvero.tcard.db.entity.TCardInfo;
import com.syvero.tcard.view.CardHolderActivity;
import com.syvero.tcontactcommon.utils.JsonConversionUtil;
import com.syvero.tcreader.router.TCardModuleRouter;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import stubserver.CardEndpoints;
import stubserver.StubServer;

/**
 * The tcardProvider / tcardDBProvider lookups that the card reader, messaging and forum call,
 * answered after my cards and the field list came from the stand-in card service.
 */
@RunWith(RobolectricTestRunner.class)
public class CardRoutesTest {

    /**
     * The user id passed to CardSession.start before every test.
     */
    private static final String USER = "1421";
    /**
     * Every card built by card() carries this tmail, so getTmail assertions compare against it.
     */
    private static final String TMAIL = "sun@tmail.example";

    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start();
    }

    @Before
    public void setUp() {
        CardSession.start(USER);
    }

    /**
     * A LinkedHashMap iterates in insertion order, so N always comes before X-TOON-TMAIL.
     */
    private static Map<String, String> card(String name) {
        Map<String, String> properties = new LinkedHashMap<>();
        properties.put("N", name);
        properties.put("X-TOON-TMAIL", TMAIL);
        return properties;
    }

    /**
     * Pairs arguments in turn: params("cardId", 1421L, "cardType", 1) gives {cardId=1421L,
     * cardType=1}. No arguments give an empty map. An odd count throws
     * ArrayIndexOutOfBoundsException on the last key, and a non-String key throws
     * ClassCastException.
     */
    private static Map<String, Object> params(Object... keysAndValues) {
        Map<String, Object> params = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            params.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return params;
    }

    /**
     * Returns the route's resolved value, or the Exception it was rejected with.
     */
    private static Object answer(String path, Map<String, Object> params) throws Exception {
        return CardSession.answer("tcardProvider", path, params);
    }

    @SuppressWarnings("unchecked")
    @Test
    public void myCardsFromTheServiceAreAnsweredByTheLookupsUntilDeleted() throws Exception {
        // Seeds one card of mine under the session uuid and one card that is not mine, so the
        // lookups below have to tell the two apart.
        CardEndpoints.putMyCard(CardSession.uuid(), 1421, card("孙一"));
        CardEndpoints.putCard(1422, card("别人"));
        // Loading must resolve "succeed" before any lookup, because the lookups answer from what
        // it stored.
        assertEquals("succeed", answer("/loadAllMyCard", params()));

        // This route's value is an Observable<String>; toBlocking().first() waits for its first
        // emission.
        String all = ((Observable<String>) AndroidRouter.open("toon", "tcardDBProvider", "/getAllMyCards", null)
                .getValue()).toBlocking().first();
        // The string itself is the failure message, so a failed check shows what the route listed.
        assertTrue(all, all.contains("孙一") && !all.contains("别人"));
        // the card reader's lookups of my card
        TCardModuleRouter reader = new TCardModuleRouter();
        // The reader's own TCardInfo type, not the database entity imported above.
        com.syvero.tcreader.bean.TCardInfo mine = reader.getMyTCardInfo(1421);
        assertEquals(TMAIL, mine.getTmail());
        assertEquals(1421, mine.getCardId());
        // 1422 exists at the service but was never one of my cards, so the reader finds nothing.
        assertNull(reader.getMyTCardInfo(1422));

        assertEquals("succeed", answer("/deleteCard", params("cardId", 1421L, "cardType", 1)));
        assertNull(reader.getMyTCardInfo(1421));
        // The route is opened again so the answer reflects the state after the delete.
        all = ((Observable<String>) AndroidRouter.open("toon", "tcardDBProvider", "/getAllMyCards", null)
                .getValue()).toBlocking().first();
        assertTrue(all, !all.contains("孙一"));
    }

    @Test
    public void anothersCardIsAnsweredFromItsVCardAndMineFromMyCards() throws Exception {
        CardEndpoints.putMyCard(CardSession.uuid(), 1423, card("孙三"));
        answer("/loadAllMyCard", params());
        // Put after loading, so 1425 is not among the cards that /loadAllMyCard stored.
        CardEndpoints.putCard(1425, card("周一"));

        TCardInfo other = (TCardInfo) answer("/getCardInfoById", params("cardId", 1425L));
        assertEquals("周一", other.getTitle());
        assertEquals(TMAIL, other.getTmail());
        // The vcard URL matches the one the endpoints hand out for 1425.
        assertEquals(CardEndpoints.vcardUrl(1425), other.getVcardUrl());

        TCardInfo mine = (TCardInfo) answer("/getCardInfoById", params("cardId", 1423L));
        assertEquals("孙三", mine.getTitle());
        // One of my loaded cards answers status 1; CardServiceTest sees 0 after a delete.
        assertEquals(1, mine.getStatus());
    }

    @Test
    public void anAccountsCardListedInTheHolderIsAnsweredByItsId() throws Exception {
        // the account module loads its accounts, then one is added whose source lists its card
        CardSession.answer("accountService", "/getIcp", params("keyword", "tcard"));
        // The last argument is JSON listing one tcard (id 1427, type 2) whose title the holder
        // list must show.
        NewAccount shop = new NewAccount("taip://127.0.0.1:18080/taip/shop", "shop-1427", "示例商店", "",
                "{\"tcard\":[{\"cardId\":1427,\"cardType\":2,\"title\":\"示例商店\",\"vcardUrl\":\""
                        + CardEndpoints.vcardUrl(1427) + "\"}]}");
        AccountLocalStore.addAccount(shop);
        // The finally block removes the account even when the checks fail, so later tests don't
        // find it in AccountLocalStore.
        try {
            holderListsAndTheLookupAnswers();
        } finally {
            AccountLocalStore.removeAccount(shop);
        }
    }

    /**
     * Starts the holder from a plain activity and waits until its list shows the account's card.
     * Only then does it check that the reader finds card 1427 and not 1428.
     */
    private static void holderListsAndTheLookupAnswers() throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // The route starts the holder through the caller, so the intent it started is read from
        // the caller's shadow and built into a real CardHolderActivity.
        AndroidRouter.open("toon", "tcardProvider", "/openCardHolderActivity", params("activity", caller, "resultCode", 3)).call();
        final Activity holder = Robolectric.buildActivity(CardHolderActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        // The list fills asynchronously, so this polls until the title appears or
        // CardSession.waitFor gives up.
        CardSession.waitFor(() -> titles(holder).contains("示例商店"));

        TCardModuleRouter reader = new TCardModuleRouter();
        assertEquals(1427, reader.getAccountCardByTcardUrl(1427).getCardId());
        assertNull(reader.getAccountCardByTcardUrl(1428));
    }

    /**
     * Joins the titles of TCardSummary rows, each followed by a comma, and skips rows of any other
     * type. Two cards titled A and B give "A,B,".
     */
    private static String titles(Activity holder) {
        ListView list = holder.findViewById(R.id.lv_tcard_holder_list);
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof TCardSummary) {
                titles.append(((TCardSummary) item).getTitle()).append(',');
            }
        }
        return titles.toString();
    }

    @Test
    public void theFieldListIsAnsweredInItsDisplayOrder() throws Exception {
        CardEndpoints.putField("1429", "X-TOON-MOTTO", "座右铭");
        CardEndpoints.putField("1421", "X-TOON-SCHOOL", "学校");
        // Fields must be loaded before /getVCardInfo, which answers synchronously with a JSON
        // string.
        answer("/loadListVCardConfig", params());
        List<TNPGetVCardInfo> fields = JsonConversionUtil.fromJsonList(
                (String) AndroidRouter.open("toon", "tcardProvider", "/getVCardInfo", null).getValue(), TNPGetVCardInfo.class);
        List<String> names = new java.util.ArrayList<>();
        for (int i = 0; i < fields.size(); i++) {
            names.add(fields.get(i).getFieldName());
            // Each field's display order must be at least its predecessor's; index 0 has no
            // predecessor.
            assertTrue(i == 0 || fields.get(i - 1).getDisplayOrder() <= fields.get(i).getDisplayOrder());
        }
        // The second field must be present and come after the first. If it were missing, indexOf
        // would give -1 and the comparison would fail. The list is the failure message.
        assertTrue(names.toString(), names.indexOf("座右铭") >= 0 && names.indexOf("座右铭") < names.indexOf("学校"));
    }
}
