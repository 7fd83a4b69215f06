/*
 * Edits the location setting of a forum, with the rules kept in a presenter built from the
 * Intent's "type" and "address" extras. The view offers a row that leads to choosing a location
 * and a checkbox to hide the location. The presenter sets the checkbox, the row's visibility and
 * the address text through the View methods. Clicks on the row and the checkbox, and back presses,
 * go to the presenter, and results from started screens are forwarded to it.
 */
package com.syvero.forum.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.content.business.view.ContentTitleActivity;
import com.syvero.content.business.view.base.Header;
import com.syvero.forum.R;
import com.syvero.forum.contract.ForumLocationContract;
import com.syvero.forum.presenter.ForumLocationPresenter;

public class ForumLocationActivity extends ContentTitleActivity implements ForumLocationContract.View, View.OnClickListener {

    private RelativeLayout rlLocationTo;
    private CheckBox ivLocationHidden;
    private TextView specifiedLocation;
    private String locationAddress;

    private ForumLocationContract.Presenter mPresenter;

    @Override
    public void initDataFromFront() {
        super.initDataFromFront();
        if (getIntent() != null && getIntent().getExtras() != null) {
            // The type is read from the extras bundle and the address as a string extra; both go
            // to the presenter's constructor.
            String type = getIntent().getExtras().getString("type");
            locationAddress = getIntent().getStringExtra("address");
            // Without extras, mPresenter stays null. The click, back, setup and destroy paths check
            // for that; onActivityResult needs no check, since only the presenter starts a screen.
            mPresenter = new ForumLocationPresenter(this, type, locationAddress);
        }
    }

    @Override
    public Header onCreateHeader(RelativeLayout headerLayout) {
        Header.Builder build = new Header.Builder(this, headerLayout);
        build.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPresenter != null)
                    mPresenter.onBackPressed();
            }
        });
        build.setMiddleTitle(getString(R.string.event_surround_location));
        return build.build();
    }

    @Override
    public void onBackPressed() {
        // A system back notifies the presenter and then lets the base class finish. The header
        // back button only notifies the presenter.
        if (mPresenter != null)
            mPresenter.onBackPressed();
        super.onBackPressed();
    }

    @Override
    public void initDataForActivity() {
        super.initDataForActivity();
        if (mPresenter != null)
            mPresenter.setType();
    }

    @Override
    public View onCreateContentView() {
        return initView();
    }

    private View initView() {
        View mView = View.inflate(getContext(), R.layout.activity_forum_location, null);
        rlLocationTo = (RelativeLayout) mView.findViewById(R.id.group_surround_location_to);
        ivLocationHidden = (CheckBox) mView.findViewById(R.id.group_surround_location_hidden_select);
        specifiedLocation = (TextView) mView.findViewById(R.id.forum_do_location);

        // initView reads locationAddress, so the address extra must already be loaded by
        // initDataFromFront; a null or empty address leaves the text as the layout set it.
        if (!TextUtils.isEmpty(locationAddress))
            showLocationAddress(locationAddress);

        rlLocationTo.setOnClickListener(this);
        ivLocationHidden.setOnClickListener(this);

        return mView;
    }

    @Override
    public void setHiddenLocationChoose() {
        // setChecked does not fire the OnClickListener registered in initView, so presenter-driven
        // updates do not loop back into onHiddenLocationClick.
        ivLocationHidden.setChecked(true);
    }

    @Override
    public void setLocationChoose() {
        ivLocationHidden.setChecked(false);
    }

    @Override
    public void showLocationAddress(String address) {
        specifiedLocation.setText(address);
    }

    @Override
    public void showLocationAddressItem(boolean isShow) {
        // GONE rather than INVISIBLE, so a hidden row also gives up its space in the layout.
        if (isShow)
            rlLocationTo.setVisibility(View.VISIBLE);
        else
            rlLocationTo.setVisibility(View.GONE);
    }

    @Override
    public void setPresenter(ForumLocationContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mPresenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null)
            mPresenter.onDestroyPresenter();
        mPresenter = null;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.group_surround_location_to) {
            if (mPresenter != null)
                mPresenter.onToLocationClick();
        } else if (view.getId() == R.id.group_surround_location_hidden_select) {
            if (mPresenter != null)
                mPresenter.onHiddenLocationClick(ivLocationHidden.isChecked());
        }
    }
}
