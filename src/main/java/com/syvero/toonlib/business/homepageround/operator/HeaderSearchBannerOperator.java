/*
 * Drives a search header: it fills the container from a layout if the container is empty, restores
 * the selector label from `HomePreferencesUtil`, fades the bar's backgrounds and tints as the page
 * scrolls, and routes clicks to search, a region or role picker, a QR code page and a scanner.
 * `setHeadViewSetting` sets `selectorType` (0 no picker, 1 region, 2 role), which decides which
 * dialog `choose_rl` opens, and saves the type to preferences. Region and role choices ask the
 * presenter for new content through `getHandover`, with mode 1 or 2. `init` must run before any
 * other method, and `selectorType` stays 0 until `setHeadViewSetting` runs.
 */
package com.syvero.toonlib.business.homepageround.operator;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.toonlib.R;
import com.syvero.toonlib.business.homepageround.bean.GlobalSettingsBean;
import com.syvero.toonlib.business.homepageround.bean.RegionBean;
import com.syvero.toonlib.business.homepageround.bean.RegionResponse;
import com.syvero.toonlib.business.homepageround.bean.RoleBean;
import com.syvero.toonlib.business.homepageround.listener.HeadFragmentCallback;
import com.syvero.toonlib.business.homepageround.presenter.CustomHomePageBannerPresenter;
import com.syvero.toonlib.business.homepageround.util.DensityUtil;
import com.syvero.toonlib.business.homepageround.util.HSensorsUtils;
import com.syvero.toonlib.business.homepageround.util.HomePreferencesUtil;
import com.syvero.toonlib.business.homepageround.util.ViewUtil;
import com.syvero.toonlib.business.homepageround.widget.HomepageDPFGuideDialogFragment;
import com.syvero.toonlib.business.homepageround.widget.SelectorRegionDialog;
import com.syvero.toonlib.business.homepageround.widget.SelectorRoleDialog;
import com.syvero.tutils.ThemeConfigUtil;
import com.solbeto.router.AndroidRouter;

import java.util.HashMap;

public class HeaderSearchBannerOperator implements View.OnClickListener {

    protected Context context;
    protected CustomHomePageBannerPresenter presenter;
    protected View searchRlBg;
    protected TextView tv_Search;
    protected View searchRl;
    protected View searchLineview;
    protected ImageView searchIcon;
    protected View searchBarBg;
    protected RelativeLayout chooseRl;
    protected ImageView handoverIcon;
    protected TextView cityText;
    protected TextView chooseCityText;
    protected ImageView richScan;
    protected ImageView qrCode;
    /**
     * Scroll distance, in pixels from a dimension resource, at which the bar becomes fully opaque.
     * It is the denominator of the fade in `setViewGradient`.
     */
    protected int oldY;
    /**
     * Set only by `setHeadViewSetting`. It selects the dialog shown on a `choose_rl` click.
     */
    protected int selectorType;
    protected HeadFragmentCallback mCallback;
    /**
     * The last scroll position passed to `setViewGradient`, kept so that `skinSwitch` can reapply
     * the fade with new theme colors.
     */
    int mLocY;
    protected SelectorRegionDialog selectorRegionDialog;
    protected SelectorRoleDialog selectorRoleDialog;

    public void init(Context context, CustomHomePageBannerPresenter presenter, FrameLayout headView) {
        this.context = context;
        this.presenter = presenter;
        initView(headView);
        initOnClick();
    }

    /**
     * Subclasses may return another layout. It is used only when the container passed to `init`
     * has no children.
     */
    protected int getHeaderResId(){
        return R.layout.fragment_custom_search_banner;
    }

