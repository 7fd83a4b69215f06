/*
 * Robolectric tests that drive the app from a signed-in start through the contacts tab, against a
 * stub server seeded per test with orgs, departments and staff. A test seeds ContactEndpoints
 * first, then signs in with signIn or signInWithOrgContacts, then calls start(), which records the
 * host in the static started. It then waits with host.run on screens, texts or the contacts store.
 * tearDown signs that host out, so each test begins from a signed-out app. The helpers locate the
 * tab and list rows by their shown text, and PhoneContacts answers the phone's address-book
 * queries.
 */
package com.syvero.tcontact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.calsatec.module.TmailInitManager;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.solbeto.router.AndroidRouter;
import com.syvero.phoenix.AppHost;
import com.syvero.phoenix.basic.constants.MainConfig;
import com.syvero.phoenix.business.bean.LoginDataBean;
import com.syvero.phoenix.uitls.SharedPreferencesUtil;
import com.syvero.taccount.utils.AccountLocalStore;
import com.syvero.tcontact.bean.ColleagueBodyBean;
import com.syvero.tcontact.bean.ContactPersonBean;
import com.syvero.tcontact.config.ContactConfig;
import com.syvero.tcontact.db.DBManager;
import com.syvero.tcontact.model.ContactColleagueTreeInfoDBMgr;
import com.syvero.tcontact.provider.TContactMainInit;
import com.syvero.tcontact.view.ContactEditInfoActivity;
import com.syvero.tcontact.view.ContactMainActivity;
import com.syvero.tcontact.view.ContactMainFragment;
import com.syvero.tcontact.view.ContactPersonInfoActivity;
import com.syvero.tcontact.view.ContactPhoneActivity;
import com.syvero.tframeview.activity.MainFunctionActivity;
import com.syvero.tuser.login.view.UserLoginByPwdActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubserver.ContactEndpoints;
import stubserver.StubServer;
import stubserver.TaipEndpoints;

