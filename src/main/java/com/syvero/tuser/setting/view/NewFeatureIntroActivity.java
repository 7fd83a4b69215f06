/*
 * Shows a list of feature descriptions supplied by the presenter, or an empty view when there are
 * none. The list and its layout manager are set up when the content view is built; the presenter
 * is created and asked to load in initDataForActivity, and it delivers results through showData.
 * Each non-empty result gets a new adapter rather than an update to an existing one.
 */
package com.syvero.tuser.setting.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.syvero.toon.view.navigationBar.INavigationBarRightListener;
import com.syvero.toon.view.navigationBar.NavigationBar;
import com.syvero.toon.view.navigationBar.NavigationBuilder;
import com.syvero.tuser.R;
import com.syvero.tuser.common.base.view.BaseTitleActivity;
import com.syvero.tuser.common.tnp.TNPUserGetFunDescInput;
import com.syvero.tuser.setting.adapter.NewFeatureIntroItemAdapter;
import com.syvero.tuser.setting.contract.NewFeatureIntroContract;
import com.syvero.tuser.setting.presenter.NewFeatureIntroPresenter;

import java.util.List;

public class NewFeatureIntroActivity extends BaseTitleActivity implements NewFeatureIntroContract.View {

    private RecyclerView rvIntros;
    /**
     * Kept as a plain View because only its visibility is changed.
     */
    private View llNoDataView;

    private NewFeatureIntroContract.Presenter mPresenter;

    @Override
    public View onCreateContentView() {
        View contentView = View.inflate(this, R.layout.activity_new_feature_intro, null);
        NavigationBar navigationBar = (NavigationBar) contentView.findViewById(R.id.in_1);
        //标题栏设置
        navigationBar.init(new NavigationBuilder().setTitle(getResources().getString(R.string.new_feature_introduce)).setType(1)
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
        rvIntros = (RecyclerView) contentView.findViewById(R.id.rv_intros_list);
        rvIntros.setLayoutManager(new LinearLayoutManager(this));
        llNoDataView = contentView.findViewById(R.id.empty_view);
        return contentView;
    }

    @Override
    public void initDataForActivity() {
        // The presenter is created here rather than with the view, so it exists only from the data
        // stage of the activity setup onward.
        mPresenter = new NewFeatureIntroPresenter(this);
        mPresenter.loadData();
    }

    @Override
    public void setPresenter(NewFeatureIntroContract.Presenter presenter) {
    }

    @Override
    public void showData(List<TNPUserGetFunDescInput> list) {
        // A null list and an empty list are handled the same way, by switching to the empty view.
        if(list == null || list.size() <= 0){
            showNoDataView();
            return;
        }
        // A new adapter is created on each call and replaces any earlier one, so the list shows
        // exactly the latest data.
        NewFeatureIntroItemAdapter adapter = new NewFeatureIntroItemAdapter(this, list);
        rvIntros.setAdapter(adapter);
    }

    /**
     * Swaps the list out for the empty view; nothing here switches them back.
     */
    private void showNoDataView(){
        llNoDataView.setVisibility(View.VISIBLE);
        rvIntros.setVisibility(View.GONE);
    }

    @Override
    public Context getContext() {
        return this;
    }

}
