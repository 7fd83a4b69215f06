/*
 * Drives a home page header bar: it inflates the header layout into a given container, wires its
 * buttons, and reacts to scrolling, settings, weather and step updates. `init` must run first,
 * because it stores the context and presenter and builds the views and dialogs that every other
 * method uses. Scroll offsets passed to `setViewGradient` fade the header background in and tint
 * the icons. `setHeadViewSetting` picks a selector mode (none, region or role) and keeps it in
 * shared preferences. The region and role dialogs report choices back here, which updates the
 * label and asks the presenter to reload content through `getHandover`.
 */
package com.syvero.customhomepage.operator;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.customhomepage.HPBaseConfig;
import com.syvero.customhomepage.R;
import com.syvero.customhomepage.bean.GlobalSettingsBean;
import com.syvero.customhomepage.bean.LifeBean;
import com.syvero.customhomepage.bean.RegionBean;
import com.syvero.customhomepage.bean.RegionResponse;
import com.syvero.customhomepage.bean.RoleBean;
import com.syvero.customhomepage.commonlib.imageloader.ILoader;
import com.syvero.customhomepage.commonlib.imageloader.ImageLoaderFactory;
import com.syvero.customhomepage.listener.HeadFragmentCallback;
import com.syvero.customhomepage.presenter.CustomHomePageBannerPresenter;
import com.syvero.customhomepage.util.DensityUtil;
import com.syvero.customhomepage.util.HSensorsUtils;
import com.syvero.customhomepage.util.HomePreferencesUtil;
import com.syvero.customhomepage.util.HomepageRouter;
import com.syvero.customhomepage.util.ViewUtil;
import com.syvero.customhomepage.widget.HomepageRoleGuideDialogFragment;
import com.syvero.customhomepage.widget.SelectorRegionDialog;
import com.syvero.customhomepage.widget.SelectorRoleDialog;
import com.syvero.tutils.ThemeConfigUtil;
import com.solbeto.router.AndroidRouter;

import java.util.HashMap;

/**
 * Serves as the click listener for the header container and all its buttons; every view and dialog
 * field stays null until `init` has run.
 */
public class HeaderSearchBannerOperator implements View.OnClickListener {
    protected View statusBarBg;
    protected TextView chooseCityText;
    protected ImageView searchIcon;
    protected RelativeLayout chooseRl;
    protected ImageView handoverIcon;
    protected ImageView richScan;
    protected View searchRlBg;
    protected CustomHomePageBannerPresenter presenter;
    protected ImageView qrCode;
    protected Context context;
    /**
     * Scroll distance in pixels at which the header becomes fully opaque; it is read from a
     * dimension resource in `initView`.
     */
    protected int oldY;
    /**
     * 1 region
     * 2 role
     */
    protected int selectorType;
    protected SelectorRegionDialog selectorRegionDialog;
    protected SelectorRoleDialog selectorRoleDialog;
    private TextView weatherText;
    private ImageView weatherIcon;
    private TextView weatherDescribe;
    private TextView stepToday;
    /**
     * Becomes true on the first `setWeatherInfo` call; until then `showWeatherDescOrIconVisible`
     * leaves the weather views alone.
     */
    private boolean getLifeInfo = false;
    private ILoader mImageLoader;
    protected HeadFragmentCallback mCallback;
    /**
     * Last offset given to `setViewGradient`, kept so `skinSwitch` can reapply the same fade after
     * a theme change.
     */
    private int mLocY;

    /**
     * Stores the collaborators and creates the image loader only once, then runs `initView` before
     * `initOnClick`, because the latter registers listeners on views and dialogs that `initView`
     * creates.
     */
    public void init(Context context, CustomHomePageBannerPresenter presenter, FrameLayout headView) {
        this.context = context;
        this.presenter = presenter;
        if (mImageLoader == null) {
            mImageLoader = ImageLoaderFactory.getInstance();
        }
        initView(headView);
        initOnClick();
    }

    protected int getHeaderResId() {
        return R.layout.hp_fragment_custom_search_banner;
    }

