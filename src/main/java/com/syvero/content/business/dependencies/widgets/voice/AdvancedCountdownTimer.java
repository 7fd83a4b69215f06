/*
 * Counts down on the thread that created the timer, since its Handler uses that thread's Looper,
 * calling onTick every interval with the remaining time and a 0–100 progress, then onFinish once
 * the remainder drops below zero. Each MSG_RUN reports the current remainder, reposts itself and
 * then subtracts one interval. Pause and cancel only remove queued run messages (the MSG_PAUSE
 * that pause posts does nothing in handleMessage), so resume continues from the stored remainder,
 * and seek rewrites that remainder directly.
 */
package com.syvero.content.business.dependencies.widgets.voice;

import android.os.Handler;
import android.os.Message;

public abstract class AdvancedCountdownTimer {
	
	private static final int MSG_RUN = 1;
	private static final int MSG_PAUSE = 2;
	/**
	 * 定时器时间长度
	 */
	private long mTotalTime = 0L;
	/**
	 * 剩余时间
	 */
	private long mRemainTime = 0;
	
	private final long mCountdownInterval;
	
	
	private Handler mHandler = new Handler() {
		
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			synchronized (AdvancedCountdownTimer.this) {
				if (msg.what == MSG_RUN) {
					if (mRemainTime < 0) {
						onFinish();
					} else {
						// With a total of 10000 and an interval of 1000, ticks report 10000/0%,
						// 9000/10% … 0/100%, and the next message, at -1000, calls onFinish
						// without reposting.
						long progress = (100L * (mTotalTime - mRemainTime)) 
								/ mTotalTime;
						onTick(mRemainTime, (int) progress);
						
						Message message = obtainMessage(MSG_RUN);
						sendMessageDelayed(message, mCountdownInterval);
					}
					mRemainTime -= mCountdownInterval;
				} else if (msg.what == MSG_PAUSE) {
					
				}
				
			}
		}
		
	};

	
	public AdvancedCountdownTimer(long millisInFuture, long countDownInterval) {
		mTotalTime = millisInFuture;
		mCountdownInterval = countDownInterval;
		mRemainTime = millisInFuture;
	}
	
	
	public final void seek(int progress) {
		synchronized (this) {
			// Progress 30 on a total of 10000 gives (70 * 10000) / 100 = 7000 remaining.
			mRemainTime = ((100 - progress) * mTotalTime) / 100L;
		}
	}
	
	public final void cancel() {
		mHandler.removeMessages(MSG_RUN);
		mHandler.removeMessages(MSG_PAUSE);
	}
	
	
	public final void resume() {
		mHandler.removeMessages(MSG_PAUSE);
		Message message = mHandler.obtainMessage(MSG_RUN);
		// Queued at the front, so the next tick fires at once from the stored remainder rather
		// than after an interval.
		mHandler.sendMessageAtFrontOfQueue(message);
	}
	
	public final void pause() {
		mHandler.removeMessages(MSG_RUN);
		Message message = mHandler.obtainMessage(MSG_PAUSE);
		mHandler.sendMessageAtFrontOfQueue(message);
	}
	
	public synchronized final AdvancedCountdownTimer start() {
		if (mRemainTime < 0) {
			onFinish();
		} else {
			Message message = mHandler.obtainMessage(MSG_RUN);
			mHandler.sendMessageDelayed(message, 0);
		}
		return this;
	}
	
	public synchronized long getmRemainTime() {
		return mRemainTime;
	}

	/**
	 * Callback fired on regular interval.
	 * @param millisUntilFinished The amount of time until finished.
	 */
	public abstract void onTick(long millisUntilFinished, int progress);

	/**
	 * Callback fired when the time is up.
	 */
	public abstract void onFinish();
}
