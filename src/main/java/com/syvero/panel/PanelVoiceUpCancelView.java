/*
 * Implements a hold-to-talk voice button. Touch events on the button drive the steps: press
 * starts, release finishes, release after sliding up cancels, and reaching MAX_RECORD_TIME times
 * out. Each step is reported to the OnPanelItemClickListener as TYPE_VOICE with a VOICE_* code and
 * the current second count. A Runnable posted on the root view ticks once per UPDATE_TIME,
 * advancing mCurrentTime, the time text and the progress bar. A decibel callback makes the gray
 * background pulse in time with the input level. The touch handler, the timer and the animations
 * share the flags mCancel, mTimeing and mZoomOuted. obtainView must run before any touch, since it
 * inflates the views and attaches the touch listener.
 */
package com.syvero.panel;

import android.Manifest;
import android.content.Context;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvero.panel.interfaces.IPanel;
import com.syvero.panel.interfaces.OnPanelItemClickListener;
import com.syvero.panel.utils.PanelCustomizationUtils;
import com.syvero.panel.utils.VoiceRecordHelper;
import com.syvero.tutils.ThemeConfigUtil;
import com.syvero.tutils.ui.ToastUtil;

import java.util.List;

/**
 * 语音上滑取消
 */

public class PanelVoiceUpCancelView implements IPanel, View.OnTouchListener {

    private final Context mContext;
    private static final String TAG = "PanelVoiceView";

    /**
     * 录音前检查权限录音权限、文件读写权限
     */
    public static int VOICE_PERMISSION = 0;

    /**
     * These codes go in onPanelItemClick's second argument; the timeout code is sent from
     * timeTransform, not from a touch.
     */
    public static final int VOICE_START = 0x01;
    public static final int VOICE_FINISH = 0x02;
    public static final int VOICE_CANCEL = 0x03;
    public static final int VOICE_TIME_OUT = 0x04;
    //最长录音时间
    private static final int MAX_RECORD_TIME = 60;
    //计时器刷新速度
    private static final int UPDATE_TIME = 1000;

    private View mView;
    private PanelVoiceProgressView progressBar;

    /*录音时间，显示时间*/
    private int mCurrentTime;
    /*语音描述提示语*/
    private TextView mDescHint;
    /*语音描述颜色*/
    private int mDescNormalColor;
    private int mDescIngColor;
    /*语音时间*/
    private TextView mTime;

    //默认是正常状态，而不是上滑取消回收语音状态
    private boolean mCancel = false;
    /*是否在计时，来判断是否最短录音时间内*/
    private boolean mTimeing = false;
    /*点击视图初始位置*/
    private int mInitLeft;
    private int mInitTop;
    private int mInitRight;
    private int mInitBottom;
    /**
     * This makes the button's layout bounds be captured once, on the first touch, so resetLocation
     * always restores those bounds.
     */
    private boolean mHadComputer = false;
    /**
     * This is true while the button is shrunk to 70%, so actionMove animates only when the cancel
     * state changes.
     */
    private boolean mZoomOuted = false;
    private ImageView mDelBtn;
    private int mDescCancelColor;
    private ImageView mIvGrayBg;
    /**
     * This is the window y of the hint's bottom edge, set on each ACTION_DOWN; a finger whose raw
     * y is at or above it means cancel.
     */
    private int mCancelY = 0;
    /**
     * Each pulse starts from the last scale reached, so consecutive level changes animate
     * smoothly.
     */
    private float mCurScale = 1;

    /*录音按钮*/
    private ImageView mVoiceBtn;

    private OnPanelItemClickListener mOnPanelItemClickListener;

    PanelVoiceUpCancelView(Context context, final OnPanelItemClickListener clickListener){
        mContext = context;
        mOnPanelItemClickListener = clickListener;
        mDescNormalColor = Color.parseColor("#777E8C");
        mDescIngColor = Color.parseColor("#007AFF");
        mDescCancelColor = Color.parseColor("#FF3B2F");
        mOnCallBackSoundDecibel = new VoiceRecordHelper.OnCallBackSoundDecibel() {
            @Override
            public void callBackSoundDecibel(float db) {
                // A level maps linearly to a scale: 40 dB gives 40/100*5 = 2.0, while anything
                // under 20 dB gives less than 1, which restartAnim ignores.
                restartAnim((db/ 100) * 5);
            }
        };
    }

