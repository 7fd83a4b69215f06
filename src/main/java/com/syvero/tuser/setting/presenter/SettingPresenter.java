/*
 * Builds the item list for the main settings screen and handles its dial and sign-out actions.
 * getListData first turns the config-center value UCENTER_SETTING_CONFIG, a JSON list of groups,
 * into items; if that gives no items it falls back to a fixed local list built from string
 * resources. Both builders clear and refill the same items field and return it, so a list a caller
 * holds changes on the next call. The phone action reads its number from the config center too,
 * with a built-in default.
 */
package com.syvero.tuser.setting.presenter;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.syvero.tuser.R;
import com.syvero.tuser.common.base.view.IBaseView;
import com.syvero.tuser.common.router.ConfigCenterRouter;
import com.syvero.tuser.common.tnp.TNPSetConfigItemOutput;
import com.syvero.tuser.common.tnp.TNPSetConfigOutput;
import com.syvero.tuser.common.tnp.TNPUserCommonSettingItem;
import com.syvero.tuser.setting.config.SettingConfigs;
import com.syvero.tuser.setting.contract.SettingContract;
import com.syvero.tuser.setting.model.SettingModel;
import com.syvero.tutils.JsonConversionUtil;
import com.solbeto.router.AndroidRouter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.subscriptions.CompositeSubscription;

public class SettingPresenter implements SettingContract.Presenter {
    protected SettingContract.View mView;
    /**
     * Shared result list for both builders; protected so subclasses can work on it, and set to
     * null by onDestroyPresenter.
     */
    protected List<TNPUserCommonSettingItem> items = new ArrayList<>();
    private SettingContract.Model mModel;
    private CompositeSubscription mSubscription;

    /**
     * The view passed in must implement SettingContract.View, or the cast throws a
     * ClassCastException.
     */
    public SettingPresenter(IBaseView mView) {
        this.mView = (SettingContract.View) mView;
        this.mModel = new SettingModel();
        this.mSubscription = new CompositeSubscription();
    }

    @Override
    public List<TNPUserCommonSettingItem> getListData() {
        List<TNPUserCommonSettingItem> listData = getConfigSettingData();
        // A missing or empty config map, blank JSON or groups without entries all give size 0 and
        // lead to the local list.
        if (listData.size() == 0) {
            listData = getLocalSettingData();
        }
        return listData;
    }

    @Override
    public void openCallPhone() {
        String phoneNum = "400-000-0000";
        List<String> keys = new ArrayList<>();
        keys.add("TELEPHONE");
        Map<String, String> controlMap = new ConfigCenterRouter().getControlConfigValue(keys);
        // The default number is kept only when the config map is null or empty; a non-empty map
        // replaces it with its TELEPHONE value.
        if (controlMap != null && !controlMap.isEmpty()) {
            phoneNum = controlMap.get("TELEPHONE");
        }
        Intent intent = new Intent();
        // ACTION_DIAL opens the dialer with the number filled in; the user still places the call,
        // so no call permission is needed.
        intent.setAction(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + phoneNum);
        intent.setData(data);
        mView.getContext().startActivity(intent);
    }

    private List<TNPUserCommonSettingItem> getConfigSettingData() {
        items.clear();
        List<String> key = new ArrayList<>();
        key.add("UCENTER_SETTING_CONFIG");
        Map<String, String> dataMap = new ConfigCenterRouter().getControlConfigValue(key);
        if (dataMap != null && !dataMap.isEmpty()) {
            String configDataJson = dataMap.get("UCENTER_SETTING_CONFIG");
            if (!TextUtils.isEmpty(configDataJson)) {
                List<TNPSetConfigOutput> data = JsonConversionUtil.fromJsonList(configDataJson, TNPSetConfigOutput.class);
                // Each group's entries become flat items that also carry the group's id, name and
                // title; a group with a null or empty entry list adds nothing.
                for (TNPSetConfigOutput setConfig : data) {
                    if (setConfig.getEntryList() != null && !setConfig.getEntryList().isEmpty()) {
                        List<TNPSetConfigItemOutput> itemData = setConfig.getEntryList();
                        int size = setConfig.getEntryList().size();
                        for (int i = 0; i < size; i++) {
                            TNPSetConfigItemOutput output = itemData.get(i);
                            TNPUserCommonSettingItem item1 = new TNPUserCommonSettingItem();
                            // Only the first entry of each group gets show set to true. Example:
                            // groups of 2 and 3 entries give 5 items, with show true at positions
                            // 0 and 2.
                            if (i == 0) {
                                item1.setShow(true);
                            }
                            item1.setName(output.getTitle());
                            item1.setRightText(output.getSubtitle());
                            item1.setAppId(output.getAppId());
                            item1.setAuth(output.getAuth());
                            item1.setUrl(output.getUrl());
                            item1.setType(output.getType());
                            item1.setExtra(output.getExtra());
                            item1.setGroupId(setConfig.getGroupId());
                            item1.setGroupName(setConfig.getName());
                            item1.setGroupTitle(setConfig.getTitle());
                            items.add(item1);
                        }
                    }
                }
            }
        }
        return items;
    }

    /**
     * Fallback list of six fixed items whose ids come from SettingConfigs; show is set on the
     * online service, help and about items only.
     */
    protected List<TNPUserCommonSettingItem> getLocalSettingData() {
        items.clear();
        TNPUserCommonSettingItem item1 = new TNPUserCommonSettingItem();
        item1.setId(SettingConfigs.COMMON_SETTING);
        item1.setName(mView.getContext().getString(R.string.user_common_setting_title));
        items.add(item1);
        TNPUserCommonSettingItem item2 = new TNPUserCommonSettingItem();
        item2.setId(SettingConfigs.NEW_MESSAGE_NOTIFICATION);
        item2.setName(mView.getContext().getString(R.string.new_message_notification));
        items.add(item2);

        TNPUserCommonSettingItem item3 = new TNPUserCommonSettingItem();
        item3.setId(SettingConfigs.ONLINE_SERVICE);
        item3.setName(mView.getContext().getString(R.string.online_service));
        item3.setShow(true);
        items.add(item3);

        TNPUserCommonSettingItem item5 = new TNPUserCommonSettingItem();
        item5.setId(SettingConfigs.HOTLINE);
        item5.setName(mView.getContext().getString(R.string.hotline));
        items.add(item5);

        TNPUserCommonSettingItem item6 = new TNPUserCommonSettingItem();
        item6.setId(SettingConfigs.HELP_AND_FEEDBACK);
        item6.setName(mView.getContext().getString(R.string.help_feedback));
        item6.setShow(true);
        items.add(item6);

        TNPUserCommonSettingItem item7 = new TNPUserCommonSettingItem();
        item7.setId(SettingConfigs.ABOUT_TOON);
        item7.setName(mView.getContext().getString(R.string.about_toon));
        item7.setShow(true);
        items.add(item7);
        return items;
    }


    @Override
    public void userQuit() {
        // Sign-out is handed to the router: the Unregister path of LauncherProvider is opened and
        // called, and nothing here waits for a result.
        AndroidRouter.open("toon", "LauncherProvider", "/Unregister").call();
    }

    @Override
    public void onDestroyPresenter() {
        // items becomes null here, so getListData must not be called after this.
        if (items != null) {
            items.clear();
            items = null;
        }
        if (mSubscription != null) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
        if (mModel != null) {
            mModel = null;
        }
        if (mView != null) {
            mView = null;
        }
    }

}
