/*
 * Draws a heart in a 24 by 24 box with two mirrored cubic curves. Both run from the tip (12, 22)
 * to the dip (12, 6), and their control points lie outside the box.
 */
package com.lordavia.ledbanner.scroller.led.shape;

import com.lordavia.ledbanner.scroller.PathShape;

/**
 * A heart.
 */
public class LoveShape extends PathShape {

    public LoveShape() {
        super(24, 24);
        path.moveTo(12, 22);
        path.cubicTo(-4, 10, 4, -2, 12, 6);
        path.cubicTo(20, -2, 28, 10, 12, 22);
        path.close();
    }
}
