/*
 * Drives the weather header of a pull-to-refresh page. It picks background and overlay images,
 * adds one animated weather view or a pair of cloud images, and moves them as the header is
 * pulled. init must run first: it binds the views from the inflated layout and registers the
 * pull-position and status listeners on the frame. setWeatherInfo then renders a LifeBean and
 * rebuilds the animation only when the weather category changes. setHeadViewBack applies a
 * BackgroundBean whose image URL overrides the local background and whose weather state can switch
 * animations off. The listeners, both setters and setBackgroundParams share weatherView,
 * mWeatherCode, weatherState, backgroundUrl and backgroundRes, so the order of calls changes what
 * is shown.
 */
package com.syvero.toonlib.business.homepageround.operator;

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

import com.syvero.toonlib.R;
import com.syvero.toonlib.business.homepageround.bean.BackgroundBean;
import com.syvero.toonlib.business.homepageround.bean.LifeBean;
import com.syvero.toonlib.business.homepageround.commonlib.imageloader.ILoader;
import com.syvero.toonlib.business.homepageround.commonlib.imageloader.ImageLoaderFactory;
import com.syvero.toonlib.business.homepageround.util.CommonUtils;
import com.syvero.toonlib.business.homepageround.util.SpecialStartActivitiesUtil;
import com.syvero.toonlib.business.homepageround.util.VersionTransitionUtils;
import com.syvero.toonlib.business.homepageround.util.ViewUtil;
import com.syvero.toonlib.business.homepageround.widget.HomePtrClassicFrameLayout;
import com.syvero.toonlib.business.homepageround.widget.HomePtrClassicHeader;
import com.syvero.toonlib.business.homepageround.widget.weather.dust.DustWeatherView;
import com.syvero.toonlib.business.homepageround.widget.weather.haze.HazeWeatherView;
import com.syvero.toonlib.business.homepageround.widget.weather.rain.RainView;
import com.syvero.toonlib.business.homepageround.widget.weather.snow.SnowView;
import com.syvero.toonlib.business.homepageround.widget.weather.sunshine.SunShineView;
import com.syvero.toonlib.business.homepageround.widget.weather.sunshine.SunshineInitLottieView;
import com.syvero.toonlib.business.homepageround.widget.weather.sunshine.SunshineLoopLottieView;

/**
 * 生活圈页面操作类
 */

public class LifeLayoutOperator {
    /**
     * Pull-to-refresh frame set by init; refreshView registers the position and status listeners
     * on it, and those listeners drive every animation change that happens while the user pulls.
     */
    protected HomePtrClassicFrameLayout mPtrFrame;
    // 生活圈背景View
    protected ImageView iv_background;
    // 贴在背景上天坛
    protected ImageView iv_tiantan;
    protected TextView weather_describe;
    // 限行信息
    protected TextView limit_iconText;
    /**
     * Warning banner, shown and made clickable only when both the warning text and the warning URL
     * are non-empty; otherwise it is set to GONE.
     */
    protected TextView tv_weather_warn;

    /**
     * Set by init and used for every dimension lookup and for building weather views, so no other
     * method may run before init.
     */
    protected Context context;

    /**
     * Default background. Each weather array below holds a day image at index 0 and a night image
     * at index 1, and a branch that indexes by CommonUtils.isNight() picks one of them.
     */
    protected int BACKGROUND_NORMAL = R.drawable.background_normal;
    // 晴天背景
    protected int[] BACKGROUND_SUNSHINE = new int[]{R.drawable.background_sunshine,R.drawable.background_normal_night};
    // 多云背景
    protected int[] BACKGROUND_CLOUDY = new int[]{R.drawable.background_cloudy,R.drawable.background_normal_night};
    // 阴天背景
    protected int[] BACKGROUND_OVERCAST = new int[]{R.drawable.background_overcast,R.drawable.background_normal_night};
    // 雨天背景
    protected int[] BACKGROUND_RAIN = new int[]{R.drawable.background_rain,R.drawable.background_normal};
    // 雪天背景
    protected int[] BACKGROUND_SNOW = new int[]{R.drawable.background_snow,R.drawable.background_normal_night};
    // 雾天背景
    protected int[] BACKGROUND_FOG = new int[]{R.drawable.background_fog,R.drawable.background_normal_night};
    // 沙尘背景
    protected int[] BACKGROUND_DUST = new int[]{R.drawable.background_dust,R.drawable.background_normal};
    // 霾背景
    protected int[] BACKGROUND_HAZE = new int[]{R.drawable.background_haze,R.drawable.background_normal};

