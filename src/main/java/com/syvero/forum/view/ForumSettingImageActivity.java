/*
 * Screen for setting a forum's avatar or background image: it reads a SettingImageBean from the
 * launching intent, shows the image in a square view and passes gallery, camera, activity-result,
 * back and destroy events to a ForumSettingImagePresenter. The bean's type selects the mode, 0 for
 * the avatar and 1 for the background, and that mode picks both the display config and the scale
 * type. showUrl is the View-contract entry that displays a given url for a mode. The presenter is
 * created in onCreateContentView and first used in initDataForActivity, so the base activity has
 * to call them in that order.
 */
package com.syvero.forum.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.content.business.util.ScreenUtils;
import com.syvero.content.business.view.ContentTitleActivity;
import com.syvero.content.business.view.base.Header;
import com.syvero.forum.R;
import com.syvero.forum.bean.SettingImageBean;
import com.syvero.forum.contract.ForumSettingImageContract;
import com.syvero.forum.presenter.ForumSettingImagePresenter;
import com.syvero.toon.imageloader.ToonDisplayImageConfig;
import com.syvero.toon.imageloader.ToonImageLoader;
import com.syvero.toon.imageloader.ToonImageLoaderListener;

/**
 * 设置圈子头像/背景
 */
public class ForumSettingImageActivity extends ContentTitleActivity implements ForumSettingImageContract.View, View.OnClickListener {

    /**
     * Intent extras key under which the Serializable SettingImageBean is passed; initDataFromFront
     * reads it back.
     */
    public static final String SETTING_IMAGE = "settingImage";

    private ImageView mImageView;
    private ForumSettingImageContract.Presenter mPresenter;
    /**
     * option is the config used by the load started in showUrl; the other two are built in
     * initDataForActivity, avatarOption for type 0 and backgroundOption for type 1.
     */
    private ToonDisplayImageConfig option,backgroundOption,avatarOption;
    private SettingImageBean mImageBean;
    private TextView tvFromGallery,tvFromCamera;
    private int enterType = 0;//进入的方式（0：圈子头像设置；1：圈子背景设置）

    @Override
    public void initDataFromFront() {
        super.initDataFromFront();
        // With no extras or no bean, mImageBean stays null and enterType stays 0, so the screen
        // behaves as avatar mode.
        Bundle bundle = getIntent().getExtras();
        if(bundle!=null){
            mImageBean = (SettingImageBean) bundle.getSerializable(SETTING_IMAGE);
            if(mImageBean!=null){
                enterType = mImageBean.getType();
            }
        }
    }

    @Override
    public Header onCreateHeader(RelativeLayout container) {
        Header.Builder header = new Header.Builder(this, container);
        header.setTitle("");
        // The header back arrow goes through onBackPressed, so the presenter's dealBackButton runs
        // on both back paths.
        header.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        return header.build();
    }

    @Override
    public void setTitle(int titleId) {
        // Ignores the id while the header or its title view is absent instead of failing.
        if (mHeader != null && mHeader.getTitleView() != null)
            mHeader.getTitleView().setText(titleId);
    }

    @Override
    public View onCreateContentView() {

        View mView = View.inflate(this, R.layout.activity_forum_setting_image, null);
        mImageView = (ImageView) mView.findViewById(R.id.iv_setting_image_photo);
        if (mImageView != null)
            mImageView.setLayoutParams(new LinearLayout.LayoutParams(ScreenUtils.widthPixels, ScreenUtils.widthPixels));
        tvFromGallery = (TextView) mView.findViewById(R.id.tv_setting_image_of_gallery);
        tvFromCamera = (TextView) mView.findViewById(R.id.tv_setting_image_of_camera);
        // Picks the initial display by mode; a type other than 0 or 1 leaves the image view
        // untouched.
        if(enterType == 0){
            ToonImageLoader.getInstance().displayImage("", mImageView,avatarOption);
        }else if(enterType == 1){
            ToonImageLoader.getInstance().displayImage("", mImageView,backgroundOption);
        }
        setCustomStyle();
        // initDataForActivity and the click, result, back and destroy handlers all call
        // mPresenter, so it has to exist once this method returns.
        mPresenter = new ForumSettingImagePresenter(this);
        return mView;
    }

    /**
     * 设置自定义样式
     */
    private void setCustomStyle() {
        tvFromGallery.setTextColor(getResources().getColor(R.color.c1));
        tvFromCamera.setTextColor(getResources().getColor(R.color.c1));
    }

