/*
 * Exercises the web-app engine under Robolectric. Apps are opened through toongineProvider routes
 * or ToongineProvider.openapp, and startedEngine builds the ToongineActivity the caller started
 * and reports its page as loaded. send and answer play the page's side of the JS bridge: a message
 * goes in through the toonJSBridge interface's setJsCall as the fetch-queue URL the bridge script
 * would produce. Answers come back as javascript: URLs loaded into the web view, which are
 * unescaped and kept in answers in arrival order. The shadow web view remembers only its last
 * loaded URL, so runReadingAnswers reads after every single main-looper task.
 */
package com.syvero.toongine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.util.Base64;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonPrimitive;
import com.solbeto.router.AndroidRouter;
import com.syvero.adapter.R;
import com.syvero.toongine.adapter.ToongineActivity;
import com.syvero.toongine.adapter.provider.ToongineProvider;
import com.syvero.toongine.adapter.toonprotocol.RouterToongine;
import com.syvero.toongine.common.OpenAppInfo;
import com.syvero.toongine.common.utils.AppContextUtils;
import com.syvero.toongine.nativeapi.common.media.audio.play.AudioMediaActivity;
import com.syvero.toongine.nativeapi.common.media.audio.record.AudioRecordActivity;
import com.syvero.toongine.nativeapi.common.previewImage.PreviewImgActivity;
import com.syvero.toongine.utils.FileHelper;
import com.syvero.tuser.common.tnp.TNPUserLoginOutput;
import com.syvero.tuser.login.util.LoginUtils;
import com.syvero.tutils.TAppManager;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubserver.StubServer;

/**
 * The web-app engine: an app opened from its route loads its URL in the engine screen, and the
 * native APIs a page calls through the JS bridge answer it.
 */
@RunWith(RobolectricTestRunner.class)
public class ToongineTest {

    /**
     * Plain activity that routes and openapp start the engine from; a fresh one per test keeps
     * earlier tests' intents off its shadow.
     */
    private Activity caller;
    /** The bridge's answers that the page has received, in their order. */
    private final List<JSONObject> answers = new ArrayList<>();
    /**
     * The last answer script added, so the same URL, still the last one loaded, is not added
     * twice.
     */
    private String lastRead;

    @BeforeClass
    public static void startServer() throws Exception {
        // Started once for the whole class, before any test's setUp.
        StubServer.start();
    }

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        TAppManager.initApp(app);
        // AppContextUtils is initialised as well as TAppManager, so the engine's own context
        // lookups see the same application.
        AppContextUtils.initApp(app);
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        caller = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void appOpenedFromItsRouteShowsItsUrlAndTitle() {
        OpenAppInfo info = new OpenAppInfo();
        info.url = "https://apps.example.org/notice/index.html";
        info.title = "通知公告";
        Map<String, Object> params = new HashMap<>();
        params.put("activity", caller);
        params.put("info", info);
        // call() runs the route, which starts the engine screen from caller with the info object.
        AndroidRouter.open("toon", "toongineProvider", "/openAppAtToongine", params).call();

        ToongineActivity screen = startedEngine();
        // The engine loads the info's URL into its web view, and its title view shows the info's
        // title.
        assertEquals(info.url, shadowOf(screen.getToongineView().getAeWebView()).getLastLoadedUrl());
        TextView title = screen.findViewById(R.id.toongine_currentUrlTitle);
        assertEquals("通知公告", title.getText().toString());

        // a page's toon:// protocol link: the protocol table sends it to the engine's /reload route
        RouterToongine router = RouterToongine.getInstance(screen);
        // openUri answers 1 when the protocol table maps the link to a route, here the reload that
        // bumps the web view's reload count, and -1 when the module is not in the table.
        assertEquals(1, router.openUri(screen, "toon://toongineProvider/reload", true));
        assertEquals(1, shadowOf(screen.getToongineView().getAeWebView()).getReloadInvocations());
        assertEquals(-1, router.openUri(screen, "toon://noSuchModule/reload", true));
    }