    /**
     * Overlay image for iv_tiantan when no weather code matches; the sunshine and cloudy constants
     * below use this same drawable.
     */
    protected int TIANTAN_NORMAL = R.drawable.tiantan;
    // 晴天贴 天坛
    protected int TIANTAN_SUNSHINE = R.drawable.tiantan;
    // 多云贴 天坛
    protected int TIANTAN_CLOUDY = R.drawable.tiantan;
    // 阴天贴 天坛
    protected int TIANTAN_OVERCAST = R.drawable.tiantan_overcast;
    // 雨天贴 天坛
    protected int TIANTAN_RAIN = R.drawable.tiantan_rain;
    // 雪天贴 天坛
    protected int TIANTAN_SNOW = R.drawable.tiantan_snow;
    // 雾天贴 天坛
    protected int TIANTAN_FOG = R.drawable.tiantan_fog;
    // 沙尘贴 天坛
    protected int TIANTAN_DUST = R.drawable.tiantan_dust;
    // 霾贴 天坛
    protected int TIANTAN_HAZE = R.drawable.tiantan_haze;

    /**
     * Background drawable chosen by the last weather branch that ran. It is a field, so a branch
     * that breaks early for an unchanged weather category leaves the previous choice in place.
     */
    protected int resBg;
    /**
     * Overlay drawable for iv_tiantan, chosen alongside resBg and applied only when no background
     * URL is set.
     */
    protected int resTt;
    // 生活圈天气控件容器
    protected RelativeLayout weatherRl;
    //跟随天坛的天气容器
    protected RelativeLayout weatherRlFollow;
    // 当前天气动画View
    protected View weatherView;
    // 当前天气状态，为0时不显示天气动画
    protected int weatherState = 1;
    // 当前天气背景图片
    protected int backgroundRes;

    /**
     * Receives the temperature string from LifeBean.getTemperature().
     */
    protected TextView weatherText;
    // 动态控件：云彩
    protected TranslateAnimation animationRight;
    /**
     * Both animations are built once in init and reattached by the cloudy and fog branches, so the
     * two cloud images reuse these same objects across weather changes.
     */
    protected TranslateAnimation animationLeft;
    protected ImageView ivYunRight;
    /**
     * The cloud images start GONE. The pull listener moves them only while both are VISIBLE, and
     * only the cloudy and fog branches make them visible.
     */
    protected ImageView ivYunLeft;
    // 当前天气状态码
    protected String mWeatherCode;


    // 魔法背景URL
    protected String backgroundUrl;
    /**
     * Created lazily from ImageLoaderFactory the first time a weather icon or a background URL has
     * to be loaded.
     */
    protected ILoader mImageLoader;
    protected ImageView weater_icon;

    /**
     * Starts with the normal background and overlay, so setHeadViewBack has a backgroundRes to
     * restore even before any weather has been set.
     */
    public LifeLayoutOperator() {
        resBg = BACKGROUND_NORMAL;
        resTt = TIANTAN_NORMAL;
        backgroundRes = resBg;
    }

    /**
     * Must be called before any other method. The context is stored first because refreshView
     * reads dimensions through it, and the cloud animations are built here because setWeatherInfo
     * attaches them later.
     */
    public void init(Context context, View customView, HomePtrClassicFrameLayout mPtrFrame) {
        this.context = context;
        this.mPtrFrame = mPtrFrame;
        animationRight = ViewUtil.getTransAnimRight();
        animationLeft = ViewUtil.getTransAnimLeft();
        initCustomView(customView);
        refreshView();
    }

    /**
     * initCustomView:(初始化自定义view). <br/>
     *
     * @param view void
     */
    protected void initCustomView(View view) {
        // The layout passed in must contain each of these ids with the matching view type, or the
        // casts or the later calls on these fields fail.
        iv_background = (ImageView) view.findViewById(R.id.iv_background);
        weatherRl = (RelativeLayout) view.findViewById(R.id.weather_rl);
        weatherRlFollow = (RelativeLayout) view.findViewById(R.id.weather_rl_follow);
        iv_tiantan = (ImageView) view.findViewById(R.id.iv_tiantan);
        ivYunRight = (ImageView) view.findViewById(R.id.iv_yun_right);
        ivYunLeft = (ImageView) view.findViewById(R.id.iv_yun_left);
        // Clouds stay hidden until a cloudy or fog weather code shows them.
        ivYunRight.setVisibility(View.GONE);
        ivYunLeft.setVisibility(View.GONE);

        weatherText = (TextView) view.findViewById(R.id.weatherText);
        weater_icon = (ImageView) view.findViewById(R.id.weater_icon);
        weather_describe = (TextView) view.findViewById(R.id.weather_describe);
        limit_iconText = (TextView) view.findViewById(R.id.limit_iconText);
        tv_weather_warn = (TextView) view.findViewById(R.id.tv_weather_warn);
    }

