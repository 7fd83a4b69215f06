/*
 * Wraps one MediaPlayer for AudioMediaActivity. prepare loads a URL asynchronously, play, pause
 * and seekTo drive playback, and stop releases everything. The class writes directly into the
 * activity's protected views. A Timer thread posts a message every second to a Handler created on
 * the constructing thread, which moves the progress bar and current-time label while audio plays.
 * Audio focus is requested in play only when other music is active, and the focus listener resumes
 * or pauses through play and pause. stop abandons focus and ends the timer, after which the object
 * cannot be reused.
 */
package com.syvero.toongine.nativeapi.common.media.audio.play;

import android.annotation.SuppressLint;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.syvero.adapter.R;
import com.syvero.toongine.utils.DateHelper;
import com.syvero.toongine.utils.ToastUtils;

import java.util.Timer;
import java.util.TimerTask;

public class AudioPlayer implements MediaPlayer.OnBufferingUpdateListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener {

    private static final String TAG = AudioPlayer.class.getSimpleName();
    //允许设置的最小声音，0表示静音
    private static final int DEFALUT_MIN_VOLUME = 0;
    /**
     * Stays null when the constructor received a null argument; mediaPlayer, audioManager and the
     * focus listener then stay null and the timer is never scheduled.
     */
    private AudioMediaActivity activity;
    private MediaPlayer mediaPlayer;
    /**
     * Single-use: once cancelled in stop, it cannot schedule again.
     */
    private Timer timer = new Timer();//定时器
    private AudioManager audioManager;
    /**
     * The same instance is passed to requestAudioFocus and abandonAudioFocus, so the later abandon
     * matches the earlier request.
     */
    private AudioManager.OnAudioFocusChangeListener mOnAudioFocusChangeListener; //监听音频焦点变化

    private static final int HANDLER_MESSAGE_TAG = 0;//handler 传送的消息标志
    //定时器更新进度的时间间隔
    private static final int TIMER_PERIOD = 1000;
    /**
     * A zero delay makes the first progress tick fire right after construction.
     */
    private static final int TIMER_DELAY = 0;


    /**
     * function: 构造器，初始化播放器
     * 首先判空，初始化MediaPlayer
     * 设置播放类型
     * 初始化各个监听事件
     */
    public AudioPlayer(AudioMediaActivity activity, AudioManager audioManager) {
        // An early return leaves mediaPlayer null, so later calls guarded by a null check do
        // nothing.
        if (activity == null || audioManager == null) {
            return;
        }
        this.activity = activity;
        this.audioManager = audioManager;
        mediaPlayer = new MediaPlayer();
        //播放类型 设为音乐播放
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setOnBufferingUpdateListener(this);
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnErrorListener(this);
        // The listener must exist before play can request focus.
        initFocusListener();
        //计划方式，开始时间任务的时间，以后每次执行此任务的时间间隔
        timer.schedule(timerTask, TIMER_DELAY, TIMER_PERIOD);
    }

    /**
     * Function:  初始化焦点监听器
     *
     * @return void
     */
    private void initFocusListener() {
        //定义监听
        mOnAudioFocusChangeListener = focusChange -> {
            // Called only after play has requested focus, which happens only when other music was
            // active at that moment.
            switch (focusChange) {
                case AudioManager.AUDIOFOCUS_GAIN://重新获得焦点，恢复播放
                    if (mediaPlayer != null && !isPlaying()) {
                        play();
                    }
                    break;
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT://暂时丢失焦点，这种情况是被其他应用申请了短暂的焦点，暂停播放
                    if (isPlaying()) {
                        pause();
                    }
                    break;
                case AudioManager.AUDIOFOCUS_LOSS://长久失去焦点，暂停播放
                    if (mediaPlayer.isPlaying()) {
                        pause();
                    }
                    break;
                default:
                    break;
            }
        };
    }

