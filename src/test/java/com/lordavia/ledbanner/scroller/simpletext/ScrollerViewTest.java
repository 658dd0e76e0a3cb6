/*
 * Runs ScrollerView on a Robolectric screen with native graphics and checks both the drawn bitmaps
 * and each ScrollerText's current position. Texts are built with a colour and a direction, and
 * with gravity and fixed through a rewritten Parcel. show hands them to the view's style before
 * the screen appears, and Screen.idle lets time pass so frames run. Pixel tests find red or green
 * glyphs with Screen.bounds. Layout tests reset each text to its start and compare currentX and
 * currentY with values worked out from Paint text bounds.
 */
package com.lordavia.ledbanner.scroller.simpletext;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Parcel;
import android.widget.LinearLayout;

import com.lordavia.ledbanner.R;
import com.lordavia.ledbanner.Screen;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;
import java.util.function.IntPredicate;

import static com.lordavia.ledbanner.Screen.bounds;
import static com.lordavia.ledbanner.Screen.draw;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The view is 320 x 150 px; texts move 5 px a frame, a frame every 30 ms.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScrollerViewTest {
    /**
     * Thresholds rather than exact colours, so the anti-aliased edge pixels of a red or green
     * glyph still count, while blue, black and white pixels do not.
     */
    private static final IntPredicate RED = color -> Color.red(color) > 128 && Color.green(color) < 64;
    private static final IntPredicate GREEN = color -> Color.green(color) > 128 && Color.red(color) < 64;
    private Screen screen;
    private ScrollerView view;

    @Before
    public void setUp() {
        screen = new Screen();
        view = screen.find(R.id.scroller_view);
    }

    private static ScrollerText text(String string, int color, int direction) {
        ScrollerText text = new ScrollerText();
        text.setText(string);
        text.setTextColor(color);
        text.setDirection(direction);
        return text;
    }

    /**
     * Gravity and fixed have no setter; a text carries them in its Parcel, gravity first.
     */
    private static ScrollerText text(int direction, int gravity, boolean fixed) {
        Parcel parcel = Parcel.obtain();
        text("Hello", Color.RED, direction).writeToParcel(parcel, 0);
        // Rewinding and writing two ints overwrites the first two values of the written text,
        // which hold gravity and then fixed; the rest of the Parcel stays as written.
        parcel.setDataPosition(0);
        parcel.writeInt(gravity);
        parcel.writeInt(fixed ? 1 : 0);
        // Rewinds again so CREATOR reads the whole text from the start.
        parcel.setDataPosition(0);
        return ScrollerText.CREATOR.createFromParcel(parcel);
    }

    private void show(ScrollerText... texts) {
        // The texts are set on the view's style before the screen is shown.
        view.getScrollerStyle().setTexts(Arrays.asList(texts));
        screen.show();
    }

    @Test
    public void drawsEachTextMovingByItsSpeedInItsDirection() {
        ScrollerText left = text("Left", Color.RED, 0);
        left.setTextSize(40);
        ScrollerText down = text("Down", Color.GREEN, 3);
        down.setTextSize(40);
        view.getScrollerStyle().setBackgroundColor(Color.BLUE);
        view.setShowGrid(false);
        show(left, down);
        Screen.idle(300);
        Bitmap before = draw(view);
        Screen.idle(300);
        Bitmap after = draw(view);
        // About ten frames of 5 px each.
        int moved = bounds(before, RED).left - bounds(after, RED).left;
        // Every step is 5 px, so any whole number of frames moves a multiple of 5; the lower bound
        // of 40 px allows for a couple fewer than ten frames.
        assertTrue(moved >= 40 && moved % 5 == 0);
        // Direction 3 moves the green text down by the same number of frames, so its bottom grows
        // by exactly what the red text's left shrank.
        assertEquals(moved, bounds(after, GREEN).bottom - bounds(before, GREEN).bottom);
        // With the grid off, the bottom-left corner shows the style's blue background.
        assertEquals(Color.BLUE, after.getPixel(0, 149));
    }

    @Test
    public void flippedTextShowsMirrored() {
        ScrollerText plain = text("L", Color.RED, 0);
        plain.setTextSize(60);
        view.setShowGrid(false);
        show(plain);
        Screen.idle(600);
        Bitmap unflipped = draw(view);

        // setUp gives a fresh screen and view, so the flipped text runs the same 600 ms from its
        // own start as the plain one did.
        setUp();
        ScrollerText flipped = text("L", Color.RED, 0);
        flipped.setTextSize(60);
        flipped.setFlip(true, true);
        view.setShowGrid(false);
        show(flipped);
        Screen.idle(600);
        Bitmap mirrored = draw(view);

        int lit = 0;
        int matched = 0;
        for (int x = 0; x < 320; x++) {
            for (int y = 0; y < 150; y++) {
                if (RED.test(unflipped.getPixel(x, y))) {
                    lit++;
                    // Flipping both ways maps pixel (x, y) to (319 - x, 149 - y), a half turn of
                    // the whole view.
                    matched += RED.test(mirrored.getPixel(319 - x, 149 - y)) ? 1 : 0;
                }
            }
        }
        // At least 95 percent of lit pixels must have a lit mirror, which leaves room for
        // anti-aliasing, and lit > 100 stops an empty frame from passing.
        assertTrue(lit > 100 && matched > lit * 0.95);
        // After 600 ms, about 20 frames or 100 px, the plain text entering from the right is still
        // in the right half, while its mirror lies in the left half.
        assertTrue(bounds(unflipped, RED).left > 160 && bounds(mirrored, RED).right < 160);
    }

    @Test
    public void gridLinesStandEveryCellInTheBorderColourAtTheLineWidth() {
        view.setGridCellSize(10);
        view.setBorderColor(Color.WHITE);
        view.setLineWidth(3);
        show();
        Screen.idle(100);
        Bitmap grid = draw(view);
        // With 10 px cells and 3 px lines, the pixels at x - 1 and x on each line are border
        // coloured, while x + 4, past the line, is black cell.
        for (int x = 10; x < 320; x += 10) {
            assertEquals(Color.WHITE, grid.getPixel(x, 5));
            assertEquals(Color.WHITE, grid.getPixel(x - 1, 5));
            assertEquals(Color.BLACK, grid.getPixel(x + 4, 5));
        }
        // Horizontal lines follow the same pattern: y 10 lies on a line and y 15 inside a cell.
        assertEquals(Color.WHITE, grid.getPixel(5, 10));
        assertEquals(Color.BLACK, grid.getPixel(5, 15));

        setUp();
        view.setShowGrid(false);
        view.setBorderColor(Color.WHITE);
        show();
        Screen.idle(100);
        // With the grid off and no texts, every pixel is black, so bounds finds nothing and
        // returns null.
        assertNull(bounds(draw(view), color -> color != Color.BLACK));
    }

    @Test
    public void textsAreMeasuredAgainWhenTheSizeChanges() {
        ScrollerText fixed = text(0, 0, true);
        show(fixed);
        Screen.idle(100);
        int centred = fixed.currentX();
        view.setLayoutParams(new LinearLayout.LayoutParams(160, 150));
        Screen.idle(100);
        // Halving the width from 320 to 160 px moves the centred text left by (320 - 160) / 2 =
        // 80.
        assertEquals(centred - 80, fixed.currentX());
    }

    private static Rect glyphBounds(ScrollerText text, Paint paint) {
        // Uses the text's own size, so the bounds can be compared with the positions the view
        // gives it.
        paint.setTextSize(text.getTextSize());
        Rect bounds = new Rect();
        paint.getTextBounds(text.getText(), 0, text.getText().length(), bounds);
        return bounds;
    }

    /**
     * Shows the texts, lets frames run, then starts each over as a new size would.
     */
    private void measured(ScrollerText... texts) {
        show(texts);
        Screen.idle(100);
        // Resetting after frames have run puts every text back at its start, which the tests then
        // read.
        for (ScrollerText text : texts) {
            view.resetText(text);
        }
    }

    /**
     * Advances from the start until the text stands at its start again.
     */
    private static int framesToWrap(ScrollerText text) {
        int startX = text.currentX();
        int startY = text.currentY();
        int frames = 0;
        // A do-while advances at least once; otherwise the start position itself would end the
        // loop at zero frames.
        do {
            text.advance();
            frames++;
        } while (text.currentX() != startX || text.currentY() != startY);
        return frames;
    }

    @Test
    public void horizontalTextsStartPastAnEdgeAndStandByGravity() {
        ScrollerText left = text(0, 0, false);
        ScrollerText right = text(2, 2, false);
        ScrollerText bottom = text(0, 4, false);
        ScrollerText fixed = text(0, 0, true);
        measured(left, right, bottom, fixed);
        Rect b = glyphBounds(left, new Paint());
        // Without a size of its own, the text is sized to span the view.
        assertEquals(320, b.width(), 8);
        // The left-moving text starts with its glyph's left edge at x 320, the view's right side.
        assertEquals(320 - b.left, left.currentX());
        // A right-moving text starts at b.left - width, and gravity 2 sets y to -b.top, so the
        // glyph top is at y 0.
        assertEquals(b.left - b.width(), right.currentX());
        assertEquals(-b.top, right.currentY());
        // Gravity 4 puts the glyph bottom at the view's bottom, y 150.
        assertEquals(150 - b.bottom, bottom.currentY());
        // A fixed text is centred, with the glyph's middle at x 160.
        assertEquals(160 - b.width() / 2 - b.left, fixed.currentX());
        assertEquals(left.currentY(), fixed.currentY());

        left.advance();
        right.advance();
        fixed.advance();
        // One frame moves each scrolling text 5 px in its direction, while the fixed one stays
        // put.
        assertEquals(320 - b.left - 5, left.currentX());
        assertEquals(b.left - b.width() + 5, right.currentX());
        assertEquals(160 - b.width() / 2 - b.left, fixed.currentX());
        // The offset wraps once it passes text width + view width.
        view.resetText(left);
        // The pass covers width + 320 px at 5 px a frame, plus the frame that wraps; a 320 px
        // glyph takes 640 / 5 + 1 = 129 frames.
        assertEquals((b.width() + 320) / 5 + 1, framesToWrap(left));
    }

    @Test
    public void verticalTextsStartPastAnEdgeAndAFixedOneStandsCentred() {
        ScrollerText up = text(1, 0, false);
        ScrollerText down = text(3, 0, false);
        ScrollerText fixedUp = text(1, 0, true);
        ScrollerText fixedLeft = text(0, 0, true);
        measured(up, down, fixedUp, fixedLeft);
        Paint paint = new Paint();
        Rect b = glyphBounds(up, paint);
        // origin is descent + ascent cut to an int, the baseline offset the vertical start
        // positions are measured against.
        int origin = (int) (paint.descent() + paint.ascent());
        // A vertical text is centred across the view the same way a fixed one is.
        assertEquals(160 - b.width() / 2 - b.left, up.currentX());
        assertEquals(150 - origin, up.currentY());
        // Down starts at b.top - origin, and up starts at 150 - origin; each then moves 5 px a
        // frame.
        assertEquals(b.top - origin, down.currentY());
        up.advance();
        down.advance();
        assertEquals(150 - origin - 5, up.currentY());
        assertEquals(b.top - origin + 5, down.currentY());
        // A fixed text stands in the same place whatever its direction.
        assertEquals(fixedLeft.currentX(), fixedUp.currentX());
        assertEquals(fixedLeft.currentY(), fixedUp.currentY());
        view.resetText(down);
        // Down travels 150 - origin px at 5 px a frame, then wraps on one more frame.
        assertEquals((150 - origin) / 5 + 1, framesToWrap(down));
    }
}