/**
 * The contacts tab of the main screen, from a signed-in start.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactTabTest {

    /**
     * The stub server is started before any test of the class; each test's ContactEndpoints
     * seeding goes to this running server.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start();
    }

    /** The start of the test that ran last. */
    private static AppHost started;

    /**
     * Signing out after each test keeps the next test's sign-in from landing on a live session of
     * the previous user.
     */
    @After
    public void tearDown() throws Exception {
        signOutTheLastStart();
    }

    /** A phone's user signs out before another signs in. */
    static void signOutTheLastStart() throws Exception {
        // Sign-out is skipped when no test called start() or the host has no top activity; started
        // is cleared either way, so a later test that never starts the app does not act on a stale
        // host.
        if (started != null && started.top() != null) {
            signOut(started);
        }
        started = null;
    }

    @Test
    public void theContactsTabShowsTheContactsPage() throws Exception {
        signIn("3001");
        AppHost host = start();
        // contactsTab returns null until the main screen has built its tab bar, so the predicate
        // waits for both the screen type and the tab before the click below.
        Activity main = host.run(15000, a -> a instanceof MainFunctionActivity && contactsTab(a) != null);

        contactsTab(main).performClick();
        // The wait only gives the page time to show; the assertion reads the texts again and puts
        // them in its failure message.
        host.run(5000, a -> host.visibleTexts().contains("手机通讯录"));

        assertTrue(host.visibleTexts().toString(), host.visibleTexts().contains("手机通讯录"));
    }

    /** A turn of the phone recreates the contacts screen with its saved state; it shows the page once again. */
    @Test
    public void theContactsScreenShowsItsPageAgainWhenRecreated() throws Exception {
        signIn("4001");
        AppHost host = start();
        host.run(15000, a -> a instanceof MainFunctionActivity);
        // The contacts screen is opened through the router rather than the tab, so the test gets a
        // ContactMainActivity whose intent it can reuse.
        AndroidRouter.open("toon", "tcontactProvider", "/openContactMainActivity").call();
        Activity screen = host.run(10000, a -> a instanceof ContactMainActivity && host.visibleTexts().contains("手机通讯录"));

        // A second activity is built from the same intent so that the test's own controller drives
        // recreate(), which replays the saved instance state into a new instance.
        ActivityController<ContactMainActivity> turned =
                Robolectric.buildActivity(ContactMainActivity.class, screen.getIntent()).setup();
        turned.recreate();
        // The predicate never holds, so this call serves as a fixed 2000 ms wait for work the
        // recreated screen queues.
        host.run(2000, a -> false);

        List<String> texts = AppHost.visibleTexts(turned.get());
        assertEquals(texts.toString(), 1, Collections.frequency(texts, "手机通讯录"));
        // the restored page is the one shown, not joined by a second one
        int pages = 0;
        // If recreation added a fresh ContactMainFragment beside the restored one, this count
        // would be 2 and the assertion below would fail.
        for (Fragment each : turned.get().getSupportFragmentManager().getFragments()) {
            pages += each instanceof ContactMainFragment ? 1 : 0;
        }
        assertEquals(1, pages);
        // The controller owns this activity's lifecycle, not tearDown, so the test ends it here.
        turned.pause().stop().destroy();
    }

    @Test
    public void thePhoneContactsPageListsTheContactsThePhoneHolds() throws Exception {
        // The permission is granted before the app starts, so the phone contacts page can query
        // the address book at once instead of asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        // Registering PhoneContacts under the contacts authority routes the page's
        // ContactsContract queries to its fixed rows.
        Robolectric.setupContentProvider(PhoneContacts.class, ContactsContract.AUTHORITY);
        // the contacts database is opened for the user (README: not yet on a real start)
        signInWithOrgContacts("3201");
        AppHost host = start();
        Activity main = host.run(15000, a -> a instanceof MainFunctionActivity && contactsTab(a) != null);
        contactsTab(main).performClick();
        host.run(5000, a -> host.visibleTexts().contains("手机通讯录"));

        clickRow(host.top(), "手机通讯录");
        // 赵六 comes only from PhoneContacts, so seeing it proves the page read the address book.
        Activity page = host.run(10000, a -> a instanceof ContactPhoneActivity && host.visibleTexts().contains("赵六"));
        assertTrue(String.valueOf(page), page instanceof ContactPhoneActivity);
        assertTrue(host.visibleTexts().toString(), host.visibleTexts().contains("赵六"));
    }

    @Test
    public void thePhoneContactsPageAsksForTheContactsPermissionOnItsFirstOpening() throws Exception {
        // Denying the permission first forces the page to request it when it opens.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_CONTACTS);
        Robolectric.setupContentProvider(PhoneContacts.class, ContactsContract.AUTHORITY);
        signInWithOrgContacts("3801");
        AppHost host = start();
        Activity main = host.run(15000, a -> a instanceof MainFunctionActivity && contactsTab(a) != null);
        contactsTab(main).performClick();
        host.run(5000, a -> host.visibleTexts().contains("手机通讯录"));

        clickRow(host.top(), "手机通讯录");
        Activity page = host.run(10000, a -> a instanceof ContactPhoneActivity);
        // getLastRequestedPermission returns the activity's last requestPermissions call, or null
        // when none was made, which the assertion below covers.
        ShadowActivity.PermissionsRequest asked = shadowOf(page).getLastRequestedPermission();
        assertTrue("the system's permission prompt is not shown", asked != null
                && Arrays.asList(asked.requestedPermissions).contains(Manifest.permission.READ_CONTACTS));
        // the user allows it in the prompt
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        // The Robolectric environment shows no real prompt, so the test grants the permission and
        // hands the result to the page with the same request code and permission list it asked
        // with.
        page.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        // Requiring a == page checks that the list fills in on the same activity after the grant,
        // not on a newly opened one.
        host.run(10000, a -> a == page && host.visibleTexts().contains("赵六"));

        assertTrue(host.visibleTexts().toString(), host.visibleTexts().contains("赵六"));
    }

    @Test
    public void aStaffMemberWithoutTmailFoundBySearchOpensTheirCard() throws Exception {
        // The org belongs to the server user u-3901, which signInWithOrgContacts("3901") names as
        // the user's org contacts account.
        ContactEndpoints.addOrg("u-3901", "org-39", "tree-39");
        ContactEndpoints.addDepart("tree-39", "d-39", "行政部", "0");
        // staff of the company itself (in no department), with no tmail
        ContactEndpoints.addStaff("tree-39", "s-39", "吴十", "13800003900", "", "0");
        signInWithOrgContacts("3901");
        AppHost host = start();
        openColleagues(host, "tree-39");
        Activity colleagues = host.run(10000, a -> host.visibleTexts().contains("行政部"));

        // The search field is shown only after the hint is tapped, so the test waits for it before
        // typing.
        AppHost.tap(colleagues.findViewById(com.syvero.tcontact.R.id.search_hint_view));
        host.run(3000, a -> colleagues.findViewById(com.syvero.tcontact.R.id.et_tcontact_search).isShown());
        ((EditText) colleagues.findViewById(com.syvero.tcontact.R.id.et_tcontact_search)).setText("吴");
        host.run(10000, a -> host.visibleTexts().contains("吴十"));
        // Typing 吴 is enough for the search to list 吴十, whose card is then opened; the card has to
        // show the phone number even though the tmail is empty.
        AppHost.tapText(colleagues, "吴十");
        host.run(10000, a -> a instanceof ContactPersonInfoActivity && host.visibleTexts().contains("13800003900"));

        assertTrue(String.valueOf(host.top()), host.top() instanceof ContactPersonInfoActivity);
        assertTrue(host.visibleTexts().toString(), host.visibleTexts().contains("13800003900"));
    }

    @Test
    public void theContactsTabListsTheOrgContactsTheServerHolds() throws Exception {
        // The staff member's parent is the department d-1, so 张三 shows only after the department
        // row is opened.
        ContactEndpoints.addOrg("u-3101", "org-1", "tree-1");
        ContactEndpoints.addDepart("tree-1", "d-1", "研发部", "0");
        ContactEndpoints.addStaff("tree-1", "s-1", "张三", "13800001111", "zs@org", "d-1");
        signInWithOrgContacts("3101");
        AppHost host = start();

        openColleagues(host, "tree-1");
        host.run(10000, a -> host.visibleTexts().contains("研发部"));
        assertTrue(host.visibleTexts().toString(), host.visibleTexts().contains("研发部"));
        // The department page lists the store as it is when it opens, so d-1's staff must be
        // stored before the row is clicked.
        waitForSync(host, "tree-1", "d-1");
        clickRow(host.top(), "研发部");
        host.run(10000, a -> host.visibleTexts().contains("张三"));
        assertTrue(host.visibleTexts().toString(), host.visibleTexts().contains("张三"));
        clickRow(host.top(), "张三");
        Activity card = host.run(10000, a -> a instanceof ContactPersonInfoActivity && host.visibleTexts().contains("zs@org"));
        assertTrue(String.valueOf(card), card instanceof ContactPersonInfoActivity);
        assertTrue(host.visibleTexts().toString(), host.visibleTexts().contains("zs@org"));
    }

    @Test
    public void theContactsTabListsTheUsersOrgOnce() throws Exception {
        ContactEndpoints.addOrg("u-3701", "org-38", "tree-38");
        ContactEndpoints.addDepart("tree-38", "d-38", "财务部", "0");
        signInWithOrgContacts("3701");
        AppHost host;
        // the accounts' sources are being synced: the tab's first load is still waiting when it is shown
        synchronized (AccountLocalStore.class) {
            host = start();
            Activity main = host.run(15000, a -> a instanceof MainFunctionActivity && contactsTab(a) != null);
            contactsTab(main).performClick();
            host.run(500, a -> false);
        }
        waitForSync(host, "tree-38", ContactConfig.CONTACT_COLLEAGUE_TYPE_COMPANY_ID);
        host.run(2000, a -> false);

        // Exactly one 单位的同事 row is expected; a held first load that later ran beside a second load
        // would list the org twice.
        assertEquals(host.visibleTexts().toString(), 1, Collections.frequency(host.visibleTexts(), "单位的同事"));
    }

    @Test
    public void afterSigningOutTheNextUserSeesOnlyTheirOwnOrgContacts() throws Exception {
        // Only the first user's org has the staff member 周九; the second org is seeded with a
        // different department so each user's list can be told apart.
        ContactEndpoints.addOrg("u-3601", "org-36", "tree-36");
        ContactEndpoints.addDepart("tree-36", "d-36", "销售部", "0");
        ContactEndpoints.addStaff("tree-36", "s-37", "周九", "13800003700", "zj@org", "d-36");
        ContactEndpoints.addOrg("u-3602", "org-37", "tree-37");
        ContactEndpoints.addDepart("tree-37", "d-37", "客服部", "0");
        signInWithOrgContacts("3601");
        AppHost first = start();
        openColleagues(first, "tree-36");
        first.run(10000, a -> first.visibleTexts().contains("销售部"));
        assertTrue(first.visibleTexts().toString(), first.visibleTexts().contains("销售部"));
        // The first user is signed out here by hand; tearDown later signs out the second host,
        // which start() stored in started.
        signOut(first);

        signInWithOrgContacts("3602");
        AppHost next = start();
        openColleagues(next, "tree-37");
        next.run(10000, a -> next.visibleTexts().contains("客服部"));

        assertTrue(next.visibleTexts().toString(), next.visibleTexts().contains("客服部"));
        assertFalse(next.visibleTexts().toString(), next.visibleTexts().contains("销售部"));
        // the store is the user's own: a search finds none of the earlier user's staff
        assertTrue(ContactRoutesTest.searchStaff("周九").isEmpty());
    }

    /** A user with two org contacts accounts gets each account's org contacts, each asked for as its own user. */
    @Test
    public void theContactsTabSyncsTheOrgContactsOfEachOrgAccount() throws Exception {
        ContactEndpoints.addOrg("u-4101", "org-41", "tree-41");
        ContactEndpoints.addDepart("tree-41", "d-41", "人事部", "0");
        ContactEndpoints.addOrg("u-4102", "org-42", "tree-42");
        ContactEndpoints.addDepart("tree-42", "d-42", "法务部", "0");
        // Two tcontacts accounts are restored, u-4101 and u-4102, so the tab has to sync both
        // orgs, each with its own account's token.
        signInWithOrgContacts("4101", "u-4102");
        AppHost host = start();
        Activity main = host.run(15000, a -> a instanceof MainFunctionActivity && contactsTab(a) != null);
        contactsTab(main).performClick();
        waitForSync(host, "tree-42", ContactConfig.CONTACT_COLLEAGUE_TYPE_COMPANY_ID);
        waitForSync(host, "tree-41", ContactConfig.CONTACT_COLLEAGUE_TYPE_COMPANY_ID);

        // The departments of tree-41 are read straight from the store at the company node once
        // both syncs have stored something.
        List<ColleagueBodyBean> departs = ContactColleagueTreeInfoDBMgr.getInstance()
                .getColleagueTreeDepartInfoList(ContactConfig.CONTACT_COLLEAGUE_TYPE_COMPANY_ID, "tree-41");
        assertTrue(String.valueOf(departs), departs != null && !departs.isEmpty());
    }

    /** Saving a phone contact whose edit list runs past the screen saves it (its lower rows are not laid out). */
    @Test
    public void aLongContactIsSavedFromTheEditScreen() throws Exception {
        signIn("4401");
        start().run(15000, a -> a instanceof MainFunctionActivity);
        ContactPersonBean person = new ContactPersonBean();
        person.setTitle("赵六");
        person.setFromWhere(ContactConfig.CONTACT_FROM_WHERE_ADDRESS);
        // Five numbers and five emails make the edit list longer than the screen, so some rows are
        // never laid out when 保存 is tapped.
        person.setPhoneNumbers(new ArrayList<>(Arrays.asList("13900000001", "13900000002", "13900000003", "13900000004", "13900000005")));
        person.setEmails(new ArrayList<>(Arrays.asList("a@m.cn", "b@m.cn", "c@m.cn", "d@m.cn", "e@m.cn")));
        // The person is passed in the person_bean extra, where the edit screen reads what to show
        // and save.
        Intent edit = new Intent(RuntimeEnvironment.getApplication(), ContactEditInfoActivity.class).putExtra("person_bean", person);
        Activity screen = Robolectric.buildActivity(ContactEditInfoActivity.class, edit).setup().get();

        AppHost.tapText(screen, "保存");

        // The screen finishes only after it has saved, so isFinishing() stands for a completed
        // save.
        assertTrue(screen.isFinishing());
    }

    /** The waited-for org contacts load returns once both org accounts' contacts are stored. */
    @Test
    public void theOrgListLoadReturnsWithEachOrgAccountsContactsStored() throws Exception {
        ContactEndpoints.addOrg("u-4301", "org-43", "tree-43");
        ContactEndpoints.addStaff("tree-43", "s-43", "冯一", "13800004300", "fy@org", "0");
        ContactEndpoints.addOrg("u-4302", "org-44", "tree-44");
        ContactEndpoints.addStaff("tree-44", "s-44", "陈二", "13800004400", "ce@org", "0");
        // the user's store is opened as the start opens it, with no contacts tab whose own sync would write beside the load
        signInWithOrgContacts("4301", "u-4302");
        // No AppHost is started here; the store is opened for user 4301 by hand so the load below
        // writes to that user's store.
        DBManager.getInstance().initDB(RuntimeEnvironment.getApplication(), "4301");

        // The load is called directly and the assertions run right after it returns, so they fail
        // if it returns before both orgs' staff are stored.
        new TContactMainInit().loadOrgList(RuntimeEnvironment.getApplication());

        ContactColleagueTreeInfoDBMgr store = ContactColleagueTreeInfoDBMgr.getInstance();
        assertEquals(1, store.getColleagueTreeStaffInfoList(ContactConfig.CONTACT_COLLEAGUE_TYPE_COMPANY_ID, "tree-43").size());
        assertEquals(1, store.getColleagueTreeStaffInfoList(ContactConfig.CONTACT_COLLEAGUE_TYPE_COMPANY_ID, "tree-44").size());
        assertEquals(1, ContactRoutesTest.searchStaff("冯一").size());
        assertEquals(1, ContactRoutesTest.searchStaff("陈二").size());
    }

    /** Opens the signed-in user's org colleagues (of the tree) from the contacts tab once they are synced. */
    static void openColleagues(AppHost host, String treeId) throws Exception {
        // The tab's org row appears before its sync has finished, so the test waits for the stored
        // data before opening it.
        Activity main = host.run(15000, a -> a instanceof MainFunctionActivity && contactsTab(a) != null);
        contactsTab(main).performClick();
        host.run(10000, a -> host.visibleTexts().contains("单位的同事"));
        waitForSync(host, treeId, ContactConfig.CONTACT_COLLEAGUE_TYPE_COMPANY_ID);
        clickRow(host.top(), "单位的同事");
    }

    /**
     * Waits until the store holds what the contacts tab's org sync brings under nodeId of the tree:
     * a colleagues page lists the store as it is when it opens (what its own sync brings shows at
     * its next opening).
     */
    static void waitForSync(AppHost host, String treeId, String nodeId) throws Exception {
        // The predicate ignores the activity and polls the store; because && binds tighter than
        // ||, it holds when the node has any staff or any departments, e.g. a tree with one
        // department and no staff passes.
        host.run(10000, a -> {
            ContactColleagueTreeInfoDBMgr store = ContactColleagueTreeInfoDBMgr.getInstance();
            List<ColleagueBodyBean> staff = store.getColleagueTreeStaffInfoList(nodeId, treeId);
            List<ColleagueBodyBean> departs = store.getColleagueTreeDepartInfoList(nodeId, treeId);
            return staff != null && !staff.isEmpty() || departs != null && !departs.isEmpty();
        });
    }

    /** Starts the app; the start is signed out after the test. */
    static AppHost start() {
        // started is set before launch, so tearDown still sees a host whose launch went wrong.
        started = new AppHost();
        started.launch();
        return started;
    }

    /** Signs out from the top screen (as 设置's 退出 does) until the sign-in screen shows. */
    static void signOut(AppHost host) throws Exception {
        // The unregister route is given the top activity to sign out from; the wait ends once the
        // password sign-in screen shows.
        Map<String, Object> params = new HashMap<>();
        params.put("activity", host.top());
        AndroidRouter.open("toon", "LauncherProvider", "/Unregister", params).call();
        host.run(10000, a -> a instanceof UserLoginByPwdActivity);
    }

    /**
     * Signs in userId whose org contacts account is the server's user "u-" + userId, followed by
     * the accounts of the server's users moreOrgUsers.
     */
    static void signInWithOrgContacts(String userId, String... moreOrgUsers) {
        // signIn runs first so that the current user's id is saved before the accounts that name
        // its org contacts.
        signIn(userId);
        // The accounts that give the user's org contacts (its "tcontacts" source), as restored.
        JsonObject source = new JsonObject();
        source.add("tcontacts", new JsonArray());
        // The signed-in user's own org account "u-" + userId always comes first, then moreOrgUsers
        // in the order given; for ("4101", "u-4102") the list is u-4101, u-4102.
        List<String> orgUsers = new ArrayList<>(Collections.singletonList("u-" + userId));
        orgUsers.addAll(Arrays.asList(moreOrgUsers));
        for (String orgUser : orgUsers) {
            JsonObject org = new JsonObject();
            org.addProperty("tcontactName", "单位");
            org.addProperty("userId", orgUser);
            // Each account carries a token from ContactEndpoints.newToken, so the stub server can
            // answer its requests as that org user.
            org.addProperty("userToken", ContactEndpoints.newToken(orgUser));
            org.addProperty("url", "");
            source.getAsJsonArray("tcontacts").add(org);
        }
        JsonObject account = new JsonObject();
        account.addProperty("taipUrl", "taip://127.0.0.1:18080/taip/authentication");
        account.addProperty("uiic", TaipEndpoints.UIIC);
        account.addProperty("name", "单位");
        // The source is stored as a JSON string inside the account, not as a nested object.
        account.addProperty("source", source.toString());
        JsonArray accounts = new JsonArray();
        accounts.add(account);
        Map<String, Object> params = new HashMap<>();
        params.put("json", accounts.toString());
        // The accounts array, holding one account, is passed as a string in the json parameter of
        // the update route.
        AndroidRouter.open("toon", "accountService", "/updateAccountData", params).call();
    }

    /** The phone's address book, holding one contact (赵六) with one number. */
    public static final class PhoneContacts extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Answers by path alone and ignores projection, selection and sort order.
            String path = uri.getPath();
            if (path.equals("/contacts")) {
                // The /contacts path gets one contact row with id 1, name 赵六 and no photo.
                MatrixCursor contacts = new MatrixCursor(new String[]{"_id", "display_name", "photo_id"});
                contacts.addRow(new Object[]{"1", "赵六", null});
                return contacts;
            }
            MatrixCursor data = new MatrixCursor(new String[]{"contact_id", "data1", "version"});
            // Every other path gets a cursor with contact_id, data1 and version columns; only the
            // phones and raw_contacts paths get the single row for contact 1 with the number
            // 13900001234, the rest come back empty.
            if (path.equals("/data/phones") || path.equals("/raw_contacts")) {
                data.addRow(new Object[]{"1", "13900001234", "1"});
            }
            return data;
        }

        @Override
        public boolean onCreate() {
            // Returning true reports the provider as loaded, so the queries above can reach it.
            return true;
        }

        @Override
        public String getType(Uri uri) {
            // The writing and type methods do nothing: no type, no inserted uri, and zero rows
            // deleted or updated.
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** Taps the list row that shows the text. */
    static void clickRow(Activity activity, String text) {
        ArrayList<View> found = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches views whose text contains the given text, ignoring case;
        // the first match in the decor view's tree is used, and get(0) throws when nothing
        // matches.
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        View row = found.get(0);
        // A list row's label usually has no click listener of its own, so the walk climbs to the
        // nearest ancestor that has one, or stops at the view itself if it has one.
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        row.performClick();
    }

    static void signIn(String userId) {
        // the device's IM store is the user's own (the earlier user's tmails are not listed on the contacts tab)
        new TmailInitManager().prepareTmail(RuntimeEnvironment.getApplication(), userId, "", false);
        // saved as the sign-in saves it: the user module keeps the current user's id in a static (else an earlier
        // class's sign-in, e.g. HomeAppsTest's, stays current, and the module inits open that user's contacts store)
        Map<String, Object> login = new HashMap<>();
        // The saved login data is a JSON object with the user id and the token "token-" + userId.
        login.put("loginData", "{\"userId\":\"" + userId + "\",\"userToken\":\"token-" + userId + "\"}");
        AndroidRouter.open("toon", "TUserProvider", "/saveLoginData", login).getValue();
        LoginDataBean bean = new LoginDataBean();
        bean.setUserId(userId);
        // MainConfig.loginDataBean is set directly as well, so code reading it sees the same user
        // as the saved login data.
        MainConfig.loginDataBean = bean;
        SharedPreferencesUtil.getInstance().saveRecoverFinish(1);
    }

    static View contactsTab(Activity activity) {
        // The tab bar is looked up with the frame view module's id; before the main layout exists
        // it is null, which the loop guard covers.
        ViewGroup tabs = (ViewGroup) activity.findViewById(com.syvero.tframeview.R.id.ll_activity_fragment_switch);
        for (int i = 0; tabs != null && i < tabs.getChildCount(); i++) {
            TextView text = (TextView) tabs.getChildAt(i).findViewById(com.syvero.tcontact.R.id.main_tab_text);
            // contentEquals compares the label with any CharSequence, so a styled label text still
            // matches 通讯录.
            if (text != null && "通讯录".contentEquals(text.getText())) {
                // The whole tab child is returned, not its label, so performClick reaches the
                // tab's own listener.
                return tabs.getChildAt(i);
            }
        }
        return null;
    }
}
