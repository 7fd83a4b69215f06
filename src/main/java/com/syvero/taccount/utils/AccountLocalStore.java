/*
 * Keeps the user's account list in an insertion-ordered map keyed by taipUrl and mirrors it as
 * JSON into SharedPreferences, which also hold backup flags, a preset JSON string and a refresh
 * timestamp. init picks a per-user preferences file and loads the stored list. Adding, removing or
 * merging accounts writes the whole list back through syncAccountList. The list can be pushed to
 * or pulled from the cloud through RouterApi. syncTaipAndGet refreshes each account's source with
 * network requests, blocks until they all answer, then persists, pushes and returns the sources
 * that match one URL.
 */
package com.syvero.taccount.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.syvero.taccount.RouterApi;
import com.syvero.taccount.entitys.NewAccount;
import com.syvero.taip.Taip;
import com.syvero.taip.entitys.AapOut;
import com.syvero.taip.interfaces.TaipNetCallbackAdapt;
import com.solbeto.router.Resolve;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONObject;

public class AccountLocalStore {
    private static final String TAG = "AccountLocalStore";
    private static final String KEY_ACCOUNT_LIST = "accountList";
    private static final String KEY_PRESET_TAPP = "presetTapp";

    /**
     * Null until init runs. getStore falls back to the shared "account_local" file if it is used
     * before init.
     */
    private static SharedPreferences sStore;

    /**
     * Keyed by taipUrl, so an account with the same URL replaces the earlier one in place. The
     * linked map keeps insertion order, so the stored JSON list stays in that order.
     */
    private static Map<String, NewAccount> sAccounts = new LinkedHashMap<>();

    /**
     * Set while a cloud push is in flight so that another push is skipped until the callback
     * clears it.
     */
    private static AtomicBoolean isPushing = new AtomicBoolean(false);

    /**
     * A non-empty uid is appended to the file name, e.g. uid "42" gives "account_local_42", so
     * each user keeps a separate list. A null or empty uid uses plain "account_local".
     */
    public static void init(Context context, String uid) {
        String spName = "account_local";
        if (!Condition.isEmpty(uid)) {
            spName += "_" + uid;
        }
        sStore = context.getSharedPreferences(spName, Context.MODE_PRIVATE);
        String ipcList = sStore.getString(KEY_ACCOUNT_LIST, "");
        // Loading goes through updataAccountList, which merges into memory and then writes the
        // list straight back.
        updataAccountList(ipcList);
    }

    private static SharedPreferences getStore() {
        if (sStore == null) {
            sStore = AndroidUtils.APP.getSharedPreferences("account_local", Context.MODE_PRIVATE);
        }
        return sStore;
    }

    /**
     * 检查索引值是否变化
     *
     * @return true-变化
     */
    private static final String KEY_NEED_KEYS_BACKUP = "needKeysBackup";

    /**
     * Reads a flag that only setKeysBackup writes. It defaults to false when never set.
     */
    public static boolean checkKeysBackup() {
        return getStore().getBoolean(KEY_NEED_KEYS_BACKUP, false);
    }

    public static void setKeysBackup(boolean backup) {
        SharedPreferences.Editor edit = getStore().edit();
        edit.putBoolean(KEY_NEED_KEYS_BACKUP, backup);
        edit.apply();
    }

    /**
     * 检查远程索引是否变化
     *
     * @return true-变化
     */
    private static final String KEY_NEED_ICP_BACKUP = "needIcpBackup";

    /**
     * True while a cloud push has been started and has not yet reported success.
     * pushAccountsToCloud sets it before sending.
     */
    public static boolean checkIcpBackup() {
        return getStore().getBoolean(KEY_NEED_ICP_BACKUP, false);
    }

    public static void setIcpBackup(boolean backup) {
        SharedPreferences.Editor edit = getStore().edit();
        edit.putBoolean(KEY_NEED_ICP_BACKUP, backup);
        edit.apply();
    }

    /**
     * 获取账户列表
     *
     * @return
     */
    public static List<NewAccount> getAccountList() {
        // Returns a new list, so callers can change it without touching the map. The NewAccount
        // objects themselves are shared.
        return new ArrayList<>(sAccounts.values());
    }

    /**
     * 获取已存在的
     *
     * @param taipUrl
     * @return
     */
    public static NewAccount getExistsAccount(String taipUrl) {
        return sAccounts.get(taipUrl);
    }

