/*
 * Drives the account manager screen, opened through the accountService route under Robolectric,
 * with published accounts and authentication served by StubServer's endpoints. Each test prepares
 * TAppManager and HttpDns itself and builds AccountManagerActivity from the Intent started on the
 * Application. Two tests tap the view whose content description is addNewThirdAccount to open the
 * add-account list, and all three poll the main looper in 40 ms steps until the expected text
 * appears or vanishes. The last two tests undo what they stored or published in a finally block
 * and take the activity through pause, stop and destroy.
 */
package com.syvero.taccount;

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
import android.view.ViewGroup;

import com.solbeto.router.AndroidRouter;
import com.syvero.phoenix.AppHost;
import com.syvero.taccount.business.accountmanager.AccountManagerActivity;
import com.syvero.taccount.entitys.NewAccount;
import com.syvero.taccount.entitys.TaipAccountItem;
import com.syvero.taccount.ui.AccountListContentView;
import com.syvero.taccount.utils.AccountLocalStore;
import com.syvero.tdns.HttpDns;
import com.syvero.tdns.utils.MetaUtils;
import com.syvero.tutils.TAppManager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import stubserver.AccountEndpoints;
import stubserver.StubServer;
import stubserver.TaipEndpoints;

/**
 * toon://accountService/openAccountManagerPage, then "添加帐号": the published accounts are listed
 * by the first letter of their pinyin, each letter under a header row.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountManagerTest {

    @BeforeClass
    public static void startServer() throws Exception {
        // Runs once for the class, before any test.
        StubServer.start();
    }

    @Test
    public void addAccountListsPublishedAccountsByLetter() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TAppManager.initApp(app);
        HttpDns.init(app, MetaUtils.getStringMetaData(app, "dns_basic_domain"));
        // Published out of order; the list must sort by the pinyin given as second argument, so
        // anju precedes both beijing entries, and beijingditie precedes beijinggongjiao.
        AccountEndpoints.publish("北京公交", "beijinggongjiao", "taip://bus.example");
        AccountEndpoints.publish("安居", "anju", "taip://anju.example");
        AccountEndpoints.publish("北京地铁", "beijingditie", "taip://metro.example");

        // The route gets the Application as its context, so the started Intent is read from the
        // application's shadow rather than an activity's.
        AndroidRouter.open("toon", "accountService", "/openAccountManagerPage",
                Collections.singletonMap("context", app)).call();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(AccountManagerActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<AccountManagerActivity> screen = Robolectric.buildActivity(AccountManagerActivity.class, intent).setup();
        Activity activity = screen.get();

        ArrayList<View> found = new ArrayList<>();
        // FIND_VIEWS_WITH_CONTENT_DESCRIPTION makes findViewsWithText match content descriptions,
        // so the add button is found without an id; get(0) throws if none matched.
        activity.getWindow().getDecorView().findViewsWithText(found, "addNewThirdAccount", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        found.get(0).performClick();
        AccountListContentView list = null;
        // Up to 100 rounds of a 40 ms sleep plus 40 ms of looper time; the tree is searched again
        // each round because the list view shows up only after the click's work, and the loop ends
        // once it holds data.
        for (int i = 0; i < 100 && (list == null || list.getDatas().isEmpty()); i++) {
            Thread.sleep(40);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(40));
            list = find(activity.getWindow().getDecorView());
        }
        assertNotNull(list);
        List<String> titles = new ArrayList<>();
        for (TaipAccountItem item : list.getDatas()) {
            titles.add(item.getTitle());
        }
        // Letter headers are items of the same list: each letter comes just before its accounts,
        // giving A, the one A account, B, then the two B accounts.
        assertEquals(Arrays.asList("A", "安居", "B", "北京地铁", "北京公交"), titles);
        screen.pause().stop().destroy();
    }

    /** An account whose address already has a query string of several parameters is added. */
    @Test
    public void anAccountWhoseAddressHasSeveralParametersIsAdded() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TAppManager.initApp(app);
        HttpDns.init(app, MetaUtils.getStringMetaData(app, "dns_basic_domain"));
        // The address already carries two query parameters; cleanup later looks the added account
        // up by this address without its query string.
        String taipUrl = "taip://127.0.0.1:18080/taip/authentication?from=list&lang=zh";
        AccountEndpoints.publish("城市服务", "chengshifuwu", taipUrl);
        AndroidRouter.open("toon", "accountService", "/openAccountManagerPage",
                Collections.singletonMap("context", app)).call();
        Intent intent = shadowOf(app).getNextStartedActivity();
        ActivityController<AccountManagerActivity> screen = Robolectric.buildActivity(AccountManagerActivity.class, intent).setup();
        try {
            Activity activity = screen.get();
            ArrayList<View> found = new ArrayList<>();
            activity.getWindow().getDecorView().findViewsWithText(found, "addNewThirdAccount", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
            found.get(0).performClick();
            // Waits up to 200 rounds for the published account's title to be shown before tapping
            // it.
            for (int i = 0; i < 200 && !AppHost.visibleTexts(activity).contains("城市服务"); i++) {
                Thread.sleep(40);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(40));
            }
            AppHost.pauseBeforeTap();
            AppHost.tap(AppHost.shown(activity.getWindow().getDecorView(), "城市服务"));

            // the proxy's account is listed among the user's accounts
            for (int i = 0; i < 200 && !AppHost.visibleTexts(activity).contains("授权代理"); i++) {
                Thread.sleep(40);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(40));
            }
            assertTrue(AppHost.visibleTexts(activity).contains("授权代理"));
        } finally {
            // Runs even when an assertion fails, withdrawing the published entry and removing any
            // stored account; removal is skipped when nothing was stored.
            AccountEndpoints.withdraw(taipUrl);
            NewAccount added = AccountLocalStore.getExistsAccount("taip://127.0.0.1:18080/taip/authentication");
            if (added != null) {
                AccountLocalStore.removeAccount(added);
            }
            screen.pause().stop().destroy();
        }
    }

    /** A third-party account the user added earlier is logged out by a long press on its row. */
    @Test
    public void aThirdPartyAccountIsLoggedOutByALongPressOnItsRow() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TAppManager.initApp(app);
        HttpDns.init(app, MetaUtils.getStringMetaData(app, "dns_basic_domain"));
        AndroidRouter.open("toon", "accountService", "/openAccountManagerPage",
                Collections.singletonMap("context", app)).call();
        Intent intent = shadowOf(app).getNextStartedActivity();
        // The account is stored before the activity is built, so the screen can list it when it
        // first loads.
        NewAccount account = new NewAccount("taip://127.0.0.1:18080/taip/authentication", TaipEndpoints.UIIC,
                "授权代理", "", "");
        AccountLocalStore.addAccount(account);
        ActivityController<AccountManagerActivity> screen = Robolectric.buildActivity(AccountManagerActivity.class, intent).setup();
        try {
            Activity activity = screen.get();
            for (int i = 0; i < 100 && !AppHost.visibleTexts(activity).contains("授权代理"); i++) {
                Thread.sleep(40);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(40));
            }
            // The long press opens a dialog; its logout option and then the confirmation are each
            // found by shown text in the latest dialog's window.
            AppHost.longPress(AppHost.shown(activity.getWindow().getDecorView(), "授权代理"));
            AppHost.tap(AppHost.shown(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "退出帐号"));
            AppHost.tap(AppHost.shown(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));

            for (int i = 0; i < 100 && AppHost.visibleTexts(activity).contains("授权代理"); i++) {
                Thread.sleep(40);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(40));
            }
            assertFalse(AppHost.visibleTexts(activity).contains("授权代理"));
            // A vanished row is not enough: the local store must also no longer hold an account
            // for that address.
            assertNull(AccountLocalStore.getExistsAccount(account.getTaipUrl()));
        } finally {
            // Removal runs whether or not the logout worked, so the store is left without this
            // account either way.
            AccountLocalStore.removeAccount(account);
            screen.pause().stop().destroy();
        }
    }

    /**
     * Depth-first search returning the first AccountListContentView in the tree, or null while
     * none is attached, which the polling loop reads as not ready yet.
     */
    private static AccountListContentView find(View view) {
        if (view instanceof AccountListContentView) {
            return (AccountListContentView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                AccountListContentView found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
