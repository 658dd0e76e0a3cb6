/*
 * Builds a cat head in a 24 by 24 box. A circle of radius 10 centred at (12, 14) spans y 4 to 24,
 * and two triangles rising to the top edge overlap its upper part as ears.
 */
package com.lordavia.ledbanner.scroller.led.shape;

import android.graphics.Path;

import com.lordavia.ledbanner.scroller.PathShape;

/**
 * A cat's head: a round face and two ears.
 */
public class CatShape extends PathShape {

    public CatShape() {
        super(24, 24);
        path.addCircle(12, 14, 10, Path.Direction.CW);
        // The ears turn the same way as the circle, so the overlaps stay filled.
        path.moveTo(3, 10);
        path.lineTo(4, 0);
        path.lineTo(11, 4);
        path.close();
        path.moveTo(13, 4);
        path.lineTo(20, 0);
        path.lineTo(21, 10);
        path.close();
    }
}
