/*
 * Fills and switches the identity-card area of a home page between four states: a not-certified
 * prompt with a moving light bar, the normal certified card, a disabled persons federation card
 * and a disability aid card. init builds the light-bar animation, finds the views and attaches
 * click handlers, in that order, so it must run before any setter. setUserAuthInfo stores the
 * latest AuthInfoEvent in userinfo, and setDPFStatus decides through isShowAuthStatus whether the
 * normal card or one of the two special cards is shown. Leaving a special card redraws the normal
 * card from the stored userinfo, while setUserApproveUpgrade and setDPFInfo update the upgrade
 * badges and the federation card's text on their own.
 */
package com.syvero.customhomepage.operator;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.customhomepage.HPBaseConfig;
import com.syvero.customhomepage.R;
import com.syvero.customhomepage.bean.UserEcardDetailBean;
import com.syvero.customhomepage.event.AuthInfoEvent;
import com.syvero.customhomepage.event.AuthStatusLevelEvent;
import com.syvero.customhomepage.listener.NoDoubleClickListener;
import com.syvero.customhomepage.presenter.HPAuthPresenter;
import com.syvero.customhomepage.util.HSensorsUtils;
import com.syvero.customhomepage.util.HomepageRouter;
import com.syvero.customhomepage.util.ViewUtil;

public class HPAuthLayoutOperator implements View.OnClickListener {

    protected Context context;
    /**
     * Cert level codes compared with AuthInfoEvent.getCertLevel(); AUTH_STATUS_L0 holds "L1",
     * which setUserAuthInfo treats like an empty code and answers with the not-certified prompt.
     */
    public static final String AUTH_STATUS_L0 = "L1";// 一级认证
    public static final String AUTH_STATUS_L1 = "L2";// 二级认证
    public static final String AUTH_STATUS_L2 = "L3";// 三级认证
    public static final String AUTH_STATUS_L3 = "L4";// 四级认证

    protected ImageView ivLightBar,authUpgrade;
    protected View btnQrCode;
    protected TranslateAnimation animationLightBar;
    //当前显示的认证状态
    protected int isShowAuthStatus;
    /**
     * Last non-null info passed to setUserAuthInfo, kept so the normal and aid cards can be
     * redrawn later; null until then.
     */
    protected AuthInfoEvent userinfo;
    protected HPAuthPresenter mHPAuthPresenter;

    //未认证的layout
    protected RelativeLayout no_attestation;
    //去认证按钮
    protected ImageView click_auth;
    //已认证的layout
    protected View already_attestation;
    //已认证心卡布局
    protected RelativeLayout myCardView;
    //已认证右上角等级认证图片icon和布局
    protected ImageView authAlready;
    protected RelativeLayout authAlreadyRl;
    //已认证信息（姓名、信用积分、序号）
    protected TextView nameText,citypointsText,numberAuthTV;
    //信用积分布局
    protected LinearLayout llCityPoints;
    //助残基金认证信息（title、序号）
    protected TextView deNameTv,deNumberTv;
    //助残基金布局
    protected RelativeLayout deRl;
    //助残基金右上角等级认证图片icon和布局
    protected ImageView deAuthUpgrade,deAuthAlready;
    protected RelativeLayout deAuthAlreadyRl;

    //残保基金
    protected RelativeLayout dpfRl;
    //残保基金认证信息（title、序号）
    protected TextView dpfNameTv,dpfNumberTv;


    protected void initView(View authView) {
        ivLightBar = authView.findViewById(R.id.auth_lightbar);
        no_attestation = authView.findViewById(R.id.no_attestation);
        already_attestation = authView.findViewById(R.id.already_attestation);
        click_auth = authView.findViewById(R.id.click_auth);
        nameText = authView.findViewById(R.id.auth_name);
        citypointsText = authView.findViewById(R.id.auth_city_points);
        llCityPoints = authView.findViewById(R.id.ll_city_points);
        myCardView = authView.findViewById(R.id.myCardview);
        numberAuthTV = authView.findViewById(R.id.auth_toon_number);
        btnQrCode = authView.findViewById(R.id.btn_auth_qrcode);
        // The QR code button shows unless the config flag isShowHPAuthQRcode is false; true is the
        // default passed in.
        if (HPBaseConfig.newInstance().getBoolean("isShowHPAuthQRcode",true)){
            btnQrCode.setVisibility(View.VISIBLE);
        }else {
            btnQrCode.setVisibility(View.GONE);
        }
        authAlready = authView.findViewById(R.id.auth_already_iv);
        authUpgrade = authView.findViewById(R.id.auth_upgrade_iv);
        authAlreadyRl = authView.findViewById(R.id.auth_already_rl);

        dpfRl = authView.findViewById(R.id.rl_disabled_persons_federation);
        dpfNameTv = authView.findViewById(R.id.tv_dpf_name);
        dpfNumberTv = authView.findViewById(R.id.tv_dpf_number);

        deRl = authView.findViewById(R.id.rl_pension_aid_disabled);
        deNameTv = authView.findViewById(R.id.tv_aid_disabled_name);
        deNumberTv = authView.findViewById(R.id.tv_auth_toon_number);

        deAuthUpgrade = authView.findViewById(R.id.pad_auth_upgrade_iv);
        deAuthAlready = authView.findViewById(R.id.pad_auth_already_iv);
        deAuthAlreadyRl = authView.findViewById(R.id.rl_pad_auth_already);
    }

