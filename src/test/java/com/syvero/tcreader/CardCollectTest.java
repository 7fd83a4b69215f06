/*
 * Opens card screens the way callers do and checks what they show. Cards and field definitions are
 * first put into CardEndpoints on the StubServer, which is started once per class. Each test then
 * opens a screen: the vCard reader through the TcreaderProvider route, or AppDisplayActivity built
 * directly from an OpenMwapInfo. It then polls with CardSession.waitFor until the load shows in
 * the views, since that load completes after setup returns. setUp must start a CardSession for
 * USER before any screen opens; the collect test reads that session's uuid when checking the
 * server's favourites.
 */
package com.syvero.tcreader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.solbeto.router.AndroidRouter;
import com.syvero.phoenix.AppHost;
import com.syvero.tcard.CardSession;
import com.syvero.tcard.bean.local.TCardSummary;
import com.syvero.tcard.view.CardHolderActivity;
import com.syvero.tcardlibrary.bean.VCardListItem;
import com.syvero.tcardlibrary.model.TCReaderCollectionDBMgr;
import com.syvero.tcreader.collect.view.TcreaderCollectedCardActivity;
import com.syvero.tcreader.mwap.appui.bean.OpenMwapInfo;
import com.syvero.tcreader.mwap.appui.view.AppDisplayActivity;
import com.syvero.tcreader.mwap.appui.view.AppDisplayFragment;
import com.syvero.tcreader.vcard.view.VcardReaderActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import stubserver.CardEndpoints;
import stubserver.StubServer;

/**
 * The card reader against the stand-in card service: a friend's vCard read on the reader screen,
 * and a card collected on its page (then listed in the card holder).
 */
@RunWith(RobolectricTestRunner.class)
public class CardCollectTest {

    /**
     * User id for CardSession.start; the same digits also serve as a field id in loadFields and a
     * card id in the first test.
     */
    private static final String USER = "1401";
    /**
     * Plain activity that route calls start their intents on; it is rebuilt in setUp, so
     * getNextStartedActivity on its shadow sees this test's intents.
     */
    private Activity caller;

    /**
     * Started once before all tests, because every test's cards and fields go through
     * CardEndpoints on this server.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start();
    }

    @Before
    public void setUp() {
        CardSession.start(USER);
        // Built after the session has started, so the caller exists with a session in place.
        caller = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Builds the property map that CardEndpoints.putCard stores. N gets four trailing semicolons
     * in the vCard structured-name form, so "李一" becomes "李一;;;;" with only the first name part
     * filled. LinkedHashMap keeps insertion order: N, X-TOON-TMAIL, TITLE, and then anything a
     * test adds, such as TEL.
     */
    private static Map<String, String> card(String name, String tmail, String title) {
        Map<String, String> properties = new LinkedHashMap<>();
        properties.put("N", name + ";;;;");
        properties.put("X-TOON-TMAIL", tmail);
        properties.put("TITLE", title);
        return properties;
    }

    /** The field list that the card service publishes, loaded as the start's card init does. */
    private static void loadFields() throws Exception {
        // Each field is put as an id, a vCard property and a display label, and then the config
        // route is answered. The phone test puts its TEL#WORK field before calling this, so that
        // field is already present when the config is loaded.
        CardEndpoints.putField("1", "N", "姓名");
        CardEndpoints.putField("2", "X-TOON-TMAIL", "邮箱");
        CardEndpoints.putField("1401", "TITLE", "职位");
        CardSession.answer("tcardProvider", "/loadListVCardConfig", new HashMap<String, Object>());
    }

    /**
     * The route receives the caller, the card's URL and id, relation "1" and resultCode 3, and
     * starts an intent on the caller. That intent is taken from the caller's shadow to build the
     * reader. CardReaderTest checks that resultCode ends up as the OpenVcardInfo's isMySelf.
     * Because the card arrives asynchronously, callers must wait on the views before asserting.
     */
    private VcardReaderActivity openReader(long cardId) {
        Map<String, Object> params = new HashMap<>();
        params.put("activity", caller);
        params.put("vcardUrl", CardEndpoints.vcardUrl(cardId));
        params.put("cardId", cardId);
        params.put("relation", "1");
        params.put("resultCode", 3);
        AndroidRouter.open("toon", "TcreaderProvider", "/openVcardReader", params).call();
        Intent started = shadowOf(caller).getNextStartedActivity();
        return Robolectric.buildActivity(VcardReaderActivity.class, started).setup().get();
    }

