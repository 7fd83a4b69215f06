/*
 * Screen for a card image that reads a SettingImageBean from the intent extra and hands it to
 * SettingImagePresenter. The presenter drives the screen back through showUrl and setTitle.
 * Tapping the image opens SelectPicPopupWindow, whose camera and album clicks also arrive at
 * onClick and go on to the presenter. Activity results and the back button are passed to the
 * presenter too.
 */
package com.syvero.tcard.view;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import com.syvero.card.R;
import com.syvero.tcard.bean.SettingImageBean;
import com.syvero.tcard.contract.SettingImageContract;
import com.syvero.tcard.presenter.SettingImagePresenter;
import com.syvero.tcardcommon.view.BaseStyleTitleActivity;
import com.syvero.tcardcommon.view.SelectPicPopupWindow;
import com.syvero.toon.imageloader.ToonImageLoader;
import com.syvero.toon.view.navigationBar.INavigationBarBackListener;
import com.syvero.toon.view.navigationBar.NavigationBar;
import com.syvero.toon.view.navigationBar.NavigationBuilder;

/**
 * Sets a card's avatar or background ("settingImage" extra): shows the picture; a tap offers the
 * camera or the gallery, and the presenter crops and uploads the new one.
 */
public class SettingImageActivity extends BaseStyleTitleActivity implements SettingImageContract.View, View.OnClickListener {

    private SettingImageContract.Presenter mPresenter;
    private NavigationBar mNavigationBar;
    private ImageView mImageView;
    private View mRootView;

    @Override
    public void onCreateHeader(NavigationBar container) {
        // Kept so setTitle can refresh the title later; setTitle needs this header callback to
        // have run first.
        mNavigationBar = container;
        container.init(new NavigationBuilder().setType(1).setNavigationBarListener(new INavigationBarBackListener() {
            @Override
            public void onBackClick() {
                onBackPressed();
            }
        }));
    }

    @Override
    public View onCreateContentView() {
        // The presenter is created here, before any data arrives, and this is the only place
        // mPresenter is assigned.
        mPresenter = new SettingImagePresenter(this);
        mRootView = View.inflate(this, R.layout.tcard_activity_setting_image, null);
        mImageView = (ImageView) mRootView.findViewById(R.id.iv_setting_image);
        mImageView.setOnClickListener(this);
        return mRootView;
    }

    @Override
    public void initDataForActivity() {
        super.initDataForActivity();
        SettingImageBean bean = (SettingImageBean) getIntent().getSerializableExtra("settingImage");
        // Without the extra the presenter receives no data.
        if (bean != null) {
            mPresenter.dealData(bean);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_setting_image) {
            // This activity is the popup's click listener, so the popup's btn_takepic and
            // btn_picalbum clicks come back to this method.
            new SelectPicPopupWindow(this, this).showAtLocation(mRootView,
                    Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        } else if (v.getId() == R.id.btn_takepic) {
            mPresenter.openCamera();
        } else if (v.getId() == R.id.btn_picalbum) {
            mPresenter.openGallery();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result, whatever its request code, goes on to the presenter.
        mPresenter.dealBackData(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so whether and how the screen closes is up to the
        // presenter.
        mPresenter.dealBackButton();
    }

    @Override
    public void showUrl(int type, String imgageUrl) {
        ToonImageLoader.getInstance().displayImage(imgageUrl, mImageView);
    }

    @Override
    public void setTitle(int nameType) {
        // nameType is a string resource id, resolved to text before it goes on the navigation bar.
        mNavigationBar.refreshTitle(getString(nameType));
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void setPresenter(Object presenter) {
    }
}
