package all;

import android.content.Context;
import android.content.res.Resources;

/**
 * Runtime lookups by name in this app's own package. Each returns 0 when the name is absent or the
 * lookup throws; 0 is never a valid resource id, so callers must check it.
 */
public class ResourceIds {

    public static int getStringId(Context context, String name) {
        try {
            Resources r = context.getResources();
            String raw = context.getPackageName();
            return r.getIdentifier(name, "string", raw);
        } catch (Exception ignored) {
        }
        return 0;
    }

    public static int getLayoutId(Context context, String name) {
        try {
            Resources r = context.getResources();
            String raw = context.getPackageName();
            return r.getIdentifier(name, "layout", raw);
        } catch (Exception ignored) {
        }
        return 0;
    }

    public static int getViewId(Context context, String name) {
        try {
            Resources r = context.getResources();
            String raw = context.getPackageName();
            return r.getIdentifier(name, "id", raw);
        } catch (Exception ignored) {
        }
        return 0;
    }

    public static int getDrawableId(Context context, String name) {
        try {
            Resources r = context.getResources();
            String raw = context.getPackageName();
            return r.getIdentifier(name, "drawable", raw);
        } catch (Exception ignored) {
        }
        return 0;
    }
}
