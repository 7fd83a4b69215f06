/*
 * Displays the outcome screen reached after a successful operation, built from Intent extras that
 * startActivity writes and initDataFromFront reads back into fields. The header title, the status
 * title and the card visibility all depend on mIsChange and mIsReceived, so they reflect the
 * extras only if initDataFromFront has run before onCreateHeader and onCreateContentView. A card
 * image can be supplied as Base64 through renderECardImageForBase64, which decodes off the main
 * thread and sizes the view to the screen width. Both the button and the back key leave through
 * CSTAuthProvider.openMainActivity.
 */
package com.syvero.toonauth.authentication.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import base.utils.CSTAuthModuleBase64;
import base.utils.CSTAuthModuleSPUtil;
import base.view.activity.CSTAuthModuleBaseTitleActivity;
import base.view.activity.CSTAuthModuleRxBus;
import base.view.widget.CSTAuthModuleHeader;

import com.syvero.toonauth.R;
import com.syvero.toonauth.authentication.contract.AuthSuccessContract;
import com.syvero.toonauth.authentication.presenter.AuthSuccessPresenter;
import com.syvero.toonauth.authentication.provider.CSTAuthProvider;
import com.syvero.toonauth.authentication.utils.CSTThemeUtils;
import com.syvero.toonauth.authentication.utils.DensityUtils;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class AuthSuccessActivity extends CSTAuthModuleBaseTitleActivity implements AuthSuccessContract.View {

    public static final int SUCCESS = 0;
    /**
     * These keys are shared by startActivity, which writes them, and initDataFromFront, which
     * reads them, so renaming one side breaks the other.
     */
    public static final String AUTH_IS_RECEIVED = "auth_is_received";
    public static final String AUTH_IS_SET_PWD = "auth_is_set_pwd";
    public static final String AUTH_NAME = "auth_name";
    public static final String AUTH_TOON_NUMBER = "auth_toon_number";
    public static final String AUTH_IS_CHANGE = "auth_is_change";
    private TextView mTitleView;
    private ImageView mCardShowImageView;
    private TextView mSubmitTv;
    private TextView mTipTv;
    private TextView mTitleTv;

    @Override
    public CSTAuthModuleHeader onCreateHeader(RelativeLayout titleLayout) {
        CSTAuthModuleHeader.Builder hb = new CSTAuthModuleHeader.Builder(this, titleLayout);
        String title;
        // Only the exact value 1 picks the first title; 0, which is the value when the extra is
        // missing, picks the second.
        if (mIsChange == 1) {
            title = "\u6362\u7ed1\u6210\u529f";
        } else {
            title = "\u8ba4\u8bc1\u6210\u529f";
        }
        hb.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        })
                .setTitle(title);
        return hb.build();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CSTThemeUtils.smartStatusBar(this);
    }

    public static final void startActivity(Activity activity, String isReceived, String isSetPwd,
                                           String name, String toonnumber, int isChange, String cardBase64) {
        Intent in = new Intent();
        in.setClass(activity, AuthSuccessActivity.class);
        in.putExtra(AUTH_IS_RECEIVED, isReceived);
        in.putExtra(AUTH_IS_SET_PWD, isSetPwd);
        in.putExtra(AUTH_NAME, name);
        in.putExtra(AUTH_TOON_NUMBER, toonnumber);
        // isChange is stored as an int, so it must be read back with getInt; reading it with
        // getString would give null.
        in.putExtra(AUTH_IS_CHANGE, isChange);
        activity.startActivity(in);
    }

    private AuthSuccessContract.Presenter presenter;
    /**
     * Defaults to "0" so that, with no extras, refreshUI still shows the card image and its title.
     */
    private String mIsReceived = "0";
    private String mName;
    private String mToonNumber;
    private int mIsChange;

    /**
     * Creates the presenter on first use and reuses it after that.
     */
    private AuthSuccessContract.Presenter getPresenter() {
        if (presenter == null) {
            presenter = new AuthSuccessPresenter(this);
        }
        return presenter;
    }

    @Override
    public View onCreateContentView() {
        View view = View.inflate(this, R.layout.activity_auth_result, null);
        mCardShowImageView = (ImageView) view.findViewById(R.id.iv_show_card);
        mSubmitTv = (TextView) view.findViewById(R.id.tv_setpwd);
        GradientDrawable activeColor = CSTThemeUtils.getMainActiveColorDrawable();
        // The radius is in pixels, so the roundness of the button's ends depends on the button's
        // pixel height.
        activeColor.setCornerRadius(90);
        mSubmitTv.setBackground(activeColor);
        mTipTv = (TextView) view.findViewById(R.id.tv_auth_tip);
        mTitleView = (TextView) view.findViewById(R.id.tv_received_bjcard);
        mTitleTv = (TextView) view.findViewById(R.id.tv_auth_status);
        // Runs only after every view above has been looked up, since refreshUI touches all of them
        // without null checks.
        refreshUI();
        mSubmitTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBack();
            }
        });
        return view;
    }

    private void refreshUI() {
        // Only the exact string "0" shows the card views; null or any other value hides them.
        if ("0".equals(mIsReceived)) {//未领取
            mCardShowImageView.setVisibility(View.VISIBLE);
            mTitleView.setVisibility(View.VISIBLE);
        } else {
            mCardShowImageView.setVisibility(View.GONE);
            mTitleView.setVisibility(View.GONE);
        }
        // The button text is the same in both states and the tip is always hidden here.
        mSubmitTv.setText(getResources().getString(R.string.authsucc_enjoy));
        mTipTv.setVisibility(View.GONE);
        String title;
        if (mIsChange == 1) {
            title = "\u6362\u7ed1\u6210\u529f";
        } else {
            title = "\u8ba4\u8bc1\u6210\u529f";
        }
        mTitleTv.setText(title);
    }

    @Override
    public void setPresenter(AuthSuccessContract.Presenter presenter) {

    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showSuccessNoteText(String showSuccessNoteText) {
        // The null check covers a call that arrives before onCreateContentView has found the view.
        if (mTitleView != null)
            mTitleView.setText(showSuccessNoteText);
    }

    @Override
    public void renderECardImageForBase64(String base64MsgData) {
        // Decoding runs on the io scheduler and the view is updated on the main thread, because
        // touching views from a background thread is not allowed.
        Observable.just(base64MsgData)

                .subscribeOn(Schedulers.io())
                .map(new Func1<String, Bitmap>() {
                    @Override
                    public Bitmap call(String _base64MsgData) {
                        byte[] bytes = CSTAuthModuleBase64.decode(base64MsgData);
                        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Bitmap>() {
                    @Override
                    public void call(Bitmap bitmap) {
                        // Height comes from width divided by 1.388. For example, a 1080px-wide
                        // screen with an 84px margin gives a width of 996 and a height of 717
                        // after truncation.
                        double ratio = 1.388;
                        DisplayMetrics dm = new DisplayMetrics();
                        getWindowManager().getDefaultDisplay().getMetrics(dm);
                        int targetWidth = dm.widthPixels - DensityUtils.dip2px(AuthSuccessActivity.this, 28);
                        int targetHeight = (int) ((double) targetWidth / ratio);
                        // The cast needs the image view's parent to be a LinearLayout; any other
                        // parent throws ClassCastException.
                        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mCardShowImageView.getLayoutParams();
                        lp.width = targetWidth;
                        lp.height = targetHeight;
                        mCardShowImageView.setImageBitmap(bitmap);
                    }
                });
    }

    private void onBack() {
        CSTAuthProvider.openMainActivity(this);
    }

    /**
     * The back key routes to the main activity instead of simply finishing this one, so it matches
     * the button.
     */
    @Override
    public void onBackPressed() {
        onBack();
    }

    @Override
    public void initDataFromFront() {
        super.initDataFromFront();
        // The refresh event is sent before the extras check, so it fires even when the screen
        // starts with no extras.
        CSTAuthModuleRxBus.getInstance().send(new Intent().setAction("refresh_auto_success"));
        if (getIntent() == null || getIntent().getExtras() == null) {
            return;
        }
        // Passing mIsReceived as the default keeps "0" when the extra is absent.
        mIsReceived = getIntent().getExtras().getString(AUTH_IS_RECEIVED, mIsReceived);
        mName = getIntent().getExtras().getString(AUTH_NAME);
        mToonNumber = getIntent().getExtras().getString(AUTH_TOON_NUMBER);
        // A missing extra gives 0, so the screen falls back to the non-change title.
        mIsChange = getIntent().getExtras().getInt(AUTH_IS_CHANGE);
        CSTAuthModuleSPUtil.getInstance().getPersonToken();
    }
}
