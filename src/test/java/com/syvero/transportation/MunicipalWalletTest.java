/*
 * Drives the municipalWallet screens end to end under Robolectric, with each test's data seeded
 * through TransportationEndpoints and read back from there. signIn writes a user into the wallet's
 * preferences, and open routes to a screen and returns the intent it started. show then checks
 * that intent and builds the activity from it. waitFor and next poll the main looper for up to
 * about three seconds, because network results arrive asynchronously. Amounts are held in
 * hundredths: 500 is shown as "¥5.00".
 */
package com.syvero.transportation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.solbeto.router.AndroidRouter;
import com.syvero.phoenix.AppHost;
import com.syvero.tdns.HttpDns;
import com.syvero.tdns.utils.MetaUtils;
import com.syvero.toongine.common.utils.AppContextUtils;
import com.syvero.transportation.bean.MuCreatePayOrderOutput;
import com.syvero.transportation.mutual.OpenMuWalletAssisent;
import com.syvero.transportation.qrcodescan.utils.JTCXSharedPreferencesUtil;
import com.syvero.transportation.qrcodescan.view.QrCodeScannerActivity;
import com.syvero.transportation.view.InvoiceFormView;
import com.syvero.transportation.view.MuWalletInvoiceChooseActivity;
import com.syvero.transportation.view.MuWalletInvoiceCommitActivity;
import com.syvero.transportation.view.MuWalletInvoiceCommitSuccessActivity;
import com.syvero.transportation.view.MuWalletInvoiceHistoryActivity;
import com.syvero.transportation.view.MuWalletInvoiceSendMailActivity;
import com.syvero.transportation.view.MuWalletInvoiceSendMailSuccessActivity;
import com.syvero.transportation.view.MuWalletRechargeActivity;
import com.syvero.transportation.view.MuWalletTradeDetailActivity;
import com.syvero.transportation.view.MuWalletTradeHistoryActivity;
import com.syvero.transportation.view.MuWalletWebActivity;
import com.syvero.tutils.TAppManager;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;
import stubserver.TransportationEndpoints;

/**
 * toon://municipalWallet: recharge (an order is made at the pay platform and stays unpaid until
 * paid), the ride code of a normal account, the trade list and detail, and invoices (choose
 * trades, commit, send by mail), against the stand-in wallet service. Each test uses a toon
 * number of its own.
 */
@RunWith(RobolectricTestRunner.class)
public class MunicipalWalletTest {

    /**
     * Plain activity that hosts the route calls; its shadow records the first screen each route
     * starts.
     */
    private Activity caller;

    @BeforeClass
    public static void startServer() throws Exception {
        // Started once per class. Server state persists across tests, which is why each test signs
        // in under its own toon number.
        StubServer.start();
    }

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        TAppManager.initApp(app);
        AppContextUtils.initApp(app);
        // HttpDns is initialised with the domain from the manifest meta-data "dns_basic_domain" so
        // the wallet's requests resolve.
        HttpDns.init(app, MetaUtils.getStringMetaData(app, "dns_basic_domain"));
        caller = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * The user id and auth token are derived from the toon number, so one argument identifies a
     * whole user.
     */
    private static void signIn(String toonNo) {
        JTCXSharedPreferencesUtil.getInstance().putUserId("u-" + toonNo);
        JTCXSharedPreferencesUtil.getInstance().putToonNo(toonNo);
        JTCXSharedPreferencesUtil.getInstance().putUserAuthToken("token-" + toonNo);
    }

    /**
     * The started intent is read right after call(), so this works only for routes that start
     * their screen synchronously. Otherwise it returns null.
     */
    private Intent open(String path, String json) {
        Map<String, Object> params = new HashMap<>();
        params.put("activity", caller);
        params.put("args", json);
        params.put("requestCode", 1);
        AndroidRouter.open("toon", "municipalWallet", path, params).call();
        return shadowOf(caller).getNextStartedActivity();
    }