    protected void initView(FrameLayout view) {
        // Inflating only into an empty container lets a caller supply prebuilt children. The
        // `findViewById` calls below then work in either case.
        if (view.getChildCount() == 0) {
            View.inflate(view.getContext(), getHeaderResId(), view);
        }
        oldY = context.getResources().getDimensionPixelOffset(R.dimen.hp_px_67);
        tv_Search = (TextView) view.findViewById(R.id.search_text);
        searchRlBg = view.findViewById(R.id.search_rl_bg);
        searchBarBg = view.findViewById(R.id.search_bar_bg);
        searchRl = view.findViewById(R.id.searh_rl);
        searchLineview = view.findViewById(R.id.lineview);
        searchIcon = (ImageView) view.findViewById(R.id.search_icon);
        chooseRl = (RelativeLayout) view.findViewById(R.id.choose_rl);
        handoverIcon = (ImageView) view.findViewById(R.id.city_handover);
        cityText = (TextView) view.findViewById(R.id.city_text);
        chooseCityText = (TextView) view.findViewById(R.id.choose_city_text);
        richScan = (ImageView) view.findViewById(R.id.richscan);
        qrCode = (ImageView) view.findViewById(R.id.qrcode);

        //赋值 (不走网络)
        int type = HomePreferencesUtil.getInstance().getSelectorType();
        // The label is restored from saved state without a network call. Type 0 shows the default
        // city name. Type 1 shows the saved region title only if there is one, and otherwise keeps
        // the layout's text. Type 2 shows the saved role title, or the default role label.
        switch (type) {
            case 0:
                chooseCityText.setText(context.getResources().getString(R.string.city_name));
                break;
            case 1:
                RegionBean selectorRegion = HomePreferencesUtil.getInstance().getSelectorRegion();
                if (selectorRegion != null && !TextUtils.isEmpty(selectorRegion.getTitle())) {
                    chooseCityText.setText(selectorRegion.getTitle());
                }
                break;
            case 2:
                RoleBean roleBean = HomePreferencesUtil.getInstance().getSelectorRole();
                if (roleBean != null && !TextUtils.isEmpty(roleBean.getTitle())) {
                    chooseCityText.setText(roleBean.getTitle());
                } else {
                    chooseCityText.setText(context.getResources().getString(R.string.role_city_name));
                }
                break;
            default:
                break;
        }

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) searchBarBg.getLayoutParams();
        // The background behind the status bar is made exactly as tall as the status bar.
        layoutParams.height = DensityUtil.getStatusBarHeight(context);
        searchBarBg.setLayoutParams(layoutParams);

