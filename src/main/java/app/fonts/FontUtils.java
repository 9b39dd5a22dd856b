/*
 * Caches four sans-serif typefaces in shared fields that load fills together. Each getter calls
 * load first, so any getter works without setup.
 */
package app.fonts;

import android.content.Context;
import android.graphics.Typeface;

/**
 * The app's typefaces, all from the platform's sans-serif family; the app ships no font file.
 * They are created once, on first use or by load. The class is not in a package named "fonts":
 * a class-path folder of that name would hide the platform fonts Robolectric's native graphics
 * load from there.
 */
public class FontUtils {
    static Typeface regular = null;
    static Typeface bold = null;
    static Typeface light = null;
    static Typeface title = null;

    public static void load(Context context) {
        // regular acts as the done flag because all four fields are set in the same call; the
        // context is not used.
        if (regular != null)
            return;
        regular = Typeface.create("sans-serif", Typeface.NORMAL);
        bold = Typeface.create("sans-serif", Typeface.BOLD);
        // Light and medium come from their family names with a NORMAL style, not from a weight
        // number.
        light = Typeface.create("sans-serif-light", Typeface.NORMAL);
        title = Typeface.create("sans-serif-medium", Typeface.NORMAL);
    }

    public static Typeface getTypeface(Context context) {
        load(context);
        return regular;
    }

    public static Typeface getBoldTypeface(Context context) {
        load(context);
        return bold;
    }

    public static Typeface getLightTypeface(Context context) {
        load(context);
        return light;
    }

    /**
     * Titles and labels use the medium weight.
     */
    public static Typeface getTitleTypeface(Context context) {
        load(context);
        return title;
    }
}
