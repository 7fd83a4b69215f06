/*
 * Shows the user's list of common addresses and lets them add, edit or delete entries through the
 * presenter. The list is requested in initDataForActivity. It is requested again whenever a screen
 * started with COMMON_REQUEST_CODE returns RESULT_OK. showCommonInformation then either shows the
 * empty view or fills the RecyclerView; it creates the adapter on first use and only swaps its
 * data afterwards. Tapping a row opens editing for that entry, and the add button and the empty
 * view's action text both open adding. A long press leads through a one-button menu and a
 * confirmation dialog to deletion.
 */
package com.syvero.tuser.setting.view;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.toon.view.navigationBar.INavigationBarRightListener;
import com.syvero.toon.view.navigationBar.NavigationBar;
import com.syvero.toon.view.navigationBar.NavigationBuilder;
import com.syvero.tuser.R;
import com.syvero.tuser.common.base.view.BaseTitleActivity;
import com.syvero.tuser.common.base.view.UserCommonDialogView;
import com.syvero.tuser.common.base.view.UserDialogUtils;
import com.syvero.tuser.common.listener.DialogClickBtnListener;
import com.syvero.tuser.common.tnp.UserAddressInput;
import com.syvero.tuser.common.utils.UserCommonConfigs;
import com.syvero.tuser.setting.adapter.AddressManagerListAdapter;
import com.syvero.tuser.setting.contract.AddressManagerContract;
import com.syvero.tuser.setting.presenter.AddressManagerPresenter;
import com.syvero.tutils.ThemeConfigUtil;

import java.util.List;

/**
 * 通讯地址panel
 */

public class AddressManagerActivity extends BaseTitleActivity implements AdapterView.OnItemClickListener, AddressManagerContract.View, AdapterView.OnItemLongClickListener, View.OnClickListener {
    private RelativeLayout rlShowView;
    private RecyclerView rvList;
    private Button btnAdd;
    /**
     * Created in onCreateContentView, which must therefore run before initDataForActivity and the
     * click handlers use it; nulled in onDestroy.
     */
    private AddressManagerContract.Presenter mPresenter;
    /**
     * Null until the first non-empty list arrives, which is why the item handlers check it before
     * use.
     */
    private AddressManagerListAdapter adapter;
    private LinearLayout llEmpty;
    private ImageView ivEmpty;
    private TextView tvEmptyTip, tvEmptyOperator;

    @Override
    public void initDataFromFront() {
        super.initDataFromFront();
    }

    @Override
    public View onCreateContentView() {
        mPresenter = new AddressManagerPresenter(this);
        View view = View.inflate(this, R.layout.activity_information_manager, null);
        NavigationBar navigationBar = view.findViewById(R.id.in_1);
        navigationBar.init(new NavigationBuilder().setTitle(getResources().getString(R.string.common_address_list))
                .setType(1)
                .setNavigationBarListener(new INavigationBarRightListener() {
                    @Override
                    public void onRightClick() {
                    }

                    @Override
                    public void onBackClick() {
                        AddressManagerActivity.this.finish();
                    }

                    @Override
                    public void onTitleClick(String s) {
                    }
                }));
        rlShowView = view.findViewById(R.id.rl_show_view);
        rvList = view.findViewById(R.id.rv_information_list);
        btnAdd = view.findViewById(R.id.btn_add_information);
        btnAdd.setText(R.string.add_common_address_list);
        btnAdd.setBackground(ThemeConfigUtil.getDrawableWithColor("btn_login_red", "mainColor"));
        llEmpty = view.findViewById(R.id.ll_empty_view);
        ivEmpty = view.findViewById(R.id.iv_user_empty_icon);
        tvEmptyTip = view.findViewById(R.id.tv_user_empty_tip);
        tvEmptyOperator = view.findViewById(R.id.tv_user_empty_operator);
        // Gives the RecyclerView its vertical layout before showCommonInformation attaches the
        // adapter.
        rvList.setLayoutManager(new LinearLayoutManager(this));
        return view;
    }

