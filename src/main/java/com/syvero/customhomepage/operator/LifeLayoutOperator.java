/*
 * Drives a home page weather header: it binds views from a supplied layout, follows
 * pull-to-refresh position and status from a HomePtrClassicFrameLayout, and swaps weather
 * animators, cloud images and background drawables when weather data or background settings
 * arrive. init must run first, because it stores the context and frame, caches the views and
 * installs the listeners that every later call relies on. setWeatherInfo picks the animator and
 * drawables from the weather code and remembers that code, so a repeat in the same group skips the
 * rebuild. setHeadViewBack sets weatherState and the optional network background. Both share
 * weatherView, mWeatherCode, backgroundUrl and backgroundRes.
 */
package com.syvero.customhomepage.operator;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.syvero.customhomepage.R;
import com.syvero.customhomepage.bean.BackgroundBean;
import com.syvero.customhomepage.bean.LifeBean;
import com.syvero.customhomepage.commonlib.imageloader.ILoader;
import com.syvero.customhomepage.commonlib.imageloader.ImageLoaderFactory;
import com.syvero.customhomepage.util.CommonUtils;
import com.syvero.customhomepage.util.VersionTransitionUtils;
import com.syvero.customhomepage.util.ViewUtil;
import com.syvero.customhomepage.widget.HomePtrClassicFrameLayout;
import com.syvero.customhomepage.widget.HomePtrClassicHeader;
import com.syvero.weatheranimator.WeatherAnimator;
import com.syvero.weatheranimator.WeatherAnimatorManager;
import com.syvero.weatheranimator.WeatherType;
import com.syvero.weatheranimator.rain.RainView;
import com.syvero.weatheranimator.snow.SnowView;
import com.syvero.weatheranimator.sunshine.SunshineInitLottieView;
import com.syvero.weatheranimator.sunshine.SunshineLoopLottieView;

/**
 * Holds the header state between calls, so a single instance should serve one header layout for
 * its whole life.
 */
public class LifeLayoutOperator {
    protected ImageView iv_background;
    protected ImageView iv_tiantan;
    protected RelativeLayout weatherRl;
    protected RelativeLayout weatherRlFollow;
    protected ImageView ivYunRight;
    protected ImageView ivYunLeft;
    protected TextView weatherText;
    protected ImageView weater_icon;
    protected TextView weather_describe;
    protected TextView limit_iconText;
    protected TextView tv_weather_warn;
    /**
     * Pull-to-refresh frame whose header callbacks drive the stretch of the background, the cloud
     * movement and the animator restart.
     */
    protected HomePtrClassicFrameLayout mPtrFrame;
    protected Context context;
    protected int BACKGROUND_NORMAL = R.drawable.hp_background_normal;
    /**
     * Each two-slot array is indexed by CommonUtils.isNight(): slot 0 by day, slot 1 at night. The
     * rain, dust and haze branches read only slot 0.
     */
    protected int[] BACKGROUND_SUNSHINE = new int[]{R.drawable.hp_background_sunshine, R.drawable.hp_background_normal_night};
    protected int[] BACKGROUND_CLOUDY = new int[]{R.drawable.hp_background_cloudy, R.drawable.hp_background_normal_night};
    protected int[] BACKGROUND_OVERCAST = new int[]{R.drawable.hp_background_overcast, R.drawable.hp_background_normal_night};
    protected int[] BACKGROUND_RAIN = new int[]{R.drawable.hp_background_rain, R.drawable.hp_background_normal};
    protected int[] BACKGROUND_SNOW = new int[]{R.drawable.hp_background_snow, R.drawable.hp_background_normal_night};
    protected int[] BACKGROUND_FOG = new int[]{R.drawable.hp_background_fog, R.drawable.hp_background_normal_night};
    protected int[] BACKGROUND_DUST = new int[]{R.drawable.hp_background_dust, R.drawable.hp_background_normal};
    protected int[] BACKGROUND_HAZE = new int[]{R.drawable.hp_background_haze, R.drawable.hp_background_normal};
    /**
     * Drawables for iv_tiantan, one per weather group. They are shown only while no network
     * background URL is active.
     */
    protected int TIANTAN_NORMAL = R.drawable.hp_tiantan;
    protected int TIANTAN_SUNSHINE = R.drawable.hp_tiantan;
    protected int TIANTAN_CLOUDY = R.drawable.hp_tiantan;
    protected int TIANTAN_OVERCAST = R.drawable.hp_tiantan_overcast;
    protected int TIANTAN_RAIN = R.drawable.hp_tiantan_rain;
    protected int TIANTAN_SNOW = R.drawable.hp_tiantan_snow;
    protected int TIANTAN_FOG = R.drawable.hp_tiantan_fog;
    protected int TIANTAN_DUST = R.drawable.hp_tiantan_dust;
    protected int TIANTAN_HAZE = R.drawable.hp_tiantan_haze;
    /**
     * The one animator currently attached to weatherRl or weatherRlFollow, or null when the
     * weather uses only static images or animation is off.
     */
    protected WeatherAnimator weatherView;//天气动画
    protected WeatherAnimatorManager mWAManager;//天气动画管理
    protected ILoader mImageLoader;
    /**
     * Set only by setHeadViewBack; while non-empty it keeps setWeatherInfo from replacing
     * iv_background and hides iv_tiantan.
     */
    protected String backgroundUrl;//背景图
    /**
     * Last weather code applied. The branches test its first three characters to decide whether to
     * rebuild, and null forces a rebuild on the next call.
     */
    protected String mWeatherCode;//天气code

