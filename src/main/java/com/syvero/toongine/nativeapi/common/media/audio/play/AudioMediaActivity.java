/*
 * Hosts a simple audio player screen. A caller builds the launch Intent with initializationIntent.
 * onCreate then creates an AudioPlayer, hands it the URL, and wires the views and listeners. The
 * AudioPlayer writes straight into this activity's protected views (play button, time labels,
 * progress bar, animation), so those fields must be assigned before its callbacks run. Volume
 * changes from the volume seek bar, the mute button and the hardware volume keys all pass through
 * setAudioVolume, which clamps the value, sets the stream volume and moves the seek bar. onDestroy
 * stops and releases the player.
 */
package com.syvero.toongine.nativeapi.common.media.audio.play;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.syvero.adapter.R;
import com.syvero.toongine.utils.AudioHelper;
import com.syvero.toongine.utils.log.LogUtils;

public class AudioMediaActivity extends AppCompatActivity {

    private static final String TAG = AudioMediaActivity.class.getSimpleName();

    /**
     * Extra key under which initializationIntent stores the media URL and getIntentData reads it
     * back.
     */
    public static final String AUDIO_MEIDIA_URL = "AUDIO_MEIDIA_URL";

    protected ImageView playAudio, volume, imgMiddle;//播放按钮、音量按钮、中间的动画
    protected TextView currentTime,durationTime;// 文本框 当前时间、总时间
    protected SeekBar audioProgress,volumeProgress;// 声音播放的进度条、音量的进度条
    /**
     * Created in getIntentData with a reference back to this activity, which it uses to update the
     * views above.
     */
    protected AudioPlayer audioPlayer;
    private RelativeLayout rvTitle;//标题栏
    private Button backButton;//标题栏的返回按钮

    /**
     * Fetched in onCreate before getIntentData, because AudioPlayer's constructor needs it.
     */
    protected AudioManager audioManager;

    /**
     * Frame animation taken from imgMiddle; started and stopped by the play button, and also
     * stopped by AudioPlayer on completion and in stop.
     */
    protected AnimationDrawable animationDrawable;

    private int volumeFlag; //记录关闭静音时的音量
    private boolean closeVolume = true;//用于记录音量是否是静音状态
    private int volumeValue = 0 ;//设置音量的值

    private static final int DEFAULT_MIN_VOLUME = 0;//允许设置的最小声音，0表示静音


    /**
     * Function:  封装一个初始化Intent的方法
     *
     * @param activity
     * @param meidiaUrl  音频播放的链接
     * @return Intent
     */
    public static Intent initializationIntent(Activity activity, String meidiaUrl) {
        // Stays null when the activity is null or the URL is empty, so callers must check the
        // result before starting the activity.
        Intent intent = null;
        if (activity == null || TextUtils.isEmpty(meidiaUrl)) {
            LogUtils.e(TAG, "iniIntent params is null");
            return intent;
        }
        intent = new Intent(activity, AudioMediaActivity.class);
        intent.putExtra(AUDIO_MEIDIA_URL, meidiaUrl);
        return intent;
    }


    /**
     * Function:  初始化
     *
     * @param savedInstanceState
     * @return void
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.toongine_activity_audioplay);
        // Must come before getIntentData; a null manager makes AudioPlayer's constructor return
        // early and leave it without a MediaPlayer.
        audioManager = (AudioManager) this.getSystemService(Context.AUDIO_SERVICE);
        // Runs before initView; prepareAsync only reports back later, so the prepared and
        // buffering callbacks find the views already set.
        getIntentData();
        initView();
        initListerner();

    }

    /**
     * Function:  获取跳转进来的数据
     *
     * @return void
     */
    private void getIntentData() {
        // Created even when no URL was passed, so the click handlers and onDestroy always have a
        // player to call.
        audioPlayer = new AudioPlayer(this, audioManager);
        String audioUrl = getIntent().getStringExtra(AUDIO_MEIDIA_URL);
        //如果链接不为空，把链接传给播放器
        if (!TextUtils.isEmpty(audioUrl)) {
            // Only starts asynchronous preparation; playback waits for the play button.
            audioPlayer.prepare(audioUrl);
        }
    }


