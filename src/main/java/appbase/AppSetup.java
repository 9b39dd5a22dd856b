/*
 * Installs a new ActivityHooks as the shared instance; each attach call replaces the previous one.
 */
package appbase;

import android.app.Application;

import app.ActivityHooks;

/**
 * Process-wide setup, run once the application has its base context.
 */
public class AppSetup {
    public static void attach(Application application) {
        ActivityHooks.instance = new ActivityHooks();
    }
}