    protected void initView(FrameLayout view) {
        // Inflates only into an empty container, so calling `init` again on a filled container
        // does not add a second copy of the layout.
        if (view.getChildCount() == 0) {
            View.inflate(view.getContext(), getHeaderResId(), view);
        }
        // Registering a listener makes the container clickable, so taps on empty header areas stop
        // here instead of reaching views underneath.
        view.setOnClickListener(this);
        oldY = context.getResources().getDimensionPixelOffset(R.dimen.hp_px_67);
        searchRlBg = view.findViewById(R.id.search_rl_bg);
        statusBarBg = view.findViewById(R.id.search_bar_bg);
        searchIcon = (ImageView) view.findViewById(R.id.search_icon);
        chooseRl = (RelativeLayout) view.findViewById(R.id.choose_rl);
        handoverIcon = (ImageView) view.findViewById(R.id.city_handover);
        chooseCityText = (TextView) view.findViewById(R.id.choose_city_text);
        richScan = (ImageView) view.findViewById(R.id.richscan);
        // Both the scan and the QR buttons are shown when the config holds no value for their key,
        // since the default passed is true.
        if (HPBaseConfig.newInstance().getBoolean("isShowTitlebarScan", true)) {
            richScan.setVisibility(View.VISIBLE);
        } else {
            richScan.setVisibility(View.GONE);
        }
        qrCode = (ImageView) view.findViewById(R.id.qrcode);
        if (HPBaseConfig.newInstance().getBoolean("isShowTitlebarQRcode", true)) {
            qrCode.setVisibility(View.VISIBLE);
        } else {
            qrCode.setVisibility(View.GONE);
        }

        weatherText = (TextView) view.findViewById(R.id.weatherText);
        weatherIcon = (ImageView) view.findViewById(R.id.weater_icon);
        weatherDescribe = (TextView) view.findViewById(R.id.weather_describe);
        stepToday = (TextView) view.findViewById(R.id.step_today);

        // The selector type saved on an earlier run picks the initial label. 0 shows the default
        // city name, 1 shows the saved region title only when one exists, and 2 shows the saved
        // role title or the role placeholder. Any other value keeps the text from the layout.
        int regionOrRoleType = HomePreferencesUtil.getInstance().getSelectorType();
        switch (regionOrRoleType) {
            case 0:
                chooseCityText.setText(context.getResources().getString(R.string.hp_city_name));
                break;
            case 1:
                RegionBean regionBean = HomePreferencesUtil.getInstance().getSelectorRegion();
                if (regionBean != null && !TextUtils.isEmpty(regionBean.getTitle())) {
                    chooseCityText.setText(regionBean.getTitle());
                }
                break;
            case 2:
                RoleBean roleBean = HomePreferencesUtil.getInstance().getSelectorRole();
                if (roleBean != null && !TextUtils.isEmpty(roleBean.getTitle())) {
                    chooseCityText.setText(roleBean.getTitle());
                } else {
                    chooseCityText.setText(context.getResources().getString(R.string.hp_role_city_name));
                }
                break;
        }

        // Sizes the status bar strip to the device's real status bar height so the header content
        // lines up beneath it.
        RelativeLayout.LayoutParams barBgParams = (RelativeLayout.LayoutParams) statusBarBg.getLayoutParams();
        barBgParams.height = DensityUtil.getStatusBarHeight(context);
        statusBarBg.setLayoutParams(barBgParams);

        // Both backgrounds start fully transparent; `setViewGradient` raises their alpha as the
        // content scrolls.
        statusBarBg.setAlpha(0);
        searchRlBg.setAlpha(0);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            statusBarBg.setVisibility(View.GONE);
        }
        // Each dialog is created here once and reused; `initOnClick` attaches listeners to them,
        // so it depends on this having run.
        selectorRegionDialog = new SelectorRegionDialog(context);
        selectorRoleDialog = new SelectorRoleDialog(context);
    }

    public void skinSwitch() {
        try {
            // After recoloring, the gradient is rerun with the stored offset so the alpha and tint
            // match the current scroll position.
            searchRlBg.setBackgroundColor(ThemeConfigUtil.getColor("navBar_backgroundColor"));
            selectorRegionDialog.skinSwitch();
            setViewGradient(mLocY);
        } catch (Exception e) {

        }
    }

    protected void initOnClick(){
        searchIcon.setOnClickListener(this);
        chooseRl.setOnClickListener(this);
        richScan.setOnClickListener(this);
        qrCode.setOnClickListener(this);
        stepToday.setOnClickListener(this);

        selectorRegionDialog.setOnDialogListener(new SelectorRegionDialog.OnDialogListener() {
            @Override
            public void onDialogClick(RegionBean regionBean, int clickType) {
                // Click type 1 is ignored. Any other type applies the choice: a non-null region
                // sets its title and district code, and null resets the label and sends a null
                // code. In both cases the presenter reloads with mode 1, the region value of
                // `selectorType`.
                switch (clickType) {
                    case 1:
                        break;
                    default:
                        String code = null;
                        if (regionBean != null) {
                            code = regionBean.getDistrict();
                            chooseCityText.setText(regionBean.getTitle());
                        } else {
                            chooseCityText.setText(context.getResources().getString(R.string.hp_city_name));
                        }
                        presenter.getHandover(code, null, 1);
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
    public void onClick(View v) {
        // Choosing from `choose_rl` opens the dialog that matches the current `selectorType`, so
        // type 0 or any unknown type opens nothing. The other buttons act first and then mark the
        // presenter's view with `setNormalClick(true)`.
        int id = v.getId();
        if (id == R.id.search_icon) {
            presenter.JumpSearch();
            presenter.getV().setNormalClick(true);
        } else if (id == R.id.choose_rl) {
            switch (selectorType) {
                case 1:
                    selectorRegionDialog.show();
                    break;
                case 2:
                    selectorRoleDialog.show();
                    break;
            }
        } else if (id == R.id.qrcode) {
            clickQrCode();
            presenter.getV().setNormalClick(true);
        } else if (id == R.id.richscan) {
            clickRichScan();
            presenter.getV().setNormalClick(true);
        } else if (id == R.id.step_today) {
            clickStep();
            presenter.getV().setNormalClick(true);
        }
    }

    protected void clickQrCode() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("activity", context);
        // A null router result, for example when the auth provider fails, counts as not reaching
        // L3. The analytics event is sent whether or not the page opens.
        boolean isOpen = Boolean.TRUE.equals(AndroidRouter.open("toon",
                "CSTAuthProvider", "/checkAuthLevelValidL3", map).getValue());
        if (isOpen) {
            String resultJson = "https://auth.example/auth/authorize?clientId=YOUR_CLIENT_ID&redirectUri=" +
                    "https://payment.example/payment/index.html&" +
                    "responseType=code&scope=userInfo&state=03&sign=YOUR_SIGN";
            presenter.jumpHtml(resultJson,"1111", 2, "");
        }
        // Reached on both branches, so one QR analytics event is sent per tap.
        HSensorsUtils.sendQrcodeSensorsData();
    }

    protected void clickRichScan() {
        HomepageRouter.clickRichScan(context);
        HSensorsUtils.sendRichScanSensorsData();
    }

    private void clickStep() {
        // Step data is uploaded before the step counter page opens; the analytics event follows.
        presenter.uploadStepData();
        presenter.jumpStepCounter();
        HSensorsUtils.sendHStepCountSensorsData();
    }


    /**
     * Offsets below 5, negative ones included, give a transparent header, the weather icon and
     * tint 0. From 5 up to `oldY` the ratio `locY/oldY` drives alpha and tint. At `oldY` or beyond
     * the header is opaque and tint is 1. For example, with an `oldY` of 200 and a `locY` of 150,
     * s is 0.75, so alpha is 0.75, the description replaces the icon, and tint is 0.75.
     */
    public void setViewGradient(int locY) {
        mLocY = locY;
        if (locY < 0) {
            searchRlBg.setAlpha(0);
            statusBarBg.setAlpha(0);
            showWeatherDescOrIconVisible(false);
            ViewUtil.turnWhiteToBlaceColor(chooseCityText, handoverIcon, weatherText, weatherDescribe
                    , stepToday, searchIcon, richScan, qrCode, 0);
        } else if (locY < 5) {
            searchRlBg.setAlpha(0);
            statusBarBg.setAlpha(0);
            showWeatherDescOrIconVisible(false);
            ViewUtil.turnWhiteToBlaceColor(chooseCityText, handoverIcon, weatherText, weatherDescribe
                    , stepToday, searchIcon, richScan, qrCode, 0);
        } else if (locY < oldY) {
            // Dividing as floats keeps the fraction; integer division would give 0 for every
            // offset below `oldY`.
            Float f = new Float(locY);
            Float g = new Float(oldY);
            Float s = f / g;
            searchRlBg.setAlpha(s);
            statusBarBg.setAlpha(s);

            // Past the halfway point the text description replaces the weather icon.
            if (s > 0.5) {
                showWeatherDescOrIconVisible(true);
            } else {
                showWeatherDescOrIconVisible(false);
            }

            ViewUtil.turnWhiteToBlaceColor(chooseCityText, handoverIcon, weatherText, weatherDescribe
                    , stepToday, searchIcon, richScan, qrCode, s);
        } else {
            searchRlBg.setAlpha(1);
            statusBarBg.setAlpha(1);
            showWeatherDescOrIconVisible(true);
            ViewUtil.turnWhiteToBlaceColor(chooseCityText, handoverIcon, weatherText, weatherDescribe
                    , stepToday, searchIcon, richScan, qrCode, 1);
        }
    }

    /**
     * True shows the description and hides the icon; false does the reverse. Nothing changes
     * before weather data has arrived.
     */
    private void showWeatherDescOrIconVisible(boolean isWeatherDescVisible) {
        if (getLifeInfo) {
            if (isWeatherDescVisible) {
                weatherDescribe.setVisibility(View.VISIBLE);
                weatherIcon.setVisibility(View.GONE);
            } else {
                weatherDescribe.setVisibility(View.GONE);
                weatherIcon.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * A null response is ignored. An empty region list hides the chooser and resets the label and
     * dialog. A non-empty list is handed to the dialog, and `isExist` decides whether the chooser
     * shows. When it does not, a previously saved region is cleared and content is reloaded with
     * no district code.
     */
    public void setRegionList(RegionResponse beans) {
        if (beans == null) return;
        if (beans.getRegions() == null || beans.getRegions().size() <= 0) {
            chooseRl.setVisibility(View.GONE);
            chooseCityText.setText(context.getResources().getString(R.string.hp_city_name));
            selectorRegionDialog.setNormalState();
        } else {
            selectorRegionDialog.setDate(beans.getRegions());
            if (beans.isExist()) {
                chooseRl.setVisibility(View.VISIBLE);
            } else {
                chooseRl.setVisibility(View.GONE);
                chooseCityText.setText(context.getResources().getString(R.string.hp_city_name));
                selectorRegionDialog.setNormalState();
                if (HomePreferencesUtil.getInstance().getSelectorRegion() != null) {
                    HomePreferencesUtil.getInstance().setSelectorRegion(null);
                    presenter.getHandover(null, null, 1);
                }
            }
        }
    }

    /**
     * Dimension 0 means no chooser, 1 region and 2 role. The first switch sets up the chooser. The
     * second runs only when the mode differs from the saved one and resets the label and callback
     * status. The new mode is saved last, so the next call compares against it. A null settings
     * object changes nothing.
     */
    public void setHeadViewSetting(GlobalSettingsBean globalSettingsBean) {
        if (globalSettingsBean != null) {
            selectorType = globalSettingsBean.getDimension();
            switch (selectorType) {
                case 0:
                    reSetChooseView();
                    break;
                case 1:
                    // Region mode requests the region list and clears any saved role, so only one
                    // kind of selection stays stored.
                    presenter.getRegionList();
                    HomePreferencesUtil.getInstance().setSelectorRole(null);
                    break;
                case 2:
                    // Role mode with the role status flag off is handled like dimension 0.
                    if (!HomePreferencesUtil.getInstance().isRoleStatus()) {
                        reSetChooseView();
                        break;
                    }
                    RoleBean roleBean = HomePreferencesUtil.getInstance().getSelectorRole();
                    // If a first role was already recorded, the chooser is just shown. Otherwise
                    // `firstRoleStatus` tries the saved role, and it does nothing when that role
                    // is null.
                    if (HomePreferencesUtil.getInstance().getFirstRoleStatus()) {
                        setRoleChooseView();
                    } else {
                        firstRoleStatus(roleBean);
                    }
                    showDPFGuideView();
                    break;
            }
            if (selectorType != HomePreferencesUtil.getInstance().getSelectorType()) {
                switch (selectorType) {
                    case 0:
                        if (mCallback != null) {
                            mCallback.setStatus(0);
                        }
                        chooseCityText.setText(context.getResources().getString(R.string.hp_city_name));
                        break;
                    case 1:
                        selectorRegionDialog.setNormalState();
                        if (mCallback != null) {
                            mCallback.setStatus(0);
                        }
                        chooseCityText.setText(context.getResources().getString(R.string.hp_city_name));
                        break;
                    case 2:
                        if (!HomePreferencesUtil.getInstance().isRoleStatus()) {
                            reSetChooseView();
                            break;
                        }
                        // The role placeholder label and an empty dialog selection apply only when
                        // no role is saved but the first-role flag is already set.
                        if (HomePreferencesUtil.getInstance().getSelectorRole() == null
                                && HomePreferencesUtil.getInstance().getFirstRoleStatus()) {
                            chooseCityText.setText(context.getResources().getString(R.string.hp_role_city_name));
                            selectorRoleDialog.setSelector(null);
                        }
                        break;
                }
            }
            HomePreferencesUtil.getInstance().setSelectorType(selectorType);
        }
    }

    public void setCallback(HeadFragmentCallback callback) {
        this.mCallback = callback;
    }

    /******* role *******/
    private void setRefreshRoleData(RoleBean bean) {
        // Role "2005" yields status 1; any other role, or no role, yields 0. The status goes to
        // the callback before the presenter reloads with the role and mode 2.
        String role = null;
        int status = 0;
        if (bean != null) {
            role = bean.getRole();
            chooseCityText.setText(bean.getTitle());
            if (TextUtils.equals(role, "2005")) {
                status = 1;
            }
        } else {
            chooseCityText.setText(context.getResources().getString(R.string.hp_role_city_name));
        }
        if (mCallback != null) {
            mCallback.setStatus(status);
        }
        presenter.getHandover(null, role, 2);
    }

    /**
     * Does nothing for null. The role is saved before `showDPFGuideView`, because the guide check
     * reads the saved role from preferences.
     */
    public void firstRoleStatus(RoleBean bean) {
        if (bean != null) {
            HomePreferencesUtil.getInstance().setFirstRoleStatus(true);
            HomePreferencesUtil.getInstance().setSelectorRole(bean);
            setRoleChooseView();
            selectorRoleDialog.initDPF(bean);
            setRefreshRoleData(bean);
            showDPFGuideView();
        }
    }

    public void initRoleDialogStatus() {
        // Syncs the role dialog with whatever role is currently stored, including null.
        selectorRoleDialog.initDPF(HomePreferencesUtil.getInstance().getSelectorRole());
    }

    private void setRoleChooseView() {
        // Showing the role chooser clears any stored region, so region and role selections never
        // stay stored together.
        chooseRl.setVisibility(View.VISIBLE);
        HomePreferencesUtil.getInstance().setSelectorRegion(null);
    }

    private void reSetChooseView() {
        // Hides the chooser and forgets both stored selections, returning the header to the
        // default city label.
        chooseRl.setVisibility(View.GONE);
        chooseCityText.setText(context.getResources().getString(R.string.hp_city_name));
        HomePreferencesUtil.getInstance().setSelectorRegion(null);
        HomePreferencesUtil.getInstance().setSelectorRole(null);
    }

    private void showDPFGuideView() {
        // Skipped while the fragment is hidden. The first-start flag is cleared before the dialog
        // is shown, so the guide appears at most once. `context` must be an `Activity` for the
        // cast to succeed.
        if (presenter.getV().isHideFragment()) return;
        if (HomePreferencesUtil.getInstance().isRoleGuideFirstStart() && HomePreferencesUtil.getInstance().getSelectorRole() != null
                && TextUtils.equals(HomePreferencesUtil.getInstance().getSelectorRole().getRole(), "2005")) {
            HomePreferencesUtil.getInstance().setRoleGuideFirstStart(false);
            new HomepageRoleGuideDialogFragment().show(((Activity) context).getFragmentManager(),
                    "HomepageRoleGuideDialogFragment");
        }
    }

    public void setWeatherInfo(LifeBean lifeBean) {
        // Marking weather as received enables the icon and description swap in `setViewGradient`.
        getLifeInfo = true;
        // An empty temperature or icon URL leaves that view as it was; the description is set
        // every time.
        if (!TextUtils.isEmpty(lifeBean.getTemperature())) {
            weatherText.setVisibility(View.VISIBLE);
            ViewUtil.setTexts(weatherText, lifeBean.getTemperature());
        }
        if (!TextUtils.isEmpty(lifeBean.getWeatherIcon())) {
            weatherIcon.setVisibility(View.VISIBLE);
            mImageLoader.loadNet(weatherIcon, lifeBean.getWeatherIcon());
        }
        ViewUtil.setTexts(weatherDescribe, lifeBean.getWeather());
    }

    public void setStepCount(int stepCount) {
        // The count is inserted through the format pattern in the `hp_step_today` string resource.
        stepToday.setText(String.format(context.getString(R.string.hp_step_today), stepCount));
    }
}
