/*
 * Shows a blocking, full-screen dialog with a message and a spinning MoveRoundView. Construction
 * inflates the layout, sizes the window to the display and remembers the layout's first message.
 * show() or show(String) starts an endlessly repeating rotation animator, and dismiss() and
 * cancel() both go through clear() to stop it. Every path shares the one animator field, so each
 * show() cancels the previous animator before storing the new one.
 */
package com.syvero.search.widget;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Display;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.syvero.search.R;
import com.syvero.tutils.animations.AnimationForViewUtil;
import com.syvero.tutils.animations.RotationParams;

public class IssLoadingDialog extends Dialog {
	private MoveRoundView loading_progress;
	private TextView loadingText;
	/**
	 * Message text read from the layout at construction; show(String) restores it when given empty
	 * text.
	 */
	private String def_txt_show;
	private ObjectAnimator objectAnimator;

	public IssLoadingDialog(Context context) {
		super(context, R.style.dialog_normal);
		
		setContentView(R.layout.layout_loading);
		setProperty();
		setCancelable(false);
		loadingText = (TextView) findViewById(R.id.loading_text);
		loading_progress = (MoveRoundView) findViewById(R.id.loading_progress);

		def_txt_show = loadingText.getText().toString();
	}

	public void setLoadingMessage(String is) {
		// Null or empty input is ignored, so the current message stays instead of going back to
		// the default.
		if(!TextUtils.isEmpty(is))
		loadingText.setText(is);
	}
	
	@Override
	public void show() {
		super.show();
		
		RotationParams rotationParams = new RotationParams(loading_progress);
		rotationParams.setDuration(2000);
		rotationParams.setStartDegrees(0f);
		rotationParams.setEndDegrees(360f);
		rotationParams.setRepeatCount(ObjectAnimator.INFINITE);
		
		// Cancelling the previous animator keeps repeated show() calls from stacking several
		// infinite rotations on the same view.
		if (objectAnimator != null) {
			objectAnimator.cancel();
		}
		objectAnimator = AnimationForViewUtil.rotationAsy(rotationParams);
	}
	/**
	 * 对话框显示
	 * 
	 * @param text
	 */
	public void show(String text) {
		super.show();

		if(!TextUtils.isEmpty(text)) {
				loadingText.setText(text);
		}else {
			reset();
		}

		show();
	}

	/**
	 * 重置
	 */
	private void reset() {
			loadingText.setText(def_txt_show);
	}

	/**
	 * 使对话框消失
	 */
	@Override
	public void dismiss() {
		super.dismiss();

		clear();
	}

	/**
	 * 取消对话框
	 */
	@Override
	public void cancel() {
		super.cancel();

		clear();
	}
	
	/**
	 * 清除
	 */
	private void clear() {
		loading_progress.stop();

		if(objectAnimator!=null){

			// When this thread has no Looper, the cancel is posted to the view's message queue
			// instead of running here.
			if(Looper.myLooper()==null){
				loading_progress.post(new Runnable() {
					@Override
					public void run() {

						objectAnimator.cancel();
					}
				});
			}else {
				objectAnimator.cancel();
			}

		}
	}
	
	private void setProperty() {
		Window window = getWindow();
		
		if(window != null) {
			WindowManager.LayoutParams p = window.getAttributes();
			Display d = window.getWindowManager().getDefaultDisplay();
			
			if(d != null) {
				// Giving the window the display's width and height makes the dialog cover the
				// whole screen.
				p.height = d.getHeight();
				p.width = d.getWidth();
				window.setAttributes(p);
			}
		}
		
	}
}