    VoiceRecordHelper.OnCallBackSoundDecibel getOnCallBackSoundDecibel() {
        return mOnCallBackSoundDecibel;
    }
    /**
     * Field initializers run before the constructor body, so this null is overwritten by the
     * callback built in the constructor.
     */
    private VoiceRecordHelper.OnCallBackSoundDecibel mOnCallBackSoundDecibel = null;

    @Override
    public View obtainView() {
        // Views are inflated, looked up and wired only on the first call; later calls return the
        // cached view.
        if (mView == null) {
            mView = View.inflate(mContext, R.layout.panel_voice, null);
            findView();
            setListener();
        }
        return mView;
    }

    private void findView() {
        progressBar = (PanelVoiceProgressView) mView
                .findViewById(R.id.panel_voice_progress);
        mDescHint = (TextView) mView.findViewById(R.id.tv_panel_desc);
        mTime = (TextView) mView.findViewById(R.id.tv_panel_time);
        mDelBtn = (ImageView) mView.findViewById(R.id.iv_panel_voice_delete);
        mVoiceBtn = (ImageView) mView.findViewById(R.id.iv_panel_voice);
        mIvGrayBg = (ImageView) mView.findViewById(R.id.iv_panel_gray_bg);

        mVoiceBtn.setImageDrawable(ThemeConfigUtil.getDrawableWithColor("panel_voice_icon", "mainColor"));
    }

