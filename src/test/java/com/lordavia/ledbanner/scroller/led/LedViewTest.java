/*
 * Checks LedView on a 640 by 300 px view under xhdpi: scroll directions, restarting, tile shapes
 * and tile images, tile size, colour modes, flips, and the style's background colour and interval.
 * setUp gives each test a red "Hi" with rainbow off. Each test then shows the screen and advances
 * the main looper by whole frame intervals through frames(). Positions come from the bounding box
 * of bright pixels, and after each setting change refreshText() is called before frames run.
 */
package com.lordavia.ledbanner.scroller.led;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;

import com.lordavia.ledbanner.R;
import com.lordavia.ledbanner.Screen;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import static com.lordavia.ledbanner.Screen.bounds;
import static com.lordavia.ledbanner.Screen.bright;
import static com.lordavia.ledbanner.Screen.draw;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * The view is 640 x 300 px: 25 rows of 12 px tiles, 53 columns.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "xhdpi")
public class LedViewTest {
    /**
     * JUnit makes a new instance for each test, so every test gets its own activity and LedView.
     */
    private final Screen screen = new Screen();
    private LedView ledView;

    @Before
    public void setUp() {
        ledView = screen.find(R.id.led_view);
        ledView.setDisplayText("Hi");
        ledView.setRainbowTextColor(false);
        ledView.setTextColor(Color.RED);
    }

    private void frames(int count) {
        // Uses the style's current interval, so a count means frames whatever the interval is. The
        // cast to long comes before the multiply so a large count cannot overflow an int.
        Screen.idle((long) count * ledView.getLedStyle().getInterval());
    }

    /**
     * Starts the text over in the given direction and lets the given number of frames run.
     */
    private Rect litAfter(int direction, int count) {
        ledView.setScrollDirection(direction);
        ledView.refreshText();
        frames(count);
        return lit();
    }

    private Rect lit() {
        return bounds(draw(ledView), Screen::bright);
    }

    @Test
    public void textScrollsByItselfInEachDirection() {
        screen.show();
        // 0, and any value not listed, moves right to left; 2 left to right.
        for (int direction : new int[]{0, 7}) {
            // Each litAfter call starts the text over, so the two boxes come from separate runs of
            // 30 and 40 frames from the start; a smaller left edge after 40 frames means leftward
            // motion.
            assertTrue(litAfter(direction, 30).left > litAfter(direction, 40).left);
        }
        assertTrue(litAfter(2, 30).left < litAfter(2, 40).left);
        // 5 goes left for a pass of 53 + text columns, then right.
        assertTrue(litAfter(5, 30).left > litAfter(5, 40).left);
        // By frame 110 the first leftward pass is over, so later frames move the text right.
        assertTrue(litAfter(5, 110).left < litAfter(5, 120).left);
        // 6 stands centred.
        Rect centred = litAfter(6, 5);
        // The same box at frame 5 and frame 30 shows the text does not move.
        assertEquals(centred, litAfter(6, 30));
        // The left and right margins match to within one 12 px tile.
        assertEquals(centred.left, 639 - centred.right, 12);

        // resetScroll starts the text over from the right edge.
        assertTrue(litAfter(0, 30).left < 639 - 12 * 20);
        ledView.resetScroll();
        frames(3);
        // Three frames after the reset the left edge is back beyond x 579, within 5 tiles of the
        // right edge.
        assertTrue(lit().left > 639 - 12 * 5);
        // Resetting the scroll leaves the text unchanged.
        assertEquals("Hi", ledView.getLedText().getText());

        // A text of spaces lights no tile.
        ledView.setDisplayText("  ");
        ledView.refreshText();
        frames(2);
        // bounds() returns null when no pixel is bright.
        assertNull(lit());
    }

    @Test
    public void eachTileStyleDrawsItsOwnShapeOverItsOwnTileImage() {
        // A centred text keeps the frames still, so each style's frame can be compared whole.
        ledView.setScrollDirection(6);
        screen.show();
        int[] styles = {1, 2, 3, 5, 6, 7, 8, 9, 10};
        Set<Integer> shapes = new HashSet<>();
        Set<Integer> tileImages = new HashSet<>();
        for (int style : styles) {
            ledView.setTileStyle(style);
            ledView.refreshText();
            frames(2);
            Bitmap frame = draw(ledView);
            int[] pixels = new int[frame.getWidth() * frame.getHeight()];
            frame.getPixels(pixels, 0, frame.getWidth(), 0, 0, frame.getWidth(), frame.getHeight());
            // The hash of the whole frame serves as a fingerprint; nine distinct hashes mean each
            // style draws different pixels.
            shapes.add(Arrays.hashCode(pixels));
            // The top left tile is never lit: it shows the dim tile image.
            int tile = frame.getPixel(6, 6);
            assertTrue(Color.red(tile) + Color.green(tile) + Color.blue(tile) > 0 && !bright(tile));
            tileImages.add(tile);
        }
        assertEquals(styles.length, shapes.size());
        // Each style's tile image has its own colour at that spot.
        assertEquals(styles.length, tileImages.size());
    }

    @Test
    public void tileNumSetsTheTileSize() {
        ledView.setTileStyle(1);
        ledView.setTileNum(20);
        screen.show();
        Rect squares = litAfter(6, 2);
        // 300 / 20 = 15 px tiles; squares are inset 2 px at the top left.
        assertEquals(2, squares.left % 15);
        assertEquals(14, squares.right % 15);
        assertEquals(2, squares.top % 15);
    }

