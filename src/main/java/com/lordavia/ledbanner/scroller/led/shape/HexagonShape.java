/*
 * Builds a 24 by 24 hexagon with addStar. The six points sit at radius 12, and the inner corners
 * sit at 12 * cos 30°, about 10.4.
 */
package com.lordavia.ledbanner.scroller.led.shape;

import com.lordavia.ledbanner.scroller.PathShape;

/**
 * A hexagon standing on a corner.
 */
public class HexagonShape extends PathShape {

    public HexagonShape() {
        super(24, 24);
        // Corners between the six points that lie on the straight sides make a plain hexagon.
        addStar(6, Math.cos(Math.PI / 6));
    }
}
