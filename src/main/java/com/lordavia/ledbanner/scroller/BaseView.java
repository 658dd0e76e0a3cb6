/*
 * Adds a lazy build step to the frame loop of BaseScrollerView. drawFrame calls prepareBitmaps()
 * while prepared is false, then paints the background colour, the background bitmap and the tiles
 * in that order. reset() and restart() both hand off to resetScroll(), which subclasses supply,
 * and it is left to subclasses to clear prepared so the next frame builds the bitmaps again.
 */
package com.lordavia.ledbanner.scroller;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

/**
 * A LED panel: builds its bitmaps before the first frame and again after each reset, then draws
 * its tiles over the background.
 */
public abstract class BaseView extends BaseScrollerView {
    /**
     * False until prepareBitmaps() has built the bitmaps for the current text and size.
     */
    protected boolean prepared = false;

    public BaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Resets the scroll, so the bitmaps are built again and the animation starts over.
     */
    protected void restart() {
        resetScroll();
    }

    /**
     * The tiles paint SRC_IN over what lies below, so they come after the background.
     */
    @Override
    protected void drawContent(Canvas canvas) {
        drawTiles(canvas);
    }

    @Override
    protected void drawFrame(Canvas canvas) {
        // Runs on the UI thread inside the frame loop, after the view has its size, so
        // prepareBitmaps can rely on getWidth() and getHeight().
        if (!prepared) {
            prepareBitmaps();
            // Set only after prepareBitmaps returns, so if it throws, the flag stays false and the
            // next frame tries again.
            prepared = true;
        }
        super.drawFrame(canvas);
    }

    @Override
    protected void reset() {
        resetScroll();
    }

    protected abstract void prepareBitmaps();

    protected abstract void drawTiles(Canvas canvas);

    public abstract void resetScroll();
}
