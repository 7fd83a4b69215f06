/*
 * Supplies the homepage tab of a window framework: the fragment, the tab view, and the tab's icon
 * and title. A config center entry can override the tab's icon and title. `getMainView` loads the
 * default title and icons and then applies any config entry that matches the app version and the
 * current time. `getTabView` must run before `onShow` or `onHide`, because both write into the
 * views it creates. Those two set the selected state and re-theme the icon and text, using custom
 * icon files only when the normal icon file exists on disk.
 */
package com.syvero.toonlib.business.homepageround.manager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.prinoren.framework.UITemplateEvent;
import com.prinoren.framework.WindowPlugin;
import com.syvero.toonlib.R;
import com.syvero.toonlib.business.homepageround.bean.TabConfigBean;
import com.syvero.toonlib.business.homepageround.commonlib.log.LogFactory;
import com.syvero.toonlib.business.homepageround.util.DrawableSelectorUtils;
import com.syvero.toonlib.business.homepageround.util.HSensorsUtils;
import com.syvero.toonlib.business.homepageround.view.CustomHomePageBannerFragment;
import com.syvero.tutils.ThemeConfigUtil;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;

import java.io.File;
import java.util.List;

public class CustomHomepageFragmentManager extends WindowPlugin {

    private static final String TAG = CustomHomepageFragmentManager.class.getSimpleName();
    /**
     * Matches a config item's icon type and also names the two icon files built from the resource
     * prefix.
     */
    private static final String MODULE_RESOURCE_KEY = "m51";

    /**
     * Null after the no-argument constructor until `getMainView` supplies a context.
     */
    private Context mContext;
    private View mTabView;
    private ImageView mImageView;
    private TextView mTextView;

    /**
     * `clearCustomTabResource` reads this to decide whether the selected theme needs reapplying.
     */
    private boolean mShow = false;
    /**
     * Set true only when `updateTabResource` finds a matching item inside the publish window.
     */
    private boolean mCustom = false;
    private String mTabTitle;

    private Drawable mDefaultTabIconNormal;
    private Drawable mDefaultTabIconHighlight;
    private String mTabIconNormal;
    private String mTabIconHighlight;
    private String mDefaultTabTitle;
    /**
     * Holds the fragment from `getWindow`. `getMainView` returns a different new instance and does
     * not touch this field.
     */
    private Fragment mMaintView;

    public CustomHomepageFragmentManager(Context context) {
        this.mContext = context;
    }

    public CustomHomepageFragmentManager() {
    }


    @Override
    public Fragment getWindow(Context context) {
        mMaintView = new CustomHomePageBannerFragment();
        return mMaintView;

    }

    @Override
    public int getWindowType() {
        return 1;
    }

    @Override
    public void onWindowEvent(UITemplateEvent event) {
        // Every window event, whatever its kind, only sends homepage analytics data.
        HSensorsUtils.sendHomepageSensorsData();
    }

    /**
     * The default title and icons are loaded only here, so the theme methods need this to have run
     * first or they will tint a null drawable.
     */
    public Fragment getMainView(Context context) {
        if (mContext == null) {
            mContext = context;
        }
        mDefaultTabTitle = context.getResources().getString(R.string.customhomepage_tab_name);
        mDefaultTabIconNormal = context.getResources().getDrawable(R.drawable.main_app_normal);
        mDefaultTabIconHighlight = context.getResources().getDrawable(R.drawable.main_app_highlight);
        updateTabResource();
        return new CustomHomePageBannerFragment();
    }

