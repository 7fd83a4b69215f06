/*
 * Shows the user's saved common-information entries in a list, with an empty-state panel when
 * there are none, and hands every action to the presenter. The presenter is created when the
 * content view is built, then asked for the list in initDataForActivity, and it answers through
 * showCommonInformation. Tapping an item opens editing, a long press leads through two dialogs to
 * deletion, and the add button or the empty-state link opens creation. A successful return from
 * that screen reloads the list, and onDestroy releases the presenter and drops the reference.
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
import com.syvero.tuser.common.tnp.UserInformationInput;
import com.syvero.tuser.common.utils.UserCommonConfigs;
import com.syvero.tuser.setting.adapter.InformationManagerListAdapter;
import com.syvero.tuser.setting.contract.InformationManagerContract;
import com.syvero.tuser.setting.presenter.InformationManagerPresenter;
import com.syvero.tutils.ThemeConfigUtil;

import java.util.List;

/**
 * 常用信息管理列表
 */
public class InformationManagerActivity extends BaseTitleActivity implements AdapterView.OnItemClickListener, InformationManagerContract.View,
        AdapterView.OnItemLongClickListener, View.OnClickListener {
    private RecyclerView rvList;//信息列表

    private Button btnAdd;//创建按钮

    private InformationManagerListAdapter informationAdapter;//信息列表

    private InformationManagerContract.Presenter mPresenter;

    /**
     * Wraps the list and add button; it is shown or hidden as a unit against llEmpty, so exactly
     * one of the two is visible after any list result.
     */
    private RelativeLayout rlShowView;

    private LinearLayout llEmpty;

    private ImageView ivEmpty;
    private TextView tvEmptyTip;
    private TextView tvEmptyOperator;

    @Override
    public void initDataFromFront() {
        super.initDataFromFront();
    }

    @Override
    public View onCreateContentView() {

        // The presenter is built here rather than in initDataForActivity, so that method relies on
        // this view having been created first or the list request would hit a null presenter.
        mPresenter = new InformationManagerPresenter(this);
        View contentView = View.inflate(this, R.layout.activity_information_manager, null);
        NavigationBar navigationBar = (NavigationBar) contentView.findViewById(R.id.in_1);
        //标题栏设置
        navigationBar.init(new NavigationBuilder().setTitle(getResources().getString(R.string.common_information_list)).setType(1)
                .setNavigationBarListener(new INavigationBarRightListener() {
                    @Override
                    public void onRightClick() {
                    }

                    @Override
                    public void onBackClick() {
                        finish();
                    }

                    @Override
                    public void onTitleClick(String title) {

                    }
                }));
        rlShowView = (RelativeLayout) contentView.findViewById(R.id.rl_show_view);
        rvList = (RecyclerView) contentView.findViewById(R.id.rv_information_list);
        btnAdd = (Button) contentView.findViewById(R.id.btn_add_information);
        // The button background is drawn from a drawable tinted with the theme's main color rather
        // than a fixed resource.
        btnAdd.setBackground(ThemeConfigUtil.getDrawableWithColor("btn_login_red",
                "mainColor"));
        llEmpty = (LinearLayout) contentView.findViewById(R.id.ll_empty_view);
        ivEmpty = (ImageView) contentView.findViewById(R.id.iv_user_empty_icon);
        tvEmptyTip = (TextView) contentView.findViewById(R.id.tv_user_empty_tip);
        tvEmptyOperator = (TextView) contentView.findViewById(R.id.tv_user_empty_operator);
        // A RecyclerView shows nothing until it has a layout manager, so this is set before any
        // adapter arrives.
        rvList.setLayoutManager(new LinearLayoutManager(this));
        return contentView;
    }

    @Override
    public void initDataForActivity() {
        super.initDataForActivity();
        // Starts the first load; the result arrives later through showCommonInformation.
        mPresenter.getListCommonInfo();
    }

    @Override
    public void setViewListener() {
        super.setViewListener();
        btnAdd.setOnClickListener(this);
        // The empty-state link and the add button share one handler, so both lead to the same add
        // flow.
        tvEmptyOperator.setOnClickListener(this);
    }

    /**
     * Besides swapping visibility, this refills the empty icon, tip and link text each time, so
     * the panel is complete whichever load first found no data.
     */
    public void showNoDataView() {
        rlShowView.setVisibility(View.GONE);
        llEmpty.setVisibility(View.VISIBLE);
        ivEmpty.setBackground(ThemeConfigUtil.getDrawableWithColor("icon_empty_info", "mainColor"));
        tvEmptyTip.setText(getResources().getString(R.string.add_common_information_no_list));
        tvEmptyOperator.setText(getResources().getString(R.string.add_common_information_list));
    }

    public void showDataView() {
        rlShowView.setVisibility(View.VISIBLE);
        llEmpty.setVisibility(View.GONE);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Clicks that arrive before any list has been shown are ignored, because the position
        // cannot be resolved without the adapter.
        if (informationAdapter != null) {
            UserInformationInput userInformationInput = informationAdapter.getItem(position);
            mPresenter.openEditInformation(userInformationInput);
        }
    }

    @Override
    public void showCommonInformation(List<UserInformationInput> list) {
        // Null and empty lists are both treated as no data; the adapter is left untouched, so old
        // rows stay in it while hidden.
        if (list == null || list.isEmpty()) {
            showNoDataView();
            return;
        }
        showDataView();
        // The adapter is built and wired to the click listeners only once; later loads, such as
        // after an add or delete, just replace its data.
        if (informationAdapter == null) {
            informationAdapter = new InformationManagerListAdapter(this, list);
            informationAdapter.setOnItemClickListener(InformationManagerActivity.this);
            informationAdapter.setOnItemLongClickListener(InformationManagerActivity.this);
            rvList.setAdapter(informationAdapter);
        } else {
            informationAdapter.setData(list);
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Returning false when there is no adapter reports the long press as not handled.
        if (informationAdapter == null) {
            return false;
        }
        // The item is fixed here as final so the nested dialog callbacks delete exactly the entry
        // that was pressed, even if the list changes meanwhile.
        final UserInformationInput userInformationInput = informationAdapter.getItem(position);
        // The first dialog offers a single delete action; its right button opens a confirmation
        // dialog, and only confirming there deletes.
        new UserDialogUtils().showDialogOnlyOneBtn(this, "删除", new DialogClickBtnListener() {
            @Override
            public void clickLeft() {

            }

            @Override
            public void clickRight() {
                new UserDialogUtils().dialogExistTitleTwoBtnHaveCallBack(InformationManagerActivity.this, "", getResources().getString(R.string.delete_common_information_list), getResources().getString(R.string.cancel), getResources().getString(R.string.ok), false, 0, getResources().getColor(R.color.c1), new UserCommonDialogView.DialogViews_ask() {
                    @Override
                    public void doOk() {
                        // Deletion goes through the presenter, which is expected to report the
                        // refreshed list back through showCommonInformation.
                        mPresenter.deleteCommonInfo(userInformationInput);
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
        // Returning true consumes the long press so it is not also handled as a normal click.
        return true;
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.btn_add_information || viewId == R.id.tv_user_empty_operator) {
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
        // Only a successful result for the shared request code triggers a reload; a cancelled add
        // or edit leaves the current list as is.
        if (requestCode == UserCommonConfigs.COMMON_REQUEST_CODE && resultCode == RESULT_OK) {
            mPresenter.getListCommonInfo();
        }
    }

    @Override
    public void setPresenter(InformationManagerContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is released and nulled so it keeps no reference to this destroyed
        // activity.
        if (mPresenter != null) {
            mPresenter.onDestroyPresenter();
            mPresenter = null;
        }
    }
}
