package com.lordavia.ledbanner.scroller.led;

public class CenteredScroller extends ScrollAnimator {
    public CenteredScroller(int mode) {
        super(mode);
    }

    @Override
    public void setLayout(int width, int height, int textWidth,
                          int textHeight) {
        super.setLayout(width, height, textWidth, textHeight);

        // These only bound the frame counter. The offset set below never changes, so the text
        // stays still.
        this.startPos = viewWidth;
        this.travelLength = viewWidth + itemWidth;

        // Negative when the text is wider than the view. firstCol then skips the overhang on the
        // left.
        pos = (width - textWidth) / 2;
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
}
