/*
 * Robolectric tests of the TcreaderProvider routes and the card reader screens: the scan check,
 * the collected cards list with search and long-press uncollect, the avatar preview, the app
 * display page, the location prompt and the vCard reader. Each test gets a fresh plain caller
 * activity from setUp, passes it as the routes' activity parameter, reads the intent the route
 * started on it, and builds that screen with Robolectric. Work posted to the main looper is run by
 * idling it, and results produced on worker threads are polled with CardSession.waitFor.
 */
package com.syvero.tcreader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.webkit.WebView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.solbeto.router.AndroidRouter;
import com.syvero.phoenix.AppHost;
import com.syvero.tcard.CardSession;
import com.syvero.tcardlibrary.db.entity.TCReaderCollection;
import com.syvero.tcardlibrary.model.TCReaderCollectionDBMgr;
import com.syvero.tcontactcommon.utils.AppContextUtils;
import com.shizhefei.view.largeimage.LargeImageView;
import com.syvero.tcreader.collect.view.TcreaderCollectedCardActivity;
import com.syvero.tcreader.mutual.TcreaderOpenFrameAssist;
import com.syvero.tcreader.mwap.appui.bean.OpenMwapInfo;
import com.syvero.tcreader.mwap.appui.bean.OpenVcardInfo;
import com.syvero.tcreader.vcard.view.VcardReaderActivity;
import com.syvero.tcreader.mwap.appui.view.AppDisplayActivity;
import com.syvero.tcreader.mwap.appui.view.AppDisplayFragment;
import com.syvero.tcreader.mwap.appui.view.PhotoPreViewActivity;
import com.syvero.tcreader.mwap.appui.view.TNBWebView;
import com.syvero.tutils.TAppManager;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import stubserver.CardEndpoints;
import stubserver.StubServer;

/**
 * toon://TcreaderProvider: the scanned card check and the collected cards screen with its search.
 */
@RunWith(RobolectricTestRunner.class)
public class CardReaderTest {

