package com.lordavia.ledbanner.scroller.led;

public class ForwardScroller extends ScrollAnimator {
    public ForwardScroller(int mode) {
        super(mode);
    }

    @Override
    public void advance() {
        super.advance();

        // super.advance has already wrapped the frame. Positions run from -itemWidth, fully off
        // the left edge, to viewWidth.
        pos = startPos + frame;
        super.offsetX = pos;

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
        // Starts with the text entirely left of the view.
        this.startPos = -itemWidth;
        this.travelLength = viewWidth + itemWidth;
    }
}
