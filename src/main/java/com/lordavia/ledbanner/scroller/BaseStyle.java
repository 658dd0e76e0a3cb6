/*
 * Holds a LED panel's interval, 30 by default, and its background colour, black by default. Each
 * has a plain getter and setter, and no range is checked, so a zero or negative interval is stored
 * as given.
 */
package com.lordavia.ledbanner.scroller;

import android.graphics.Color;

/**
 * Frame time and background colour of a LED panel.
 */
public class BaseStyle {
    /**
     * Milliseconds between two frames.
     */
    protected int interval = 30;
    protected int backgroundColor = Color.BLACK;

    public int getInterval() {
        return interval;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }
}
