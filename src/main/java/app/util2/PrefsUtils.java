/*
 * Reads and writes single values in named SharedPreferences files, opening the file by name in
 * private mode on each call. Every method is static synchronized, so these calls never overlap one
 * another. Each method turns any exception into a sentinel: -1 for numbers, null for strings and
 * false for writes. Writes use commit, so they reach disk before the method returns.
 */
package app.util2;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsUtils {
    /**
     * Default for getString, so a missing key and a failed read both give null.
     */
    public final static String DEFAULT_STRING = null;

    /**
     * -1 is also the default for a missing key, so a stored -1 cannot be told apart from no value.
     * A key holding another type throws ClassCastException, which is caught and also gives -1.
     */
    public synchronized static int getInt(Context context, String prefs, String key) {
        try {
            SharedPreferences sp = context.getSharedPreferences(prefs, Context.MODE_PRIVATE);
            return sp.getInt(key, -1);
        } catch (Exception e) {
            return -1;
        }
    }

    /**
     * Uses the same sentinel scheme as getInt, with -1L.
     */
    public synchronized static long getLong(Context context, String prefs, String key) {
        try {
            SharedPreferences sp = context.getSharedPreferences(prefs, Context.MODE_PRIVATE);
            return sp.getLong(key, -1L);
        } catch (Exception e) {
            return -1L;
        }
    }

    public synchronized static String getString(Context context, String prefs, String key) {
        try {
            SharedPreferences sp = context.getSharedPreferences(prefs, Context.MODE_PRIVATE);
            return sp.getString(key, DEFAULT_STRING);
        } catch (Exception e) {
            return DEFAULT_STRING;
        }
    }

    /**
     * Commits on the calling thread. The boolean from commit is not checked, so true only means
     * that no exception was thrown.
     */
    public synchronized static boolean putFloat(Context context, String prefs, String key, float value) {
        try {
            SharedPreferences sp = context.getSharedPreferences(prefs, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.putFloat(key, value);
            editor.commit();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Same commit-and-return behavior as putFloat, for an int value.
     */
    public synchronized static boolean putInt(Context context, String prefs, String key, int value) {
        try {
            SharedPreferences sp = context.getSharedPreferences(prefs, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.putInt(key, value);
            editor.commit();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public synchronized static boolean putLong(Context context, String prefs, String key, long value) {
        try {
            SharedPreferences sp = context.getSharedPreferences(prefs, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.putLong(key, value);
            editor.commit();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * A null value is refused with false before the file is opened, so this method never writes a
     * null string.
     */
    public synchronized static boolean putString(Context context, String prefs, String key, String value) {
        if (value == null) {
            return false;
        }
        try {
            SharedPreferences sp = context.getSharedPreferences(prefs, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.putString(key, value);
            editor.commit();
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
