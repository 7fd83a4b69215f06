package com.syvero.tcard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solbeto.router.AndroidRouter;
import com.syvero.card.R;
import com.syvero.tcard.db.entity.TCardInfo;
import com.syvero.tcard.model.TCardInfoDBMgr;
import com.syvero.tcard.utils.TCardSPUtil;
import com.syvero.tcard.view.CardEditInfoActivity;
import com.syvero.tcontactcommon.utils.AppContextUtils;
import com.syvero.tutils.TAppManager;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import stubserver.StubServer;

/**
 * toon://tcardProvider: my cards.
 */
@RunWith(RobolectricTestRunner.class)
public class MyCardTest {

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
        caller = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void openCreateCardShowsTheCardEditorInCreateMode() {
        Map<String, Object> params = new HashMap<>();
        params.put("activity", caller);
        params.put("mTmail", "me@tmail.example");
        params.put("requestCode", 1);
        AndroidRouter.open("toon", "tcardProvider", "/openCreateCard", params).call();

        Intent intent = shadowOf(caller).getNextStartedActivity();
        assertEquals(CardEditInfoActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(17, intent.getIntExtra("edit_or_create_card", 0));

        Activity editor = Robolectric.buildActivity(CardEditInfoActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull((LinearLayout) editor.findViewById(R.id.ll_config_item));
        assertTrue(hasText(editor.getWindow().getDecorView(), editor.getString(R.string.tcard_create_card)));
    }

    @Test
    public void aCardStoredInMyCardDatabaseIsMine() {
        TCardSPUtil.getInstance().putUserId("1001");
        AndroidRouter.open("toon", "tcardDBProvider", "/initTCardDB", null).call();
        TCardInfo card = new TCardInfo();
        card.setCardId(9);
        card.setTitle("张三");
        TCardInfoDBMgr.getInstance().addOrUpdateTCardInfo(card);

        assertEquals(true, isMyCard(9));
        assertEquals(false, isMyCard(10));
    }

    private static Object isMyCard(long cardId) {
        Map<String, Object> params = new HashMap<>();
        params.put("cardId", cardId);
        return AndroidRouter.open("toon", "tcardDBProvider", "/isMyCard", params).getValue();
    }

    private static boolean hasText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
