/*
 * Thin wrappers that build a parameter map and open another module's route by scheme, host and
 * path through AndroidRouter; routes with a result pass the caller's Resolve through, and the two
 * backup routes send the same data type so the stored and recovered lists match.
 */
package com.syvero.taccount;

import android.app.Activity;

import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Resolve;
import com.syvero.taccount.entitys.ToonAccountInfo;
import com.syvero.taccount.utils.AndroidUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * The other modules' routes that the account pages use.
 */
public class RouterApi {

    /** Backup data type of the third-party account list (the app list is type 4). */
    private static final int IPC_TYPE_ACCOUNT = 5;

    /** Opens an address in the web app container. */
    public static void openWeb(Activity activity, String url) {
        Map<String, Object> params = new HashMap<>();
        params.put("activity", activity);
        params.put("appUrl", url);
        AndroidRouter.open("toon", "tnwebappui", "/openapp", params).call();
    }

    /** The signed-in user, with the avatar as head picture. */
    public static void getUserInfo(final Resolve<ToonAccountInfo> resolve) {
        // The user module answers with a map; only its avatar entry is kept, and a null map
        // resolves null rather than an empty info.
        AndroidRouter.open("toon", "TUserProvider", "/getUserInfo").returnOnMainThread().call(new Resolve<Map<String, Object>>() {
            @Override
            public void call(Map<String, Object> user) {
                resolve.call(user == null ? null : new ToonAccountInfo((String) user.get("avatar")));
            }
        });
    }

    /** Signs the user out on the server; resolves 1 on success, 0 otherwise. */
    public static void userQuitNoPassword(Resolve<Integer> resolve) {
        // The caller's Resolve is passed straight to the route, which is asked to return on the
        // main thread.
        AndroidRouter.open("toon", "TUserProvider", "/userQuit_1").returnOnMainThread().call(resolve);
    }

    /** Opens the sign-in page after signing out. */
    public static void logout(Activity activity) {
        // Only the activity is passed; which page opens is up to the user module's route.
        Map<String, Object> params = new HashMap<>();
        params.put("activity", activity);
        AndroidRouter.open("toon", "TUserProvider", "/openLogin", params).call();
    }

    public static void openAccountSetting(Activity activity) {
        Map<String, Object> params = new HashMap<>();
        params.put("activity", activity);
        AndroidRouter.open("toon", "TUserProvider", "/openAccountSetting", params).call();
    }

    public static void tmailThirdAccountLogin() {
        AndroidRouter.open("tmail", "message", "/thirdAccountLogin").call();
    }

    public static void tmailThirdAccountLogout() {
        AndroidRouter.open("tmail", "message", "/thirdAccountLogout").call();
    }

    /** Backs the account list up to the cloud; resolves whether it was stored. */
    public static void backupsIPCList(String ipcList, Resolve<Boolean> resolve) {
        Map<String, Object> params = new HashMap<>();
        // Both backup routes take the Application from AndroidUtils.APP, so APP must be set before
        // they are used.
        params.put("context", AndroidUtils.APP);
        params.put("json", ipcList);
        // Type 5 keeps this list apart from other backed-up data; reciverIPCList must send the
        // same type to get it back.
        params.put("type", IPC_TYPE_ACCOUNT);
        AndroidRouter.open("toon", "BackupProvider", "/BackupsIPCList", params).call(resolve);
    }

    /** Fetches the account list backed up in the cloud ("" when there is none). */
    public static void reciverIPCList(Resolve<String> resolve) {
        Map<String, Object> params = new HashMap<>();
        params.put("context", AndroidUtils.APP);
        params.put("type", IPC_TYPE_ACCOUNT);
        AndroidRouter.open("toon", "BackupProvider", "/RecoverIPCList", params).call(resolve);
    }
}
