/*
 * Finds resource ids by name in the app's own package for the string, layout, id and drawable
 * types through Resources.getIdentifier. Each method returns 0 both when getIdentifier finds no
 * such name and when the lookup throws, so callers must treat 0 as no resource.
 */
package all;

import android.content.Context;
import android.content.res.Resources;

public class ResourceIds {

    /**
     * StringResolver uses this for the language-suffixed rate strings and for app_name.
     */
    public static int getStringId(Context context, String name) {
        try {
            Resources r = context.getResources();
            return r.getIdentifier(name, "string", context.getPackageName());
        } catch (Exception ignored) {
        }
        return 0;
    }

    public static int getLayoutId(Context context, String name) {
        try {
            Resources r = context.getResources();
            return r.getIdentifier(name, "layout", context.getPackageName());
        } catch (Exception ignored) {
        }
        return 0;
    }

    public static int getViewId(Context context, String name) {
        try {
            Resources r = context.getResources();
            return r.getIdentifier(name, "id", context.getPackageName());
        } catch (Exception ignored) {
        }
        return 0;
    }

    public static int getDrawableId(Context context, String name) {
        try {
            Resources r = context.getResources();
            return r.getIdentifier(name, "drawable", context.getPackageName());
        } catch (Exception ignored) {
        }
        return 0;
    }
}
