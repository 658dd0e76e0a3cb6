/*
 * Checks the column window a ScrollAnimator exposes for a 100-wide view and a 40-wide text:
 * offsetX is where text column 0 lands, and firstCol up to endCol is the span in view. Reverse
 * modes start at x 100 and forward mode at -40, each moving one column a frame over a 140-frame
 * pass; bounce alternates the two, and centred stays at (100 - 40) / 2.
 */
package com.lordavia.ledbanner.scroller.led;

import org.junit.Test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * A 100 x 25 tile view with a 40 x 16 tile text.
 */
public class ScrollAnimatorTest {

    /**
     * Gives every test the same 100 x 25 view and a 16-tall text, varying only the mode and the
     * text width.
     */
    private static ScrollAnimator laidOut(int mode, int textWidth) {
        ScrollAnimator scroller = ScrollAnimator.create(mode);
        scroller.setLayout(100, 25, textWidth, 16);
        return scroller;
    }

    private static void advance(ScrollAnimator scroller, int frames) {
        for (int i = 0; i < frames; i++) {
            scroller.advance();
        }
    }

    /**
     * offsetX, firstCol and endCol.
     */
    private static int[] columns(ScrollAnimator scroller) {
        return new int[]{scroller.offsetX, scroller.firstCol, scroller.endCol};
    }

    @Test
    public void reverseEntersFromTheRightAndWrapsAfterItsTravel() {
        ScrollAnimator scroller = laidOut(0, 40);
        assertTrue(scroller instanceof ReverseScroller && ScrollAnimator.create(3) instanceof ReverseScroller);
        // Vertical centring rounds down: (25 - 16) / 2 = 4.
        assertEquals(4, scroller.offsetY);
        advance(scroller, 1);
        // Column 0 at x 99; endCol reaches one column past the edge.
        assertArrayEquals(new int[]{99, 0, 2}, columns(scroller));
        advance(scroller, 109);
        // After 110 frames offsetX is 100 - 110 = -10, so the first 10 columns are off the left
        // edge, and endCol stops at the text width.
        assertArrayEquals(new int[]{-10, 10, 40}, columns(scroller));
        // Frames 0 to 140 make one pass; then it starts over at the right edge.
        advance(scroller, 31);
        assertEquals(0, scroller.getFrame());
        assertArrayEquals(new int[]{100, 0, 1}, columns(scroller));
    }

    @Test
    public void forwardEntersFromTheLeft() {
        ScrollAnimator scroller = laidOut(2, 40);
        advance(scroller, 1);
        // Forward starts at -40, so one frame later only the last column, 39, is in view.
        assertArrayEquals(new int[]{-39, 39, 40}, columns(scroller));
        advance(scroller, 109);
        // -40 + 110 = 70, and endCol 31 is 100 - 70 plus the one column past the edge.
        assertArrayEquals(new int[]{70, 0, 31}, columns(scroller));
    }

    @Test
    public void bounceTurnsAtTheEndOfEachPass() {
        ScrollAnimator scroller = laidOut(5, 40);
        advance(scroller, 140);
        assertEquals(-40, scroller.offsetX);
        // The next pass enters from the left.
        advance(scroller, 1);
        // The turn holds the end offset of -40 for one frame, so firstCol equals endCol and the
        // window is empty.
        assertArrayEquals(new int[]{-40, 40, 40}, columns(scroller));
        advance(scroller, 1);
        assertArrayEquals(new int[]{-39, 39, 40}, columns(scroller));
        advance(scroller, 140);
        // A forward pass of 140 frames takes -40 back to 100.
        assertEquals(100, scroller.offsetX);
    }

    @Test
    public void centredStandsStillAndClipsAWideText() {
        ScrollAnimator scroller = laidOut(6, 40);
        assertArrayEquals(new int[]{30, 0, 40}, columns(scroller));
        advance(scroller, 50);
        assertArrayEquals(new int[]{30, 0, 40}, columns(scroller));
        // A text wider than the view overhangs both sides.
        assertArrayEquals(new int[]{-10, 10, 111}, columns(laidOut(6, 120)));
    }
}
