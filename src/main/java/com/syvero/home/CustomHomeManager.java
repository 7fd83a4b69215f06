/*
 * Supplies the home tab as a WindowPlugin: its fragment, its tab view, and an optional custom
 * title and icons taken from a config center. getMainView loads the default title and icons, then
 * calls updateTabResource. That method parses the JSON tab configs and picks the one whose version
 * equals the installed versionName. If the current time falls inside that config's publish window,
 * it records the title and local icon paths of the item keyed m51 and sets mCustom. getTabView
 * must run before onShow, onHide or clearCustomTabResource, since those write to its views.
 */
package com.syvero.home;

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
import com.syvero.customhomepage.bean.TabConfigBean;
import com.syvero.customhomepage.commonlib.log.LogFactory;
import com.syvero.tuser.workbench.utils.DrawableSelectorUtils;
import com.syvero.customhomepage.util.HSensorsUtils;
import com.syvero.customhomepage.view.CustomHomePageBannerFragment;
import com.syvero.phoenix.R;
import com.syvero.tutils.ThemeConfigUtil;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;

import java.io.File;
import java.util.List;

public class CustomHomeManager extends WindowPlugin {

    private static final String TAG = CustomHomeManager.class.getSimpleName();
    private static final String MODULE_RESOURCE_KEY = "m51";
    private Context mContext;
    private Drawable mDefaultTabIconNormal;
    private Drawable mDefaultTabIconHighlight;
    private String mTabTitle; //tab 标题
    private String mDefaultTabTitle; //默认tab 标题
    private String mTabIconNormal; // 默认状态图标
    private String mTabIconHighlight; //选中状态图标
    private View mTabView;
    private TextView mTextView;
    private ImageView mImageView;
    /**
     * Tracks whether the tab is currently shown; only onShow and onHide change it, and
     * clearCustomTabResource reads it.
     */
    private boolean mShow = false;
    /**
     * True only while a valid custom config is applied; gates use of the custom icon paths in both
     * theme setters.
     */
    private boolean mCustom = false;
    private Fragment mMaintView;

    public CustomHomeManager() {
    }

    public CustomHomeManager(Context context) {
        this.mContext = context;
    }

    public Fragment getMainView(Context context) {
        // Defaults are loaded before updateTabResource so that getTabTitle always has a fallback
        // title.
        mDefaultTabTitle = context.getResources().getString(R.string.customhomepage_tab_name);
        mDefaultTabIconNormal = context.getResources().getDrawable(R.drawable.hp_main_app_normal);
        mDefaultTabIconHighlight = context.getResources().getDrawable(R.drawable.hp_main_app_highlight);
        updateTabResource();
        return new HomeFragment();
    }

