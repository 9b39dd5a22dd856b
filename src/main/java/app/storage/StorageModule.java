/*
 * Derives the storage name from the context alone, so every context of one app yields the same
 * name.
 */
package app.storage;

import android.content.Context;

final class StorageModule {
    private StorageModule() {
    }

    /**
     * The storage is named after the app's package.
     */
    static String contextName(Context context) {
        return context.getPackageName();
    }
}