    private Set<Integer> litColours() {
        Bitmap frame = draw(ledView);
        Set<Integer> colours = new HashSet<>();
        // Circle tiles have a radius of 5 around (12 * col + 5, 12 * row + 5).
        for (int x = 5; x < frame.getWidth(); x += 12) {
            for (int y = 5; y < frame.getHeight(); y += 12) {
                if (bright(frame.getPixel(x, y))) {
                    colours.add(frame.getPixel(x, y));
                }
            }
        }
        return colours;
    }

    @Test
    public void plainRainbowHighlightAndShadowColours() {
        // The rainbow runs along the view's columns for the width of the first text drawn.
        ledView.setDisplayText("Hello");
        ledView.setScrollDirection(6);
        screen.show();
        ledView.refreshText();
        frames(2);
        // With rainbow off, every lit tile is exactly the plain red.
        assertEquals(new HashSet<>(Arrays.asList(Color.RED)), litColours());

        ledView.setRainbowTextColor(true);
        ledView.refreshText();
        frames(2);
        // More than three distinct colours shows the rainbow spread across the columns.
        assertTrue(litColours().size() > 3);

        // Highlight wins over rainbow.
        ledView.getLedText().setHighlight(true);
        ledView.getLedText().setHighlightColor(Color.GREEN);
        ledView.refreshText();
        frames(2);
        assertEquals(new HashSet<>(Arrays.asList(Color.GREEN)), litColours());

        // Shadow wins over highlight: every tile gets the column rainbow at alpha 150, with no
        // tile image below; column 0 is (150, 245, 70).
        ledView.getLedText().setShadow(true);
        ledView.refreshText();
        frames(2);
        // In shadow mode the view gives no background bitmap, so no tile image is drawn.
        assertNull(ledView.getBackgroundBitmap());
        Bitmap frame = draw(ledView);
        int first = frame.getPixel(5, 5);
        // The tolerances allow for rounding when the translucent colour is composited.
        assertEquals(150, Color.alpha(first), 2);
        assertEquals(245, Color.green(first), 3);
        assertEquals(70, Color.blue(first), 3);
        // Five columns to the right the rainbow has a different colour.
        assertTrue(frame.getPixel(5 + 12 * 5, 5) != first);
    }

    /**
     * Lit pixels in the left, right, top and bottom halves of the lit area.
     */
    private int[] halves() {
        Bitmap frame = draw(ledView);
        Rect text = bounds(frame, Screen::bright);
        int[] halves = new int[4];
        for (int x = text.left; x <= text.right; x++) {
            for (int y = text.top; y <= text.bottom; y++) {
                if (bright(frame.getPixel(x, y))) {
                    // Every bright pixel is counted once in a horizontal half and once in a
                    // vertical half. Pixels on the centre line go to the right or bottom half.
                    halves[x < text.centerX() ? 0 : 1]++;
                    halves[y < text.centerY() ? 2 : 3]++;
                }
            }
        }
        return halves;
    }

    @Test
    public void flipsMirrorTheText() {
        ledView.setDisplayText("L");
        ledView.setScrollDirection(6);
        screen.show();
        frames(2);
        int[] plain = halves();
        // In an "L" the upright stroke puts more pixels on the left and the foot puts more at the
        // bottom.
        assertTrue(plain[0] > plain[1] && plain[3] > plain[2]);

        ledView.applyTextFlags(true, false);
        ledView.refreshText();
        frames(2);
        int[] mirrored = halves();
        // A horizontal flip moves the stroke to the right, and the foot stays at the bottom.
        assertTrue(mirrored[1] > mirrored[0] && mirrored[3] > mirrored[2]);

        // applyTextFlags sets both axes, so this call also clears the horizontal flip.
        ledView.applyTextFlags(false, true);
        ledView.refreshText();
        frames(2);
        int[] upsideDown = halves();
        // Turned upside down, the foot moves to the top and the stroke is back on the left.
        assertTrue(upsideDown[0] > upsideDown[1] && upsideDown[2] > upsideDown[3]);
    }

    @Test
    public void styleGivesTheBackgroundColourAndFrameInterval() {
        LedStyle style = new LedStyle();
        style.setBackgroundColor(Color.BLUE);
        style.setInterval(100);
        LedText text = new LedText();
        text.setText("Hi");
        text.setRainbow(false);
        text.setTextColor(Color.RED);
        style.setText(text);
        ledView.applyStyle(style);
        // The view keeps the very object it was given, so later changes to style reach it.
        assertSame(style, ledView.getLedStyle());
        screen.show();

        // 3000 ms of 100 ms frames carries the text well into the view. Exact red matches only the
        // lit text, not the dim tiles or the blue background.
        Screen.idle(3000);
        Rect before = bounds(draw(ledView), color -> color == Color.RED);
        Screen.idle(1000);
        // Ten frames of 100 ms move the text about ten 12 px columns, not the 33 of 30 ms frames.
        assertEquals(120, before.left - bounds(draw(ledView), color -> color == Color.RED).left, 36);
        // Corners of the circle tiles show the background colour.
        assertEquals(Color.BLUE, draw(ledView).getPixel(0, 0));

        LedStyle next = new LedStyle();
        next.setText(text);
        ledView.setLedStyle(next);
        ledView.refreshText();
        Screen.idle(300);
        // The new style keeps the default black background, and after a refresh and 300 ms of
        // frames the corner shows it.
        assertEquals(Color.BLACK, draw(ledView).getPixel(0, 0));
    }
}