    @Test
    public void shareBackOpensTheSharedAppAtTheUrlSetForIt() throws Exception {
        // The version and build routes answer fixed strings, 1.0.5 and 5.
        assertEquals("1.0.5", AndroidRouter.open("toon", "toongineProvider", "/getToongineVer", activityParam()).getValue());
        assertEquals("5", AndroidRouter.open("toon", "toongineProvider", "/getToongineBuild", activityParam()).getValue());

        Map<String, Object> extra = new HashMap<>();
        extra.put("appId", "3003");
        extra.put("extraUrl", "https://apps.example.org/vote/detail?id=8");
        Map<String, Object> openMap = new HashMap<>();
        openMap.put("openMap", extra);
        // Stores the extra open info under appId 3003 before the share-back, so the route below
        // can find it.
        AndroidRouter.open("toon", "toongineProvider", "/setOpenExtraAppInfo", openMap).call();

        Map<String, Object> params = activityParam();
        params.put("params", "toon://toongineapp/shareback?params={\"url\":\"https://apps.example.org/vote/\","
                + "\"appId\":\"3003\",\"operatorFeedId\":\"c_100\"}");
        AndroidRouter.open("toon", "toongineProvider", "/shareBack", params).call();
        // loadedUrl waits, since the engine may load the address after the route returns.
        assertEquals(extra.get("extraUrl"), loadedUrl(startedEngine(), (String) extra.get("extraUrl")));
    }

    @Test
    public void scanBackOpensTheScannedAppAtTheUrlSetForIt() throws Exception {
        Map<String, Object> extra = new HashMap<>();
        extra.put("appId", "3004");
        extra.put("extraUrl", "https://apps.example.org/activity/detail?id=5");
        Map<String, Object> openMap = new HashMap<>();
        openMap.put("openMap", extra);
        AndroidRouter.open("toon", "toongineProvider", "/setOpenExtraAppInfo", openMap).call();

        // The QR code is Base64 of a small JSON whose p field is appId 3004, the id the extra info
        // was set for, so the engine opens its extraUrl.
        String code = Base64.encodeToString("{\"p\":\"3004\",\"f\":\"c_7\"}".getBytes("UTF-8"), Base64.NO_WRAP);
        Map<String, Object> params = activityParam();
        params.put("params", "https://share.example/app/activity.html?from=qr&code=" + code);
        AndroidRouter.open("toon", "toongineProvider", "/scanQRCodeBack", params).call();
        assertEquals(extra.get("extraUrl"), loadedUrl(startedEngine(), (String) extra.get("extraUrl")));
    }

