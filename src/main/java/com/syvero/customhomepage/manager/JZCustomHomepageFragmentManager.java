/*
 * Supplies homepage fragments to a window framework and builds a bottom tab whose title and icons
 * a remote config can restyle. getMainView loads the default title and drawables and runs
 * updateTabResource. That method fetches config strings through AndroidRouter, keeps the entry for
 * the app's version name, and within its publish window stores a title plus two icon paths derived
 * from the resource prefix. getTabView inflates the tab and paints its normal look at once, so
 * getMainView must precede it. onShow and onHide repaint from the same fields and toggle the
 * selected flag, and window events and tab clicks call HSensorsUtils.sendHomepageSensorsData.
 */
package com.syvero.customhomepage.manager;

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
import com.syvero.customhomepage.view.JZCustomHomePageBannerFragment;
import com.syvero.phoenix.R;
import com.syvero.tutils.ThemeConfigUtil;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;

import java.io.File;
import java.util.List;

public class JZCustomHomepageFragmentManager extends WindowPlugin {

    /**
     * Built from CustomHomepageFragmentManager's simple name, so this class logs under that tag.
     */
    private static final String TAG = CustomHomepageFragmentManager.class.getSimpleName();

    /**
     * Replaced by every getWindow call.
     */
    private Fragment mMaintView;
    private View mTabView;
    private ImageView mImageView;
    private TextView mTextView;


    /**
     * Tracks whether the tab is showing; clearCustomTabResource repaints immediately only when it
     * is true.
     */
    private boolean mShow = false;
    /**
     * Raised only after a matching config item has stored both icon paths; while false the themes
     * use the default drawables.
     */
    private boolean mCustom = false;

    private String mTabTitle;
    private String mDefaultTabTitle;
    /**
     * Built from the config prefix plus MODULE_RESOURCE_KEY and an _2 or _1 suffix; cleared to
     * null with the custom style.
     */
    private String mTabIconNormal;
    private String mTabIconHighlight;

    /**
     * Loaded in getMainView; the fallback icons whenever custom mode is off or the normal icon
     * file is absent.
     */
    private Drawable mDefaultTabIconNormal;
    private Drawable mDefaultTabIconHighlight;

    private static final String MODULE_RESOURCE_KEY = "m51";//主页对应的moduleId
    /**
     * Set only by the one-argument constructor. updateTabResource reads the package version
     * through it, so getMainView requires that constructor.
     */
    private Context mContext;


    public JZCustomHomepageFragmentManager(){}

    public JZCustomHomepageFragmentManager(Context context){
        this.mContext = context;
    }

    /**
     * Hands the framework a new CustomHomePageBannerFragment on every call.
     */
    @Override
    public Fragment getWindow(Context context) {
        mMaintView = new CustomHomePageBannerFragment();
        return mMaintView;
    }

    @Override
    public int getWindowType() {
        return 1;
    }

    /**
     * Every event, whatever its contents, triggers the same call as onTabClick.
     */
    @Override
    public void onWindowEvent(UITemplateEvent event) {
        HSensorsUtils.sendHomepageSensorsData();
    }

    /**
     * Strings and drawables come from com.syvero.phoenix.R. Must precede getTabView, which paints
     * with these defaults straight away. Returns a JZCustomHomePageBannerFragment, unlike the
     * fragment getWindow builds.
     */
    public Fragment getMainView(Context context) {
        mDefaultTabTitle = context.getResources().getString(R.string.customhomepage_tab_name);
        mDefaultTabIconNormal = context.getResources().getDrawable(R.drawable.hp_main_app_normal);
        mDefaultTabIconHighlight = context.getResources().getDrawable(R.drawable.hp_main_app_highlight);
        updateTabResource();
        return new JZCustomHomePageBannerFragment();
    }


