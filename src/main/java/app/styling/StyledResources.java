/*
 * Reads a colour list from attributes the caller already obtained; the caller keeps the TypedArray
 * and must recycle it afterwards.
 */
package app.styling;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;

public final class StyledResources {
    /**
     * The colour list at the index: a plain colour or a colour list resource, resolved in the
     * attributes' theme.
     */
    public static ColorStateList getColorStateList(Context context, TypedArray attributes, int index) {
        // Null when the index holds no value.
        return attributes.getColorStateList(index);
    }

    private StyledResources() {
    }
}
