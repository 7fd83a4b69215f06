/*
 * Shows the start-up picture and then hands control back to the presenter. onCreate builds a
 * SplashPresenter on this view and starts loadData. The presenter answers through startEnterMain,
 * which shows the cached picture when there is one and schedules taipEventCenterCall after the
 * display time. Activity results are forwarded to the presenter, and onDestroy unregisters it from
 * the event center.
 */
package com.syvero.phoenix.business.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;

import com.syvero.phoenix.R;
import com.syvero.phoenix.basic.constants.Constants;
import com.syvero.phoenix.business.contract.SplashContract;
import com.syvero.phoenix.business.presenter.SplashPresenter;

/**
 * 启动页：展示启动图后进入登录或主页
 */
public class SplashActivity extends Activity implements SplashContract.View {

    /**
     * 启动图展示时长
     */
    private static final long PIC_SHOW_TIME = 2000;
    private SplashContract.Presenter mPresenter;
    private ImageView mSplashImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_tlauncher);
        mSplashImage = (ImageView) findViewById(R.id.iv_splash_tlauncher);
        mPresenter = new SplashPresenter(this);
        mPresenter.loadData();
    }

    @Override
    public Context getContext() {
        // The activity itself is the context the presenter uses.
        return this;
    }

    /**
     * The presenter passes the picture type first ("noPage" when there is none) and the local
     * picture file last.
     */
    @Override
    public void startEnterMain(String imgUrl, String linkUrl, String adName) {
        // Stays 0 when there is no picture, so the callback is only queued and runs right after
        // the current work; with a picture, the delay is 2000 ms.
        long showTime = 0;
        if (!Constants.NO_WELCOME_PAGE.equals(imgUrl)) {
            mSplashImage.setImageBitmap(BitmapFactory.decodeFile(adName));
            showTime = PIC_SHOW_TIME;
        }
        mSplashImage.postDelayed(new Runnable() {
            @Override
            public void run() {
                mPresenter.taipEventCenterCall();
            }
        }, showTime);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mPresenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.taipEventCenterUnRegister();
    }
}
