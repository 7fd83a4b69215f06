/*
 * Lets the user pick a location from a list, add a new one, and save the choice. initDataFromFront
 * builds the presenter from the stored common-location update time and the address extra, and
 * starts loading at once. The presenter then drives the view through setAdapterData, setPosition,
 * isRightBtnEnable and showTextViewPrompt. List clicks, the add-location row, the back button, the
 * header's finish button and activity results are all forwarded to the presenter, which decides
 * what each one does.
 */
package com.syvero.forum.view;

import com.syvero.tcardcommon.view.NoScrollListView;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.syvero.content.business.view.ContentTitleActivity;
import com.syvero.content.business.view.base.Header;
import com.syvero.forum.R;
import com.syvero.forum.adapter.ForumSelectLocationAdapter;
import com.syvero.forum.bean.TNPUserCommonPosition;
import com.syvero.forum.contract.ForumSelectLocationContract;
import com.syvero.forum.presenter.ForumSelectLocationPresenter;
import com.syvero.forum.router.UserModuleRouter;
import com.syvero.tutils.ui.ToastUtil;

import java.util.List;

public class ForumSelectLocationActivity extends ContentTitleActivity implements ForumSelectLocationContract.View {

    private View mView;
    private NoScrollListView mLocationListView;
    private ForumSelectLocationContract.Presenter mPresenter;
    private ForumSelectLocationAdapter mAdapter;
    @Override
    public void initDataFromFront() {
        super.initDataFromFront();
        // Empty strings are the fallbacks when the router has no update time or the Intent carries
        // no extras.
        String updateTime = "";
        String mLocationData = "";
        UserModuleRouter userModuleRouter =  new UserModuleRouter();
        if(userModuleRouter.getCommonLocationUpdateTime()!=null) {
            updateTime= userModuleRouter.getCommonLocationUpdateTime();
        }
        if (getIntent() != null && getIntent().getExtras() != null) {
            mLocationData = getIntent().getStringExtra("address");
        }
        mPresenter = new ForumSelectLocationPresenter(this,updateTime,mLocationData);
        mPresenter.loadData();
    }

    @Override
    public Header onCreateHeader(RelativeLayout relativeLayout) {
        Header.Builder hb = new Header.Builder(this, relativeLayout);
        hb.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPresenter.onBackButtonClick();
            }
        }).setMiddleTitle(getString(R.string.event_surround_location_to))
                .setRightButton(R.string.finish,new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Saving happens only when the presenter reports a chosen location; otherwise
                // pressing finish does nothing.
                if(mPresenter.isChoose()){
                    mPresenter.saveCardLocation();
                }
            }
        });
        return hb.build();

    }

    @Override
    public void initDataForActivity() {
        super.initDataForActivity();
    }

    @Override
    public View onCreateContentView() {
        // The adapter is created before initView, which attaches it to the list view.
        mAdapter = new ForumSelectLocationAdapter(this);
        return initView();
    }
    private View initView() {
        mView = View.inflate(getContext(), R.layout.activity_forum_select_location, null);

        mLocationListView = (NoScrollListView) mView.findViewById(R.id.location_list);
        TextView mAddLocationView = (TextView) mView.findViewById(R.id.tv_add_location);

        mLocationListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clicks are passed to the presenter unchanged, so it decides the selection and
                // later calls setPosition.
                mPresenter.onItemClickListener(parent, view, position, id);
            }
        });
        mAddLocationView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.onAddNewAddressClick();
            }
        });

        mLocationListView.setAdapter(mAdapter);
        return mView;
    }

    @Override
    public void isRightBtnEnable(boolean isEnable) {
        // Lets the presenter enable or disable the header's right (finish) button.
        mHeader.setRightBtnEnable(isEnable);
    }

    @Override
    public void setAdapterData(List<TNPUserCommonPosition> locationList, int chooseTag) {
        // Results are dropped when the list is null or the adapter has not been created yet.
        if (locationList != null && mAdapter != null) {
            // After new data the root view is scrolled to the top; the cast needs the inflated
            // layout's root to be a ScrollView.
            mAdapter.setData(locationList,chooseTag);
            ((ScrollView) mView).scrollTo(0, 0);
        }
    }
    @Override
    public void setPosition(int position) {
        mAdapter.setPosition(position);
    }

    @Override
    public void showTextViewPrompt(String message) {
        ToastUtil.showTextViewPrompt(message);
    }

    @Override
    public void setPresenter(ForumSelectLocationContract.Presenter presenter) {
        // Stores whatever presenter is passed, replacing the one created in initDataFromFront.
        mPresenter = presenter;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the request code and the data reach the presenter; the result code is not passed
        // on.
        mPresenter.onActivityResult(requestCode,data);
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mAdapter = null;
        // The presenter gets its teardown call before its reference is dropped.
        mPresenter.onDestroyPresenter();
        mPresenter = null;
    }
}