    @Override
    public void initDataForActivity() {
        super.initDataForActivity();
        // Avatar config: the forum head icon serves as the loading, empty and failure image,
        // decoded as RGB_565 with a .webp format and cached in memory and on disk.
        avatarOption = new ToonDisplayImageConfig.Builder()
                .showImageOnLoading(R.drawable.icon_forum_head)
                .showImageForEmptyUri(R.drawable.icon_forum_head)
                .showImageOnFail(R.drawable.icon_forum_head)
                .cacheInMemory(true).bitmapConfig(Bitmap.Config.RGB_565).setFormat(".webp").cacheOnDisk(true)
                .considerExifParams(true).build();
        Drawable backgroundDrawable = getResources().getDrawable(R.drawable.content_icon_forum_setting_bg);
        // The drawable object is used when it resolves; otherwise the config falls back to the
        // same resource id, so both branches show the same background placeholder.
        if(backgroundDrawable != null){
            backgroundOption = new ToonDisplayImageConfig.Builder()
                    .showImageOnLoading(backgroundDrawable)
                    .showImageForEmptyUri(backgroundDrawable)
                    .showImageOnFail(backgroundDrawable)
                    .cacheInMemory(true).cacheOnDisk(true)
                    .considerExifParams(true).build();
        }else {
            backgroundOption = new ToonDisplayImageConfig.Builder()
                    .showImageOnLoading(R.drawable.content_icon_forum_setting_bg)
                    .showImageForEmptyUri(R.drawable.content_icon_forum_setting_bg)
                    .showImageOnFail(R.drawable.content_icon_forum_setting_bg)
                    .cacheInMemory(true).cacheOnDisk(true)
                    .considerExifParams(true).build();
        }
        // Hands the bean from the intent, possibly null, to the presenter only after both configs
        // exist, so showUrl calls from then on find them set.
        mPresenter.dealData(mImageBean);
    }

    @Override
    public void setViewListener() {
        super.setViewListener();
        // The image view is registered as well, but onClick acts only on the gallery and camera
        // ids.
        mImageView.setOnClickListener(this);
        tvFromCamera.setOnClickListener(this);
        tvFromGallery.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_setting_image_of_gallery) {
            mPresenter.openGallery();
        } else if (v.getId() == R.id.tv_setting_image_of_camera) {
            mPresenter.openCamera();
        }
    }

    @Override
    public void showUrl(int type, String url) {
        // A null or empty url skips the listener and displays the mode's config without a url:
        // CENTER_CROP for the avatar, FIT_CENTER for the background.
        if(TextUtils.isEmpty(url)){
            if(type == 0){
                ToonImageLoader.getInstance().displayImage("", mImageView,avatarOption);
                mImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }else if(type == 1){
                ToonImageLoader.getInstance().displayImage("", mImageView,backgroundOption);
                mImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            }
        }else {
            if(type == 0){
                // option records which config this load uses so the listener can reuse it; for a
                // type other than 0 or 1 it keeps whatever it held before.
                option = avatarOption;
                mImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }else if(type == 1){
                option = backgroundOption;
                mImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            }
            ToonImageLoader.getInstance().displayImage(url,mImageView,option,new ToonImageLoaderListener(){
                @Override
                public void onLoadingStarted(String imageUri, View view) {

                }

                @Override
                public void onLoadingFailed(String imageUri, View view) {
                    // On failure the view falls back to the same display as the empty-url case for
                    // this type.
                    if(type == 0){
                        ToonImageLoader.getInstance().displayImage("", mImageView,avatarOption);
                        mImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    }else if(type == 1){
                        ToonImageLoader.getInstance().displayImage("", mImageView,backgroundOption);
                        mImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    }
                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    if(loadedImage != null){
                        // Scale type follows the loaded bitmap's shape: a 200 by 200 image is
                        // square and gets CENTER_CROP, while 400 by 300 gets FIT_CENTER so nothing
                        // is cropped.
                        if(loadedImage.getWidth() == loadedImage.getHeight()){
                            mImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        }else {
                            mImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                        }
                        // After choosing the scale type, the same uri is displayed again with
                        // option.
                        ToonImageLoader.getInstance().displayImage(imageUri, mImageView, option);
                    }else {
                        // With no bitmap, the uri is displayed again with option and FIT_CENTER is
                        // used.
                        ToonImageLoader.getInstance().displayImage(imageUri, mImageView, option);
                        mImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    }
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {

                }
            });
        }
    }

    @Override
    public void setPresenter(Object presenter) {

    }

    @Override
    public Context getContext() {
        // Returns the activity itself as the Context handed to callers of the View contract.
        return ForumSettingImageActivity.this;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result, whatever its request or result code, goes to the presenter after the base
        // handling.
        mPresenter.dealBackData(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // The presenter gets its back notice before finish; the base onBackPressed is not called,
        // so finish is the only exit.
        mPresenter.dealBackButton();
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is released after the base teardown.
        mPresenter.onDestroyPresenter();
    }
}
