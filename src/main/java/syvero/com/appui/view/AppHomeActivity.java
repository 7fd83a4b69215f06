/*
 * My Apps screen. A 4-column grid shows one local-group cell, then the preset apps, then the
 * user's apps. The presenter fills the two lists through showPreData and showAddData, and appAt
 * maps a tapped grid position back into them before openApp. Preset apps load once in onCreate,
 * while user apps reload on every onResume and on upDateList, so changes made in the library or
 * the edit screen appear on return.
 */
package syvero.com.appui.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import com.syvero.toongine.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import appui.systoon.com.appui_project.R;
import syvero.com.appui.contract.MineAppContract;
import syvero.com.appui.model.bean.WebAppInfo;
import syvero.com.appui.presenter.MineAppPresenter;
import syvero.com.appui.view.adapter.AppMineAdapter;
import syvero.com.appui.view.base.BaseTitleActivity;

/**
 * 我的应用：预置应用和用户添加的应用，点开应用，右上角进入应用库添加，长按进入编辑
 */
public class AppHomeActivity extends BaseTitleActivity implements MineAppContract.View {

    /** 本地分组占据列表的第一格 */
    private static final int LOCAL_COUNT = 1;

    private MineAppContract.Presenter mPresenter;
    private RecyclerView recyclerView;
    private AppMineAdapter adapter;
    /**
     * Kept here in grid order so that appAt can resolve positions without asking the adapter.
     */
    private final ArrayList<WebAppInfo> preApps = new ArrayList<>();
    private final ArrayList<WebAppInfo> userApps = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_home);
        setTitleText(getString(R.string.app_title_mine));
        getTLeftBack().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        getTitleRhelp().setVisibility(View.VISIBLE);
        getTitleRhelp().setImageResource(R.drawable.abc_ic_menu_overflow_material);
        getTitleRhelp().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.jumpAccountAppLibrary();
            }
        });
        recyclerView = (RecyclerView) findViewById(R.id.rv_app_home);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        // Starts empty; the presenter calls fill it later.
        adapter = new AppMineAdapter(this, new ArrayList<WebAppInfo>(), false);
        adapter.setOnItemClickListener(new AppMineAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                WebAppInfo info = appAt(position);
                if (info != null) {
                    // The raw grid position is passed on with the app, not its index in either
                    // list.
                    mPresenter.openApp(AppHomeActivity.this, info, position);
                }
            }
        });
        adapter.setOnItemLongClickListener(new AppMineAdapter.OnItemLongClickListener() {
            @Override
            public void onItemLongClick(View view, int position) {
                Intent intent = new Intent(AppHomeActivity.this, EditAppActivity.class);
                // The position is ignored: a long press on any cell opens the editor with the
                // whole user list, and preset apps are never sent.
                intent.putExtra(EditAppActivity.KEY_APPDATA, userApps);
                startActivity(intent);
            }
        });
        recyclerView.setAdapter(adapter);
        // The presenter must be set before loadPreApp, since both click handlers and every
        // lifecycle method call mPresenter.
        setPresenter(new MineAppPresenter(this));
        mPresenter.loadPreApp();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on first show too, so user apps load right after the preset apps.
        mPresenter.getAppLibraryListFromLocal();
    }

    private WebAppInfo appAt(int position) {
        // Example with 3 preset and 2 user apps: position 0 is the local cell and gives null,
        // positions 1 to 3 give preset apps 0 to 2, position 4 gives user app 0, and position 6
        // falls past both lists and gives null.
        int index = position - LOCAL_COUNT;
        if (index < 0) {
            return null;
        }
        if (index < preApps.size()) {
            return preApps.get(index);
        }
        index -= preApps.size();
        return index < userApps.size() ? userApps.get(index) : null;
    }

    @Override
    public void showPreData(List<WebAppInfo> preAppList) {
        preApps.clear();
        preApps.addAll(preAppList);
        adapter.refReshPreData(preApps);
    }

    @Override
    public void showAddData(List<WebAppInfo> appAllList) {
        userApps.clear();
        userApps.addAll(appAllList);
        adapter.refReshUserData(userApps);
    }

    @Override
    public void upDateList(WebAppInfo webAppInfo) {
        // The changed app is not patched in place; the whole user list is reloaded instead.
        mPresenter.getAppLibraryListFromLocal();
    }

    @Override
    public void setListViewVisibility(int visibility) {
        recyclerView.setVisibility(visibility);
    }

    @Override
    public void handleErrorToast() {
        ToastUtils.makeText(this, getString(R.string.tappui_net_error), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void setPresenter(MineAppContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onDestroy() {
        // The presenter is released before super.onDestroy so that it stops calling back into a
        // dying view.
        mPresenter.onDestroyPresenter();
        super.onDestroy();
    }
}