    /**
     * 刷新View
     */
    protected void refreshView() {
        // Dimensions are read once here and captured by the position listener below, so the
        // listener never looks them up again.
        int yunRight = context.getResources().getDimensionPixelOffset(R.dimen.hp_px_125);
        int yunButtom = context.getResources().getDimensionPixelOffset(R.dimen.hp_px_15);
        int leftYunButtom = context.getResources().getDimensionPixelOffset(R.dimen.hp_px_8);
        final int bgHeight = context.getResources().getDimensionPixelOffset(R.dimen.hp_px_273);
        final int rlHeight = context.getResources().getDimensionPixelOffset(R.dimen.hp_px_66);
        // 下拉时调整背景和云彩的位置
        mPtrFrame.setUiChangeListener(new HomePtrClassicHeader.onUIChangeListener() {
            @Override
            public void currentPos(int posy) {
                // Only positive pull offsets change the layout; zero or negative positions leave
                // the last sizes and margins as they were.
                if (posy > 0) {
                    // Example: posy 100 gives mPosBottom 50 and mPosRight 20, so the background
                    // becomes 100 px taller than bgHeight and extends 50 px past each side through
                    // negative margins.
                    int mPosBottom = posy / 2;
                    int mPosRight = posy / 5;
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) iv_background.getLayoutParams();
                    params.height = bgHeight + posy;
                    params.setMargins(-mPosBottom, 0, -mPosBottom, 0);
                    iv_background.setLayoutParams(params);


                    // Clouds follow the pull only while both are shown and half the pull stays
                    // below rlHeight. Example: with rlHeight 66 they stop at posy 132 and keep the
                    // margins of the last smaller offset.
                    if (ivYunLeft.getVisibility() == View.VISIBLE && ivYunRight.getVisibility() == View.VISIBLE) {
                        if (mPosBottom < rlHeight) {
                            RelativeLayout.LayoutParams paramsYunLeft = (RelativeLayout.LayoutParams) ivYunLeft.getLayoutParams();
                            // mWeatherCode holds the current code here. For codes starting with
                            // 600 the left cloud keeps the leftYunButtom bottom offset that the
                            // fog branch also sets, so the pull does not make it jump down.
                            if (mWeatherCode != null && mWeatherCode.startsWith("600")){
                                // With mPosRight 20 the left cloud's right margin is 20 px smaller
                                // than yunRight, and its bottom margin rises with mPosBottom.
                                paramsYunLeft.setMargins(0, 0, yunRight - mPosRight, leftYunButtom + mPosBottom);
                            }else {
                                paramsYunLeft.setMargins(0, 0, yunRight - mPosRight, mPosBottom);
                            }
                            ivYunLeft.setLayoutParams(paramsYunLeft);
                            RelativeLayout.LayoutParams paramsYunRight = (RelativeLayout.LayoutParams) ivYunRight.getLayoutParams();
                            // The right cloud's right margin grows by mPosRight while the left
                            // one's shrinks by the same amount, and its bottom keeps the yunButtom
                            // base offset.
                            paramsYunRight.setMargins(0, 0, mPosRight, yunButtom + mPosBottom);
                            ivYunRight.setLayoutParams(paramsYunRight);
                        }
                    }
                }
            }
        });
        // 是否回弹 动画
        mPtrFrame.setStatusListener(new HomePtrClassicHeader.onStatusListener() {
            @Override
            public void onUIReset() {
                // On reset, rain and snow are told to fade through setMiss and dust stops at once.
                // A running looping sunshine view is only asked to stop at the end of its loop.
                // Haze and the initial sunshine view get no call here.
                if (weatherView != null) {
                    if (weatherView instanceof RainView) {
                        ((RainView) weatherView).setMiss(true);
                    } else if (weatherView instanceof SnowView) {
                        ((SnowView) weatherView).setMiss(true);
                    } else if (weatherView instanceof DustWeatherView) {
                        ((DustWeatherView) weatherView).stopAnim();
                    }else if (weatherView instanceof SunshineLoopLottieView && ((SunshineLoopLottieView) weatherView).isAnimating()
                             ) {
                        ((SunshineLoopLottieView) weatherView).requestStopLoop(true);
                    }
                }
            }

            @Override
            public void onUIRefreshPrepare() {

                // A weather state of 0 means animations are switched off, so a pull starts
                // nothing.
                if (weatherState == 0)
                    return;
                if (weatherView != null) {
                    // Rain, snow and dust restart their animations on every pull, because
                    // onUIReset stopped or faded them.
                    if (weatherView instanceof RainView) {
                        ((RainView) weatherView).startAnim();
                    } else if (weatherView instanceof SnowView) {
                        ((SnowView) weatherView).startAnim();
                    } else if (weatherView instanceof DustWeatherView) {
                        ((DustWeatherView) weatherView).startAnim();
                    } else if (weatherView instanceof SunshineInitLottieView) {
                        // 初始晴天动画替换为循环动画
                        // 移除之前的view
                        weatherRlFollow.removeAllViews();
                        // 添加新的view
                        SunshineLoopLottieView sunshineLoopLottieView = new SunshineLoopLottieView(context);
                        // The first pull swaps the initial sunshine view for a looping one, which
                        // starts playing before it is attached. Later pulls reach the
                        // SunshineLoopLottieView branch below and only resume it.
                        sunshineLoopLottieView.playAnimation();
                        // Uses the same width and margin resources as the sunshine branch of
                        // setWeatherInfo, so the looping view lands where the initial view was.
                        RelativeLayout.LayoutParams sunshineViewLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        sunshineViewLayoutParams.topMargin = context.getResources().getDimensionPixelOffset(R.dimen.hp_px_n80);
                        sunshineViewLayoutParams.rightMargin = context.getResources().getDimensionPixelOffset(R.dimen.hp_px_n10);
                        weatherRlFollow.addView(sunshineLoopLottieView, sunshineViewLayoutParams);
                        // weatherView now points to the looping view, so onUIReset and later pulls
                        // act on it.
                        weatherView = sunshineLoopLottieView;
                        // Completes a stop requested in onUIReset. Once a stop is pending and
                        // progress has reached 1, playback pauses on the end frame and the request
                        // is cleared, so a later resume is not paused again at once.
                        sunshineLoopLottieView.addAnimatorUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                            @Override
                            public void onAnimationUpdate(ValueAnimator animation) {
                                // 已请求停止循环时，在动画播放到末尾后暂停
                                if (((SunshineLoopLottieView) weatherView).isStopLoop() && !(((SunshineLoopLottieView) weatherView).getProgress() < 1f)) {
                                    ((SunshineLoopLottieView) weatherView).pauseAnimation();
                                    ((SunshineLoopLottieView) weatherView).requestStopLoop(false);
                                }
                            }
                        });
                    } else if (weatherView instanceof SunshineLoopLottieView) {
                        // Resumes only a paused loop; a loop that is still running is left alone
                        // and not restarted.
                        if (!((SunshineLoopLottieView) weatherView).isAnimating()) {
                            ((SunshineLoopLottieView) weatherView).resumeAnimation();
                        }
                    }
                }
            }

