/*
 * Drives the chat input bar under Robolectric. Before the class, StubServer is started and the
 * native tmtpSdk library is loaded. Before each case, the app's utility singletons, HttpDns, the
 * emoji router and the emoji provider are set up in that order, and then the bar is created in a
 * bare activity. A dynamic proxy stands in for the bar's listener and records each call by method
 * name into calls. Each case clicks a control, idles the main looper so posted work runs, and then
 * inspects the panel grids, the edit text or the recorded calls.
 */
package com.syvero.panel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.net.Uri;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;

import com.calsatec.common.util.IMContextUtils;
import com.calsatec.common.util.SharedPreferencesUtil;
import com.calsatec.emoji.sdk.http.TNEmoji;
import com.solbeto.router.AndroidRouter;
import com.syvero.panel.bean.TNPNoticeMenu;
import com.syvero.tdns.HttpDns;
import com.syvero.tdns.utils.MetaUtils;
import com.syvero.tutils.TAppManager;
import com.syvero.tutils.ui.ScreenUtil;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

import stubserver.StubServer;

/**
 * The chat input bar (MessageInputPanelControlBar) with its panels, as a chat screen holds it.
 */
@RunWith(RobolectricTestRunner.class)
public class InputPanelTest {

    /**
     * Holds the arguments of the last call to each listener method, keyed by method name; a
     * repeated call replaces the earlier entry.
     */
    private final Map<String, Object[]> calls = new HashMap<>();
    private MessageInputPanelControlBar bar;

    @BeforeClass
    public static void start() throws Exception {
        StubServer.start();
        System.loadLibrary("tmtpSdk");
    }

    @Before
    public void openBar() {
        Application app = RuntimeEnvironment.getApplication();
        TAppManager.initApp(app);
        IMContextUtils.initApp(app);
        ScreenUtil.init(app);
        // HttpDns is initialised here because the emoji router below takes its address from
        // HttpDns.firstIp for the same host.
        HttpDns.init(app, MetaUtils.getStringMetaData(app, "dns_basic_domain"));
        // A tuid of 7002 is stored in shared preferences before the emoji provider is opened.
        SharedPreferencesUtil.getInstance().setObject("tuid", "7002");
        TNEmoji.initEmojiRouter("api.ocmconfig.example", HttpDns.firstIp("api.ocmconfig.example"));
        Map<String, Object> init = new HashMap<>();
        init.put("clientId", "panel@t");
        init.put("path", app.getFilesDir().getPath());
        // Opens the emoji provider through the router with a client id and the app's files
        // directory as its path, before the bar exists.
        AndroidRouter.open("toon", "faceShopProvider", "/initEmoji", init).call();

        Activity chat = Robolectric.buildActivity(Activity.class).setup().get();
        bar = new MessageInputPanelControlBar(chat);
        chat.setContentView(bar);
        // Methods that return boolean get Boolean.FALSE, because returning null there would fail
        // on unboxing; all other methods get null.
        bar.setOnInputPanelListener((MessageInputPanelControlBar.OnInputPanelListener) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class[]{MessageInputPanelControlBar.OnInputPanelListener.class},
                (proxy, method, args) -> {
                    calls.put(method.getName(), args);
                    return method.getReturnType() == boolean.class ? Boolean.FALSE : null;
                }));
        // Runs the work the bar posted while it was built, so each case starts from a settled view
        // tree.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Depth-first search for the first GridView whose tag equals the given string; returns null
     * when none matches.
     */
    private static GridView findPage(View view, String tag) {
        if (view instanceof GridView && tag.equals(view.getTag())) {
            return (GridView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                GridView found = findPage(((ViewGroup) view).getChildAt(i), tag);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void emojiPanelShowsTheDefaultEmojisAndPicksOneIntoTheText() {
        bar.findViewById(R.id.iv_emoji).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The emoji panel's first page is the grid tagged "0", expected to hold 21 cells.
        GridView page = findPage(bar, "0");
        assertEquals(21, page.getAdapter().getCount());

        // getView builds a cell for position 0, and performItemClick passes it to the grid's item
        // click listener as a touch would.
        page.performItemClick(page.getAdapter().getView(0, null, page), 0, 0);
        EditText text = bar.findViewById(R.id.et_content);
        assertEquals("[微笑]", text.getText().toString());
        assertEquals(1, text.getText().getSpans(0, text.length(), ImageSpan.class).length);
        assertTrue(bar.findViewById(R.id.tv_send).isEnabled());
    }

    @Test
    public void functionPanelOffersTheFileItem() {
        bar.findViewById(R.id.iv_function).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        GridView page = null;
        // The panels are looked for under the bar's second child only.
        ViewGroup container = (ViewGroup) bar.getChildAt(1);
        // Up to 50 searches, stopping at the first grid found; the looper is not idled between
        // tries.
        for (int i = 0; page == null && i < 50; i++) {
            page = firstGrid(container);
        }
        assertEquals(1, page.getAdapter().getCount());
        page.performItemClick(page.getAdapter().getView(0, null, page), 0, 0);
        // The item click reaches the proxy listener, so the first argument recorded under
        // onFunctionRequest is the chosen TNPNoticeMenu.
        TNPNoticeMenu item = (TNPNoticeMenu) calls.get("onFunctionRequest")[0];
        assertEquals("文件", item.getTitle());
    }

    @Test
    public void aLinkCopiedWithoutTextIsPastedIntoTheText() {
        // a link copied in another app: a clip without a label whose item holds only the uri
        ((ClipboardManager) bar.getContext().getSystemService(Context.CLIPBOARD_SERVICE))
                .setPrimaryClip(ClipData.newRawUri(null, Uri.parse("http://127.0.0.1:18080/films")));
        EditText text = bar.findViewById(R.id.et_content);
        // Runs the paste command as the text field's context menu would, which reads the primary
        // clip.
        text.onTextContextMenuItem(android.R.id.paste);
        assertEquals("http://127.0.0.1:18080/films", text.getText().toString());
    }

    /**
     * Like findPage, but it returns the first GridView found depth-first, whatever its tag.
     */
    private static GridView firstGrid(View view) {
        if (view instanceof GridView) {
            return (GridView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                GridView found = firstGrid(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
