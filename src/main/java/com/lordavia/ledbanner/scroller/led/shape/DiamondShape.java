/*
 * Builds a 24 by 24 diamond with addStar. The points sit at radius 12, and an inner corner at
 * radius about 8.49 and 45 degrees lands on (18, 6), midway between the points (12, 0) and (24,
 * 12).
 */
package com.lordavia.ledbanner.scroller.led.shape;

import com.lordavia.ledbanner.scroller.PathShape;

/**
 * A diamond: its corners on the middle of each side of the box.
 */
public class DiamondShape extends PathShape {

    public DiamondShape() {
        super(24, 24);
        // Corners between the four points that lie on the straight sides make a square on its tip.
        addStar(4, Math.cos(Math.PI / 4));
    }
}
