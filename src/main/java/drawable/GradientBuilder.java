/*
 * Collects shape, colour, size and four corner radii through chained setters, and build() turns
 * them into a new GradientDrawable on each call, so one builder can produce several drawables.
 */
package drawable;

import android.graphics.drawable.GradientDrawable;

/**
 * Builds a GradientDrawable step by step. rounded() gives the largest corner radius, so a
 * rectangle becomes a pill; a later corner radius replaces it.
 */
public class GradientBuilder {
    private static final float PILL = 10000.0f;

    private int shape = GradientDrawable.RECTANGLE;
    private int color = 0;
    /**
     * Without size(), build() passes -1 for both sides to setSize.
     */
    private int width = -1;
    private int height = -1;
    /**
     * Top left, top right, bottom right, bottom left. All are zero until a radius is set, which
     * gives square corners.
     */
    private float[] radii = new float[4];

    public GradientBuilder rectangle() {
        shape = GradientDrawable.RECTANGLE;
        return this;
    }

    public GradientBuilder solidColor(int color) {
        this.color = color;
        return this;
    }

    public GradientBuilder size(int width, int height) {
        this.width = width;
        this.height = height;
        return this;
    }

    public GradientBuilder rounded() {
        return cornerRadius(PILL);
    }

    public GradientBuilder cornerRadius(float radius) {
        // Replaces the whole array, so it overrides earlier per-corner calls; a per-corner call
        // after it changes one corner, so cornerRadius(8).topLeftRadius(0) squares only the top
        // left.
        radii = new float[]{radius, radius, radius, radius};
        return this;
    }

    public GradientBuilder topLeftRadius(float radius) {
        radii[0] = radius;
        return this;
    }

    public GradientBuilder topRightRadius(float radius) {
        radii[1] = radius;
        return this;
    }

    public GradientBuilder bottomRightRadius(float radius) {
        radii[2] = radius;
        return this;
    }

    public GradientBuilder bottomLeftRadius(float radius) {
        radii[3] = radius;
        return this;
    }

    /**
     * With only topLeftRadius(15) and topRightRadius(15) set, the corner array becomes
     * 15,15,15,15,0,0,0,0: a rounded top and a square bottom.
     */
    public GradientDrawable build() {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(shape);
        drawable.setColor(color);
        drawable.setSize(width, height);
        // Each corner takes an x and a y radius, clockwise from the top left.
        drawable.setCornerRadii(new float[]{radii[0], radii[0], radii[1], radii[1], radii[2], radii[2], radii[3], radii[3]});
        return drawable;
    }
}
