/*
 * Supplies the contact tab to a host screen: a fragment for the page and a tab view whose icon and
 * title follow theme colours, which a config centre entry can replace. The host forwards tab
 * lifecycle and input events here. Tab clicks and back presses go straight to the fragment, while
 * show, hide and activity-result events are posted as ContactClickInfo messages on RxBus.
 * getMainView and getTabView are expected to run first: the fragment checks cover a missing
 * fragment, and onShow and onHide use mTabView, which only getTabView sets.
 */
package com.syvero.tcontact.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvero.tcontact.R;
import com.syvero.tcontact.bean.ContactClickInfo;
import com.syvero.tcontact.bean.TabbarConfigOutput;
import com.syvero.tcontact.bean.TabbarConfigTextImg;
import com.syvero.tcontact.config.ContactConfig;
import com.syvero.tcontact.router.ConfigCenterModuleRouter;
import com.syvero.tcontact.utils.DrawableSelectorUtils;
import com.syvero.tcontactcommon.base.RxBus;
import com.syvero.tdatacollection.SensorsDataUtils;
import com.syvero.tutils.JsonConversionUtil;
import com.syvero.tutils.ThemeConfigUtil;

import java.util.Iterator;
import java.util.List;

public class MainViewManager {

    private static final String TAG = MainViewManager.class.getSimpleName();

    /**
     * Set by getMainView and null until then; each call replaces it with a new fragment, and the
     * event methods forward to the latest one.
     */
    private ContactMainFragment contactMainFragment;
    private View mTabView;
    private View mMaintView;
    Context mContext;
    private TextView textView;
    private ImageView imageView;

    public MainViewManager(Context context) {
        mContext = context;
    }

    public Fragment getMainView(Context context) {
        contactMainFragment = new ContactMainFragment();
        return contactMainFragment;
    }

    @SuppressLint("ResourceType")
    public View getTabView(Context context) {
        // Inflated without a parent, so the host is expected to attach the returned view.
        mTabView = View.inflate(context, R.layout.layout_tab_main, null);
        imageView = (ImageView) mTabView.findViewById(R.id.main_tab_icon);
        imageView.setImageDrawable(DrawableSelectorUtils.getDrawableSelector(context, ThemeConfigUtil.getDrawableWithColor("main_app_contact_blue", "tabbar_itemImageHightLightTintColor")
                , ThemeConfigUtil.getDrawableWithColor("main_app_contact_gray", "tabbar_itemImageNormalTintColor")));
        textView = (TextView) mTabView.findViewById(R.id.main_tab_text);
        textView.setText(R.string.contact_common);
        textView.setTextColor(ThemeConfigUtil.getColorSelectedSelector("tabbar_itemTitleHightLightColor", "tabbar_itemTitleNormalColor"));
        // changeThemeUI applies the same colour and icon again and then the tab bar config, so a
        // matching config entry overrides the defaults set just above.
        changeThemeUI();
        // The tab starts unselected; onShow and onHide switch the selection, which drives the
        // selector colours and icons.
        mTabView.setSelected(false);
        return mTabView;
    }

    /**
     * Reapplies the themed text colour and icon, then the config override. It runs on creation and
     * on each onShow, so the tab picks up the values current at that moment.
     */
    private void changeThemeUI() {
        Log.d(TAG, "onTabClick");
        if (textView != null) {
            textView.setTextColor(ThemeConfigUtil.getColorSelectedSelector("tabbar_itemTitleHightLightColor", "tabbar_itemTitleNormalColor"));
        }
        if (imageView != null) {
            imageView.setImageDrawable(DrawableSelectorUtils.getDrawableSelector(mContext, ThemeConfigUtil.getDrawableWithColor("main_app_contact_blue", "tabbar_itemImageHightLightTintColor")
                    , ThemeConfigUtil.getDrawableWithColor("main_app_contact_gray", "tabbar_itemImageNormalTintColor")));
        }
        changeTabbarByConfig();
    }


