/*
 * Runs a pausable, seekable countdown by having an Android Handler post MSG_RUN messages to itself
 * every mCountdownInterval millis, calling onTick with the remaining time and percent elapsed
 * until the remaining time goes negative, then onFinish. mRemainTime is the shared state: start,
 * seek and the handler read or change it under the instance lock. pause and cancel stop the chain
 * by removing the pending MSG_RUN, and resume restarts it from the current mRemainTime.
 */
package com.syvero.forum.content.utils;

import android.os.Handler;
import android.os.Message;

public abstract class  AbstractAdvancedCountdownTimer {
    /**
     * Total duration of the countdown in millis.
     */
    private long mTotalTime;//总时长
    private long mRemainTime;//剩余时间

    /**
     * The interval in millis that the user receives callbacks
     */
    private final long mCountdownInterval;

    private static final int MSG_RUN = 1;
    private static final int MSG_PAUSE = 2;

    public AbstractAdvancedCountdownTimer(long millisInFuture, long countDownInterval) {
        mTotalTime = millisInFuture;
        mCountdownInterval = countDownInterval;
        mRemainTime = millisInFuture;
    }

    //设置播放进度
    public final void seek(int progress) {
        synchronized (AbstractAdvancedCountdownTimer.this) {
            // Converts a percent of progress into remaining time, for example progress 25 with a
            // total of 10000 gives 75 * 10000 / 100 = 7500; progress 100 gives 0.
            mRemainTime = (100 - progress) * mTotalTime/100;
        }
    }

    /**
     * Cancel the countdown.
     */
    public final void cancel() {
        // mRemainTime is not reset, so a later start or resume continues from where the countdown
        // stopped.
        mHandler.removeMessages(MSG_RUN);
        mHandler.removeMessages(MSG_PAUSE);
    }

    /**
     * Resume the countdown.
     */
    public final void resume() {
        mHandler.removeMessages(MSG_PAUSE);
        // The message is queued at the front so the tick runs before any other pending message;
        // MSG_PAUSE, if still queued, is dropped first.
        mHandler.sendMessageAtFrontOfQueue(mHandler.obtainMessage(MSG_RUN));
    }

    /**
     * Pause the countdown.
     */
    public final void pause() {
        mHandler.removeMessages(MSG_RUN);
        mHandler.sendMessageAtFrontOfQueue(mHandler.obtainMessage(MSG_PAUSE));
    }

    /**
     * Start the countdown.
     */
    public synchronized final AbstractAdvancedCountdownTimer start() {
        // Only a negative value finishes at once; at exactly zero a final tick is still delivered.
        if (mRemainTime < 0) {
            onFinish();
        } else {
            mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_RUN), 0);
        }
        return this;
    }


    /**
     * Callback fired on regular interval.
     *
     * @param millisUntilFinished The amount of time until finished.
     */
    public abstract void onTick(long millisUntilFinished, int percent);

    /**
     * Callback fired when the time is up.
     */
    public abstract void onFinish();


    public synchronized long getmRemainTime() {
        return mRemainTime;
    }

    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            super.handleMessage(msg);

            synchronized (AbstractAdvancedCountdownTimer.this) {
                if (msg.what == MSG_RUN) {

                    if (mRemainTime < 0) {
                        onFinish();
                    } else {
                        // Percent elapsed, for example total 10000 and remaining 7500 gives 2500 *
                        // 100 / 10000 = 25; mTotalTime must be non-zero or the division throws.
                        long percent = ((mTotalTime-mRemainTime)*100/mTotalTime);
                        onTick(mRemainTime, (int)percent);

                        sendMessageDelayed(obtainMessage(MSG_RUN), mCountdownInterval);
                    }
                    // The decrement comes after the tick, so onTick sees the value before it; with
                    // total 3000 and interval 1000, ticks report 3000, 2000, 1000 and 0, and the
                    // next message finds -1000 and calls onFinish without posting again.
                    mRemainTime -= mCountdownInterval;
                } else if (msg.what == MSG_PAUSE){

                }

            }
        }
    };
}
