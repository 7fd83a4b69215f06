/*
 * Builds the "my" tab of the main screen: the page fragment, the tab-bar view, and its themed
 * colors and icon. The constructor subscribes to RefreshMyTabColorEvent on RxBus, so any later
 * event reapplies the theme to the tab. getTabView inflates the tab and styles it once. onShow and
 * onHide then toggle its selected state, so they need getTabView to have run first. Styling first
 * applies theme selectors, then lets a config-center entry with icon type m53 override the title
 * and icon.
 */
package com.syvero.tuser.workbench.manager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvero.tdatacollection.SensorsDataUtils;
import com.syvero.tlog.TLog;
import com.syvero.tuser.R;
import com.syvero.tuser.common.tnp.TabbarConfigOutput;
import com.syvero.tuser.common.tnp.TabbarConfigTextImg;
import com.syvero.tuser.workbench.bean.RefreshMyTabColorEvent;
import com.syvero.tuser.workbench.config.WorkBenchConfig;
import com.syvero.tuser.workbench.router.ConfigCenterModuleRouter;
import com.syvero.tuser.workbench.utils.DrawableSelectorUtils;
import com.syvero.tuser.workbench.utils.RxBus;
import com.syvero.tuser.workbench.view.WorkBenchHomeFragment;
import com.syvero.tutils.JsonConversionUtil;
import com.syvero.tutils.ThemeConfigUtil;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * Desc:展示主页model view
 */
public class MyAccountManager{

    private static final String TAG = MyAccountManager.class.getSimpleName();
    private View mTabView;
    private Fragment mMaintView;
    /**
     * imageView and textView stay null until getTabView; both styling methods check for that.
     */
    private ImageView imageView;
    private TextView textView;
    private Context mContext;

    public MyAccountManager(Context context){
        TLog.logD(TAG,"MainViewManager");
        this.mContext = context;
        registerRxBus();
    }

    //注册rxbus
    private void registerRxBus() {
        RxBus.getInstance().toObservable(RefreshMyTabColorEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<RefreshMyTabColorEvent>() {
                    @Override
                    public void call(RefreshMyTabColorEvent refreshMyTabColorEvent) {
                        // Theme changes run on the main thread because they touch views; before
                        // getTabView they do nothing, since views are null.
                        if (refreshMyTabColorEvent != null) {
                            changeThemeUI();
                        }
                    }
                });
    }

    /**
     * The context argument is unused; each call makes a new fragment and replaces the stored one.
     */
    public Fragment getMainView(Context context) {
        TLog.logD(TAG,"getMainView");
        mMaintView = new WorkBenchHomeFragment();
        return mMaintView;
    }

    @SuppressLint("ResourceType")
    public View getTabView(Context context) {
        TLog.logD(TAG,"getTabView");
        mTabView = View.inflate(context, R.layout.layout_tab_my_account, null);
        imageView = (ImageView) mTabView.findViewById(R.id.main_tab_account);
        textView = (TextView) mTabView.findViewById(R.id.main_tab_text);
        textView.setText(R.string.workbench_my_tab_name);
        // Styling happens before setSelected(false), so the tab starts unselected with selectors
        // that switch appearance once onShow selects it.
        changeThemeUI();
        mTabView.setSelected(false);
        return mTabView;
    }

    /**
     * Only records the HOME_MY analytics event and logs; no navigation happens here.
     */
    public void onTabClick() {
        SensorsDataUtils.track(WorkBenchConfig.HOME_MY);
        TLog.logD(TAG,"onTabClick");
    }

    /**
     * 切换主题需要修改 字体颜色和drawable
     */
    private void changeThemeUI() {
        if (textView != null) {
            textView.setTextColor(ThemeConfigUtil.getColorSelectedSelector("tabbar_itemImageHightLightTintColor", "tabbar_itemTitleNormalColor"));
        }
        if (imageView != null) {
            // The selector pairs the red drawable tinted with the highlight color against the gray
            // drawable tinted with the normal color.
            imageView.setImageDrawable(DrawableSelectorUtils.getDrawableSelector(mContext,
                    ThemeConfigUtil.getDrawableWithColor("tab_app_my_red", "tabbar_itemImageHightLightTintColor"),
                    ThemeConfigUtil.getDrawableWithColor("tab_app_my_gray", "tabbar_itemImageNormalTintColor")));
        }
        // This runs last, so config-center values win over the theme defaults.
        changeTabbarByConfig();
    }

    public void onTabDoubleClick() {
        TLog.logD(TAG,"onTabDoubleClick");
    }

    public void onShow() {
        TLog.logD(TAG,"onShow");
        mTabView.setSelected(true);
    }

    public void onHide() {
        TLog.logD(TAG,"onShow");
        mTabView.setSelected(false);
    }

    /**
     * Each step (config string, parsed JSON, entry list) returns early on empty or null, leaving
     * the theme styling in place.
     */
    private void changeTabbarByConfig() {
        if (textView == null || imageView == null) {
            return;
        }
        String tabbarTextImageConfigValue = new ConfigCenterModuleRouter().getTabbarTextImageConfigValue();
        if (TextUtils.isEmpty(tabbarTextImageConfigValue)){
            return;
        }
        TabbarConfigOutput tabConfig = JsonConversionUtil.fromJson(tabbarTextImageConfigValue, TabbarConfigOutput.class);
        if (tabConfig == null) {
            return;
        }
        List<TabbarConfigTextImg> list = tabConfig.getList();
        if (list == null || list.size() == 0) {
            return;
        }
        // Only the first entry with icon type m53 is applied; break skips any later matches.
        for (TabbarConfigTextImg textImg : list) {
            if (TextUtils.equals(textImg.getIconType(), "m53")) {
                // The views are non-null here because the method returns early until getTabView
                // has run.
                textView.setText(textImg.getTitle());
                String tabRoot = tabConfig.getResourceUrl();
                // With resourceUrl "/data/tab", the paths are "/data/tab/m53_1.png" for the
                // pressed image and "/data/tab/m53_2.png" for the normal one; a null resourceUrl
                // becomes the text "null".
                String pathNbo = tabRoot + "/m53";
                String pressImgPath = pathNbo + "_1.png";
                String normalImgPath = pathNbo + "_2.png";
                //从本地加载图片
                Drawable pressImg = Drawable.createFromPath(pressImgPath);
                Drawable normalImg = Drawable.createFromPath(normalImgPath);
                // createFromPath returns null for a missing or unreadable file; then the themed
                // icon stays but the title has already changed.
                if (pressImg != null && normalImg != null) {
                    imageView.setImageDrawable(DrawableSelectorUtils.getDrawableSelector(mContext,
                            ThemeConfigUtil.getDrawableWithColor(pressImg, "tabbar_itemImageHightLightTintColor"),
                            ThemeConfigUtil.getDrawableWithColor(normalImg, "tabbar_itemImageNormalTintColor")));
                }
                break;
            }
        }

    }
}
