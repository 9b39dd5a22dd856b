// Stand-in for Firebase's component framework: Component and its builder, the declaration of a
// component and the factory that makes it from the container its caller hands in. What it provides
// and needs is declared by its callers but read by none here, so it is not kept.
package com.google.firebase.components;

public final class Component<T> {
    private final ComponentFactory<T> factory;

    private Component(ComponentFactory<T> factory) {
        this.factory = factory;
    }

    @SafeVarargs
    public static <T> Builder<T> builder(Class<T> anInterface, Class<? super T>... additionalInterfaces) {
        return new Builder<>();
    }

    /** A component whose instance joins the set of all instances of anInterface. */
    public static <T> Builder<T> intoSetBuilder(Class<T> anInterface) {
        return new Builder<>();
    }

    public static <T> Component<T> intoSet(T value, Class<T> anInterface) {
        return intoSetBuilder(anInterface).factory(container -> value).build();
    }

    public ComponentFactory<T> getFactory() {
        return factory;
    }

    public interface ComponentFactory<T> {
        T create(ComponentContainer container);
    }

    public static final class Builder<T> {
        private ComponentFactory<T> factory;

        /**
         * Drops the dependency; Firebase records it and rejects one on the component's own
         * interface.
         */
        public Builder<T> add(Dependency dependency) {
            return this;
        }

        public Builder<T> factory(ComponentFactory<T> factory) {
            this.factory = factory;
            return this;
        }

        /**
         * Builds with a null factory too, where Firebase throws.
         */
        public Component<T> build() {
            return new Component<>(factory);
        }
    }
}
