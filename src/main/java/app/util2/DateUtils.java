/*
 * Formats epoch-millisecond timestamps in the app's chosen locale, and reports the clock format
 * and the current time in epoch seconds.
 */
package app.util2;

import android.content.Context;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DateUtils {

    public static String formatTimestamp(String timestamp, String zone, String format, Context context) {
        Locale current = LocaleUtils.currentLocale(context);
        // A new SimpleDateFormat is built on each call, so no formatter is shared between threads.
        DateFormat byZone = new SimpleDateFormat(format, current);
        if (zone == null) {
            byZone.setTimeZone(TimeZone.getDefault());
        } else {
            // zone is appended to "GMT", so it must be an offset such as "+03:00";
            // TimeZone.getTimeZone falls back to GMT for text it cannot parse.
            byZone.setTimeZone(TimeZone.getTimeZone("GMT" + zone));
        }
        // Long.valueOf throws NumberFormatException for a null or non-numeric timestamp, and
        // nothing here catches it.
        return byZone.format(new Date(Long.valueOf(timestamp)));
    }

    public static boolean is24HourFormat(Context context) {
        return android.text.format.DateFormat.is24HourFormat(context);
    }

    public static long currentTimeSeconds() {
        return System.currentTimeMillis() / 1000;
    }
}