    /**
     * Drawables chosen by the latest switch branch. They keep their old values when a branch skips
     * its rebuild.
     */
    protected int resBg = BACKGROUND_NORMAL;
    protected int resTt = TIANTAN_NORMAL;
    /**
     * Copied from BackgroundBean.getWeatherStat(). Only the value 0 is tested; it clears the
     * animations and blocks the restart on pull.
     */
    protected int weatherState = 1;//标记是否显示动画，0不显示
    /**
     * Last weather background, reused by setHeadViewBack when it falls back from a network image
     * to a local one.
     */
    protected int backgroundRes = BACKGROUND_NORMAL;//当前天气对应的背景资源

    /**
     * Built once in init and reattached to the cloud views each time the cloudy or fog branch
     * rebuilds.
     */
    protected TranslateAnimation animationRight;
    protected TranslateAnimation animationLeft;
    protected ILoader.Options mBgOptions;

    /**
     * The order matters: context and mPtrFrame are stored first, and views are bound before
     * refreshView, because the listeners it installs dereference both.
     */
    public void init(Context context, View customView, HomePtrClassicFrameLayout mPtrFrame) {
        this.context = context;
        this.mPtrFrame = mPtrFrame;
        mWAManager = WeatherAnimatorManager.getInstance();
        animationRight = ViewUtil.getTransAnimRight();
        animationLeft = ViewUtil.getTransAnimLeft();
        // Both options hold hp_background_normal, and setHeadViewBack passes them when loading a
        // network background.
        mBgOptions = new ILoader.Options(R.drawable.hp_background_normal, R.drawable.hp_background_normal);
        initCustomView(customView);
        refreshView();
    }

    /**
     * Binds header views by id; the cloud views start hidden, and only the cloudy and fog branches
     * of setWeatherInfo make them visible.
     */
    protected void initCustomView(View view) {
        iv_background = (ImageView) view.findViewById(R.id.iv_background);
        weatherRl = (RelativeLayout) view.findViewById(R.id.weather_rl);
        weatherRlFollow = (RelativeLayout) view.findViewById(R.id.weather_rl_follow);
        iv_tiantan = (ImageView) view.findViewById(R.id.iv_tiantan);
        ivYunRight = (ImageView) view.findViewById(R.id.iv_yun_right);
        ivYunLeft = (ImageView) view.findViewById(R.id.iv_yun_left);
        ivYunRight.setVisibility(View.GONE);
        ivYunLeft.setVisibility(View.GONE);
        weatherText = (TextView) view.findViewById(R.id.weatherText);
        weater_icon = (ImageView) view.findViewById(R.id.weater_icon);
        weather_describe = (TextView) view.findViewById(R.id.weather_describe);
        limit_iconText = (TextView) view.findViewById(R.id.limit_iconText);
        tv_weather_warn = (TextView) view.findViewById(R.id.tv_weather_warn);

    }

