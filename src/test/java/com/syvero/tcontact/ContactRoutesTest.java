/*
 * Tests the contacts provider's routes after a signed-in start, using the ContactTabTest helpers
 * to sign in, start the app and open colleagues, which syncs the org's staff from
 * ContactEndpoints. Synchronous routes are read with getValue, while asynchronous ones resolve
 * through callbacks that host.run polls until they are set or the timeout passes. Each test uses
 * its own user, org and tree ids, and tearDown signs out the last start so the next sign-in begins
 * fresh.
 */
package com.syvero.tcontact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;

import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Resolve;
import com.syvero.phoenix.AppHost;
import com.syvero.tcontact.bean.ColleagueBodyBean;
import com.syvero.tcontact.bean.ContactContractAPI;
import com.syvero.tcontact.db.entity.ContactColleagueStaffInfo;
import com.syvero.tcontact.provider.TContactApplicationInit;
import com.syvero.tcontact.view.ContactColleageSelectStaffActivity;
import com.syvero.tcontactcommon.utils.SpecialStartActivitiesUtil;
import com.syvero.tframeview.activity.MainFunctionActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import stubserver.ContactEndpoints;
import stubserver.StubServer;

/**
 * The contacts provider's routes, after a signed-in start has synced the org contacts.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactRoutesTest {

    @BeforeClass
    public static void startServer() throws Exception {
        // Started once for the class; each test adds its own org, department and staff.
        StubServer.start();
    }

    @After
    public void tearDown() throws Exception {
        // Runs after every test, including failed ones, so no signed-in start remains.
        ContactTabTest.signOutTheLastStart();
    }

    @Test
    public void searchStaffFindsASyncedStaffMemberByName() throws Exception {
        ContactEndpoints.addOrg("u-3201", "org-32", "tree-32");
        // The department's last argument is "0", the value each test's department uses.
        ContactEndpoints.addDepart("tree-32", "d-32", "市场部", "0");
        ContactEndpoints.addStaff("tree-32", "s-32", "李四", "13800003200", "ls@org", "d-32");
        ContactEndpoints.addStaff("tree-32", "s-33", "王五", "13800003300", "ww@org", "d-32");
        AppHost host = signInAndOpenColleagues("3201", "tree-32", "市场部");

        // The search answers empty until the sync has stored the staff, so this polls for up to 10
        // seconds.
        host.run(10000, a -> !searchStaff("李").isEmpty());
        List<ContactColleagueStaffInfo> found = searchStaff("李");

        // "李" matches only 李四; 王五 in the same department is not found.
        assertEquals(1, found.size());
        assertEquals("李四", found.get(0).getName());
    }

    @Test
    public void searchOrgDataFindsStaffByNameOrTmailStart() throws Exception {
        ContactEndpoints.addOrg("u-3401", "org-34", "tree-34");
        ContactEndpoints.addDepart("tree-34", "d-34", "财务部", "0");
        ContactEndpoints.addStaff("tree-34", "s-34", "赵六", "13800003400", "zl@org", "d-34");
        ContactEndpoints.addStaff("tree-34", "s-35", "钱七", "13800003500", "qq@org", "d-34");
        AppHost host = signInAndOpenColleagues("3401", "tree-34", "财务部");
        host.run(10000, a -> !searchStaff("赵").isEmpty());

        // The name "赵" finds 赵六, whose tmail is "zl@org".
        List<ColleagueBodyBean> byName = searchOrgData(host, "赵");
        assertEquals(1, byName.size());
        assertEquals("zl@org", byName.get(0).getTmail());
        // "qq@" is the start of 钱七's tmail "qq@org", so it finds that staff member.
        List<ColleagueBodyBean> byTmail = searchOrgData(host, "qq@");
        assertEquals(1, byTmail.size());
        assertEquals("钱七", byTmail.get(0).getName());
        // A tmail matches from its start only.
        assertTrue(searchOrgData(host, "q@org").isEmpty());
    }

    @Test
    public void selectOrgStaffGivesBackTheChosenStaff() throws Exception {
        ContactEndpoints.addOrg("u-3501", "org-35", "tree-35");
        ContactEndpoints.addDepart("tree-35", "d-35", "采购部", "0");
        ContactEndpoints.addStaff("tree-35", "s-36", "孙八", "13800003600", "sb@org", "d-35");
        AppHost host = signInAndOpenColleagues("3501", "tree-35", "采购部");

        // The JVM keeps the MainManager of its first test, which hands that test's Application to
        // the module inits (a phone has one): the screen opens on this test's Application.
        new TContactApplicationInit().initContact(RuntimeEnvironment.getApplication());
        Map<String, Object> params = new HashMap<>();
        // argId is the org's user id passed to addOrg, so the selection opens on this org.
        params.put("argId", "u-3501");
        params.put("showTitle", "单位");
        AtomicReference<String> chosen = new AtomicReference<>();
        AndroidRouter.open("toon", "tcontactProvider", "/selectOrgStaff", params).call(new Resolve<String>() {
            @Override
            public void call(String json) {
                chosen.set(json);
            }
        });
        // Waits for the select screen to show the department before clicking it.
        host.run(10000, a -> a instanceof ContactColleageSelectStaffActivity && host.visibleTexts().contains("采购部"));
        ContactTabTest.clickRow(host.top(), "采购部");
        host.run(10000, a -> host.visibleTexts().contains("孙八"));
        ContactTabTest.clickRow(host.top(), "孙八");
        // The confirm button's text includes the count of chosen staff, so one pick gives "确定(1)".
        host.run(5000, a -> host.visibleTexts().contains("确定(1)"));
        ContactTabTest.clickRow(host.top(), "确定(1)");
        // Confirming resolves the route with a JSON string, which is checked by substring below.
        host.run(10000, a -> chosen.get() != null);

        assertTrue(String.valueOf(chosen.get()), String.valueOf(chosen.get()).contains("\"nickname\":\"孙八\""));
        assertTrue(String.valueOf(chosen.get()), String.valueOf(chosen.get()).contains("\"tmail\":\"sb@org\""));
    }

    @Test
    public void orgListGivesTheSignedInUsersOrgContacts() throws Exception {
        ContactTabTest.signInWithOrgContacts("3301");
        AppHost host = ContactTabTest.start();
        host.run(15000, a -> a instanceof MainFunctionActivity);

        // A synchronized list because the resolve may fill it on a thread other than the one
        // polling in host.run.
        List<ContactContractAPI> orgs = Collections.synchronizedList(new ArrayList<>());
        AndroidRouter.open("toon", "tcontactProvider", "/getOrgList").call(new Resolve<List<ContactContractAPI>>() {
            @Override
            public void call(List<ContactContractAPI> list) {
                // Clearing first makes a later resolve replace the list rather than add to it.
                orgs.clear();
                orgs.addAll(list);
            }
        });
        host.run(10000, a -> !orgs.isEmpty());

        assertEquals(1, orgs.size());
        assertEquals("单位", orgs.get(0).getShowTitle());
        assertEquals("u-3301", orgs.get(0).getArgId());
        // Each org entry carries a route URL back into selectOrgStaff with its params.
        assertTrue(orgs.get(0).getUrl(), orgs.get(0).getUrl().startsWith("toon://tcontactProvider/selectOrgStaff?params="));
    }

    /** A start whose bundle asks to finish closes the screen that started it, with no animation given. */
    @Test
    public void aStartWithTheFinishFlagClosesTheCaller() throws Exception {
        // setup() brings the caller to resumed, so isFinishing is false until the start finishes
        // it.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle bundle = new Bundle();
        bundle.putBoolean(SpecialStartActivitiesUtil.IS_FINISH, true);

        SpecialStartActivitiesUtil.getInstance().startActivity(activity, bundle, ContactColleageSelectStaffActivity.class);

        // The IS_FINISH flag in the bundle made startActivity finish the caller.
        assertTrue(activity.isFinishing());
    }

    /**
     * Signs in and opens the user's org colleagues (of the tree) from the contacts tab (which syncs
     * them) until the department shows.
     */
    private static AppHost signInAndOpenColleagues(String userId, String treeId, String departName) throws Exception {
        // Signing in seeds this user's org contacts, and the start that follows reaches the
        // contacts tab.
        ContactTabTest.signInWithOrgContacts(userId);
        AppHost host = ContactTabTest.start();
        ContactTabTest.openColleagues(host, treeId);
        // The department shows only after the sync, so seeing it means staff data has been loaded.
        host.run(10000, a -> host.visibleTexts().contains(departName));
        return host;
    }

    /**
     * Package-private for use by other tests; a null answer becomes an empty list, so polling
     * predicates can call isEmpty.
     */
    static List<ContactColleagueStaffInfo> searchStaff(String key) {
        Map<String, Object> params = new HashMap<>();
        params.put("searchKey", key);
        List<ContactColleagueStaffInfo> staff =
                AndroidRouter.open("toon", "tcontactProvider", "/getSearchStaff", params).getValue();
        return staff == null ? new ArrayList<ContactColleagueStaffInfo>() : staff;
    }

    private static List<ColleagueBodyBean> searchOrgData(AppHost host, String key) throws Exception {
        Map<String, Object> params = new HashMap<>();
        params.put("searchKey", key);
        AtomicReference<List<ColleagueBodyBean>> found = new AtomicReference<>();
        AndroidRouter.open("toon", "tcontactProvider", "/getSearchOrgData", params).call(new Resolve<List<ColleagueBodyBean>>() {
            @Override
            public void call(List<ColleagueBodyBean> list) {
                found.set(list);
            }
        });
        // Waits up to 5 seconds for the resolve; if found is still null afterwards, an empty list
        // is returned.
        host.run(5000, a -> found.get() != null);
        return found.get() == null ? new ArrayList<ColleagueBodyBean>() : found.get();
    }
}
