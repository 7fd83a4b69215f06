/*
 * A dialog listing roles vertically, for picking the current one. Construction binds the views and
 * then calls initDPF, which loads every role and the current selection from HomePreferencesUtil,
 * so the list is filled without the caller supplying data. Tapping a role saves it to
 * HomePreferencesUtil, notifies OnRoleDialogListener and closes the dialog; the close button only
 * dismisses it.
 */
package com.syvero.customhomepage.widget;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.syvero.customhomepage.R;
import com.syvero.customhomepage.adapter.SelectorRoleItemAdapter;
import com.syvero.customhomepage.bean.RoleBean;
import com.syvero.customhomepage.util.HomePreferencesUtil;

import java.util.List;

/**
 * @Description: 职务选择dialog
 */

public class SelectorRoleDialog extends Dialog implements View.OnClickListener {
    private ImageView close;
    private RecyclerView selectorRV;
    private SelectorRoleItemAdapter adapter;
    private OnRoleDialogListener mlistener;

    public SelectorRoleDialog(Context context) {
        super(context, R.style.dialog_normal);
        // The layout must be set before initView so that findViewById can find close and
        // selector_list.
        setContentView(R.layout.hp_view_selector_role_dialog);
        initView();
        initClick();
    }

    private void initClick() {
        close.setOnClickListener(this);
    }

    private void initView() {
        close = (ImageView) findViewById(R.id.dialog_close);
        selectorRV = (RecyclerView) findViewById(R.id.selector_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        selectorRV.setLayoutManager(layoutManager);
        adapter = new SelectorRoleItemAdapter(getContext(), new SelectorRoleItemAdapter.OnSpecialChooseClickListener() {
            @Override
            public void onClick(RoleBean role) {
                // The role is saved before the listener runs, so a listener reading
                // HomePreferencesUtil already sees the new choice.
                HomePreferencesUtil.getInstance().setSelectorRole(role);
                if (mlistener != null) {
                    mlistener.onDialogClick(role);
                }
                SelectorRoleDialog.this.dismiss();
            }
        });
        selectorRV.setAdapter(adapter);

        // Runs after setAdapter, because initDPF writes into the adapter.
        initDPF(HomePreferencesUtil.getInstance().getSelectorRole());
    }

    /**
     * Overrides the role that initDPF handed to the adapter during construction.
     */
    public void setSelector(String oldRature) {
        adapter.setRole(oldRature);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.dialog_close) {
            dismiss();
        }
    }

    public void setDate(List<RoleBean> regionList) {
        // A null or empty list hides the list view and leaves the adapter's previous items in
        // place.
        if (regionList == null || regionList.size() == 0) {
            selectorRV.setVisibility(View.GONE);
        } else {
            selectorRV.setVisibility(View.VISIBLE);
            adapter.setList(regionList);
        }
    }

    public void setOnDialogListener(OnRoleDialogListener dialogListener) {
        mlistener = dialogListener;
    }

    public interface OnRoleDialogListener {
        void onDialogClick(RoleBean role);
    }

    /**
     * Gives the adapter the role before the list, and refills it from HomePreferencesUtil's role
     * list; a null roleBean leaves the adapter's current role unchanged.
     */
    public void initDPF(RoleBean roleBean) {
        List<RoleBean> list = HomePreferencesUtil.getInstance().getMyAllRole();
        if(roleBean != null){
            adapter.setRole(roleBean.getRole());
        }
        setDate(list);
    }
}
