/*
 * Holds one LED text's settings: the string, its colour, an optional highlight colour, mirror
 * flags, a scroll direction code, a colour list and the scroll offset. Every setting has a plain
 * getter and setter except the flips, which setFlip sets together; the colour list and the offset
 * have no accessors here.
 */
package com.lordavia.ledbanner.scroller;

import android.graphics.Color;

import java.util.List;

/**
 * A text shown on a LED panel: its colours, flips and scroll direction.
 */
public class BaseText {
    protected String text;
    protected int textColor = Color.WHITE;
    /**
     * LedViewTest shows that when this is true the text is drawn in highlightColor instead of its
     * plain or rainbow colours, unless shadow is on.
     */
    protected boolean highlight = false;
    protected int highlightColor = Color.WHITE;
    protected boolean flipHorizontal = false;
    protected boolean flipVertical = false;
    /**
     * A code, not an angle. LedViewTest shows 0 and unlisted values moving right to left, 2 left
     * to right, 5 left then right, and 6 standing centred.
     */
    protected int scrollDirection = 0;
    protected List<Integer> colors;
    /**
     * The frame the text was last drawn at.
     */
    protected int scrollOffset = 0;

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

    public boolean isHighlight() {
        return highlight;
    }

    public void setHighlight(boolean highlight) {
        this.highlight = highlight;
    }

    public int getHighlightColor() {
        return highlightColor;
    }

    public void setHighlightColor(int highlightColor) {
        this.highlightColor = highlightColor;
    }

    public boolean isFlipHorizontal() {
        return flipHorizontal;
    }

    public boolean isFlipVertical() {
        return flipVertical;
    }

    /**
     * Sets both flags at once, so flipping one axis alone needs false passed for the other.
     */
    public void setFlip(boolean horizontal, boolean vertical) {
        this.flipHorizontal = horizontal;
        this.flipVertical = vertical;
    }

    public int getScrollDirection() {
        return scrollDirection;
    }

    public void setScrollDirection(int scrollDirection) {
        this.scrollDirection = scrollDirection;
    }
}
