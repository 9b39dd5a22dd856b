// Stand-in for Firebase's app instance (FirebaseApp): the key under which its data is persisted.
package com.google.firebase;

public class FirebaseApp {
    private final String persistenceKey;

    public FirebaseApp(String persistenceKey) {
        this.persistenceKey = persistenceKey;
    }

    public String getPersistenceKey() {
        return persistenceKey;
    }
}
