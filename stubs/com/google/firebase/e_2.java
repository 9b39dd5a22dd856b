// Stand-in for Firebase's app instance (FirebaseApp): the key under which its data is persisted.
package com.google.firebase;

public class e_2 {
    private final String persistenceKey;

    public e_2(String persistenceKey) {
        this.persistenceKey = persistenceKey;
    }

    public String n() {
        return persistenceKey;
    }
}