    /**
     * Reads dimension pixel sizes once and captures them in the two listeners it sets on the pull
     * frame, so changed resources take effect only after another call.
     */
    protected void refreshView() {
        final int yunRight = context.getResources().getDimensionPixelOffset(R.dimen.hp_px_125);
        final int yunButtom = context.getResources().getDimensionPixelOffset(R.dimen.hp_px_15);
        final int leftYunButtom = context.getResources().getDimensionPixelOffset(R.dimen.hp_px_8);
        final int bgHeight = context.getResources().getDimensionPixelOffset(R.dimen.hp_px_253);
        final int rlHeight = context.getResources().getDimensionPixelOffset(R.dimen.hp_px_66);
        mPtrFrame.setUiChangeListener(new HomePtrClassicHeader.onUIChangeListener() {
            @Override
            public void currentPos(int posy) {

                // Only positive pull offsets move anything; zero or negative positions leave the
                // last layout in place.
                if (posy > 0) {//视图下滑
                    // Example with posy 100: mPosBottom is 50 and mPosRight is 20, so the
                    // background grows by 100 pixels in height and spreads 50 pixels past each
                    // side.
                    int mPosBottom = posy / 2;
                    int mPosRight = posy / 5;

                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) iv_background.getLayoutParams();
                    params.height = bgHeight + posy;
                    // Negative left and right margins widen the image along with its height, so
                    // the background scales outward while the header stretches.
                    params.setMargins(-mPosBottom, 0, -mPosBottom, 0);
                    iv_background.setLayoutParams(params);
                    // Clouds follow the pull only while both are visible, which in this class is
                    // only after a cloudy or fog rebuild.
                    if (ivYunLeft.getVisibility() == View.VISIBLE && ivYunRight.getVisibility() == View.VISIBLE) {
                        //云朵随屏幕下滑
                        if (mPosBottom < rlHeight) {//最大缩进不超过rlHeight
                            RelativeLayout.LayoutParams paramsYunLeft = (RelativeLayout.LayoutParams) ivYunLeft.getLayoutParams();
                            //保持跟当前云朵在同一水平线，且向左移动的步伐一致
                            if (mWeatherCode != null && mWeatherCode.startsWith("600")) {//雾天需稍微再下移点位置
                                // Fog code prefix adds leftYunButtom to the left cloud's bottom
                                // margin, matching the bottomMargin the fog branch gave it.
                                paramsYunLeft.setMargins(0, 0, yunRight - mPosRight, leftYunButtom + mPosBottom);
                            } else {
                                // With posy 100 the left cloud's right margin becomes yunRight
                                // minus 20, so it drifts right by one fifth of the pull.
                                paramsYunLeft.setMargins(0, 0, yunRight - mPosRight, mPosBottom);
                            }
                            ivYunLeft.setLayoutParams(paramsYunLeft);
                            RelativeLayout.LayoutParams paramsYunRight = (RelativeLayout.LayoutParams) ivYunRight.getLayoutParams();
                            // Right cloud's right margin equals mPosRight, so it also drifts by
                            // one fifth of the pull, and it sits yunButtom higher than the left
                            // cloud.
                            paramsYunRight.setMargins(0, 0, mPosRight, yunButtom + mPosBottom);
                            ivYunRight.setLayoutParams(paramsYunRight);
                        }
                    }
                }
            }
        });

        // Stops or softens the current animator when the header resets and restarts it when a new
        // pull begins.
        mPtrFrame.setStatusListener(new HomePtrClassicHeader.onStatusListener() {
            @Override
            public void onUIReset() {
                // The loop sunshine animator is left running. Rain and snow views get
                // setMiss(true) instead of a hard stop; every other type is stopped.
                if (weatherView != null) {
                    WeatherType type = weatherView.getType();
                    if (!WeatherType.SUNSHINE_LOTTIE_LOOP.equals(type)) {//遇到loop动画，不作停止操作
                        if (weatherView instanceof RainView) {
                            ((RainView) weatherView).setMiss(true);
                        } else if (weatherView instanceof SnowView) {
                            ((SnowView) weatherView).setMiss(true);
                        } else {
                            weatherView.stopAnimator();
                        }
                    }
                }
            }

            @Override
            public void onUIRefreshPrepare() {
                // Nothing restarts when animation is disabled by weatherState 0 or when the
                // current weather has no animator.
                if (weatherState != 0 && weatherView != null) {
                    WeatherType type = weatherView.getType();
                    // The first pull after a sunshine intro swaps the intro view for a loop view
                    // in weatherRlFollow. It uses the same margins as setWeatherInfo, and
                    // weatherView now points to the loop view, so later pulls take the resume
                    // path.
                    if (WeatherType.SUNSHINE_LOTTIE_INIT.equals(type)) {
                        weatherRlFollow.removeAllViews();
                        WeatherAnimator sunshineView = mWAManager.obtainWeatherAnimator(context, WeatherType.SUNSHINE_LOTTIE_LOOP);
                        sunshineView.startAnimator();
                        RelativeLayout.LayoutParams sunshineViewLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        sunshineViewLayoutParams.topMargin = context.getResources().getDimensionPixelOffset(R.dimen.hp_px_n80);
                        sunshineViewLayoutParams.rightMargin = context.getResources().getDimensionPixelOffset(R.dimen.hp_px_n10);
                        weatherRlFollow.addView((View) sunshineView, sunshineViewLayoutParams);
                        weatherView = sunshineView;
                        ((LottieAnimationView) sunshineView).addAnimatorUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                            @Override
                            public void onAnimationUpdate(ValueAnimator animation) {
                                // Reads the weatherView field on each frame. Once a stop was
                                // requested and progress reaches 1, the loop pauses at its end and
                                // the request flag is cleared.
                                if (((SunshineLoopLottieView) weatherView).isStopLoop()) {
                                    if (!(((SunshineLoopLottieView) weatherView).getProgress() < 1)) {
                                        ((SunshineLoopLottieView) weatherView).pauseAnimation();
                                        ((SunshineLoopLottieView) weatherView).requestStopLoop(false);
                                    }
                                }
                            }
                        });
                    } else if (WeatherType.SUNSHINE_LOTTIE_LOOP.equals(type)) {//暂停态开始拉不要重新播，读取缓存
                        // A paused loop resumes from its current frame rather than restarting; a
                        // loop that is still running is left alone.
                        if (!((SunshineLoopLottieView) weatherView).isAnimating()) {
                            ((SunshineLoopLottieView) weatherView).resumeAnimation();
                        }
                    } else {
                        // Rain, snow, dust, haze or any other animator simply restarts.
                        weatherView.startAnimator();
                    }
                }
            }