    /**
     * 根据版本更新Tab资源
     */
    private void updateTabResource() {
        List<String> tabConfigData = getTabConfigData();
        if (tabConfigData != null && tabConfigData.size() > 0) {
            TabConfigBean selectedTabConfig = null;
            TabConfigBean tabConfigBean;
            // Every entry is parsed and compared, so when several entries match the installed
            // version, the last one wins.
            for (int i = 0; i < tabConfigData.size(); i++) {
                tabConfigBean = new Gson().fromJson(tabConfigData.get(i), TabConfigBean.class);
                String version = tabConfigBean.getVersion();
                try {
                    String versionName = mContext.getPackageManager().
                            getPackageInfo(mContext.getPackageName(), 0).versionName;
                    if(versionName.equals(version)){
                        selectedTabConfig = tabConfigBean;
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
            }
            if (selectedTabConfig != null) {
                // 开始结束发布时间控制资源的有效性
                long publishEndTime = selectedTabConfig.getPublishEndTime();
                long publishStartTime = selectedTabConfig.getPublishStartTime();
                long currentTimeMillis = System.currentTimeMillis();
                // Both bounds are inclusive; a matching config outside its window clears any
                // custom resources, while no matching config leaves the state unchanged.
                if(currentTimeMillis >= publishStartTime && currentTimeMillis <= publishEndTime){
                    String resourceUrlPrefix = selectedTabConfig.getResourceUrl();
                    List<TabConfigBean.TabItem> tabItems = selectedTabConfig.getList();
                    TabConfigBean.TabItem tabItem;
                    for (int i = 0; i < tabItems.size(); i++) {
                        tabItem = tabItems.get(i);
                        String iconType = tabItem.getIconType();
                        if(MODULE_RESOURCE_KEY.equals(iconType)){
                            String title = tabItem.getTitle();
                            setTabTitle(title);
                            // With a prefix of "/r", the highlight icon is "/r/m51_1.png" and the
                            // normal icon is "/r/m51_2.png"; these are file paths later checked
                            // with File.exists.
                            String heightLightImgImgUrl = resourceUrlPrefix+ File.separator+MODULE_RESOURCE_KEY+"_1.png";
                            String normalImgUrl = resourceUrlPrefix + File.separator + MODULE_RESOURCE_KEY + "_2.png";
                            setTabIconHighlight(heightLightImgImgUrl);
                            setTabIconNormal(normalImgUrl);
                            setCustom(true);
                            // Only the first item whose iconType is m51 is applied.
                            break;
                        }
                    }
                }else{
                    clearCustomTabResource();
                }
            }
        }
    }

    public boolean isShow() {
        return mShow;
    }

    /**
     * 是否是自定义资源标签
     */
    public boolean isCustom() {
        return mCustom;
    }

    public void setCustom(boolean custom) {
        mCustom = custom;
    }

    /**
     * 设置标签名称
     */
    public void setTabTitle(String tabTitle) {
        this.mTabTitle = tabTitle;
    }

    public String getTabTitle() {
        // A null or empty custom title falls back to the default title loaded in getMainView.
        return TextUtils.isEmpty(mTabTitle)?mDefaultTabTitle:mTabTitle;
    }

    /**
     * 设置标签图标
     */
    public void setTabIconNormal(String tabIconNormal) {
        this.mTabIconNormal = tabIconNormal;
    }

    public void setTabIconHighlight(String tabIconHighlight) {
        this.mTabIconHighlight = tabIconHighlight;
    }

    @SuppressLint("ResourceType")
    public View getTabView(Context context) {
        // Inflates a fresh view on each call and rebinds the icon and text fields, so the theme
        // setters act on the most recent view.
        mTabView = View.inflate(context, R.layout.layout_tab_main, null);
        mImageView = (ImageView) mTabView.findViewById(com.syvero.card.R.id.main_tab_icon);
        mTextView = (TextView) mTabView.findViewById(com.syvero.card.R.id.main_tab_text);
        mTabView.setSelected(false);
        return mTabView;
    }

    public void onTabClick() {

        HSensorsUtils.sendHomepageSensorsData();

    }

    public void onTabDoubleClick() {
    }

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
        // Custom icons are used only when mCustom is set and the normal-icon file exists; both
        // tinted drawables are then combined into one selector, otherwise the default normal icon
        // is tinted.
        if(mCustom && new File(mTabIconNormal).exists()){
            mImageView.setImageDrawable(DrawableSelectorUtils.getDrawableSelector(mContext,
                    ThemeConfigUtil.getDrawableWithColor(Drawable.createFromPath(mTabIconHighlight), "tabbar_itemImageHightLightTintColor"),
                    ThemeConfigUtil.getDrawableWithColor(Drawable.createFromPath(mTabIconNormal), "tabbar_itemImageNormalTintColor")));

        }else{

            mImageView.setImageDrawable(ThemeConfigUtil.getDrawableWithColor(mDefaultTabIconNormal, "tabbar_itemImageNormalTintColor"));

        }
        mTextView.setText(getTabTitle());
        mTextView.setTextColor(ThemeConfigUtil.getColor("tabbar_itemTitleNormalColor"));
    }

    private void setSelectTheme() {
        // Applies the same custom-selector rule as setNormalTheme; only the default fallback and
        // the title color differ.
        if (mCustom && new File(mTabIconNormal).exists()) {
            mImageView.setImageDrawable(DrawableSelectorUtils.getDrawableSelector(mContext,
                    ThemeConfigUtil.getDrawableWithColor(Drawable.createFromPath(mTabIconHighlight), "tabbar_itemImageHightLightTintColor"),
                    ThemeConfigUtil.getDrawableWithColor(Drawable.createFromPath(mTabIconNormal), "tabbar_itemImageNormalTintColor")));

        }else{

            mImageView.setImageDrawable(ThemeConfigUtil.getDrawableWithColor(mDefaultTabIconHighlight, "tabbar_itemImageHightLightTintColor"));

        }
        mTextView.setText(getTabTitle());
        mTextView.setTextColor(ThemeConfigUtil.getColor("tabbar_itemTitleHightLightColor"));
    }

    private List<String> getTabConfigData() {
        // Errors from the router are only logged, so the result can be null, which
        // updateTabResource checks before use.
        List<String> list = (List<String>) AndroidRouter.open("toon", "configCenterProvider", "/getTabConfigData").getValue(new Reject() {
            @Override
            public void call(Exception e) {
                LogFactory.getInstance().d(TAG,e.getMessage(),new Throwable(e));
            }
        });
        return list;
    }

    /**
     * 清除自定义tab 资源
     */
    public void clearCustomTabResource() {
        // mCustom is cleared first, so the theme check short-circuits before it builds a File from
        // the now-null path.
        setCustom(false);
        setTabTitle(null);
        setTabIconNormal(null);
        setTabIconHighlight(null);
        // A visible tab is redrawn at once with the default highlight icon and title; a hidden one
        // picks them up on its next onShow.
        if(mShow){
            setSelectTheme();
        }
    }

    @Override
    public Fragment getWindow(Context context) {
        // Creates a new banner fragment on every call and keeps the latest one in mMaintView.
        mMaintView = new CustomHomePageBannerFragment();
        return mMaintView;
    }

    @Override
    public int getWindowType() {
        return 1;
    }

    @Override
    public void onWindowEvent(UITemplateEvent event) {
        HSensorsUtils.sendHomepageSensorsData();
    }
}
