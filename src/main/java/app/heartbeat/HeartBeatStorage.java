/*
 * Each user agent is a preference key whose value is a string set of UTC dates. store adds one
 * date and writes only when it is new, getAll turns every key into a sorted record, and
 * deleteOldRecords clears the whole file. All three are synchronized on the instance, so a read
 * and a clear cannot interleave.
 */
package app.heartbeat;

import android.content.Context;
import android.content.SharedPreferences;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

/**
 * Keeps, in the SharedPreferences named by the persistence key, the set of days on which a
 * heartbeat was stored for each user agent: at most one heartbeat per agent and day.
 */
public class HeartBeatStorage {
    private final SharedPreferences preferences;

    public HeartBeatStorage(Context context, String persistenceKey) {
        preferences = context.getSharedPreferences(persistenceKey, Context.MODE_PRIVATE);
    }

    public synchronized void store(long millis, String userAgent) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        // UTC fixes the day boundary, so a time just after midnight UTC counts for the new day
        // whatever the device's time zone.
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        // Copied into a new set because the set returned by getStringSet must not be modified.
        Set<String> dates = new HashSet<>(preferences.getStringSet(userAgent, Collections.emptySet()));
        if (dates.add(format.format(new Date(millis)))) {
            preferences.edit().putStringSet(userAgent, dates).commit();
        }
    }

    /**
     * One record per user agent, its days in ascending order.
     */
    public synchronized List<HeartBeatRecord> getAll() {
        List<HeartBeatRecord> records = new ArrayList<>();
        for (Map.Entry<String, ?> entry : preferences.getAll().entrySet()) {
            List<String> dates = new ArrayList<>((Set<String>) entry.getValue());
            // Text order is date order because the format is zero-padded year-month-day.
            Collections.sort(dates);
            records.add(new HeartBeatRecord(entry.getKey(), dates));
        }
        return records;
    }

    /**
     * Removes the stored records once they have been read for a header.
     */
    public synchronized void deleteOldRecords() {
        preferences.edit().clear().commit();
    }
}
