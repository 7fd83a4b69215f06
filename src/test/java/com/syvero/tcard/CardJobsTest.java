package com.syvero.tcard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;
import com.solbeto.router.Resolve;
import com.syvero.card.R;
import com.syvero.tcard.bean.SettingImageBean;
import com.syvero.tcard.bean.TCardConfigInitBean;
import com.syvero.tcard.provider.TCardConfigInit;
import com.syvero.tcard.bean.local.TCardSummary;
import com.syvero.tcard.db.entity.TCardInfo;
import com.syvero.tcard.model.TCardInfoDBMgr;
import com.syvero.tcard.model.ToonCardDBMgr;
import com.syvero.tcard.utils.TCardDBUtil;
import com.syvero.tcard.utils.TCardSPUtil;
import com.syvero.tcard.view.CardHolderActivity;
import com.syvero.tcard.view.CardManagerActivity;
import com.syvero.tcard.view.QRCodeActivity;
import com.syvero.tcard.view.SettingImageActivity;
import com.syvero.tcardcommon.utils.SharedPreferencesUtil;
import com.syvero.tcontactcommon.utils.AppContextUtils;
import com.syvero.tcontactcommon.utils.JsonConversionUtil;
import com.syvero.tdns.HttpDns;
import com.syvero.tdns.utils.MetaUtils;
import com.syvero.tutils.TAppManager;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import stubserver.CardEndpoints;
import stubserver.StubServer;

/**
 * toon://tcardProvider and toon://tcardDBProvider: my cards against the stand-in card service.
 */
@RunWith(RobolectricTestRunner.class)
public class CardJobsTest {

