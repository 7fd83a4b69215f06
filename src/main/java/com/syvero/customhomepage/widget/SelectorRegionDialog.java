/*
 * A dialog for picking a region from a three-column grid, or for resetting to a default city
 * entry. A choice is written to HomePreferencesUtil, reported to OnDialogListener and then closes
 * the dialog. When the dialog is built, the stored region decides its starting state: with one,
 * the header shows its title and the city entry is unselected; without one, the city entry is
 * selected. Callers then supply the grid data through setDate and may restyle the city entry
 * through skinSwitch.
 */
package com.syvero.customhomepage.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvero.customhomepage.R;
import com.syvero.customhomepage.adapter.SelectorRegionItemAdapter;
import com.syvero.customhomepage.bean.RegionBean;
import com.syvero.customhomepage.util.CommonUtils;
import com.syvero.customhomepage.util.DensityUtil;
import com.syvero.customhomepage.util.HomePreferencesUtil;
import com.syvero.customhomepage.util.ViewUtil;
import com.syvero.tutils.ThemeConfigUtil;

import java.util.List;

/**
 * @Description: 城市选择dialog
 */

public class SelectorRegionDialog extends Dialog implements View.OnClickListener {
    private TextView headerName, cityName;
    private ImageView close;
    private RecyclerView selectorRV;
    private SelectorRegionItemAdapter adapter;
    private OnDialogListener mlistener;
    private Context mContext;
    /**
     * Read once in initView; later changes to the stored region are not picked up by this
     * instance.
     */
    private RegionBean mRegion;
    public static final int GL_TYPE = 1;
    /**
     * Sent as the type both when a grid item is picked and when the city entry resets the choice.
     */
    public static final int NORMAL_TYPE = 2;

    public SelectorRegionDialog(Context context) {
        super(context, R.style.dialog_normal);
        mContext = context;
        // The layout must be set before initView, because findViewById returns null without
        // content, and initClick needs close and cityName already bound.
        setContentView(R.layout.hp_view_selector_region_dialog);
        initView();
        initClick();
    }

    private void initClick() {
        close.setOnClickListener(this);
        cityName.setOnClickListener(this);
    }

    private void initView() {
        headerName = (TextView) findViewById(R.id.selector_header_name);
        close = (ImageView) findViewById(R.id.dialog_close);
        cityName = (TextView) findViewById(R.id.selector_city_name);
        selectorRV = (RecyclerView) findViewById(R.id.selector_list);
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3);
        selectorRV.setLayoutManager(layoutManager);
        adapter = new SelectorRegionItemAdapter(getContext(), new SelectorRegionItemAdapter.OnSpecialChooseClickListener() {
            @Override
            public void onClick(RegionBean region) {
                // The region is saved before the listener runs, so a listener reading
                // HomePreferencesUtil already sees the new value.
                HomePreferencesUtil.getInstance().setSelectorRegion(region);
                headerName.setText(region.getTitle());
                cityName.setSelected(false);
                if (mlistener != null) {
                    mlistener.onDialogClick(region, NORMAL_TYPE);
                }
                SelectorRegionDialog.this.dismiss();
            }
        });
        selectorRV.setAdapter(adapter);
        mRegion = HomePreferencesUtil.getInstance().getSelectorRegion();
        if (mRegion != null) {
            cityName.setSelected(false);
            headerName.setText(mRegion.getTitle());
            // The stored region's district is handed to the adapter when the dialog opens.
            adapter.setDistrict(mRegion.getDistrict());
        } else {
            // No stored region: the city entry starts selected and the header keeps its layout
            // text.
            cityName.setSelected(true);
        }
    }

    /**
     * Not called by the constructor, so the city entry keeps its layout background until the owner
     * calls this. The normal drawable uses color_F3F3F3, while the pressed and selected drawables
     * are built identically from the theme's mainColor, with sizes of 2dp and 1dp converted
     * through DensityUtil.
     */
    public void skinSwitch() {
        GradientDrawable normal = ViewUtil.getDrawable(DensityUtil.dip2px(mContext, 2), Color.TRANSPARENT
                , DensityUtil.dip2px(mContext, 1), mContext.getResources().getColor(R.color.color_F3F3F3));
        GradientDrawable press = ViewUtil.getDrawable(DensityUtil.dip2px(mContext, 2), ThemeConfigUtil.getColor("mainColor")
                , DensityUtil.dip2px(mContext, 1), Color.TRANSPARENT);
        GradientDrawable select = ViewUtil.getDrawable(DensityUtil.dip2px(mContext, 2), ThemeConfigUtil.getColor("mainColor")
                , DensityUtil.dip2px(mContext, 1), Color.TRANSPARENT);
        cityName.setBackground(ViewUtil.getSelector(normal, press, select));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.dialog_close) {
            SelectorRegionDialog.this.dismiss();
        } else if (id == R.id.selector_city_name) {
            // Without a network connection, tapping the city entry does nothing and the dialog
            // stays open.
            if (CommonUtils.getNetStatus(getContext())) {
                // Reset order: clear the stored region, restore the default look, then notify the
                // listener with a null bean so it can tell this apart from a grid pick.
                HomePreferencesUtil.getInstance().setSelectorRegion(null);
                setNormalState();
                if (mlistener != null) {
                    mlistener.onDialogClick(null, NORMAL_TYPE);
                }
                SelectorRegionDialog.this.dismiss();
            }
        }
    }

    public void setDate(List<RegionBean> regionList) {
        // A null or empty list only hides the grid; the adapter keeps any list it was given
        // before.
        if (regionList == null || regionList.size() == 0) {
            selectorRV.setVisibility(View.GONE);
        } else {
            selectorRV.setVisibility(View.VISIBLE);
            adapter.setList(regionList);
        }
    }

    /**
     * Puts the dialog in its no-region state: the header shows hp_city_name, the adapter gets a
     * null district and the city entry is selected.
     */
    public void setNormalState() {
        headerName.setText(getContext().getResources().getString(R.string.hp_city_name));
        adapter.setDistrict(null);
        cityName.setSelected(true);
    }

    /**
     * Only one listener is held; a null one is allowed, because each call site checks it.
     */
    public void setOnDialogListener(OnDialogListener dialogListener) {
        mlistener = dialogListener;
    }

    public interface OnDialogListener {
        void onDialogClick(RegionBean bean, int type);
    }
}
