/*
 * Serves two promise-based actions for the new-account list: loading the remote account list, and
 * adding an account from a URL. The load path turns each remote record into a list item and groups
 * items by the upper-cased first pinyin character. It then flattens the groups into one list, with
 * a header item before each group, plus a map from letter to header position. The add path
 * registers one SDK event observer, asks for proxy info, then requests the derived URL; the
 * observer finishes by storing the new account locally and in the cloud. The observer, the payload
 * and isAutoAuth are shared across those steps.
 */
package com.syvero.taccount.business.newaccount;

import android.app.Activity;

import com.syvero.taccount.RouterApi;
import com.syvero.taccount.archframework.annotations.Action;
import com.syvero.taccount.archframework.avs.AbstractViewState;
import com.syvero.taccount.archframework.avs.ActionDispatcher;
import com.syvero.taccount.archframework.avs.ActionPromise;
import com.syvero.taccount.archframework.avs.LightBundle;
import com.syvero.taccount.business.accountmanager.AccountManagerActions;
import com.syvero.taccount.entitys.NewAccount;
import com.syvero.taccount.entitys.TaipAccountItem;
import com.syvero.taccount.entitys.net.AccountInfoOut;
import com.syvero.taccount.modules.BusinessModule;
import com.syvero.taccount.net.HttpCallback;
import com.syvero.taccount.utils.AccountLocalStore;
import com.syvero.taccount.utils.NetworkUtils;
import com.syvero.taip.Taip;
import com.syvero.taip.entitys.AapInfoOut;
import com.syvero.taip.events.NetEvent;
import com.syvero.taip.interfaces.TaipObserverAdapt;
import com.syvero.tdispatcher.TaskDispatcher;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewAccountListViewState extends AbstractViewState {

    private static final String NEW_ACCOUNT = "NEW_ACCOUNT";
    private static final String REQUEST_TAIP_URL = "REQUEST_TAIP_URL";
    private final BusinessModule businessModule;
    /**
     * Holds the currently registered event observer so that a later add request or cleanUp can
     * unregister it.
     */
    private volatile TaipObserverAdapt mTaipObserverAdapt;

    /**
     * Reported as S_IS_AUTO_AUTH on success: false when a no-permission event sent the user to the
     * web page during this flow. It is reset to true after each successful add.
     */
    private boolean isAutoAuth = true;

    public NewAccountListViewState() {
        businessModule = BusinessModule.newInstance();
    }

    @Action("NewAccountActions_CHANGE_HEAD_SHOW")
    public void changeHeadShow(final LightBundle payload, final ActionPromise promise) {
        // Resolves with the payload unchanged, so whatever flag the action carries passes through
        // as-is.
        promise.resolve(payload);
    }

    @Action("NewAccountActions_LOAD_DATA")
    public void loadData(final LightBundle payload, final ActionPromise promise) {
        // Without a network connection no request is sent and the promise is rejected at once.
        if (!NetworkUtils.isConnected()) {
            promise.reject(-1080, "");
        } else {
            businessModule.getListAccountInfo(new HttpCallback<List<AccountInfoOut>>() {
                @Override
                public void onResponse(List<AccountInfoOut> result) {
                    ArrayList<TaipAccountItem> accounts = new ArrayList<>();

                    for (AccountInfoOut out : result) {
                        // Type 2 marks an account row; type 1 below marks a letter header, which
                        // the search screen skips when filtering.
                        TaipAccountItem authAccount = new TaipAccountItem(2);
                        authAccount.setTitle(out.getAccountName());
                        authAccount.setTaipUrl(out.getTaipURL());
                        authAccount.setPinyin(out.getAccountEName());
                        authAccount.setAccountId(out.getAccountId());
                        authAccount.setId(out.getId());
                        accounts.add(authAccount);
                    }

                    // Sorting before grouping keeps each letter group in the items' natural order,
                    // since clearData appends in iteration order.
                    Collections.sort(accounts);

                    HashMap<String, List<TaipAccountItem>> clearMap = clearData(accounts);

                    ArrayList<String> letters = new ArrayList<>(clearMap.keySet());

                    // Orders group keys alphabetically with "#" last, e.g. keys {"#", "B", "A"}
                    // become A, B, #.
                    Collections.sort(letters, new Comparator<String>() {
                        @Override
                        public int compare(String o1, String o2) {
                            return "#".equals(o1) ? 1 : "#".equals(o2) ? -1 : o1.compareTo(o2);
                        }
                    });

                    ArrayList<TaipAccountItem> clearAccount = new ArrayList<>();
                    Map<String, Integer> indexs = new HashMap<>();

                    // Worked example: accounts with pinyin "alpha", "Beta" and "1x" give
                    // [A-header, alpha, B-header, Beta, #-header, 1x] and the index map A→0, B→2,
                    // #→4, the position of each header.
                    for (String letter : letters) {
                        indexs.put(letter, clearAccount.size());
                        TaipAccountItem head = new TaipAccountItem(1);
                        head.setTitle(letter);
                        clearAccount.add(head);
                        clearAccount.addAll(clearMap.get(letter));
                    }

                    payload.putValue("S_ACCOUNT_LIST", clearAccount);
                    payload.putValue("S_ACCOUNT_LETTER_INDEXS_MAP", indexs);
                    promise.resolve(payload);
                }

                @Override
                public void onFailure(int errorCode, String errorMsg, Throwable t) {
                    promise.reject(errorCode, errorMsg);
                }
            });
        }
    }

    @Action("ADD_TAIP_URL")
    public void addTaipUrl(final LightBundle payload, final ActionPromise promise) {
        if (!NetworkUtils.isConnected()) {
            promise.reject(-1080, "");
        } else {
            processTaipUrlRequest(payload, promise);
        }
    }

    /**
     * The observer is registered before getProxyInfo is called so that no event from that call is
     * missed. The previous observer is unregistered first, so only one stays registered.
     */
    private void processTaipUrlRequest(final LightBundle payload, final ActionPromise promise) {
        final String taipUrl = payload.getString("A_TAIP_URL", "");

        Taip.unregistTaipEventObserver(mTaipObserverAdapt);
        Taip.registTaipEventObserver(mTaipObserverAdapt = new TaipObserverAdapt() {
            @Override
            public void onNetEvent(NetEvent event) {
                // Any code other than 0 or -1001 ends the flow with a rejection carrying the
                // event's code and message.
                if (event.getCode() != -1001 && event.getCode() != 0) {
                    promise.reject(event.getCode(), event.getErrorMsg());
                } else {
                    if (event.getType() == 0) {
                        if (event.getCode() == -1001) { //无权限
                            isAutoAuth = false;
                            // Opens the request URL stored by the earlier type 1 step. The promise
                            // stays open, so a later successful event can still resolve it.
                            final String taipUrl = payload.getString(REQUEST_TAIP_URL, "");
                            Activity activity = (Activity) payload.getValue("A_ACTIVITY");
                            RouterApi.openWeb(activity, taipUrl);
                        } else {
                            // Success path: resolves first, then builds the account from the
                            // original A_TAIP_URL, the app info stored under NEW_ACCOUNT and the
                            // String result. This relies on a type 1 event having stored
                            // NEW_ACCOUNT beforehand.
                            if (event.getResult() instanceof String) {
                                payload.putValue("S_IS_AUTO_AUTH", isAutoAuth);
                                payload.putValue("S_ADD_TAIP_STATE", true);
                                promise.resolve(payload);

                                String out = (String) event.getResult();
                                payload.getString(REQUEST_TAIP_URL, "");
                                AapInfoOut appInfo = (AapInfoOut) payload.getValue(NEW_ACCOUNT);

                                NewAccount account = new NewAccount(taipUrl, appInfo.getUiic(), appInfo.getName(), appInfo.getIcon(), out);

                                // The account manager is notified only when the local store
                                // reports the account as added; the cloud push happens either way.
                                if (AccountLocalStore.addAccount(account)) {
                                    ActionDispatcher.getInstance().dispatch(AccountManagerActions.addNewAccount(account));
                                }

                                AccountLocalStore.pushAccountsToCloud();
                                TaskDispatcher.execDelayed(new TaskDispatcher.DelayedExec() {
                                    @Override
                                    public void run() {
                                        RouterApi.tmailThirdAccountLogin();
                                    }
                                }, 500L);

                                isAutoAuth = true;
                            }
                        }
                    } else if (1 == event.getType()) {
                        // Type 1 with code 0 carries app info. It is saved for the final step, and
                        // the URL with the naap parameter is requested next.
                        if (0 == event.getCode()) {
                            final AapInfoOut out = (AapInfoOut) event.getResult();
                            String realUrl = taipUrl;
                            // With "&" the naap parameter is appended to the query string;
                            // otherwise any query string is cut off, so "a?b=1" with uiic 7
                            // becomes "a?naap=7".
                            if (taipUrl.contains("&")) {
                                realUrl = taipUrl + "&naap=" + out.getUiic();
                            } else {
                                int index = taipUrl.indexOf("?");
                                if (index != -1) {
                                    realUrl = taipUrl.substring(0, index);
                                }
                                realUrl = realUrl + "?naap=" + out.getUiic();
                            }
                            payload.putValue(REQUEST_TAIP_URL, realUrl);
                            payload.putValue(NEW_ACCOUNT, out);
                            Taip.getModuleProxy().requestTaipUrl(realUrl);
                        } else {
                            // On failure the stored request URL is emptied, so later steps read an
                            // empty request URL.
                            payload.putValue(REQUEST_TAIP_URL, "");
                        }
                    }
                }
            }
        });

        Taip.getModuleProxy().getProxyInfo(taipUrl);
    }

    /**
     * Groups items by the upper-cased first pinyin character: A–Z each get their own key, and
     * anything else goes under "#". Null or empty input yields an empty map. Within a key, items
     * keep their input order.
     */
    private HashMap<String, List<TaipAccountItem>> clearData(List<TaipAccountItem> datas) {
        HashMap<String, List<TaipAccountItem>> cleared = new HashMap<>();

        if (datas == null || datas.size() == 0) {
            return cleared;
        }

        for (TaipAccountItem account : datas) {
            char c = account.getPinyin().toUpperCase().charAt(0);

            if (c >= 'A' && c <= 'Z') {
                List<TaipAccountItem> list = cleared.get(String.valueOf(c));
                if (list == null) {
                    list = new ArrayList<>();
                    cleared.put(String.valueOf(c), list);
                }
                list.add(account);
            } else {
                List<TaipAccountItem> list = cleared.get("#");
                if (list == null) {
                    list = new ArrayList<>();
                    cleared.put("#", list);
                }
                list.add(account);
            }
        }

        return cleared;
    }

    @Override
    public void cleanUp() {
        super.cleanUp();

        // Drops the SDK observer so that no further event reaches a pending promise after this
        // view state is cleaned up.
        Taip.unregistTaipEventObserver(mTaipObserverAdapt);
    }
}