    /**
     * 获取网络的资源 ，用作自定义Tab样式
     */
    private void updateTabResource() {
        // Nothing to apply when the router yields null or an empty list; the earlier custom state
        // stays.
        List<String> list = getTabConfigData();
        if (null == list || list.size() <= 0) {
            return;
        }
        TabConfigBean bean = null;
        TabConfigBean tabConfigBean;
        // All entries are scanned without stopping. The last one whose version equals the app's
        // version name is kept, and the version name is looked up again for each entry.
        for (int i = 0; i < list.size(); i++) {
            tabConfigBean = new Gson().fromJson(list.get(i), TabConfigBean.class);
            String version = tabConfigBean.getVersion();
            String currentVersion;
            try {
                currentVersion = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionName;
                if (currentVersion.equals(version)) {
                    bean = tabConfigBean;
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }

        // A config list with no entry for this version changes nothing.
        if (bean == null) {
            return;
        }
        long publishEndTime = bean.getPublishEndTime();
        long publishStartTime = bean.getPublishStartTime();
        //判断时间
        long currentTimeMillis = System.currentTimeMillis();
        // The window is inclusive. Start 1000 and end 2000 keep the style at 1000 and 2000 but
        // clear it at 999 or 2001.
        if (currentTimeMillis < publishStartTime || currentTimeMillis > publishEndTime) {
            clearCustomTabResource();
            return;
        }
        String resourceUrlPrefix = bean.getResourceUrl();
        List<TabConfigBean.TabItem> items = bean.getList();
        String iconType;
        // Stops at the first item whose icon type equals MODULE_RESOURCE_KEY; without such an
        // item, title and icons stay as they were.
        for (int i = 0; i < items.size(); i++) {
            TabConfigBean.TabItem tabItem = items.get(i);
            iconType = tabItem.getIconType();
            if (MODULE_RESOURCE_KEY.equals(iconType)) {
                String title = tabItem.getTitle();
                setTabTitle(title);

                //激活状态下的Tab图标， 只能是Url
                StringBuilder tabIconHighlight = new StringBuilder();
                // A prefix res gives res/m51_1.png, because File.separator is / on Android.
                tabIconHighlight.append(resourceUrlPrefix).append(File.separator).append(MODULE_RESOURCE_KEY).append("_1.png");
                String heightLightImgImgUrl = tabIconHighlight.toString();

                //正常状态下的Tab图标， 只能是URL
                StringBuilder tabIconNormal = new StringBuilder();
                // Same prefix with _2, e.g. res/m51_2.png.
                tabIconNormal.append(resourceUrlPrefix).append(File.separator).append(MODULE_RESOURCE_KEY).append("_2.png");
                String normalImgUrl = tabIconNormal.toString();

                setTabIconHighlight(heightLightImgImgUrl);
                setTabIconNormal(normalImgUrl);
                // Set after both paths exist, because the themes build a File from mTabIconNormal
                // whenever this flag is true.
                setCustom(true);
                return;
            }
        }
    }

    public boolean isShow(){
        return mShow;
    }

    public boolean isCustom() {
        return mCustom;
    }

    public void setCustom(boolean custom){
        this.mCustom = custom;
    }

    public void setTabTitle(String tabTitle) {
        this.mTabTitle = tabTitle;
    }

    /**
     * An empty or null custom title falls back to the default from getMainView.
     */
    public String getTabTitle(){
        return TextUtils.isEmpty(mTabTitle) ? mDefaultTabTitle : mTabTitle;
    }

    public void setTabIconNormal(String tabIconNormal) {
        this.mTabIconNormal = tabIconNormal;
    }

    public void setTabIconHighlight(String tabIconHighlight) {
        this.mTabIconHighlight = tabIconHighlight;
    }

    /**
     * View ids come from com.syvero.card.R while the layout comes from com.syvero.phoenix.R. The
     * normal theme is painted before returning, so the default title and drawables must already be
     * loaded.
     */
    @SuppressLint("ResourceType")
    public View getTabView(Context context) {
        mTabView = View.inflate(context, R.layout.layout_tab_main, null);
        mImageView = (ImageView)mTabView.findViewById(com.syvero.card.R.id.main_tab_icon);
        mTextView = (TextView)mTabView.findViewById(com.syvero.card.R.id.main_tab_text);
        setNormalTheme();
        mTabView.setSelected(false);
        return mTabView;
    }

    /**
     * Same call as onWindowEvent.
     */
    public void onTabClick() {
        HSensorsUtils.sendHomepageSensorsData();
    }

    public void onTabDoubleClick() {

    }

    /**
     * Needs the views cached by getTabView.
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

    /**
     * Custom icons are used only when the normal icon file exists locally. Both paths are decoded
     * and combined by DrawableSelectorUtils with the theme's highlight and normal tint keys,
     * exactly as in setSelectTheme, so only the title color separates the states then.
     */
    private void setNormalTheme(){
        if(mCustom &&  new File(mTabIconNormal).exists()){
            Drawable highlight = Drawable.createFromPath(mTabIconHighlight);
            Drawable normal = Drawable.createFromPath(mTabIconNormal);
            mImageView.setImageDrawable(DrawableSelectorUtils.getDrawableSelector(mContext, ThemeConfigUtil.getDrawableWithColor(highlight, "tabbar_itemImageHightLightTintColor"),
                    ThemeConfigUtil.getDrawableWithColor(normal, "tabbar_itemImageNormalTintColor")));
        }else {
            mImageView.setImageDrawable(ThemeConfigUtil.getDrawableWithColor(mDefaultTabIconNormal, "tabbar_itemImageNormalTintColor"));
        }
        mTextView.setText(getTabTitle());
        mTextView.setTextColor(ThemeConfigUtil.getColor("tabbar_itemTitleNormalColor"));
    }

    /**
     * Same as setNormalTheme except for the fallback icon, its tint key and the title color, which
     * all use the highlight variants.
     */
    private void setSelectTheme(){
        if(mCustom && new File(mTabIconNormal).exists()) {
            Drawable highlight = Drawable.createFromPath(mTabIconHighlight);
            Drawable normal = Drawable.createFromPath(mTabIconNormal);
            mImageView.setImageDrawable(DrawableSelectorUtils.getDrawableSelector(mContext, ThemeConfigUtil.getDrawableWithColor(highlight, "tabbar_itemImageHightLightTintColor"),
                    ThemeConfigUtil.getDrawableWithColor(normal, "tabbar_itemImageNormalTintColor")));
        }else{
            mImageView.setImageDrawable(ThemeConfigUtil.getDrawableWithColor(mDefaultTabIconHighlight, "tabbar_itemImageHightLightTintColor"));
        }
        mTextView.setText(getTabTitle());
        mTextView.setTextColor(ThemeConfigUtil.getColor("tabbar_itemTitleHightLightColor"));
    }

    /**
     * Each returned string is parsed as a TabConfigBean by updateTabResource. Router errors reach
     * the Reject callback and are only logged at debug level.
     */
    private List<String> getTabConfigData() {
        List<String> value = (List<String>) AndroidRouter.open("toon",
                "configCenterProvider",
                "/getTabConfigData").getValue(new Reject() {
            @Override
            public void call(Exception e) {
                LogFactory.getInstance().d(TAG,e.getMessage(), new Throwable(e));
            }
        });
        return value;
    }

    /**
     * Reverts to the defaults. The visible tab is repainted at once; a hidden one shows the change
     * only at its next onShow or onHide.
     */
    public void clearCustomTabResource() {
        setCustom(false);
        setTabTitle(null);
        setTabIconNormal(null);
        setTabIconHighlight(null);
        if(mShow){
            setSelectTheme();
        }
    }
}
