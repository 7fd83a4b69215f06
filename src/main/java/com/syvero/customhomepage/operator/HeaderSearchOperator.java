/*
 * Drives the home page header: a search bar, an optional region-or-role chooser and a scan button,
 * with backgrounds that fade in as the page scrolls. init must run first; it inflates the layout
 * if needed, binds the views, restores the chooser label from HomePreferencesUtil and creates both
 * selector dialogs before click listeners are attached. Server settings arrive through
 * setHeadViewSetting, which stores the dimension in selectorType and so decides which dialog the
 * chooser opens, while setRegionList fills the region dialog. A pick in either dialog updates the
 * label and calls presenter.getHandover with the chosen district or role; role picks also push a
 * status to the callback.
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

import com.syvero.customhomepage.R;
import com.syvero.customhomepage.bean.GlobalSettingsBean;
import com.syvero.customhomepage.bean.RegionBean;
import com.syvero.customhomepage.bean.RegionResponse;
import com.syvero.customhomepage.bean.RoleBean;
import com.syvero.customhomepage.listener.HeadFragmentCallback;
import com.syvero.customhomepage.presenter.CustomHomePagePresenter;
import com.syvero.customhomepage.util.DensityUtil;
import com.syvero.customhomepage.util.HSensorsUtils;
import com.syvero.customhomepage.util.HomePreferencesUtil;
import com.syvero.customhomepage.util.HomepageRouter;
import com.syvero.customhomepage.util.ViewUtil;
import com.syvero.customhomepage.widget.HomepageRoleGuideDialogFragment;
import com.syvero.customhomepage.widget.SelectorRegionDialog;
import com.syvero.customhomepage.widget.SelectorRoleDialog;

public class HeaderSearchOperator implements View.OnClickListener {

    protected TextView chooseCityText;
    protected View searchRlBg;
    protected View searchBarBg;
    protected View searchLineview;
    protected View searchRl;
    protected RelativeLayout chooseRl;
    protected TextView tv_Search;
    protected ImageView searchIcon;
    protected ImageView handoverIcon;
    protected TextView cityText;
    protected ImageView richScan;
    /**
     * Scroll distance in pixels over which the header fades from transparent to opaque; it is read
     * from a dimension resource in initView.
     */
    protected int oldY;
    protected CustomHomePagePresenter presenter;
    protected Context context;
    protected SelectorRegionDialog selectorRegionDialog;
    protected SelectorRoleDialog selectorRoleDialog;
    protected HeadFragmentCallback mCallback;

    /**
     * Dimension from the last setHeadViewSetting call: 1 makes the chooser open the region dialog
     * and 2 the role dialog. Any other value makes the chooser tap do nothing, and it stays 0
     * until settings arrive.
     */
    protected int selectorType;
    /**
     * Must be called before any other method, since they all use the views, context, presenter and
     * dialogs set here. initView must precede initOnClick because the listeners are attached to
     * the dialogs initView creates.
     */
    public void init(Context context, CustomHomePagePresenter presenter, FrameLayout headView) {
        this.context = context;
        this.presenter = presenter;
        initView(headView);
        initOnClick();
    }

    /**
     * Subclasses can override this to supply another header layout, but it must still contain
     * every id looked up in initView.
     */
    protected int getHeaderResId(){
        return R.layout.hp_fragment_custom_search;
    }

    protected void initView(FrameLayout view) {
        // Inflates only into an empty container, so a head view that already holds the layout is
        // reused instead of getting a second copy.
        if(view.getChildCount()==0){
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

        //初始化一次地区数据
        int regionOrRoleType = HomePreferencesUtil.getInstance().getSelectorType();
        // Restores the chooser label from the last persisted dimension. 0 shows the default city
        // text. 1 shows the saved region title if there is one, otherwise the layout's own text
        // stays. 2 shows the saved role title or a role placeholder.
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

        // Sizes the top strip to the status bar height. Both backgrounds start fully transparent
        // to match scroll position zero.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) searchBarBg.getLayoutParams();
        layoutParams.height = DensityUtil.getStatusBarHeight(context);
        searchBarBg.setLayoutParams(layoutParams);
        searchBarBg.setAlpha(0);
        searchRlBg.setAlpha(0);
        // Below API 21 the status-bar strip is removed entirely.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            searchBarBg.setVisibility(View.GONE);
        }

        selectorRegionDialog = new SelectorRegionDialog(context);
        selectorRoleDialog = new SelectorRoleDialog(context);
    }

    protected void initOnClick() {
        searchRl.setOnClickListener(this);
        chooseRl.setOnClickListener(this);
        richScan.setOnClickListener(this);

        // Status 1 from the region dialog is ignored and any other status applies the pick. A null
        // region resets the label to the default city text and passes a null district to
        // getHandover; the last argument 1 marks the region dimension.
        selectorRegionDialog.setOnDialogListener(new SelectorRegionDialog.OnDialogListener() {
            @Override
            public void onDialogClick(RegionBean regionType, int status) {
                switch (status) {
                    case 1:
                        break;
                    default:
                        String district = null;
                        if (regionType != null) {
                            district = regionType.getDistrict();
                            chooseCityText.setText(regionType.getTitle());
                        } else {
                            chooseCityText.setText(context.getResources().getString(R.string.hp_city_name));
                        }
                        //切换城市
                        presenter.getHandover(district, null, 1);
                        break;
                }
            }
        });
        selectorRoleDialog.setOnDialogListener(new SelectorRoleDialog.OnRoleDialogListener() {
            @Override
            public void onDialogClick(RoleBean bean) {
                setRefreshRoleData(bean);
            }
        });
    }

    /**
     * Dispatches the three header taps. The search tap sets the view's normal-click flag after
     * launching search. The chooser tap opens the dialog matching selectorType, so it does nothing
     * until setHeadViewSetting has set 1 or 2.
     */
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.searh_rl) {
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
                default:
                    break;
            }
        } else if (id == R.id.richscan) {
            clickRichScan();
        }
    }

    /**
     * Protected so subclasses can replace the scan action; the default routes to the scanner and
     * then sends an analytics event.
     */
    protected void clickRichScan() {
        HomepageRouter.clickRichScan(context);
        HSensorsUtils.sendRichScanSensorsData();
    }

    /**
     * 设置最上方标题栏渐变效果
     *
     * @param locY
     */
    public void setViewGradient(int locY) {
        // locY is the scroll offset. Below 5 pixels, including negative overscroll, the header is
        // fully transparent with the light search background. Between 5 and oldY the alpha grows
        // linearly, and from oldY on the header is opaque. Example: with oldY 134 and locY 67 the
        // alpha is 0.5, which keeps the light background because the switch needs alpha above 0.5.
        if (locY < 0) {
            searchRl.setBackgroundResource(R.drawable.hp_custom_notapprove_bg);
            searchRlBg.setAlpha(0);
            searchBarBg.setAlpha(0);
            ViewUtil.turnWhiteToBlaceColor(chooseCityText, handoverIcon, cityText, searchLineview, tv_Search, searchIcon, richScan, 0);
        } else if (locY < 5) {
            searchRl.setBackgroundResource(R.drawable.hp_custom_notapprove_bg);
            searchRlBg.setAlpha(0);
            searchBarBg.setAlpha(0);
            ViewUtil.turnWhiteToBlaceColor(chooseCityText, handoverIcon, cityText, searchLineview, tv_Search, searchIcon, richScan, 0);
        } else if (locY < oldY) {
            // Uses float division, because with int operands the ratio would truncate to 0 for
            // every locY below oldY.
            Float alpha = new Float(locY) / new Float(oldY);
            searchRlBg.setAlpha(alpha);
            searchBarBg.setAlpha(alpha);
            ViewUtil.turnWhiteToBlaceColor(chooseCityText, handoverIcon, cityText, searchLineview, tv_Search, searchIcon, richScan, alpha);
            if (alpha > 0.5f) {
                searchRl.setBackgroundResource(R.drawable.hp_custom_notapprove_move_bg);
            } else {
                searchRl.setBackgroundResource(R.drawable.hp_custom_notapprove_bg);
            }
        } else {
            searchRl.setBackgroundResource(R.drawable.hp_custom_notapprove_move_bg);
            searchRlBg.setAlpha(1);
            searchBarBg.setAlpha(1);
            ViewUtil.turnWhiteToBlaceColor(chooseCityText, handoverIcon, cityText, searchLineview, tv_Search, searchIcon, richScan, 1);
        }
    }

    /**
     * 设置我的页面顶部的搜索文字
     *
     * @param nav
     */
    public void setNavSearchHint(String nav) {
        // A null or empty hint falls back to the default search hint string.
        if (!TextUtils.isEmpty(nav)) {
            tv_Search.setText(nav);
        } else {
            tv_Search.setText(context.getResources().getString(R.string.hp_search_hidetext));
        }
    }

    /**
     * 设置城市数据
     *
     * @param beans
     */
    public void setRegionList(RegionResponse beans) {
        // A null response leaves the header unchanged. With regions present, the dialog gets the
        // list and isExist decides whether the chooser shows; if it is hidden, the header drops
        // back to the plain city view and the dialog is reset. An empty or missing list also
        // resets the view and dialog, but it neither clears the saved region nor requests a
        // handover.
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
                    chooseCityText.setText(context.getResources().getString(R.string.hp_city_name));
                    //恢复状态弹框内状态,并跟默认设置城市，在切换到地区继续
                    //表现能否符合所有情况，待定？？？
                    selectorRegionDialog.setNormalState();
                    // The reload fires only when a region was saved, so repeated responses without
                    // a region do not trigger repeated handovers.
                    if (HomePreferencesUtil.getInstance().getSelectorRegion() != null) {
                        HomePreferencesUtil.getInstance().setSelectorRegion(null);
                        presenter.getHandover(null, null, 1);
                    }
                }
            } else {
                chooseRl.setVisibility(View.GONE);
                cityText.setVisibility(View.VISIBLE);
                searchLineview.setVisibility(View.VISIBLE);
                chooseCityText.setText(context.getResources().getString(R.string.hp_city_name));
                //恢复状态弹框内状态,并跟默认设置城市，在切换到地区继续
                //表现能否符合所有情况，待定？？？
                selectorRegionDialog.setNormalState();
            }
        }
    }

    /**
     * 设置顶部头部状态
     *
     * @param globalSettingsBean
     */
    public void setHeadViewSetting(GlobalSettingsBean globalSettingsBean) {
        // Applies the server's dimension in two passes. The first switch configures the view on
        // every call. The second runs only when the dimension differs from the persisted type, and
        // it resets labels and dialogs left over from the old dimension. The new type is persisted
        // last so that this comparison sees the previous value.
        if (globalSettingsBean != null) {
            selectorType = globalSettingsBean.getDimension();
            switch (selectorType) {
                case 0:
                    reSetChooseView();
                    break;
                case 1:
                    // Region mode requests the region list; setRegionList later shows or hides the
                    // chooser.
                    presenter.getRegionList();
                    //用户维度切换为地域，清除缓存的角色选择
                    HomePreferencesUtil.getInstance().setSelectorRole(null);
                    break;
                case 2:
                    // If the role flag in preferences is off, role mode falls back to the plain
                    // view and skips the guide. Otherwise, before the first role setup, the saved
                    // role is applied as the default through firstRoleStatus; after that setup,
                    // only the chooser is shown.
                    if (!HomePreferencesUtil.getInstance().isRoleStatus()) {
                        reSetChooseView();       //用户取消角色维度时，重新设置成常规主页
                        break;
                    } else {
                        if (!HomePreferencesUtil.getInstance().getFirstRoleStatus()) {
                            firstRoleStatus(HomePreferencesUtil.getInstance().getSelectorRole());
                        } else {
                            setRoleChooseView();
                        }
                    }
                    //角色维度下，首次启动提示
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
                            reSetChooseView();       //用户取消角色维度时，重新设置成常规主页
                        } else {
                            // The label shows the role placeholder and the dialog loses its
                            // selection only when no role is saved and first setup has already
                            // happened.
                            if (HomePreferencesUtil.getInstance().getSelectorRole() == null && HomePreferencesUtil.getInstance().getFirstRoleStatus()) {
                                chooseCityText.setText(context.getResources().getString(R.string.hp_role_city_name));
                                selectorRoleDialog.setSelector(null);
                            }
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

    /**
     * 刷新角色条目
     *
     * @param bean
     */
    private void setRefreshRoleData(RoleBean bean) {
        // Applies a role pick: it shows the role's title, sends status 1 to the callback for role
        // "2005" and 0 for any other role or null, then asks the presenter for handover with type
        // 2. A null bean shows the role placeholder and sends a null role.
        String role = null;
        int showStatus = 0;
        if (bean != null) {
            role = bean.getRole();
            chooseCityText.setText(bean.getTitle());
            // A switch on a string needs a non-null value, so a null role becomes the empty string
            // and maps to status 0.
            switch (role != null ? role : "") {
                case "2005":
                    showStatus = 1;
                    break;
            }
        } else {
            chooseCityText.setText(context.getResources().getString(R.string.hp_role_city_name));
        }
        //角色栏目模式
        if (mCallback != null) {
            mCallback.setStatus(showStatus);
        }
        presenter.getHandover(null, role, 2);
    }

    /**
     * 第一次打开应用时设置角色默认条目
     *
     * @param bean
     */
    public void firstRoleStatus(RoleBean bean) {
        // A null role does nothing, so the first-setup flag stays false and the next role-mode
        // settings call tries again. Otherwise it marks first setup done, shows the chooser,
        // preselects the role in the dialog and applies it as if the user had picked it.
        if (bean != null) {
            HomePreferencesUtil.getInstance().setFirstRoleStatus(true);
            setRoleChooseView();
            selectorRoleDialog.initDPF(bean);
            setRefreshRoleData(bean);
            //角色维度下，首次启动提示
            showDPFGuideView();
        }
    }

    /**
     * 重置角色弹框默认条目
     */
    public void initRoleDialogStatus() {
        // Resyncs the dialog's selection with the persisted role; a null saved role is passed
        // straight through.
        selectorRoleDialog.initDPF(HomePreferencesUtil.getInstance().getSelectorRole());
    }

    /**
     * 展现角色选择布局
     */
    private void setRoleChooseView() {
        // Region and role are exclusive, so entering the role view clears any saved region.
        chooseRl.setVisibility(View.VISIBLE);
        cityText.setVisibility(View.GONE);
        searchLineview.setVisibility(View.GONE);
        //切换到角色时，需要清空缓存地域数据
        HomePreferencesUtil.getInstance().setSelectorRegion(null);
    }

    /**
     * 重新设置顶部视图
     */
    private void reSetChooseView() {
        // Hides the chooser, shows the fixed city text and separator, and clears both the saved
        // region and the saved role.
        chooseRl.setVisibility(View.GONE);
        cityText.setVisibility(View.VISIBLE);
        searchLineview.setVisibility(View.VISIBLE);
        chooseCityText.setText(context.getResources().getString(R.string.hp_city_name));
        HomePreferencesUtil.getInstance().setSelectorRegion(null);
        HomePreferencesUtil.getInstance().setSelectorRole(null);
    }

    /**
     * 角色维度下，首次启动提示
     */
    private void showDPFGuideView() {
        // Shows the guide at most once. It appears only while the fragment is visible, the
        // first-start flag is set and the saved role is "2005", and the flag is cleared before
        // showing so later calls skip it. context must be an Activity here because of the cast.
        if (!presenter.getV().isHideFragment() && HomePreferencesUtil.getInstance().isRoleGuideFirstStart() && HomePreferencesUtil.getInstance().getSelectorRole() != null && TextUtils.equals(HomePreferencesUtil.getInstance().getSelectorRole().getRole(), "2005")) {
            HomePreferencesUtil.getInstance().setRoleGuideFirstStart(false);
            new HomepageRoleGuideDialogFragment().show(((Activity) context).getFragmentManager(),"HomepageRoleGuideDialogFragment");
        }
    }

}