            // Left empty; only the reset and prepare callbacks act.
            @Override
            public void onUIRefreshBegin() {

            }

            @Override
            public void onUIRefreshComplete() {

            }
        });
    }

    /**
     * A null bean changes nothing. Text fields update on every call, but the weather code decides
     * whether animator and drawables are rebuilt, and afterwards weatherState may strip the
     * animations again.
     */
    public void setWeatherInfo(final LifeBean lifeBean) {
        if (lifeBean != null) {
            ViewUtil.setTexts(weatherText, lifeBean.getTemperature());
            if (!TextUtils.isEmpty(lifeBean.getWeatherIcon())) {
                // The loader is fetched on first use and then shared with the background loading
                // in setHeadViewBack.
                if (mImageLoader == null) {
                    mImageLoader = ImageLoaderFactory.getInstance();
                }
                mImageLoader.loadNet(weater_icon, lifeBean.getWeatherIcon());
            }
            ViewUtil.setTexts(weather_describe, lifeBean.getWeather());
            // Warning shows only when both its text and URL are non-empty; otherwise the view is
            // hidden so an older warning does not linger.
            if (!TextUtils.isEmpty(lifeBean.getWarningInfo()) && !TextUtils.isEmpty(lifeBean.getWarningInfoUrl())) {
                tv_weather_warn.setVisibility(View.VISIBLE);
                tv_weather_warn.setText(lifeBean.getWarningInfo());
                tv_weather_warn.setOnClickListener(new View.OnClickListener() {//预警文案
                    @Override
                    public void onClick(View v) {
                        if (VersionTransitionUtils.getInstance() != null) {
                            // Casts the clicked view's context to Activity, so the warning view
                            // must be inflated with an Activity context.
                            VersionTransitionUtils.getInstance().openWebView((Activity) v.getContext(), lifeBean.getWarningInfoUrl());
                        }
                    }
                });
            } else {
                tv_weather_warn.setVisibility(View.GONE);
            }
            // Non-empty limit numbers fill the hp_traffic_controls format string; an empty or null
            // value shows the hp_no_traffic_controls text.
            if (!TextUtils.isEmpty(lifeBean.getCarLimitNumbers())) {
                limit_iconText.setText(String.format(context.getResources().getString(R.string.hp_traffic_controls), lifeBean.getCarLimitNumbers()));
            } else {
                limit_iconText.setText(context.getResources().getString(R.string.hp_no_traffic_controls));
            }
            // An empty or null code skips the switch and all the image and state updates after it,
            // so mWeatherCode keeps its old value.
            if (!TextUtils.isEmpty(lifeBean.getWeatherCode())) {
                switch (lifeBean.getWeatherCode()) {
                    case "1001"://晴
                        // Rebuilds unless the current animator is a sunshine loop or intro view
                        // whose isNight() matches CommonUtils.isNight(). A day-to-night change
                        // therefore rebuilds, and a repeat in the same period keeps resBg and
                        // resTt unchanged.
                        if (weatherView == null || !((weatherView instanceof SunshineLoopLottieView && (CommonUtils.isNight() == ((SunshineLoopLottieView) weatherView).isNight())) || (weatherView instanceof SunshineInitLottieView && (CommonUtils.isNight() == ((SunshineInitLottieView) weatherView).isNight())))) {
                            weatherView = null;
                            ivYunLeft.clearAnimation();
                            ivYunRight.clearAnimation();
                            ivYunRight.setVisibility(View.GONE);
                            ivYunLeft.setVisibility(View.GONE);
                            weatherRl.removeAllViews();
                            weatherRlFollow.removeAllViews();
                            // Sunshine uses the follow container, while every other branch
                            // switches to weatherRl through setWeatherContainerUnfollow.
                            setWeatherContainerFollow();
                            WeatherAnimator sunshineView = loadSunshineLottieView();
                            RelativeLayout.LayoutParams sunshineViewLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            // Offsets come from the hp_px_n80 and hp_px_n10 dimensions.
                            // onUIRefreshPrepare repeats the same pair when it places the loop
                            // view.
                            sunshineViewLayoutParams.topMargin = context.getResources().getDimensionPixelOffset(R.dimen.hp_px_n80);
                            sunshineViewLayoutParams.rightMargin = context.getResources().getDimensionPixelOffset(R.dimen.hp_px_n10);
                            weatherRlFollow.addView((View) sunshineView, sunshineViewLayoutParams);
                            weatherView = sunshineView;
                            resBg = BACKGROUND_SUNSHINE[CommonUtils.isNight() ? 1 : 0];
                            resTt = TIANTAN_SUNSHINE;
                        }
                        break;
                    case "2001"://多云
                        setWeatherContainerUnfollow();
                        // Skips the rebuild when the previous code starts with "200"; with a null
                        // previous code, as after weatherState 0, it always rebuilds.
                        if (mWeatherCode == null || !mWeatherCode.startsWith("200")) {
                            // Cloudy uses no animator, so weatherView is cleared and the pull
                            // restart does nothing until another weather arrives.
                            weatherView = null;
                            weatherRl.removeAllViews();
                            weatherRlFollow.removeAllViews();
                            ivYunRight.setVisibility(View.VISIBLE);
                            ivYunLeft.setVisibility(View.VISIBLE);
                            ivYunLeft.clearAnimation();
                            ivYunRight.clearAnimation();
                            ivYunLeft.setImageResource(R.drawable.hp_yun_left);
                            ivYunRight.setImageResource(R.drawable.hp_yun_right);
                            final int leftW = context.getResources().getDimensionPixelOffset(R.dimen.hp_px_135);
                            final int leftH = context.getResources().getDimensionPixelOffset(R.dimen.hp_px_62);
                            final int rightW = context.getResources().getDimensionPixelOffset(R.dimen.hp_px_93);
                            final int rightH = context.getResources().getDimensionPixelOffset(R.dimen.hp_px_59);
                            RelativeLayout.LayoutParams yunleft = (RelativeLayout.LayoutParams) ivYunLeft.getLayoutParams();
                            yunleft.width = leftW;
                            yunleft.height = leftH;
                            // Resets bottomMargin because the fog branch may have set it for the
                            // same view.
                            yunleft.bottomMargin = 0;
                            ivYunLeft.setLayoutParams(yunleft);
                            RelativeLayout.LayoutParams yunright = (RelativeLayout.LayoutParams) ivYunRight.getLayoutParams();
                            yunright.width = rightW;
                            yunright.height = rightH;
                            ivYunRight.setLayoutParams(yunright);
                            // setAnimation attaches the shared translate animations without
                            // calling start on them.
                            ivYunRight.setAnimation(animationRight);
                            ivYunLeft.setAnimation(animationLeft);
                            resBg = BACKGROUND_CLOUDY[CommonUtils.isNight() ? 1 : 0];
                            resTt = TIANTAN_CLOUDY;
                        }
                        break;
                    case "3001"://阴
                        setWeatherContainerUnfollow();
                        // Overcast uses only static drawables, so after the rebuild there is no
                        // animator and the clouds are hidden.
                        if (mWeatherCode == null || !mWeatherCode.startsWith("300")) {
                            weatherView = null;
                            ivYunLeft.clearAnimation();
                            ivYunRight.clearAnimation();
                            ivYunRight.setVisibility(View.GONE);
                            ivYunLeft.setVisibility(View.GONE);
                            weatherRl.removeAllViews();
                            weatherRlFollow.removeAllViews();
                            resBg = BACKGROUND_OVERCAST[CommonUtils.isNight() ? 1 : 0];
                            resTt = TIANTAN_OVERCAST;
                        }
                        break;
                    case "4001"://雨
                    case "4002"://雨
                    case "4003"://雨
                    case "4004"://雨
                    case "4005"://雨
                    case "4006"://雨
                    case "4007"://雨
                    case "4008"://雨
                    case "4009"://雨
                    case "4010"://雨
                    case "4011"://雨
                    case "4012"://雨
                    case "4013"://雨
                    case "4014"://雨
                    case "4015"://雨
                    case "4016"://雨
                        setWeatherContainerUnfollow();
                        // Example: previous code "4002" and new code "4007" both start with "400",
                        // so the running rain view and drawables stay as they are.
                        if (mWeatherCode == null || !mWeatherCode.startsWith("400")) {
                            ivYunLeft.clearAnimation();
                            ivYunRight.clearAnimation();
                            ivYunRight.setVisibility(View.GONE);
                            ivYunLeft.setVisibility(View.GONE);
                            weatherRl.removeAllViews();
                            weatherRlFollow.removeAllViews();
                            // The rain animator comes from the manager, fills weatherRl and is
                            // started with auto stop.
                            WeatherAnimator rainView = mWAManager.obtainWeatherAnimator(context, WeatherType.RAIN);
                            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                            ((View) rainView).setLayoutParams(layoutParams);
                            weatherRl.addView((View) rainView);
                            weatherView = rainView;
                            rainView.startAnimatorAutoStop();
                            // Rain always takes slot 0 of BACKGROUND_RAIN, whatever
                            // CommonUtils.isNight() returns.
                            resBg = BACKGROUND_RAIN[0];
                            resTt = TIANTAN_RAIN;
                        }
                        break;
                    case "5001"://雪
                    case "5002"://雪
                    case "5003"://雪
                    case "5004"://雪
                    case "5005"://雪
                    case "5006"://雪
                    case "5007"://雪
                    case "5008"://雪
                        // Like the other branches, this one switches the containers first, so
                        // the snow view is added to weatherRl once that container is visible.
                        setWeatherContainerUnfollow();
                        // Snow mirrors rain: a full-size animator from the manager with auto stop,
                        // but its background follows the night slot.
                        if (mWeatherCode == null || !mWeatherCode.startsWith("500")) {
                            ivYunLeft.clearAnimation();
                            ivYunRight.clearAnimation();
                            ivYunRight.setVisibility(View.GONE);
                            ivYunLeft.setVisibility(View.GONE);
                            weatherRl.removeAllViews();
                            weatherRlFollow.removeAllViews();
                            WeatherAnimator snowView = mWAManager.obtainWeatherAnimator(context, WeatherType.SNOW);
                            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                            ((View) snowView).setLayoutParams(layoutParams);
                            weatherRl.addView((View) snowView);
                            weatherView = snowView;
                            snowView.startAnimatorAutoStop();
                            resBg = BACKGROUND_SNOW[CommonUtils.isNight() ? 1 : 0];
                            resTt = TIANTAN_SNOW;
                        }
                        break;
                    case "6001"://雾
                        setWeatherContainerUnfollow();
                        // Fog reuses the cloud views with fog images and larger sizes, and its
                        // bottom margin is the same hp_px_8 that the pull listener adds for fog
                        // codes.
                        if (mWeatherCode == null || !mWeatherCode.startsWith("600")) {
                            weatherView = null;
                            weatherRl.removeAllViews();
                            weatherRlFollow.removeAllViews();
                            ivYunLeft.clearAnimation();
                            ivYunRight.clearAnimation();
                            ivYunRight.setVisibility(View.VISIBLE);
                            ivYunLeft.setVisibility(View.VISIBLE);
                            ivYunLeft.setImageResource(R.drawable.hp_yun_left_fog);
                            ivYunRight.setImageResource(R.drawable.hp_yun_right_fog);
                            final int fogleftW = context.getResources().getDimensionPixelOffset(R.dimen.hp_px_140);
                            final int fogleftH = context.getResources().getDimensionPixelOffset(R.dimen.hp_px_34);
                            final int marginBottom = context.getResources().getDimensionPixelOffset(R.dimen.hp_px_8);
                            final int fogrightW = context.getResources().getDimensionPixelOffset(R.dimen.hp_px_366);
                            final int fogrightH = context.getResources().getDimensionPixelOffset(R.dimen.hp_px_43);
                            RelativeLayout.LayoutParams yunleftFogL = (RelativeLayout.LayoutParams) ivYunLeft.getLayoutParams();
                            yunleftFogL.width = fogleftW;
                            yunleftFogL.height = fogleftH;
                            yunleftFogL.bottomMargin = marginBottom;
                            ivYunLeft.setLayoutParams(yunleftFogL);
                            RelativeLayout.LayoutParams yunrightFogL = (RelativeLayout.LayoutParams) ivYunRight.getLayoutParams();
                            yunrightFogL.width = fogrightW;
                            yunrightFogL.height = fogrightH;
                            ivYunRight.setLayoutParams(yunrightFogL);
                            ivYunRight.setAnimation(animationRight);
                            ivYunLeft.setAnimation(animationLeft);
                            resBg = BACKGROUND_FOG[CommonUtils.isNight() ? 1 : 0];
                            resTt = TIANTAN_FOG;
                        }
                        break;
                    case "7001"://浮沉
                    case "7002"://浮沉
                    case "7003"://浮沉
                    case "7004"://浮沉
                        setWeatherContainerUnfollow();
                        // Dust picks its drawables first, then builds a full-size animator started
                        // with auto stop; slot 0 is used whatever the time of day.
                        if (mWeatherCode == null || !mWeatherCode.startsWith("700")) {
                            weatherRl.removeAllViews();
                            weatherRlFollow.removeAllViews();
                            ivYunLeft.clearAnimation();
                            ivYunRight.clearAnimation();
                            ivYunRight.setVisibility(View.GONE);
                            ivYunLeft.setVisibility(View.GONE);
                            resBg = BACKGROUND_DUST[0];
                            resTt = TIANTAN_DUST;

                            WeatherAnimator dustWeatherView = mWAManager.obtainWeatherAnimator(context, WeatherType.DUST);
                            RelativeLayout.LayoutParams layoutParamsD = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                            ((View) dustWeatherView).setLayoutParams(layoutParamsD);
                            weatherRl.addView((View) dustWeatherView);
                            weatherView = dustWeatherView;
                            dustWeatherView.startAnimatorAutoStop();
                        }
                        break;
                    case "8001"://霾
                        setWeatherContainerUnfollow();
                        // Haze is built like dust, but its animator is started with startAnimator
                        // rather than the auto stop variant.
                        if (mWeatherCode == null || !mWeatherCode.startsWith("800")) {
                            weatherRl.removeAllViews();
                            weatherRlFollow.removeAllViews();
                            ivYunLeft.clearAnimation();
                            ivYunRight.clearAnimation();
                            ivYunRight.setVisibility(View.GONE);
                            ivYunLeft.setVisibility(View.GONE);
                            resBg = BACKGROUND_HAZE[0];
                            resTt = TIANTAN_HAZE;

                            WeatherAnimator hazetWeatherView = mWAManager.obtainWeatherAnimator(context, WeatherType.HAZE);
                            RelativeLayout.LayoutParams layoutParamsH = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                            ((View) hazetWeatherView).setLayoutParams(layoutParamsH);
                            weatherRl.addView((View) hazetWeatherView);
                            weatherView = hazetWeatherView;
                            hazetWeatherView.startAnimator();
                        }
                        break;
                    // Unknown codes set the default drawables without clearing the current
                    // animator or cloud views, and the code is still stored in mWeatherCode.
                    default:
                        resBg = BACKGROUND_NORMAL;
                        resTt = TIANTAN_NORMAL;
                        break;
                }
                // backgroundRes is recorded even when a network URL is active, so setHeadViewBack
                // can fall back to it once the URL is dropped.
                backgroundRes = resBg;
                mWeatherCode = lifeBean.getWeatherCode();
                // With no network background the local weather background and iv_tiantan are
                // shown; otherwise iv_background is left to the network image.
                if (TextUtils.isEmpty(backgroundUrl)) {//无背景url时显示天坛，读取本地图片
                    iv_tiantan.setVisibility(View.VISIBLE);
                    iv_tiantan.setImageResource(resTt);
                    iv_background.setImageResource(resBg);
                } else {//背景url存在时隐藏天坛
                    iv_tiantan.setVisibility(View.GONE);
                }

                // When animation is disabled, the views just built are torn down again and
                // mWeatherCode is cleared, so the next call with animation enabled rebuilds fully.
                if (weatherState == 0) {
                    // Only the visible container is cleared, which suffices because the two
                    // helpers keep at most one of them visible.
                    if (weatherRl.getVisibility() == View.VISIBLE) {
                        weatherRl.removeAllViews();
                    }
                    if (weatherRlFollow.getVisibility() == View.VISIBLE) {
                        weatherRlFollow.removeAllViews();
                    }
                    weatherView = null;
                    mWeatherCode = null;
                    ivYunLeft.clearAnimation();
                    ivYunRight.clearAnimation();
                    ivYunLeft.setVisibility(View.GONE);
                    ivYunRight.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Makes weatherRlFollow visible and hides weatherRl; when weatherRlFollow is already visible
     * it does nothing, even if weatherRl is also visible.
     */
    protected void setWeatherContainerFollow() {
        if (weatherRlFollow.getVisibility() != View.VISIBLE) {
            weatherRlFollow.setVisibility(View.VISIBLE);
            if (weatherRl.getVisibility() == View.VISIBLE) {
                weatherRl.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Mirror of setWeatherContainerFollow: shows weatherRl and hides weatherRlFollow, and does
     * nothing when weatherRl is already visible.
     */
    protected void setWeatherContainerUnfollow() {
        if (weatherRl.getVisibility() != View.VISIBLE) {
            weatherRl.setVisibility(View.VISIBLE);
            if (weatherRlFollow.getVisibility() == View.VISIBLE) {
                weatherRlFollow.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Builds a full-size SUNSHINE animator already started with auto stop. The caller must add it
     * to a container.
     */
    protected WeatherAnimator loadSunshineView() {
        WeatherAnimator sunShineView = mWAManager.obtainWeatherAnimator(context, WeatherType.SUNSHINE);
        RelativeLayout.LayoutParams sunLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        ((View) sunShineView).setLayoutParams(sunLayoutParams);
        sunShineView.startAnimatorAutoStop();
        return sunShineView;
    }

    /**
     * Returns an intro sunshine animator that is already started but has no layout params; the
     * caller supplies them when adding it.
     */
    protected WeatherAnimator loadSunshineLottieView() {
        WeatherAnimator sunshineInitLottieView = mWAManager.obtainWeatherAnimator(context, WeatherType.SUNSHINE_LOTTIE_INIT);
        sunshineInitLottieView.startAnimator();
        return sunshineInitLottieView;
    }

    /**
     * Shifts the background up by locY pixels; negative values are ignored. Example: locY 30 gives
     * a top margin of -30. Side margins are reset to 0, undoing any widening left by the pull
     * listener.
     */
    public void setBackgroundParams(int locY) {
        if (locY >= 0) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) iv_background.getLayoutParams();
            params.setMargins(0, -locY, 0, 0);
            iv_background.setLayoutParams(params);
        }
    }

    /**
     * 设置头部信息，如背景等 接口返回信息后，天坛状态、背景图地址有变化则进行更换
     */
    public void setHeadViewBack(final BackgroundBean back) {
        // back must be non-null. When the state is 0, teardown matches the end of setWeatherInfo,
        // so whichever of the two calls comes later still leaves no animation.
        weatherState = back.getWeatherStat();
        if (weatherState == 0) {
            if (weatherRl.getVisibility() == View.VISIBLE) {
                weatherRl.removeAllViews();
            }
            if (weatherRlFollow.getVisibility() == View.VISIBLE) {
                weatherRlFollow.removeAllViews();
            }
            weatherView = null;
            mWeatherCode = null;
            ivYunLeft.clearAnimation();
            ivYunRight.clearAnimation();
            ivYunRight.setVisibility(View.GONE);
            ivYunLeft.setVisibility(View.GONE);
        }

        backgroundUrl = back.getImgUrl();
        // An image state of 0 discards the URL, which also lets later setWeatherInfo calls show
        // the local images again.
        if (back.getImgState() == 0) {//背景图状态为0时不使用背景url
            backgroundUrl = null;
        }
        if (!TextUtils.isEmpty(backgroundUrl)) {//存在背景url则加载网络背景并隐藏天坛，否则显示本地背景和天坛
            if (mImageLoader == null) {
                mImageLoader = ImageLoaderFactory.getInstance();
            }
            iv_tiantan.setVisibility(View.GONE);
            // The network image replaces iv_background while iv_tiantan stays hidden, and
            // setWeatherInfo will not overwrite it while backgroundUrl is set.
            mImageLoader.loadNet(iv_background, backgroundUrl, mBgOptions);
        } else {
            // Without a URL the last weather background comes back; before any setWeatherInfo this
            // is BACKGROUND_NORMAL.
            iv_background.setImageResource(backgroundRes);
            iv_tiantan.setVisibility(View.VISIBLE);
        }
    }

}
