// Stand-in for Firebase's component framework: Dependency, one thing a component needs from its
// container (an instance, a provider of one, or the set of all instances).
package app.components;

public final class Dependency {
    private final Object anchor;
    private final boolean set;
    private final boolean provider;

    private Dependency(Object anchor, boolean set, boolean provider) {
        this.anchor = anchor;
        this.set = set;
        this.provider = provider;
    }

    public static Dependency required(Class<?> anInterface) {
        return new Dependency(anInterface, false, false);
    }

    public static Dependency requiredQualified(Qualified<?> qualified) {
        return new Dependency(qualified, false, false);
    }

    public static Dependency requiredProvider(Class<?> anInterface) {
        return new Dependency(anInterface, false, true);
    }

    public static Dependency setOf(Class<?> anInterface) {
        return new Dependency(anInterface, true, false);
    }
}
