/*
 * Tests for the home tab's picture styles and the e-card block against the stub server: two apps
 * are published for the class, and each test publishes its own groups, signs in, launches the app
 * through AppHost and polls until the expected texts show. Picture checks draw a view into a
 * bitmap and compare its centre pixel with the placeholder colour, and taps are checked through
 * the address in the next started ToongineActivity. The e-card test first certifies the user
 * through HTTP posts to the stub server, waits until the auth module reports L2, and starts the
 * app twice, because the cards reach the home page only on the second start. Groups 961–964 are
 * withdrawn after every test.
 */
package com.syvero.customhomepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.solbeto.router.AndroidRouter;
import com.syvero.customhomepage.util.HomepageCacheUtil;
import com.syvero.customhomepage.widget.HomepageBanner;
import com.syvero.phoenix.AppHost;
import com.syvero.phoenix.AppStartJobsTest;
import com.syvero.tframeview.activity.MainFunctionActivity;
import com.syvero.toongine.adapter.ToongineActivity;
import com.syvero.toongine.adapter.bean.ManifestBo;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.HomepageEndpoints;
import stubserver.StubServer;

/**
 * The home tab's picture styles (图文 1009, the banners 1011 and 1018) and the e-card block (1016),
 * each group as the home server publishes it.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeBannerStylesTest {

    /** The loader's placeholder (hp_default_gray). */
    private static final int PLACEHOLDER = 0xFFE5E5E5;

    /**
     * Runs once for the class; groups are published per test and removed again in withdrawGroups.
     */
    @BeforeClass
    public static void publish() throws Exception {
        StubServer.start();
        HomepageEndpoints.publishApp(9601, "养老保险", "http://127.0.0.1:18080/app/9601", null, null);
        HomepageEndpoints.publishApp(9602, "医保查询", "http://127.0.0.1:18080/app/9602", null, null);
    }

    @After
    public void withdrawGroups() {
        // Covers the ids of both tests' groups, so each test's home shows only its own groups.
        for (long group = 961; group <= 964; group++) {
            HomepageEndpoints.withdrawGroup(group);
        }
    }

    @AfterClass
    public static void withdraw() {
        HomepageEndpoints.withdrawApp(9601);
        HomepageEndpoints.withdrawApp(9602);
    }

    @Test
    public void pictureStylesShowTheirAppsWithoutPicturesAndOpenOneOnATap() throws Exception {
        HomepageEndpoints.publishGroup(961, "图文", "1009", false, null, null, 9601, 9602);
        HomepageEndpoints.publishGroup(962, "轮播", "1011", false, null, null, 9601, 9602);
        HomepageEndpoints.publishGroup(963, "通栏", "1018", false, null, null, 9602, 9601);
        AppStartJobsTest.signIn("4096");
        AppHost host = new AppHost();
        host.launch();
        // Waits until the 图文 app's title and both banner group titles show, so all three groups
        // have been bound.
        Activity main = host.run(20000, a -> a instanceof MainFunctionActivity
                && host.visibleTexts().containsAll(Arrays.asList("养老保险", "轮播", "通栏")));

        // Each banner page, and the 图文 row's picture, shows the placeholder for an app with none.
        List<View> banners = new ArrayList<>();
        find(main.getWindow().getDecorView(), HomepageBanner.class, banners);
        // One shown banner for each of the 1011 and 1018 groups.
        assertEquals(2, banners.size());
        for (View banner : banners) {
            // The message is the drawn colour in hex, so a failure shows what was drawn.
            assertEquals(Integer.toHexString(centre(banner)), PLACEHOLDER, centre(banner));
        }
        assertEquals(PLACEHOLDER, centre(main.findViewById(R.id.app_img)));

        // The 图文 row opens its app where its title shows.
        AppHost.pauseBeforeTap();
        AppHost.tapText(main, "养老保险");
        Intent app = HomeAppsTest.nextIntent(main);
        assertEquals(ToongineActivity.class.getName(), app.getComponent().getClassName());
        String url = ((ManifestBo) app.getSerializableExtra("toongine_manifest")).getExtraOpenPhxAppInfo().getUrl();
        // startsWith accepts a query appended to the app's address.
        assertTrue(url, url.startsWith("http://127.0.0.1:18080/app/9601"));
    }

    @Test
    public void aUserAtL2SeesHisTwoECardsAndOpensOne() throws Exception {
        // The e-card group is published without apps; its rows come from the two cards stored for
        // p-4097.
        HomepageEndpoints.publishGroup(964, "我的E卡", "1016", false, null, null);
        HomepageEndpoints.putEcard("p-4097", "社保E卡", "http://127.0.0.1:18080/ecard/4097/1");
        HomepageEndpoints.putEcard("p-4097", "居住证E卡", "http://127.0.0.1:18080/ecard/4097/2");
        HomeAppsTest.named("4097", "p-4097");
        AppStartJobsTest.signIn("4097");
        // Certification has to finish before the auth level is polled.
        certifyWithPhoto("p-4097");
        // The level the auth module keeps once it has asked the platform.
        for (int i = 0; i < 300 && !"L2".equals(authInfo().get("certLevel")); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // The first start keeps the cards that the platform answers; the home shows them from the next.
        AppHost first = new AppHost();
        first.launch();
        // The first start only has to store both cards in HomepageCacheUtil.
        first.run(20000, a -> a instanceof MainFunctionActivity && HomepageCacheUtil.getUserEcardList() != null
                && HomepageCacheUtil.getUserEcardList().size() == 2);
        AppHost host = new AppHost();
        host.launch();
        Activity main = host.run(20000, a -> a instanceof MainFunctionActivity
                && host.visibleTexts().containsAll(Arrays.asList("我的E卡", "社保E卡", "居住证E卡")));

        // Each card has its own 查看; the second card's opens its link.
        View card = (View) AppHost.shown(main.getWindow().getDecorView(), "居住证E卡").getParent();
        AppHost.pauseBeforeTap();
        AppHost.tap(card.findViewById(R.id.click_btn));
        Intent opened = HomeAppsTest.nextIntent(main);
        assertEquals(ToongineActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("http://127.0.0.1:18080/ecard/4097/2",
                ((ManifestBo) opened.getSerializableExtra("toongine_manifest")).getExtraOpenPhxAppInfo().getUrl());
    }

    /** The user took the identity check and the photo check on the platform earlier (level L2). */
    private static void certifyWithPhoto(String personToken) throws Exception {
        // The identity step answers with a verifyToken, which the photo step then has to send, so
        // the two posts must run in this order.
        String answer = post("/auth-gateway.example/member/app/np/doIDCertificate",
                "{\"personToken\":\"" + personToken + "\",\"certName\":\"张三\",\"certNo\":\"11010519491231002X\"}");
        Matcher token = Pattern.compile("\"verifyToken\":\"([^\"]+)\"").matcher(answer);
        // Fails with the whole answer as the message when it carries no verifyToken.
        assertTrue(answer, token.find());
        post("/auth-gateway.example/member/app/np/doFaceCertificate",
                "{\"verifyToken\":\"" + token.group(1) + "\",\"photo\":\"face\"}");
    }

    private static String post(String path, String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(StubServer.url(path)).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = c.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        try (Scanner in = new Scanner(c.getInputStream(), "UTF-8")) {
            // The delimiter \A matches only at the start of the input, so next() returns the whole
            // body; an empty body makes next() throw.
            return in.useDelimiter("\\A").next();
        }
    }

    @SuppressWarnings("unchecked")
    private static Map<String, String> authInfo() {
        // The router call's value is cast to a map of strings, from which the polling loop reads
        // certLevel.
        return (Map<String, String>) AndroidRouter.open("toon", "CSTAuthProvider", "/getUserAuthInfo",
                new HashMap<String, Object>()).getValue();
    }

    /** The colour that the view draws at its centre. */
    private static int centre(View view) {
        // The bitmap is the view's own size, and createBitmap throws if the view has zero width or
        // height, so the view must be laid out first.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // For a 1080×400 view the pixel read is the one at (540, 200).
        return bitmap.getPixel(view.getWidth() / 2, view.getHeight() / 2);
    }

    private static void find(View view, Class<?> type, List<View> found) {
        // Only shown views are collected, and the walk goes on into the children of a match, depth
        // first.
        if (type.isInstance(view) && view.isShown()) {
            found.add(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            find(((ViewGroup) view).getChildAt(i), type, found);
        }
    }

}
