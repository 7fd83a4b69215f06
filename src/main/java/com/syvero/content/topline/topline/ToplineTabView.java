/*
 * Builds a tab button, a text label and an icon, whose look comes either from a downloaded tab
 * configuration or from built-in theme resources. At construction, init inflates the layout and
 * getTabConfig parses the first JSON string from ToplineTabConfigRouter. It looks for the first
 * item whose icon type is "m52" and, if both its icon files exist on disk, keeps its title and
 * paths in tabConfigMap. updateView then renders from that map. The map is built once per view, so
 * invalidateSkin later re-runs only updateView: a theme change recolours the tab but never
 * re-reads the configuration.
 */
package com.syvero.content.topline.topline;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.content.topline.R;
import com.syvero.content.topline.common.router.ToplineTabConfigRouter;
import com.syvero.content.topline.topline.bean.TabConfigBean;
import com.syvero.tutils.JsonConversionUtil;
import com.syvero.tutils.ThemeConfigUtil;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ToplineTabView extends RelativeLayout {
    private TextView mTextView;
    private ImageView mImageView;
    /**
     * Theme resource id in effect when the view was last styled; invalidateSkin compares against
     * it to skip redundant redraws.
     */
    private String mCurrentResourceId;

    /**
     * Keys tabTitle, iconNormal and iconSelect may hold null, but isShowTabConfigData always holds
     * a Boolean, which updateView unboxes without a check.
     */
    private Map<String, Object> tabConfigMap;

    public ToplineTabView(Context context) {
        super(context);
        init(context);
    }

    public ToplineTabView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ToplineTabView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        View tabView = LayoutInflater.from(context).inflate(R.layout.topline_home_tab_layout, this, true);
        mTextView = (TextView) tabView.findViewById(R.id.main_tab_text);
        mImageView = (ImageView) tabView.findViewById(R.id.main_tab_icon);

        // Must run before updateView, which reads this map.
        tabConfigMap = getTabConfig();
        updateView();

        tabView.setSelected(false);
        // Recorded after the first render, so the first invalidateSkin call compares against the
        // theme used at construction.
        mCurrentResourceId = ThemeConfigUtil.getCurrentResId();
        setClickable(true);
    }

    /**
     * Re-renders only when ThemeConfigUtil reports a skin change relative to the stored id, then
     * stores the new id so the next call is a no-op until the theme changes again.
     */
    public void invalidateSkin() {
        if (ThemeConfigUtil.isSkinChange(mCurrentResourceId)) {
            mCurrentResourceId = ThemeConfigUtil.getCurrentResId();
            updateView();
        }
    }

    /**
     * Only the first configuration string is parsed, and only the first item typed "m52" is
     * examined. For example, a resourceUrl of "/x/res" gives "/x/res/m52_1.png" as the selected
     * icon and "/x/res/m52_2.png" as the normal one.
     */
    private Map<String, Object> getTabConfig() {
        Map<String, Object> configMap = new HashMap<>();
        boolean isShowTabConfigData = false;
        String iconNormal = null;
        String iconSelect = null;
        String tabTitle = null;

        List<String> tabConfigData = ToplineTabConfigRouter.getTabConfigData();
        if (tabConfigData != null && !tabConfigData.isEmpty()) {
            String data = tabConfigData.get(0);
            if (!TextUtils.isEmpty(data)) {
                TabConfigBean tabConfigBean = JsonConversionUtil.fromJson(data, TabConfigBean.class);
                if (tabConfigBean != null) {
                    List<TabConfigBean.TabItemBean> tabItemList = tabConfigBean.getList();
                    if (tabItemList != null && !tabItemList.isEmpty()) {
                        for (TabConfigBean.TabItemBean item : tabItemList) {
                            String iconType = item.getIconType();
                            if (TextUtils.equals(iconType, "m52")) {
                                String iconPath = tabConfigBean.getResourceUrl();
                                String tempSelect = iconPath + "/" + iconType + "_1.png";
                                String tempNormal = iconPath + "/" + iconType + "_2.png";
                                if (isFileExists(tempNormal)&&isFileExists(tempSelect)) {
                                    isShowTabConfigData = true;
                                    tabTitle = item.getTitle();
                                    iconNormal = tempNormal;
                                    iconSelect = tempSelect;
                                }
                                // Leaves the loop even when a file is missing, so later "m52"
                                // items are never tried and the built-in look is used.
                                break;
                            }
                        }

                    }
                }
            }
        }
        configMap.put("tabTitle", tabTitle);
        configMap.put("iconNormal", iconNormal);
        configMap.put("iconSelect", iconSelect);
        // True only when an "m52" item was found and both of its icon files exist.
        configMap.put("isShowTabConfigData", isShowTabConfigData);
        return configMap;
    }

    private void updateView() {
        boolean isShowTabConfigData = (Boolean) tabConfigMap.get("isShowTabConfigData");
        if (isShowTabConfigData) {
            String tabTitle = (String) tabConfigMap.get("tabTitle");
            mTextView.setText(tabTitle);
            Drawable iconNormal = getLocalDrawable((String) tabConfigMap.get("iconNormal"));
            Drawable iconSelect = getLocalDrawable((String) tabConfigMap.get("iconSelect"));
            // Only the selected icon is tinted with the theme colour; the normal icon is shown as
            // decoded.
            iconSelect= ThemeConfigUtil.getDrawableWithColor(iconSelect, ThemeConfigUtil.getThemeColor());
            Drawable drawable = getSelector(iconNormal, iconSelect);
            mImageView.setImageDrawable(drawable);
        } else {
            mTextView.setText(R.string.top_line_tab_name);
            // Fallback icons are looked up by name through ThemeConfigUtil, the first for the
            // selected state and the second for the normal state.
            mImageView.setImageDrawable(ThemeConfigUtil.getDrawableSelector("icon_topline_tab_hight", "icon_topline_tab_gray"));
        }
        // Set in both branches so that a skin change also updates the label colours.
        mTextView.setTextColor(ThemeConfigUtil.getColorSelectedSelector("tabbar_itemTitleHightLightColor", "tabbar_itemTitleNormalColor"));
    }

    /**
     * 获取sd卡图片变成Drawable对象
     */
    private Drawable getLocalDrawable(String path) {
        // Decodes the whole file at full size with default options.
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        return new BitmapDrawable(getResources(), bitmap);
    }

    /**
     * StateListDrawable uses the first state set that matches. The empty set matches every state,
     * so it must come last or the selected icon would never show.
     */
    private static StateListDrawable getSelector(Drawable nomal, Drawable pressed) {
        StateListDrawable bg = new StateListDrawable();
        bg.addState(new int[]{android.R.attr.state_selected}, pressed);
        bg.addState(new int[]{}, nomal);

        return bg;
    }

    /**
     * Any exception, such as new File rejecting a null path, is swallowed and reported as false.
     */
    private boolean isFileExists(String filePath) {
        boolean isExists = false;
        try {
            File file = new File(filePath);
            if (file.exists()) {
                isExists = true;
            }

        } catch (Exception e) {

        }
        return isExists;
    }
}