    /**
     * 更新帐号列表
     *
     * @param ipcList
     */
    public static void updataAccountList(String ipcList) {
        ALog.d(TAG, "updataAccountList : " + ipcList);
        // A null or empty string leaves memory and storage unchanged.
        if (Condition.isEmpty(ipcList)) {
            return;
        }
        try {
            JSONArray jarry = new JSONArray(ipcList);
            int size = jarry.length();
            // An empty JSON array clears memory but returns before syncAccountList, so the stored
            // list stays as it was until the next write.
            if (size == 0) {
                // 空列表只清内存，不写回本地
                sAccounts.clear();
                return;
            } else {
                // Entries are merged, not swapped in as a whole: accounts not named in the input
                // stay, and a matching taipUrl overwrites. Absent fields become "".
                for (int i = 0; i < size; i++) {
                    JSONObject jobj = jarry.getJSONObject(i);
                    NewAccount account = new NewAccount();
                    account.setTaipUrl(jobj.has("taipUrl") ? jobj.optString("taipUrl") : "");
                    account.setIcon(jobj.has("icon") ? jobj.optString("icon") : "");
                    account.setName(jobj.has("name") ? jobj.optString("name") : "");
                    account.setUiic(jobj.has("uiic") ? jobj.optString("uiic") : "");
                    account.setIndexNaap(jobj.has("indexNaap") ? jobj.optString("indexNaap") : "");
                    // source arrives as a JSON string and is parsed into a Map with the shared
                    // Gson instance.
                    if (jobj.has("source")) {
                        account.setSource(AndroidUtils.GSON_MAP_OBJ.fromJson(jobj.optString("source"), Map.class));
                    }

                    // An entry without taipUrl is stored under the key "", so several such entries
                    // overwrite each other.
                    sAccounts.put(account.getTaipUrl(), account);
                }
            }
        } catch (Exception e) {
            // If parsing fails partway, the entries already merged stay and the list is still
            // written below.
            ALog.e(TAG, "updataAccountList fail.", e);
        }
        syncAccountList();
    }

    public static void removeAccount(NewAccount account) {
        sAccounts.remove(account.getTaipUrl());
        syncAccountList();
    }

    /**
     * 添加账户
     *
     * @param account
     * @return true   	  账号是新增的  false 账号被更新了
     */
    public static boolean addAccount(NewAccount account) {
        boolean newAccount = false;
        if(account != null) {
            // The result is true only when no account with this taipUrl existed. Either way the
            // account is stored and the list is persisted. A null account does nothing and returns
            // false.
            if(!sAccounts.containsKey(account.getTaipUrl())) {
                newAccount = true;
            } else {
                newAccount = false;
            }
            sAccounts.put(account.getTaipUrl(), account);
            syncAccountList();
        }
        return newAccount;
    }

    /**
     * 同步帐号列表到本地存储
     */
    public static void syncAccountList() {
        SharedPreferences.Editor edit = getStore().edit();
        // Serializes only the map values, so the stored JSON is an array of accounts in insertion
        // order.
        edit.putString(KEY_ACCOUNT_LIST, AndroidUtils.GSON.toJson(sAccounts.values()));
        edit.apply();
    }

    /**
     * 获取对应TaipUrl的Source
     *
     * @param taipUrl
     * @return
     */
    public static Map<String, String> getSource(String taipUrl) {
        // For each account, looks up the entry for the given taipUrl inside that account's source
        // map. The result maps the account's own key to that entry as JSON. Example: account "A"
        // whose source holds "x" -> {"k":1}, queried with "x", gives {"A": "{\"k\":1}"}. Accounts
        // without a source or a match are skipped.
        Map<String, String> source = new HashMap<>();
        if (sAccounts.size() != 0) {
            for (Map.Entry<String, NewAccount> m : sAccounts.entrySet()) {
                Map<String, Object> source1 = m.getValue().getSource();
                if (source1 != null) {
                    Object o = source1.get(taipUrl);
                    if (o != null) {
                        source.put(m.getKey(), AndroidUtils.GSON.toJson(o));
                    }
                }
            }
        }
        return source;
    }

    /**
     * 获取预置T应用JSON
     *
     * @return
     */
    public static String getPresetTappJson() {
        String presetTapp = getStore().getString(KEY_PRESET_TAPP, "");
        return presetTapp;
    }

    /**
     * 设置预置T应用
     */
    public static void putPresetTappJson(String presetTapp) {
        SharedPreferences.Editor edit = getStore().edit();
        edit.putString(KEY_PRESET_TAPP, presetTapp);
        edit.apply();
    }

