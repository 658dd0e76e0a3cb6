package com.lordavia.ledbanner.scroller.led;

public class ReverseScroller extends ScrollAnimator {
    public ReverseScroller(int mode) {
        super(mode);
    }

    @Override
    public void advance() {
        super.advance();

        // Positions run from viewWidth down to -itemWidth, moving the text leftward across the
        // view.
        pos = startPos - frame;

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
    public void setLayout(int width, int height, int textWidth,int textHeight) {
        super.setLayout(width, height, textWidth, textHeight);
        // Starts with the text entirely right of the view.
        this.startPos = viewWidth;
        this.travelLength = viewWidth + itemWidth;
    }
}
