/*
 * Builds a 24 by 24 teardrop. arcTo draws a line from (12, 0) to about (5.1, 12), then sweeps 240
 * degrees under the bottom to about (18.9, 12), and close() adds the other side.
 */
package com.lordavia.ledbanner.scroller.led.shape;

import android.graphics.RectF;

import com.lordavia.ledbanner.scroller.PathShape;

/**
 * A teardrop: a point at the top and a round bottom.
 */
public class DropShape extends PathShape {

    public DropShape() {
        super(24, 24);
        // The sides touch the circle at 210 and 330 degrees, so they meet it without a corner.
        path.moveTo(12, 0);
        path.arcTo(new RectF(4, 8, 20, 24), 210, -240);
        path.close();
    }
}
