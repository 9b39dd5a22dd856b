/*
 * Picks the app's Locale from a stored language index: 0 means the system default, and any other
 * index selects a code from LANGUAGE_CODES.
 */
package app.util2;

import android.content.Context;

import java.util.Locale;

public class LocaleUtils {
    public static final String[] LANGUAGE_CODES = new String[] {"", "en", "ru"};

    /**
     * Reads key "1" from the "language" preferences file. PrefsUtils returns -1 when the key is
     * missing or unreadable, and that -1 is stored back as 0 so later reads find the default.
     */
    private static int loadLanguageIndex(Context context) {
        int language = 0;
        try {
            language = PrefsUtils.getInt(context, "language", "1");
            if (language == -1) {
                language = 0;
                PrefsUtils.putInt(context, "language", "1", language);
            }
        } catch (Exception ignore) {

        }
        return language;
    }

    public static Locale currentLocale(Context context) {
        int language = loadLanguageIndex(context);
        Locale locale;
        if (language == 0) {
            locale = Locale.getDefault();
        } else {
            // Indexes 1 and 2 give "en" and "ru". A stored value above 2, or below -1, throws
            // ArrayIndexOutOfBoundsException here.
            locale = new Locale(LANGUAGE_CODES[language]);
        }
        return locale;
    }
}
