/*
 * Holds one raindrop's position as a mutable PointF and a per-drop speed fixed at construction.
 */
package com.syvero.weatheranimator.rain;

import android.graphics.PointF;

/**
 * One raindrop: where it is and its extra fall speed.
 */
public class Rain {

    public final PointF coordinate;
    public final int speed;

    public Rain(int x, int y, int speed) {
        coordinate = new PointF(x, y);
        this.speed = speed;
    }
}
