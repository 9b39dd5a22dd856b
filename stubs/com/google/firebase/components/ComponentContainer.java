// Stand-in for Firebase's component framework: ComponentContainer, what a component's factory
// reads its dependencies from.
package com.google.firebase.components;

import app.di.Provider;

import java.util.Set;

public interface ComponentContainer {
    <T> T get(Class<T> anInterface);

    <T> T get(Qualified<T> qualified);

    <T> Set<T> setOf(Class<T> anInterface);

    <T> Provider<T> getProvider(Class<T> anInterface);
}
