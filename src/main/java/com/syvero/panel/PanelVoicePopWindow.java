/*
 * Shows a full-screen, non-focusable popup with a translucent dark background above a panel, and
 * drives one voice recording through it. recordMedia is the single entry point: its type argument
 * (1 start, 2 finish, 3 cancel, 4 timeout) is checked against mRecordingStatus, so a finish,
 * cancel or timeout is only acted on after a start. The recording is written by a lazily created
 * VoiceRecordHelper to a file whose path is kept in mVoicePath between calls. Each outcome is
 * reported through the OnVoiceRecordListener, which must be set first, because recordMedia does
 * nothing while it is null.
 */
package com.syvero.panel;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.syvero.panel.utils.VoiceRecordHelper;
import com.syvero.tutils.FileUtils;
import com.calsatec.common.base.CommonConfig;

import java.io.File;
import java.io.IOException;

public class PanelVoicePopWindow extends PopupWindow {
    //录制时无法读取SD卡
    public static final int ERROR_RECORD_NO_SD_CARD = -1;
    //录制失败
    public static final int ERROR_RECORD_FAIL = -2;

    private static final String VOICE_FORMAT = ".amr";
    private Context mContext;

    /**
     * 语音记录控制流程
     * 1.空闲;2.开始录制
     */
    private int mRecordingStatus = 1;
    private VoiceRecordHelper mVoiceHelper;
    private String mVoicePath;

    private OnVoiceRecordListener mOnVoiceRecordListener;
    /**
     * The context is cast to Activity in showPop and recordMedia, so it must be an Activity.
     */
    public PanelVoicePopWindow(Context context) {
        super(context);
        mContext = context;
        init(context);
    }

    /**
     * An empty View is the content, so only the 0x33000000 ARGB background (translucent black) is
     * visible, covering the whole window without taking focus.
     */
    private void init(Context context){
        setContentView(new View(context));
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(false);
        setOutsideTouchable(false);
        setClippingEnabled(false);
        update();
        setBackgroundDrawable(new ColorDrawable(0x33000000));
    }

    public void dismissPop() {
        if (isShowing()) {
            dismiss();
        }
    }

    public void showPop(View mPanel) {
        dismissPop();
        int[] location = new int[2];
        mPanel.getLocationOnScreen(location);
        // Despite its name, this holds the decor view's bottom, so the y offset from the bottom is
        // the distance from the panel's top to the window bottom; e.g. bottom 2000 and panel top
        // 1400 give y = 600, which places the popup's bottom edge at the panel's top.
        int mStatusBarHeight = ((Activity)mContext).getWindow().getDecorView().getBottom();
        showAtLocation(mPanel, Gravity.BOTTOM, location[0], mStatusBarHeight - location[1]);
    }

    /**
     * 录制语音
     * @param mVoiceTime 录制时长
     * @param soundDecibel 音量
     */
    public void recordMedia(int type, long mVoiceTime, VoiceRecordHelper.OnCallBackSoundDecibel soundDecibel) throws IOException {
        if (mVoiceHelper == null) {
            mVoiceHelper = new VoiceRecordHelper((Activity)mContext);
        }
        if (mOnVoiceRecordListener != null){
            if (!FileUtils.checkSDCard()) {
                mOnVoiceRecordListener.onVoiceRecordFail(ERROR_RECORD_NO_SD_CARD);
                return;
            }
            long mStartVoiceTime;
            if (soundDecibel != null) {
                mVoiceHelper.setCallBackSoundDecibel(soundDecibel);
            }
            // A start is only accepted while idle (status 1), so a second start during a recording
            // is ignored.
            if (type == 1 && mRecordingStatus == 1) {
                mRecordingStatus = 2;
                mStartVoiceTime = System.currentTimeMillis();
                //开始录制
                mVoicePath = CommonConfig.Tmail_File_Path.DIR_APP_CACHE_VOICE + "/" + mStartVoiceTime + VOICE_FORMAT;
                File file = new File(mVoicePath);
                if(!file.exists()){
                    file.getParentFile().mkdirs();
                }
                file.createNewFile();
                mVoiceHelper.startVoiceRecord(mVoicePath);
                mOnVoiceRecordListener.startVoiceRecord();
            } else if (type == 2 && mRecordingStatus == 2) {
                restoreRecording();
                mOnVoiceRecordListener.stopVoiceRecord();
                // A recording under one time unit is discarded the same way as a cancel, by
                // passing true and the path to stopVoiceRecord.
                if (mVoiceTime < 1) {
                    mVoiceHelper.stopVoiceRecord(true, mVoicePath);
                } else {
                    //停止录音
                    mVoiceHelper.stopVoiceRecord(false, null);
                    // Success is reported only if the file exists and is not empty; otherwise it
                    // is discarded and ERROR_RECORD_FAIL is reported.
                    if (new File(mVoicePath).exists() && new File(mVoicePath).length() > 0) {
                        mOnVoiceRecordListener.onVoiceRecordSuccess(mVoicePath, mVoiceTime);
                    }else{
                        mVoiceHelper.stopVoiceRecord(true, mVoicePath);
                        mOnVoiceRecordListener.onVoiceRecordFail(ERROR_RECORD_FAIL);

                    }
                }
            } else if(type == 4 && mRecordingStatus == 2){
                //录制超时完成
                mVoiceHelper.stopVoiceRecord(false, null);
                mOnVoiceRecordListener.stopVoiceRecord();
                restoreRecording();
                long mVoiceFileSize = 0;
                File mVoiceFile = new File(mVoicePath);
                if (mVoiceFile.isFile() && mVoiceFile.exists()) {
                    mVoiceFileSize = mVoiceFile.length();
                }
                // On timeout, success is only reported when the file holds at least 60 bytes, and
                // the reported duration is fixed at 60.
                if (mVoiceFileSize >= 60) {
                    mOnVoiceRecordListener.onVoiceRecordSuccess(mVoicePath, 60);
                }
            }
            else if(type == 3 && mRecordingStatus == 2){
                //取消录制
                mOnVoiceRecordListener.stopVoiceRecord();
                restoreRecording();
                mVoiceHelper.stopVoiceRecord(true, mVoicePath);
            }
        }
    }

    //初始化状态
    private void restoreRecording(){
        // This returns the state to idle and detaches the level callback, so no more level updates
        // reach the caller after the recording ends.
        mRecordingStatus = 1;
        mVoiceHelper.setCallBackSoundDecibel(null);
    }

    public void setOnVoiceRecordListener(OnVoiceRecordListener mOnVoiceRecordListener) {
        this.mOnVoiceRecordListener = mOnVoiceRecordListener;
    }

    public interface OnVoiceRecordListener{
        void startVoiceRecord();
        void stopVoiceRecord();
        void onVoiceRecordSuccess(String voicePath, long time);
        void onVoiceRecordFail(int errorType);
    }

}
