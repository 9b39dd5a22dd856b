/*
 * Static log helpers; logError writes at error level and logDebug discards its message.
 */
package app.util2;

import android.util.Log;

/**
 * Errors go to the platform log under tag "LT".
 */
public class Logger {

    public static void logError(String message) {
        Log.e("LT", message);
    }

    public static void logDebug(String message) {
    }

}
