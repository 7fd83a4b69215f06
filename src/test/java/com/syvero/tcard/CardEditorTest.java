/*
 * Exercises the card screens (create, edit, basic info, links, remarks, avatar) under Robolectric
 * against card data kept by StubServer's CardEndpoints. Before each test CardSession.start runs
 * for this class's user, two vCard fields are seeded and /loadListVCardConfig is answered, so
 * editors find rows labelled by those fields; screens are then opened by router paths or clicks
 * and built from the started Intent. Results are checked three ways: in the local database through
 * TCardInfoDBMgr or tcardDBProvider, in the vCard text fetched from the server with read, and in
 * the Intents and results the screens leave. field finds an editor row by its label, and the tests
 * poll on it through CardSession.waitFor.
 */
package com.syvero.tcard;

import static com.syvero.tcard.CardSession.params;
import static com.syvero.tcard.CardSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.solbeto.router.AndroidRouter;
import com.syvero.card.R;
import com.syvero.tcard.db.entity.TCardInfo;
import com.syvero.tcard.model.TCardInfoDBMgr;
import com.syvero.tcard.view.CardEditInfoActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stubserver.CardEndpoints;
import stubserver.StubServer;

/**
 * The card editor (CardEditInfoActivity) against the stand-in card service, after the start's card init.
 */
@RunWith(RobolectricTestRunner.class)
public class CardEditorTest {

