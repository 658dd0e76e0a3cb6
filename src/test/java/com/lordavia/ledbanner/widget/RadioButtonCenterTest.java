/*
 * Draws a RadioButtonCenter from the shared screen layout. It checks by exact colour that the
 * button drawable sits centred at the top and switches from grey to pink, in the same place, when
 * checked.
 */
package com.lordavia.ledbanner.widget;

import android.graphics.Bitmap;
import android.graphics.Rect;

import com.lordavia.ledbanner.R;
import com.lordavia.ledbanner.Screen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import static com.lordavia.ledbanner.Screen.bounds;
import static com.lordavia.ledbanner.Screen.draw;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RadioButtonCenterTest {
    // The layout's button drawable: a 32 px pink dot when checked, a grey one when not.
    private static final int PINK = 0xFFFF4081;
    private static final int GREY = 0xFF9E9E9E;

    @Test
    public void drawsItsButtonCentredInItsCheckedState() {
        Screen screen = new Screen();
        RadioButtonCenter radio = screen.find(R.id.radio_center);
        screen.show();
        Bitmap unchecked = draw(radio);
        // Unchecked shows no pink, only the grey dot, whose centre must be within 1 px of half the
        // view width and whose top within 1 px of the view's top.
        assertNull(bounds(unchecked, color -> color == PINK));
        Rect grey = bounds(unchecked, color -> color == GREY);
        assertEquals(radio.getWidth() / 2, grey.centerX(), 1);
        assertEquals(0, grey.top, 1);

        radio.setChecked(true);
        Bitmap checked = draw(radio);
        assertNull(bounds(checked, color -> color == GREY));
        // Checked has no grey left, and the pink dot covers exactly the grey dot's rectangle, so
        // only the state changes, not the placement.
        assertEquals(grey, bounds(checked, color -> color == PINK));
    }
}