    public void onTabClick() {
        // The click is tracked before it is forwarded, so it is recorded even when no fragment
        // exists yet.
        SensorsDataUtils.track(ContactConfig.CONTACT_MAIN_TAG);
        if (contactMainFragment != null) {
            contactMainFragment.onTabClick();
        }
    }

    public void onTabDoubleClick() {

    }

    public void onShow() {
        if (contactMainFragment != null) {
            // The show message is posted only when a fragment exists, but the theme refresh and
            // selection run in either case.
            sendMessage(ContactConfig.CONTACT_CONFIG_SHOW);
        }
        changeThemeUI();
        mTabView.setSelected(true);
    }

    public void onHide() {
        Log.d(TAG, "onHide");
        // Unlike onShow, the hide message is posted even when no fragment exists.
        sendMessage(ContactConfig.CONTACT_CONFIG_HIDE);
        mTabView.setSelected(false);
    }

    /**
     * Returns whatever the fragment's onBackPress returns, or false when no fragment exists.
     */
    public boolean onKeyDownClickFun(int keyCode, KeyEvent event) {
        boolean isBack = false;
        if (contactMainFragment != null) {
            Log.d(TAG, "onKeyDown");
            isBack = contactMainFragment.onBackPress();

        }
        return isBack;
    }

    public void onActivityResultFun(int requestCode, int resultCode, Intent data) {
        if (contactMainFragment != null) {
            Log.d(TAG, "onActivityResultFun");
            // Only the ACTIVITY_RESULT message type goes onto RxBus, and only when a fragment
            // exists.
            sendMessage(ContactConfig.CONTACT_CONFIG_ACTIVITY_RESULT);
        }
    }


    /**
     * Wraps the type in a ContactClickInfo and posts it on the RxBus singleton; the type string is
     * the only field set, so a receiver can tell events apart only by it.
     */
    public void sendMessage(String type) {
        ContactClickInfo info = new ContactClickInfo();
        info.setType(type);
        RxBus.getInstance().send(info);
    }

    /**
     * Parses a JSON tab bar config and applies the first entry whose icon type is "m50": its
     * title, plus icons loaded from files at resourceUrl + "/m50_1.png" for highlighted and
     * "/m50_2.png" for normal. Example: resourceUrl "R" gives "R/m50_1.png" and "R/m50_2.png". An
     * empty config or a failed parse leaves the tab as it is.
     */
    private void changeTabbarByConfig() {
        String so = new ConfigCenterModuleRouter().getTabbarTextImageConfigValue();
        if (!TextUtils.isEmpty(so)) {
            TabbarConfigOutput output = JsonConversionUtil.fromJson(so, TabbarConfigOutput.class);
            if (output != null) {
                List<TabbarConfigTextImg> textImgs = output.getList();
                // A null or empty list means there is nothing to override.
                if (textImgs == null || textImgs.size() == 0) return;
                for (TabbarConfigTextImg textImg : textImgs) {
                    if (TextUtils.equals(textImg.getIconType(), "m50")) {
                        textView.setText(textImg.getTitle());
                        String iconUrl = output.getResourceUrl() + "/m50";
                        String iconUrl2 = iconUrl + "_1.png";
                        String iconUrl3 = iconUrl + "_2.png";
                        Drawable drawable1 = Drawable.createFromPath(iconUrl2);
                        Drawable drawable2 = Drawable.createFromPath(iconUrl3);
                        // The icons are replaced only when both files decode; otherwise only the
                        // title changes.
                        if (drawable1 != null && drawable2 != null) {
                            imageView.setImageDrawable(DrawableSelectorUtils.getDrawableSelector(mContext, ThemeConfigUtil.getDrawableWithColor(drawable1, "tabbar_itemImageHightLightTintColor")
                                    , ThemeConfigUtil.getDrawableWithColor(drawable2, "tabbar_itemImageNormalTintColor")));
                        }
                        // Stops at the first "m50" entry, so any later matches are ignored.
                        return;
                    }
                }
            }
        }
    }
}
