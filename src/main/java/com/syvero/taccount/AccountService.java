/*
 * Every route first calls ensureInit, which on the first call hands the Application to Agent and
 * reads the status bar height, and on every call asks the user module for the current user id,
 * reopening AccountLocalStore when it differs from the last one seen. The routes then open the
 * account manager activity, read or sync the store, or fetch data and resolve the caller's promise
 * with it. The only shared state here is the static last user id, guarded by ensureInit being
 * synchronized.
 */
package com.syvero.taccount;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.solbeto.router.AndroidRouter;
import com.solbeto.router.VPromise;
import com.syvero.taccount.archframework.avs.ActionDispatcher;
import com.syvero.taccount.business.accountmanager.AccountManagerActions;
import com.syvero.taccount.business.accountmanager.AccountManagerActivity;
import com.syvero.taccount.entitys.ToonAccountInfo;
import com.syvero.taccount.modules.BusinessModule;
import com.syvero.taccount.net.HttpCallback;
import com.syvero.taccount.utils.AccountLocalStore;
import com.syvero.taccount.utils.Agent;
import com.syvero.taccount.utils.AndroidUtils;
import com.syvero.tutils.TAppManager;
import com.solbeto.router.Resolve;

import java.util.HashMap;
import java.util.Map;

/**
 * Routes of the account module (toon://accountService): the account manager page, the sources of
 * the added third-party accounts and the preset T apps. The signed-in user's local account store
 * is opened on the first call.
 */
public class AccountService {

    private static String sUserId;

    /**
     * Synchronized, so two routes starting together cannot both reopen the store for the same user
     * switch.
     */
    private static synchronized void ensureInit() {
        Application app = (Application) TAppManager.getContext().getApplicationContext();
        // APP still null is taken as the first call; the status bar height falls back to 0 when
        // the platform has no status_bar_height dimension.
        if (AndroidUtils.APP == null) {
            Agent.setApplication(app);
            int id = app.getResources().getIdentifier("status_bar_height", "dimen", "android");
            AndroidUtils.sStatusBarHeight = id > 0 ? app.getResources().getDimensionPixelSize(id) : 0;
        }
        String userId = AndroidRouter.open("toon", "TUserProvider", "/getUserId").getValue();
        // A switch from user a to user b clears the store's in-memory data before opening b's
        // store, so no cached account of a is served to b.
        if (sUserId == null || !sUserId.equals(userId)) {
            sUserId = userId;
            AccountLocalStore.clearMemory();
            AccountLocalStore.init(app, userId);
        }
    }

    public void openAccountManagerPage(Context context, VPromise promise) {
        ensureInit();
        Intent intent = new Intent(context, AccountManagerActivity.class);
        // Starting an activity from a context that is not an activity needs a new task, which the
        // platform requires.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * The sources that the added accounts give for the keyword, by account address; refreshed
     * from the accounts' servers at most every ten minutes.
     */
    public void getAccountSourceList(final String keyword, final VPromise promise) {
        ensureInit();
        // The store is read and synced on a new thread so the caller's thread is not held; the
        // promise is resolved from that thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                promise.resolve(AccountLocalStore.syncTaipAndGet(false, keyword));
            }
        }).start();
    }

    /**
     * The preset T apps as a map; the last ones fetched when the server cannot be reached.
     */
    public void getPresetTapp(final VPromise promise) {
        ensureInit();
        BusinessModule.newInstance().getToonAppSource(new HttpCallback<String>() {
            @Override
            public void onResponse(String json) {
                // Each successful reply is kept so that a later failure can answer with it.
                AccountLocalStore.putPresetTappJson(json);
                promise.resolve(toMap(json));
            }

            @Override
            public void onFailure(int errorCode, String errorMsg, Throwable t) {
                promise.resolve(toMap(AccountLocalStore.getPresetTappJson()));
            }
        });
    }

    private static Map toMap(String json) {
        // Null, empty or JSON null text gives an empty map rather than null, so a failure before
        // anything was stored resolves {}.
        Map map = json == null || json.isEmpty() ? null : AndroidUtils.GSON_MAP_OBJ.fromJson(json, Map.class);
        return map == null ? new HashMap() : map;
    }

    /** The user's settings changed: the account page shows the user anew. */
    public void accountSettingChanged() {
        ensureInit();
        RouterApi.getUserInfo(new Resolve<ToonAccountInfo>() {
            @Override
            public void call(ToonAccountInfo info) {
                ActionDispatcher.getInstance().dispatch(AccountManagerActions.updateToonAccountInfo(info));
            }
        });
    }

    /** Replaces the stored account list by the one given (JSON, as backed up). */
    public void updateAccountData(String json) {
        ensureInit();
        AccountLocalStore.updataAccountList(json);
    }
}
