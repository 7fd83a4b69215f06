/*
 * Hold-to-talk recording panel: pressing the mic button records to a timestamped file and starts a
 * one-second counter, sliding above the hint text switches to cancel mode, and releasing either
 * cancels the recording or reports the file as finished. onTouch drives the states through
 * actionDown, actionMove and actionUp, while the rTime runnable ticks mCurrentTime, updates the
 * label and progress bar, and ends the recording by itself at 180 seconds. Shared flags (mTimeing,
 * mCancel, isShortVoice, isTimeOut) decide which listener callback a release produces. obtainView
 * must be called before any touch, since it builds every view the handlers use.
 */
package com.syvero.content.business.widget.audio;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.syvero.content.business.R;
import com.syvero.panel.utils.VoiceRecordHelper;
import com.syvero.content.business.oldeditor.CheckPermission;
import com.syvero.content.business.util.ContentSkinUtil;

import java.io.File;
import java.io.IOException;

/**
 * Description: 按住说话,上滑取消
 */
public class PanelVoiceUpCancelView implements IPanel, View.OnTouchListener {
    private static final String TAG = "PanelVoiceView";
    private final Context mContext;
    /**
     * Built once by obtainView; also the handler that the timer and hint-reset runnables are
     * posted to.
     */
    private ViewGroup mView;

    /**
     * True while the finger is at or above mCancelY; on release it picks the cancel path, and it
     * pauses the volume pulse.
     */
    private boolean mCancel = false;
    private VoiceRecordHelper mVoiceRecordHelper;

    // Timer tick interval in milliseconds
    public static final int UPDATE_TIME = 1000;

    // Voice button default coordinates
    private int mInitLeft, mInitTop, mInitRight, mInitBottom;

    /**
     * mDescNormalColor colors the idle hint and mDescCancelColor the cancel and too-short states.
     */
    private int mDescNormalColor, mDescIngColor, mDescCancelColor;

    /**
     * UI elements
     */
    private TextView mTime;
    private TextView mDescHint;
    private ImageView mVoiceBtn, mDelBtn;
    private ProgressBar progressBar;

    // Whether timing
    private boolean mTimeing = false;
    // Whether to get the location of the button
    private boolean mHadComputer = false;

    // Scaled
    private boolean mZoomOuted = false;

    // Recording
    private String voicePath;
    private boolean mIfMmodifyVoice = false;//之前是否已经修改过语音

    // Recording button to the distance from the top of the upper boundary
    private int mCancelY = 0;
    /**
     * Recording cap in seconds and also the progress bar's max, so progress reads directly in
     * seconds.
     */
    private static final int maxRecordSecond = 180;

    private int mainColor;
    private OnVoiceButtonClickListener mOnVoiceButtonClickListener;
    private ImageView mIvGrayBg;
    /**
     * Scale the last volume pulse grew to, used as the start of the next pulse so the size changes
     * without jumps.
     */
    private float mCurScale = 1.0f;

    /**
     * Whole seconds elapsed in the current press, raised by rTime and reset to 0 by startRecord.
     */
    private int mCurrentTime;

    /**
     * Set when the time limit ends a recording, so the user's later ACTION_UP is swallowed instead
     * of reporting a second finish.
     */
    private boolean isTimeOut = false;       //是否timeout
    /**
     * Set by actionUp for a release under one second; blocks the finish callback and is cleared
     * when that release is handled.
     */
    private boolean isShortVoice = false;       //是否太短
    private final String baseVoicePath;

    public PanelVoiceUpCancelView(Activity context, OnVoiceButtonClickListener onVoiceButtonClickListener) {
        mContext = context;
        this.mOnVoiceButtonClickListener = onVoiceButtonClickListener;
        this.mVoiceRecordHelper = new VoiceRecordHelper(context);
        this.mVoiceRecordHelper.setCallBackSoundDecibel(mOnCallBackSoundDecibel);
        mDescNormalColor = Color.parseColor("#777E8C");
        mDescIngColor = Color.parseColor("#007AFF");
        mDescCancelColor = Color.parseColor("#FF3B2F");

        // Every recording goes under this one folder on external storage; audioDirExists creates
        // it on demand.
        baseVoicePath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "toon" + File.separator + "voice" + File.separator;
    }

    @Override
    public View obtainView() {
        if (mView == null) {
            mView = (ViewGroup) View.inflate(mContext, R.layout.content_panel_voice, null);
            findView();
            setListener();
        }
        return mView;
    }