    /**
     * Lists the data rows as "title=content," pairs. The loop starts after the header views
     * because the adapter counts headers first. With one header and a single TITLE row the result
     * is "职位=经理,", which the first test compares exactly.
     */
    private static String rows(ListView list) {
        StringBuilder rows = new StringBuilder();
        for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount(); i++) {
            VCardListItem item = (VCardListItem) list.getAdapter().getItem(i);
            rows.append(item.getTitle()).append('=').append(item.getContent()).append(',');
        }
        return rows.toString();
    }

    @Test
    public void aFriendsCardIsReadWithItsFieldsAndADiscardedOneShownDeleted() throws Exception {
        loadFields();
        CardEndpoints.putCard(1401, card("李一", "li1@tmail.example", "经理"));
        final VcardReaderActivity reader = openReader(1401);
        final TextView name = reader.findViewById(R.id.name_text);
        // Polls until the name view shows the N value without its empty name parts.
        CardSession.waitFor(() -> "李一".contentEquals(name.getText()));
        assertEquals("li1@tmail.example", ((TextView) reader.findViewById(R.id.tmail_text)).getText().toString());
        // The exact match proves TITLE is the only row; N and X-TOON-TMAIL appear in their own
        // views, not in the list.
        assertEquals("职位=经理,", rows((ListView) reader.findViewById(R.id.id_content_view)));
        assertEquals(View.GONE, reader.findViewById(R.id.emptyView).getVisibility());

        CardEndpoints.putCard(1402, card("李二", "li2@tmail.example", "工程师"));
        // The card is stored before it is discarded, so the reader gets a discarded card rather
        // than an id the server never had.
        CardEndpoints.discard(1402);
        final VcardReaderActivity deleted = openReader(1402);
        CardSession.waitFor(() -> deleted.findViewById(R.id.emptyView).getVisibility() == View.VISIBLE);
        // hasText searches the whole empty-view tree, so the deleted-card text may sit in any
        // descendant TextView.
        assertTrue(hasText(deleted.findViewById(R.id.emptyView), deleted.getString(R.string.tcreader_deleted_card)));
    }

    @Test
    public void tappingACardsPhoneRowDialsThatNumber() throws Exception {
        CardEndpoints.putField("1403", "TEL#WORK", "电话");
        loadFields();
        Map<String, String> properties = card("李三", "li3@tmail.example", "经理");
        // The property carries a TYPE parameter while the field is keyed TEL#WORK; the wait below
        // expects the reader to list the number under "电话".
        properties.put("TEL;TYPE=work", "01012345678");
        CardEndpoints.putCard(1403, properties);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_CONTACTS");
        final VcardReaderActivity reader = openReader(1403);
        final ListView list = reader.findViewById(R.id.id_content_view);
        CardSession.waitFor(() -> rows(list).contains("电话=01012345678"));
        // Takes the phone row to be the adapter's last entry; the next assertion checks that
        // choice before tapping.
        int phone = list.getAdapter().getCount() - 1;
        assertEquals("01012345678", ((VCardListItem) list.getAdapter().getItem(phone)).getContent());
        // getChildAt counts visible children only, so the adapter position is shifted by the first
        // visible position to reach that row's view.
        AppHost.tap(list.getChildAt(phone - list.getFirstVisiblePosition()));
        // Advances the main looper 500 ms of simulated time so delayed tap handling runs before
        // the started intent is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("tel:01012345678", dial.getData().toString());
    }

    /**
     * Depth-first search: returns true if this view or any descendant is a TextView whose text
     * equals the string character for character, with any styling ignored.
     */
    private static boolean hasText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                if (hasText(((android.view.ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Joins the titles of TCardSummary items in the holder's collection list and skips adapter
     * items of any other type. The list id comes from com.syvero.card's R class.
     */
    private static String collectedTitles(Activity holder) {
        ListView list = holder.findViewById(com.syvero.card.R.id.lv_tcard_collection_list);
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof TCardSummary) {
                titles.append(((TCardSummary) item).getTitle()).append(',');
            }
        }
        return titles.toString();
    }

    /**
     * Builds AppDisplayActivity directly with the page path, fromWhere 1, the card id as a string,
     * its vCard URL and title. It idles the main looper once so posted work has run before the
     * caller inspects the toolbar.
     */
    private AppDisplayActivity cardPage(long cardId, String title) {
        OpenMwapInfo info = new OpenMwapInfo();
        info.setUrl("data/card/index.html");
        info.setFromWhere(1);
        info.setCardId(String.valueOf(cardId));
        info.setToCardUrl(CardEndpoints.vcardUrl(cardId));
        info.setTitle(title);
        Intent intent = new Intent(caller, AppDisplayActivity.class);
        intent.putExtra(AppDisplayFragment.OPEN_APP_INFO, info);
        AppDisplayActivity page = Robolectric.buildActivity(AppDisplayActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return page;
    }

    @Test
    public void aCardCollectedOnItsPageIsCollectedOnTheServerAndMarked() throws Exception {
        CardEndpoints.putCard(1411, card("王一", "wang1@tmail.example", "经理"));
        AppDisplayActivity page = cardPage(1411, "王一");
        assertEquals(View.VISIBLE, page.findViewById(R.id.rightView).getVisibility());
        final ImageView collect = page.findViewById(R.id.right_mcollect);
        collect.performClick();
        // Waits for both sides of the collect: the server favourite for this session's uuid, and
        // the local collection row keyed by the card id as a string.
        CardSession.waitFor(() -> CardEndpoints.isFavorite(CardSession.uuid(), 1411) && TCReaderCollectionDBMgr.getInstance().getTCReaderCollection("1411") != null);
        CardSession.waitFor(() -> page.getString(R.string.tcreader_collect_succeed).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("王一", TCReaderCollectionDBMgr.getInstance().getTCReaderCollection("1411").getTitle());
        // The button's image must now be the collect_yes resource, read from the resource id
        // Robolectric recorded when the drawable was created.
        assertEquals(R.drawable.collect_yes, shadowOf(collect.getDrawable()).getCreatedFromResId());

        // its list button opens my collected cards
        page.findViewById(R.id.right_collectlist).performClick();
        Intent started = shadowOf(page).getNextStartedActivity();
        assertEquals(TcreaderCollectedCardActivity.class.getName(), started.getComponent().getClassName());
        // the card holder lists it among my collected cards
        Map<String, Object> params = new HashMap<>();
        params.put("activity", caller);
        params.put("resultCode", 3);
        // The holder is built from the intent its route started on caller; its list fills
        // asynchronously, hence the wait on the titles.
        AndroidRouter.open("toon", "tcardProvider", "/openCardHolderActivity", params).call();
        final Activity holder = Robolectric.buildActivity(CardHolderActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        CardSession.waitFor(() -> collectedTitles(holder).contains("王一"));

        // a card the service doesn't know is not collected
        AppDisplayActivity unknown = cardPage(1419, "无名");
        // Card 1419 was never put into CardEndpoints, so the collect ends in the failure toast,
        // nothing is stored for 1419, and the earlier 1411 row remains.
        unknown.findViewById(R.id.right_mcollect).performClick();
        CardSession.waitFor(() -> unknown.getString(R.string.tcreader_collect_defeat).equals(ShadowToast.getTextOfLatestToast()));
        assertNull(TCReaderCollectionDBMgr.getInstance().getTCReaderCollection("1419"));
        assertNotNull(TCReaderCollectionDBMgr.getInstance().getTCReaderCollection("1411"));
    }
}