    private void initCustomization() {
        try {
            PanelCustomizationUtils.customizationViewRes(mVoiceBtn, "m24", R.drawable.panel_voice_icon);
            PanelCustomizationUtils.customizationTextConfig(mDescHint,"",0,"65_0_button_text_color",16);
            PanelCustomizationUtils.customizationTextConfig(mTime,"",0,"65_0_button_text_color",16);
            mDescIngColor = R.color.c1;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setListener() {
        mVoiceBtn.setOnTouchListener(this);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // This runs on every event, but it only records bounds the first time.
        computerInitLocation();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN://按下动画
                // When a permission is missing, the listener is asked to request it with the
                // current counter value. The counter is then raised and the event consumed, so UP,
                // MOVE and CANCEL are ignored until the gesture ends.
                if (!mOnPanelItemClickListener.hasPanelPermission(Manifest.permission.RECORD_AUDIO,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    mOnPanelItemClickListener.onPanelItemClick(PanelFactoryImp.TYPE_VOICE, VOICE_PERMISSION,
                            null, 0, "");
                    VOICE_PERMISSION++;
                    return true;
                }
                actionDown();
                int[] location = new int[2];
                mDescHint.getLocationInWindow(location);
                // mCancelY is computed after actionDown has updated the hint; e.g. a hint at y 500
                // with height 40 gives 540.
                mCancelY = location[1] + mDescHint.getHeight();
                if (mOnPanelItemClickListener != null)
                    mOnPanelItemClickListener.onPanelItemClick(PanelFactoryImp.TYPE_VOICE, VOICE_START, null, mCurrentTime, "");
                break;
            case MotionEvent.ACTION_UP://弹起动画
                // A release only reports and resets while the timer runs; after a timeout has
                // already called actionUp, the release is a no-op.
                if (VOICE_PERMISSION <= 0 && mTimeing) {
                    if (mOnPanelItemClickListener != null) {
                        int action = mCancel ? VOICE_CANCEL : VOICE_FINISH;
                        mOnPanelItemClickListener.onPanelItemClick(PanelFactoryImp.TYPE_VOICE, action, null, mCurrentTime, "");
                    }
                    actionUp();
                }
                break;
            case MotionEvent.ACTION_MOVE://移动动画
                if (VOICE_PERMISSION <= 0) {
                    float moveY = event.getRawY();

                    mCancel = moveY <= mCancelY;
                    // If the timer has stopped mid-gesture, for example after a timeout, the
                    // gesture is forced into cancel mode and the UI is reset, so actionUp shows no
                    // "too short" hint.
                    if(!mTimeing) {
                        // 录音为响应状态,注销MOVE事件
                        mCancel = true;
                        actionUp();
                        break;
                    }
                    actionMove();
                }
                break;
            case MotionEvent.ACTION_CANCEL://拦截动画，事件被上层拦截
                // An intercepted gesture is reported as a finish, not a cancel, even if the finger
                // was in the cancel zone.
                if (VOICE_PERMISSION <= 0) {
                    if (mOnPanelItemClickListener != null)
                        mOnPanelItemClickListener.onPanelItemClick(PanelFactoryImp.TYPE_VOICE, VOICE_FINISH, null, mCurrentTime, "");
                    actionUp();
                }
                break;
            default:
                v.performClick();
        }
        // Reset when the gesture ends, so the permission block lasts for the whole gesture.
        if (event.getAction() == MotionEvent.ACTION_UP
                || event.getAction() == MotionEvent.ACTION_CANCEL) {
            VOICE_PERMISSION = 0;
        }
        return true;
    }

    /**
     * The mic button is hidden and the timer shown; the one-shot pulse plays and timing starts
     * with mCurrentTime at 0.
     */
    private void actionDown() {
        mTime.setVisibility(View.VISIBLE);
        mDescHint.setText(mContext.getString(R.string.message_voice_up_cancel));
        mDescHint.setTextColor(mDescIngColor);

        mTime.setTextColor(mDescIngColor);
        mTime.setVisibility(View.VISIBLE);

        mVoiceBtn.setVisibility(View.GONE);
        mVoiceBtn.setSelected(true);

        initStartAnim();

        startRecord();
    }

    private void actionMove() {
        // This drops any pending hint reset, so an earlier short-press reset cannot overwrite the
        // live recording hint.
        mView.removeCallbacks(rResetHint);
        int paintTextColor;
        if (mCancel) {
            paintTextColor = mDescCancelColor;
        } else {
            paintTextColor = mDescIngColor;
        }
        String m = mCancel ? mContext.getString(R.string.message_voice_release_cancel)
                : mContext.getString(R.string.message_voice_up_cancel);
        mDescHint.setTextColor(paintTextColor);
        mDescHint.setText(m);
        mTime.setTextColor(paintTextColor);

        // The shrink and grow animations run only on a state change, using mZoomOuted to avoid
        // restarting them on every MOVE.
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

    private void actionUp() {
        // The "too short" text appears only when less than one tick elapsed and the gesture was
        // not cancelled.
        String m = mCurrentTime < 1 && !mCancel ? mContext.getString(R.string.message_voice_speak_short)
                : mContext.getString(R.string.message_voice_press_speak);
        mDescHint.setText(m);
        mDescHint.setTextColor(mDescNormalColor);

        mTime.setVisibility(View.GONE);
        mTime.setText("0:00");
        mVoiceBtn.setSelected(false);
        mVoiceBtn.setVisibility(View.VISIBLE);
        mDelBtn.setVisibility(View.GONE);

        progressBar.setCurrent(0);

        if (mCurrentTime < 1 && !mCancel) {
            // The button stays disabled until rResetHint runs one UPDATE_TIME later and re-enables
            // it.
            mVoiceBtn.setEnabled(false);//防止在说话短的时候无限次响应事件
            mView.postDelayed(rResetHint, UPDATE_TIME);
        }

        cancelAnim();
        // stopRecord runs last; it zeroes mCurrentTime, which the checks above still needed.
        stopRecord();
    }

    /**
     * 计算初始位置
     */
    private void computerInitLocation() {
        if (!mHadComputer) {
            mHadComputer = true;
            mInitLeft = mVoiceBtn.getLeft();
            mInitTop = mVoiceBtn.getTop();
            mInitRight = mVoiceBtn.getRight();
            mInitBottom = mVoiceBtn.getBottom();
        }
    }

    private void startRecord() {
        mTimeing = true;
        //启动计时器
        mView.postDelayed(rTime, UPDATE_TIME);
    }

    private void stopRecord() {
        mTimeing = false;
        // Zeroing here, before rTime is removed, also makes an in-flight rTime run display
        // progress 0 instead of the old count.
        mCurrentTime = 0;

        //结束计时器
        mView.removeCallbacks(rTime);

        resetLocation();
    }

    private void resetLocation() {
        // This restores the bounds saved by computerInitLocation, then undoes any shrink.
        mVoiceBtn.layout(mInitLeft, mInitTop, mInitRight, mInitBottom);
        if (mZoomOuted) {
            zoomIn();
        }
    }

    private void zoomOut() {
        mZoomOuted = true;
        mVoiceBtn.animate().scaleX(0.7f).scaleY(0.7f).setDuration(300).start();
    }

    private void zoomIn() {
        mZoomOuted = false;
        // Growing back is instant (0 ms), while shrinking takes 300 ms.
        mVoiceBtn.animate().scaleX(1).scaleY(1).setDuration(0).start();
    }

    /////////////////////////////////////////////////////////////////////
    //计时器
    ////////////////////////////////////////////////////////////////////
    private Runnable rTime = new Runnable() {
        @Override
        public void run() {
            // The tick increments first, so the first display after one second reads "0:01".
            // timeTransform may end the recording; in that case mCurrentTime is already 0 and
            // mTimeing false, so progress shows 0 and no further tick is posted.
            mCurrentTime++;
            String showTime = timeTransform(mCurrentTime);
            mTime.setText(showTime);

            progressBar.setCurrent(mCurrentTime);

            if (mTimeing)
                mView.postDelayed(rTime, UPDATE_TIME);
        }
    };

    /**
     * 按下录音后恢复
     */
    private Runnable rResetHint = new Runnable() {
        @Override
        public void run() {
            mDescHint.setText(mContext.getString(R.string.message_voice_press_speak));
            mDescHint.setTextColor(mDescNormalColor);
            mTime.setText("0:00");
            mTime.setVisibility(View.GONE);
            mDelBtn.setVisibility(View.GONE);

            progressBar.setCurrent(0);

            //允许跟随点击
            mVoiceBtn.setEnabled(true);
        }
    };

    /**
     * 5 gives "0:05" and 42 gives "0:42". At 60 it reports VOICE_TIME_OUT, calls actionUp and
     * returns "0:00".
     */
    private String timeTransform(int mCurrentTime) {
        String showTime = "0:00";
        if (mCurrentTime < 10) {
            showTime = "0:0" + mCurrentTime;
        } else if (mCurrentTime < MAX_RECORD_TIME) {
            showTime = "0:" + mCurrentTime;
        } else {
            if (mOnPanelItemClickListener != null) {
                mOnPanelItemClickListener.onPanelItemClick(PanelFactoryImp.TYPE_VOICE, VOICE_TIME_OUT, null, mCurrentTime, "");
            }
            actionUp();
        }
        return showTime;
    }

    //缩放动画
    private void restartAnim(float scale){
        // 只处理非上滑状态
        if(!mCancel) {
            // Levels too low to enlarge the background are ignored, leaving the current pulse
            // running.
            if(scale < 1) {
                return;
            }

            mIvGrayBg.setVisibility(View.VISIBLE);
            mIvGrayBg.clearAnimation();
            // The pulse scales about the view's centre from the previous scale to the new one. It
            // reverses forever until cancelAnim or the next call clears it.
            ScaleAnimation pulseAnim = new ScaleAnimation(
                    mCurScale, scale, mCurScale, scale,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            pulseAnim.setDuration(300);
            pulseAnim.setRepeatCount(Animation.INFINITE);
            pulseAnim.setRepeatMode(Animation.REVERSE);
            mIvGrayBg.setAnimation(pulseAnim);
            pulseAnim.start();
            mCurScale = scale;
        }
    }

    private void cancelAnim(){
        mIvGrayBg.clearAnimation();
        mIvGrayBg.setVisibility(View.GONE);
    }

    private void initStartAnim(){
        mIvGrayBg.setVisibility(View.VISIBLE);
        mIvGrayBg.clearAnimation();
        ScaleAnimation pulseAnim = new ScaleAnimation(
                1, 1.5f, 1, 1.5f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        pulseAnim.setDuration(300);
        // Repeat count 1 in reverse mode makes the pulse grow to 1.5 and shrink back once.
        pulseAnim.setRepeatCount(1);
        pulseAnim.setRepeatMode(Animation.REVERSE);
        mIvGrayBg.setAnimation(pulseAnim);
        pulseAnim.start();
    }

    /**
     * 权限申请结果回调
     * @param type
     * @param permissions
     */
    @Override
    public void onPermissionGranted(int type, List<String> permissions) {
        // Only RECORD_AUDIO with type 1 shows a toast; other permissions in the list are skipped.
        if (permissions != null && permissions.size() > 0) {
            int mSize = permissions.size();
            for (int i = 0; i < mSize; i++) {
                String permission = permissions.get(i);
                switch (permission) {
                    case Manifest.permission.RECORD_AUDIO:
                        if (type == 1) {
                            ToastUtil.showTextViewPrompt(R.string.fail_check_permission);
                        }
                        break;
                }
            }
        }
    }

    @Override
    public void onPermissionDenied(int type, List<String> permissions) {

    }
}
