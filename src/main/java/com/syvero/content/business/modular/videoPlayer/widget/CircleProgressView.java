/*
 * Draws a circular progress indicator: a stroked circle at half the view width, plus a filled pie
 * wedge that starts at twelve o'clock and sweeps clockwise by the angle given to setDegree, which
 * stores the angle and invalidates so that onDraw repaints from the current width.
 */
package com.syvero.content.business.modular.videoPlayer.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.syvero.content.business.R;
import com.syvero.content.business.util.ScreenUtils;

public class CircleProgressView extends View{
	private double mDegree=0;
	private Paint mOutPaint;
	private Paint mInPaint;
	private RectF mRectF;

	public CircleProgressView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public CircleProgressView(Context context) {
		this(context,null);
	}

	public void init(){

		mOutPaint=new Paint(Paint.ANTI_ALIAS_FLAG);
		mOutPaint.setColor(getResources().getColor(R.color.c20));
		mOutPaint.setStyle(Paint.Style.STROKE);

		mInPaint=new Paint(Paint.ANTI_ALIAS_FLAG);
		mInPaint.setColor(getResources().getColor(R.color.c20));
		mInPaint.setAntiAlias(true);
		mInPaint.setStyle(Paint.Style.FILL);

		mRectF=new RectF();
	}


	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Both centre coordinates come from the width, so the drawing is centred only in a square
		// view; the wedge sits 3dp inside the outline.
		float circleRadius=getWidth()/2- ScreenUtils.dp2px(3.0F);
		float tempX=getWidth()/2;
		float tempY=getWidth()/2;
		canvas.translate(tempX,tempY);
		mRectF.set(-circleRadius,-circleRadius,circleRadius,circleRadius);
		canvas.drawCircle(0,0,getWidth()/2,mOutPaint);
		canvas.drawArc(mRectF,-90,(int)mDegree,true,mInPaint);
	}

	public void setDegree(double currentSize){
		// Takes a fraction of a full turn: 0.25 gives 90 degrees, a quarter wedge ending at three
		// o'clock; onDraw truncates the angle to whole degrees.
		mDegree=(360*currentSize);
		invalidate();
	}
}
