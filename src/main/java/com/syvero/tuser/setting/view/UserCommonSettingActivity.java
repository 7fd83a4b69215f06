/*
 * Builds the common settings screen: a navigation bar and a list of setting rows supplied by
 * UserCommonSettingPresenter. Row taps are dispatched by item id to the presenter's skin, consult
 * and address actions. Clearing the cache first asks for confirmation in a two-button dialog and
 * calls clearLocalCache only after the user confirms. The navigation bar is redrawn on resume when
 * the theme has changed.
 */
package com.syvero.tuser.setting.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;

import com.syvero.toon.view.navigationBar.INavigationBarRightListener;
import com.syvero.toon.view.navigationBar.NavigationBar;
import com.syvero.toon.view.navigationBar.NavigationBuilder;
import com.syvero.tuser.R;
import com.syvero.tuser.common.base.view.BaseTitleActivity;
import com.syvero.tuser.common.base.view.HeaderAndFooterRecyclerViewAdapter;
import com.syvero.tuser.common.base.view.UserCommonDialogView;
import com.syvero.tuser.common.base.view.UserDialogUtils;
import com.syvero.tuser.common.tnp.TNPUserCommonSettingItem;
import com.syvero.tuser.setting.adapter.CommonSettingItemAdapter;
import com.syvero.tuser.setting.config.SettingConfigs;
import com.syvero.tuser.setting.contract.UserCommonSettingContract;
import com.syvero.tuser.setting.presenter.UserCommonSettingPresenter;
import com.syvero.tutils.ThemeConfigUtil;

public class UserCommonSettingActivity extends BaseTitleActivity implements AdapterView.OnItemClickListener, UserCommonSettingContract.View {

    /**
     * Created directly in onCreateContentView; setPresenter leaves it as it is.
     */
    private UserCommonSettingContract.Presenter mPresenter;
    private CommonSettingItemAdapter adapter;
    private RecyclerView list;
    private HeaderAndFooterRecyclerViewAdapter mAdapter;
    protected NavigationBar navigationBar;
    /**
     * Theme resource id stored at the last detected skin change; null until the first one.
     */
    protected String currentResID;

    @Override
    public View onCreateContentView() {
        // Created before showSettingView, which reads the presenter's list data.
        mPresenter = new UserCommonSettingPresenter(this);
        View view = View.inflate(this, R.layout.activity_common_setting, null);
        this.navigationBar = (NavigationBar) view.findViewById(R.id.in_1);
        this.navigationBar.init(new NavigationBuilder()
                .setTitle(getResources().getString(R.string.user_common_setting_title))
                .setType(1)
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
        list = (RecyclerView) view.findViewById(R.id.common_setting_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        showSettingView();
        return view;
    }

    private void showSettingView() {
        // The first call builds the adapter, registers row clicks and sets it on the list; a later
        // call only replaces the adapter's data.
        if (adapter == null) {
            adapter = new CommonSettingItemAdapter(this, mPresenter.getListData());
            adapter.setOnItemClickListener(this);
            list.setAdapter(adapter);
        } else {
            adapter.setData(mPresenter.getListData());
        }
    }

    @Override
    public void setPresenter(UserCommonSettingContract.Presenter presenter) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // isSkinChange compares against the stored id. When it reports a change, the new id is
        // stored and the bar is redrawn, so an unchanged theme skips the redraw.
        if (ThemeConfigUtil.isSkinChange(currentResID)) {
            currentResID = ThemeConfigUtil.getCurrentResId();
            navigationBar.showBar();
        }
    }

    /**
     * 点击事件
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes the item adapter; a null item means no action.
        TNPUserCommonSettingItem item = adapter.getItem(position);
        if (item != null) {
            // Ids 1 and 2 are matched as literal values; an id with no case does nothing.
            switch (item.getId()) {
                case SettingConfigs.CHANG_SKIN:
                    mPresenter.openPersonalSkin();
                    break;
                case 1:
                    mPresenter.openPersonalConsult();
                    break;
                case 2:
                    mPresenter.openPersonalAddress();
                    break;
                case SettingConfigs.CLEAR_CACHE:
                    // The dialog's doOk callback is the only path to clearLocalCache; cancel and
                    // dismiss do nothing.
                    new UserDialogUtils().dialogExistTitleTwoBtnHaveCallBack(this, "", getResources().getString(R.string.common_clear_cache_tip),
                            getResources().getString(R.string.cancel), getResources().getString(R.string.confirm), false, 0, getResources().getColor(R.color.c1), new UserCommonDialogView.DialogViews_ask() {
                                @Override
                                public void doOk() {
                                    mPresenter.clearLocalCache();
                                }

                                @Override
                                public void doCancel() {
                                }

                                @Override
                                public void doDismiss() {

                                }
                            });
                    break;
            }
        }
    }

    @Override
    public Context getContext() {
        return this;
    }
}