    /**
     * A plain activity built anew before each test; the routes start their screens from it, and
     * its shadow records the started intents.
     */
    private Activity caller;

    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start();
    }

    @Before
    public void setUp() {
        // Both app holders are given the application before any route or screen runs, since setUp
        // is the only place they are set.
        Application app = RuntimeEnvironment.getApplication();
        TAppManager.initApp(app);
        AppContextUtils.initApp(app);
        // setup() takes the caller through create, start and resume, so it can start activities
        // like a shown screen.
        caller = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private void scan(String scanResult) {
        Map<String, Object> params = new HashMap<>();
        params.put("activity", caller);
        params.put("scanResult", scanResult);
        AndroidRouter.open("toon", "TcreaderProvider", "/openTcreaderForScan", params).call();
        // Idling the main looper runs what the route posted, such as a toast, before the test
        // counts toasts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void scanWithoutCardUrlAndIdIsRefused() {
        // A scan with both a card url and a numeric cardId shows no toast.
        scan("qr#tcard:http://card.example/vcard#cardId:42");
        assertEquals(0, ShadowToast.shownToastCount());
        // A scan with no cardId shows 参数错误.
        scan("qr#tcard:http://card.example/vcard");
        assertEquals("参数错误", ShadowToast.getTextOfLatestToast());
        scan("qr#tcard:#cardId:x");
        // The total of two shows that the empty-url scan with a non-numeric id was refused with a
        // toast, while the first scan still added none.
        assertEquals(2, ShadowToast.shownToastCount());
    }

    private static int rows(ListView list) {
        // The adapter count includes the list's header views, so they are subtracted to count card
        // rows only.
        return list.getAdapter().getCount() - list.getHeaderViewsCount();
    }

    @Test
    public void collectedCardsAreListedAndSearched() {
        Map<String, Object> params = new HashMap<>();
        params.put("activity", caller);
        params.put("resultCode", 7);
        AndroidRouter.open("toon", "TcreaderProvider", "/jumpToMyCollect", params).call();
        Intent started = shadowOf(caller).getNextStartedActivity();
        // The route does not open the screen itself but starts it on the caller, so the intent is
        // taken from the caller's shadow and built below.
        assertEquals(TcreaderCollectedCardActivity.class.getName(), started.getComponent().getClassName());

        TcreaderCollectedCardActivity screen = Robolectric.buildActivity(TcreaderCollectedCardActivity.class, started)
                .setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ListView collected = screen.findViewById(R.id.collected_list);
        // Six collected cards are expected in the list, and the empty view stays hidden.
        assertEquals(6, rows(collected));
        assertEquals(View.GONE, screen.findViewById(R.id.no_data_view).getVisibility());

        EditText search = screen.findViewById(R.id.searchtext);
        ListView found = screen.findViewById(R.id.search_list);
        search.setText("345");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, rows(found));
        // The first search result sits right after the headers, and its title contains the typed
        // 345.
        TCReaderCollection first = (TCReaderCollection) found.getAdapter().getItem(found.getHeaderViewsCount());
        assertEquals("发色345dfg", first.getTitle());

        search.setText("不存在的名片");
        shadowOf(Looper.getMainLooper()).idle();
        // A search that matches no card shows the search's own empty view.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.search_no_data).getVisibility());
    }

    @Test
    public void aTappedCollectedCardOpensInTheReader() {
        Map<String, Object> params = new HashMap<>();
        params.put("activity", caller);
        params.put("resultCode", 7);
        AndroidRouter.open("toon", "TcreaderProvider", "/jumpToMyCollect", params).call();
        TcreaderCollectedCardActivity screen = Robolectric.buildActivity(TcreaderCollectedCardActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        AppHost.tapText(screen, "gfdhgt5EGDFG");
        // Advancing the main looper by 500 ms runs work posted with a delay up to that time, so
        // the reader's intent is started before it is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Intent started = shadowOf(screen).getNextStartedActivity();
        assertEquals(VcardReaderActivity.class.getName(), started.getComponent().getClassName());
        // 11111 is the card id of the tapped row.
        assertEquals(11111, ((OpenVcardInfo) started.getSerializableExtra("vCardInfo")).getToCardId());
    }

    @Test
    public void aLongPressedCollectedCardIsUncollectedAndLeavesTheList() throws Exception {
        // A card session is started so that the stub server's card and favorite are kept under
        // this session's uuid.
        CardSession.start("7901");
        CardEndpoints.putCard(11111, Collections.singletonMap("N", "gfdhgt5EGDFG"));
        CardEndpoints.putFavorite(CardSession.uuid(), 11111, "gfdhgt5EGDFG");
        TCReaderCollection stored = new TCReaderCollection();
        stored.setCardId("11111");
        TCReaderCollectionDBMgr.getInstance().addOrUpdateTCReaderCollection(stored);
        // The local collection row must exist before the long press, so the later null check shows
        // that the uncollect deleted it.
        assertNotNull(TCReaderCollectionDBMgr.getInstance().getTCReaderCollection("11111"));
        Map<String, Object> params = new HashMap<>();
        params.put("activity", caller);
        params.put("resultCode", 7);
        AndroidRouter.open("toon", "TcreaderProvider", "/jumpToMyCollect", params).call();
        ActivityController<TcreaderCollectedCardActivity> screen = Robolectric.buildActivity(
                TcreaderCollectedCardActivity.class, shadowOf(caller).getNextStartedActivity()).setup();
        shadowOf(Looper.getMainLooper()).idle();
        ListView collected = screen.get().findViewById(R.id.collected_list);

        AppHost.longPress(AppHost.shown(collected, "gfdhgt5EGDFG"));
        // The confirm button is read from the newest dialog, the one opened by the long press.
        AppHost.tap(ShadowDialog.getLatestDialog().findViewById(R.id.confirmText));
        // The uncollect finishes off the main thread, so the test polls until the list has dropped
        // to five rows before checking the server, the local store and the toast.
        CardSession.waitFor(() -> rows(collected) == 5);
        assertEquals(false, CardEndpoints.isFavorite(CardSession.uuid(), 11111));
        assertNull(TCReaderCollectionDBMgr.getInstance().getTCReaderCollection("11111"));
        assertEquals("已取消收藏", ShadowToast.getTextOfLatestToast());
        screen.destroy();
    }

    @Test
    public void cardAvatarOpensInThePhotoPreview() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A 40 by 30 PNG is drawn with java.awt and served as avatar 9, so its width can be
        // checked once it is shown.
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", png);
        CardEndpoints.putAvatar(9, png.toByteArray());
        // The avatar url is passed in a JSON string; the preview screen is started on the caller
        // rather than shown at once.
        new TcreaderOpenFrameAssist().openBigIcon(caller, "{\"avatar\":\"" + CardEndpoints.avatarUrl(9) + "\"}", 1, 0);
        Intent started = shadowOf(caller).getNextStartedActivity();
        assertEquals(PhotoPreViewActivity.class.getName(), started.getComponent().getClassName());

        PhotoPreViewActivity screen = Robolectric.buildActivity(PhotoPreViewActivity.class, started).setup().get();
        LargeImageView image = screen.findViewById(R.id.large_image);
        // The image arrives off the main thread: the loop sleeps 40 ms and idles the looper up to
        // 100 times, about 4 seconds, until a bitmap is set.
        for (int i = 0; i < 100 && !(image.getDrawable() instanceof BitmapDrawable); i++) {
            Thread.sleep(40);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // A width of 40 proves that the served PNG, not a placeholder, is shown.
        assertEquals(40, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
    }

    private AppDisplayActivity appDisplay(String url) throws Exception {
        OpenMwapInfo info = new OpenMwapInfo();
        info.setUrl(url);
        Intent intent = new Intent(caller, AppDisplayActivity.class);
        intent.putExtra(AppDisplayFragment.OPEN_APP_INFO, info);
        // The url reaches the fragment inside OpenMwapInfo under its OPEN_APP_INFO key.
        AppDisplayActivity screen = Robolectric.buildActivity(AppDisplayActivity.class, intent).setup().get();
        // The fragment asks for its load from a worker thread: wait for the page or the deleted-card view.
        WebView web = screen.findViewById(R.id.tnbWebView);
        View deletedCard = screen.findViewById(R.id.deletecardView);
        // Either the page's load or the deleted-card view ends the wait, so the same helper serves
        // both outcomes.
        CardSession.waitFor(() -> shadowOf(web).getLastLoadedUrl() != null || deletedCard.getVisibility() == View.VISIBLE);
        return screen;
    }

    @Test
    public void appDisplayOpensTheCardPageOrShowsTheCardDeleted() throws Exception {
        AppDisplayActivity page = appDisplay("data/card/index.html");
        WebView web = page.findViewById(R.id.tnbWebView);
        assertEquals("file:///data/card/index.html", shadowOf(web).getLastLoadedUrl());
        assertEquals(View.GONE, page.findViewById(R.id.deletecardView).getVisibility());

        AppDisplayActivity deleted = appDisplay("-1");
        // The url -1 loads no page and shows the deleted-card view instead.
        assertEquals(View.VISIBLE, deleted.findViewById(R.id.deletecardView).getVisibility());
    }

    @Test
    public void aPageAskingForTheLocationGetsItOnlyWhenTheUserAllows() {
        ActivityController<Activity> host = Robolectric.buildActivity(Activity.class).setup();
        TNBWebView web = new TNBWebView(host.get());
        List<Boolean> answers = new ArrayList<>();
        // The callback records each allow decision, so the list shows both whether and how the
        // page was answered.
        shadowOf(web).getWebChromeClient().onGeolocationPermissionsShowPrompt("https://news.example.org/",
                (origin, allow, retain) -> answers.add(allow));
        // No answer is given until the user acts on the dialog.
        assertTrue(answers.isEmpty());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Pressing the negative button gives exactly one answer, false.
        assertEquals(Collections.singletonList(false), answers);
        host.destroy();
    }

    @Test
    public void vCardReaderOpensForAFriendsCard() {
        Map<String, Object> params = new HashMap<>();
        params.put("activity", caller);
        params.put("vcardUrl", CardEndpoints.vcardUrl(7));
        // cardId is passed as a long.
        params.put("cardId", 7L);
        params.put("relation", "1");
        params.put("resultCode", 3);
        AndroidRouter.open("toon", "TcreaderProvider", "/openVcardReader", params).call();
        Intent started = shadowOf(caller).getNextStartedActivity();
        assertEquals(VcardReaderActivity.class.getName(), started.getComponent().getClassName());
        OpenVcardInfo info = (OpenVcardInfo) started.getSerializableExtra("vCardInfo");
        assertEquals(CardEndpoints.vcardUrl(7), info.getToCardUrl());
        assertEquals(7, info.getToCardId());
        // The reader's info expects the url and card id given and getIsMySelf equal to 3, the
        // number passed as resultCode.
        assertEquals(3, info.getIsMySelf());

        VcardReaderActivity screen = Robolectric.buildActivity(VcardReaderActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Once the reader is set up and the looper idled, its content list has one header view.
        assertEquals(1, ((ListView) screen.findViewById(R.id.id_content_view)).getHeaderViewsCount());
    }
}
