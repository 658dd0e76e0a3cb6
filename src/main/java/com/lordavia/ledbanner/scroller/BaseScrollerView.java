/*
 * Drives a view that redraws itself on the main thread. Attaching to a window posts a runnable
 * that draws one frame and then reposts itself after getSleepMilliseconds(); detaching removes it.
 * Each frame is painted off screen into a bitmap the size of the view, and onDraw only copies that
 * bitmap to the screen. Subclasses supply the background colour, an optional background bitmap,
 * the content and the timing, and drawFrame paints them in that order.
 */
package com.lordavia.ledbanner.scroller;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

/**
 * A panel that draws a new frame by itself every getSleepMilliseconds() ms while it is attached to
 * a window: the background colour, the background bitmap, then the content. Frames are drawn into
 * a bitmap of the view's size, which onDraw shows.
 */
public abstract class BaseScrollerView extends View {
    /**
     * Bound to the main looper, so frames run on the UI thread, where invalidate() may be called
     * directly.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable nextFrame = new Runnable() {
        @Override
        public void run() {
            drawNextFrame();
            // Reposting after drawing makes the delay a gap between frames. Reading
            // getSleepMilliseconds() on every pass lets a changed interval take effect from the
            // next frame.
            handler.postDelayed(this, getSleepMilliseconds());
        }
    };
    private Bitmap frame;
    private Canvas frameCanvas;

    public BaseScrollerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The runnable reposts itself even when drawNextFrame returns early on a zero size, so it
        // keeps polling until layout gives the view a size.
        handler.post(nextFrame);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Without this the chain of posts would go on drawing after the view leaves the window; a
        // later attach starts a new chain.
        handler.removeCallbacks(nextFrame);
        super.onDetachedFromWindow();
    }

    /**
     * No frame is drawn before the view has its size. A new size gets a new frame bitmap and
     * overlay.
     */
    private void drawNextFrame() {
        if (getWidth() == 0 || getHeight() == 0) {
            return;
        }
        onPanelSizeConfirmed();
        // frameCanvas is replaced together with the bitmap, so drawFrame never paints into a
        // bitmap of the old size. createOverlay also runs on the first frame, when frame is still
        // null.
        if (frame == null || frame.getWidth() != getWidth() || frame.getHeight() != getHeight()) {
            frame = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
            frameCanvas = new Canvas(frame);
            createOverlay();
        }
        // Clearing to transparent keeps pixels from the previous frame out of any area the new
        // frame leaves uncovered or paints translucent.
        frame.eraseColor(Color.TRANSPARENT);
        drawFrame(frameCanvas);
        // Only schedules onDraw, which copies the finished frame to the screen.
        invalidate();
    }

    protected void drawFrame(Canvas canvas) {
        drawBackground(canvas);
        Bitmap background = getBackgroundBitmap();
        if (background != null) {
            canvas.drawBitmap(background, 0, 0, null);
        }
        drawContent(canvas);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // frame stays null until the first frame after layout, so nothing is drawn before then.
        if (frame != null) {
            canvas.drawBitmap(frame, 0, 0, null);
        }
    }

    /**
     * Called before each frame; the view checks itself whether its size changed.
     */
    protected abstract void onPanelSizeConfirmed();

    /**
     * Called when the view's size changed, before the next frame is drawn.
     */
    protected void createOverlay() {
    }

    protected abstract void drawBackground(Canvas canvas);

    protected abstract Bitmap getBackgroundBitmap();

    protected abstract void drawContent(Canvas canvas);

    protected abstract int getSleepMilliseconds();

    protected abstract void reset();
}
