/*
 * Holds one scroller text's settings: the string, its colour (white by default), a direction code,
 * blink settings, mirror flags and a colour list. reset() is the only method here that changes
 * state other than through a setter, and it touches only the blink count.
 */
package com.lordavia.ledbanner.scroller;

import android.graphics.Color;

import java.util.List;

/**
 * A text of a text scroller: its colour, direction, blinking and flips.
 */
public class BaseScrollerText {
    protected String text;
    protected int textColor = Color.WHITE;
    /**
     * 0 left, 1 up, 2 right, 3 down.
     */
    protected int direction = 0;
    protected boolean blinkEnabled = false;
    protected int blinkPeriod = 0;
    /**
     * Starts at 0; reset() puts it back to 0 and touches no other field.
     */
    protected int blinkCounter = 0;
    protected boolean horizontalFlip = false;
    protected boolean verticalFlip = false;
    protected List<Integer> colors;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public int getDirection() {
        return direction;
    }

    public void setDirection(int direction) {
        this.direction = direction;
    }

    public boolean isHorizontalFlip() {
        return horizontalFlip;
    }

    public boolean isVerticalFlip() {
        return verticalFlip;
    }

    /**
     * Sets both flags in one call, so passing false for one axis clears a flip set earlier on that
     * axis.
     */
    public void setFlip(boolean horizontal, boolean vertical) {
        this.horizontalFlip = horizontal;
        this.verticalFlip = vertical;
    }

    /**
     * Restarts the blink count.
     */
    public void reset() {
        blinkCounter = 0;
    }
}