    /**
     * 检查是否需要更新账户信息
     *
     * @return 返回状态
     */
    public static boolean checkNeedUpdataAccountInfo() {
        // The same key that syncTaipAndGet stamps after a completed refresh.
        String KEY_UPDATA_INFO = "checkNeedUpdataAccountInfo";
        long needUpdata = getStore().getLong(KEY_UPDATA_INFO, 0);
        long reqTime = System.currentTimeMillis() - needUpdata;
        // True if no refresh was ever recorded (0) or if more than 600000 ms (ten minutes) have
        // passed since the last one.
        return needUpdata == 0 || reqTime > (60 * 1000 * 10);
    }

    /**
     * push AccountList To Cloud
     */
    public static void pushAccountsToCloud() {
        if (!isPushing.get()) {
            ALog.d(TAG, "pushAccountsToCloud isPushing");
            // The flag is cleared only in the RouterApi callback, so a callback that never arrives
            // blocks later pushes.
            isPushing.set(true);
            String ipcList = AndroidUtils.GSON.toJson(sAccounts.values());
            // Marks the backup as pending before sending. It is cleared only on success, so a
            // failed push leaves checkIcpBackup true.
            setIcpBackup(true);
            RouterApi.backupsIPCList(ipcList, new Resolve<Boolean>() {
                @Override
                public void call(Boolean success) {
                    ALog.d(TAG, "pushAccountsToCloud end : " + success);
                    isPushing.set(false);
                    if (success) {
                        setIcpBackup(false);
                    }
                }
            });
        }
    }

    /**
     * pull AccountList From Cloud
     */
    public static void pullAccountsFromCloud() {
        RouterApi.reciverIPCList(new Resolve<String>() {
            @Override
            public void call(String accounts) {
                // The pulled string goes through the same merge-and-persist path as local loading.
                // An empty reply changes nothing.
                updataAccountList(accounts);
            }
        });
    }

    /**
     * 同步Taip，并获取TaipUrl
     *
     * @param taipUrl
     * @return
     */
    public synchronized static Map<String, String> syncTaipAndGet(boolean reNet, String taipUrl) {
        // Synchronized so that only one refresh runs at a time. The network work happens only when
        // forced or when the last refresh is stale. Otherwise the cached sources are returned at
        // once.
        if (reNet || checkNeedUpdataAccountInfo()) {
            final Set<String> sets = sAccounts.keySet();

            // The latch is sized to the key count. Each response and each failure counts it down
            // once, so await returns after every request has answered.
            final CountDownLatch latch = new CountDownLatch(sets.size());
            for (String taip : sets) {
                final NewAccount account = sAccounts.get(taip);
                if (account != null) {
                    Taip.getModuleProxy().requestTaipUrlWithCallback(account.getRequestTaipUrl(),
                            new TaipNetCallbackAdapt<AapOut>() {
                                @Override
                                public void onResponse(AapOut response) {
                                    String urlOfSource = response.getTargetPath();
                                    // -1001: 索引获取失败，清空source
                                    if (response.getCode() == -1001) {
                                        // Code -1001 clears the source. A target path starting
                                        // with "http" leaves the source unchanged, and any other
                                        // path replaces it.
                                        account.updataSource("");
                                    } else if (!urlOfSource.startsWith("http")){
                                        account.updataSource(urlOfSource);
                                    }
                                    ALog.d(TAG, "syncTaipAndGet succeed : " + urlOfSource);
                                    latch.countDown();
                                }

                                @Override
                                public void onFailure(int code, String description, Throwable t) {
                                    ALog.d(TAG, "syncTaipAndGet fail : " + description);
                                    latch.countDown();
                                }

                            });
                }
            }
            // After all callbacks finish, the refresh time is stamped, then the list is persisted
            // and pushed, in that order.
            try {
                //等待异步请求完成
                latch.await();
                // 更新刷新时间
                SharedPreferences.Editor edit = getStore().edit();
                edit.putLong("checkNeedUpdataAccountInfo", System.currentTimeMillis());
                edit.apply();

                syncAccountList();
                pushAccountsToCloud();
            } catch (InterruptedException e) {
                // An interrupted wait skips the stamp, persist and push, but getSource below still
                // returns whatever is in memory.
                ALog.e(TAG, "syncTaipAndGet fail.", e);
            }
        }

        return getSource(taipUrl);
    }

    /**
     * 清内存
     */
    public static void clearMemory() {
        // Clears memory only. The stored list remains and is reloaded by the next init.
        sAccounts.clear();
    }

    /**
     * 清所有本地帐号
     */
    public static void clearLocalAccount() {
        // Clears memory, writes an empty list locally and pushes that empty list to the cloud.
        sAccounts.clear();
        syncAccountList();
        pushAccountsToCloud();
    }
}
