/*
 * Resolves app strings: getLocalizedResId appends "_ru" to the name for a Russian default locale
 * and "_en" otherwise before looking up the string id, and replaceAppName replaces each "###" with
 * the app_name string. isAdActivityShowing checks the top activity of up to ten running tasks for
 * the ad activity class.
 */
package all;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;
import java.util.Locale;

public class StringResolver {

    public static String replaceAppName(String text, Context context) {
        if (context == null) {
            return text;
        }
        // A null context returns the text unchanged, and the text itself must not be null.
        return text.replace("###", context.getResources().getString(ResourceIds.getStringId(context, "app_name")));
    }

    public static int getLocalizedResId(Context context, String name) {
        try {
            Locale locale = Locale.getDefault();
            String language = locale.getLanguage();
            if (language.equalsIgnoreCase("ru")) {
                name += "_ru";
            } else {
                name += "_en";
            }
            return ResourceIds.getStringId(context, name);
        } catch (Exception ignored) {
        }
        return ResourceIds.getStringId(context, name);
    }

    public static boolean isAdActivityShowing(Context context) {
        String adclass = "com.google.android.gms.ads.AdActivity";
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // The getRunningTasks call is deprecated, and on recent Android versions it returns only
        // the caller's own tasks.
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = am.getRunningTasks(10);
        for (ActivityManager.RunningTaskInfo runningTaskInfo : runningTaskInfos) {
            // Short names that are null are skipped, and the match ignores case.
            String classname = runningTaskInfo.topActivity.getShortClassName();
            if (classname != null) {
                if (classname.equalsIgnoreCase(adclass)) {
                    return true;
                }
            }
        }
        return false;
    }
}
