/*
 * Slides the text back and forth across the view instead of wrapping it. The text enters from the
 * right edge and moves left one column per advance. Once the frame passes travelLength, it
 * restarts from the left edge moving right, and then keeps alternating. Each advance writes the
 * inherited offsetX and the visible column range firstCol..endCol that the LED views read;
 * setLayout must run first so that startPos and travelLength are set.
 */
package com.lordavia.ledbanner.scroller.led;

public class BounceScroller extends ScrollAnimator {
    /**
     * 0 moves left from startPos and 2 moves right; no other value is ever assigned.
     */
    private int direction = 0;

    public BounceScroller(int mode) {
        super(mode);
    }

    private void resetRight() {
        startPos = viewWidth;
        travelLength = viewWidth + itemWidth;
    }

    private void resetLeft() {
        startPos = -itemWidth;
        travelLength = viewWidth + itemWidth;
    }

    private void toggleDirection() {
        if (direction == 0) {
            direction = 2;
            resetLeft();
        } else {
            direction = 0;
            resetRight();
        }
    }

    @Override
    public void advance() {
        frame++;

        if (isFinished()) {
            toggleDirection();
            frame = 0;
        }

        if (direction == 0) {
            pos = startPos - frame;
            super.offsetX = pos;
        } else {
            pos = startPos + frame;
            super.offsetX = pos;
        }

        // Enumerate every visible column at current offset and position
        if (pos <= 0) {
            super.firstCol = -pos;
        } else {
            super.firstCol = 0;
        }

        // Work against the inverse when working out the last point
        if ((itemWidth + pos) > viewWidth) {
            super.endCol = viewWidth - pos + 1;
        } else {
            super.endCol = itemWidth;
        }
    }

    @Override
    public void setLayout(int width, int height, int textWidth, int textHeight) {
        super.setLayout(width, height, textWidth, textHeight);
        resetRight();
    }
}
