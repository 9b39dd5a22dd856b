/*
 * Collects static Android helpers: background detection, a one-time removal of cached data files,
 * status bar height, strings in the app's chosen locale, and running work on new threads or on the
 * main looper. The background check tries the running-task list first and falls back to scanning
 * running processes. The thread helpers chain together. runInBackground starts a worker that hands
 * its task to runOnMainThread. runAsync and runAsyncOrInline both reduce to runAsyncDelayed, and
 * runOnMainThread reduces to runOnMainThreadDelayed.
 */
package app.util2;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.Window;

import java.io.File;
import java.util.List;
import java.util.Locale;

public class AppUtils {

    /**
     * A fully transparent color, parsed once in the static block below when the class loads.
     */
    static int TRANSPARENT;

    static boolean sDebug = false;

    static boolean sEnabled = false;

    /**
     * Read once from the system property when the class loads.
     */
    public static final String LINE_SEPARATOR = System.getProperty("line.separator");

    static {
        TRANSPARENT = Color.parseColor("#00000000");
    }

    /**
     * Reports background when the top task belongs to another package; an empty task list yields
     * false. If anything in the try throws, including a null topActivity, it falls back to
     * isAppProcessBackground, and if that also throws, it reports background.
     */
    public static boolean isAppInBackground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        try {
            List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(1);
            return !taskInfo.isEmpty() && !taskInfo.get(0).topActivity.getPackageName().equals(context.getPackageName());
        } catch (Exception ignore) {
            try {
                return isAppProcessBackground(context);
            } catch (Exception e) {
                return true;
            }
        }
    }

    // Fix for Google bug #154855417 - delete corresponding files.
    public static void applyGoogleBugFix(Activity context) {
        // Each block runs once, under its own flag kept across launches; delete() on a missing
        // file just returns false.
        SharedPreferences prefs = context.getSharedPreferences("google_bug_154855417", Context.MODE_PRIVATE);
        // The first pass removes only ZoomTables.data and then sets "fixed". The flag is written
        // with apply(), so the write to disk is asynchronous.
        if (!prefs.contains("fixed")) {
            File zoomFile = new File(context.getFilesDir(), "ZoomTables.data");
            zoomFile.delete();
            prefs.edit().putBoolean("fixed", true).apply();
        }

        // If anything in the second pass throws, the exception is swallowed before "fixed_all" is
        // written, so the whole pass runs again on the next call.
        try {
            prefs = context.getSharedPreferences("google_bug_154855417", Context.MODE_PRIVATE);
            if (!prefs.contains("fixed_all")) {
                File zoomFile = new File(context.getFilesDir(), "ZoomTables.data");
                File paramsFile = new File(context.getFilesDir(), "SavedClientParameters.data.cs");
                // Both server-parameter file names end with the base context's package name, so
                // they only match this app's own files.
                File otherFile = new File(context.getFilesDir(), "DATA_ServerControlledParametersManager.data." + context.getBaseContext().getPackageName());
                File otherFile_V1 = new File(context.getFilesDir(), "DATA_ServerControlledParametersManager.data.v1." + context.getBaseContext().getPackageName());
                zoomFile.delete();
                paramsFile.delete();
                otherFile.delete();
                otherFile_V1.delete();
                prefs.edit().putBoolean("fixed_all", true).apply();
            }
        } catch (Exception ignore) {

        }
    }

    public static int generateViewId() {
        return View.generateViewId();
    }

    static int cachedStatusBarHeight = 0;

    /**
     * Takes the gap between the top of the visible display frame and the top of the content view.
     * If that gap is zero, it uses the platform dimension status_bar_height instead. Any exception
     * leaves the result at 0.
     */
    public static int getStatusBarHeight(Activity activity) {

        int result = 0;

        try {
            Rect rectangle = new Rect();
            Window window = activity.getWindow();
            window.getDecorView().getWindowVisibleDisplayFrame(rectangle);
            int statusBarHeight = rectangle.top;
            int contentViewTop = window.findViewById(Window.ID_ANDROID_CONTENT).getTop();
            // Math.abs keeps the gap positive whichever top is larger; for example, a frame top of
            // 63 and a content top of 0 give 63.
            int titleBarHeight = Math.abs(contentViewTop - statusBarHeight);
            if (titleBarHeight != 0) {
                result = titleBarHeight;
            } else {
                int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
                // getIdentifier returns 0 when the dimension is absent, and the result then stays
                // 0.
                if (resourceId > 0) result = activity.getResources().getDimensionPixelSize(resourceId);
            }
        } catch (Exception ignore) {
            // Ignore
        }

        return result;
    }

    /**
     * Before reading the string, switches the shared Resources configuration to the locale from
     * LocaleUtils, so the change stays in place for later lookups on the same Resources. Returns
     * an empty string on any exception, including a missing id.
     */
    public static String getLocalizedString(int id, Context context) {
        try {
            Resources resources = context.getResources();
            Configuration configuration = resources.getConfiguration();
            Locale currentSystemLocale;
            currentSystemLocale = configuration.locale;
            Locale customLocale = LocaleUtils.currentLocale(context);
            // Compares Locale references, not values. LocaleUtils builds a new Locale whenever a
            // language is set, so in that case every call runs updateConfiguration.
            if (currentSystemLocale != customLocale) {
                configuration.locale = customLocale;
                resources.updateConfiguration(configuration, null);
            }
            return resources.getString(id);
        } catch (Exception e) {
            return "";
        }
    }

    public static int getAlertDialogTheme() {
        return android.R.style.Theme_Material_Light_Dialog_Alert;
    }

    /**
     * Reports foreground only when some process at IMPORTANCE_FOREGROUND lists this package in its
     * pkgList. A null context, service or process list counts as background, and so does finding
     * no match.
     */
    public static boolean isAppProcessBackground(Context context) {
        if (context == null) {
            return true;
        }
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager == null) {
            return true;
        }
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        if (appProcesses == null) {
            return true;
        }
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                for (String processName : appProcess.pkgList) {
                    if (processName.equals(context.getPackageName())) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    /**
     * True for null, for an empty string and for the placeholders "-", "--" and "*"; strings made
     * only of whitespace do not match.
     */
    public static boolean isEmptyOrDash(String src) {
        return src == null || src.isEmpty() || src.equalsIgnoreCase("") || src.equalsIgnoreCase("-") || src.equalsIgnoreCase("--") || src.equalsIgnoreCase("*");
    }

    public static boolean isMainThread() {
        // A thread without a Looper gets null from myLooper, so it never counts as the main
        // thread.
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /**
     * runInBackground uses this so that its worker thread passes the task on to the main thread.
     */
    private static void runOnMainFromWorker(Runnable r) {
        runOnMainThread(r);
    }

    /**
     * An interrupt ends the sleep early, but the runnable still runs; catching the exception
     * clears the thread's interrupt flag.
     */
    private static void sleepAndRun(int delay, Runnable r){
        try {
            Thread.sleep(delay);
        } catch (InterruptedException ignore) {

        }
        r.run();
    }

    /**
     * Behaves like sleepAndRun; runAsyncDelayed uses this one.
     */
    private static void sleepAndRunDelayed(int delay, Runnable r){
        try {
            Thread.sleep(delay);
        } catch (InterruptedException ignore) {

        }
        r.run();
    }

    /**
     * The new max-priority thread only waits out the delay in milliseconds; the task itself is
     * then handed to the main thread. A delay of 0 skips the sleep. A negative delay makes
     * Thread.sleep throw IllegalArgumentException on the worker, and r then never runs.
     */
    public static void runInBackground(Runnable r, int delay) {
        Runnable r2 = () -> runOnMainFromWorker(r);
        Thread t;
        if (delay == 0) {
            t = new Thread(r2);
        } else {
            t = new Thread(()-> sleepAndRun(delay, r2));
        }
        t.setPriority(Thread.MAX_PRIORITY);
        t.start();
    }

    /**
     * Starts a new thread only when called from the main thread; called from any other thread, r
     * runs inline.
     */
    public static void runAsync(Runnable r) {
        runAsyncOrInline(r, false);
    }

    /**
     * If force is false and the call is off the main thread, r runs inline at once and the delay
     * is ignored. Otherwise a new max-priority thread runs r, sleeping delay milliseconds first
     * when delay is nonzero.
     */
    public static void runAsyncDelayed(Runnable r, int delay, boolean force) {
        if (!isMainThread() && !force) {
            r.run();
            return;
        }
        Thread t;
        if (delay == 0) {
            t = new Thread(r);
        } else {
            t = new Thread(()-> sleepAndRunDelayed(delay, r));
        }
        t.setPriority(Thread.MAX_PRIORITY);
        t.start();
    }

    /**
     * forceForeground is passed on as force, so true always starts a new thread, even when called
     * from a worker.
     */
    public static void runAsyncOrInline(Runnable r, boolean forceForeground) {
        runAsyncDelayed(r, 0, forceForeground);
    }

    public static void runOnMainThread(Runnable r) {
        runOnMainThreadDelayed(r, 0);
    }

    /**
     * Runs r inline only on the main thread with a delay of zero. A positive delay goes through
     * postDelayed. Any other case is posted for the next loop pass, which includes a negative
     * delay on the main thread. Each call creates a new Handler on the main looper.
     */
    public static void runOnMainThreadDelayed(Runnable r, int delay) {
        if (isMainThread() && delay == 0) {
            r.run();
            return;
        }
        if (delay > 0) {
            new Handler(Looper.getMainLooper()).postDelayed(r, delay);
        } else {
            new Handler(Looper.getMainLooper()).post(r);
        }
    }

    public static long currentTimeMillis() {
        return System.currentTimeMillis();
    }
}
