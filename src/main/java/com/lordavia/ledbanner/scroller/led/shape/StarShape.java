/*
 * Builds a 24 by 24 five-point star with addStar: outer radius 12, inner corners at 0.382 of it.
 */
package com.lordavia.ledbanner.scroller.led.shape;

import com.lordavia.ledbanner.scroller.PathShape;

/**
 * A five-point star.
 */
public class StarShape extends PathShape {

    public StarShape() {
        super(24, 24);
        addStar(5, 0.382);
    }
}
