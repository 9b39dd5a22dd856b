/*
 * Keeps several long and float values in the "data" preference store through PrefsUtils: a
 * last-check timestamp, a skip flag, a setting status, a check state and the last coordinates.
 * Readers treat a read of -1 as unset and write a default back, and they return a default if the
 * read throws. Booleans are stored as the longs 1 and 0. isCheckedToday only returns true after
 * updateLastTime has stored a recent time.
 */
package all;

import android.content.Context;
import android.location.Location;

import app.util2.DateUtils;
import app.util2.PrefsUtils;

public class PrefStore {

    public static boolean isCheckedToday(Context context) {
        long ctime = DateUtils.currentTimeSeconds();
        long ltime = getLastTime(context);
        // The absolute difference makes a stored time in the future count as well; 86400 seconds
        // is 24 hours, so a check made 86399 s ago gives true and one made 86400 s ago gives
        // false, while the unset value 0 always gives false.
        long tdif = Math.abs(ctime - ltime);
        return (tdif < 86400L);
    }

    /**
     * Defaults to enabled: an unset value is stored as 1 and a failed read also yields true, while
     * any stored value other than 1 yields false.
     */
    public static boolean isSkipEnabled(Context context) {
        long skvl = 1;
        try {
            skvl = PrefsUtils.getLong(context, "data", "skf");
            if (skvl == -1) {
                setSkipEnabled(context, true);
                skvl = 1;
            }
        } catch (Exception ignored) {
            skvl = 1;
        }
        return (skvl == 1);
    }

    /**
     * Defaults to disabled: an unset value is stored as 0, a failed read keeps 0, and only a
     * stored 1 gives true.
     */
    public static boolean getSettingStatus(Context context) {
        long status = 0;
        try {
            status = PrefsUtils.getLong(context, "data", "setting_key_status");
            if (status == -1) {
                setSettingStatus(context, false);
                status = 0;
            }
        } catch (Exception ignored) {
        }
        return (status == 1);
    }

    public static long getCheckState(Context context) {
        long cs = 0;
        try {
            cs = PrefsUtils.getLong(context, "data", "cs");
            if (cs == -1) {
                setCheckState(context, 0);
                cs = 0;
            } else if (cs == 1) {
                cs = 0;
            }
        } catch (Exception ignored) {
            cs = 0;
        }
        return cs;
    }

    public static void setSettingStatus(Context context, boolean status) {
        long newValue = (status) ? 1 : 0;
        PrefsUtils.putLong(context, "data", "setting_key_status", newValue);
    }

    /**
     * Coordinates are narrowed from double to float before they are stored.
     */
    public static void saveLocation(Context context, Location location) {
        if (context == null) {
            return;
        }
        PrefsUtils.putFloat(context, "data", "lla", (float) location.getLatitude());
        PrefsUtils.putFloat(context, "data", "llo", (float) location.getLongitude());
    }

    public static long getLastTime(Context context) {
        long ltime = 0;
        try {
            ltime = PrefsUtils.getLong(context, "data", "atdghrf");
            if (ltime == -1) {
                setLastTime(context, 0);
                ltime = 0;
            }
        } catch (Exception ignored) {
            ltime = 0;
        }
        return ltime;
    }

    public static void setCheckState(Context context, long counter) {
        if (context == null) {
            return;
        }
        PrefsUtils.putLong(context, "data", "cs", counter);
    }

    public static void setSettingStatusTime(Context context) {
        PrefsUtils.putLong(context, "data", "setting_key_status_time", DateUtils.currentTimeSeconds());
    }

    public static void updateLastTime(Context context) {
        PrefStore.setLastTime(context, DateUtils.currentTimeSeconds());
    }

    protected static void setLastTime(Context context, long ntime) {
        if (context == null) {
            return;
        }
        PrefsUtils.putLong(context, "data", "atdghrf", ntime);
    }

    public static void setSkipEnabled(Context context, boolean nvalue) {
        long newValue = (nvalue) ? 1 : 0;
        PrefsUtils.putLong(context, "data", "skf", newValue);
    }
}
