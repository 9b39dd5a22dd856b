package md;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;

import java.util.ArrayList;

/**
 * Stacks drawables into a LayerDrawable: a(...) adds a layer on top, c(...) insets every layer
 * but the first on all sides, and b() builds it.
 */
public class f_2 {
    private final ArrayList<Drawable> layers = new ArrayList<>();
    private int inset = 0;

    public f_2 a(Drawable layer) {
        layers.add(layer);
        return this;
    }

    public f_2 c(int inset) {
        this.inset = inset;
        return this;
    }

    public LayerDrawable b() {
        LayerDrawable drawable = new LayerDrawable(layers.toArray(new Drawable[0]));
        for (int i = 1; i < layers.size(); i++) {
            drawable.setLayerInset(i, inset, inset, inset, inset);
        }
        return drawable;
    }
}
