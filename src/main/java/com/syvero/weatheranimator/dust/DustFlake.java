/*
 * One dust particle for DustView: spawned past the right edge at a random height, it drifts left
 * and slightly down on each draw, with its heading wobbling a little per frame. Each flake keeps
 * its own position, speed, size and random source but shares the Paint it is given, so draw sets
 * the colour before every circle. A flake leaving its region is respawned on the right unless the
 * caller signals a fade-out.
 */
package com.syvero.weatheranimator.dust;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;

import com.syvero.weatheranimator.utils.RandomGenerator;

public class DustFlake {
    private static final int X_OFFSET = 500; //初始起点是在view的最大值的基础上再加上这个值
    private static final int Y_OFFSET = 400;
    private static final float INCREMENT_UPPER = 35;
    private static final float INCREMENT_MIDDLE = 20;
    private static final float INCREMENT_LOWER = 18;
    private static final float FLAKE_SIZE_UPPER = 6;
    private static final float FLAKE_SIZE_MIDDLE = 4;
    private static final float FLAKE_SIZE_LOWER = 2;
    private static final float ANGLE_DIVISOR = 10000f;
    private static final float HALF_PI = (float) (Math.PI / 2);
    private static final float ANGE_RANGE = 0.1f;
    private static final float HALF_ANGLE_RANGE = ANGE_RANGE / 2f;
    private static final float ANGLE_SEED = (25);

    private static final int ALPHA_LOWER = 60;
    private static final int ALPHA_UPPER = 70;

    private final Point mPosition;
    private final float mIncrement;
    private final float mFlakeSize;
    private final Paint mPaint;
    private final RandomGenerator mRandom;

    private float mAngle;

    private DustFlake(RandomGenerator random, Point position, float angle,
                       float increment, float flakeSize, Paint paint) {
        mRandom = random;
        mPosition = position;
        mIncrement = increment;
        mFlakeSize = flakeSize;
        mPaint = paint;
        mAngle = angle;
    }

    public static DustFlake create(int xRange, int yRange, Paint paint,boolean isSmall) {
        RandomGenerator random = new RandomGenerator();
        // The angle below is HALF_PI plus getRandom(25)/25*0.1 minus 0.05, so a draw of 12.5 gives
        // exactly HALF_PI, heading straight left.
        int x = xRange + random.getRandom(X_OFFSET);
        int y =  random.getRandom(Y_OFFSET);
        Point position = new Point(x, y);

        //控制尘埃飞动的方向，初始角度
        float angle = HALF_PI +  random.getRandom(ANGLE_SEED) / ANGLE_SEED * ANGE_RANGE - HALF_ANGLE_RANGE;

        float flakeSize;
        float increment;

        // Small flakes take size and step from the lower-to-middle bounds, others from
        // middle-to-upper, so smaller flakes also move slower.
        if (isSmall){
           flakeSize = random.getRandom(FLAKE_SIZE_LOWER, FLAKE_SIZE_MIDDLE);
           increment = random.getRandom(INCREMENT_LOWER, INCREMENT_MIDDLE);
        }else {
            flakeSize = random.getRandom(FLAKE_SIZE_MIDDLE, FLAKE_SIZE_UPPER);
            increment = random.getRandom(INCREMENT_MIDDLE, INCREMENT_UPPER);
        }

        return new DustFlake(random, position, angle, increment, flakeSize, paint);
    }

    /**
     * Moves before painting so each frame shows the new position; flakes above size 4 get alpha
     * 70, the rest alpha 60, in the same brown.
     */
    public void draw(Canvas canvas,boolean isMiss) {
        int xRange = canvas.getWidth();
        int yRange = canvas.getHeight();

        move(xRange, yRange, isMiss);

        if (mFlakeSize > FLAKE_SIZE_MIDDLE ){
            mPaint.setColor(Color.argb(ALPHA_UPPER,160,82,45));

        }else {
            mPaint.setColor(Color.argb(ALPHA_LOWER,160,82,45));

        }
        //尘埃的大小和颜色
        canvas.drawCircle(mPosition.x, mPosition.y, mFlakeSize, mPaint);
    }

    private void move(int xRange, int yRange,boolean isMiss) {
        // Near HALF_PI, sin is about 1 and cos about 0: with a step of 20 the flake moves about 20
        // px left and, from the fixed +2, about 2 px down per frame.
        double x = mPosition.x - mIncrement * Math.sin(mAngle);
        double y = mPosition.y + mIncrement * Math.cos(mAngle) + 2;

        // A draw of 25 adds 0.0025 rad, so the path bends only slowly.
        mAngle += mRandom.getRandom(-ANGLE_SEED, ANGLE_SEED) / ANGLE_DIVISOR;
        mPosition.set((int) x, (int) y);

        // During fade-out, flakes that leave are not reset, so the view empties.
        if (!isInside(xRange, yRange) && !isMiss) {
            reset(xRange, yRange);
        }
    }

    /**
     * Each bound is padded by the flake size: with xRange 1080 and size 4, x must lie between -1
     * and 1576, and y between -4 and 404.
     */
    private boolean isInside(int xRange, int yRange) {

        int x = mPosition.x;
        int y = mPosition.y;

        // 尘埃是否仍在生成区域内
        return (
                x > mFlakeSize - 5 && x + mFlakeSize < xRange+X_OFFSET && y >= -mFlakeSize && y - mFlakeSize < Y_OFFSET
        );
    }

    /**
     * Same spawn band and angle formula as create; speed and size are kept.
     */
    private void reset(int xRange, int yRange) {
        mPosition.x = mRandom.getRandom(X_OFFSET) + xRange;
        mPosition.y =  mRandom.getRandom(Y_OFFSET);

        mAngle = HALF_PI + mRandom.getRandom(ANGLE_SEED) / ANGLE_SEED * ANGE_RANGE - HALF_ANGLE_RANGE;
    }


    public Paint getmPaint() {
        return mPaint;
    }

}
