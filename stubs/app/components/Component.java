// Stand-in for Firebase's component framework: Component and its builder, a declaration of the
// interfaces a component provides, the dependencies it needs and the factory that makes it.
package app.components;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class Component<T> {
    private final Set<Class<? super T>> providedInterfaces;
    private final List<Dependency> dependencies;
    private final ComponentFactory<T> factory;
    private final boolean intoSet;

    private Component(Builder<T> builder) {
        providedInterfaces = builder.providedInterfaces;
        dependencies = builder.dependencies;
        factory = builder.factory;
        intoSet = builder.intoSet;
    }

    @SafeVarargs
    public static <T> Builder<T> builder(Class<T> anInterface, Class<? super T>... additionalInterfaces) {
        Builder<T> builder = new Builder<>(false, anInterface);
        builder.providedInterfaces.addAll(Arrays.asList(additionalInterfaces));
        return builder;
    }

    /** A component whose instance joins the set of all instances of anInterface. */
    public static <T> Builder<T> intoSetBuilder(Class<T> anInterface) {
        return new Builder<>(true, anInterface);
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
        private final Set<Class<? super T>> providedInterfaces = new HashSet<>();
        private final List<Dependency> dependencies = new ArrayList<>();
        private final boolean intoSet;
        private ComponentFactory<T> factory;

        private Builder(boolean intoSet, Class<T> anInterface) {
            this.intoSet = intoSet;
            providedInterfaces.add(anInterface);
        }

        public Builder<T> add(Dependency dependency) {
            dependencies.add(dependency);
            return this;
        }

        public Builder<T> factory(ComponentFactory<T> factory) {
            this.factory = factory;
            return this;
        }

        public Component<T> build() {
            return new Component<>(this);
        }
    }
}
