/*
 * Holds two settings of a text scroller, each with a plain getter and setter: the pause between
 * frames in milliseconds, 30 by default, and the background colour, black by default.
 */
package com.lordavia.ledbanner.scroller;

import android.graphics.Color;

/**
 * Frame time and background colour of a text scroller.
 */
public class BaseScrollerStyle {
    protected int sleepMilliseconds = 30;
    protected int backgroundColor = Color.BLACK;

    public int getSleepMilliseconds() {
        return sleepMilliseconds;
    }

    public void setSleepMilliseconds(int sleepMilliseconds) {
        this.sleepMilliseconds = sleepMilliseconds;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }
}