    /** The address the engine's web view has loaded, once it is the expected one or after a short wait. */
    private static String loadedUrl(ToongineActivity screen, String expected) throws InterruptedException {
        WebView webView = screen.getToongineView().getAeWebView();
        // Polls up to 100 times at 20 ms, about 2 s, then returns whatever was last loaded so a
        // failed assertion shows the actual URL.
        for (int i = 0; i < 100 && !expected.equals(shadowOf(webView).getLastLoadedUrl()); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return shadowOf(webView).getLastLoadedUrl();
    }

    private Map<String, Object> activityParam() {
        Map<String, Object> params = new HashMap<>();
        params.put("activity", caller);
        return params;
    }

    @Test
    public void bridgeCallsAnswerWithTheAppsValues() throws Exception {
        // The user info JSON and the token given to openapp are what the user bridge calls below
        // answer with.
        ToongineProvider.openapp(caller, "https://apps.example.org/wallet/", null, "{\"appId\":\"10086\"}",
                null, "{\"userId\":\"2001\",\"nickname\":\"张三\"}", "token-2001");
        ToongineActivity screen = startedEngine();

        JSONObject user = answer(screen, "toon_user_getUserInfo", null);
        assertEquals(0, user.getInt("code"));
        // The answer's data is itself a JSON string, so it is parsed a second time.
        assertEquals("张三", new JSONObject(user.getString("data")).getString("nickname"));
        assertEquals("token-2001", answer(screen, "toon_user_getUserToken", null).getString("data"));

        JSONObject set = answer(screen, "toon_storage_setStorage", "{\"key\":\"city\",\"data\":\"北京\"}");
        assertEquals(0, set.getInt("code"));
        assertEquals("北京", answer(screen, "toon_storage_getStorage", "{\"key\":\"city\"}").getString("data"));
        // A key never stored answers an empty string as its data.
        assertEquals("", answer(screen, "toon_storage_getStorage", "{\"key\":\"road\"}").getString("data"));

        // A title set through the bridge replaces the text of the engine's title view.
        assertEquals(0, answer(screen, "toon_page_setNavigationBarTitle", "{\"title\":\"我的钱包\"}").getInt("code"));
        TextView title = screen.findViewById(R.id.toongine_currentUrlTitle);
        assertEquals("我的钱包", title.getText().toString());

        // A real HTTP request to StubServer; the reply body arrives as a string under
        // data.response and is parsed twice.
        JSONObject request = new JSONObject().put("url", StubServer.url("/user/router/basicRouter"))
                .put("method", "GET").put("dataType", "JSON");
        JSONObject net = answer(screen, "toon_net_request", request.toString());
        assertEquals(0, net.getInt("code"));
        JSONObject body = new JSONObject(new JSONObject(net.getString("data")).getString("response"));
        // The body is also the failure message, so a mismatch shows what came back.
        assertTrue(body.toString(), body.toString().contains("basicRouter"));
    }

    @Test
    public void getTokenAnswersTheSignedInUsersToken() throws Exception {
        TNPUserLoginOutput login = new TNPUserLoginOutput();
        login.setUserId("2002");
        login.setUserToken("token-2002");
        // LoginUtils stores the signed-in user; openapp gets no user info or token here, so the
        // getToken answer can come only from that stored login.
        new LoginUtils().setUserLoginData(login);
        ToongineProvider.openapp(caller, "https://apps.example.org/vote/", null, "{\"appId\":\"10088\"}",
                null, null, null);
        ToongineActivity screen = startedEngine();

        JSONObject token = answer(screen, "toon_open_getToken", null);
        assertEquals(0, token.getInt("code"));
        assertEquals("token-2002", new JSONObject(token.getString("data")).getString("token"));
    }

    @Test
    public void callWithoutItsRequiredParameterAnswersTheBridgeError() throws Exception {
        ToongineProvider.openapp(caller, "https://apps.example.org/files/", null, "{\"appId\":\"10087\"}",
                null, null, null);
        ToongineActivity screen = startedEngine();

        // Files live under FileHelper.getFileDir()/<appId>/download, the directory the delete
        // handler works in for app 10087.
        File download = new File(FileHelper.getFileDir() + "/10087/download");
        download.mkdirs();
        File saved = new File(download, "a.txt");
        assertTrue(saved.createNewFile());

        // Without filename the handler answers code -1 with the default failure msg and data, and
        // leaves the file in place.
        JSONObject missing = answer(screen, "toon_file_deleteFile", "{}");
        assertEquals(-1, missing.getInt("code"));
        assertEquals("msg-default-failure", missing.getString("msg"));
        assertEquals("data-default-failure", missing.getString("data"));
        assertTrue(saved.exists());
        // The same -1 failure comes back from setNavigationBarTitle without a title.
        assertEquals(-1, answer(screen, "toon_page_setNavigationBarTitle", "{}").getInt("code"));

        // With filename a.txt the file is removed from the app's download directory.
        assertEquals(0, answer(screen, "toon_file_deleteFile", "{\"filename\":\"a.txt\"}").getInt("code"));
        assertTrue(!saved.exists());
    }

    @Test
    public void previewImageOpensThePicturesAtTheCurrentOne() throws Exception {
        ToongineActivity screen = openedApp("10090");
        // current is the index of the picture to show first, here 1, the second picture.
        JSONObject preview = answer(screen, "toon_media_previewImage",
                "{\"images\":[\"https://img.example.org/a.jpg\",\"https://img.example.org/b.jpg\"],\"current\":1}");
        assertEquals(0, preview.getInt("code"));

        // previewImage starts PreviewImgActivity directly from the engine screen.
        Intent started = shadowOf(screen).getNextStartedActivity();
        assertEquals(PreviewImgActivity.class.getName(), started.getComponent().getClassName());
        PreviewImgActivity pictures = Robolectric.buildActivity(PreviewImgActivity.class, started).setup().get();
        ViewPager pager = pictures.findViewById(R.id.toongine_preview_viewpager);
        // One pager page and one indicator dot per image, with the pager opened at index 1.
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        LinearLayout dots = pictures.findViewById(R.id.viewpager_indicator);
        assertEquals(2, dots.getChildCount());
    }

    @Test
    public void audioRecordAnswersTheRecordedFile() throws Exception {
        // Recording permission is granted before the app opens, so the record call is not refused.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        ToongineActivity screen = openedApp("10091");
        // The answer comes only after recording stops, so send is used here and the answer is
        // awaited later by its callback id.
        String callbackId = send(screen, "toon_media_audioRecord", "{\"filename\":\"memo\",\"maxDuration\":30}");

        Intent started = shadowOf(screen).getNextStartedActivity();
        assertEquals(AudioRecordActivity.class.getName(), started.getComponent().getClassName());
        AudioRecordActivity recorder = Robolectric.buildActivity(AudioRecordActivity.class, started).setup().get();
        TextView button = recorder.findViewById(R.id.toongine_audio_record);
        // The first click starts recording and changes the label to 点击停止; the second click stops
        // it.
        button.performClick();
        assertEquals("点击停止", button.getText().toString());
        button.performClick();

        JSONObject recorded = awaitAnswer(screen, callbackId);
        assertEquals(0, recorded.getInt("code"));
        String path = new JSONObject(recorded.getString("data")).getString("path");
        // Canonical paths are compared so that different spellings of the same path match; the
        // file is the given filename plus .amr in the app's download directory.
        assertEquals(new File(FileHelper.getFileDir() + "/10091/download/memo.amr").getCanonicalPath(),
                new File(path).getCanonicalPath());
        // The recorder screen finishes once it has answered.
        assertTrue(recorder.isFinishing());
    }

    @Test
    public void audioPlayOfALocalFileStaysInTheAppsDownloads() throws Exception {
        ToongineActivity screen = openedApp("10092");
        // A relative path that climbs into another app's downloads (10093) is refused with -1 and
        // no player is started.
        JSONObject outside = answer(screen, "toon_media_audioPlay", "{\"url\":\"../10093/download/a.amr\",\"urlType\":\"0\"}");
        assertEquals(-1, outside.getInt("code"));
        assertNull(shadowOf(screen).getNextStartedActivity());

        // With urlType "0" a bare file name resolves under this app's own download directory, as
        // the extra checked below shows.
        send(screen, "toon_media_audioPlay", "{\"url\":\"song.amr\",\"urlType\":\"0\"}");
        Intent started = shadowOf(screen).getNextStartedActivity();
        assertEquals(AudioMediaActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(FileHelper.getFileDir() + "/10092/download/song.amr", started.getStringExtra(AudioMediaActivity.AUDIO_MEIDIA_URL));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void genQrCodeAnswersAQrImageOfTheSource() throws Exception {
        ToongineActivity screen = openedApp("10094");
        String source = "https://apps.example.org/vote/detail?id=9";
        JSONObject qr = answer(screen, "toon_device_genQrCode", "{\"source\":\"" + source + "\"}");
        assertEquals(0, qr.getInt("code"));
        // The data is a Base64 PNG; decoding it and passing it to scanProvider's /decodeBitmap
        // must give back the source text.
        byte[] png = Base64.decode(qr.getString("data"), Base64.DEFAULT);
        Bitmap bitmap = BitmapFactory.decodeByteArray(png, 0, png.length);
        Map<String, Object> params = new HashMap<>();
        params.put("bitmap", bitmap);
        assertEquals(source, AndroidRouter.open("toon", "scanProvider", "/decodeBitmap", params).getValue());
    }

    @Test
    public void scanCodeAnswersTheScannedText() throws Exception {
        ToongineActivity screen = openedApp("10095");
        // scanCode starts ScannerActivity and answers only after the scanner returns a result.
        String callbackId = send(screen, "toon_device_scanCode", "{}");
        Intent scanner = shadowOf(screen).getNextStartedActivity();
        assertEquals(com.syvero.toon.scan.view.ScannerActivity.class.getName(), scanner.getComponent().getClassName());

        // The scanner's "scanResult" extra becomes the answer's data.
        shadowOf(screen).receiveResult(scanner, Activity.RESULT_OK, new Intent().putExtra("scanResult", "门牌 8-101"));
        JSONObject scanned = awaitAnswer(screen, callbackId);
        assertEquals(0, scanned.getInt("code"));
        assertEquals("门牌 8-101", scanned.getString("data"));
    }

    @Test
    public void callMadeWhileThePageLoadsIsAnsweredOnceItHasLoaded() throws Exception {
        ToongineProvider.openapp(caller, "https://apps.example.org/10096/", null, "{\"appId\":\"10096\"}",
                null, null, null);
        Intent started = shadowOf(caller).getNextStartedActivity();
        // Built without startedEngine, so the page has not been reported as loaded when the
        // message is sent.
        ToongineActivity screen = Robolectric.buildActivity(ToongineActivity.class, started).setup().get();
        // Sent before the page has loaded; the engine holds the answer until then.
        String callbackId = send(screen, "toon_storage_setStorage", "{\"key\":\"city\",\"data\":\"上海\"}");

        WebView webView = screen.getToongineView().getAeWebView();
        // Reporting the load as finished makes the engine send the held answer.
        shadowOf(webView).getWebViewClient().onPageFinished(webView, webView.getUrl());
        assertEquals(0, awaitAnswer(screen, callbackId).getInt("code"));
    }

    @Test
    public void beaconDiscoveryThePageStartedStopsAgain() throws Exception {
        // Coarse location is granted before beacon discovery is started.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        ToongineActivity screen = openedApp("10097");
        assertEquals(0, answer(screen, "toon_device_startBeaconDiscovery", "{}").getInt("code"));
        assertEquals(0, answer(screen, "toon_device_stopBeaconDiscovery", "{}").getInt("code"));
    }

    @Test
    public void screenBrightnessAnswersTheSystemsBrightness() throws Exception {
        // The system brightness is set to 120, and the bridge must answer it as data.value.
        Settings.System.putInt(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.System.SCREEN_BRIGHTNESS, 120);
        ToongineActivity screen = openedApp("10096");
        JSONObject brightness = answer(screen, "toon_device_getScreenBrightness", null);
        assertEquals(0, brightness.getInt("code"));
        assertEquals(120, new JSONObject(brightness.getString("data")).getInt("value"));
    }

    @Test
    public void putRequestSendsTheParamAsItsBody() throws Exception {
        // The registered handler echoes the raw request body back as a JSON string.
        StubServer.register("/test/toongine/put", request -> new JsonPrimitive(request.bodyText()));
        ToongineActivity screen = openedApp("10097");
        JSONObject request = new JSONObject().put("url", StubServer.url("/test/toongine/put"))
                .put("method", "PUT").put("dataType", "JSON").put("param", new JSONObject().put("city", "北京"));
        JSONObject net = answer(screen, "toon_net_request", request.toString());
        assertEquals(0, net.getInt("code"));
        JSONObject body = new JSONObject(new JSONObject(net.getString("data")).getString("response"));
        // The param object travels as the PUT body text {"city":"北京"} and comes back under data.
        assertEquals("{\"city\":\"北京\"}", body.getString("data"));
    }

    private ToongineActivity openedApp(String appId) {
        ToongineProvider.openapp(caller, "https://apps.example.org/" + appId + "/", null, "{\"appId\":\"" + appId + "\"}",
                null, null, null);
        return startedEngine();
    }

    private ToongineActivity startedEngine() {
        // Removes the started intent from the caller's shadow and fails if none was started.
        Intent started = shadowOf(caller).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(ToongineActivity.class.getName(), started.getComponent().getClassName());
        ToongineActivity screen = Robolectric.buildActivity(ToongineActivity.class, started).setup().get();
        WebView webView = screen.getToongineView().getAeWebView();
        // the page has finished loading: the bridge sends what it holds and then answers at once
        shadowOf(webView).getWebViewClient().onPageFinished(webView, webView.getUrl());
        // Runs what the load callback posted, so the screen is settled before the first message.
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    /** Sends one message as the page's bridge script does and returns the answer it gets back. */
    private JSONObject answer(ToongineActivity screen, String handlerName, String params) throws Exception {
        // One round trip: send the message, then wait for the answer carrying its callback id.
        return awaitAnswer(screen, send(screen, handlerName, params));
    }

    /** Sends one message as the page's bridge script does; returns its callback id. */
    private String send(ToongineActivity screen, String handlerName, String params) throws Exception {
        WebView webView = screen.getToongineView().getAeWebView();
        // nanoTime keeps ids unique, so repeated calls of one handler never match each other's
        // answers.
        String callbackId = "cb_" + handlerName + "_" + System.nanoTime();
        JSONObject message = new JSONObject();
        message.put("handlerName", handlerName);
        message.put("callbackId", callbackId);
        // A null params leaves the key out of the message entirely.
        if (params != null) {
            message.put("params", params);
        }
        // The interface registered under toonJSBridge is reached reflectively, because the test
        // does not know its type; setAccessible allows the call even when the class is not public.
        Object bridge = shadowOf(webView).getJavascriptInterface("toonJSBridge");
        Method setJsCall = bridge.getClass().getMethod("setJsCall", String.class);
        setJsCall.setAccessible(true);
        setJsCall.invoke(bridge, "yy://return/_fetchQueue/" + new JSONArray().put(message));
        // Collects any answers produced while the message is handled on the main looper.
        runReadingAnswers(webView);
        return callbackId;
    }

    /**
     * Runs the main looper's due tasks one at a time and reads each answer of the bridge that the page is given
     * meanwhile: the web view keeps only its last load, and a later one (the page's own address, which the
     * engine loads from a pool thread) can replace an answer.
     */
    private void runReadingAnswers(WebView webView) throws Exception {
        // Reads first, in case an answer is already loaded before any task runs.
        readAnswer(webView);
        while (!shadowOf(Looper.getMainLooper()).isIdle()) {
            shadowOf(Looper.getMainLooper()).runOneTask();
            readAnswer(webView);
        }
    }

    private void readAnswer(WebView webView) throws Exception {
        String prefix = "javascript:AEJSBridge._handleMessageFromNative('";
        String js = shadowOf(webView).getLastLoadedUrl();
        // Skips a URL equal to lastRead, because the same answer stays loaded until something else
        // replaces it.
        if (js != null && js.startsWith(prefix) && !js.equals(lastRead)) {
            lastRead = js;
            // Strips the call prefix and the trailing "');"; for example,
            // javascript:AEJSBridge._handleMessageFromNative('{\"a\":1}'); yields {"a":1}.
            answers.add(new JSONObject(jsStringValue(js.substring(prefix.length(), js.length() - "');".length()))));
        }
    }

    /** The answer to the message, as it comes back in the bridge's script call. */
    private JSONObject awaitAnswer(ToongineActivity screen, String callbackId) throws Exception {
        WebView webView = screen.getToongineView().getAeWebView();
        // the answer comes back as the bridge's script call; a request over the network answers later
        for (int i = 0; i < 500; i++) {
            runReadingAnswers(webView);
            for (JSONObject reply : answers) {
                // Answers are matched by responseId against the whole list, so an answer read
                // during an earlier call is still found.
                if (callbackId.equals(reply.optString("responseId"))) {
                    return reply;
                }
            }
            Thread.sleep(20);
        }
        throw new AssertionError("no answer to " + callbackId + " among " + answers);
    }

    /** The value of a single-quoted JavaScript string literal's content, as the page's script reads it. */
    private static String jsStringValue(String literal) {
        StringBuilder value = new StringBuilder();
        for (int i = 0; i < literal.length(); i++) {
            char c = literal.charAt(i);
            // A backslash that is the last character is kept as it is.
            if (c == '\\' && i + 1 < literal.length()) {
                c = literal.charAt(++i);
                if (c == 'u') {
                    c = (char) Integer.parseInt(literal.substring(i + 1, i + 5), 16);
                    i += 4;
                } else if (c == 'n') {
                    c = '\n';
                } else if (c == 't') {
                    c = '\t';
                } else if (c == 'r') {
                    c = '\r';
                }
            }
            // Other escaped characters, such as \' or \\, are appended as the character itself.
            value.append(c);
        }
        return value.toString();
    }
}