    private void findView() {
        // A horizontal bar whose clipped fill, in the skin main color, grows from the left; it is
        // appended as the last child of mView, 4 pixels high.
        progressBar = new ProgressBar(mContext, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
        mainColor = ContentSkinUtil.getColor("mainColor");
        ClipDrawable d = new ClipDrawable(new ColorDrawable(mainColor), Gravity.LEFT, ClipDrawable.HORIZONTAL);//设置显示比例
        progressBar.setProgressDrawable(d);
        progressBar.setMax(maxRecordSecond);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 4);
        mView.addView(progressBar, layoutParams);
        mDescHint = (TextView) mView.findViewById(R.id.tv_desc);
        mTime = (TextView) mView.findViewById(R.id.tv_time);
        mDelBtn = (ImageView) mView.findViewById(R.id.iv_voice_delete);
        mVoiceBtn = (ImageView) mView.findViewById(R.id.iv_voice);
        mIvGrayBg = (ImageView) mView.findViewById(R.id.iv_gray_bg);
        setThemeColor();
    }

    private void setThemeColor() {
        // Uses a different skin key from the mainColor field, so the mic icon tint can differ from
        // the hint and progress color.
        int mainColor = ContentSkinUtil.getColor("tabbar_itemImageHightLightTintColor");
        if (mVoiceBtn != null) {
            Drawable voiceDrawable = ContentSkinUtil.getDrawableWithColor(mContext.getResources().
                    getDrawable(R.drawable.panel_voice_icon_red), mainColor);
            if (voiceDrawable != null) {
                mVoiceBtn.setImageDrawable(voiceDrawable);
            }
        }
    }

