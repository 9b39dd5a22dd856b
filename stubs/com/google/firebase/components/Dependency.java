// Stand-in for Firebase's component framework: Dependency, one thing a component needs from its
// container (an instance, a provider of one, or the set of all instances). Its factory reads what
// it needs from the container itself, so nothing here is kept.
package com.google.firebase.components;

public final class Dependency {
    public static Dependency required(Class<?> anInterface) {
        return new Dependency();
    }

    public static Dependency required(Qualified<?> qualified) {
        return new Dependency();
    }

    public static Dependency requiredProvider(Class<?> anInterface) {
        return new Dependency();
    }

    public static Dependency setOf(Class<?> anInterface) {
        return new Dependency();
    }
}
