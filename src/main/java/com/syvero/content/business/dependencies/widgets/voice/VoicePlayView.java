/*
 * Plays one voice clip inside a RelativeLayout: a play checkbox, a spinning wait icon, a wave
 * animation and a seconds label. setVoice must come first to supply the path and length, or play()
 * throws. play() passes control to playVoice(String). A remote "http" path is served from the
 * voice cache when present; otherwise it is downloaded under a 30-second guard timer and played
 * when done. playVoice(File) starts VoicePlayHelper and a countdown of mTime seconds. The mState
 * value, written only by setViewState, decides what a click does: pause, resume or start, and the
 * stop path is chosen by whether a download is running.
 */
package com.syvero.content.business.dependencies.widgets.voice;

import android.app.Activity;
import android.content.Context;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.StateSet;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.content.business.R;
import com.syvero.content.business.app.AppContextUtils;
import com.syvero.content.business.config.CommonFilePathConfig;
import com.syvero.content.business.dependencies.bean.PhoneStateEvent;
import com.syvero.content.business.dependencies.util.PhoneListenerUtils;
import com.syvero.content.business.event.EventDispatcher;
import com.syvero.content.business.tnetwork.utils.NetWorkUtil;
import com.syvero.content.business.util.ContentFileUtil;
import com.syvero.content.business.util.ContentSkinUtil;
import com.syvero.content.business.util.download.DownloadManager;
import com.syvero.content.business.util.download.interfaces.ADownLoadObserver;
import com.syvero.tlog.TLog;
import com.syvero.tutils.ThemeConfigUtil;
import com.syvero.tutils.ui.ToastUtil;

import java.io.File;

/**
 * <p>
 * 播放组件View;
 * </p>
 */
public class VoicePlayView extends RelativeLayout implements View.OnClickListener {

    /**
     * Child views looked up in initView; setViewState checks only cbx_play and then uses v_wait,
     * tv_flag and tv_time too.
     */
    protected View container;
    protected CheckBox cbx_play;
    protected ImageView v_wait;
    protected ImageView mAnimView;
    protected TextView tv_flag;
    protected TextView tv_time;
    /**
     * Called by clickVoiceEvent just before play(), only when the view is neither playing nor
     * paused.
     */
    protected View.OnClickListener mPlayClickListener;


    /**
     * Either an http URL or a local path. It is also the key for cancelling a download and for
     * finding the cached file name.
     */
    protected String mVoiceUrl;
    /**
     * Clip length in whole seconds; the playback countdown runs mTime * 1000 ms, so 5 gives 5000
     * ms.
     */
    protected int mTime;
    protected int mState = STATE_RESET;
    /**
     * Replaced with a fresh timer by every playVoice(File), so a replay counts down from the full
     * length again.
     */
    protected AdvancedCountdownTimer playTimer;
    /**
     * Stays null when the context is not an Activity; playVoice(File) then shows the playing state
     * but starts no audio.
     */
    protected VoicePlayHelper mPlayHelper;

    /**
     * Milliseconds a download may take before the view gives up; the guard timer ticks each second
     * but acts only when it finishes.
     */
    protected static final long DOWNLOADTIMEOUT = 30000;
    /**
     * When false, a download that completes later only fills the cache and does not start
     * playback. Cleared by the timeout and by stop() during a download.
     */
    protected boolean downedAutoPlay = true;
    /**
     * False while a remote clip is being fetched, so clicks are ignored. Set back on a cache hit,
     * completion, error, timeout, cancel or no network.
     */
    protected boolean playClickable = true;

    /**
     * 播放
     */
    public static final int STATE_PLAYING = 0;
    /**
     * 暂停
     */
    public static final int STATE_PAUSE = 1;
    /**
     * 闲置
     */
    public static final int STATE_RESET = 2;
    /**
     * 正在下载
     */
    public static final int STATE_DOWNLOAD = 3;
    /**
     * 下载错误
     */
    public static final int STATE_DOWNLOAD_ERROR = 4;

    /**
     * Armed only on entering STATE_DOWNLOAD. The first timeout or error toast clears it, and any
     * other state change clears it too, so one attempt shows at most one network toast.
     */
    private boolean mNeedToastOver30SecondOrLoadDataFail=false;

    protected OnTickListener onTickListener;

