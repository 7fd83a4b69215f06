/*
 * Handles the account-manager screen's actions: each @Action method gets a payload bundle, adds
 * any result keys to it and resolves the promise with it. LOAD_DATA puts the locally stored
 * account list under S_ACCOUNT_LIST. ADD_NEW_ACCOUNT and UPDATA_ACCOUNT_INFO resolve the payload
 * unchanged. LOGOUT_ACCOUNT logs the account out through Taip and sets S_ACCOUNT_LOGOUT_STATE,
 * then drops the account from local storage, pushes the stored accounts to the cloud and notifies
 * outside business.
 */
package com.syvero.taccount.business.accountmanager;

import com.syvero.taccount.RouterApi;
import com.syvero.taccount.archframework.annotations.Action;
import com.syvero.taccount.archframework.avs.AbstractViewState;
import com.syvero.taccount.archframework.avs.ActionPromise;
import com.syvero.taccount.archframework.avs.LightBundle;
import com.syvero.taccount.entitys.NewAccount;
import com.syvero.taccount.utils.AccountLocalStore;
import com.syvero.taip.Taip;

import java.util.List;

public class AccountManagerViewState extends AbstractViewState {

    @Action("AccountManagerActions_LOAD_DATA")
    public void loadData(LightBundle payload, ActionPromise promise) {
        List<NewAccount> list = AccountLocalStore.getAccountList();
        payload.putValue("S_ACCOUNT_LIST", list);
        promise.resolve(payload);
    }

    @Action("AccountManagerActions_ADD_NEW_ACCOUNT")
    public void addNewAccount(LightBundle payload, ActionPromise promise) {

        promise.resolve(payload);
    }

    @Action("AccountManagerActions_UPDATA_ACCOUNT_INFO")
    public void updataAccountInfo(LightBundle payload, ActionPromise promise) {

        promise.resolve(payload);
    }

    @Action("AccountManagerActions_LOGOUT_ACCOUNT")
    public void logoutAccount(LightBundle payload, ActionPromise promise) {
        // The payload must carry a NewAccount under A_ACCOUNT; if the key is missing, the
        // getRequestTaipUrl call throws a NullPointerException.
        NewAccount account = (NewAccount) payload.getValue("A_ACCOUNT");
        Taip.getModuleProxy().logout(account.getRequestTaipUrl());
        payload.putValue("S_ACCOUNT_LOGOUT_STATE", true);
        // The promise resolves before the account is removed and the cloud push runs, so the
        // caller learns the logout state before the store changes.
        promise.resolve(payload);
        AccountLocalStore.removeAccount(account);
        AccountLocalStore.pushAccountsToCloud();
        //通知外部业务 当前账号已登出
        RouterApi.tmailThirdAccountLogout();
    }
}