        // Both backgrounds start transparent, and `setViewGradient` raises their alpha as the page
        // scrolls.
        searchBarBg.setAlpha(0.0f);
        searchRlBg.setAlpha(0.0f);

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            searchBarBg.setVisibility(View.GONE);
        }

        // The dialogs are created here, so `initOnClick`, which attaches their listeners, must run
        // after `initView`.
        selectorRegionDialog = new SelectorRegionDialog(context);
        selectorRoleDialog = new SelectorRoleDialog(context);
    }


    public void skinSwitch() {
        // Any exception is swallowed, so a failure partway through leaves the earlier color
        // changes in place. The final `setViewGradient(mLocY)` re-tints the search field for the
        // current scroll position.
        try {
            int navBackgroundColor = ThemeConfigUtil.getColor("navBar_backgroundColor");
            searchRlBg.setBackgroundColor(navBackgroundColor);
            searchBarBg.setBackgroundColor(navBackgroundColor);
            selectorRegionDialog.skinSwitch();
            setViewGradient(mLocY);
        } catch (Exception e) {
        }
    }

    protected void initOnClick() {
        searchRl.setOnClickListener(this);
        chooseRl.setOnClickListener(this);
        richScan.setOnClickListener(this);
        qrCode.setOnClickListener(this);
        selectorRegionDialog.setOnDialogListener(new SelectorRegionDialog.OnDialogListener() {
            @Override
            public void onDialogClick(RegionBean regionBean, int type) {
                // Type 1 from the region dialog is ignored. Any other type updates the label and
                // requests content for the region's district, with mode 1. If no region was
                // picked, the district is null and the label returns to the default city name.
                switch (type) {
                    case 1:
                        break;
                    default:
                        String district = null;
                        if (regionBean != null) {
                            district = regionBean.getDistrict();
                            chooseCityText.setText(regionBean.getTitle());
                        } else {
                            chooseCityText.setText(context.getResources().getString(R.string.city_name));
                        }
                        presenter.getHandover(district, null, 1);
                        break;
                }
            }
        });
        selectorRoleDialog.setOnDialogListener(new SelectorRoleDialog.OnRoleDialogListener() {
            @Override
            public void onDialogClick(RoleBean roleBean) {
                setRefreshRoleData(roleBean);
            }
        });
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.searh_rl) {
            presenter.JumpSearch();
            presenter.getV().setNormalClick(true);
        } else if (id == R.id.choose_rl) {
            // With `selectorType` 0 or an unknown value, tapping the chooser does nothing.
            switch (selectorType) {
                case 1:
                    selectorRegionDialog.show();
                    break;
                case 2:
                    selectorRoleDialog.show();
                    break;
                default:
                    break;
            }
        } else if (id == R.id.qrcode) {
            clickQrCode();
        } else if (id == R.id.richscan) {
            clickRichScan();
        }
    }

    /**
     * 二维码
     */
    protected void clickQrCode(){
        HashMap<String, Object> map = new HashMap<>();
        map.put("activity", context);
        // 认证等级过滤
        boolean valid = (boolean) AndroidRouter.open("toon", "CSTAuthProvider", "/checkAuthLevelValidL3", map).getValue();
        if (valid) {
            presenter.jumpHtml("https://auth.example/auth/authorize?clientId=YOUR_CLIENT_ID&redirectUri=https://payment.example/payment/index.html&responseType=code&scope=userInfo&state=03&sign=YOUR_SIGN"
                    , "1111", 2, "");
        }
        HSensorsUtils.sendQrcodeScoreSensorsData();
    }
    /**
     * 扫一扫
     */
    protected void clickRichScan(){
        HashMap<String, Object> map = new HashMap<>();
        map.put("activity", context);
        map.put("handleResult", 0);
        AndroidRouter.open("toon", "scanProvider", "/openScan", map).call();
        HSensorsUtils.sendRichScanScoreSensorsData();
    }
    /**
     * 根据滚动位置渐变搜索栏
     */
    public void setViewGradient(int y) {
        // Four bands of scroll position. Below 5, including negative values, the bar is fully
        // transparent. From 5 up to `oldY`, the alpha is `y / oldY`. At `oldY` and beyond, the bar
        // is fully opaque. For example, with `oldY` = 200, `y` = 50 gives alpha 0.25 and keeps the
        // plain search background, while `y` = 150 gives 0.75 and switches to the tinted one.
        mLocY = y;
        if (y < 0) {
            searchRl.setBackgroundResource(R.drawable.custom_notapprove_bg);
            searchRlBg.setAlpha(0);
            searchBarBg.setAlpha(0);
            ViewUtil.turnWhiteToBlaceColor(chooseCityText, handoverIcon, cityText, searchLineview, tv_Search, searchIcon, richScan, qrCode, 0);
        } else if (y < 5) {
            searchRl.setBackgroundResource(R.drawable.custom_notapprove_bg);
            searchRlBg.setAlpha(0);
            searchBarBg.setAlpha(0);
            ViewUtil.turnWhiteToBlaceColor(chooseCityText, handoverIcon, cityText, searchLineview, tv_Search, searchIcon, richScan, qrCode, 0);
        } else if (y < oldY) {
            // Float division keeps the fraction. With integers, every `y` below `oldY` would give
            // 0.
            Float alpha = new Float(y) / new Float(oldY);
            searchRlBg.setAlpha(alpha);
            searchBarBg.setAlpha(alpha);
            ViewUtil.turnWhiteToBlaceColor(chooseCityText, handoverIcon, cityText, searchLineview, tv_Search, searchIcon, richScan, qrCode, alpha);
            if (alpha > 0.5) {
                searchRl.setBackgroundResource(R.drawable.custom_notapprove_move_bg);
                // The tint requires `custom_notapprove_move_bg` to inflate as a
                // `GradientDrawable`; any other drawable type makes this cast throw.
                GradientDrawable myGrad = (GradientDrawable) searchRl.getBackground();
                myGrad.setColor(ThemeConfigUtil.getColor("navBar_searchBackgroundColor"));
            } else {
                searchRl.setBackgroundResource(R.drawable.custom_notapprove_bg);
            }
        } else {
            searchRl.setBackgroundResource(R.drawable.custom_notapprove_move_bg);
            GradientDrawable myGrad = (GradientDrawable) searchRl.getBackground();
            myGrad.setColor(ThemeConfigUtil.getColor("navBar_searchBackgroundColor"));
            searchRlBg.setAlpha(1);
            searchBarBg.setAlpha(1);
            ViewUtil.turnWhiteToBlaceColor(chooseCityText, handoverIcon, cityText, searchLineview, tv_Search, searchIcon, richScan, qrCode, 1);
        }
    }

    /**
     * A null or empty value falls back to the default search hint.
     */
    public void setNavSearchHint(String value) {
        if (!TextUtils.isEmpty(value)) {
            tv_Search.setText(value);
        } else {
            tv_Search.setText(context.getResources().getString(R.string.homepage_search_hidetext));
        }
    }

    /**
     * A null response changes nothing. When the region list is non-empty, the dialog gets the
     * list, and `isExist` decides whether the chooser shows. When the chooser is hidden, a
     * previously saved region is cleared and content is requested again with no district, so the
     * page leaves the old region. An empty list only hides the chooser and resets the label,
     * without clearing the preference or requesting content.
     */
    public void setRegionList(RegionResponse beans) {
        if (beans != null) {
            if (beans.getRegions() != null && beans.getRegions().size() > 0) {
                selectorRegionDialog.setDate(beans.getRegions());
                if (beans.isExist()) {
                    chooseRl.setVisibility(View.VISIBLE);
                    cityText.setVisibility(View.GONE);
                    searchLineview.setVisibility(View.GONE);
                } else {
                    chooseRl.setVisibility(View.GONE);
                    cityText.setVisibility(View.VISIBLE);
                    searchLineview.setVisibility(View.VISIBLE);
                    chooseCityText.setText(context.getResources().getString(R.string.city_name));
                    selectorRegionDialog.setNormalState();
                    if (HomePreferencesUtil.getInstance().getSelectorRegion() != null) {
                        HomePreferencesUtil.getInstance().setSelectorRegion(null);
                        presenter.getHandover(null, null, 1);
                    }
                }
            } else {
                chooseRl.setVisibility(View.GONE);
                cityText.setVisibility(View.VISIBLE);
                searchLineview.setVisibility(View.VISIBLE);
                chooseCityText.setText(context.getResources().getString(R.string.city_name));
                selectorRegionDialog.setNormalState();
            }
        }
    }

    /**
     * `globalSettingsBean` must be non-null, because its dimension is read at once. Mode 1 fetches
     * regions and clears any saved role. Mode 2 applies the saved role only when the role status
     * is 1. The first time, it applies the default role from preferences; after that, it just
     * shows the chooser.
     */
    public void setHeadViewSetting(GlobalSettingsBean globalSettingsBean) {
        //title展示逻辑
        selectorType = globalSettingsBean.getDimension();
        switch (selectorType) {
            case 0:
                reSetChooseView();
                break;
            case 1:
                presenter.getRegionList();
                HomePreferencesUtil.getInstance().setSelectorRole(null);
                break;
            case 2:
                if (HomePreferencesUtil.getInstance().getRoleStatus() == 1) {
                    if (!HomePreferencesUtil.getInstance().getFirstDPFRoleStatus()) {
                        firstDPFStatus(HomePreferencesUtil.getInstance().getDPFRole());
                    } else {
                        setRoleChooseView();
                    }
                    showDPFGuideView();
                } else {
                    reSetChooseView();
                }
                break;
            default:
                break;

        }
        if (selectorType != HomePreferencesUtil.getInstance().getSelectorType()) {
            switch (selectorType) {
                case 0:
                    if (mCallback != null) {
                        mCallback.setDPFStatus(0);
                    }
                    chooseCityText.setText(context.getResources().getString(R.string.city_name));
                    break;
                case 1:
                    selectorRegionDialog.setNormalState();
                    if (mCallback != null) {
                        mCallback.setDPFStatus(0);
                    }
                    chooseCityText.setText(context.getResources().getString(R.string.city_name));
                    break;
                case 2:
                    if (HomePreferencesUtil.getInstance().getRoleStatus() != 1) {
                        reSetChooseView();
                    } else {
                        // In role mode, with no saved role after the first-time setup has run, the
                        // label shows the default role text and the dialog's selection is cleared.
                        if (HomePreferencesUtil.getInstance().getSelectorRole() == null && HomePreferencesUtil.getInstance().getFirstDPFRoleStatus()) {
                            chooseCityText.setText(context.getResources().getString(R.string.role_city_name));
                            selectorRoleDialog.setSelector(null);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
        HomePreferencesUtil.getInstance().setSelectorType(selectorType);
    }

    public void setCallback(HeadFragmentCallback callback) {
        mCallback = callback;
    }

    private void setRefreshRoleData(RoleBean roleBean) {
        // The callback gets status 1 only for role "2005", and 0 otherwise, including when no role
        // was picked. Content is then requested with mode 2 and the role, which is null in that
        // case.
        int DPFStatus = 0;
        String role = null;
        if (roleBean != null) {
            role = roleBean.getRole();
            chooseCityText.setText(roleBean.getTitle());
            if (TextUtils.equals(role, "2005")) {
                DPFStatus = 1;
            }
        } else {
            chooseCityText.setText(context.getResources().getString(R.string.role_city_name));
        }
        // 设置dpf页面可见状态
        if (mCallback != null) {
            mCallback.setDPFStatus(DPFStatus);
        }
        presenter.getHandover(null, role, 2);
    }


    /**
     * A null role does nothing. Setting the first-status flag makes later `setHeadViewSetting`
     * calls go straight to `setRoleChooseView` instead of repeating this setup.
     * `setHeadViewSetting` calls `showDPFGuideView` again after this method, but the guide's
     * first-start flag is cleared before the dialog is shown, so it appears at most once.
     */
    public void firstDPFStatus(RoleBean roleBean) {
        if (roleBean != null) {
            HomePreferencesUtil.getInstance().setFirstDPFRoleStatus(true);
            HomePreferencesUtil.getInstance().setSelectorRole(roleBean);
            setRoleChooseView();
            selectorRoleDialog.initDPF(roleBean);
            setRefreshRoleData(roleBean);
            showDPFGuideView();
        }
    }

    private void setRoleChooseView() {
        chooseRl.setVisibility(View.VISIBLE);
        cityText.setVisibility(View.GONE);
        searchLineview.setVisibility(View.GONE);
        // Role mode and region mode exclude each other, so any saved region is dropped.
        HomePreferencesUtil.getInstance().setSelectorRegion(null);
    }

    /**
     * Hides the chooser, restores the plain city label, and clears both the saved region and the
     * saved role.
     */
    private void reSetChooseView() {
        chooseRl.setVisibility(View.GONE);
        cityText.setVisibility(View.VISIBLE);
        searchLineview.setVisibility(View.VISIBLE);
        chooseCityText.setText(context.getResources().getString(R.string.city_name));
        HomePreferencesUtil.getInstance().setSelectorRegion(null);
        HomePreferencesUtil.getInstance().setSelectorRole(null);
    }

    /**
     * The guide shows only when the fragment is visible, the first-start flag is still set, and
     * the saved role is "2005". `context` must be an `Activity` for the fragment manager cast.
     */
    private void showDPFGuideView() {
        if (!presenter.getV().isHideFragment() && HomePreferencesUtil.getInstance().isDPFGuideFirstStart()) {
            if (HomePreferencesUtil.getInstance().getSelectorRole() != null && TextUtils.equals(HomePreferencesUtil.getInstance().getSelectorRole().getRole(), "2005")) {
                HomePreferencesUtil.getInstance().setDPFGuideFirstStart(false);
                new HomepageDPFGuideDialogFragment().show(((Activity) context).getFragmentManager(), "HomepageDPFGuideDialogFragment");
            }
        }
    }
}
