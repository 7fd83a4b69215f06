/*
 * Builds a full-size VideoView and a top bar with back and more buttons the first time a method
 * needs them, and forwards taps on those buttons to the listener. setPrepareVideoPath loads a path
 * and starts playback as soon as it is prepared, muted if setIsNoSound(true) was called before
 * preparation ends. pausePlay and isShowActionBar never create the views; the other methods do.
 */
package com.calsatec.chat.customviews;

import android.view.View;
import android.media.MediaPlayer;
import android.widget.VideoView;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ChatVideoPlayView extends FrameLayout {

    public ChatVideoPlayView(Context context) {
        super(context);
    }

    public ChatVideoPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface onVideoPlayCallBackListener {
        void onBack();

        void onMorePress();
    }

    private VideoView mVideoView;
    private LinearLayout mActionBar;
    private onVideoPlayCallBackListener mListener;
    private boolean mIsNoSound;
    private int mPicWidth;
    private int mPicHeight;
    private int mPicX;
    private int mPicY;

    /**
     * The null check makes every later call return at once, so each public method can safely call
     * this first. The VideoView is added before the bar, so the FrameLayout draws the bar on top
     * of the video.
     */
    private void ensureViews() {
        if (mVideoView != null) {
            return;
        }
        mVideoView = new VideoView(getContext());
        mVideoView.setId(com.email.t.message.R.id.surface);
        addView(mVideoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        mActionBar = new LinearLayout(getContext());
        ImageView back = new ImageView(getContext());
        back.setImageResource(com.email.t.message.R.drawable.icon_common_back);
        back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onBack();
                }
            }
        });
        mActionBar.addView(back);
        ImageView more = new ImageView(getContext());
        more.setImageResource(com.email.t.message.R.drawable.common_arrow_right);
        more.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onMorePress();
                }
            }
        });
        mActionBar.addView(more);
        addView(mActionBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
    }

    public void setOnVideoPlayListener(onVideoPlayCallBackListener listener) {
        mListener = listener;
    }

    /**
     * Size and place on screen of the picture the video opens from.
     */
    public void setPicViewInfo(int width, int height, int x, int y) {
        mPicWidth = width;
        mPicHeight = height;
        mPicX = x;
        mPicY = y;
    }

    public void setIsNoSound(boolean isNoSound) {
        mIsNoSound = isNoSound;
    }

    public void setPrepareVideoPath(String path) {
        ensureViews();
        mVideoView.setVideoPath(path);
        mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // mIsNoSound is read when preparation finishes, not when the path is set, so a
                // change in between still takes effect.
                if (mIsNoSound) {
                    mp.setVolume(0, 0);
                }
                // Playback starts by itself once the video is prepared; startPlay is needed only
                // to resume, for example after pausePlay.
                mVideoView.start();
            }
        });
    }

    public void startPlay() {
        ensureViews();
        mVideoView.start();
    }

    public void pausePlay() {
        // Before the views exist there is nothing to pause, and this check avoids building them
        // just for a pause.
        if (mVideoView != null && mVideoView.isPlaying()) {
            mVideoView.pause();
        }
    }

    public void showActionBar() {
        ensureViews();
        mActionBar.setVisibility(VISIBLE);
    }

    public void dismissActionBar() {
        ensureViews();
        mActionBar.setVisibility(GONE);
    }

    public boolean isShowActionBar() {
        // Returns false before the views exist. Once built, the bar is visible until
        // dismissActionBar, so right after setPrepareVideoPath this returns true.
        return mActionBar != null && mActionBar.getVisibility() == VISIBLE;
    }
}