    protected OnViewClickListener onViewClickListener;

    /**
     * Kept only for callers through setPosition and getPosition; the view never reads it.
     */
    int position;//标记位置
    /**
     * Skin colour read once here; it tints the wait icon, the flag text and each animation
     * drawable that performAnim reloads.
     */
    int mainColor;

    public VoicePlayView(Context context) {
        super(context);
        // initView must run before initPlayHelper; the helper's finish callback calls stop(),
        // which touches the views.
        initView(context);
        initPlayHelper();
    }

    public VoicePlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
        initPlayHelper();
    }

    protected void initView(Context context) {
        View view = inflate(context, R.layout.content_view_voice_play, this);
        container = view.findViewById(R.id.rl_voice);
        cbx_play = (CheckBox) view.findViewById(R.id.btn_play);
        tv_flag = (TextView) view.findViewById(R.id.tv_voice_info);
        tv_time = (TextView) view.findViewById(R.id.tv_voice_time);
        mAnimView = (ImageView) view.findViewById(R.id.img_anima);
        v_wait = (ImageView) view.findViewById(R.id.btn_play_wait);
        // Both the outer box and the play frame route into onClick, which treats them the same.
        findViewById(R.id.flt_play).setOnClickListener(this);
        container.setOnClickListener(this);
        // Returning true consumes the long press, so no click follows it. Playback stops only when
        // a listener is set.
        container.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if(null !=onViewClickListener){
                    stop();
                    onViewClickListener.onLongClick();
                }
                return true;
            }
        });

        int backgroundColor = ContentSkinUtil.getColor("content_medioinfo_backgroundColor");
        container.setBackgroundColor(backgroundColor);
        mainColor = ContentSkinUtil.getColor("mainColor");
        v_wait.setImageDrawable(ContentSkinUtil.getDrawableWithColor(getResources().getDrawable(R.drawable.play_wait), mainColor));

        tv_flag.setTextColor(mainColor);
        // Every state maps to the same icon. The visible change comes only from the colour filter
        // applied in onStateChange.
        TouchColorChangedDrawable drawable1 = new TouchColorChangedDrawable();
        Drawable drawable_src = getResources().getDrawable(R.drawable.voice_play_icon);
        drawable1.addState(new int[]{android.R.attr.state_checked, android.R.attr.state_pressed}, drawable_src);
        drawable1.addState(new int[]{-android.R.attr.state_checked, android.R.attr.state_pressed}, drawable_src);
        drawable1.addState(new int[]{-android.R.attr.state_checked, -android.R.attr.state_pressed}, drawable_src);
        // An empty state set matches any state, so it is added last as the fallback.
        drawable1.addState(new int[]{}, drawable_src);
        cbx_play.setBackground(drawable1);

        // Tints the drawable from the layout; performAnim later swaps in a freshly tinted copy.
        Drawable animationDrawable = mAnimView.getDrawable();
        mAnimView.setImageDrawable(ContentSkinUtil.getDrawableWithColor(animationDrawable, mainColor));

    }

    protected void initPlayHelper() {
        if (getContext() instanceof Activity) {
            // The helper needs an Activity. When it reports the clip finished, stop() stops the
            // timer and resets the view.
            mPlayHelper = new VoicePlayHelper((Activity) getContext());
            mPlayHelper.setOnVoiceFinishListener(new VoicePlayHelper.OnVoiceFinishListener() {
                @Override
                public void onFinish() {
                    stop();
                }
            });
        }
    }

    /**
     * 设置语音播放需要的load_url及time
     *
     * @param voicePath 语音地址
     * @param time
     */
    public void setVoice(String voicePath, int time) {
        // An empty path is rejected. A time of 0 is allowed and gives a 0 ms playback countdown.
        if (TextUtils.isEmpty(voicePath)) {
            throw new IllegalArgumentException("voicePath must not is null! ");
        }
        if (time < 0) {
            throw new IllegalArgumentException("time must >= 0! ");
        }
        mVoiceUrl = voicePath;
        mTime = time;
        // Only the view state changes here, showing the new length as mTime followed by the
        // seconds anchor string.
        setViewState(STATE_RESET);

    }

    /**
     * 播放语音
     */
    public void play() {
        // Registration happens on each call, before the URL check; the handler removes itself
        // after the first phone event.
        registerPhoneState();
        if (TextUtils.isEmpty(mVoiceUrl)) throw new NullPointerException("voicePath = null");
        playVoice(mVoiceUrl);

    }

    public void reset() {
        setViewState(STATE_RESET);
    }

    protected void playVoice(String path) {
        TLog.logD("UpDownManager", "playVoice " + path);
        if (TextUtils.isEmpty(path)) {
            ToastUtil.showTextViewPrompt("file path is error");
        }
        // Only the prefix decides remote or local, so "https" URLs take the download branch too.
        if(path.startsWith("http")){
            // Clicks stay blocked and auto-play stays armed until the cache check, download, error
            // or timeout resolves.
            playClickable=false;
            downedAutoPlay=true;
            //there is voice need to download...
            String url_file = ContentFileUtil.getFileName(path);
            // The cache path is the voice cache directory joined with the name ContentFileUtil
            // derives from the URL. delErrorFile repeats this exact derivation so it removes the
            // same file.
            String voiceCache = CommonFilePathConfig.DIR_APP_CACHE_VOICE + File.separator + url_file;
            if(ContentFileUtil.fileIsExists(voiceCache)){
                playClickable=true;
                playVoice(new File(voiceCache));
            }else{
                // With no network, doBeforeDownload already showed a toast, reset the view and
                // re-enabled clicks.
                if(doBeforeDownload()) {
                    setViewState(STATE_DOWNLOAD);
                    // The guard acts on finish only if the view is still in STATE_DOWNLOAD, so a
                    // download that completed or was cancelled leaves it doing nothing.
                    final AdvancedCountdownTimer timer = new AdvancedCountdownTimer(DOWNLOADTIMEOUT, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished, int percent) {
                            //nothing to do
                        }

                        @Override
                        public void onFinish() {
                            if (getState() == STATE_DOWNLOAD) {
                                TLog.logD("UpDownManager", "AdvancedCountdownTimer onFinish");
                                toastOver30SecondOrLoadDataFail();
                                setViewState(STATE_RESET);
                                playClickable = true;
                                downedAutoPlay=false;
                            }
                        }
                    };
                    timer.start();
                    // The target is the cache directory with a trailing separator. Both observer
                    // callbacks cancel the guard timer first so it cannot fire later.
                    DownloadManager.getInstance().download(CommonFilePathConfig.DIR_APP_CACHE_VOICE + File.separator, path, false, new ADownLoadObserver() {
                        @Override
                        public void onComplete() {
                            timer.cancel();
                            playClickable = true;
                            // downloadInfo comes from the ADownLoadObserver base. Playback starts
                            // only if auto-play is still armed and the file really exists.
                            if (downloadInfo != null&&downedAutoPlay) {
                                String localPath = downloadInfo.getFilePath();
                                if (ContentFileUtil.fileIsExists(localPath)) {
                                    playVoice(new File(localPath));
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);

                            timer.cancel();
                            playClickable = true;
                            toastOver30SecondOrLoadDataFail();
                            // The error state is neither playing nor paused, so the next click
                            // runs play() again and retries the download.
                            setViewState(STATE_DOWNLOAD_ERROR);
                        }
                    });
                }
            }
        }else{
            //just play local file
            File __file = new File(path);
            // A missing local file does nothing: no toast and no state change.
            if (__file.exists()) {
                playVoice(__file);
            }
        }
    }

    //local PATH voice play

    protected void playVoice(File file) {
        if (null == file) {
            return;
        }
        // The countdown must exist before the null check below, which skips playback when either
        // the helper or the timer is missing.
        timerInitCheck();
        setViewState(STATE_PLAYING);
        if (null == mPlayHelper || null == playTimer) {
            return;
        }
        // startVoice reports whether playback began. On failure the cached copy is deleted so the
        // next attempt downloads it again.
        boolean isStart =  mPlayHelper.startVoice(file.getAbsolutePath());
        TLog.logD("UpDownManager11", file+"  "+isStart);
        if (isStart) {
            playTimer.start();
        } else {
            delErrorFile();
            setViewState(STATE_RESET);
            ToastUtil.showTextViewPrompt(getContext().getString(R.string.content_play_voice_fail));
        }
    }


    protected void timerInitCheck() {
        // Ticks every 1000 ms. Without a tick listener the label shows whole seconds left, so 4500
        // ms left reads as 4 followed by the anchor string.
        playTimer = new AdvancedCountdownTimer(mTime * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished, int percent) {
                if (null != onTickListener) {
                    onTickListener.onTick(VoicePlayView.this, millisUntilFinished);
                } else {
                    setTime(millisUntilFinished);
                }
            }

            @Override
            public void onFinish() {
                if (null != onTickListener) {
                    onTickListener.onFinish(VoicePlayView.this);
                } else {
                    // With no tick listener, the end of the countdown stops the helper and resets
                    // the view; a listener must handle this itself.
                    stop();
                }
            }
        };
    }

    public void pause() {
        TLog.logD("UpDownManager", "pause ");
        // The state is set first so a click during the pause reaches resume(). Helper and timer
        // are each skipped when null.
        setViewState(STATE_PAUSE);
        if (mPlayHelper != null){
            mPlayHelper.pause();
        }
        if (playTimer != null){
            playTimer.pause();
        }
    }

    /**
     * Reached from a click in STATE_PAUSE; it continues the same timer rather than building a new
     * one.
     */
    protected void resume() {
        setViewState(STATE_PLAYING);
        if (playTimer != null){
            playTimer.resume();
        }
        if (mPlayHelper != null){
            mPlayHelper.resume();
        }
    }

    /**
     * 停止语音播放
     */
    public void stop() {
        // During a download there is no audio to stop. Instead auto-play is cleared so a late
        // onComplete cannot start playback, and the download is cancelled by its URL.
        if(mState ==STATE_DOWNLOAD){
            downedAutoPlay=false;
            if(!TextUtils.isEmpty(mVoiceUrl)) {
                playClickable = true;
                DownloadManager.getInstance().cancel(mVoiceUrl);
                // Removes the partly written cache file so a later cache check does not treat it
                // as complete.
                delErrorFile();
            }
        }else {
            if (mPlayHelper != null) mPlayHelper.stopVoice();
            if (playTimer != null) playTimer.cancel();
        }
        setViewState(STATE_RESET);
    }

    private void delErrorFile() {
        // Does nothing without a URL; otherwise it deletes the cache entry that playVoice(String)
        // would look up.
        if (!TextUtils.isEmpty(mVoiceUrl)) {
            String url_file = ContentFileUtil.getFileName(mVoiceUrl);
            String voiceCache = CommonFilePathConfig.DIR_APP_CACHE_VOICE + File.separator + url_file;
            ContentFileUtil.deleteFile(voiceCache);
        }
    }

    /**
     * The only writer of mState. The animation view is made visible in every state, and each
     * branch sets the toast flag.
     */
    public void setViewState(int state) {
        mState = state;
        if(null !=mAnimView) {
            mAnimView.setVisibility(View.VISIBLE);
        }
        switch (state) {
            case STATE_PLAYING:
                mNeedToastOver30SecondOrLoadDataFail=false;
                if (null != cbx_play) {
                    v_wait.setVisibility(GONE);
                    cbx_play.setVisibility(View.VISIBLE);
                    cbx_play.setChecked(true);
                    tv_flag.setText(getResources().getString(R.string.playing));
                    showDownLoadCircle(false);
                    performAnim(true);

                }
                break;
            case STATE_PAUSE:
                mNeedToastOver30SecondOrLoadDataFail=false;
                if (null != cbx_play) {
                    tv_flag.setText(getResources().getString(R.string.voice));
                    // Selected but unchecked, so the tint from TouchColorChangedDrawable can still
                    // apply while the animation stops.
                    cbx_play.setSelected(true);
                    cbx_play.setChecked(false);
                    performAnim(false);

                }
                break;
            case STATE_RESET:
                mNeedToastOver30SecondOrLoadDataFail=false;
                if (null != cbx_play) {
                    cbx_play.setVisibility(View.VISIBLE);
                    cbx_play.setSelected(true);
                    cbx_play.setChecked(false);
                    tv_flag.setText(getResources().getString(R.string.voice));
                    // Shows the full length again, for example 12 followed by the anchor string,
                    // not the time left.
                    tv_time.setText(mTime + getResources().getString(R.string.record_time_anchor));
                    showDownLoadCircle(false);
                    performAnim(false);

                }
                break;
            case STATE_DOWNLOAD:
                mNeedToastOver30SecondOrLoadDataFail=true;
                if (null != cbx_play) {
                    showDownLoadCircle(true);
                    performAnim(false);
                    // The play button is hidden so the spinner takes its place until the download
                    // resolves.
                    cbx_play.setVisibility(View.GONE);
                }
                break;
            case STATE_DOWNLOAD_ERROR:
                // Unlike reset, the error state leaves the flag text, time label and animation as
                // they were.
                mNeedToastOver30SecondOrLoadDataFail=false;
                if(null !=cbx_play) {
                    showDownLoadCircle(false);
                    cbx_play.setVisibility(View.VISIBLE);
                    cbx_play.setChecked(false);
                }
                break;
            default:
                mNeedToastOver30SecondOrLoadDataFail=false;
                break;
        }

    }

    private void toastOver30SecondOrLoadDataFail(){
        // The flag is cleared after the toast, so a timeout followed by an error shows only one
        // toast.
        if(mNeedToastOver30SecondOrLoadDataFail){
            ToastUtil.showTextViewPrompt(getContext().getString(R.string.content_net_error_toast));
            mNeedToastOver30SecondOrLoadDataFail=false;
        }
    }

    public int getState() {
        return mState;
    }

    protected void performAnim(boolean isStart) {
        // Each call loads and tints a new copy of the animation, so start or stop acts on that new
        // drawable, not the previous one.
        mAnimView.setImageDrawable(ContentSkinUtil.getDrawableWithColor(getResources().getDrawable(R.drawable.voice_play_anima_icon), mainColor));
        AnimationDrawable mAnimationDrawable = (AnimationDrawable) mAnimView.getDrawable();
        if (null != mAnimationDrawable) {
            if (isStart) {
                mAnimationDrawable.start();
            } else {
                mAnimationDrawable.stop();
            }
        }
    }

    protected void showDownLoadCircle(boolean b) {
        if (b) {
            v_wait.setVisibility(VISIBLE);
            // Starts the rotate animation from the app context each time the spinner is shown;
            // hiding it clears the animation.
            v_wait.startAnimation(AnimationUtils.loadAnimation(AppContextUtils.getAppContext(), R.anim.rotate_anim));
        } else {
            v_wait.clearAnimation();
            v_wait.setVisibility(GONE);
        }
    }

    public void setOnPlayClickListener(View.OnClickListener listener) {
        mPlayClickListener = listener;
    }

    @Override
    public void onClick(View v) {
        // Clicks without a view or context are ignored.
        if (null == v || null == v.getContext())
            return;

        int id = v.getId();
        if ((id == R.id.rl_voice) || (id == R.id.flt_play)) {
            clickVoiceEvent();
        }
    }

    private void clickVoiceEvent() {
        // Ignored while a download is pending. PLAYING pauses and PAUSE resumes; reset,
        // downloading and error states notify the listener and start from the beginning.
        if (playClickable && null != cbx_play) {
            if (getState() == STATE_PLAYING) {
                pause();
            } else if (getState() == STATE_PAUSE){
                resume();
            }else{
                if (null != mPlayClickListener) {
                    mPlayClickListener.onClick(this);
                }
                play();
            }
        }
    }

    public void doPlayAction() {
        // Runs the same gated logic as a click, so it does nothing while playClickable is false.
        clickVoiceEvent();
    }

    public String getTime() {
        // Returns an empty string before the first playback; otherwise it formats the timer's
        // remaining milliseconds.
        return null == playTimer ? "" : timeParse(playTimer.getmRemainTime());
    }

    public TextView getTimeView() {
        return tv_time;
    }

    public void setTime(long time) {
        tv_time.setText(timeParse(time));
    }

    public static String timeParse(long duration) {
        // Integer division truncates, so 2999 ms becomes 2 followed by the anchor string.
        return duration / 1000 + AppContextUtils.getAppContext().getResources().getString(R.string.record_time_anchor);
    }



    public void setPosition(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }

    /**
     * 设置Tick监听器(如果设置了监听器则在倒计时的过程中不设置倒计时文字, 在倒计时结束后不停止收听)
     */
    public void setOnTickListener(OnTickListener timerCallBack) {
        onTickListener = timerCallBack;
    }

    public OnViewClickListener getOnViewClickListener() {
        return onViewClickListener;
    }

    public void setOnViewClickListener(OnViewClickListener onViewClickListener) {
        this.onViewClickListener = onViewClickListener;
    }

    /**
     * <p>
     * 时钟监听器;
     * </p>
     */
    public interface OnTickListener {
        /**
         * 时钟滴答回调事件
         *
         * @param playView      当前的播放View
         * @param millisRemain 剩余毫秒
         */
        void onTick(VoicePlayView playView, long millisRemain);

        /**
         * 时钟滴答设置停止
         *
         * @param playView 当前的播放View
         */
        void onStop(VoicePlayView playView);

        /**
         * 时钟滴答完成回调事件
         *
         * @param playView 当前的播放View
         */
        void onFinish(VoicePlayView playView);
    }

    /**
     * view 点击监听器;
     */
    public interface OnViewClickListener {
        /**
         * 长按View的回调事件;
         */
        void onLongClick();
    }

    // 按压或选中时图标动态改变color
    class TouchColorChangedDrawable extends StateListDrawable {
        /**
         * Built once per drawable from the skin's main colour, with a fallback.
         */
        private ColorFilter pressed_color_filter;

        public TouchColorChangedDrawable() {
            int mainColor = ContentSkinUtil.getColor("mainColor");
            // When the skin returns ThemeConfigUtil.DEFCOLOR, the tint falls back to the
            // category_state_selected resource colour.
            if(mainColor== ThemeConfigUtil.DEFCOLOR){
                mainColor = getResources().getColor(R.color.category_state_selected);
            }
            // SRC_ATOP paints the colour over the icon's opaque pixels only, so its shape stays
            // the same.
            pressed_color_filter = new PorterDuffColorFilter(mainColor, PorterDuff.Mode.SRC_ATOP);
        }

        @Override
        public boolean onStateChange(int[] stateSet) {
            // The base class picks the drawable; the tint is then chosen from the last letter in
            // the text dump of the state set.
            boolean bn = super.onStateChange(stateSet);
            String state = StateSet.dump(stateSet);
            // A trailing S or P gets the pressed tint; any other ending calls applyNormalEffect.
            if (state.trim().endsWith("S")) {
                applyPressedEffect();
            } else if (state.trim().endsWith("P")) {
                applyPressedEffect();
            }else{
                applyNormalEffect();
            }
            return bn;
        }

        //======图片变为该色调

        private void applyPressedEffect() {
            if (pressed_color_filter != null)
                setColorFilter(pressed_color_filter);
        }

        /**
         * Has an empty body, so any filter set earlier stays on the drawable.
         */
        private void applyNormalEffect() {
        }

    }

