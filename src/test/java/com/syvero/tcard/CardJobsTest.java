/*
 * Exercises the tcardProvider and tcardDBProvider routes and the card screens they open, for cards
 * written straight into the phone's databases or registered with CardEndpoints and loaded at a
 * start. setUp begins each test in a fixed user's session with a fresh caller activity. Some tests
 * restart the session as other users, and those that need the running app drive it through the
 * AppHost that CardSession.start returns. storeMyCard writes a card into both card tables, and
 * titles reads back the card titles a screen's list shows, which most assertions compare against.
 */
package com.syvero.tcard;

import static com.syvero.tcard.CardSession.answer;
import static com.syvero.tcard.CardSession.params;
import static com.syvero.tcard.CardSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.solbeto.router.AndroidRouter;
import com.syvero.card.R;
import com.syvero.phoenix.AppHost;
import com.syvero.tcard.bean.local.TCardSummary;
import com.syvero.tcard.db.DBManager;
import com.syvero.tcard.db.TableOperator;
import com.syvero.tcard.db.entity.TCardInfo;
import com.syvero.tcard.db.entity.TCardInfoDao;
import com.syvero.tcard.db.entity.ToonCardDao;
import com.syvero.tcard.model.TCardInfoDBMgr;
import com.syvero.tcard.model.ToonCardDBMgr;
import com.syvero.tcard.utils.TCardDBUtil;
import com.syvero.tcard.view.CardHolderActivity;
import com.syvero.tcard.view.CardManagerActivity;
import com.syvero.tcard.view.QRCodeActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubserver.CardEndpoints;
import stubserver.StubServer;

/**
 * toon://tcardProvider and toon://tcardDBProvider: my cards against the stand-in card service.
 */
@RunWith(RobolectricTestRunner.class)
public class CardJobsTest {

