/*
 * Checks what the LED button draws. shown() builds a fresh screen, optionally sets a text before
 * layout, lets 100 ms of frames run and renders the button. The checks are that the default text
 * is centred to within one cell, is drawn in many colours, and sits on dim dots over a black
 * background. A one-letter text is narrower but keeps the same centre, and a text of spaces lights
 * no dot.
 */
package com.lordavia.ledbanner.scroller.led;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;

import com.lordavia.ledbanner.R;
import com.lordavia.ledbanner.Screen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.HashSet;
import java.util.Set;

import static com.lordavia.ledbanner.Screen.bounds;
import static com.lordavia.ledbanner.Screen.bright;
import static com.lordavia.ledbanner.Screen.draw;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The button is 320 x 240 px: 8 px cells.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LedButtonTest {

    private static Bitmap shown(String text) {
        Screen screen = new Screen();
        LedButton button = screen.find(R.id.led_button);
        // null keeps the text the layout gives the button.
        if (text != null) {
            button.setText(text);
        }
        screen.show();
        Screen.idle(100);
        return draw(button);
    }

    @Test
    public void showsItsTextInRainbowDotsCentredOverADimGrid() {
        Bitmap shortName = shown(null);
        Rect text = bounds(shortName, Screen::bright);
        // bounds() includes its right edge, so the right margin is width - 1 - right; the
        // tolerance of 8 is one cell.
        assertEquals(text.left, shortName.getWidth() - 1 - text.right, 8);
        assertEquals(text.top, shortName.getHeight() - 1 - text.bottom, 8);
        Set<Integer> colours = new HashSet<>();
        for (int x = text.left; x <= text.right; x++) {
            for (int y = text.top; y <= text.bottom; y++) {
                if (bright(shortName.getPixel(x, y))) {
                    colours.add(shortName.getPixel(x, y));
                }
            }
        }
        // More than ten distinct bright colours shows a colour spread across the text; a single
        // colour would give far fewer.
        assertTrue(colours.size() > 10);
        // The dot of the top left cell is dim, the gap between dots is the black background.
        int dot = shortName.getPixel(4, 4);
        assertTrue(Color.red(dot) > 20 && !bright(dot));
        assertEquals(Color.BLACK, shortName.getPixel(0, 0));

        // A text set before layout takes the short name's place.
        Rect one = bounds(shown("I"), Screen::bright);
        // One "I" covers under a third of the default text's width, so the new text has replaced
        // the default rather than being added to it.
        assertTrue(one.width() < text.width() / 3);
        assertEquals(text.centerX(), one.centerX(), 8);
        // A text of spaces lights no dot.
        assertNull(bounds(shown("  "), Screen::bright));
    }
}