            // Refresh begin and complete do nothing; only reset and prepare touch the weather
            // views.
            @Override
            public void onUIRefreshBegin() {
            }

            @Override
            public void onUIRefreshComplete() {
            }
        });
    }

    public void setWeatherInfo(final LifeBean lifeBean) {
        // A null bean leaves every view unchanged. Text, icon, warning and driving-restriction
        // text are updated on each call, while the animation part runs only for a non-empty
        // weather code.
        if (lifeBean == null) return;
        // 设置天气信息
        ViewUtil.setTexts(weatherText, lifeBean.getTemperature());
        // An empty icon URL leaves the previous icon in place.
        if (!TextUtils.isEmpty(lifeBean.getWeatherIcon())) {
            if (mImageLoader == null)
                mImageLoader = ImageLoaderFactory.getInstance();
            mImageLoader.loadNet(weater_icon, lifeBean.getWeatherIcon());
        }
        ViewUtil.setTexts(weather_describe, lifeBean.getWeather());

        // 设置天气warning
        if (TextUtils.isEmpty(lifeBean.getWarningInfo()) || TextUtils.isEmpty(lifeBean.getWarningInfoUrl()))
            tv_weather_warn.setVisibility(View.GONE);
        else {
            // The click listener captures this bean, so each call replaces it with one that opens
            // the new bean's warning URL.
            tv_weather_warn.setVisibility(View.VISIBLE);
            tv_weather_warn.setText(lifeBean.getWarningInfo());
            tv_weather_warn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The web view opens only when SpecialStartActivitiesUtil returns a
                    // VersionTransitionUtils object. The clicked view's context is cast to
                    // Activity, so the header must live in an Activity context.
                    VersionTransitionUtils mUtils = (VersionTransitionUtils)SpecialStartActivitiesUtil.getInstance().getCurrentVersionObj(VersionTransitionUtils.class);
                    if (mUtils != null) {
                        mUtils.openWebView((Activity) v.getContext(), lifeBean.getWarningInfoUrl());
                    }
                }
            });
        }
        // 设置限行信息
        if (!TextUtils.isEmpty(lifeBean.getCarLimitNumbers())){
            // Example: limit numbers "4,9" give the text "限行 4,9", and empty numbers give "不限行".
            limit_iconText.setText("限行 " + lifeBean.getCarLimitNumbers());
        } else limit_iconText.setText("不限行");
        // mWeatherCode still holds the previous code here and is updated only after the switch.
        // This lets each branch compare the old category with the new one and skip a rebuild.
        if (!TextUtils.isEmpty(lifeBean.getWeatherCode())){
            // 加载天气动画
            switch (lifeBean.getWeatherCode()) {
                case "1001"://晴天
                    // Sunshine skips the rebuild when the current view is a sunshine Lottie view
                    // whose night flag equals CommonUtils.isNight(). A change from day to night
                    // therefore rebuilds it, and an early break keeps the earlier resBg and resTt.
                    if (weatherView != null){
                        boolean night = CommonUtils.isNight();
                        if (weatherView instanceof SunshineLoopLottieView && night == ((SunshineLoopLottieView) weatherView).isNight() ||
                                weatherView instanceof SunshineInitLottieView && night == ((SunshineInitLottieView) weatherView).isNight()){
                            break;
                        }
                    }
                    // Full teardown before the rebuild: clouds stopped and hidden, both containers
                    // emptied. The new view then goes into weatherRlFollow, which
                    // setWeatherContainerFollow shows while hiding weatherRl.
                    weatherView = null;
                    // 停止云动画并隐藏
                    ivYunLeft.clearAnimation();
                    ivYunRight.clearAnimation();
                    ivYunRight.setVisibility(View.GONE);
                    ivYunLeft.setVisibility(View.GONE);

                    // 卸载之前动画布局
                    weatherRl.removeAllViews();
                    //移除之前的跟天坛走的view
                    weatherRlFollow.removeAllViews();
                    //设置跟天坛同时移动view
                    setWeatherContainerFollow();
                    // The started initial sunshine view gets its size and margins here. The pull
                    // handler later swaps it for the looping view using the same values.
                    View sunshineLottieView = loadSunshineLottieView();
                    RelativeLayout.LayoutParams sunshineViewLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    sunshineViewLayoutParams.topMargin = context.getResources().getDimensionPixelOffset(R.dimen.hp_px_n80);
                    sunshineViewLayoutParams.rightMargin = context.getResources().getDimensionPixelOffset(R.dimen.hp_px_n10);
                    weatherRlFollow.addView(sunshineLottieView, sunshineViewLayoutParams);
                    weatherView = sunshineLottieView;
                    // 设置背景色 天坛色
                    resBg = BACKGROUND_SUNSHINE[CommonUtils.isNight()?1:0];
                    resTt = TIANTAN_SUNSHINE;
                    break;
                case "2001"://多云
                    // The container switch runs before the same-category check, so weatherRl
                    // becomes visible even when the rebuild is skipped. A previous code starting
                    // with 200 keeps the running clouds and the earlier images.
                    setWeatherContainerUnfollow();
                    // 云彩保持不动
                    if (mWeatherCode != null && mWeatherCode.startsWith("200")) break;
                    weatherView = null;
                    // 卸载动画布局
                    weatherRl.removeAllViews();
                    //移除之前的跟天坛走的view
                    weatherRlFollow.removeAllViews();
                    // 显示云彩并开启云彩动画
                    ivYunRight.setVisibility(View.VISIBLE);
                    // Old cloud animations are cleared before the cloudy images and sizes are
                    // applied, and the init animations are then attached again.
                    ivYunLeft.setVisibility(View.VISIBLE);
                    ivYunLeft.clearAnimation();
                    ivYunRight.clearAnimation();
                    ivYunLeft.setImageResource(R.drawable.yun_left);
                    ivYunRight.setImageResource(R.drawable.yun_right);

                    int leftW = context.getResources().getDimensionPixelOffset(R.dimen.hp_px_135);
                    int leftH = context.getResources().getDimensionPixelOffset(R.dimen.hp_px_62);
                    int rightW = context.getResources().getDimensionPixelOffset(R.dimen.hp_px_93);
                    int rightH = context.getResources().getDimensionPixelOffset(R.dimen.hp_px_59);
                    RelativeLayout.LayoutParams yunleft = (RelativeLayout.LayoutParams)ivYunLeft.getLayoutParams();
                    yunleft.width = leftW;
                    yunleft.height = leftH;
                    // Reset to 0 because the fog branch gives the left cloud a bottom margin.
                    yunleft.bottomMargin = 0;
                    ivYunLeft.setLayoutParams(yunleft);
                    RelativeLayout.LayoutParams yunright = (RelativeLayout.LayoutParams)ivYunRight.getLayoutParams();
                    yunright.width = rightW;
                    yunright.height = rightH;
                    ivYunRight.setLayoutParams(yunright);
                    ivYunRight.setAnimation(animationRight);
                    ivYunLeft.setAnimation(animationLeft);
                    // 修改背景
                    resBg = BACKGROUND_CLOUDY[CommonUtils.isNight()?1:0];
                    resTt = TIANTAN_CLOUDY;
                    break;
                case "3001"://阴天
                    setWeatherContainerUnfollow();
                    // Overcast adds no animated view. It only removes the previous weather views
                    // and clouds and swaps the images.
                    if (mWeatherCode != null && mWeatherCode.startsWith("300")) break;
                    weatherView = null;
                    // 停止云彩动画并隐藏
                    ivYunLeft.clearAnimation();
                    ivYunRight.clearAnimation();
                    ivYunRight.setVisibility(View.GONE);
                    ivYunLeft.setVisibility(View.GONE);
                    // 卸载之前动画 布局。
                    weatherRl.removeAllViews();
                    //移除之前的跟天坛走的view
                    weatherRlFollow.removeAllViews();
                    // 修改背景资源图片
                    resBg = BACKGROUND_OVERCAST[CommonUtils.isNight()?1:0];
                    resTt = TIANTAN_OVERCAST;
                    break;

                case "4001"://雨
                case "4002":
                case "4003":
                case "4004":
                case "4005":
                case "4006":
                case "4007":
                case "4008":
                case "4009":
                case "4010":
                case "4011":
                case "4012":
                case "4013":
                case "4014":
                case "4015":
                case "4016":
                    setWeatherContainerUnfollow();
                    // Codes 4001 to 4016 all land here, and a previous code starting with 400
                    // keeps the running rain view. Example: 4003 followed by 4010 keeps the view,
                    // while 4012 followed by 4005 rebuilds it because 4012 does not start with
                    // 400.
                    if (mWeatherCode != null && mWeatherCode.startsWith("400")) break;
                    // 停止云彩动画 并隐藏
                    ivYunLeft.clearAnimation();
                    ivYunRight.clearAnimation();
                    ivYunRight.setVisibility(View.GONE);
                    ivYunLeft.setVisibility(View.GONE);
                    // 卸载 布局
                    weatherRl.removeAllViews();
                    //移除之前的跟天坛走的view
                    weatherRlFollow.removeAllViews();
                    // 加载雨 动画
                    RainView rainView = new RainView(context);
                    // The rain view fills weatherRl and is stored as weatherView, so the pull
                    // listeners can fade and restart it.
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                    rainView.setLayoutParams(layoutParams);
                    weatherRl.addView(rainView);
                    weatherView = rainView;
                    // 修改背景图
                    rainView.startAnimFirst();
                    // Rain always takes index 0, so day and night show the same rain background.
                    resBg = BACKGROUND_RAIN[0];
                    resTt = TIANTAN_RAIN;
                    break;
                case "5001"://雪
                case "5002":
                case "5003":
                case "5004":
                case "5005":
                case "5006":
                case "5007":
                case "5008":
                    // Like the other branches, snow shows weatherRl, where snowView is added.
                    setWeatherContainerUnfollow();
                    // A previous code starting with 500 keeps the running snow view; a new
                    // SnowView is added only when the category changes.
                    if (mWeatherCode != null && mWeatherCode.startsWith("500")) break;
                    // 停止云彩动画 并隐藏
                    ivYunLeft.clearAnimation();
                    ivYunRight.clearAnimation();
                    ivYunRight.setVisibility(View.GONE);
                    ivYunLeft.setVisibility(View.GONE);
                    // 卸载 布局
                    weatherRl.removeAllViews();
                    //移除之前的跟天坛走的view
                    weatherRlFollow.removeAllViews();

                    // 替换为雪 并加载雪动画
                    SnowView snowView = new SnowView(context);
                    // Like the rain view, the snow view fills the container and gets
                    // startAnimFirst after it is stored in weatherView.
                    RelativeLayout.LayoutParams layoutParamsS = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                    snowView.setLayoutParams(layoutParamsS);
                    weatherRl.addView(snowView);
                    weatherView = snowView;
                    // 修改背景
                    snowView.startAnimFirst(); // 开始加载动画
                    // Unlike rain, snow picks its night image through CommonUtils.isNight().
                    resBg = BACKGROUND_SNOW[CommonUtils.isNight()?1:0];
                    resTt = TIANTAN_SNOW;
                    // 天坛设置为 雪天坛
                    break;
                case "6001"://雾
                    setWeatherContainerUnfollow();
                    // 不做任何处理
                    if (mWeatherCode != null && mWeatherCode.startsWith("600")) break;
                    // Fog reuses the two cloud images with fog pictures and sizes, after clearing
                    // any previous weather view.
                    weatherView = null;
                    // 卸载之前动画布局。
                    weatherRl.removeAllViews();
                    //移除之前的跟天坛走的view
                    weatherRlFollow.removeAllViews();
                    /** 显示雾的云彩，并执行动画 **/
                    // 云彩动画
                    ivYunLeft.clearAnimation();
                    ivYunRight.clearAnimation();
                    ivYunRight.setVisibility(View.VISIBLE);
                    ivYunLeft.setVisibility(View.VISIBLE);
                    // 修改雾云彩图片
                    ivYunLeft.setImageResource(R.drawable.yun_left_fog);
                    ivYunRight.setImageResource(R.drawable.yun_right_fog);
                    int fogleftW = context.getResources().getDimensionPixelOffset(R.dimen.hp_px_140);
                    int fogleftH = context.getResources().getDimensionPixelOffset(R.dimen.hp_px_34);
                    // Same dimension resource as leftYunButtom in refreshView, which keeps this
                    // bottom offset for codes starting with 600 while the header is pulled.
                    int marginBottom = context.getResources().getDimensionPixelOffset(R.dimen.hp_px_8);
                    int fogrightW = context.getResources().getDimensionPixelOffset(R.dimen.hp_px_366);
                    int fogrightH = context.getResources().getDimensionPixelOffset(R.dimen.hp_px_43);
                    RelativeLayout.LayoutParams yunleftFogL = (RelativeLayout.LayoutParams)ivYunLeft.getLayoutParams();
                    yunleftFogL.width = fogleftW;
                    yunleftFogL.height = fogleftH;
                    yunleftFogL.bottomMargin = marginBottom;
                    ivYunLeft.setLayoutParams(yunleftFogL);
                    RelativeLayout.LayoutParams yunrightFogL = (RelativeLayout.LayoutParams)ivYunRight.getLayoutParams();
                    yunrightFogL.width = fogrightW;
                    yunrightFogL.height = fogrightH;
                    ivYunRight.setLayoutParams(yunrightFogL);
                    ivYunRight.setAnimation(animationRight);
                    ivYunLeft.setAnimation(animationLeft);
                    // 修改背景图片。
                    resBg = BACKGROUND_FOG[CommonUtils.isNight()?1:0];
                    resTt = TIANTAN_FOG;
                    break;
                case "7001"://沙尘
                case "7002":
                case "7003":
                case "7004":
                    setWeatherContainerUnfollow();
                    // A previous code starting with 700 keeps the running dust view and the
                    // earlier images.
                    if (mWeatherCode != null && mWeatherCode.startsWith("700")) break;

                    // 卸载 布局
                    weatherRl.removeAllViews();
                    //移除之前的跟天坛走的view
                    weatherRlFollow.removeAllViews();

                    /* 防止执行过云彩动画 **/
                    // 停止云彩动画 并隐藏
                    ivYunLeft.clearAnimation();
                    ivYunRight.clearAnimation();
                    ivYunRight.setVisibility(View.GONE);
                    ivYunLeft.setVisibility(View.GONE);
                    // 修改背景图
                    resBg = BACKGROUND_DUST[0];
                    // Dust, like rain and haze, always uses index 0. The images are applied after
                    // the switch, so setting them before the view is built has no effect on the
                    // result.
                    resTt = TIANTAN_DUST;

                    // 加载沙尘 动画
                    DustWeatherView dustWeatherView = new DustWeatherView(context);
                    RelativeLayout.LayoutParams layoutParamsD = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                    dustWeatherView.setLayoutParams(layoutParamsD);
                    weatherRl.addView(dustWeatherView);
                    // Storing the dust view lets onUIReset stop it and the next pull start it
                    // again.
                    weatherView = dustWeatherView;
                    dustWeatherView.startAnimFirst(); // 开始加载动画
                    break;
                case "8001"://霾
                    setWeatherContainerUnfollow();
                    // A previous code starting with 800 keeps the running haze view.
                    if (mWeatherCode != null && mWeatherCode.startsWith("800")) break;

                    // 卸载 布局
                    weatherRl.removeAllViews();
                    //移除之前的跟天坛走的view
                    weatherRlFollow.removeAllViews();

                    /* 防止执行过云彩动画 **/
                    // 停止云彩动画 并隐藏
                    ivYunLeft.clearAnimation();
                    ivYunRight.clearAnimation();
                    ivYunRight.setVisibility(View.GONE);
                    ivYunLeft.setVisibility(View.GONE);

                    resBg = BACKGROUND_HAZE[0];
                    resTt = TIANTAN_HAZE;

                    // 加载霾 动画
                    HazeWeatherView hazetWeatherView = new HazeWeatherView(context);
                    RelativeLayout.LayoutParams layoutParamsH = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                    hazetWeatherView.setLayoutParams(layoutParamsH);
                    weatherRl.addView(hazetWeatherView);
                    weatherView = hazetWeatherView;
                    // Haze is started with startAnim rather than the startAnimFirst used by rain,
                    // snow and dust.
                    hazetWeatherView.startAnim(); // 开始加载动画
                    break;
                default:
                    // Unknown codes only switch to the normal images. The current weather view,
                    // clouds and containers stay as they are, while the unknown code is still
                    // stored in mWeatherCode below.
                    resBg = BACKGROUND_NORMAL;
                    resTt = TIANTAN_NORMAL;
                    break;
            }
            // 保存天气背景
            backgroundRes = resBg;
            // Saved for the next call's same-category checks. backgroundRes, assigned just above,
            // is what setHeadViewBack restores when its URL is empty.
            mWeatherCode = lifeBean.getWeatherCode();
            // A non-empty backgroundUrl means setHeadViewBack already loaded a network background.
            // The local images are then not applied and the overlay stays hidden.
            if (TextUtils.isEmpty(backgroundUrl)) {
                iv_tiantan.setVisibility(View.VISIBLE);
                iv_tiantan.setImageResource(resTt);
                iv_background.setImageResource(resBg);
            }else
                iv_tiantan.setVisibility(View.GONE);

            // With weather turned off, the views just built are torn down again and mWeatherCode
            // is cleared, so the next call with animations on rebuilds from scratch. Only a
            // container that is VISIBLE gets emptied.
            if (weatherState == 0){
                if (weatherRl.getVisibility() == View.VISIBLE)
                    weatherRl.removeAllViews();
                if (weatherRlFollow.getVisibility() == View.VISIBLE)
                    weatherRlFollow.removeAllViews();
                weatherView = null;
                mWeatherCode = null;
                ivYunLeft.clearAnimation();
                ivYunRight.clearAnimation();
                ivYunLeft.setVisibility(View.GONE);
                ivYunRight.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Shows the container whose views sit with the overlay and hides weatherRl. If weatherRlFollow
     * is already visible, nothing changes.
     */
    protected void setWeatherContainerFollow() {
        if (weatherRlFollow.getVisibility() != View.VISIBLE) {
            weatherRlFollow.setVisibility(View.VISIBLE);
            if (weatherRl.getVisibility() == View.VISIBLE)
                weatherRl.setVisibility(View.GONE);
        }
    }

    /**
     * Mirror of setWeatherContainerFollow: shows weatherRl and hides weatherRlFollow, but only
     * when weatherRl is not already visible.
     */
    protected void setWeatherContainerUnfollow() {
        if (weatherRl.getVisibility() != View.VISIBLE) {
            weatherRl.setVisibility(View.VISIBLE);
            if (weatherRlFollow.getVisibility() == View.VISIBLE)
                weatherRlFollow.setVisibility(View.GONE);
        }
    }

    /**
     * loadSunshineView:(加载阳光view). <br/>
     *
     * @return SunShineView
     */
    protected SunShineView loadSunshineView() {
        // Builds a full-size SunShineView and starts its first animation; adding it to a container
        // is left to the caller.
        SunShineView sunShineView = new SunShineView(context);
        RelativeLayout.LayoutParams sunLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        sunShineView.setLayoutParams(sunLayoutParams);
        sunShineView.startAnimFirst(); // 开始执行动画；
        return sunShineView;
    }

    /**
     * loadSunshineLottieView:(加载新的晴天动画)
     *
     * @return View 动画view
     */
    protected View loadSunshineLottieView() {
        // Returns a SunshineInitLottieView that is already playing and has no layout params; the
        // sunshine branch attaches it with its own margins.
        SunshineInitLottieView sunshineInitLottieView = new SunshineInitLottieView(context);
        sunshineInitLottieView.playAnimation();
        return sunshineInitLottieView;
    }

    /**
     * setBackgroundParams:(重新设置背景图片 布局). <br/>
     *
     * @param locY void
     */
    public void setBackgroundParams(int locY) {
        // Scrolls the background up by locY, so locY 40 sets the top margin to -40 px. The side
        // margins become 0, replacing any negative ones from the pull listener, and negative
        // values are ignored.
        if (locY >= 0) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) iv_background.getLayoutParams();
            params.setMargins(0, -locY, 0, 0);
            iv_background.setLayoutParams(params);
        }
    }

    /**
     * setHeadViewBack:(设置头部背景图). <br/>
     *
     * @param back void
     */

    public void setHeadViewBack(BackgroundBean back) {
        // The weather state is read before anything else. A value of 0 tears down the current
        // animation like the cleanup at the end of setWeatherInfo, and later pulls and
        // setWeatherInfo calls also read this field.
        weatherState = back.getWeatherStat();
        if (weatherState == 0) {
            if (weatherRl.getVisibility() == View.VISIBLE)
                weatherRl.removeAllViews();
            if (weatherRlFollow.getVisibility() == View.VISIBLE)
                weatherRlFollow.removeAllViews();
            weatherView = null;
            mWeatherCode = null;
            ivYunLeft.clearAnimation();
            ivYunRight.clearAnimation();
            ivYunRight.setVisibility(View.GONE);
            ivYunLeft.setVisibility(View.GONE);
        }

        // A non-empty URL hides the overlay and loads the network image. An empty one restores
        // backgroundRes, the local background from the last setWeatherInfo or the constructor's
        // default.
        backgroundUrl = back.getImgUrl();
        if (!TextUtils.isEmpty(backgroundUrl)){
            if (mImageLoader == null)
                mImageLoader = ImageLoaderFactory.getInstance();
            iv_tiantan.setVisibility(View.GONE);
            mImageLoader.loadNet(iv_background, backgroundUrl);
        }else{
            iv_background.setImageResource(backgroundRes);
            iv_tiantan.setVisibility(View.VISIBLE);
        }
    }

}