    /**
     * 配置中心渲染最新图标
     */
    private void updateTabResource() {
        // A null or empty list changes nothing, so custom settings from an earlier call remain.
        List<String> tabConfigData = getTabConfigData();
        if (tabConfigData != null && tabConfigData.size() > 0) {
            TabConfigBean tabConfigBean = null;

            // Each entry is JSON; the last one whose version equals the app's versionName wins.
            // The loop uses mContext, which falls back to the context given to getMainView.
            for (int i = 0; i < tabConfigData.size(); i++) {
                TabConfigBean configBean = new Gson().fromJson(tabConfigData.get(i), TabConfigBean.class);
                String version = configBean.getVersion();
                String versionName = null;
                try {
                    // Re-read on every iteration. A name-not-found error only skips that entry.
                    versionName = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionName;

                    if (versionName.equals(version)) {
                        tabConfigBean = configBean;
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
            }


            // When no entry matches the version, nothing is cleared and earlier custom settings
            // stay in effect.
            if (tabConfigBean != null) {
                long publishEndTime = tabConfigBean.getPublishEndTime();
                long publishStartTime = tabConfigBean.getPublishStartTime();

                long currentTimeMillis = System.currentTimeMillis();
                // The window is inclusive at both ends and measured in epoch milliseconds. With
                // start 1000 and end 2000, a time of 2000 applies the entry and 2001 clears it.
                if (currentTimeMillis >= publishStartTime && currentTimeMillis <= publishEndTime) {
                    String resourceUrlPrefix = tabConfigBean.getResourceUrl();
                    List<TabConfigBean.TabItem> items = tabConfigBean.getList();
                    for (int i = 0; i < items.size(); i++) {
                        TabConfigBean.TabItem tabItem = items.get(i);
                        String iconType = tabItem.getIconType();
                        if (MODULE_RESOURCE_KEY.equals(iconType)) {
                            String title = tabItem.getTitle();
                            setTabTitle(title);
                            // Although named as URLs, the theme methods treat these as local file
                            // paths. A prefix of "/a" gives "/a/" followed by the key and "_1.png"
                            // for the highlight icon and "_2.png" for the normal one.
                            String heightLightImgImgUrl = resourceUrlPrefix + File.separator + MODULE_RESOURCE_KEY + "_1.png";
                            String normalImgUrl = resourceUrlPrefix + File.separator + MODULE_RESOURCE_KEY + "_2.png";
                            setTabIconHighlight(heightLightImgImgUrl);
                            setTabIconNormal(normalImgUrl);
                            setCustom(true);
                            // The first item with the matching icon type wins. If none matches, no
                            // field changes.
                            break;
                        }
                    }
                } else {
                    //不在生效时间内
                    clearCustomTabResource();
                }
            }
        }
    }

    public boolean isShow() {
        return mShow;
    }

    public boolean isCustom() {
        return mCustom;
    }

    public void setCustom(boolean custom) {
        mCustom = custom;
    }

    public void setTabTitle(String tabTitle) {
        mTabTitle = tabTitle;
    }

    public String getTabTitle() {
        // A null or empty custom title falls back to the default loaded in `getMainView`.
        return TextUtils.isEmpty(mTabTitle) ? mDefaultTabTitle : mTabTitle;
    }

    public void setTabIconNormal(String normalImgUrl) {
        mTabIconNormal = normalImgUrl;
    }

    public void setTabIconHighlight(String onLightImgImgUrl) {
        mTabIconHighlight = onLightImgImgUrl;
    }


    @SuppressLint("ResourceType")
    public View getTabView(Context context) {
        // Each call inflates a new, unattached view and replaces the references used by `onShow`
        // and `onHide`.
        mTabView = View.inflate(context, R.layout.layout_tab_main, null);
        mImageView = (ImageView) mTabView.findViewById(R.id.main_tab_icon);
        mTextView = (TextView) mTabView.findViewById(R.id.main_tab_text);
        mTabView.setSelected(false);
        return mTabView;
    }


    public void onTabClick() {
        HSensorsUtils.sendHomepageSensorsData();
    }


    public void onTabDoubleClick() {

    }

    /**
     * Requires `getTabView` to have run, since `mTabView` and its children are used without a null
     * check.
     */
    public void onShow() {
        setSelectTheme();
        mTabView.setSelected(true);
        mShow = true;
    }


    public void onHide() {
        setNormalTheme();
        mTabView.setSelected(false);
        mShow = false;
    }


    private void setNormalTheme() {
        // Only the normal icon file is checked for existence. The highlight path goes to
        // `Drawable.createFromPath` unchecked. Both tinted drawables are passed to
        // `DrawableSelectorUtils`.
        if (mCustom && new File(mTabIconNormal).exists()) {
            mImageView.setImageDrawable(DrawableSelectorUtils.getDrawableSelector(mContext,
                    ThemeConfigUtil.getDrawableWithColor(Drawable.createFromPath(mTabIconHighlight), "tabbar_itemImageHightLightTintColor"),
                    ThemeConfigUtil.getDrawableWithColor(Drawable.createFromPath(mTabIconNormal), "tabbar_itemImageNormalTintColor")));
        } else {
            // Falls back to the built-in normal icon with the normal tint.
            mImageView.setImageDrawable(ThemeConfigUtil.getDrawableWithColor(mDefaultTabIconNormal, "tabbar_itemImageNormalTintColor"));
        }
        mTextView.setText(getTabTitle());
        mTextView.setTextColor(ThemeConfigUtil.getColor("tabbar_itemTitleNormalColor"));
    }

    private void setSelectTheme() {
        // Uses the same custom branch as `setNormalTheme`. Only the fallback icon and the title
        // colour differ.
        if (mCustom && new File(mTabIconNormal).exists()) {
            mImageView.setImageDrawable(DrawableSelectorUtils.getDrawableSelector(mContext,
                    ThemeConfigUtil.getDrawableWithColor(Drawable.createFromPath(mTabIconHighlight), "tabbar_itemImageHightLightTintColor"),
                    ThemeConfigUtil.getDrawableWithColor(Drawable.createFromPath(mTabIconNormal), "tabbar_itemImageNormalTintColor")));
        } else {
            mImageView.setImageDrawable(ThemeConfigUtil.getDrawableWithColor(mDefaultTabIconHighlight, "tabbar_itemImageHightLightTintColor"));
        }
        mTextView.setText(getTabTitle());
        mTextView.setTextColor(ThemeConfigUtil.getColor("tabbar_itemTitleHightLightColor"));
    }

    /**
     * 配置中心的配置
     */
    @SuppressWarnings("unchecked")
    private List<String> getTabConfigData() {

        // Asks the config center provider through the router. On failure the `Reject` logs the
        // exception's message at debug level.
        List<String> tabConfigData = (List<String>) AndroidRouter.open("toon", "configCenterProvider", "/getTabConfigData").getValue(new Reject() {
            @Override
            public void call(Exception e) {
                LogFactory.getInstance().d(TAG, e.getMessage(), new Throwable(e));
            }
        });
        return tabConfigData;
    }

    /**
     * 清除配置中心修改的资源, 还原原始状态
     */
    public void clearCustomTabResource() {
        // Resets to the defaults. The icon and text are redrawn only when the tab is shown, so a
        // hidden tab keeps its old look until the next `onShow` or `onHide`.
        setCustom(false);
        setTabTitle(null);
        setTabIconNormal(null);
        setTabIconHighlight(null);
        if (mShow) {
            setSelectTheme();
        }
    }

}
