/*
 * Gathers drawables in the order added and builds them into one LayerDrawable, with the first one
 * drawn lowest.
 */
package drawable;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;

import java.util.ArrayList;

/**
 * Stacks drawables into a LayerDrawable: addLayer(...) adds a layer on top, inset(...) insets every
 * layer but the first on all sides, and build() builds it.
 */
public class LayerBuilder {
    private final ArrayList<Drawable> layers = new ArrayList<>();
    private int inset = 0;

    public LayerBuilder addLayer(Drawable layer) {
        layers.add(layer);
        return this;
    }

    public LayerBuilder inset(int inset) {
        this.inset = inset;
        return this;
    }

    public LayerDrawable build() {
        LayerDrawable drawable = new LayerDrawable(layers.toArray(new Drawable[0]));
        // Starting at 1 leaves the bottom layer at full size; with inset 4, every other layer
        // draws 4 pixels inside the bounds on each side.
        for (int i = 1; i < layers.size(); i++) {
            drawable.setLayerInset(i, inset, inset, inset, inset);
        }
        return drawable;
    }
}
