/*
 * Checks that LedStyle and ScrollerStyle, with their texts, survive being written to a Parcel and
 * read back through their CREATORs. roundTrip compares the raw bytes written by the original with
 * those written by the copy, so a value that is lost or read back in the wrong order changes the
 * bytes. A few getters then confirm values by name. Styles left at their defaults get a round trip
 * as well.
 */
package com.lordavia.ledbanner;

import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;

import com.lordavia.ledbanner.scroller.led.LedStyle;
import com.lordavia.ledbanner.scroller.led.LedText;
import com.lordavia.ledbanner.scroller.simpletext.ScrollerStyle;
import com.lordavia.ledbanner.scroller.simpletext.ScrollerText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

/**
 * Parcel is an Android class, so the Robolectric runner provides a working one on the JVM.
 */
@RunWith(RobolectricTestRunner.class)
public class StyleParcelTest {

    private static byte[] bytes(Parcelable style) {
        Parcel parcel = Parcel.obtain();
        style.writeToParcel(parcel, 0);
        // marshall() returns every byte written, so two styles match only if they wrote the same
        // values in the same order.
        return parcel.marshall();
    }

    /**
     * Reads the style back; writing the copy again gives the same bytes, so every field survived.
     */
    private static <T extends Parcelable> T roundTrip(T style, Parcelable.Creator<T> creator) {
        Parcel parcel = Parcel.obtain();
        style.writeToParcel(parcel, 0);
        // Without rewinding, reading would start at the end of the written data instead of at the
        // first field.
        parcel.setDataPosition(0);
        T copy = creator.createFromParcel(parcel);
        assertArrayEquals(bytes(style), bytes(copy));
        return copy;
    }

    @Test
    public void stylesComeBackFromAParcelWithTheirTexts() {
        LedText text = new LedText();
        text.setText("Hello");
        text.setTextColor(Color.RED);
        text.setHighlight(true);
        text.setHighlightColor(Color.GREEN);
        text.setFlip(true, false);
        text.setScrollDirection(5);
        text.setTileStyle(7);
        text.setShadow(true);
        text.setRainbow(false);
        LedStyle ledStyle = new LedStyle();
        ledStyle.setInterval(80);
        ledStyle.setBackgroundColor(Color.BLUE);
        ledStyle.setTileNum(18);
        ledStyle.setText(text);
        LedStyle ledCopy = roundTrip(ledStyle, LedStyle.CREATOR);
        assertEquals(80, ledCopy.getInterval());
        assertEquals(18, ledCopy.getTileNum());
        assertEquals("Hello", ledCopy.getText().getText());
        assertEquals(7, ledCopy.getText().getTileStyle());
        // Covers a style whose text and other fields are left at their defaults.
        roundTrip(new LedStyle(), LedStyle.CREATOR);

        ScrollerText first = new ScrollerText();
        first.setText("One");
        first.setTextColor(Color.YELLOW);
        first.setDirection(3);
        first.setFlip(false, true);
        ScrollerText second = new ScrollerText();
        second.setText("Two");
        ScrollerStyle scrollerStyle = new ScrollerStyle();
        scrollerStyle.setSleepMilliseconds(40);
        scrollerStyle.setBackgroundColor(Color.DKGRAY);
        scrollerStyle.setShowGrid(false);
        scrollerStyle.setLineWidth(3);
        scrollerStyle.setGridCellSize(12);
        scrollerStyle.setBorderColor(Color.WHITE);
        scrollerStyle.setTexts(Arrays.asList(first, second));
        ScrollerStyle scrollerCopy = roundTrip(scrollerStyle, ScrollerStyle.CREATOR);
        // The size shows the list length survived; the text at index 1 and the direction at index
        // 0 show the order was kept.
        assertEquals(2, scrollerCopy.getTexts().size());
        assertEquals("Two", scrollerCopy.getTexts().get(1).getText());
        assertEquals(3, scrollerCopy.getTexts().get(0).getDirection());
        roundTrip(new ScrollerStyle(), ScrollerStyle.CREATOR);
    }
}
