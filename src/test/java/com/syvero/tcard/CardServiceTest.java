package com.syvero.tcard;

import static org.junit.Assert.assertArrayEquals;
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
import android.widget.EditText;

import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;
import com.solbeto.router.Resolve;
import com.syvero.card.R;
import com.syvero.tcard.bean.LinkInfo;
import com.syvero.tcard.bean.TCardConfigInitBean;
import com.syvero.tcard.bean.net.TNPGetVCardFieldListOutput;
import com.syvero.tcard.model.TCardInfoDBMgr;
import com.syvero.tcard.model.VCardConfigDBMgr;
import com.syvero.tcard.provider.TCardConfigInit;
import com.syvero.tcard.view.CardLinkEditActivity;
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

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import rx.Observable;
import stubserver.CardEndpoints;
import stubserver.StubServer;

/**
 * My cards against the stand-in card service, after the start's card init (TCardConfigInit, as
 * the messaging module's init calls it) has registered the device's card key.
 */
@RunWith(RobolectricTestRunner.class)
public class CardServiceTest {

    private static final String TMAIL = "wang@tmail.example";
    private Activity caller;

    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start();
    }

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TAppManager.initApp(app);
        AppContextUtils.initApp(app);
        HttpDns.init(app, MetaUtils.getStringMetaData(app, "dns_basic_domain"));
        TCardConfigInitBean init = new TCardConfigInitBean();
        init.setUserId("1001");
        init.setKeyPath(new File(app.getFilesDir(), "keys").getPath());
        init.setSource("tmail");
        assertTrue(new TCardConfigInit().initTCard(app, JsonConversionUtil.toJson(init)));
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
    private static Object answer(String path, Map<String, Object> params) throws Exception {
        final AtomicReference<Object[]> answer = new AtomicReference<>();
        AndroidRouter.open("toon", "tcardProvider", path, params).call(new Resolve<Object>() {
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

    private static boolean isMyCard(long cardId) {
        return (Boolean) AndroidRouter.open("toon", "tcardDBProvider", "/isMyCard", params("cardId", cardId)).getValue();
    }

    @SuppressWarnings("unchecked")
    private static Object tag(String path, long cardId) {
        return ((Observable<Object>) AndroidRouter.open("toon", "tcardProvider", path,
                params("cardId", cardId)).getValue()).toBlocking().first();
    }

    private static boolean isAlreadyTag(long cardId) {
        return (Boolean) AndroidRouter.open("toon", "tcardProvider", "/isAlreadyTag", params("cardId", cardId)).getValue();
    }

    @Test
    public void aCardIsTaggedOnceAndUntagged() {
        CardEndpoints.putCard(121, card("赵六"));
        tag("/addTag", 121);
        assertTrue(isAlreadyTag(121));
        assertTrue(CardEndpoints.isTagged("", 121));
        try {
            tag("/addTag", 121);
            throw new AssertionError("a card tagged twice");
        } catch (RuntimeException refused) {
            assertTrue(isAlreadyTag(121));
        }
        tag("/deleteTag", 121);
        assertEquals(false, isAlreadyTag(121));
        assertEquals(false, CardEndpoints.isTagged("", 121));
    }

    @Test
    public void myCardsAreLoadedFromTheCardService() throws Exception {
        CardEndpoints.putMyCard("", 131, card("王五"));
        assertEquals(false, isMyCard(131));
        assertEquals("succeed", answer("/loadAllMyCard", params()));
        assertEquals(true, isMyCard(131));
        assertEquals(CardEndpoints.vcardUrl(131), TCardInfoDBMgr.getInstance().getTCardInfo(131L).getVcardUrl());
    }

    @Test
    public void theFieldListIsLoadedAndStored() throws Exception {
        CardEndpoints.putField("501", "X-TOON-HOBBY", "爱好");
        TNPGetVCardFieldListOutput list = (TNPGetVCardFieldListOutput) answer("/loadListVCardConfig", params());
        assertEquals("501", list.getVcardFiledList().get(list.getVcardFiledList().size() - 1).getFieldId());
        assertEquals("爱好", VCardConfigDBMgr.getInstance().getVCardFieldListForMap().get("501").getFieldName());
    }

    @Test
    public void theDefaultCardOfATmailIsSetAndAnswered() throws Exception {
        CardEndpoints.putMyCard("", 141, card("孙七"));
        answer("/loadAllMyCard", params());
        assertEquals("succeed", answer("/setDefaultCard", params("cardId", 141L, "tmail", TMAIL)));
        assertEquals(141, TCardInfoDBMgr.getInstance().getDefaultCard(TMAIL).getCardId());
        assertEquals(Collections.singletonMap(TMAIL, 141L),
                answer("/getDefaultCardOfTmail", params("tmails", Arrays.asList(TMAIL, "x@tmail.example"))));

        // another's card can't be my default: the failure answers null
        CardEndpoints.putCard(142, card("别人"));
        assertNull(answer("/setDefaultCard", params("cardId", 142L, "tmail", TMAIL)));
        assertEquals(141, TCardInfoDBMgr.getInstance().getDefaultCard(TMAIL).getCardId());
    }

    @Test
    public void aDeletedCardIsNoLongerMine() throws Exception {
        CardEndpoints.putMyCard("", 151, card("周八"));
        answer("/loadAllMyCard", params());
        assertEquals(true, isMyCard(151));
        assertEquals("succeed", answer("/deleteCard", params("cardId", 151L, "cardType", 1)));
        assertEquals(0, TCardInfoDBMgr.getInstance().getTCardInfo(151L).getStatus());
        assertFalse(((String) AndroidRouter.open("toon", "tcardDBProvider", "/getAllMyCardsForLocal", null)
                .getValue()).contains("周八"));
        // deleting it again is refused and answered ""
        assertEquals("", answer("/deleteCard", params("cardId", 151L, "cardType", 1)));
    }

    @Test
    public void anAvatarIsUploaded() throws Exception {
        File picture = File.createTempFile("avatar", ".png");
        byte[] bytes = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3};
        try (FileOutputStream out = new FileOutputStream(picture)) {
            out.write(bytes);
        }
        String url = (String) answer("/uploadFile", params("path", picture.getPath()));
        try (InputStream in = new URL(url).openStream()) {
            byte[] read = new byte[bytes.length];
            assertEquals(bytes.length, in.read(read));
            assertArrayEquals(bytes, read);
        }
    }

    @Test
    public void aLinkAddedToMyCardGetsItsId() throws Exception {
        CardEndpoints.putMyCard("", 191, card("冯一"));
        Intent intent = new Intent(caller, CardLinkEditActivity.class).putExtra("cardId", 191L);
        Activity screen = Robolectric.buildActivity(CardLinkEditActivity.class, intent).setup().get();
        ((EditText) screen.findViewById(R.id.et_linkName)).setText("主页");
        ((EditText) screen.findViewById(R.id.et_link_address)).setText("http://home.example/feng");
        screen.findViewById(com.syvero.toon.view.R.id.ll_item_navigation_bar_right).performClick();
        for (int i = 0; i < 150 && !screen.isFinishing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        LinkInfo link = JsonConversionUtil.fromJson(shadowOf(screen).getResultIntent().getStringExtra("linkInfo"), LinkInfo.class);
        assertEquals("主页", link.getName());
        assertTrue(link.getLinkId() > 0);
    }
}