    /**
     * Mail address written into the cards that openBasicInfo puts on the server as the user's own.
     */
    private static final String TMAIL = "li@tmail.example";
    /** This class's own user: its own card databases. */
    private static final String USER = "2100";
    /**
     * Activity the routes are opened from; its shadow yields the Intents they start.
     */
    private Activity caller;

    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start();
    }

    @Before
    public void setUp() throws Exception {
        // The session for USER starts first, then the N and X-TOON-TMAIL fields are seeded and the
        // config is loaded, before the caller is built.
        CardSession.start(USER);
        CardEndpoints.putField("1", "N", "姓名");
        CardEndpoints.putField("2", "X-TOON-TMAIL", "邮箱");
        answer("/loadListVCardConfig", params());
        caller = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Answers the tcardProvider route at path through CardSession; the tests here use it only for
     * its effect.
     */
    private static Object answer(String path, Map<String, Object> params) throws Exception {
        return CardSession.answer("tcardProvider", path, params);
    }

    /** The value box of the editor's row with that field name. */
    public static EditText field(Activity editor, String fieldName) {
        ViewGroup rows = editor.findViewById(R.id.ll_config_item);
        for (int i = 0; i < rows.getChildCount(); i++) {
            List<View> views = new ArrayList<>();
            views(rows.getChildAt(i), views);
            boolean named = false;
            EditText box = null;
            for (View v : views) {
                if (v instanceof EditText) {
                    box = (EditText) v;
                } else if (v instanceof android.widget.TextView && fieldName.contentEquals(((android.widget.TextView) v).getText())) {
                    named = true;
                }
            }
            if (named && box != null) {
                return box;
            }
        }
        return null;
    }

    /**
     * Pre-order collection of the view and every descendant.
     */
    private static void views(View view, List<View> found) {
        found.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                views(((ViewGroup) view).getChildAt(i), found);
            }
        }
    }

    @Test
    public void aCardCreatedInTheEditorIsOnTheServerAndAmongMyCards() throws Exception {
        String tmail = "li4@tmail.example";
        // The create route gets the caller, the mail address and request code 1; the editor is
        // built from the caller's next started Intent.
        AndroidRouter.open("toon", "tcardProvider", "/openCreateCard", params("activity", caller, "mTmail", tmail,
                "requestCode", 1)).call();
        Intent intent = shadowOf(caller).getNextStartedActivity();
        final Activity editor = Robolectric.buildActivity(CardEditInfoActivity.class, intent).setup().get();
        waitFor(() -> field(editor, "姓名") != null);
        EditText name = field(editor, "姓名");
        // a name of blanks is refused as the editor checks it
        name.setText("   ");
        // The save button is the navigation bar's right item from the shared toon view resources.
        editor.findViewById(com.syvero.toon.view.R.id.ll_item_navigation_bar_right).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The refusal is a toast made from dialog_hint_trim_empty with the field name filled in,
        // and the editor stays open.
        assertEquals(String.format(editor.getString(R.string.dialog_hint_trim_empty), "姓名"),
                org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertTrue(!editor.isFinishing());

        name.setText("李四");
        editor.findViewById(com.syvero.toon.view.R.id.ll_item_navigation_bar_right).performClick();
        waitFor(editor::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());

        // Keeps the last card the local database holds for the new mail address, the one just
        // created.
        TCardInfo created = null;
        for (TCardInfo card : TCardInfoDBMgr.getInstance().getTCardInfo(tmail)) {
            created = card;
        }
        assertEquals("李四", created.getTitle());
        // The saved card must point at the server's vCard URL for its id, count as mine for
        // /isMyCard, and have its vCard hold the new N line.
        assertTrue(CardEndpoints.vcardUrl(created.getCardId()).equals(created.getVcardUrl()));
        assertEquals(true, AndroidRouter.open("toon", "tcardDBProvider", "/isMyCard",
                java.util.Collections.<String, Object>singletonMap("cardId", created.getCardId())).getValue());
        assertTrue(read(created.getVcardUrl()).contains("N:李四"));
    }

    @Test
    public void aCardCreatedOnTheCreateScreenHasTheNameAndAvatarChosen() throws Exception {
        // A PHOTO field is seeded and the config reloaded before the create screen is built.
        CardEndpoints.putField("2401", "PHOTO", "头像");
        answer("/loadListVCardConfig", params());
        org.robolectric.android.controller.ActivityController<com.syvero.tcard.view.CreateCardActivity> create =
                Robolectric.buildActivity(com.syvero.tcard.view.CreateCardActivity.class).setup();
        Activity screen = create.get();
        // the first default avatar starts out chosen
        ((EditText) screen.findViewById(R.id.new_create_card_title)).setText("赵小明");
        screen.findViewById(R.id.new_create_card_button).performClick();
        waitFor(screen::isFinishing);
        TCardInfo created = null;
        // Parses every local card from /getAllMyCardsForLocal's JSON and keeps the one with the
        // typed title; its avatar must be the first of DEFAULT_CARD_AVATAR.
        for (TCardInfo card : com.syvero.tcontactcommon.utils.JsonConversionUtil.fromJsonList((String) AndroidRouter
                .open("toon", "tcardDBProvider", "/getAllMyCardsForLocal", null).getValue(), TCardInfo.class)) {
            created = "赵小明".equals(card.getTitle()) ? card : created;
        }
        assertEquals(com.syvero.tcard.configs.CardConfigs.DEFAULT_CARD_AVATAR[0], created.getAvatar());
        create.destroy();
    }

    /**
     * Decodes the whole body as UTF-8, which the Chinese N values in the assertions need.
     */
    static String read(String url) throws Exception {
        return new String(bytes(url), "UTF-8");
    }

    /**
     * Reads the stream to its end in 4096-byte chunks; the loop stops when read returns -1, and
     * try-with-resources closes the stream even if reading fails.
     */
    private static byte[] bytes(String url) throws Exception {
        try (java.io.InputStream in = new java.net.URL(url).openStream()) {
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }

    /** My card, as the card service keeps it and the card manager lists it; its basic info screen open. */
    private Activity openBasicInfo(long cardId, String title) throws Exception {
        // LinkedHashMap keeps N ahead of X-TOON-TMAIL, in the order they are put.
        Map<String, String> properties = new java.util.LinkedHashMap<>();
        properties.put("N", title);
        properties.put("X-TOON-TMAIL", TMAIL);
        // The card is stored on the server under the session's user id, and /loadAllMyCard pulls
        // it into the local data before the manager lists it.
        CardEndpoints.putMyCard(CardSession.uuid(), cardId, properties);
        answer("/loadAllMyCard", params());
        AndroidRouter.open("toon", "tcardProvider", "/openCardManagerActivity",
                java.util.Collections.<String, Object>singletonMap("activity", caller)).call();
        final Activity manager = Robolectric.buildActivity(com.syvero.tcard.view.CardManagerActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        final android.widget.ListView list = manager.findViewById(R.id.lv_my_card_list);
        // Scans the whole list for the summary with this card id; position stays -1 if none is
        // found, and a later match replaces an earlier one.
        int position = -1;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof com.syvero.tcard.bean.local.TCardSummary
                    && ((com.syvero.tcard.bean.local.TCardSummary) item).getCardId() == cardId) {
                position = i;
            }
        }
        list.performItemClick(list, position, position);
        Intent intent = shadowOf(manager).getNextStartedActivity();
        assertEquals(com.syvero.tcard.view.CardBasicInfoActivity.class.getName(), intent.getComponent().getClassName());
        final Activity basic = Robolectric.buildActivity(com.syvero.tcard.view.CardBasicInfoActivity.class, intent).setup().get();
        // Returns only once the name row shows the title, so callers get a loaded screen.
        waitFor(() -> field(basic, "姓名") != null && title.contentEquals(field(basic, "姓名").getText()));
        return basic;
    }

    @Test
    public void myCardIsDeletedFromItsBasicInfoScreen() throws Exception {
        Activity basic = openBasicInfo(2101, "陈二");
        basic.findViewById(R.id.btn_delete_info).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // confirmText confirms the deletion; the card then stays in the database with status 0 and
        // is gone from the local list of my cards.
        dialog.findViewById(com.syvero.tcardcommon.R.id.confirmText).performClick();
        waitFor(basic::isFinishing);
        assertEquals(0, TCardInfoDBMgr.getInstance().getTCardInfo(2101L).getStatus());
        assertTrue(!((String) AndroidRouter.open("toon", "tcardDBProvider", "/getAllMyCardsForLocal", null).getValue())
                .contains("陈二"));
    }

    @Test
    public void myCardEditedFromItsBasicInfoScreenIsSavedOnTheServer() throws Exception {
        Activity basic = openBasicInfo(2201, "陈三");
        basic.findViewById(R.id.btn_edit_info).performClick();
        Intent intent = shadowOf(basic).getNextStartedActivity();
        // The edit button must pass 18 in edit_or_create_card, and the editor built from this
        // Intent shows the card's current name.
        assertEquals(18, intent.getIntExtra("edit_or_create_card", 0));
        final Activity editor = Robolectric.buildActivity(CardEditInfoActivity.class, intent).setup().get();
        waitFor(() -> field(editor, "姓名") != null && "陈三".contentEquals(field(editor, "姓名").getText()));
        field(editor, "姓名").setText("陈四");
        editor.findViewById(com.syvero.toon.view.R.id.ll_item_navigation_bar_right).performClick();
        waitFor(editor::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        // Saving must rewrite the server's vCard and update the title in the local database.
        assertTrue(read(CardEndpoints.vcardUrl(2201)).contains("N:陈四"));
        assertEquals("陈四", TCardInfoDBMgr.getInstance().getTCardInfo(2201L).getTitle());
    }

    @Test
    public void theEditorOfMyCardWithAnEmptyFieldOpens() throws Exception {
        // A third field the card never fills; the editor must still open and show an empty box for
        // it.
        CardEndpoints.putField("2202", "X-TOON-MOTTO", "座右铭");
        answer("/loadListVCardConfig", params());
        Activity basic = openBasicInfo(2202, "陈六");
        basic.findViewById(R.id.btn_edit_info).performClick();
        final Activity editor = Robolectric.buildActivity(CardEditInfoActivity.class,
                shadowOf(basic).getNextStartedActivity()).setup().get();
        waitFor(() -> field(editor, "座右铭") != null && "陈六".contentEquals(field(editor, "姓名").getText()));
        assertEquals("", field(editor, "座右铭").getText().toString());
    }

    @Test
    public void theQrCodeOfMyCardOpensFromItsBasicInfoScreen() throws Exception {
        Activity basic = openBasicInfo(2203, "陈七");
        // On this screen the navigation bar's right item opens QRCodeActivity with the card's id.
        basic.findViewById(com.syvero.toon.view.R.id.ll_item_navigation_bar_right).performClick();
        Intent intent = shadowOf(basic).getNextStartedActivity();
        assertEquals(com.syvero.tcard.view.QRCodeActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(2203L, intent.getLongExtra("cardId", 0));
    }

    /** A turn of the phone recreates the screen with its saved state; it shows the card again. */
    @Test
    public void theBasicInfoScreenOfMyCardShowsItAgainWhenRecreated() throws Exception {
        Activity basic = openBasicInfo(2204, "陈八");
        // A second controller is built from the first screen's Intent; recreate() then rebuilds
        // its activity from saved state, and get() afterwards returns the new instance.
        org.robolectric.android.controller.ActivityController<com.syvero.tcard.view.CardBasicInfoActivity> turned =
                Robolectric.buildActivity(com.syvero.tcard.view.CardBasicInfoActivity.class, basic.getIntent()).setup();
        turned.recreate();
        final Activity again = turned.get();
        waitFor(() -> field(again, "姓名") != null && "陈八".contentEquals(field(again, "姓名").getText()));
        turned.pause().stop().destroy();
    }

    @Test
    public void aLinkWithAChosenIconIsAddedFromTheBasicInfoScreenAndDeletedThere() throws Exception {
        // One link icon is registered, so the chooser grid fills and item 0 is picked from it.
        String icon = StubServer.url("/api.cards.example/file?id=icon-weibo");
        CardEndpoints.putLinkIcon(icon);
        final Activity basic = openBasicInfo(2301, "陈五");
        basic.findViewById(R.id.item_add_link).performClick();
        Intent addLink = shadowOf(basic).getNextStartedActivity();
        Activity linkEdit = Robolectric.buildActivity(com.syvero.tcard.view.CardLinkEditActivity.class, addLink).setup().get();

        // the link's icon, chosen among the card service's link icons
        linkEdit.findViewById(R.id.rl_icon_link).performClick();
        Intent chooseIcon = shadowOf(linkEdit).getNextStartedActivity();
        final Activity icons = Robolectric.buildActivity(com.syvero.tcard.view.CardLinkIconChooseActivity.class, chooseIcon).setup().get();
        final android.widget.GridView grid = icons.findViewById(R.id.gv_other_way);
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() > 0);
        grid.performItemClick(grid, 0, 0);
        icons.findViewById(com.syvero.toon.view.R.id.ll_item_navigation_bar_right).performClick();
        assertEquals(icon, shadowOf(icons).getResultIntent().getStringExtra("link_icon"));
        // Results are not passed between activities built this way, so the chooser's result is
        // handed to the link editor by hand, with the chooser's Intent as the request.
        shadowOf(linkEdit).receiveResult(chooseIcon, Activity.RESULT_OK, shadowOf(icons).getResultIntent());

        ((EditText) linkEdit.findViewById(R.id.et_linkName)).setText("微博");
        ((EditText) linkEdit.findViewById(R.id.et_link_address)).setText("http://weibo.example/chen");
        linkEdit.findViewById(com.syvero.toon.view.R.id.ll_item_navigation_bar_right).performClick();
        waitFor(linkEdit::isFinishing);
        // Likewise the link editor's result goes back to the basic info screen with the addLink
        // Intent as the request.
        shadowOf(basic).receiveResult(addLink, shadowOf(linkEdit).getResultCode(), shadowOf(linkEdit).getResultIntent());
        final android.widget.ListView links = basic.findViewById(R.id.list_added_link);
        // Exactly one link is listed, with the chosen icon, and the server's vCard holds its
        // address.
        assertEquals(1, links.getAdapter().getCount());
        com.syvero.tcard.bean.LinkInfo link = (com.syvero.tcard.bean.LinkInfo) links.getAdapter().getItem(0);
        assertEquals(icon, link.getIcon());
        assertTrue(read(CardEndpoints.vcardUrl(2301)).contains("http://weibo.example/chen"));

        // long press, then the dialog's left button ("是") deletes it
        links.getOnItemLongClickListener().onItemLongClick(links, null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(com.syvero.tcardcommon.R.id.cancelText).performClick();
        waitFor(() -> links.getAdapter().getCount() == 0);
        assertTrue(!read(CardEndpoints.vcardUrl(2301)).contains("http://weibo.example/chen"));
    }

    @Test
    public void myRemarkOfAFriendsCardIsSavedAndAnsweredByGetRemarkById() throws Exception {
        Map<String, String> properties = new java.util.LinkedHashMap<>();
        properties.put("N", "黄六");
        properties.put("X-TOON-TMAIL", "huang@tmail.example");
        // The friend's card is kept only on the server; the editor opened with isfriend true loads
        // it from the given vCard URL.
        CardEndpoints.putCard(2401, properties);
        AndroidRouter.open("toon", "tcardProvider", "/openCardEditInfoActivity1", params("activity", caller,
                "cardId", 2401L, "vcardUrl", CardEndpoints.vcardUrl(2401), "isfriend", true, "requestCode", 7)).call();
        waitFor(() -> shadowOf(caller).peekNextStartedActivity() != null);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        final Activity editor = Robolectric.buildActivity(CardEditInfoActivity.class, intent).setup().get();
        waitFor(() -> field(editor, "姓名") != null && "黄六".contentEquals(field(editor, "姓名").getText()));
        field(editor, "姓名").setText("老黄");
        editor.findViewById(com.syvero.toon.view.R.id.ll_item_navigation_bar_right).performClick();
        waitFor(editor::isFinishing);
        // Editing a friend's card saves a remark: the result carries a separate vCard URL holding
        // the new name, while the card's own vCard keeps the old one.
        String remarkUrl = shadowOf(editor).getResultIntent().getStringExtra("vcardUrl");
        assertTrue(read(remarkUrl).contains("N:老黄"));
        assertTrue(read(CardEndpoints.vcardUrl(2401)).contains("N:黄六"));

        // /getRemarkById answers an rx Observable; toBlocking().first() waits for its first value,
        // which must be the remark URL.
        @SuppressWarnings("unchecked")
        rx.Observable<String> remark = (rx.Observable<String>) AndroidRouter.open("toon", "tcardProvider", "/getRemarkById",
                params("cardId", 2401L)).getValue();
        assertEquals(remarkUrl, remark.toBlocking().first());
        // a card without a remark is refused
        @SuppressWarnings("unchecked")
        rx.Observable<String> none = (rx.Observable<String>) AndroidRouter.open("toon", "tcardProvider", "/getRemarkById",
                params("cardId", 2402L)).getValue();
        // For a card with no remark the Observable must fail, and first() rethrows that as a
        // RuntimeException; an answer instead reaches the AssertionError, which the catch does not
        // take since it is an Error.
        try {
            none.toBlocking().first();
            throw new AssertionError("a remark answered for a card without one");
        } catch (RuntimeException refused) {
            // refused
        }
    }

    @Test
    public void aNewAvatarPickedOnTheAvatarScreenIsCroppedAndUploaded() throws Exception {
        // A small temporary .png file whose exact bytes are compared with the uploaded ones at the
        // end.
        File photo = File.createTempFile("pick", ".png");
        java.nio.file.Files.write(photo.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 7, 7, 7});
        com.syvero.tcard.bean.SettingImageBean bean = new com.syvero.tcard.bean.SettingImageBean();
        bean.setUrl(CardEndpoints.avatarUrl(2601));
        AndroidRouter.open("toon", "tcardProvider", "/openSettingImage", params("activity", caller, "bean", bean, "requestCode", 6)).call();
        Activity screen = Robolectric.buildActivity(com.syvero.tcard.view.SettingImageActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();

        // the gallery answers the picked photo; the screen has it cropped, then uploads the crop
        ArrayList<String> picked = new ArrayList<>();
        picked.add(photo.getPath());
        // onActivityResult is protected, so it is invoked by reflection with request code 1 and
        // the picked path under PHOTOS, as the gallery would answer.
        java.lang.reflect.Method onResult = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
        onResult.setAccessible(true);
        onResult.invoke(screen, 1, Activity.RESULT_OK, new Intent().putExtra("PHOTOS", picked));
        // The screen must then start a crop for result; the photo is copied to the crop's
        // EXTRA_OUTPUT path before the crop's result is delivered.
        Intent crop = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        File cropped = new File(((android.net.Uri) crop.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT)).getPath());
        cropped.getParentFile().mkdirs();
        java.nio.file.Files.copy(photo.toPath(), cropped.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        shadowOf(screen).receiveResult(crop, Activity.RESULT_OK, null);

        // Presses back each round until the screen has set a result, whose avatarUrl then names
        // the upload.
        waitFor(() -> {
            screen.onBackPressed();
            return shadowOf(screen).getResultIntent() != null;
        });
        String url = shadowOf(screen).getResultIntent().getStringExtra("avatarUrl");
        // The bytes served at avatarUrl must equal those of the picked file.
        org.junit.Assert.assertArrayEquals(java.nio.file.Files.readAllBytes(photo.toPath()), bytes(url));
    }
}