    private void setListener() {
        mVoiceBtn.setOnTouchListener(this);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Captures the button bounds on the first touch of any kind, so resetLocation can lay the
        // button out there again.
        computerInitLocation();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Without record permission nothing starts and mTimeing stays false, so the
                // following ACTION_UP returns early.
                if (CheckPermission.isRecordCanUse()) {
                    this.mCancel = false;
                    actionDown();
                    startVoiceRecord();

                    // Example: a hint at window Y 300 and 40 pixels tall gives a cancel line at
                    // 340.
                    int[] location = new int[2];
                    mDescHint.getLocationInWindow(location);
                    mCancelY = location[1] + mDescHint.getHeight();
                    if (mOnVoiceButtonClickListener != null) {
                        mOnVoiceButtonClickListener.onVoiceRecordStart(mCurrentTime);
                    }
                }

                break;
            case MotionEvent.ACTION_MOVE:
                float moveY = event.getRawY();
                // With the line at 340, a raw Y of 320 means cancel and 360 means keep recording;
                // it is checked on every move, so sliding back down undoes cancel.
                this.mCancel = moveY <= mCancelY;
                actionMove();
                mOnVoiceButtonClickListener.onVoiceRecording(mCurrentTime, mCancel);
                break;
            case MotionEvent.ACTION_UP:
                // The timer already reported the finish at the limit, so this release only clears
                // the flag.
                if (isTimeOut) {
                    isTimeOut = false;
                    return true;
                }
                if (!mTimeing) {
                    return true;
                }
                // actionUp runs first so that isShortVoice is set before the choice between the
                // finish and cancel callbacks.
                actionUp();
                if (mOnVoiceButtonClickListener != null) {
                    if (this.mCancel) {
                        mVoiceRecordHelper.stopVoiceRecord(true, voicePath);
                        mOnVoiceButtonClickListener.onVoiceRecordCancel(mCurrentTime);
                    } else {
                        mVoiceRecordHelper.stopVoiceRecord(false, null);
                        if (isShortVoice) {
                            isShortVoice = false;
                        } else {
                            mOnVoiceButtonClickListener.onVoiceRecordFinish(mCurrentTime, voicePath);
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                // When modifying an existing voice, a cancelled gesture stops recording without
                // reporting it. Nothing is recording when the press started none.
                if (!mTimeing) {
                    break;
                }
                actionUp();
                mVoiceRecordHelper.stopVoiceRecord(false, null);
                if (isShortVoice) {
                    isShortVoice = false;
                } else if (!mIfMmodifyVoice) {
                    mOnVoiceButtonClickListener.onVoiceRecordFinish(mCurrentTime, voicePath);
                }
                break;
        }
        return true;
    }


    /**
     * 开始录音
     */
    private void startVoiceRecord() {
        // 确定文件夹存在
        if (audioDirExists()) {
            // Millisecond timestamp names give each press its own file.
            long mStartVoiceTime = System.currentTimeMillis();
            voicePath = baseVoicePath + mStartVoiceTime + ".amr";
            File file = new File(voicePath);
            try {
                // A failed create is only logged; recording still starts on the same path.
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // 录音
            mVoiceRecordHelper.startVoiceRecord(voicePath);

        }
    }

    /**
     * 确定文件夹存在
     */
    private boolean audioDirExists() {
        boolean exist = false;

        // Returns false when the folder neither exists nor can be created; startVoiceRecord then
        // records nothing and voicePath keeps its previous value.
        if (!TextUtils.isEmpty(baseVoicePath)) {
            File file = new File(baseVoicePath);
            if (file.exists() || file.mkdirs()) {
                exist = true;
            }
        }

        return exist;
    }

    /**
     * actionDown
     */
    private void actionDown() {
        mTime.setVisibility(View.VISIBLE);
        mDescHint.setText("上滑取消");
        mDescHint.setTextColor(mainColor);
        mTime.setTextColor(mainColor);
        mTime.setVisibility(View.VISIBLE);
        // The button stays hidden during recording until actionUp or rResetHint shows it again.
        mVoiceBtn.setVisibility(View.GONE);
        mVoiceBtn.setSelected(true);
        initStartAnim();
        startRecord();
    }

    /**
     * actionMove
     */
    private void actionMove() {
        // Drops a pending too-short reset so it cannot overwrite the live hint during a new
        // gesture.
        mView.removeCallbacks(rResetHint);
        int color = mCancel ? mDescCancelColor : mainColor;
        String hint = mCancel ? "松手取消" : "上滑取消";

        mDescHint.setTextColor(color);
        mDescHint.setText(hint);
        mTime.setTextColor(color);
        // Acts only when the state flips, tracked by mZoomOuted, so repeated move events don't
        // restart the shrink.
        if (mCancel && !mZoomOuted) {
            zoomOut();
            mDelBtn.setVisibility(View.VISIBLE);
            cancelAnim();
        } else if (!mCancel && mZoomOuted) {
            zoomIn();
            mDelBtn.setVisibility(View.GONE);
            mIvGrayBg.setVisibility(View.VISIBLE);
        }
    }

    /**
     * actionUp
     */
    private void actionUp() {
        String hintText = "按住说话";
        // A release before the first tick (mCurrentTime 0) is too short unless cancelling; the
        // button is disabled and rResetHint enables it again one second later.
        if ((mCurrentTime < 1 && !mCancel)) {
            isShortVoice = true;
            hintText = "说话时间太短";
            mVoiceBtn.setEnabled(false);
            mDescHint.setTextColor(mDescCancelColor);
            // Reset hint
            mView.postDelayed(rResetHint, 1000);
        }
        mDescHint.setText(hintText);
        if (!isShortVoice)
            mDescHint.setTextColor(mDescNormalColor);

        mTime.setVisibility(View.GONE);
        mTime.setText("0:00");
        mVoiceBtn.setSelected(false);
        mVoiceBtn.setVisibility(View.VISIBLE);
        mDelBtn.setVisibility(View.GONE);
        progressBar.setProgress(0);
        cancelAnim();
        // stopRecord clears mTimeing and removes the pending tick, so the label stops changing
        // after release.
        stopRecord();
    }

    private void computerInitLocation() {
        // Runs once per instance; later touches reuse the first bounds.
        if (!mHadComputer) {
            mHadComputer = true;
            mInitLeft = mVoiceBtn.getLeft();
            mInitTop = mVoiceBtn.getTop();
            mInitRight = mVoiceBtn.getRight();
            mInitBottom = mVoiceBtn.getBottom();
        }
    }

    private void startRecord() {
        mCurrentTime = 0;
        mTimeing = true;
        // The first tick lands one second after the press, so mCurrentTime counts completed
        // seconds.
        mView.postDelayed(rTime, UPDATE_TIME);
    }

    private void stopRecord() {
        mTimeing = false;
        mView.removeCallbacks(rTime);
        resetLocation();
        mVoiceRecordHelper.stopVoiceRecord(false, voicePath);
    }

    private void resetLocation() {
        mVoiceBtn.layout(mInitLeft, mInitTop, mInitRight, mInitBottom);
        if (mZoomOuted) {
            zoomIn();
        }
    }

    // 缩小
    private void zoomOut() {
        mZoomOuted = true;
        mVoiceBtn.animate().scaleX(0.7f).scaleY(0.7f).setDuration(300).start();
    }

    // 恢复原大小
    private void zoomIn() {
        mZoomOuted = false;
        // Zero duration snaps back at once, unlike the 300 ms shrink.
        mVoiceBtn.animate().scaleX(1f).scaleY(1f).setDuration(0).start();
    }

    /**
     * Restores the idle UI after a too-short release and enables the button again; its stopRecord
     * call also passes voicePath to the helper again.
     */
    private Runnable rResetHint = new Runnable() {
        @Override
        public void run() {
            mDescHint.setText("按住说话");
            mDescHint.setTextColor(mDescNormalColor);
            mTime.setText("0:00");
            mTime.setVisibility(View.GONE);
            mDelBtn.setVisibility(View.GONE);
            progressBar.setProgress(0);
            mVoiceBtn.setEnabled(true);
            mVoiceBtn.setSelected(false);
            mVoiceBtn.setVisibility(View.VISIBLE);
            cancelAnim();
            stopRecord();
        }
    };

    private Runnable rTime = new Runnable() {

        @Override
        public void run() {
            // Incrementing before formatting makes the first tick show 00:01; at the cap,
            // timeTransform calls actionUp, which clears mTimeing, so the repost below is skipped
            // and the loop ends.
            mCurrentTime++;
            String showTime = timeTransform(mCurrentTime);
            mTime.setText(showTime);
            progressBar.setProgress(mCurrentTime);

            if (mTimeing)
                mView.postDelayed(rTime, UPDATE_TIME);
        }
    };

    /**
     * 计算时间显示格式
     *
     * @param mCurrentTime 已录制的时间
     * @return
     */
    private String timeTransform(int mCurrentTime) {
        String showTime;
        String second;
        String minute;

        // Minutes get one leading 0: 75 seconds gives 01:15, 5 gives 00:05, while the idle label
        // elsewhere is 0:00.
        minute = (mCurrentTime / 60) + "";
        int s = mCurrentTime % 60;
        if (s < 10) {
            second = "0" + s;
        } else {
            second = "" + s;
        }
        showTime = "0" + minute + ":" + second;
        // Reaching the cap (180 gives 03:00) finishes from inside the tick: isTimeOut is set first
        // so the later release is swallowed, then actionUp resets the UI. Skipped when no listener
        // is set.
        if (mCurrentTime >= maxRecordSecond) {
            if (mOnVoiceButtonClickListener != null) {
                isTimeOut = true;
                mOnVoiceButtonClickListener.onVoiceRecordFinish(mCurrentTime, voicePath);
                mVoiceRecordHelper.stopVoiceRecord(false, null);
                actionUp();
            }
        }
        return showTime;
    }

    // 声音大小回调
    private VoiceRecordHelper.OnCallBackSoundDecibel mOnCallBackSoundDecibel = new VoiceRecordHelper.OnCallBackSoundDecibel() {

        @Override
        public void callBackSoundDecibel(float voiceDB) {
            // Maps decibels to a pulse scale: 40 dB gives 40 / 100 * 5 = 2.0, and anything under
            // 20 dB gives less than 1.0, which restartAnim ignores.
            if (!mCancel) {
                long curMaxSound = 5;
                float i = voiceDB / 100;
                restartAnim(i * curMaxSound);
            }
        }
    };

    public void restartAnim(float scale) {
        // Showing and clearing come before the early returns, so a quiet sample or cancel mode
        // still stops the previous pulse.
        mIvGrayBg.setVisibility(View.VISIBLE);
        mIvGrayBg.clearAnimation();
        if (mCancel) {
            return;
        }
        if (scale < 1.0f) {
            return;
        }
        // Pivots on the image center and swings between the previous scale and the new one every
        // 150 ms until cleared.
        ScaleAnimation animation = new ScaleAnimation(mCurScale, scale, mCurScale, scale, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(150);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setRepeatMode(Animation.REVERSE);
        mIvGrayBg.setAnimation(animation);
        animation.start();
        mCurScale = scale;
    }

    public void cancelAnim() {
        mIvGrayBg.clearAnimation();
        mIvGrayBg.setVisibility(View.GONE);
    }

    public void initStartAnim() {
        mIvGrayBg.setVisibility(View.VISIBLE);
        mIvGrayBg.clearAnimation();
        // Press feedback: one grow to 1.5x and back, 600 ms in all, until the first loud enough
        // volume sample replaces it.
        ScaleAnimation animation = new ScaleAnimation(1.0f, 1.5f, 1.0f, 1.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(300);
        animation.setRepeatCount(1);
        animation.setRepeatMode(Animation.REVERSE);
        mIvGrayBg.setAnimation(animation);
        animation.start();
    }

    /**
     * Read only when the system cancels the gesture, so set it before the press.
     */
    public void setIfModifyVoice(boolean isIfMmodifyVoice) {
        mIfMmodifyVoice = isIfMmodifyVoice;
    }
}
