/*
 * Defines the action types, error code and bundle keys for the new-account list, plus factory
 * methods that build each action and its payload. The factories fill the A_ keys.
 * NewAccountListFragment reads results under the S_ keys.
 */
package com.syvero.taccount.business.newaccount;

import android.app.Activity;

import com.syvero.taccount.archframework.avs.AbstractAction;
import com.syvero.taccount.archframework.avs.LightBundle;

public class NewAccountListActions extends AbstractAction {
    private static final String PREFIX = "NewAccountActions_";
    public static final String LOAD_DATA = PREFIX + "LOAD_DATA";
    public static final String CHANGE_HEAD_SHOW = PREFIX + "CHANGE_HEAD_SHOW";
    /**
     * Has no PREFIX, so its type string is just "ADD_TAIP_URL"; receivers must match that exact
     * value.
     */
    public static final String ADD_TAIP_URL = "ADD_TAIP_URL";
    /**
     * Reject code that NewAccountListFragment.reject maps to the no-network toast.
     */
    public static final int NO_NETWORK = -1080;

    public static NewAccountListActions loadData() {
        // LOAD_DATA carries no input, so its payload is null.
        return new NewAccountListActions(LOAD_DATA, null);
    }

    public static NewAccountListActions changeHeadShow(boolean visibility) {
        LightBundle bundle = new LightBundle();
        bundle.putValue(Keys.A_CHANGE_HEAD_SHOW, visibility);
        return new NewAccountListActions(CHANGE_HEAD_SHOW, bundle);
    }

    /**
     * Packs the URL and the calling Activity into one bundle under A_TAIP_URL and A_ACTIVITY.
     */
    public static NewAccountListActions addTaipUrl(Activity activity, String taipUrl) {
        LightBundle bundle = new LightBundle();
        bundle.putValue(Keys.A_TAIP_URL, taipUrl);
        bundle.putValue(Keys.A_ACTIVITY,activity);
        return new NewAccountListActions(ADD_TAIP_URL, bundle);
    }

    public NewAccountListActions(String type, LightBundle payload) {
        super(type, payload);
    }

    public interface Keys {
        String S_ACCOUNT_LIST = "S_ACCOUNT_LIST";
        String S_ACCOUNT_LETTER_INDEXS_MAP = "S_ACCOUNT_LETTER_INDEXS_MAP";
        String A_CHANGE_HEAD_SHOW = "A_CHANGE_HEAD_SHOW";
        String A_TAIP_URL = "A_TAIP_URL";
        String A_ACTIVITY = "A_ACTIVITY";
        String S_ADD_TAIP_STATE = "S_ADD_TAIP_STATE";
        String S_IS_AUTO_AUTH = "S_IS_AUTO_AUTH";
    }
}