    /**
     * Mail on every card built here, and the key /getCardListByTmail is asked for.
     */
    private static final String TMAIL = "wang@tmail.example";
    private Activity caller;

    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start();
    }

    @Before
    public void setUp() {
        CardSession.start("1001");
        caller = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * vCard properties in insertion order: the given name as N plus the shared mail.
     */
    private static Map<String, String> card(String name) {
        Map<String, String> properties = new LinkedHashMap<>();
        properties.put("N", name);
        properties.put("X-TOON-TMAIL", TMAIL);
        return properties;
    }

    /** A card of mine as the card service's list stores it on the phone. */
    private static void storeMyCard(long cardId, String title) {
        // The row id comes from convertPrimaryKey of the card id with an empty second part. The
        // card is stored with status 1 and the service's vCard address, then written again,
        // converted, into the ToonCard table.
        TCardInfo card = new TCardInfo();
        card.setId(TCardDBUtil.convertPrimaryKey(cardId, ""));
        card.setCardId(cardId);
        card.setCardType(1);
        card.setTitle(title);
        card.setTmail(TMAIL);
        card.setStatus(1);
        card.setVcardUrl(CardEndpoints.vcardUrl(cardId));
        TCardInfoDBMgr.getInstance().addOrUpdateTCardInfo(card);
        ToonCardDBMgr.getInstance().addOrUpdateToonCard(TCardDBUtil.convertTCardInfo2ToonCard(card));
    }

    @Test
    public void myStoredCardsAreLookedUp() throws Exception {
        storeMyCard(31, "王五");
        assertTrue(((String) AndroidRouter.open("toon", "tcardDBProvider", "/getAllMyCardsForLocal", null)
                .getValue()).contains("王五"));
        assertTrue(((String) AndroidRouter.open("toon", "tcardDBProvider", "/getMyCard", params("cardId", 31L))
                .getValue()).contains("王五"));
        @SuppressWarnings("unchecked")
        List<TCardInfo> byTmail = (List<TCardInfo>) answer("tcardProvider", "/getCardListByTmail", params("tmail", TMAIL));
        // The list's toString is the failure message, so a failed check shows what
        // /getCardListByTmail returned.
        assertTrue(byTmail.toString(), ((String) AndroidRouter.open("toon", "tcardDBProvider", "/getMyCard", params("cardId", 31L))
                .getValue()).contains(TMAIL) && !byTmail.isEmpty());
        // A freshly stored card is answered as not tagged.
        assertEquals(false, AndroidRouter.open("toon", "tcardProvider", "/isAlreadyTag", params("cardId", 31L)).getValue());
    }

    @Test
    public void cardManagerListsMyStoredCardsAndTheHolderOpens() throws Exception {
        storeMyCard(61, "吴九");
        AndroidRouter.open("toon", "tcardProvider", "/openCardManagerActivity", params("activity", caller)).call();
        Intent intent = shadowOf(caller).getNextStartedActivity();
        assertEquals(CardManagerActivity.class.getName(), intent.getComponent().getClassName());
        final Activity manager = Robolectric.buildActivity(CardManagerActivity.class, intent).setup().get();
        // the stored cards show first, before the card service answers
        assertTrue(titles(manager, R.id.lv_my_card_list).contains("吴九"));

        // The holder route takes a resultCode and starts CardHolderActivity from caller; only the
        // presence of its list is checked.
        AndroidRouter.open("toon", "tcardProvider", "/openCardHolderActivity", params("activity", caller, "resultCode", 3)).call();
        intent = shadowOf(caller).getNextStartedActivity();
        assertEquals(CardHolderActivity.class.getName(), intent.getComponent().getClassName());
        final Activity holder = Robolectric.buildActivity(CardHolderActivity.class, intent).setup().get();
        assertNotNull(holder.findViewById(R.id.lv_tcard_holder_list));
    }

    @Test
    public void theStartLoadsMyCardsFromTheCardServiceForTheCardManager() throws Exception {
        // the user's first start registers his card key; the card service knows him by it on his next start
        CardSession.start("5100");
        // Three cards registered under the uuid of the first start, ids 5101 to 5103; the second
        // start for the same user loads them.
        for (long cardId = 5101; cardId <= 5103; cardId++) {
            CardEndpoints.putMyCard(CardSession.uuid(), cardId, card("冯" + cardId));
        }
        AppHost host = CardSession.start("5100");
        String mine = (String) AndroidRouter.open("toon", "tcardDBProvider", "/getAllMyCardsForLocal", null).getValue();
        assertTrue(mine, mine.contains("冯5101") && mine.contains("冯5102") && mine.contains("冯5103"));

        AndroidRouter.open("toon", "tcardProvider", "/openCardManagerActivity", params("activity", host.top())).call();
        Activity manager = host.run(5000, a -> a instanceof CardManagerActivity);
        String listed = titles(manager, R.id.lv_my_card_list);
        assertTrue(listed, listed.contains("冯5101") && listed.contains("冯5102") && listed.contains("冯5103"));

        // another user's start loads none of them
        CardSession.start("5200");
        mine = (String) AndroidRouter.open("toon", "tcardDBProvider", "/getAllMyCardsForLocal", null).getValue();
        // The prefix 冯51 covers all three card names, so none of them may be listed for the other
        // user.
        assertTrue(mine, !mine.contains("冯51"));
    }

    @Test
    public void aNewUserCreatesACardInTheManagerWithTheFieldsHisStartLoaded() throws Exception {
        CardEndpoints.putField("1", "N", "姓名");
        CardEndpoints.putField("1401", "TITLE", "职位");
        AppHost host = CardSession.start("3401");
        // the start's card field list (toonMainInit), which the editor builds its rows from
        waitFor(() -> !com.syvero.tcard.model.VCardConfigDBMgr.getInstance().getVCardFieldList().isEmpty());
        AndroidRouter.open("toon", "tcardProvider", "/openCardManagerActivity", params("activity", host.top())).call();
        // The empty manager shows the create button's text; clicking the empty view's button opens
        // the editor.
        Activity manager = host.run(5000, a -> a instanceof CardManagerActivity && AppHost.visibleTexts(a).contains("创建名片"));
        manager.findViewById(com.syvero.toon.view.R.id.tv_view_common_empty_button).performClick();
        Activity editor = host.run(5000, a -> a instanceof com.syvero.tcard.view.CardEditInfoActivity
                && CardEditorTest.field(a, "职位") != null);
        CardEditorTest.field(editor, "姓名").setText("张明明");
        CardEditorTest.field(editor, "职位").setText("总经理");
        editor.findViewById(com.syvero.toon.view.R.id.ll_item_navigation_bar_right).performClick();
        // the card shows at once as saved on the phone (审核中), then as the card service lists it: passed, no badge
        final ListView list = manager.findViewById(R.id.lv_my_card_list);
        // Rows above the first card are list headers, so the first card sits at index
        // getHeaderViewsCount.
        final int row = list.getHeaderViewsCount();
        // Waits until the manager is back on top after the editor has closed.
        assertTrue(host.run(5000, a -> a == manager) == manager);
        // titles must be exactly the one typed name followed by its comma, and the row's
        // audit_status view must be GONE once the service's list has replaced the phone's pending
        // copy.
        waitFor(() -> titles(manager, R.id.lv_my_card_list).equals("张明明,")
                && list.getAdapter().getView(row, null, list).findViewById(R.id.audit_status).getVisibility() == android.view.View.GONE);
        assertTrue(CardEditorTest.read(CardEndpoints.vcardUrl(((TCardSummary) list.getItemAtPosition(row)).getCardId())).contains("TITLE:总经理"));
    }

    @Test
    public void theHolderListsMyCardsAndMyCollectedCards() throws Exception {
        // One card is mine and one is another user's that this user has favourited, so each of the
        // holder's two lists should show one of them.
        CardEndpoints.putMyCard(CardSession.uuid(), 91, card("周七"));
        CardEndpoints.putCard(92, card("钱八"));
        CardEndpoints.putFavorite(CardSession.uuid(), 92, "钱八");
        AndroidRouter.open("toon", "tcardProvider", "/openCardHolderActivity", params("activity", caller, "resultCode", 3)).call();
        final Activity holder = Robolectric.buildActivity(CardHolderActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        waitFor(() -> titles(holder, R.id.lv_tcard_holder_list).contains("周七")
                && titles(holder, R.id.lv_tcard_collection_list).contains("钱八"));
    }

    private static String titles(Activity screen, int listId) {
        // Appends the title and a comma for every TCardSummary item and skips any other adapter
        // item; two cards titled A and B give "A,B,".
        ListView list = screen.findViewById(listId);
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
    public void theCardsQrCodeShowsWithItsNameAndAvatar() throws Exception {
        // An 8x8 bitmap of one colour saved as PNG; whichever pixel the avatar view is sampled at
        // must have that colour.
        android.graphics.Bitmap picture = android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888);
        picture.eraseColor(0xFF3366CC);
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        picture.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, png);
        CardEndpoints.putAvatar(71, png.toByteArray());
        Map<String, String> properties = card("郑十");
        properties.put("PHOTO", CardEndpoints.avatarUrl(71));
        CardEndpoints.putCard(71, properties);
        AndroidRouter.open("toon", "tcardProvider", "/openQRActivity", params("activity", caller,
                "tcardUrl", CardEndpoints.vcardUrl(71), "cardId", 71L, "userDomain", "", "cardType", "1", "requstCode", 5)).call();
        Intent intent = shadowOf(caller).getNextStartedActivity();
        assertEquals(QRCodeActivity.class.getName(), intent.getComponent().getClassName());
        final Activity screen = Robolectric.buildActivity(QRCodeActivity.class, intent).setup().get();
        // The QR image, the title and the avatar load separately, so each is awaited on its own.
        waitFor(() -> ((ImageView) screen.findViewById(R.id.iv_activity_qr_code)).getDrawable() != null);
        waitFor(() -> "郑十".contentEquals(((TextView) screen.findViewById(R.id.tv_activity_qr_code_title)).getText()));
        final ImageView avatar = screen.findViewById(R.id.iv_activity_qr_code_avatar);
        waitFor(() -> avatar.getDrawable() instanceof android.graphics.drawable.BitmapDrawable);
        // Pixel (4,4) lies inside the 8x8 picture, so it must have the colour the bitmap was
        // filled with.
        assertEquals(0xFF3366CC, ((android.graphics.drawable.BitmapDrawable) avatar.getDrawable()).getBitmap().getPixel(4, 4));

        // a card without id opens nothing
        AndroidRouter.open("toon", "tcardProvider", "/openQRActivity", params("activity", caller,
                "tcardUrl", CardEndpoints.vcardUrl(71), "cardId", 0L, "userDomain", "", "cardType", "1", "requstCode", 5)).call();
        // With card id 0 the route starts no activity, so the caller's queue of started intents is
        // empty.
        assertNull(shadowOf(caller).getNextStartedActivity());
    }

    @Test
    public void aCustomFieldIsReturnedToTheEditorAndANamelessOneRefused() {
        Intent intent = new Intent(caller, com.syvero.tcard.view.CardCustomFieldActivity.class)
                .putExtra("title", "自定义").putExtra("type", 1);
        Activity screen = Robolectric.buildActivity(com.syvero.tcard.view.CardCustomFieldActivity.class, intent).setup().get();
        // Saving with no field name is refused with a toast; the looper is idled so the toast is
        // shown before it is read.
        screen.findViewById(com.syvero.toon.view.R.id.ll_item_navigation_bar_right).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(screen.getString(R.string.field_name_no_none), ShadowToast.getTextOfLatestToast());

        ((EditText) screen.findViewById(R.id.et_custom_field_name)).setText("爱好");
        ((EditText) screen.findViewById(R.id.et_custom_field_value)).setText("围棋");
        screen.findViewById(com.syvero.toon.view.R.id.ll_item_navigation_bar_right).performClick();
        // A named field finishes the screen at once, with no idling, and returns the name and
        // value as the key and value extras.
        assertTrue(screen.isFinishing());
        assertEquals("爱好", shadowOf(screen).getResultIntent().getStringExtra("key"));
        assertEquals("围棋", shadowOf(screen).getResultIntent().getStringExtra("value"));
    }

    @Test
    public void myStoredCardKeepsItsIdThroughAMigrationOfTheCardTables() throws Exception {
        // no start migrates the card database (its onUpgrade is empty), so the migration is called directly
        storeMyCard(81, "冯十一");
        // Runs the migration on the open card database for both DAO tables, then looks the stored
        // card up by title.
        TableOperator.getInstance().migrate(DBManager.getInstance().getSession().getDatabase(),
                TCardInfoDao.class, ToonCardDao.class);
        // cardId stays 0 unless a card with that title is found after the migration, so a lost row
        // fails the assertion as well.
        long cardId = 0;
        for (TCardInfo card : TCardInfoDBMgr.getInstance().getTCardInfo(TMAIL)) {
            if ("冯十一".equals(card.getTitle())) {
                cardId = card.getCardId();
            }
        }
        assertEquals(81, cardId);
    }
}