    /**
     * function: 切换播放的媒体 ，也可加载完换URL后做一些准备工作，更新界面显示等等。
     */
    public void prepare(String audioUrl) {
        // A null or empty URL is ignored, and whatever source is loaded stays in place.
        if (TextUtils.isEmpty(audioUrl)) {
            return;
        }
        try {
            // reset returns the player to idle, so setDataSource is accepted after an earlier
            // playback.
            mediaPlayer.reset();//重置播放器
            mediaPlayer.setDataSource(audioUrl);//赋值播放链接
            // Returns at once; onPrepared later fills in the total duration.
            mediaPlayer.prepareAsync();//准备
        } catch (Exception e) {
            // A failure in reset, setDataSource or prepareAsync shows a toast instead of
            // propagating.
            ToastUtils.makeText(activity, activity.getString(R.string.toongine_play_failed), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * function:  准备完成后显示音频总时长。
     *
     * @param mp
     * @return void
     */
    @Override
    public void onPrepared(MediaPlayer mp) {
        if (mp != null) {
            // The duration is in milliseconds and is formatted by DateHelper.showTime.
            activity.durationTime.setText(DateHelper.showTime(mediaPlayer.getDuration()));
        }
    }

    /**
     * function:  缓冲进度改变后更新进度条
     *
     * @param mp
     * @param i  每次缓冲进度的百分比
     * @return void
     */
    @Override
    public void onBufferingUpdate(MediaPlayer mp, int i) {
        if (mp != null) {
            // The percentage is applied directly as secondary progress, which lines up with the
            // bar only when its max is 100.
            activity.audioProgress.setSecondaryProgress(i);
        }
    }


    /**
     * function:  更新进度条。
     * 会不断调用handleProgress 发送空消息
     */
    TimerTask timerTask = new TimerTask() {
        // Runs on the Timer's background thread, so it only posts a message; the view updates
        // happen in handleProgress on the Handler's thread.
        @Override
        public void run() {
            if (mediaPlayer != null) {
                handleProgress.sendEmptyMessage(HANDLER_MESSAGE_TAG);
            }
        }
    };


    /**
     * function:  收到Handler空消息，更新Mediaplayer播放进度
     *
     * @param msg
     * @return void
     */
    @SuppressLint("HandlerLeak")
    private Handler handleProgress = new Handler() {
        public void handleMessage(Message msg) {
            // 播放器已释放时不再更新
            if (mediaPlayer == null) {
                return;
            }
            //获取当前播放时长：单位毫秒
            int position = mediaPlayer.getCurrentPosition();
            //获取总时长 单位毫秒
            int duration = mediaPlayer.getDuration();
            // Skips updates while paused or before the duration is known, keeping the last shown
            // position.
            if (duration > 0 && isPlaying()) {
                //progress= 进度条最大值 * 当前毫秒/总的毫秒
                int progress = activity.audioProgress.getMax() * position / duration;
                // 更新进度
                activity.audioProgress.setProgress(progress);
                //更新显示的当前播放时间
                activity.currentTime.setText(DateHelper.showTime(position));
            }
        }

        ;
    };


    /**
     * function:  开始播放
     */
    public void play() {
        // Defaults to granted, so playback starts without any focus request when nothing else is
        // playing.
        int requestAudioFocusResult = AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
        if (audioManager.isMusicActive()) {//如果有其他音乐正在播放，则
            //短暂申请音乐流的焦点
            requestAudioFocusResult = audioManager.requestAudioFocus(mOnAudioFocusChangeListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        }
        if (requestAudioFocusResult == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {//申请焦点成功
            if (mediaPlayer != null) {
                mediaPlayer.start();
                // The icon switches to pause only when start was actually called.
                activity.playAudio.setImageResource(R.drawable.toongine_richvoice_pause);
            }
        }
    }

    /**
     * function:  判断播放器是否处于播放状态，给上面的click事件来调用
     *
     * @return true or false
     */
    public boolean isPlaying() {
        if (mediaPlayer == null) {
            return false;
        }
        return mediaPlayer.isPlaying();
    }

    /**
     * function:  暂停播放
     */
    public void pause() {
        if (mediaPlayer != null) {
            // Switches the icon back to play before pausing.
            activity.playAudio.setImageResource(R.drawable.toongine_richvoice_play);
            mediaPlayer.pause();
        }
    }

    /**
     * function:  停止播放。
     */
    public void stop() {
        if (mediaPlayer != null) {
            try {
                // Called even when the player is not playing or not prepared; the catch lets
                // release still run.
                mediaPlayer.stop();
            } catch (IllegalStateException e) {
                // 播放器处于错误状态时无法停止，直接释放
            }
            mediaPlayer.release();//释放MediaPlayer所占用的资源，恢复为未初始化状态
            // Once nulled, every guarded method does nothing, and the handler no longer touches
            // the released player.
            mediaPlayer = null;
            handleProgress.removeCallbacks(timerTask);//清除线程队列中的定时器
            // Cancelling both the Timer and the task ends the ticks; a message already queued is
            // dropped by the null check in handleMessage.
            timer.cancel();
            timerTask.cancel();
            activity.animationDrawable.stop();// 动画效果也应停止
            startOthersMusic();// 释放播放焦点
        }
    }

    /**
     * function:  跳转到指定的播放位置
     *
     * @param progress
     */
    public void seekTo(int progress) {
        if (mediaPlayer != null) {
            // progress is in milliseconds, as computed by the activity's SeekBarChangeEvent.
            mediaPlayer.seekTo(progress);
            // The label updates at once, because the timer handler skips updates while paused.
            activity.currentTime.setText(DateHelper.showTime(progress));
        }
    }


    /**
     * function:  音频结束后的操作
     *
     * @param mp
     * @return void
     */
    @Override
    public void onCompletion(MediaPlayer mp) {
        if (mp != null) {
            // Resets the button and the animation; the progress bar keeps its last value, since
            // the handler stops updating once playback ends.
            activity.playAudio.setImageResource(R.drawable.toongine_richvoice_play);
            activity.animationDrawable.stop();
        }
    }


    /**
     * function:
     * 放弃音频焦点，让其他音乐恢复播放
     *
     * @return void
     */
    public void startOthersMusic() {
        if (audioManager != null) {
            audioManager.abandonAudioFocus(mOnAudioFocusChangeListener);
        }
    }


    /**
     * function:  获取音频总时长
     *
     * @return
     */
    public int getDuration() {
        if (mediaPlayer != null) {
            return mediaPlayer.getDuration();
        } else {
            // Returns 0 after stop or when construction returned early, so the activity's seek
            // mapping then yields position 0.
            return 0;
        }
    }



    /**
     * Function:  播放出错的处理
     *
     * @param mp
     * @param what
     * @param extra
     * @return boolean
     */
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // 超时或服务终止时，提示播放失败
        if (extra == -110 || what == 100) {
            // 播放失败
            ToastUtils.makeText(activity, activity.getString(R.string.toongine_play_failed), Toast.LENGTH_LONG).show();
        }
        // No completion callback follows, so after an error the button and animation keep their
        // current state; only the two codes checked above produce a toast.
        return true;//返回true表示错误已处理，不再回调onCompletion
    }


}