    private static final String TMAIL = "wang@tmail.example";
    private Activity caller;

    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start();
    }

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        TAppManager.initApp(app);
        AppContextUtils.initApp(app);
        HttpDns.init(app, MetaUtils.getStringMetaData(app, "dns_basic_domain"));
        TCardSPUtil.getInstance().putUserId("1001");
        SharedPreferencesUtil.getInstance().putUserId("1001");
        AndroidRouter.open("toon", "tcardDBProvider", "/initTCardDB", null).call();
        AndroidRouter.open("toon", "TCardLibraryProvider", "/initTCardDB", null).call();
        caller = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static Map<String, String> card(String name) {
        Map<String, String> properties = new LinkedHashMap<>();
        properties.put("N", name);
        properties.put("X-TOON-TMAIL", TMAIL);
        return properties;
    }

    private static Map<String, Object> params(Object... keysAndValues) {
        Map<String, Object> params = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            params.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return params;
    }

    /** Opens a route whose answer comes through its promise and waits for it. */
    private static Object answer(String host, String path, Map<String, Object> params) throws Exception {
        final AtomicReference<Object[]> answer = new AtomicReference<>();
        AndroidRouter.open("toon", host, path, params).call(new Resolve<Object>() {
            @Override
            public void call(Object value) {
                answer.set(new Object[]{value});
            }
        }, new Reject() {
            @Override
            public void call(Exception e) {
                answer.set(new Object[]{e});
            }
        });
        for (int i = 0; i < 150 && answer.get() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(path + " answered", answer.get());
        return answer.get()[0];
    }

    private static void waitFor(java.util.concurrent.Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 500 && !condition.call(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.call());
    }

    /** A card of mine as the card service's list stores it on the phone. */
    private static void storeMyCard(long cardId, String title) {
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
        assertTrue(byTmail.toString(), ((String) AndroidRouter.open("toon", "tcardDBProvider", "/getMyCard", params("cardId", 31L))
                .getValue()).contains(TMAIL) && !byTmail.isEmpty());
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

        AndroidRouter.open("toon", "tcardProvider", "/openCardHolderActivity", params("activity", caller, "resultCode", 3)).call();
        intent = shadowOf(caller).getNextStartedActivity();
        assertEquals(CardHolderActivity.class.getName(), intent.getComponent().getClassName());
        final Activity holder = Robolectric.buildActivity(CardHolderActivity.class, intent).setup().get();
        assertNotNull(holder.findViewById(R.id.lv_tcard_holder_list));
    }

    @Test
    public void theHolderListsMyCardsAndMyCollectedCards() throws Exception {
        initCardService();
        CardEndpoints.putMyCard("", 91, card("周七"));
        CardEndpoints.putCard(92, card("钱八"));
        CardEndpoints.putFavorite("", 92, "钱八");
        AndroidRouter.open("toon", "tcardProvider", "/openCardHolderActivity", params("activity", caller, "resultCode", 3)).call();
        final Activity holder = Robolectric.buildActivity(CardHolderActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        waitFor(() -> titles(holder, R.id.lv_tcard_holder_list).contains("周七")
                && titles(holder, R.id.lv_tcard_collection_list).contains("钱八"));
    }

    /** The start's card init (TCardConfigInit, as the messaging module's init calls it): the card key and the card hosts. */
    private void initCardService() {
        TCardConfigInitBean init = new TCardConfigInitBean();
        init.setUserId("1001");
        init.setKeyPath(new java.io.File(caller.getFilesDir(), "keys").getPath());
        init.setSource("tmail");
        assertTrue(new TCardConfigInit().initTCard(caller.getApplication(), JsonConversionUtil.toJson(init)));
    }

    private static String titles(Activity screen, int listId) {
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
    public void theCardsQrCodeShowsWithItsName() throws Exception {
        initCardService();
        CardEndpoints.putCard(71, card("郑十"));
        AndroidRouter.open("toon", "tcardProvider", "/openQRActivity", params("activity", caller,
                "tcardUrl", CardEndpoints.vcardUrl(71), "cardId", 71L, "userDomain", "", "cardType", "1", "requstCode", 5)).call();
        Intent intent = shadowOf(caller).getNextStartedActivity();
        assertEquals(QRCodeActivity.class.getName(), intent.getComponent().getClassName());
        final Activity screen = Robolectric.buildActivity(QRCodeActivity.class, intent).setup().get();
        waitFor(() -> ((ImageView) screen.findViewById(R.id.iv_activity_qr_code)).getDrawable() != null);
        waitFor(() -> "郑十".contentEquals(((TextView) screen.findViewById(R.id.tv_activity_qr_code_title)).getText()));

        // a card without id opens nothing
        AndroidRouter.open("toon", "tcardProvider", "/openQRActivity", params("activity", caller,
                "tcardUrl", CardEndpoints.vcardUrl(71), "cardId", 0L, "userDomain", "", "cardType", "1", "requstCode", 5)).call();
        assertNull(shadowOf(caller).getNextStartedActivity());
    }

    @Test
    public void theAvatarScreenOpensAndAnEmptyUploadIsRefused() throws Exception {
        assertTrue(answer("tcardProvider", "/uploadFile", params("path", "")) instanceof Exception);

        SettingImageBean bean = new SettingImageBean();
        bean.setUrl(CardEndpoints.avatarUrl(81));
        bean.setCardFeedId("81");
        AndroidRouter.open("toon", "tcardProvider", "/openSettingImage", params("activity", caller, "bean", bean, "requestCode", 6)).call();
        Intent intent = shadowOf(caller).getNextStartedActivity();
        assertEquals(SettingImageActivity.class.getName(), intent.getComponent().getClassName());
        Activity screen = Robolectric.buildActivity(SettingImageActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(hasText(screen.getWindow().getDecorView(), screen.getString(R.string.avatar_setting_person)));
    }

    private static boolean hasText(android.view.View view, String text) {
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

    @Test
    public void aCustomFieldIsReturnedToTheEditorAndANamelessOneRefused() {
        Intent intent = new Intent(caller, com.syvero.tcard.view.CardCustomFieldActivity.class)
                .putExtra("title", "自定义").putExtra("type", 1);
        Activity screen = Robolectric.buildActivity(com.syvero.tcard.view.CardCustomFieldActivity.class, intent).setup().get();
        screen.findViewById(com.syvero.toon.view.R.id.ll_item_navigation_bar_right).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(screen.getString(R.string.field_name_no_none), ShadowToast.getTextOfLatestToast());

        ((EditText) screen.findViewById(R.id.et_custom_field_name)).setText("爱好");
        ((EditText) screen.findViewById(R.id.et_custom_field_value)).setText("围棋");
        screen.findViewById(com.syvero.toon.view.R.id.ll_item_navigation_bar_right).performClick();
        assertTrue(screen.isFinishing());
        assertEquals("爱好", shadowOf(screen).getResultIntent().getStringExtra("key"));
        assertEquals("围棋", shadowOf(screen).getResultIntent().getStringExtra("value"));
    }
}