//===========private mehthod ===================

    /**
     * 进行基本的网络联网检查。
     * @return
     */
    private boolean doBeforeDownload(){
        // Returns true only when a context exists and the network is available; in every other
        // case no download starts.
        boolean canDownload = false;
        if(getContext()!=null) {
            if (!NetWorkUtil.isNetworkAvailable(getContext())) {
                ToastUtil.showTextViewPrompt((getContext().getString(R.string.content_net_error_toast)));
                setViewState(STATE_RESET);
                playClickable = true;
            } else {
                canDownload = true;
            }
        }
        return canDownload;
    }

    /**
     * 注册来电监听，在App维度的
     */
    private void registerPhoneState(){
        // Starts the app-level phone listener, whose events reach the handler below through
        // EventDispatcher.
        PhoneListenerUtils.getInstance().registerPhoneStateListener();
        EventDispatcher.register(PhoneStateEvent.class,mPhoneStateEventHandler);
    }

    /**
     * Any non-null event unregisters the handler, so only the first phone state change after
     * play() counts. Only a ringing call stops playback.
     */
    private final EventDispatcher.EventHandler<PhoneStateEvent> mPhoneStateEventHandler = new EventDispatcher.EventHandler<PhoneStateEvent>() {
        @Override
        public void onEvent(PhoneStateEvent phoneStateEvent) {
            if(phoneStateEvent!=null) {
                if( phoneStateEvent.getPhoneState() == TelephonyManager.CALL_STATE_RINGING){
                    stop();
                }
                EventDispatcher.unregister(mPhoneStateEventHandler);
            }
        }
    };

}