    /**
     * Up to 150 rounds of a 20 ms sleep followed by a main-looper idle, so posted callbacks get to
     * run. If the condition is still false at the end, the final assert fails the test.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 150 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Fails unless the intent targets cls, then builds that activity from the intent through
     * create, start and resume.
     */
    private static <T extends Activity> T show(Class<T> cls, Intent intent) {
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /**
     * Checks once before polling, then polls like waitFor, and fails if no activity was started
     * within about three seconds.
     */
    private static Intent next(Activity from) throws InterruptedException {
        Intent next = shadowOf(from).getNextStartedActivity();
        for (int i = 0; i < 150 && next == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(from).getNextStartedActivity();
        }
        assertNotNull(next);
        return next;
    }

    /**
     * Matches a whole visible text exactly, not a substring.
     */
    private static boolean shows(Activity activity, String text) {
        return AppHost.visibleTexts(activity).contains(text);
    }

    @Test
    public void rechargeMakesAnOrderThatStaysUnpaidUntilPaid() throws Exception {
        signIn("vc-recharge");
        // A balance of 500 should appear as "¥5.00": 500 divided by 100, with two decimals.
        TransportationEndpoints.putAccount("vc-recharge", 500);
        MuWalletRechargeActivity recharge = show(MuWalletRechargeActivity.class, open("/recharge", ""));
        TextView balance = recharge.findViewById(R.id.muwallet_recharge_cur_balance);
        waitFor(() -> "¥5.00".contentEquals(balance.getText()));

        GridView products = recharge.findViewById(R.id.muwallet_recharge_products);
        // The server's four products must be loaded before a click; position 1 is the second
        // product.
        waitFor(() -> products.getAdapter() != null && products.getAdapter().getCount() == 4);
        products.performItemClick(null, 1, 1);
        recharge.findViewById(R.id.muwallet_recharge_btn_confirm).performClick();

        // The pay platform knows the user, so its auth code comes back at once and the order is
        // made and checked against its sign; the pay page opens with it.
        Intent pay = next(recharge);
        show(MuWalletWebActivity.class, pay);
        // The order passed to the pay page carries the same URL as the page's "url" extra.
        MuCreatePayOrderOutput order = (MuCreatePayOrderOutput) pay.getSerializableExtra("POST_DATA");
        assertEquals(order.getUrl(), pay.getStringExtra("url"));
        assertEquals(1, TransportationEndpoints.orders().size());

        String orderNo = TransportationEndpoints.orders().keySet().iterator().next();
        // false marks the single order as unpaid, and the balance stays at 500 until it is paid.
        assertFalse(TransportationEndpoints.orders().get(orderNo));
        assertEquals("500", TransportationEndpoints.balance("vc-recharge"));

        // Paying raises the balance from 500 to 2500, so the chosen product was worth 2000.
        TransportationEndpoints.markPaid(orderNo);
        assertEquals("2500", TransportationEndpoints.balance("vc-recharge"));
        // A new recharge screen reads the balance again and shows 2500 as "¥25.00".
        MuWalletRechargeActivity again = show(MuWalletRechargeActivity.class, open("/recharge", ""));
        TextView after = again.findViewById(R.id.muwallet_recharge_cur_balance);
        waitFor(() -> "¥25.00".contentEquals(after.getText()));
    }

    @Test
    public void rideCodeOfAStandInAccountShowsItsBalanceAndCode() throws Exception {
        signIn("vc-ride");
        // The user is flagged in preferences before the screen opens. Seven type-1 risk rules are
        // seeded with values 100 to 700.
        JTCXSharedPreferencesUtil.getInstance().putWhitePerson(true);
        TransportationEndpoints.putAccount("vc-ride", 1200);
        for (int i = 0; i < 7; i++) {
            TransportationEndpoints.putRiskRule(1, String.valueOf(100 * (i + 1)));
        }
        OpenMuWalletAssisent.openQrcodeScannerActivity(caller);
        QrCodeScannerActivity ride = show(QrCodeScannerActivity.class, next(caller));
        // The identifier label includes the toon number. The balance of 1200 shows as "￥12.00",
        // written with a different yen sign from the recharge screen's, and the account-error text
        // must not appear.
        waitFor(() -> shows(ride, "标识码:Uvc-ride"));
        assertTrue(shows(ride, "￥12.00"));
        assertFalse(shows(ride, "账户异常，请联系客服"));
    }

    @Test
    public void tradeListShowsTheAccountsTradesAndADetailOpensFromIt() throws Exception {
        signIn("vc-trades");
        TransportationEndpoints.putAccount("vc-trades", 800);
        // putTrade returns the trade's flow number, used below to open its detail. The trade
        // seeded under another toon number must not be listed.
        String ride = TransportationEndpoints.putTrade("vc-trades", "1", 200, "公交乘车", "20261201083000");
        TransportationEndpoints.putTrade("vc-trades", "2", 1000, "充值", "20261130090000");
        TransportationEndpoints.putTrade("vc-other", "1", 300, "地铁乘车", "20261201090000");

        MuWalletTradeHistoryActivity list = show(MuWalletTradeHistoryActivity.class,
                open("/tradeList", "{\"toonNo\":\"vc-trades\",\"userAuthToken\":\"t\"}"));
        waitFor(() -> shows(list, "公交乘车") && shows(list, "充值"));
        assertFalse(shows(list, "地铁乘车"));

        MuWalletTradeDetailActivity detail = show(MuWalletTradeDetailActivity.class,
                open("/tradeDetail", "{\"tradeFlowNo\":\"" + ride + "\"}"));
        waitFor(() -> shows(detail, "¥2.00"));
        assertTrue(shows(detail, ride));
    }

    @Test
    public void invoiceIsCommittedForTheChosenTradesAndSentByMail() throws Exception {
        signIn("vc-invoice");
        TransportationEndpoints.putAccount("vc-invoice", 0);
        String first = TransportationEndpoints.putTrade("vc-invoice", "2", 1000, "充值", "20261101080000");
        // Two type-2 trades of 1000 and 2000, expected below to add up to an invoice of 3000.
        String second = TransportationEndpoints.putTrade("vc-invoice", "2", 2000, "充值", "20261102080000");

        MuWalletInvoiceChooseActivity choose = show(MuWalletInvoiceChooseActivity.class, open("/invoice", ""));
        ListView trades = choose.findViewById(R.id.invoice_choose_list);
        waitFor(() -> trades.getAdapter() != null && trades.getAdapter().getCount() == 2);
        // Selecting all and going on passes the summed amount, 1000 + 2000 = 3000, in the "amount"
        // extra.
        choose.findViewById(R.id.invoice_choose_select_all_flag).performClick();
        choose.findViewById(R.id.invoice_choose_next_step).performClick();

        Intent commitIntent = next(choose);
        assertEquals(3000, commitIntent.getIntExtra("amount", 0));
        MuWalletInvoiceCommitActivity commit = show(MuWalletInvoiceCommitActivity.class, commitIntent);
        // The form shows either a company layout or a personal one. The personal fields carry the
        // "_self" suffix, so their ids are resolved by name at runtime.
        boolean company = commit.findViewById(R.id.muwallet_invoice_choose_company).getVisibility() == View.VISIBLE;
        String prefix = company ? "" : "_self";
        ((InvoiceFormView) commit.findViewById(idOf("muwallet_invoice_choose_invoice_title" + prefix))).setInputText("某某公司");
        ((InvoiceFormView) commit.findViewById(idOf("muwallet_invoice_choose_invoice_phone" + prefix))).setInputText("13800000000");
        ((InvoiceFormView) commit.findViewById(R.id.muwallet_invoice_choose_invoice_id)).setInputText("91110000600037341L");
        commit.findViewById(R.id.muwallet_invoice_choose_confirm_btn).performClick();

        show(MuWalletInvoiceCommitSuccessActivity.class, next(commit));
        List<JsonObject> invoices = TransportationEndpoints.invoices();
        assertEquals(1, invoices.size());
        assertEquals("3000", invoices.get(0).get("amount").getAsString());
        // The invoice lists both flow numbers in the order the trades were seeded.
        assertEquals("[\"" + first + "\",\"" + second + "\"]", invoices.get(0).get("tradeFlowNos").toString());

        // Back on the choose screen, the history entry is reached by its label rather than by an
        // id.
        clickText(choose, "开票历史");
        MuWalletInvoiceHistoryActivity history = show(MuWalletInvoiceHistoryActivity.class, next(choose));
        waitFor(() -> shows(history, "某某公司"));
        history.findViewById(R.id.muwallet_invoice_history_send_mail).performClick();

        MuWalletInvoiceSendMailActivity mail = show(MuWalletInvoiceSendMailActivity.class, next(history));
        TextView address = mail.findViewById(R.id.muwallet_invoice_send_mail_et);
        // Neither an empty nor a malformed address may start the success screen or send a mail.
        address.setText("");
        mail.findViewById(R.id.muwallet_invoice_send_mail_confirm).performClick();
        address.setText("not-a-mail");
        mail.findViewById(R.id.muwallet_invoice_send_mail_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(mail).getNextStartedActivity());
        assertTrue(TransportationEndpoints.sentMails().isEmpty());
        address.setText("me@example.com");
        mail.findViewById(R.id.muwallet_invoice_send_mail_confirm).performClick();

        show(MuWalletInvoiceSendMailSuccessActivity.class, next(mail));
        List<String[]> sent = TransportationEndpoints.sentMails();
        assertEquals(1, sent.size());
        assertEquals("me@example.com", sent.get(0)[0]);
        // The mail is sent for the flow number of the invoice committed above.
        assertEquals(invoices.get(0).get("invoiceFlowNo").getAsString(), sent.get(0)[1]);
    }

    @Test
    public void invoiceChooseListsTheTradesPastItsFirstPage() throws Exception {
        signIn("vc-invoice-pages");
        TransportationEndpoints.putAccount("vc-invoice-pages", 0);
        for (int i = 1; i <= 12; i++) {
            // Twelve trades of 100 each, on consecutive days formatted with two digits.
            TransportationEndpoints.putTrade("vc-invoice-pages", "2", 100, "充值", String.format("202611%02d080000", i));
        }

        // The server answers ten trades a page; the screen has no load-more, so every page is asked.
        MuWalletInvoiceChooseActivity choose = show(MuWalletInvoiceChooseActivity.class, open("/invoice", ""));
        ListView trades = choose.findViewById(R.id.invoice_choose_list);
        waitFor(() -> trades.getAdapter() != null && trades.getAdapter().getCount() == 12);
        choose.findViewById(R.id.invoice_choose_select_all_flag).performClick();
        choose.findViewById(R.id.invoice_choose_next_step).performClick();
        // 12 × 100 = 1200. If only the first page of ten were loaded, the amount would be 1000.
        assertEquals(1200, next(choose).getIntExtra("amount", 0));
    }

    @Test
    public void tradeListOfAUserWithoutAnAccountSaysWhy() throws Exception {
        signIn("vc-no-account");
        show(MuWalletTradeHistoryActivity.class,
                open("/tradeList", "{\"toonNo\":\"vc-no-account\",\"userAuthToken\":\"t\"}"));
        // A user with no wallet account gets the server's message as a toast rather than an empty
        // list.
        waitFor(() -> "账户不存在".equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Clicks the first view whose text contains the given text; it throws if no view matches.
     */
    private static void clickText(Activity activity, String text) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
    }

    /**
     * Returns 0 when the name is unknown, in which case findViewById yields null and the cast
     * caller fails.
     */
    private static int idOf(String name) {
        return RuntimeEnvironment.getApplication().getResources().getIdentifier(name, "id",
                RuntimeEnvironment.getApplication().getPackageName());
    }
}