    /**
     * function:  初始化所有的视图
     *
     * @return void
     */
    private void initView() {
        rvTitle = (RelativeLayout) findViewById(R.id.toongine_audio_title);
        // The back button sits inside the title bar layout, so it is looked up there.
        backButton = (Button) rvTitle.findViewById(R.id.toongine_audio_backButton);
        backButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.toongine_common_back_new));
        playAudio = (ImageView) findViewById(R.id.toongine_audio_btnPlayUrl);
        currentTime = (TextView) findViewById(R.id.toongine_audio_currenttime);//当前时间的显示
        durationTime = (TextView) findViewById(R.id.toongine_audio_durationtime);//总时间的显示
        audioProgress = (SeekBar) findViewById(R.id.toongine_audio_progress);//进度条的控制
        volumeProgress = (SeekBar) findViewById(R.id.toongine_audio_volprogress);//声音进度条的控制

        //设置当前音量的设置
        volumeProgress.setProgress(AudioHelper.getStreamVolume(audioManager));
        //设置最大音量
        volumeProgress.setMax(AudioHelper.getStreamMaxVolume(audioManager));

        //设置播放进度条监听
        audioProgress.setOnSeekBarChangeListener(new SeekBarChangeEvent());

        imgMiddle = (ImageView) findViewById(R.id.toongine_audio_image);//设置中间动画
        imgMiddle.setImageResource(R.drawable.voice_play_anim);//把预先加入的动画图片赋值给当前页面的图片
        // The cast requires the resource to inflate to an AnimationDrawable; any other drawable
        // type throws ClassCastException during onCreate.
        animationDrawable = (AnimationDrawable)imgMiddle.getDrawable();

        volume = (ImageView) findViewById(R.id.toongine_audio_volume);//设置音量控制
    }



    /**
     * function:  初始化监听事件
     *
     * @return void
     */
    private void initListerner() {
        // Asks the player for its state instead of keeping a local flag, so pauses made by
        // AudioPlayer's focus listener stay in step with this toggle.
        playAudio.setOnClickListener(v -> {
            if (audioPlayer.isPlaying()) {//如果是正在播放的 就调用pause方法
                audioPlayer.pause();
                animationDrawable.stop();//动画暂停
            } else {
                //调用play方法 让音频开始播放
                audioPlayer.play();
                animationDrawable.start();//动画执行
            }
        });

        //设置音量进度
        volumeProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Also fires for the programmatic setProgress inside setAudioVolume; that nested
                // call passes the same value, and SeekBar does not notify for an unchanged
                // progress, so it ends after one round.
                setAudioVolume(progress, seekBar);
            }
        });

        // 点击静音按钮，改变音量
        volume.setOnClickListener(v -> {
            // While closeVolume is true, a click saves the current level and mutes; while false,
            // it restores the saved level. Example: at level 7 the first click stores 7 and sets
            // 0, and the second click sets 7 again.
            if (closeVolume) {
                //记录静音前的音量
                volumeFlag = AudioHelper.getStreamVolume(audioManager);
                //设置音量为最小音量=0
                setAudioVolume(DEFAULT_MIN_VOLUME, volumeProgress);
            } else {
                //重新设置音量为记录的值
                setAudioVolume(volumeFlag, volumeProgress);
            }
            closeVolume = !closeVolume;
        });
        backButton.setOnClickListener(v -> finish());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true for the volume keys keeps the default key handling from also running, so
        // each press moves the stream by exactly one step through setAudioVolume.
        boolean flag = true;

        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            //音量增大，音量值增大1，并设置到系统中
            setAudioVolume(AudioHelper.getStreamVolume(audioManager) + 1, volumeProgress);
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {

            //音量减小，音量值减小1，并设置到系统中
            setAudioVolume(AudioHelper.getStreamVolume(audioManager) - 1, volumeProgress);
        } else {
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }


    /**
     * function: 设置系统音量，并改变静音按钮的图标
     *
     * @param Volume
     * @param volumeProgress void
     */
    private void setAudioVolume(int Volume, SeekBar volumeProgress) {
        // Example with a maximum of 15: input 16 becomes 15, input -1 becomes 0 and shows the
        // muted icon, and input 8 stays 8.
        int maxStreamVolume = AudioHelper.getStreamMaxVolume(audioManager);

        //  控制输入在 <=0 的情况，直接赋值0同时改变静音图标
        if (Volume <= DEFAULT_MIN_VOLUME) {
            Volume = 0;
            volume.setImageResource(R.drawable.volume_close);
        } else if (Volume >= maxStreamVolume) {  //控制输入的值大于最大值，直接赋值最大值
            Volume = maxStreamVolume;
            volume.setImageResource(R.drawable.volume);
        } else {//其他情况，改变静音图标，且把当前值赋给系统
            volume.setImageResource(R.drawable.volume);
        }
        // Stores the clamped value.
        volumeValue = Volume;

        //把赋值或者经过校正的值赋给系统，同步Seekbar的实际值
        AudioHelper.setVoiceVolume(audioManager,Volume);
        // Keeps the seek bar in step when the change came from the keys or the mute button; this
        // re-fires the volume listener with the same value.
        volumeProgress.setProgress(Volume);
    }


    /**
     * function: 控制播放时跳转功能。
     */
    class SeekBarChangeEvent implements SeekBar.OnSeekBarChangeListener {
        /**
         * Target position in milliseconds, recomputed on each progress change and applied once the
         * user lets go.
         */
        int progress;

        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Maps the bar position to milliseconds, multiplying first so integer division does
            // not truncate to zero. Example: duration 200000, max 100, progress 25 gives 50000. It
            // also runs when the timer handler in AudioPlayer calls setProgress.
            this.progress = audioPlayer.getDuration() * progress / seekBar.getMax();
        }

        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        public void onStopTrackingTouch(SeekBar seekBar) {
            // Seeks only on release, so dragging does not issue one seek per step.
            audioPlayer.seekTo(progress);
        }
    }

    @Override
    protected void onDestroy() {
        // AudioPlayer.stop releases the MediaPlayer, cancels the progress timer and abandons
        // focus; the player instance cannot be used again afterwards.
        super.onDestroy();
        //停止播放
        audioPlayer.stop();
    }
}
