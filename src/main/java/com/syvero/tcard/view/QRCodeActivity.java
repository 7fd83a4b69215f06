/*
 * Shows the QR code for one card together with its avatar and name, and lets the user save it. The
 * card link and id come from the launching intent. initDataForActivity hands them to the presenter
 * created in onCreateContentView, which reports back through showQRcode, showInfo or
 * qrcodeLoadFail. The save button passes the root view to that presenter, which also receives
 * activity results and is released in onDestroy.
 */
package com.syvero.tcard.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvero.card.R;
import com.syvero.tcard.configs.CardConfigs;
import com.syvero.tcard.contract.QRCodeContract;
import com.syvero.tcard.presenter.QRCodePresenter;
import com.syvero.toongine.common.utils.NetWorkUtils;
import com.syvero.tcontactcommon.utils.ScreenUtil;
import com.syvero.tcontactcommon.utils.ToastUtil;
import com.syvero.tcardcommon.view.BaseStyleTitleActivity;
import com.syvero.toon.imageloader.ToonImageLoader;
import com.syvero.toon.view.ShapeImageView;
import com.syvero.toon.view.navigationBar.INavigationBarBackListener;
import com.syvero.toon.view.navigationBar.NavigationBar;
import com.syvero.toon.view.navigationBar.NavigationBuilder;
import com.syvero.tutils.ThemeConfigUtil;

/**
 * 查看名片二维码
 */
public class QRCodeActivity extends BaseStyleTitleActivity implements QRCodeContract.View, View.OnClickListener {
    private TextView tvSave,tvTitle;
    private ShapeImageView ivAvatar;
    private ImageView ivQRCode;
    private QRCodeContract.Presenter mPresenter;
    private String tCardUrl;//名片链接
    /**
     * Stays 0 when the intent carries no extras.
     */
    private long cardId;//名片id
    private View rootView;

    @Override
    public void onCreateHeader(NavigationBar navigationBar) {
        navigationBar.init(new NavigationBuilder()
                .setBack("")
                .setTitle(getString(R.string.tcard_qrcode))
                .setType(1)
                .setNavigationBarListener(new INavigationBarBackListener() {
                    @Override
                    public void onBackClick() {
                        onBackPressed();
                    }
                }));
    }

    @Override
    public void initDataFromFront() {
        super.initDataFromFront();
        Intent intent = getIntent();
        // Without extras both fields keep their defaults (null link, id 0) and are still passed to
        // the presenter.
        if (intent != null && intent.getExtras() != null) {
            tCardUrl = intent.getStringExtra("tcardUrl");
            cardId = intent.getLongExtra("cardId", 0);
        }
    }

    @Override
    public View onCreateContentView() {
        // Created before the views are looked up; initDataForActivity and the save click both
        // depend on it.
        mPresenter = new QRCodePresenter(this);
        inflateRootView();
        ivQRCode = (ImageView) rootView.findViewById(R.id.iv_activity_qr_code);
        tvTitle = (TextView) rootView.findViewById(R.id.tv_activity_qr_code_title);
        tvSave = (TextView) rootView.findViewById(R.id.btn_activity_qr_code_save);
        ivAvatar = (ShapeImageView) rootView.findViewById(R.id.iv_activity_qr_code_avatar);
        themeRedraw(tvSave);
        return rootView;
    }

    /**
     * Replaces the save button's background with a rectangle in the theme's main color with 2 dp
     * corners.
     */
    private void themeRedraw(TextView tvSave) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE); // 矩形
        drawable.setCornerRadius(ScreenUtil.dp2px(2));
        drawable.setColor(ThemeConfigUtil.getColor("mainColor"));
        tvSave.setBackground(drawable);
    }

    private void inflateRootView() {
        rootView = View.inflate(this, R.layout.tcard_activity_qr_code, null);
    }

    @Override
    public void initDataForActivity() {
        super.initDataForActivity();
        // Without a network only a toast is shown: no loading dialog and no load, so the code and
        // avatar stay empty.
        if (!NetWorkUtils.isNetworkAvailable(this)) {
            //网络不可用
            ToastUtil.showTextViewPrompt(getString(R.string.net_error));
        } else {
            // The dialog is closed later by showQRcode or qrcodeLoadFail.
            showLoadingDialog(false);
            mPresenter.loadData(tCardUrl, cardId);
        }
    }

    @Override
    public void setViewListener() {
        super.setViewListener();
        tvSave.setOnClickListener(this);
    }

    /**
     * 显示二维码
     *
     * @param drawable 二维码图片
     */
    @Override
    public void showQRcode(Drawable drawable) {
        ivQRCode.setImageDrawable(drawable);
        dismissLoadingDialog();
    }

    /**
     * 显示名片和头像
     */
    @Override
    public void showInfo(String avatar, String cardName) {
        // An error is shown only when both values are empty; if just one is empty, the other is
        // still shown.
        if(TextUtils.isEmpty(avatar)&&TextUtils.isEmpty(cardName)){
            com.syvero.tutils.ui.ToastUtil.showTextViewPrompt(getString(R.string.tcard_error_data));
        }else {
            // Color 0 is fully transparent, which clears any background before the avatar is
            // loaded in shape type 1.
            ivAvatar.setBackgroundColor(0);
            ivAvatar.changeShapeType(1);
            ToonImageLoader.getInstance().displayImage(avatar, ivAvatar, CardConfigs.config);
            tvTitle.setText(cardName);
        }
    }

    @Override
    public void qrcodeLoadFail() {
        ToastUtil.showTextViewPrompt(getString(R.string.tcard_qrcode_load_fail));
        dismissLoadingDialog();
    }

    /**
     * 保存图片到手机
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_activity_qr_code_save && mPresenter != null) {
            // The whole root view is passed, not only the QR image view.
            mPresenter.saveQRCodePic(rootView);
        }
    }

    @Override
    public void closeActivity() {
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded whatever its request code.
        mPresenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void setPresenter(QRCodeContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public Context getContext() {
        // The activity itself serves as the context the contract asks for.
        return this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check and reset make the release happen once; onClick also checks for null.
        if (mPresenter != null) {
            mPresenter.onDestroyPresenter();
            mPresenter = null;
        }
    }
}
