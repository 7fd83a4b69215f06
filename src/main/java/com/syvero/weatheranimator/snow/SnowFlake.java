/*
 * Models one snowflake as a white translucent circle with a position, a per-frame step and a
 * heading angle near straight down. create picks a random start position, size and step, and
 * larger flakes get larger steps. Each draw call first moves the flake, then paints it. Moving
 * steps down and left by the same amount, nudges the angle slightly, and respawns the flake above
 * the top when it leaves the widened area, unless the caller passes isMiss.
 */
package com.syvero.weatheranimator.snow;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;

import com.syvero.weatheranimator.utils.RandomGenerator;

public class SnowFlake {

    /**
     * Flakes spawn across the width plus this margin and are kept inside it.
     */
    private static final int X_OFFSET = 200;
    private static final int Y_OFFSET = 500;

    private static final float ANGLE_SEED = 25.0f;
    private static final float ANGLE_DIVISOR = 10000f;
    private static final float HALF_PI = (float) (Math.PI / 2.0);
    private static final float ANGE_RANGE = 0.1f;
    private static final float HALF_ANGLE_RANGE = ANGE_RANGE / 2;

    private static final float FLAKE_SIZE_UPPER = 8.0f;
    private static final float FLAKE_SIZE_MIDDLE = 6.0f;
    private static final float FLAKE_SIZE_LOWER = 3.0f;

    private static final float INCREMENT_UPPER = 12.0f;
    private static final float INCREMENT_MIDDLE = 6.0f;
    private static final float INCREMENT_LOWER = 3.0f;
    private static final int ALPHA_LOWER = 60;
    private static final int ALPHA_UPPER = 80;

    private final RandomGenerator mRandom;
    private final Point mPosition;
    private final float mIncrement;
    private final float mFlakeSize;
    private final Paint mPaint;

    private float mAngle;

    private SnowFlake(RandomGenerator random, Point position, float angle, float increment, float flakeSize, Paint paint) {
        mRandom = random;
        mPosition = position;
        mIncrement = increment;
        mFlakeSize = flakeSize;
        mPaint = paint;
        mAngle = angle;
    }

    public static SnowFlake create(int width, int height, Paint paint,boolean isSmall) {
        final RandomGenerator random = new RandomGenerator();
        final int x = random.getRandom(width + X_OFFSET);
        final int y = -random.getRandom(Y_OFFSET);
        final Point position = new Point(x, y);
        // getRandom(25) divided by 25 scales the 0.1 range; for example a draw of 12.5 gives 0.5 ×
        // 0.1 + π/2 − 0.05, exactly π/2, straight down.
        final float angle = (random.getRandom(ANGLE_SEED) / ANGLE_SEED) * ANGE_RANGE + HALF_PI - HALF_ANGLE_RANGE;
        final float size;
        if(isSmall){
            size=random.getRandom(FLAKE_SIZE_LOWER, FLAKE_SIZE_MIDDLE);
        }else {
            size=random.getRandom(FLAKE_SIZE_MIDDLE, FLAKE_SIZE_UPPER);
        }
        final float increment;
        // Flakes above the middle size get the larger step range, so they fall faster; the same
        // size test picks the alpha in draw.
        if (size > FLAKE_SIZE_MIDDLE) {
            increment = random.getRandom(INCREMENT_MIDDLE,
                    INCREMENT_UPPER);
        } else {
            increment = random.getRandom(INCREMENT_LOWER, INCREMENT_MIDDLE);
        }
        return new SnowFlake(random, position, angle, increment, size, paint);
    }

    public void draw(final Canvas canvas,boolean isMiss) {
        final int width = canvas.getWidth();
        final int height = canvas.getHeight();

        move(width, height,isMiss);

        // The color is set on every draw right before drawing, so a Paint passed to several flakes
        // still draws each with its own alpha.
        if (mFlakeSize > FLAKE_SIZE_MIDDLE) {
            mPaint.setColor(Color.argb(ALPHA_UPPER, 255, 255, 255));
        } else {
            mPaint.setColor(Color.argb(ALPHA_LOWER, 255, 255, 255));
        }
        canvas.drawCircle(mPosition.x, mPosition.y, mFlakeSize, mPaint);
    }

    private void move(int width, int height,boolean isMiss) {
        // Both axes use the same sine, so the flake moves at 45 degrees down-left with its speed
        // set by the increment; for example, increment 8 at angle π/2 moves x by −8 and y by +8.
        // The results are truncated to int when set.
        final double x = mPosition.x - (mIncrement * Math.sin(mAngle));
        final double y = mPosition.y + (mIncrement * Math.sin(mAngle));
        // 每帧对角度做微小的随机扰动
        mAngle += mRandom.getRandom(-ANGLE_SEED, ANGLE_SEED) / ANGLE_DIVISOR;
        // The step above uses the angle from before this frame's random nudge.
        mPosition.set((int) x, (int) y);

        // The test uses the widened width; with isMiss true, flakes that leave are not respawned,
        // so the screen empties.
        if ((!isInside(width + X_OFFSET, height))&&!isMiss) {
            reset(width + X_OFFSET);
        }
    }

    private boolean isInside(int width, int height) {
        final int x = mPosition.x;
        final int y = mPosition.y;
        // x must stay above size−5 on the left and keep the whole radius within width on the
        // right; y may sit up to size+1 above the top and its top edge must stay above height.
        return (x > (mFlakeSize - 5) && x + mFlakeSize <= width
                && y >= -(mFlakeSize + 1) && y - mFlakeSize < height);
    }

    private void reset(int width) {
        // Respawn uses the same position and angle ranges as create but keeps the flake's size and
        // step.
        mPosition.x = mRandom.getRandom(width);
        mPosition.y = -mRandom.getRandom(Y_OFFSET);
        mAngle = (mRandom.getRandom(ANGLE_SEED) / ANGLE_SEED) * ANGE_RANGE + HALF_PI - HALF_ANGLE_RANGE;
    }

    /**
     * Returns the same Paint the flake draws with, so changes to it carry into later draws apart
     * from the color, which draw overwrites.
     */
    public Paint getmPaint() {
        return mPaint;

    }
}
