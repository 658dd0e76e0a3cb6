/*
 * Serves as the base of the tile shapes. A subclass constructor draws into the shared path inside
 * its own width by height box, and the scale field lets a caller store how far to resize it.
 * addStar builds stars and regular polygons by alternating vertices between an outer and an inner
 * radius around the box centre.
 */
package com.lordavia.ledbanner.scroller;

import android.graphics.Path;

/**
 * A closed path that fills its own width x height box. LedView scales it to one tile.
 */
public abstract class PathShape {
    protected final Path path = new Path();
    private final float width;
    private final float height;
    private float scale = 1;

    protected PathShape(float width, float height) {
        this.width = width;
        this.height = height;
    }

    /**
     * Adds a star around the box centre: its points on the circle that touches the box, starting
     * at the top, and the corners between them at innerRatio of that radius.
     */
    protected void addStar(int points, double innerRatio) {
        // Taking the smaller side keeps the star inside a box that is not square.
        float radius = Math.min(width, height) / 2;
        for (int i = 0; i < points * 2; i++) {
            double r = i % 2 == 0 ? radius : radius * innerRatio;
            // Vertices are spaced by 180/points degrees, so the 2 * points vertices go around
            // once. For 5 points the step is 36 degrees and the outer points are 72 degrees apart.
            double angle = Math.PI * i / points;
            float x = (float) (width / 2 + r * Math.sin(angle));
            // With y growing downward, minus cos puts angle 0 straight above the centre and sin
            // moves x to the right, so the vertices run clockwise on screen.
            float y = (float) (height / 2 - r * Math.cos(angle));
            if (i == 0) {
                path.moveTo(x, y);
            } else {
                path.lineTo(x, y);
            }
        }
        path.close();
    }

    public Path getPath() {
        return path;
    }

    public float getScale() {
        return scale;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }
}