    @Override
    public void initDataForActivity() {
        super.initDataForActivity();
        // Requests the first load; the rows then arrive through showCommonInformation.
        mPresenter.getListCommonInfo();
    }

    @Override
    public void setViewListener() {
        super.setViewListener();
        btnAdd.setOnClickListener(this);
        tvEmptyOperator.setOnClickListener(this);
    }

    /**
     * Hides the list container and fills in the empty view's icon, tip and action text; onClick
     * treats that action text like the add button.
     */
    public void showNoDataView() {
        rlShowView.setVisibility(View.GONE);
        llEmpty.setVisibility(View.VISIBLE);
        ivEmpty.setBackground(ThemeConfigUtil.getDrawableWithColor("icon_empty_address", "mainColor"));
        tvEmptyTip.setText(getResources().getString(R.string.add_common_address_no_list));
        tvEmptyOperator.setText(getResources().getString(R.string.add_common_address_list));
    }

    public void showDataView() {
        rlShowView.setVisibility(View.VISIBLE);
        llEmpty.setVisibility(View.GONE);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        if (adapter != null) {
            UserAddressInput info = adapter.getItem(i);
            // Position i is looked up in the adapter, so it must index the list last passed to it.
            mPresenter.openEditInformation(info);
        }
    }

    @Override
    public void showCommonInformation(List<UserAddressInput> info) {
        // A null list and an empty list both lead to the empty view. For example, 0 items hide the
        // list, while 2 items show it.
        if (info != null && !info.isEmpty()) {
            showDataView();
            // The adapter and its two item listeners are wired up once; later lists only replace
            // its data.
            if (adapter == null) {
                adapter = new AddressManagerListAdapter(this, info);
                adapter.setOnItemClickListener(this);
                adapter.setOnItemLongClickListener(this);
                rvList.setAdapter(adapter);
            } else {
                adapter.setData(info);
            }

        } else {
            showNoDataView();
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {
        if (adapter == null) {
            return false;
        }
        // The item is captured here and used later by the OK callback, after both dialogs have
        // been shown.
        UserAddressInput info = adapter.getItem(i);
        // The single button of this first dialog opens a second dialog with an empty title, a
        // cancel button and an OK button. Only OK asks the presenter to delete.
        new UserDialogUtils().showDialogOnlyOneBtn(this, "删除", new DialogClickBtnListener() {
            @Override
            public void clickLeft() {

            }

            @Override
            public void clickRight() {
                new UserDialogUtils().dialogExistTitleTwoBtnHaveCallBack(AddressManagerActivity.this,
                        "", getResources().getString(R.string.delete_common_address_list),
                        getResources().getString(R.string.cancel), getResources().getString(R.string.ok), false, 0,
                        getResources().getColor(R.color.c1),
                        new UserCommonDialogView.DialogViews_ask() {
                            @Override
                            public void doOk() {
                                mPresenter.deleteAddress(info);
                            }

                            @Override
                            public void doCancel() {

                            }

                            @Override
                            public void doDismiss() {

                            }
                        });
            }
        });
        // Reports the long press as handled; without an adapter the method returns false instead.
        return true;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // The empty view's action text behaves like the add button, so adding is reachable whether
        // or not the list is shown.
        if (id == R.id.btn_add_information || id == R.id.tv_user_empty_operator) {
            mPresenter.openAddInformation();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads only when a screen started with COMMON_REQUEST_CODE returns RESULT_OK; any other
        // result leaves the shown list as it is.
        if (requestCode == (UserCommonConfigs.COMMON_REQUEST_CODE) && resultCode == RESULT_OK) {
            mPresenter.getListCommonInfo();
        }
    }

    @Override
    public void setPresenter(AddressManagerContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the presenter and nulls the field, so a second pass through here skips the
        // release.
        if (mPresenter != null) {
            mPresenter.onDestroyPresenter();
            mPresenter = null;
        }
    }
}
