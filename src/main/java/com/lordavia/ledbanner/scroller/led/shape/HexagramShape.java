/*
 * Builds a 24 by 24 six-point star. An inner radius of 12 / √3, about 6.93, puts each inner corner
 * where two triangle edges cross.
 */
package com.lordavia.ledbanner.scroller.led.shape;

import com.lordavia.ledbanner.scroller.PathShape;

/**
 * A six-point star: two crossed triangles.
 */
public class HexagramShape extends PathShape {

    public HexagramShape() {
        super(24, 24);
        addStar(6, 1 / Math.sqrt(3));
    }
}
