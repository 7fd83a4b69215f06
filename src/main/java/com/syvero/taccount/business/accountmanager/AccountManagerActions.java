/*
 * Action names and factory methods for the account-manager screen. Each factory packs its argument
 * into a LightBundle under a key from Keys and wraps it with the matching name. The fragment and
 * view state in this package read those bundles through the same Keys constants. In Keys, A_ keys
 * carry action input and S_ keys carry results, for example S_ACCOUNT_LIST, which the fragment's
 * LOAD_DATA handler reads.
 */
package com.syvero.taccount.business.accountmanager;

import com.syvero.taccount.archframework.avs.AbstractAction;
import com.syvero.taccount.archframework.avs.LightBundle;
import com.syvero.taccount.entitys.NewAccount;
import com.syvero.taccount.entitys.ToonAccountInfo;

/**
 * 账号管理命令
 */
public class AccountManagerActions extends AbstractAction {
    private static final String PREFIX = "AccountManagerActions_";

    public static final String LOAD_DATA = PREFIX + "LOAD_DATA";
    public static final String ADD_NEW_ACCOUNT = PREFIX + "ADD_NEW_ACCOUNT";
    public static final String LOGOUT_ACCOUNT = PREFIX + "LOGOUT_ACCOUNT";
    public static final String UPDATA_ACCOUNT_INFO = PREFIX + "UPDATA_ACCOUNT_INFO";

    public AccountManagerActions(String action, LightBundle payload) {
        super(action, payload);
    }

    public static AccountManagerActions loadData() {
        // LOAD_DATA carries no input, so its payload is null when created.
        return new AccountManagerActions(LOAD_DATA, null);
    }

    public static AccountManagerActions addNewAccount(NewAccount account) {
        LightBundle bundle = new LightBundle();
        bundle.putValue(Keys.A_ADD_NEW_ACCOUNT, account);
        return new AccountManagerActions(ADD_NEW_ACCOUNT, bundle);
    }

    /**
     * The exact NewAccount instance placed here matters, because the fragment removes the row
     * whose tag is this same object.
     */
    public static AccountManagerActions logoutAccount(NewAccount account) {
        LightBundle bundle = new LightBundle();
        bundle.putValue(Keys.A_ACCOUNT, account);
        return new AccountManagerActions(LOGOUT_ACCOUNT, bundle);
    }

    public static AccountManagerActions updateToonAccountInfo(ToonAccountInfo account) {
        LightBundle bundle = new LightBundle();
        bundle.putValue(Keys.A_TOON_ACCOUNT_INFO, account);
        return new AccountManagerActions(UPDATA_ACCOUNT_INFO, bundle);
    }

    /**
     * Package-private so that only this package's fragment and view state share the key strings.
     */
    interface Keys {
        //LOAD_DATA所使用的Key
        String S_ACCOUNT_LIST = "S_ACCOUNT_LIST";
        //ADD_NEW_ACCOUNT所使用的Key
        String A_ADD_NEW_ACCOUNT = "A_ADD_NEW_ACCOUNT";
        //LOGOUT_ACCOUNT所使用的Key
        String A_ACCOUNT = "A_ACCOUNT";
        String S_ACCOUNT_LOGOUT_STATE = "S_ACCOUNT_LOGOUT_STATE";
        //UPDATA_ACCOUNT_INFO所使用的Key
        String A_TOON_ACCOUNT_INFO = "A_TOON_ACCOUNT_INFO";
    }
}