    private void initOnClick() {
        // The prompt gets a NoDoubleClickListener, so its taps go through onNoDoubleClick rather
        // than this class's onClick.
        no_attestation.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                HomepageRouter.openAuthenticationLevelPage(HPAuthLayoutOperator.this.context);
            }
        });
        llCityPoints.setOnClickListener(this);
        myCardView.setOnClickListener(this);
        nameText.setOnClickListener(this);
        btnQrCode.setOnClickListener(this);
        authAlreadyRl.setOnClickListener(this);
    }

    public void init(Context context,View authView,HPAuthPresenter hpAuthPresenter){
        this.context = context;
        mHPAuthPresenter = hpAuthPresenter;
        // The animation is built before initView so setUserAuthInfo can attach it to the light
        // bar; initOnClick comes last because it needs the views initView found.
        animationLightBar = ViewUtil.getAuthTransAnimLeft(context);
        initView(authView);
        initOnClick();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.myCardview) {
            HSensorsUtils.sendMyIdentityAuthSensorsData();
            mHPAuthPresenter.openMyECardList();

        } else if (id == R.id.btn_auth_qrcode) {
            // 点击进入我的身份名片展示页
            HomepageRouter.openVirtualCardQrCodeActivity(context);
        } else if (id == R.id.auth_already_rl){
            HomepageRouter.accessIntroduceOrAuthLevel(context);
        }
    }

    /**
     * 设置状态显示
     * @param showStatus 显示那个状态 如残保基金
     */
    public void setDPFStatus(int showStatus) {
        // Repeating the current status does nothing, so e.g. calling with 2 twice runs setDEInfo
        // only once.
        if (showStatus == isShowAuthStatus) {
            return;
        }
        isShowAuthStatus = showStatus;
        switch (showStatus) {
            /**
             * 0表示平常逻辑显示；1表示残疾人联合会认证；2表示助残金认证
             */
            case 1:
                no_attestation.setVisibility(View.GONE);
                deRl.setVisibility(View.GONE);
                already_attestation.setVisibility(View.GONE);
                dpfRl.setVisibility(View.VISIBLE);
                break;
            case 2:
                no_attestation.setVisibility(View.GONE);
                already_attestation.setVisibility(View.GONE);
                dpfRl.setVisibility(View.GONE);
                deRl.setVisibility(View.VISIBLE);
                // setDEInfo reads userinfo, so status 2 must only be set after setUserAuthInfo has
                // stored info.
                setDEInfo();
                break;
            case 3:
            case 4:
            // Statuses 3, 4 and any other value go back to the normal card, using the info last
            // stored. isShowAuthStatus is reset to 0 so that setUserAuthInfo draws the normal card.
            default:
                isShowAuthStatus = 0;
                dpfRl.setVisibility(View.GONE);
                deRl.setVisibility(View.GONE);
                // If no info has been stored yet, this passes null and the not-certified prompt is
                // shown.
                setUserAuthInfo(userinfo);
                break;
        }
    }

    /**
     * 设置用户的认证信息
     *
     * @param approveinfo
     */
    public void setUserAuthInfo(AuthInfoEvent approveinfo) {
        if (approveinfo != null) {
            userinfo = approveinfo;
            // While a special card is shown, new info is only stored; it is drawn when
            // setDPFStatus later returns to the normal card.
            if (isShowAuthStatus==0){
                String statusCode = approveinfo.getCertLevel();
                // An empty code or "L1" counts as not certified; "L2" to "L4" pick the matching
                // badge, and any other code keeps whichever badge image was last set.
                if (!TextUtils.isEmpty(statusCode) && !AUTH_STATUS_L0.equals(statusCode)) {
                    no_attestation.setVisibility(View.GONE);
                    already_attestation.setVisibility(View.VISIBLE);
                    switch (statusCode) {
                        case AUTH_STATUS_L1:
                            authAlready.setImageResource(R.drawable.hp_auth_already_l2);
                            break;
                        case AUTH_STATUS_L2:
                            authAlready.setImageResource(R.drawable.hp_auth_already_l3);
                            break;
                        case AUTH_STATUS_L3:
                            authAlready.setImageResource(R.drawable.hp_auth_already_l4);
                            break;
                        default:
                            break;
                    }
                    String sex;
                    // Here the sex field is compared with "女", as in setDEInfo.
                    if (TextUtils.equals(approveinfo.getSex(), "女")){
                        sex = context.getResources().getString(R.string.hp_greetings_madam);
                    }else {
                        sex = context.getResources().getString(R.string.hp_greetings_mr);
                    }
                    // The greeting string is used as a format pattern with the cert name as its
                    // one argument.
                    nameText.setText(String.format(sex,approveinfo.getCertName()));
                    ViewUtil.setFormatTexts(numberAuthTV,approveinfo.getToonNo());
                    // The light bar stops and hides once the user is certified.
                    ivLightBar.clearAnimation();
                    ivLightBar.setVisibility(View.GONE);
                } else {
                    already_attestation.setVisibility(View.GONE);
                    no_attestation.setVisibility(View.VISIBLE);
                    // The animation is attached only when the bar was hidden, so repeated calls in
                    // the not-certified state do not restart it.
                    if (ivLightBar.getVisibility() == View.GONE){
                        ivLightBar.setVisibility(View.VISIBLE);
                        ivLightBar.clearAnimation();
                        ivLightBar.setAnimation(animationLightBar);
                    }
                }
            }
        } else {
            // This branch ignores isShowAuthStatus and keeps the previously stored userinfo.
            already_attestation.setVisibility(View.GONE);
            no_attestation.setVisibility(View.VISIBLE);
        }
    }

    public void setUserApproveUpgrade(AuthStatusLevelEvent data) {
        // Both badges are hidden first, so null data or any level other than "L2" leaves them
        // hidden.
        authUpgrade.setVisibility(View.GONE);
        deAuthUpgrade.setVisibility(View.GONE);
        if (data != null && "L2".equals(data.getAuthLevel())) {
            //当前等级为二级，提示可以升级
            authUpgrade.setVisibility(View.VISIBLE);
            deAuthUpgrade.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Requires a non-null userinfo whose cert level is also non-null. A null cert level fails in
     * the switch.
     */
    public void setDEInfo(){
        //认证等级
        String statusCode = userinfo.getCertLevel();

        // Same level-to-badge mapping as setUserAuthInfo, applied to the aid card's badge only.
        switch (statusCode) {
            case AUTH_STATUS_L1:
                deAuthAlready.setImageResource(R.drawable.hp_auth_already_l2);
                break;
            case AUTH_STATUS_L2:
                deAuthAlready.setImageResource(R.drawable.hp_auth_already_l3);
                break;
            case AUTH_STATUS_L3:
                deAuthAlready.setImageResource(R.drawable.hp_auth_already_l4);
                break;
            default:
                break;
        }

        String sex;
        if (TextUtils.equals(userinfo.getSex(), "女")) {
            //女士
            sex = context.getResources().getString(R.string.hp_greetings_madam);
        } else {
            //先生
            sex = context.getResources().getString(R.string.hp_greetings_mr);
        }
        deNameTv.setText(String.format(sex,userinfo.getCertName()));
        ViewUtil.setFormatTexts(deNumberTv,userinfo.getToonNo());
    }


    /**
     * 设置残保基金认证信息
     * @param dpfInfo
     */
    public void setDPFInfo(UserEcardDetailBean dpfInfo){
        // dpfInfo is dereferenced at once, so it must not be null; any gender other than "女",
        // including null, gets the hp_greetings_mr string.
        String sex;
        if (TextUtils.equals(dpfInfo.getGender(), "女")) {
            //女士
            sex = context.getResources().getString(R.string.hp_greetings_madam);
        } else {
            //先生
            sex = context.getResources().getString(R.string.hp_greetings_mr);
        }
        dpfNameTv.setText(String.format(sex,dpfInfo.getName()));
        ViewUtil.setFormatTexts(dpfNumberTv,dpfInfo.getFileNum());
    }

}
