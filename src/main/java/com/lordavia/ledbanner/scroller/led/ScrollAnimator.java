package com.lordavia.ledbanner.scroller.led;

/**
 * LED文本动画
 */
public abstract class ScrollAnimator {
    protected int mode = 0;
    int viewWidth = 0;
    int itemWidth = 0;
    int viewHeight = 0;
    int itemHeight = 0;
    int firstCol = 0;
    /**
     * endCol is exclusive.
     */
    int endCol = 0;
    int firstRow = 0;
    int cellCount = 0;
    int offsetX = 0;
    int offsetY = 0;

    int travelLength = 0;
    int startPos = 0;
    int frame = 0;
    int pos = 0;

    public ScrollAnimator(int mode) {
        this.mode = mode;
    }

    /**
     * 2 is forward, 5 bounce, 6 centred, and every other value is reverse.
     */
    public static ScrollAnimator create(int mode) {

        if (mode == 2) {
            return new ForwardScroller(mode);
        } else if (mode == 5) {
            return new BounceScroller(mode);
        } else if (mode == 6) {
            return new CenteredScroller(mode);
        } else {
            return new ReverseScroller(mode);
        }
    }

    /**
     * Update the animation by one frame.
     */
    public void advance() {
        // Frames run 0..travelLength inclusive and then wrap. A 100-column view with 40-column
        // text gives travelLength 140, so 141 frames per pass.
        frame++;
        if (isFinished()) {
            frame = 0;
        }
    }

    /**
     * Determine the size and positioning of the text to be draw accross the
     * view.
     *
     * @param width      Width of the view.
     * @param height     Height of the view.
     * @param textWidth  Width of the text when scaled.
     * @param textHeight Height of the text when scaled.
     */
    public void setLayout(int width, int height, int textWidth, int textHeight) {
        // A text wider or taller than the view gives negative offsets. Integer division rounds
        // toward zero.
        viewWidth = width;
        viewHeight = height;
        itemWidth = textWidth;
        itemHeight = textHeight;

        // Vertically center the text in the middle of the view.
        offsetY = (height - textHeight) / 2;

        // We take the centering offset as the starting position
        offsetX = (width - textWidth) / 2;
    }

    int getFrame() {
        return frame;
    }

    /**
     * 判断是否已到图像最右边或者最左边
     */
    protected boolean isFinished() {
        return frame > travelLength;
    }

    public void reset() {
        frame = 0;
    }
}
